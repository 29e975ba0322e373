package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** A skier's routes as stored on the back office. */
public class BaseLoaderStatSkieur {

	public static JSONObject getStatSkieur(int idSkieur) {
		return BaseLoaderJson.get("statSkieur", "idSkieur", idSkieur);
	}
}
