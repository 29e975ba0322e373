/*
 * Station challenges: the no-argument constructor gives an empty list, and the JSON one parses
 * through the base class.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONObject;

/** The challenges of the stations. */
public class BaseMetierChallengesStation extends BaseMetierChallengesListe {

	public BaseMetierChallengesStation() {
	}

	public BaseMetierChallengesStation(JSONObject json) {
		super(json);
	}
}
