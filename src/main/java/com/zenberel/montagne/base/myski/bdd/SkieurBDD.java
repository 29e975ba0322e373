/*
 * Keeps the skier's JSON in the "skieur" table, keyed by skier id.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.Context;

import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;

import java.util.List;

import org.json.JSONObject;

/** The skier stored on the device. */
public class SkieurBDD extends BaseBDD {

	public SkieurBDD(Context context) {
		super(context);
	}

	@Override
	protected String table() {
		return "skieur";
	}

	public void insertSkieur(BaseMetierSkieur skieur) {
		enregistrer(table(), skieur.getId(), json(skieur::toJson));
	}

	/** The first skier stored, or null. */
	public BaseMetierSkieur getFirstSkieur() {
		// First means lowest rowid, so a skier stored again under the same id keeps its place; an
		// empty table gives null.
		List<JSONObject> skieurs = lire(table());
		return skieurs.isEmpty() ? null : new BaseMetierSkieur(skieurs.get(0));
	}
}
