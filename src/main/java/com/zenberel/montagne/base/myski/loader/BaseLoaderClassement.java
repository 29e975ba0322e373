package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** Rankings. type: 0 points, 1 dénivelé, 2 day dénivelé, 3 speed, 4 descents, 5 distance;
 * date: aujourdhui, hier, dimanche, semaine, saison, toutletemps; zone: -1 the world, else a station. */
public class BaseLoaderClassement {

	public static JSONObject getClassement(String type, String date, int idSkieur, int zone) {
		return BaseLoaderJson.get("classement", "type", type, "date", date, "idSkieur", idSkieur, "zone", zone);
	}

	/** The ranking of the skier and the friends listed ("12,34"). */
	public static JSONObject getClassementAmis(String type, String date, int idSkieur, int zone, String listeAmis) {
		return BaseLoaderJson.get("classement", "type", type, "date", date, "idSkieur", idSkieur, "zone", zone,
				"listeAmis", listeAmis);
	}
}
