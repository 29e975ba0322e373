/*
 * Converts Celsius temperatures to Fahrenheit when the settings ask for a non-metric unit.
 */
package fr.zenberel.modules.common.utils;

import android.content.Context;

import fr.zenberel.modules.common.SettingsManager_;

public final class TemperatureUtils {

    private TemperatureUtils() {
    }

    public static float fromCelsiusToFahrenheit(float celsius) {
        // For example 20 °C gives 20 × 9 / 5 + 32 = 68 °F.
        return celsius * 9f / 5f + 32f;
    }

    /** A Celsius temperature in the unit the user chose. */
    public static float inUserUnit(Context context, float celsius) {
        return SettingsManager_.getInstance_(context).isTemperatureUnitMetric() ? celsius : fromCelsiusToFahrenheit(celsius);
    }
}
