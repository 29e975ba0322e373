/*
 * Partner challenges: the no-argument constructor gives an empty list, and the JSON one parses
 * through the base class.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONObject;

/** The partners' challenges. */
public class BaseMetierChallengesPartenaires extends BaseMetierChallengesListe {

	public BaseMetierChallengesPartenaires() {
	}

	public BaseMetierChallengesPartenaires(JSONObject json) {
		super(json);
	}
}
