package fr.zenberel.modules.weather.core;

import android.content.Context;

/** The app-wide WeatherManager bean, in the shape of an AndroidAnnotations singleton. */
public final class WeatherManager_ extends WeatherManager {

    private static WeatherManager_ instance_;

    private WeatherManager_(Context context) {
        super(context);
    }

    public static WeatherManager_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new WeatherManager_(context.getApplicationContext());
        }
        return instance_;
    }
}
