package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** The weather of every station: codeRetour, and listeStations whose entries are named (nom)
 * as a station's flux. */
public class BaseLoaderMeteo {

	public static JSONObject getMeteo() {
		return BaseLoaderJson.get("meteo");
	}
}
