/*
 * Reads a station's fixed data from JSON, and later takes its weather through addMeteo, so the two
 * can come from separate replies. Fields read by the constructor are final, while the weather and
 * the favourite flag can change. toJson writes only the fixed fields, so a station rebuilt from it
 * has no weather and is not a favourite until these are set again.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONException;
import org.json.JSONObject;

/** A ski resort: its place ("lat,lon[,alt]"), whether it is ranked, the user's favourite flag and its weather. */
public class BaseMetierStation {

	private final int id;
	private final String nom;
	private final String logoStation;
	private final String loc;
	private final int aClasser;
	private final String flux;
	/**
	 * favoris is neither parsed nor written out, so each new station starts as not a favourite.
	 */
	private boolean favoris;

	/**
	 * Each weather value stays 0 until addMeteo runs, so a 0 cannot be told apart from "no weather
	 * yet".
	 */
	private int cielMatin;
	private int cielAprem;
	private int temperatureHaut;
	private int temperatureBas;
	private int neigeFraiche;
	private int neigeHaut;
	private int neigeBas;
	private int remonteOuverte;
	private int remonteTotal;
	private int pisteOuverte;
	private int pisteTotal;

	public BaseMetierStation(JSONObject json) {
		id = json.optInt("id");
		nom = json.optString("nom");
		logoStation = json.optString("logoStation");
		loc = json.optString("loc");
		aClasser = json.optInt("aClasser");
		flux = json.optString("flux");
	}

	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("id", id).put("nom", nom).put("logoStation", logoStation).put("loc", loc)
				.put("aClasser", aClasser).put("flux", flux);
	}

	/** The station's weather, from an entry of the weather reply. */
	public void addMeteo(JSONObject meteo) {
		// Each call overwrites all eleven weather fields: a key missing from meteo resets its
		// field to 0 instead of keeping the earlier value.
		cielMatin = meteo.optInt("cielMatin");
		cielAprem = meteo.optInt("cielAprem");
		temperatureHaut = meteo.optInt("temperatureHaut");
		temperatureBas = meteo.optInt("temperatureBas");
		neigeFraiche = meteo.optInt("neigeFraiche");
		neigeHaut = meteo.optInt("neigeHaut");
		neigeBas = meteo.optInt("neigeBas");
		remonteOuverte = meteo.optInt("remonteOuverte");
		remonteTotal = meteo.optInt("remonteTotal");
		pisteOuverte = meteo.optInt("pisteOuverte");
		pisteTotal = meteo.optInt("pisteTotal");
	}

	public int getId() { return id; }
	public String getNom() { return nom; }
	public String getLogoStation() { return logoStation; }
	public String getLoc() { return loc; }
	public int getaClasser() { return aClasser; }
	public String getFlux() { return flux; }
	public boolean isFavoris() { return favoris; }
	public void setFavoris(boolean favoris) { this.favoris = favoris; }
	public int getCielMatin() { return cielMatin; }
	public int getCielAprem() { return cielAprem; }
	public int getTemperatureHaut() { return temperatureHaut; }
	public int getTemperatureBas() { return temperatureBas; }
	public int getNeigeFraiche() { return neigeFraiche; }
	public int getNeigeHaut() { return neigeHaut; }
	public int getNeigeBas() { return neigeBas; }
	public int getRemonteOuverte() { return remonteOuverte; }
	public int getRemonteTotal() { return remonteTotal; }
	public int getPisteOuverte() { return pisteOuverte; }
	public int getPisteTotal() { return pisteTotal; }
}
