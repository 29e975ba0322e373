package com.zenberel.montagne.base.myski.metier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One day of skiing. Its start date, "dd/MM/yyyy HH:mm", identifies it; the histories hold one
 * value per fix, ";"-separated: paths "lat,lng", dates "HH:mm:ss", altitudes (m), speeds (km/h);
 * a route sent without its chart series (dates, altitudes, speeds) has none (null).
 * Distance in km, dénivelé and altitude in metres, speeds in km/h. Sorted newest first.
 */
public class BaseMetierParcours implements Serializable, Comparable<BaseMetierParcours> {

	private static final long serialVersionUID = 1L;
	public static final String FORMAT_DATE = "dd/MM/yyyy HH:mm";

	private String dateDebut;
	private double distance;
	private double denivele;
	private int nbDescentes;
	private double altitudeMax;
	private double vitesseMax;
	public double pointMyski;
	private double idStation;
	private String paths = "";
	private String dates;
	private String altitudes;
	private String vitesses;
	private final List<BaseMetierBadge> listeBadges = new ArrayList<BaseMetierBadge>();
	/** The day's trackings taken in by {@link #update}, by start date, this route's own first. */
	private transient Map<String, BaseMetierParcours> trackings;

	public BaseMetierParcours(JSONObject json) {
		dateDebut = json.optString("dateDebut");
		distance = json.optDouble("distance", 0);
		denivele = json.optDouble("denivele", 0);
		nbDescentes = json.optInt("nbDescentes");
		altitudeMax = json.optDouble("altitudeMax", 0);
		vitesseMax = json.optDouble("vitesseMax", 0);
		pointMyski = json.optDouble("pointMyski", 0);
		idStation = json.optDouble("idStation", 0);
		paths = json.optString("paths");
		dates = json.optString("dates", null);
		altitudes = json.optString("altitudes", null);
		vitesses = json.optString("vitesses", null);
		JSONArray liste = json.optJSONArray("listeBadges");
		for (int i = 0; liste != null && i < liste.length(); i++) {
			listeBadges.add(new BaseMetierBadge(liste.optJSONObject(i)));
		}
	}

	/** The route just tracked. */
	public BaseMetierParcours(BaseMetierStats stats) {
		dateDebut = stats.getDateDebut();
		distance = stats.getDistance() / 1000;
		denivele = stats.getDenivele();
		nbDescentes = stats.getDescente();
		altitudeMax = stats.getAltitudeMax();
		vitesseMax = stats.getVitesseMax();
		paths = stats.getPaths();
		dates = stats.getDates();
		altitudes = stats.getAltitudes();
		vitesses = stats.getVitesses();
	}

	public JSONObject toJson() throws JSONException {
		JSONArray liste = new JSONArray();
		for (BaseMetierBadge badge : listeBadges) {
			liste.put(badge.toJson());
		}
		return new JSONObject().put("dateDebut", dateDebut).put("distance", distance).put("denivele", denivele)
				.put("nbDescentes", nbDescentes).put("altitudeMax", altitudeMax).put("vitesseMax", vitesseMax)
				.put("pointMyski", pointMyski).put("idStation", idStation).put("paths", paths).put("dates", dates)
				.put("altitudes", altitudes).put("vitesses", vitesses).put("listeBadges", liste);
	}

	/**
	 * Takes in a route of the same day. One with this start is the same tracking, continued: its
	 * newer figures replace the older ones. One of another start is another tracking, added once
	 * (saved again, its newer figures replace what it brought). The route itself changes nothing.
	 */
	public void update(BaseMetierParcours autre) {
		if (autre == this) {
			return;
		}
		if (trackings == null) {
			trackings = new LinkedHashMap<String, BaseMetierParcours>();
			try {
				trackings.put(dateDebut, new BaseMetierParcours(toJson()));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		trackings.put(autre.dateDebut, autre);
		distance = denivele = altitudeMax = vitesseMax = nbDescentes = 0;
		paths = "";
		dates = altitudes = vitesses = null;
		for (BaseMetierParcours tracking : trackings.values()) {
			distance += tracking.distance;
			denivele += tracking.denivele;
			nbDescentes += tracking.nbDescentes;
			altitudeMax = Math.max(altitudeMax, tracking.altitudeMax);
			vitesseMax = Math.max(vitesseMax, tracking.vitesseMax);
			paths = joindre(paths, tracking.paths);
			dates = joindre(dates, tracking.dates);
			altitudes = joindre(altitudes, tracking.altitudes);
			vitesses = joindre(vitesses, tracking.vitesses);
		}
		for (BaseMetierBadge badge : autre.listeBadges) {
			if (!listeBadges.contains(badge)) {
				listeBadges.add(badge);
			}
		}
	}

	private static String joindre(String a, String b) {
		if (a == null || a.isEmpty()) {
			return b;
		}
		return b == null || b.isEmpty() ? a : a + ";" + b;
	}

	private Date date() {
		try {
			return new SimpleDateFormat(FORMAT_DATE, Locale.US).parse(dateDebut);
		} catch (ParseException e) {
			return new Date(0);
		}
	}

	@Override
	public int compareTo(BaseMetierParcours autre) {
		return autre.date().compareTo(date());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BaseMetierParcours && dateDebut.equals(((BaseMetierParcours) o).dateDebut);
	}

	@Override
	public int hashCode() {
		return dateDebut.hashCode();
	}

	public String getDateDebut() { return dateDebut; }
	public double getDistance() { return distance; }
	public double getDenivele() { return denivele; }
	public int getNbDescentes() { return nbDescentes; }
	public double getAltitudeMax() { return altitudeMax; }
	public double getVitesseMax() { return vitesseMax; }
	public double getPointMyski() { return pointMyski; }
	public double getIdStation() { return idStation; }
	public void setIdStation(double idStation) { this.idStation = idStation; }
	public String getPaths() { return paths; }
	public String getDates() { return dates; }
	public String getAltitudes() { return altitudes; }
	public String getVitesses() { return vitesses; }
	public List<BaseMetierBadge> getListeBadges() { return listeBadges; }
}
