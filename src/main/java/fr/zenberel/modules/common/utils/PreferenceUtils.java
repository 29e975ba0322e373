/*
 * Wraps the default shared preferences of the given context and stores integers there.
 */
package fr.zenberel.modules.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Writes the app's default SharedPreferences. */
public class PreferenceUtils {

    private final SharedPreferences preferences;

    public PreferenceUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putInt(String key, int value) {
        // apply returns at once and writes to disk in the background, so the value is readable
        // right away but may not yet be saved.
        preferences.edit().putInt(key, value).apply();
    }
}
