/*
 * Fetches the full station list from the back office.
 */
package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** All the stations. */
public class BaseLoaderStations {

	public static JSONObject getStations() {
		return BaseLoaderJson.get("stations");
	}
}
