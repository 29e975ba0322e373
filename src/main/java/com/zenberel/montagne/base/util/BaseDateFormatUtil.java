package com.zenberel.montagne.base.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers converting between Date and fixed-pattern strings. The pattern formatters are
 * built without a locale, so they use the device default locale and time zone.
 */
public class BaseDateFormatUtil {
	
	public static final int MATIN = 1;
	public static final int APRES_MIDI = 2;
	private static final String FORMAT_HHMMSS = "%02d:%02d:%02d";
	
	/** SimpleDateFormat de dates formatées de type EEEE d MMMM */
	private static final SimpleDateFormat sdfVerbeux = new SimpleDateFormat("EEEE d MMMM");
	/** SimpleDateFormat de dates formatées de type EEEE d MMMM HH:mm */
	private static final SimpleDateFormat sdfVerbeuxCompose = new SimpleDateFormat("EEEE d MMMM HH:mm");
	/** SimpleDateFormat de dates formatées de type dd/MM/yyyy */
	private static final SimpleDateFormat sdfClassique = new SimpleDateFormat("dd/MM/yyyy");
	/** SimpleDateFormat de dates formatées de type dd/MM/yyyy HH:mm */
	private static final SimpleDateFormat sdfClassiqueHeure = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	/** SimpleDateFormat de dates formatées de type yyyy-MM-dd */
	private static final SimpleDateFormat sdfInversee = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Retourne une date à partir d'un string ayant le format classique dd/MM/yyyy.
	 * @param pDate date en Strings
	 * @return Date {@link Date}
	 */
	public static Date getStringFormatClassiqueToDate(String pDate) {
		return getStringFormatToDate(pDate, sdfClassique);
	}
	
	/**
	 * Retourne une date à partir d'un string au format dd/MM/yyyy HH:mm, ou à défaut au format
	 * dd/MM/yyyy.
	 * @param pDate date en Strings
	 * @return Date {@link Date}
	 */
	public static Date getStringFormatClassiqueHeureToDate(String pDate) {
		// The pattern with the time is tried first. parse(String) reads only a leading match, so
		// trying dd/MM/yyyy first would accept "12/03/2020 10:30" and drop the time. Null or
		// unparsable input returns null.
		Date date = null;
		try {
			date = getStringFormatToDate(pDate, sdfClassiqueHeure);
			if (date == null) {
				date = getStringFormatToDate(pDate, sdfClassique);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				date = getStringFormatToDate(pDate, sdfClassique);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return date;
	}
	
	/**
	 * Retourne une date à partir d'un string ayant le format inversé yyyy-MM-dd.
	 * @param pDate date en Strings
	 * @return Date {@link Date}
	 */
	public static Date getStringFormatInverseeToDate(String pDate) {
		return getStringFormatToDate(pDate, sdfInversee);
	}
	
	/**
	 * Retourne une date à partir d'un string.
	 * @param pDate date en Strings
	 * @param pDateFormatter SimpleDateFormat à utiliser (format de la date en entrée)
	 * @return Date {@link Date}
	 */
	private static Date getStringFormatToDate(String pDate, SimpleDateFormat pDateFormatter) {
		// Null input returns null without parsing. A ParseException is only logged and also yields
		// null, so callers must check for null.
		Date date = null;
		if (pDate != null) {
			try {
				date = pDateFormatter.parse(pDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	/**
	 * Retourne la date sous forme de chaine de caractères au format dd/MM/yyyy.
	 * @param pDate {@link Date} à convertir en chaine de caractères
	 * @return String date
	 */
	public static String getDateToStringFormatClassique(Date pDate) {
		return getDateToStringFormat(pDate, sdfClassique);
	}
	
	/**
	 * Retourne la date sous forme de chaine de caractères au format EEEE d MMMM.
	 * @param pDate {@link Date} à convertir en chaine de caractères
	 * @return String date
	 */
	public static String getDateToStringFormatVerbeux(Date pDate) {
		return getDateToStringFormat(pDate, sdfVerbeux);
	}
	
	/**
	 * Retourne la date sous forme de chaine de caractères au format EEEE d MMMM HH:mm.
	 * @param pDate {@link Date} à convertir en chaine de caractères
	 * @return String date
	 */
	public static String getDateToStringFormatVerbeuxCompose(Date pDate) {
		return getDateToStringFormat(pDate, sdfVerbeuxCompose);
	}
	
	/**
	 * Converti une date en string.
	 * @param pDate date
	 * @param pDateFormatter SimpleDateFormat à utiliser (format de la date et résultat de la conversion)
	 * @return String date
	 */
	private static String getDateToStringFormat(Date pDate, SimpleDateFormat pDateFormatter) {
		// A null date gives an empty string, never null.
		String date = "";
		if (pDate != null) {
			date = pDateFormatter.format(pDate);
		}
		return date;
	}
	
	/**
	 * Retourne si c'est après-midi ou pas.
	 * @return boolean true si après-midi, false sinon
	 */
	public static boolean estApresMidi() {
		boolean estApresMidi;
		Date dateEnCour = new Date();
		int hour = dateEnCour.getHours();
		// Hours 13 and above count as afternoon, so 12:59 is still morning. The hour is read from
		// the device's current local time.
		if (hour >= 13) {
			estApresMidi = true;
		} else {
			estApresMidi = false;
		}
		return estApresMidi;
	}
	
	/**
	 * Retourne l'affichage de conversion de secondes en format {@value #FORMAT_HHMMSS}.
	 * @param pNbSecondes nombre de secondes
	 * @return String affichage horaire de la conversion
	 */
	public static String getNbSecondesToHHMMSS(int pNbSecondes) {
		// Splits the count into hours, minutes and seconds, each padded to two digits; e.g. 3725
		// gives 01:02:05.
		int displaySecondes = pNbSecondes % 60;
		int nbMinutes = pNbSecondes / 60;
		int displayMinutes = nbMinutes % 60;
		int nbHeures = nbMinutes / 60;
		return String.format(FORMAT_HHMMSS, nbHeures, displayMinutes, displaySecondes);
	}
	
	/**
	 * Retourne une date à l'heure locale (format 'jour de la semaine jour mois année').
	 * @param pContext API {@link Context}
	 * @param pDate date
	 * @return String date formatée
	 */
	public static String getLocalFullDateToStringFormat(Context pContext, Date pDate) {
		// DateUtils follows the device locale and time zone. A null date gives an empty string.
		String date = "";
		if (pDate != null) {
			date = DateUtils.formatDateTime(pContext, pDate.getTime(), DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
		}
		return date;
	}
	
	/**
	 * Retourne une date à l'heure locale (format numérique).
	 * @param pContext API {@link Context}
	 * @param pDate date
	 * @return String date formatée
	 */
	public static String getLocalShortDateToStringFormat(Context pContext, Date pDate) {
		String date = "";
		if (pDate != null) {
			date = DateUtils.formatDateTime(pContext, pDate.getTime(), DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_NUMERIC_DATE);
		}
		return date;
	}
	
	/**
	 * Retourne une date à l'heure locale (format 'hh:mm').
	 * @param pContext API {@link Context}
	 * @param pDate date
	 * @return String date formatée
	 */
	public static String getLocalTimeToStringFormat(Context pContext, Date pDate) {
		String date = "";
		if (pDate != null) {
			date = DateUtils.formatDateTime(pContext, pDate.getTime(), DateUtils.FORMAT_SHOW_TIME);
		}
		return date;
	}
	
	/**
	 * Retourne une date et heure à l'heure locale (format 'jour de la semaine jour mois année hh:mm').
	 * @param pContext API {@link Context}
	 * @param pDate date
	 * @return String date formatée
	 */
	public static String getLocalFullDateTimeToStringFormat(Context pContext, Date pDate) {
		String date = "";
		if (pDate != null) {
			// Date and time come from two separate DateUtils calls and are joined with a single
			// space.
			date =
				new StringBuilder(DateUtils.formatDateTime(pContext, pDate.getTime(),
					DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY))
					.append(" ")
					.append(DateUtils.formatDateTime(pContext, pDate.getTime(), DateUtils.FORMAT_SHOW_TIME))
					.toString();
		}
		return date;
	}
}
