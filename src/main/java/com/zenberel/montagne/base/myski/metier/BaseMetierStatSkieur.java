/*
 * Parses a listeParcours array into routes in reply order, keeps the skier's station number, and
 * lets routes be appended one at a time or the whole list replaced.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A skier's routes, as stored on the back office, and the skier's station. */
public class BaseMetierStatSkieur {

	private int station;
	/**
	 * Starts empty, so a statistics object built without JSON can take tracked routes through
	 * addParcours.
	 */
	private List<BaseMetierParcours> parcours = new ArrayList<BaseMetierParcours>();

	public BaseMetierStatSkieur() {
	}

	public BaseMetierStatSkieur(JSONObject json) {
		station = json.optInt("station");
		JSONArray liste = json.optJSONArray("listeParcours");
		for (int i = 0; liste != null && i < liste.length(); i++) {
			parcours.add(new BaseMetierParcours(liste.optJSONObject(i)));
		}
	}

	public List<BaseMetierParcours> getParcours() { return parcours; }
	public void setParcours(List<BaseMetierParcours> parcours) { this.parcours = parcours; }
	/**
	 * Appends even when a route with the same start date is already in the list.
	 */
	public void addParcours(BaseMetierParcours p) { parcours.add(p); }
	public int getStation() { return station; }
	public void setStation(int station) { this.station = station; }
}
