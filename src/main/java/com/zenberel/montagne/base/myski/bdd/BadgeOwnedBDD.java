package com.zenberel.montagne.base.myski.bdd;

import android.content.Context;

import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;

import org.json.JSONObject;

import java.util.ArrayList;

/** The badges the skier owns. */
public class BadgeOwnedBDD extends BaseBDD {

	public BadgeOwnedBDD(Context context) {
		super(context);
	}

	@Override
	protected String table() {
		return "badge_owned";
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
