/*
 * Builds up a route from successive android.location.Location fixes and gives its totals in the
 * user's units. setLocation keeps the previous fix to measure each step: it adds to distance and
 * descent, updates the maximum values and appends one entry to each of four histories joined by
 * ";". setUnits reads the distance preference and chooses feet, miles and mph or metres, km and
 * km/h along with their labels; the getConverted methods then convert the stored metric values
 * through BaseUnitConvert. resetAll clears the route, so the next fix opens a new one with its own
 * start date.
 */
package com.zenberel.montagne.base.myski.metier;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseUnitConvert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The route being tracked, fed with each location fix while {@link #getNeedUpdate()} is true.
 * Kept in metres and km/h; the converted values and the unit labels follow the distance
 * setting: altitude and dénivelé in m or ft (typeUnitDistance), distance in km or miles
 * (typeUnitDistance2), speed in km/h or mph (typeUnitVitesse).
 */
public class BaseMetierStats {

	/**
	 * resetAll sets it to 0; nothing else in this class changes it.
	 */
	public int nbSecondesChrono;
	/**
	 * Counts descents: one is added when the altitude starts falling, at the start or after a
	 * rise, so a run of falling fixes counts once.
	 */
	public int descente;

	private boolean needUpdate;
	private String dateDebut;
	private double distance;
	private double denivele;
	private double vitesseMax;
	private double altitude;
	private double altitudeMax;
	/**
	 * The previous fix, null before the first fix and after resetAll; each step is measured
	 * against it.
	 */
	private Location derniere;
	/**
	 * True while the last non-flat step went down; a flat step (dz 0) leaves it unchanged, so a
	 * pause on a slope does not start a new descent.
	 */
	private boolean enDescente;
	/**
	 * Each fix adds one value to each of the four histories, so the nth values of all four belong
	 * to the same fix.
	 */
	private final StringBuilder paths = new StringBuilder();
	private final StringBuilder dates = new StringBuilder();
	private final StringBuilder altitudes = new StringBuilder();
	private final StringBuilder vitesses = new StringBuilder();

	private int typeUnitDistance = BaseUnitConvert.TYPE_UNIT_DISTANCE_M;
	private int typeUnitDistance2 = BaseUnitConvert.TYPE_UNIT_DISTANCE_KM;
	private int typeUnitVitesse = BaseUnitConvert.TYPE_UNIT_SPEED_KMH;
	/**
	 * Labels stay empty until setUnits runs, while the unit types start out metric.
	 */
	private String distanceUnit = "";
	private String distanceUnit2 = "";
	private String vitesseUnit = "";

	/** Adds a fix: distance, dénivelé and descents going down, speeds and altitudes. */
	public void setLocation(Location location) {
		// The start date comes from the first fix's own timestamp rather than the clock, and it
		// stays until resetAll.
		if (dateDebut == null) {
			dateDebut = new SimpleDateFormat(BaseMetierParcours.FORMAT_DATE, Locale.US).format(new Date(location.getTime()));
		}
		// Location speed is in m/s, and times 3.6 it becomes km/h: 5 m/s gives 18 km/h; a first
		// fix without a speed counts as 0.
		double vitesse = location.hasSpeed() ? location.getSpeed() * 3.6 : 0;
		if (derniere != null) {
			// distanceTo gives metres; every step adds to the distance, whether it goes up or
			// down.
			float metres = derniere.distanceTo(location);
			distance += metres;
			// Without a reported speed, it is taken from the step: 50 m in 10 s is 5 m/s, or 18
			// km/h. The time check skips equal or earlier timestamps, which would divide by zero
			// or give a negative speed.
			if (!location.hasSpeed() && location.getTime() > derniere.getTime()) {
				vitesse = metres / ((location.getTime() - derniere.getTime()) / 1000.0) * 3.6;
			}
			// Only drops add to dénivelé: a step from 2000 m to 1990 m gives dz -10 and adds 10. A
			// rise ends the current descent, so the next drop counts a new one.
			double dz = location.getAltitude() - derniere.getAltitude();
			if (dz < 0) {
				denivele -= dz;
				if (!enDescente) {
					descente++;
					enDescente = true;
				}
			} else if (dz > 0) {
				enDescente = false;
			}
		}
		altitude = location.getAltitude();
		// altitudeMax starts at 0, so a route that stays below 0 m keeps 0 as its maximum.
		altitudeMax = Math.max(altitudeMax, altitude);
		vitesseMax = Math.max(vitesseMax, vitesse);
		// Each fix adds one "lat,lng" entry; ajouter puts ";" between entries.
		ajouter(paths, location.getLatitude() + "," + location.getLongitude());
		// Only the time of day is kept; the day is in dateDebut.
		ajouter(dates, new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(location.getTime())));
		// Altitude and speed are rounded to whole metres and whole km/h: 1234.6 becomes 1235.
		ajouter(altitudes, String.valueOf(Math.round(altitude)));
		ajouter(vitesses, String.valueOf(Math.round(vitesse)));
		// Stored after all the measures, so the next fix is compared with this one.
		derniere = location;
	}

	private static void ajouter(StringBuilder histoire, String valeur) {
		// The separator goes before every value except the first, so n values give n-1 semicolons
		// and none at the end.
		if (histoire.length() > 0) {
			histoire.append(';');
		}
		histoire.append(valeur);
	}

	/** Units and labels from the distance setting ("zenberelM" preferences). */
	public void setUnits(Activity activity) {
		// When the setting is absent, BaseAppConfig's default unit is used.
		int setting = activity.getSharedPreferences("zenberelM", Context.MODE_PRIVATE).getInt("distance",
				com.zenberel.montagne.base.config.BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
		// Any setting other than the imperial constant gives metric units.
		boolean imperial = setting == BaseCommonConfig.SETTINGS_DIST_IMPERIAL;
		typeUnitDistance = imperial ? BaseUnitConvert.TYPE_UNIT_DISTANCE_FOOT : BaseUnitConvert.TYPE_UNIT_DISTANCE_M;
		typeUnitDistance2 = imperial ? BaseUnitConvert.TYPE_UNIT_DISTANCE_MILES : BaseUnitConvert.TYPE_UNIT_DISTANCE_KM;
		typeUnitVitesse = imperial ? BaseUnitConvert.TYPE_UNIT_SPEED_MPH : BaseUnitConvert.TYPE_UNIT_SPEED_KMH;
		distanceUnit = BaseUnitConvert.getUnitDistance(activity, typeUnitDistance);
		distanceUnit2 = BaseUnitConvert.getUnitDistance(activity, typeUnitDistance2);
		vitesseUnit = BaseUnitConvert.getUnitSpeed(activity, typeUnitVitesse);
	}

	private double metres(double valeur, int typeUnit) {
		try {
			// Kilometres come from dividing by 1000 (2500 m gives 2.5); every other target is
			// converted from metres by BaseUnitConvert.
			return typeUnit == BaseUnitConvert.TYPE_UNIT_DISTANCE_KM ? valeur / 1000
					: BaseUnitConvert.convertDistanceDouble(valeur, BaseUnitConvert.TYPE_UNIT_DISTANCE_M, typeUnit);
		} catch (ParseException e) {
			// If the conversion fails, the value is returned in metres, unconverted.
			return valeur;
		}
	}

	public double getConvertedAltitude() { return metres(altitude, typeUnitDistance); }
	public double getConvertedDenivele() { return metres(denivele, typeUnitDistance); }
	public double getConvertedDistance2() { return metres(distance, typeUnitDistance2); }

	public double getConvertedVitesseMax() {
		try {
			// Speeds are stored in km/h, so the conversion starts from km/h; if it fails, the km/h
			// value is returned.
			return BaseUnitConvert.convertSpeed(vitesseMax, BaseUnitConvert.TYPE_UNIT_SPEED_KMH, typeUnitVitesse);
		} catch (ParseException e) {
			return vitesseMax;
		}
	}

	/** Forgets the route: a new one starts with the next fix. */
	public void resetAll() {
		// The unit types and labels survive the reset; only the route is cleared.
		nbSecondesChrono = 0;
		descente = 0;
		needUpdate = false;
		dateDebut = null;
		distance = 0;
		denivele = 0;
		vitesseMax = 0;
		altitude = 0;
		altitudeMax = 0;
		derniere = null;
		enDescente = false;
		// The builders are final, so they are emptied in place with setLength(0).
		paths.setLength(0);
		dates.setLength(0);
		altitudes.setLength(0);
		vitesses.setLength(0);
	}

	/** The start of the route, "dd/MM/yyyy HH:mm"; now when no fix came yet. */
	public String getDateDebut() {
		// Before the first fix, each call formats the current clock, so two calls can return
		// different minutes; after a fix, the stored start is returned.
		return dateDebut != null ? dateDebut : new SimpleDateFormat(BaseMetierParcours.FORMAT_DATE, Locale.US).format(new Date());
	}

	public boolean getNeedUpdate() { return needUpdate; }
	public void setNeedUpdate(boolean needUpdate) { this.needUpdate = needUpdate; }
	public double getDistance() { return distance; }
	/**
	 * The setters overwrite totals directly, and the next setLocation adds its step on top of the
	 * value that was set.
	 */
	public void setDistance(double distance) { this.distance = distance; }
	public double getDenivele() { return denivele; }
	public void setDenivele(double denivele) { this.denivele = denivele; }
	public double getVitesseMax() { return vitesseMax; }
	public void setVitesseMax(double vitesseMax) { this.vitesseMax = vitesseMax; }
	public double getAltitudeMax() { return altitudeMax; }
	public int getDescente() { return descente; }
	public void setDescente(int descente) { this.descente = descente; }
	public String getPaths() { return paths.toString(); }
	public String getDates() { return dates.toString(); }
	public String getAltitudes() { return altitudes.toString(); }
	public String getVitesses() { return vitesses.toString(); }
	public int getTypeUnitDistance() { return typeUnitDistance; }
	public void setTypeUnitDistance(int typeUnitDistance) { this.typeUnitDistance = typeUnitDistance; }
	public int getTypeUnitDistance2() { return typeUnitDistance2; }
	public void setTypeUnitDistance2(int typeUnitDistance2) { this.typeUnitDistance2 = typeUnitDistance2; }
	public int getTypeUnitVitesse() { return typeUnitVitesse; }
	public void setTypeUnitVitesse(int typeUnitVitesse) { this.typeUnitVitesse = typeUnitVitesse; }
	public String getDistanceUnit() { return distanceUnit; }
	public void setDistanceUnit(String distanceUnit) { this.distanceUnit = distanceUnit; }
	public String getDistanceUnit2() { return distanceUnit2; }
	public void setDistanceUnit2(String distanceUnit2) { this.distanceUnit2 = distanceUnit2; }
	public String getVitesseUnit() { return vitesseUnit; }
	public void setVitesseUnit(String vitesseUnit) { this.vitesseUnit = vitesseUnit; }
}
