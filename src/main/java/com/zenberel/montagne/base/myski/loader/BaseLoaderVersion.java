package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** The versions of the back office's data. */
public class BaseLoaderVersion {

	public static JSONObject getVersion() {
		return BaseLoaderJson.get("version");
	}
}
