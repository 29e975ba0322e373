package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** The badges a skier has obtained. */
public class BaseLoaderBadgesObt {

	public static JSONObject getBadges(String idSkieur) {
		return BaseLoaderJson.get("badgesObtenus", "idSkieur", idSkieur);
	}
}
