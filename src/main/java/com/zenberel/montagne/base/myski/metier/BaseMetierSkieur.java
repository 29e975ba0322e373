/*
 * Reads the logged-in skier's identity and reply code from JSON and writes the same six keys back.
 * The route statistics and badges are attached later through setters and are neither read nor
 * written as JSON.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in skier. codeRetour: 0 ok, 1 server error, 2 unknown account, 3 wrong password.
 * A fake skier is one kept on the device without a Ski+ account.
 */
public class BaseMetierSkieur {

	private final int codeRetour;
	private final int id;
	private final String prenom;
	private final String nom;
	private final long idFacebook;
	private final boolean fake;
	/**
	 * statSkieur and badges stay null until their setters run, including on a skier rebuilt from
	 * toJson.
	 */
	private BaseMetierStatSkieur statSkieur;
	private BaseMetierBadges badges;

	public BaseMetierSkieur(JSONObject json) {
		// A missing codeRetour reads as 1, the server-error code, so a reply without one never
		// reads as success.
		codeRetour = json.optInt("codeRetour", 1);
		id = json.optInt("id");
		prenom = json.optString("prenom");
		nom = json.optString("nom");
		// A missing idFacebook reads as 0.
		idFacebook = json.optLong("idFacebook");
		fake = json.optBoolean("fake");
	}

	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("codeRetour", codeRetour).put("id", id).put("prenom", prenom).put("nom", nom)
				.put("idFacebook", idFacebook).put("fake", fake);
	}

	public int getCodeRetour() { return codeRetour; }
	public int getId() { return id; }
	public String getPrenom() { return prenom; }
	public String getNom() { return nom; }
	public long getIdFacebook() { return idFacebook; }
	public boolean isFake() { return fake; }
	public BaseMetierStatSkieur getStatSkieur() { return statSkieur; }
	public void setStatSkieur(BaseMetierStatSkieur statSkieur) { this.statSkieur = statSkieur; }
	public BaseMetierBadges getBadges() { return badges; }
	public void setBadges(BaseMetierBadges badges) { this.badges = badges; }
}
