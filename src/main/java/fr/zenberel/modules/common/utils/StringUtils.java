/*
 * Small string helpers: null-safe emptiness checks, a test for HTML markup, conversion of an HTML
 * fragment to styled text for a TextView, and wrapping a fragment into a full page.
 */
package fr.zenberel.modules.common.utils;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.util.regex.Pattern;

public final class StringUtils {

    /**
     * Matches a '<' followed by a letter or '/', so "<p>" or "</b>" count as tags while "a < b" or
     * "<3" do not.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<[a-zA-Z/][^>]*>");

    private StringUtils() {
    }

    public static boolean hasLength(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean isEmpty(String s) {
        return !hasLength(s);
    }

    public static boolean isHtml(String s) {
        return s != null && HTML_TAG.matcher(s).find();
    }

    /** The text of an HTML fragment; empty for null. */
    public static CharSequence fromHtml(String html) {
        // Compact mode separates block elements by a single line break.
        return html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
    }

    public static void loadHtmlIntoTextView(String html, TextView textView) {
        textView.setText(fromHtml(html));
    }

    /** A whole page around an HTML fragment, with a margin in px. */
    public static String buildHTML(Context context, String body, int margin) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:" + margin + "px;}</style></head><body>" + body + "</body></html>";
    }
}
