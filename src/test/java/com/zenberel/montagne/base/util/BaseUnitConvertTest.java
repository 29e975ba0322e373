/*
 * Checks temperature, speed and distance conversions and the unit labels; the labels need
 * Robolectric for string resources.
 */
package com.zenberel.montagne.base.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseUnitConvertTest {

    @Test
    public void convertsBothWaysAndNamesTheUnits() throws Exception {
        // 20 °C is exactly 68 °F. 100 °F is 37.8 °C and comes back as 38, so the int result is
        // rounded, not truncated.
        assertEquals(68, BaseUnitConvert.convertTemperature(20, BaseUnitConvert.TYPE_UNIT_TEMP_CELCIUS,
                BaseUnitConvert.TYPE_UNIT_TEMP_FAHRENHEIT));
        assertEquals(38, BaseUnitConvert.convertTemperature(100, BaseUnitConvert.TYPE_UNIT_TEMP_FAHRENHEIT,
                BaseUnitConvert.TYPE_UNIT_TEMP_CELCIUS));
        // 10 m/s is about 22.37 mph, given as 22.
        assertEquals(22, BaseUnitConvert.convertSpeed(10, BaseUnitConvert.TYPE_UNIT_SPEED_MS,
                BaseUnitConvert.TYPE_UNIT_SPEED_MPH));
        // The double variant keeps decimals, 3280.84 ft; the int variant turns 1000 ft, which is
        // 304.8 m, into 305.
        assertEquals(3280.84, BaseUnitConvert.convertDistanceDouble(1000, BaseUnitConvert.TYPE_UNIT_DISTANCE_M,
                BaseUnitConvert.TYPE_UNIT_DISTANCE_FOOT), 0.01);
        assertEquals(305, BaseUnitConvert.convertDistanceInt(1000, BaseUnitConvert.TYPE_UNIT_DISTANCE_FOOT,
                BaseUnitConvert.TYPE_UNIT_DISTANCE_M));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("mph", BaseUnitConvert.getUnitSpeed(context, BaseUnitConvert.TYPE_UNIT_SPEED_MPH));
        assertEquals("ft", BaseUnitConvert.getUnitDistance(context, BaseUnitConvert.TYPE_UNIT_DISTANCE_FOOT));
        // An unknown unit code gives an empty label instead of failing.
        assertEquals("", BaseUnitConvert.getUnitDistance(context, 42));
    }
}
