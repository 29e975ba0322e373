package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;

import org.json.JSONException;
import org.json.JSONObject;

/** Uploads a route; the reply gives codeRetour "0" and the ids of the badges it earned
 * (listeBadges, comma-separated). */
public class BaseLoaderStat {

	public static JSONObject sendStats(BaseMetierParcours parcours, int idSkieur) {
		try {
			return BaseLoaderJson.post("stat", "idSkieur", idSkieur, "parcours", parcours.toJson());
		} catch (JSONException e) {
			return BaseLoaderJson.erreur();
		}
	}
}
