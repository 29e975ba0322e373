package fr.zenberel.modules.common.utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** The date in the device's short style, e.g. "12/17/26". */
    public static String formatShortDate(DateTime date) {
        return DateTimeFormat.shortDate().withLocale(Locale.getDefault()).print(date);
    }
}
