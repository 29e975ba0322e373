/*
 * Parses a listeSkieurs array into skier lines, keeping the order of the reply, and finds a
 * skier's line by id.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A ranking, best first. */
public class BaseMetierClassement {

	private final List<BaseMetierClassementSkieur> listeSkieurs = new ArrayList<BaseMetierClassementSkieur>();

	public BaseMetierClassement(JSONObject json) {
		JSONArray liste = json.optJSONArray("listeSkieurs");
		for (int i = 0; liste != null && i < liste.length(); i++) {
			listeSkieurs.add(new BaseMetierClassementSkieur(liste.optJSONObject(i)));
		}
	}

	public List<BaseMetierClassementSkieur> getListeSkieurs() { return listeSkieurs; }

	/** The skier's line, or null when the skier is not ranked. */
	public BaseMetierClassementSkieur trouver(int idSkieur) {
		// A linear scan over the list; if an id appears twice, the first line wins.
		for (BaseMetierClassementSkieur skieur : listeSkieurs) {
			if (skieur.getId() == idSkieur) {
				return skieur;
			}
		}
		return null;
	}
}
