/*
 * Holds texts keyed by language code in a sorted map and picks the device's language when printed.
 * It travels in a Parcel as a count followed by key and value pairs.
 */
package fr.zenberel.modules.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** A text in several languages, by language code. */
public class LocalizedString implements Parcelable {

    /**
     * This is a TreeMap, so the fallback "first" text is the one under the alphabetically lowest
     * code.
     */
    private final Map<String, String> texts = new TreeMap<>();

    public LocalizedString(Map<String, String> texts) {
        this.texts.putAll(texts);
    }

    /** The text in the device's language, else the first one. */
    @Override
    public String toString() {
        String text = texts.get(Locale.getDefault().getLanguage());
        // With {"en":"Snow","fr":"Neige"} on a German device, "en" sorts first and "Snow" is
        // returned; an empty map gives null.
        return text != null || texts.isEmpty() ? text : texts.values().iterator().next();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(texts.size());
        for (Map.Entry<String, String> text : texts.entrySet()) {
            dest.writeString(text.getKey());
            dest.writeString(text.getValue());
        }
    }

    public static final Creator<LocalizedString> CREATOR = new Creator<LocalizedString>() {
        @Override
        public LocalizedString createFromParcel(Parcel in) {
            Map<String, String> texts = new TreeMap<>();
            // Reads the pairs back in the same order writeToParcel wrote them.
            for (int n = in.readInt(); n > 0; n--) {
                texts.put(in.readString(), in.readString());
            }
            return new LocalizedString(texts);
        }

        @Override
        public LocalizedString[] newArray(int size) {
            return new LocalizedString[size];
        }
    };
}
