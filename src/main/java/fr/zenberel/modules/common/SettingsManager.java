package fr.zenberel.modules.common;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

import java.util.Locale;

import fr.zenberel.modules.common.config.ClientConfig;

/**
 * The user's settings (language, units), kept with Hawk. Nothing is read in the constructor:
 * Hawk is built later in the application's start.
 */
public class SettingsManager {

    static final String SELECTED_LOCALE_KEY = "settingsSelectedLocale";
    static final String TEMPERATURE_UNIT_KEY = "settingsTemperatureUnit";
    static final String DISTANCE_UNIT_KEY = "settingsDistanceUnit";

    protected final Context context;

    protected SettingsManager(Context context) {
        this.context = context;
    }

    /** The language chosen by the user, else the device's. */
    public Locale getSelectedLocale() {
        String tag = Hawk.get(SELECTED_LOCALE_KEY, null);
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    /** Seeds the units the user has not chosen yet from the client configuration. */
    public void initDefaultValues() {
        ClientConfig clientConfig = ClientConfig.getInstance();
        if (!Hawk.contains(TEMPERATURE_UNIT_KEY)) {
            Hawk.put(TEMPERATURE_UNIT_KEY, clientConfig.defaultTemperatureUnit.name());
        }
        if (!Hawk.contains(DISTANCE_UNIT_KEY)) {
            Hawk.put(DISTANCE_UNIT_KEY, clientConfig.defaultDistanceUnit.name());
        }
    }

    public boolean isTemperatureUnitMetric() {
        return ClientConfig.TemperatureUnit.CELSIUS.name().equals(Hawk.get(TEMPERATURE_UNIT_KEY,
                ClientConfig.getInstance().defaultTemperatureUnit.name()));
    }
}
