/*
 * Checks Conversion's formatted output with BaseCommonConfig.USA at 0 (metric) and then 1 (US).
 * The static flag is reset after the test so later tests see metric.
 */
package com.zenberel.skiplus.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void metric() {
        BaseCommonConfig.USA = 0;
    }

    @Test
    public void formatsInMetricThenUsUnits() {
        BaseCommonConfig.USA = 0;
        assertEquals("16.1 km", Conversion.distance(16.0934, context));
        assertEquals("1000 m", Conversion.denivele(1000, context));
        assertEquals("80 km/h", Conversion.vitesse(80.4, context));
        BaseCommonConfig.USA = 1;
        // 16.0934 km / 1.609344 = 10.0 mi, shown with one decimal, like "16.1 km" in metric.
        assertEquals("10.0 mi", Conversion.distance(16.0934, context));
        // 1000 m × 3.28084 = 3280.84, rounded to 3281 ft. 80.4 km/h / 1.609344 ≈ 49.96, rounded to
        // 50 mph.
        assertEquals("3281 ft", Conversion.altitude(1000, context));
        assertEquals("50 mph", Conversion.vitesse(80.4, context));
        assertEquals("12", Conversion.descentes(12));
        // 3 days plus 5 ms gives 3, so only whole days are counted.
        assertEquals(3, Conversion.differenceDate(new Date(0), new Date(3 * 86_400_000L + 5)));
    }
}
