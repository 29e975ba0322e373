package com.zenberel.montagne.base.myski.bdd;

import android.content.Context;

import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;

import org.json.JSONObject;

import java.util.ArrayList;

/** The challenges of the three kinds, with their badges. */
public class ChallengeBDD extends BaseBDD {

	public ChallengeBDD(Context context) {
		super(context);
	}

	@Override
	protected String table() {
		return "challenge";
	}

	/** Inserts, or replaces the one with the same id. */
	public void insert(BaseMetierChallenge objet) {
		enregistrer(table(), objet.getId(), json(objet::toJson));
	}

	public ArrayList<BaseMetierChallenge> get() {
		ArrayList<BaseMetierChallenge> liste = new ArrayList<BaseMetierChallenge>();
		for (JSONObject json : lire(table())) {
			liste.add(new BaseMetierChallenge(json));
		}
		return liste;
	}
}
