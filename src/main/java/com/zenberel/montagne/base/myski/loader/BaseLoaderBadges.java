/*
 * Fetches the badge catalogue for a language; a null version is left out of the query.
 */
package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** The badge catalogue. */
public class BaseLoaderBadges {

	public static JSONObject getBadges(String lang, String version) {
		return BaseLoaderJson.get("badges", "lang", lang, "version", version);
	}
}
