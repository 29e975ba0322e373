package com.zenberel.montagne.base.myski.bdd;

import android.content.Context;

/** The badges the skier owns: rows like the catalogue's, in their own table. */
public class BadgeOwnedBDD extends BadgeBDD {

	public BadgeOwnedBDD(Context context) {
		super(context);
	}

	@Override
	protected String table() {
		return "badge_owned";
	}
}
