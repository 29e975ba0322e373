/*
 * Fetches a skier's obtained badges, passing the numeric id on as text.
 */
package com.zenberel.montagne.base.myski.loader;

import org.json.JSONObject;

/** A skier's badges. */
public class BaseLoaderSkieurBadges {

	public static JSONObject getBadges(int idSkieur) {
		return BaseLoaderBadgesObt.getBadges(String.valueOf(idSkieur));
	}
}
