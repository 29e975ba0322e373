/*
 * Converts temperatures, speeds and distances between unit codes held in int constants, and maps
 * those codes to unit labels from string resources. Each converter computes in double, and its int
 * variant rounds the result. A source and destination pair without a branch returns the input
 * unchanged.
 */
package com.zenberel.montagne.base.util;

import android.app.Activity;
import android.content.Context;

import com.zenberel.montagne.base.R;

import java.text.ParseException;

/**
 * Classe utilitaire gérant les unités de mesure
 * 
 */
public class BaseUnitConvert {
	/**
	 * Codes are unique only within one quantity: 0 stands for Celsius, km/h and cm alike. Callers
	 * must pass codes of the family that the method expects.
	 */
	public final static int TYPE_UNIT_TEMP_CELCIUS = 0;
	public final static int TYPE_UNIT_TEMP_FAHRENHEIT = 1;

	public final static int TYPE_UNIT_SPEED_KMH = 0;
	public final static int TYPE_UNIT_SPEED_MPH = 1;
	public final static int TYPE_UNIT_SPEED_MS = 2;

	public final static int TYPE_UNIT_DISTANCE_CM = 0;
	public final static int TYPE_UNIT_DISTANCE_INCH = 1;
	public final static int TYPE_UNIT_DISTANCE_M = 2;
	public final static int TYPE_UNIT_DISTANCE_FOOT = 3;
	public final static int TYPE_UNIT_DISTANCE_MILES = 4;
	public final static int TYPE_UNIT_DISTANCE_KM = 5;
	
	public static int convertTemperature(int valeur, int typeUnitSource, int typeUnitDest) throws ParseException {

		int result = valeur;
		double fValue = valeur;

		// De celcius à fahrenheit
		if (typeUnitSource == TYPE_UNIT_TEMP_CELCIUS && typeUnitDest == TYPE_UNIT_TEMP_FAHRENHEIT) {
			// Example: 20 °C gives 20 * 9.0 / 5 + 32 = 68 °F. Same-unit pairs skip both branches
			// and return valeur as is.
			fValue = fValue * 9.0 / 5 + 32;
			result = (int) Math.round(fValue);
			// De fahrenheit à celcius
		} else if (typeUnitSource == TYPE_UNIT_TEMP_FAHRENHEIT && typeUnitDest == TYPE_UNIT_TEMP_CELCIUS) {
			// Example: 100 °F gives 68 * 5 / 9 = 37.78, which rounds to 38.
			fValue = (fValue - 32) * 5 / 9;
			result = (int) Math.round(fValue);
		}
		return result;
	}

	public static int convertSpeed(int valeur, int typeUnitSource, int typeUnitDest) throws ParseException {
		float fvaleur = valeur;
		// The float local makes this call resolve to the double overload rather than to this int
		// one. Adding 0.5 before truncating rounds half up for positive results: 100 km/h to mph
		// is 62.14 + 0.5, giving 62.
		return (int)(convertSpeed(fvaleur, typeUnitSource, typeUnitDest) + 0.5);
	}

	public static double convertSpeed(double valeur, int typeUnitSource, int typeUnitDest)
		throws ParseException {
		double fValue = valeur;
		int typeSrc = typeUnitSource;

		// m/s is first turned into km/h so that the branches below handle it. For example, 10 m/s
		// becomes 36 km/h, and for mph it then becomes 36 / 1.609344 = 22.37.
		if (typeSrc == TYPE_UNIT_SPEED_MS && typeUnitDest != TYPE_UNIT_SPEED_MS) {
			fValue *= 3.6;
			typeSrc = TYPE_UNIT_SPEED_KMH;
		}

		// De Km/H à miles/h
		if (typeSrc == TYPE_UNIT_SPEED_KMH && typeUnitDest == TYPE_UNIT_SPEED_MPH) {
			fValue /= 1.609344;
			// De miles/h à Km/h
		} else if (typeSrc == TYPE_UNIT_SPEED_MPH && typeUnitDest == TYPE_UNIT_SPEED_KMH) {
			fValue *= 1.609344;
		}
		return fValue;
	}

	public static double convertDistanceDouble(double valeur, int typeUnitSource, int typeUnitDest)
		throws ParseException {
		double fValue = valeur;

		// De M à pieds
		if (typeUnitSource == TYPE_UNIT_DISTANCE_M) {
			if (typeUnitDest == TYPE_UNIT_DISTANCE_FOOT) {
				fValue /= 0.3048;
				// De M à inch
			} else if (typeUnitDest == TYPE_UNIT_DISTANCE_INCH) {
				fValue *= 100;
				fValue /= 2.54;
			}// De M à Miles
			else if (typeUnitDest == TYPE_UNIT_DISTANCE_MILES) {
				fValue /= 1609;
			}
		}// De cm à pieds
		else if (typeUnitSource == TYPE_UNIT_DISTANCE_CM) {
			// Centimetres are brought to metres first, so 30 cm to feet is 0.3 / 0.3048 = 0.98.
			if (typeUnitDest == TYPE_UNIT_DISTANCE_FOOT) {
				fValue /= 100;
				fValue /= 0.3048;
				// De cm à inch
			} else if (typeUnitDest == TYPE_UNIT_DISTANCE_INCH) {
				fValue /= 2.54;
			}
		}// De inch à cm
		else if (typeUnitSource == TYPE_UNIT_DISTANCE_INCH) {
			if (typeUnitDest == TYPE_UNIT_DISTANCE_CM) {
				fValue *= 2.54;
			}
			// De inch à M
			else if (typeUnitDest == TYPE_UNIT_DISTANCE_M) {
				fValue *= 2.54;
				fValue /= 100;
			}
		}// De foot à cm
		else if (typeUnitSource == TYPE_UNIT_DISTANCE_FOOT) {
			if (typeUnitDest == TYPE_UNIT_DISTANCE_CM) {
				fValue *= 0.3048;
				fValue *= 100;
				// De foot à M
			} else if (typeUnitDest == TYPE_UNIT_DISTANCE_M) {
				fValue *= 0.3048;
			}
		}

		return fValue;
	}

	public static int convertDistanceInt(int valeur, int typeUnitSource, int typeUnitDest)
		throws ParseException {

		double fValue = convertDistanceDouble(valeur, typeUnitSource, typeUnitDest);
		// Example: 30 cm to inches is 11.81 + 0.5, which truncates to 12.
		return (int)(fValue + 0.5);

	}

	public static String getUnitSpeed(Context context, int typeSpeed) {
		// An unknown code leaves this empty string, so the caller gets no label rather than an
		// error.
		String unitSpeed = "";
		if (typeSpeed == TYPE_UNIT_SPEED_KMH) {
			unitSpeed = context.getString(R.string.base_unitsKmh);
		} else if (typeSpeed == TYPE_UNIT_SPEED_MPH) {
			unitSpeed = context.getString(R.string.base_unitsMh);
		} else if (typeSpeed == TYPE_UNIT_SPEED_MS) {
			unitSpeed = context.getString(R.string.base_unitsMs);
		}

		return unitSpeed;
	}

	/**
	 * This works like the other label getters but takes an Activity rather than a plain Context.
	 */
	public static String getUnitTemp(Activity activity, int typeTemp) {
		String unitTemp = "";

		if (typeTemp == TYPE_UNIT_TEMP_CELCIUS) {
			unitTemp = activity.getString(R.string.base_unitsCelcius);
		} else if (typeTemp == TYPE_UNIT_TEMP_FAHRENHEIT) {
			unitTemp = activity.getString(R.string.base_unitsFahrenheit);
		}
		return unitTemp;
	}

	public static String getUnitDistance(Context context, int typeDistance) {
		String unitDistance = "";

		if (typeDistance == TYPE_UNIT_DISTANCE_CM) {
			unitDistance = context.getString(R.string.base_unitsCm);
		} else if (typeDistance == TYPE_UNIT_DISTANCE_M) {
			unitDistance = context.getString(R.string.base_unitsMeter);
		} else if (typeDistance == TYPE_UNIT_DISTANCE_FOOT) {
			unitDistance = context.getString(R.string.base_unitsFoot);
		} else if (typeDistance == TYPE_UNIT_DISTANCE_INCH) {
			unitDistance = context.getString(R.string.base_unitsInch);
		} else if (typeDistance == TYPE_UNIT_DISTANCE_MILES) {
			unitDistance = context.getString(R.string.base_unitsMiles);
		} else if (typeDistance == TYPE_UNIT_DISTANCE_KM) {
			unitDistance = context.getString(R.string.base_unitsKilometer);
		}
		return unitDistance;
	}

}
