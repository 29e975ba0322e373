/*
 * Posts a new account, by form or through Facebook, to the back office.
 */
package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** Account creation. */
public class BaseLoaderNewSkieur {

	/** params: first name, last name, mail, password, town. */
	public static JSONObject creerSkieur0(String[] params) {
		// The town is optional: with four params it is sent empty; fewer than four throws here,
		// before any request and outside the loader's error handling.
		return BaseLoaderJson.post("creerSkieur", "prenom", params[0], "nom", params[1], "mail", params[2],
				"mdp", params[3], "ville", params.length > 4 ? params[4] : "");
	}

	public static JSONObject creerSkieurFacebook(String idFacebook, String prenom, String nom) {
		return BaseLoaderJson.post("creerSkieurFacebook", "idFacebook", idFacebook, "prenom", prenom, "nom", nom);
	}
}
