/*
 * Builds display strings for ski measures. When the US flag is set it converts to miles, feet and
 * mph, and it rounds counts to whole numbers; unit labels come from the context's string
 * resources.
 */
package com.zenberel.skiplus.util;

import android.content.Context;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.skiplus.R;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Texts of the Ski+ measures, in metric units, or in US units when {@link BaseCommonConfig#USA}
 * is 1. Distances come in km, dénivelé and altitudes in metres, speeds in km/h.
 */
public class Conversion {

	private static final double METRES_PAR_PIED = 0.3048;
	private static final double KM_PAR_MILE = 1.609344;

	/**
	 * The flag is read on each call, so a change to it shows up in the next string built.
	 */
	private static boolean usa() {
		return BaseCommonConfig.USA == 1;
	}

	public static String distance(double km, Context context) {
		// Miles are km / 1.609344 with one decimal and a dot separator: 10 km gives "6.2" followed
		// by the miles label.
		return usa() ? String.format(Locale.US, "%.1f %s", km / KM_PAR_MILE, context.getString(R.string.base_unitsMiles))
				: String.format(Locale.US, "%.1f %s", km, context.getString(R.string.base_unitsKilometer));
	}

	public static String denivele(double metres, Context context) {
		return hauteur(metres, context);
	}

	public static String altitude(double metres, Context context) {
		return hauteur(metres, context);
	}

	private static String hauteur(double metres, Context context) {
		// Feet are metres / 0.3048, rounded: 1000 m gives 3281 followed by the foot label.
		return usa() ? Math.round(metres / METRES_PAR_PIED) + " " + context.getString(R.string.base_unitsFoot)
				: Math.round(metres) + " " + context.getString(R.string.base_unitsMeter);
	}

	public static String vitesse(double kmh, Context context) {
		return usa() ? Math.round(kmh / KM_PAR_MILE) + " " + context.getString(R.string.base_unitsMh)
				: Math.round(kmh) + " " + context.getString(R.string.base_unitsKmh);
	}

	public static String points(double points) {
		return String.valueOf(Math.round(points));
	}

	public static String descentes(double descentes) {
		return String.valueOf(Math.round(descentes));
	}

	/** Whole days from one date to another. */
	public static long differenceDate(Date debut, Date fin) {
		// toDays drops any part day, so dates 36 hours apart give 1, and a fin before debut gives
		// a negative count.
		return TimeUnit.MILLISECONDS.toDays(fin.getTime() - debut.getTime());
	}
}
