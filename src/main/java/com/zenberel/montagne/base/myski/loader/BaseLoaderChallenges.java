package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** The challenges of a type: 0 Ski+, 1 a station's, 2 the partners'. */
public class BaseLoaderChallenges {

	public static JSONObject getChallenges(String lang, int type, String idPartenaire, Integer idStation, String version) {
		return BaseLoaderJson.get("challenges", "lang", lang, "type", type, "idPartenaire", idPartenaire,
				"idStation", idStation, "version", version);
	}
}
