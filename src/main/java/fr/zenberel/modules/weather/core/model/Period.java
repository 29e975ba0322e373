/*
 * Holds one part of a day's forecast, its period type and a sky keyword, and maps the keyword to a
 * drawable. The keywords sun, rain and snow each get their own picture, while null or any other
 * keyword falls back to the cloud picture.
 */
package fr.zenberel.modules.weather.core.model;

import android.content.Context;

import java.io.Serializable;

import fr.zenberel.modules.weather.R;

/** The forecast of a part of a day: its sky (sun, cloud, rain, snow). */
public class Period implements Serializable {

    private static final long serialVersionUID = 1L;

    private PeriodType type;
    private String sky;

    public PeriodType getType() {
        return type;
    }

    public void setType(PeriodType type) {
        this.type = type;
    }

    public String getSky() {
        return sky;
    }

    public void setSky(String sky) {
        this.sky = sky;
    }

    /** The picture of the sky. */
    public int getIcon(Context context) {
        // Checked before the switch, because a switch on a null String throws
        // NullPointerException.
        if (sky == null) {
            return R.drawable.lp_weather_cloud;
        }
        switch (sky) {
            case "sun":
                return R.drawable.lp_weather_sun;
            case "rain":
                return R.drawable.lp_weather_rain;
            case "snow":
                return R.drawable.lp_weather_snow;
            default:
                return R.drawable.lp_weather_cloud;
        }
    }
}
