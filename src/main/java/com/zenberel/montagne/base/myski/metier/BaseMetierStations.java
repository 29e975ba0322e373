/*
 * Parses a listeStations array into a SparseArray keyed by station id, then records how many
 * entries it holds.
 */
package com.zenberel.montagne.base.myski.metier;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

/** The stations by id. */
public class BaseMetierStations {

	private int nbStations;
	private final SparseArray<BaseMetierStation> listeStations = new SparseArray<BaseMetierStation>();

	public BaseMetierStations() {
	}

	public BaseMetierStations(JSONObject json) {
		JSONArray liste = json.optJSONArray("listeStations");
		for (int i = 0; liste != null && i < liste.length(); i++) {
			BaseMetierStation station = new BaseMetierStation(liste.optJSONObject(i));
			// A repeated id replaces the earlier station, so nbStations counts distinct ids; a
			// station without an id is stored under 0.
			listeStations.put(station.getId(), station);
		}
		nbStations = listeStations.size();
	}

	public SparseArray<BaseMetierStation> getListeStations() { return listeStations; }
	public void setNbStations(int nbStations) { this.nbStations = nbStations; }
}
