/*
 * Converts density-independent pixels to pixels using the screen's density, e.g. 10 dp gives 30 px
 * at density 3.0.
 */
package fr.zenberel.modules.common.utils;

import android.content.Context;
import android.util.TypedValue;

public final class DimensUtils {

    private DimensUtils() {
    }

    public static float convertDpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
