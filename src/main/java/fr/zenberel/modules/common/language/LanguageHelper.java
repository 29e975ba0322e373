/*
 * Sets the given locale as the JVM default and on the resources of the given context, so later
 * lookups through those resources use it.
 */
package fr.zenberel.modules.common.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Applies the user's language to the app's resources. */
public final class LanguageHelper {

    private LanguageHelper() {
    }

    public static void init(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The current configuration is copied so that only the locale changes.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
