/*
 * Reads a partner's id, name and image from JSON and writes the same three keys back, so its
 * output parses into a partner with the same values.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONException;
import org.json.JSONObject;

/** A partner that offers challenges. */
public class BaseMetierPartenaire {

	private final int idPartenaire;
	private final String nom;
	private final String image;

	public BaseMetierPartenaire(JSONObject json) {
		idPartenaire = json.optInt("idPartenaire");
		nom = json.optString("nom");
		image = json.optString("image");
	}

	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("idPartenaire", idPartenaire).put("nom", nom).put("image", image);
	}

	public int getIdPartenaire() { return idPartenaire; }
	public String getNom() { return nom; }
	public String getImage() { return image; }
}
