package fr.zenberel.modules.common;

import android.content.Context;

/** The app-wide SettingsManager bean, in the shape of an AndroidAnnotations singleton. */
public final class SettingsManager_ extends SettingsManager {

    private static SettingsManager_ instance_;

    private SettingsManager_(Context context) {
        super(context);
    }

    public static SettingsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new SettingsManager_(context.getApplicationContext());
        }
        return instance_;
    }
}
