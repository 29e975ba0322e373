/*
 * Ski+ challenges: the no-argument constructor gives an empty list, and the JSON one parses
 * through the base class.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONObject;

/** Ski+'s own challenges. */
public class BaseMetierChallengesSkiPlus extends BaseMetierChallengesListe {

	public BaseMetierChallengesSkiPlus() {
	}

	public BaseMetierChallengesSkiPlus(JSONObject json) {
		super(json);
	}
}
