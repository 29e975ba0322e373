/*
 * Fetches the partner list from the back office.
 */
package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** The partners. */
public class BaseLoaderPartenaires {

	public static JSONObject getPartenaires() {
		return BaseLoaderJson.get("partenaires");
	}
}
