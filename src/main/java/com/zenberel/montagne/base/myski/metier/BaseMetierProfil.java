/*
 * Reads another skier's totals from JSON; every missing key reads as 0, so an empty reply yields a
 * profile of zeros.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONObject;

/** Another skier's totals: metres, km/h, points, descents, ski days and badges. */
public class BaseMetierProfil {

	private final double distance;
	private final double denivele;
	private final double vitesseMax;
	private final double points;
	private final int descentes;
	private final int jours;
	private final int badges;

	public BaseMetierProfil(JSONObject json) {
		distance = json.optDouble("distance", 0);
		denivele = json.optDouble("denivele", 0);
		vitesseMax = json.optDouble("vitesseMax", 0);
		points = json.optDouble("points", 0);
		descentes = json.optInt("descentes");
		jours = json.optInt("jours");
		badges = json.optInt("badges");
	}

	public double getDistance() { return distance; }
	public double getDenivele() { return denivele; }
	public double getVitesseMax() { return vitesseMax; }
	public double getPoints() { return points; }
	public int getDescentes() { return descentes; }
	public int getJours() { return jours; }
	public int getBadges() { return badges; }
}
