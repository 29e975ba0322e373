package fr.zenberel.modules.common.utils;

import android.content.Context;
import android.util.TypedValue;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    /** The colour a theme attribute gives in the context's theme. */
    public static int getColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
