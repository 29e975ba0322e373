package com.zenberel.montagne.base.myski.bdd;

import android.content.Context;

import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;

import org.json.JSONObject;

import java.util.ArrayList;

/** The skier's routes, one per start date. */
public class ParcoursBDD extends BaseBDD {

	public ParcoursBDD(Context context) {
		super(context);
	}

	@Override
	protected String table() {
		return "parcours";
	}

	public void insert(BaseMetierParcours parcours) {
		enregistrer(table(), parcours.getDateDebut(), json(parcours::toJson));
	}

	/** Stores the route in place of the one with the same start date. */
	public void update(BaseMetierParcours parcours) {
		insert(parcours);
	}

	public ArrayList<BaseMetierParcours> get() {
		ArrayList<BaseMetierParcours> liste = new ArrayList<BaseMetierParcours>();
		for (JSONObject json : lire(table())) {
			liste.add(new BaseMetierParcours(json));
		}
		return liste;
	}
}
