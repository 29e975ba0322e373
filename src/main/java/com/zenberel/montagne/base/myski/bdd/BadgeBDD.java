/*
 * Stores catalogue badges in the "badge" table as JSON keyed by badge id and reads them back as
 * objects. Because every call goes through table(), a subclass that overrides it runs the same
 * code on its own table.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.Context;

import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;

import org.json.JSONObject;

import java.util.ArrayList;

/** The badge catalogue. */
public class BadgeBDD extends BaseBDD {

	public BadgeBDD(Context context) {
		super(context);
	}

	@Override
	protected String table() {
		return "badge";
	}

	/** Inserts, or replaces the one with the same id. */
	public void insert(BaseMetierBadge objet) {
		enregistrer(table(), objet.getId(), json(objet::toJson));
	}

	public ArrayList<BaseMetierBadge> get() {
		ArrayList<BaseMetierBadge> liste = new ArrayList<BaseMetierBadge>();
		for (JSONObject json : lire(table())) {
			liste.add(new BaseMetierBadge(json));
		}
		return liste;
	}
}
