package com.zenberel.montagne.base.util;

import java.util.Locale;

/** Formats measures for display. */
public class BaseNumberFormatHelper {

	/** The value with the given decimals, then the unit: "12.35 km". */
	public static String getFormatMesure(double value, int nbDecimals, String unit) {
		String nombre = String.format(Locale.US, "%." + nbDecimals + "f", value);
		return unit == null || unit.isEmpty() ? nombre : nombre + " " + unit;
	}

	/** The rounded value, zero-padded to the width, then the unit: "01250". */
	public static String getFormatMesure2(double value, int width, String unit) {
		return String.format(Locale.US, "%0" + width + "d", Math.round(value)) + unit;
	}
}
