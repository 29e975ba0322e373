/*
 * Parses a listePartenaires array into a SparseArray keyed by partner id, then records how many
 * entries it holds.
 */
package com.zenberel.montagne.base.myski.metier;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

/** The partners by id. */
public class BaseMetierPartenaires {

	private int nbPartenaires;
	private final SparseArray<BaseMetierPartenaire> listePartenaires = new SparseArray<BaseMetierPartenaire>();

	public BaseMetierPartenaires() {
	}

	public BaseMetierPartenaires(JSONObject json) {
		JSONArray liste = json.optJSONArray("listePartenaires");
		for (int i = 0; liste != null && i < liste.length(); i++) {
			BaseMetierPartenaire partenaire = new BaseMetierPartenaire(liste.optJSONObject(i));
			// A repeated id replaces the earlier partner, so nbPartenaires counts distinct ids; a
			// partner without an id is stored under 0.
			listePartenaires.put(partenaire.getIdPartenaire(), partenaire);
		}
		nbPartenaires = listePartenaires.size();
	}

	public SparseArray<BaseMetierPartenaire> getListePartenaires() { return listePartenaires; }
	public void setNbPartenaires(int nbPartenaires) { this.nbPartenaires = nbPartenaires; }
}
