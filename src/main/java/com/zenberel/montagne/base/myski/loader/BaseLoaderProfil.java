/*
 * Fetches one skier's totals by numeric skier id.
 */
package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** Another skier's totals. */
public class BaseLoaderProfil {

	public static JSONObject getProfil(int idSkieur) {
		return BaseLoaderJson.get("profil", "idSkieur", idSkieur);
	}
}
