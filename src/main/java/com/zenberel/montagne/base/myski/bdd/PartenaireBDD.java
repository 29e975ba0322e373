/*
 * Stores partners in the "partenaire" table as JSON and reads them back in first-insertion order.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.Context;

import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaire;

import org.json.JSONObject;

import java.util.ArrayList;

/** The partners. */
public class PartenaireBDD extends BaseBDD {

	public PartenaireBDD(Context context) {
		super(context);
	}

	@Override
	protected String table() {
		return "partenaire";
	}

	/** Inserts, or replaces the one with the same id. */
	public void insert(BaseMetierPartenaire objet) {
		// Keyed by getIdPartenaire: storing a partner with the same partner id replaces the
		// earlier JSON.
		enregistrer(table(), objet.getIdPartenaire(), json(objet::toJson));
	}

	public ArrayList<BaseMetierPartenaire> get() {
		ArrayList<BaseMetierPartenaire> liste = new ArrayList<BaseMetierPartenaire>();
		for (JSONObject json : lire(table())) {
			liste.add(new BaseMetierPartenaire(json));
		}
		return liste;
	}
}
