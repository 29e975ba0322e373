package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/** The explainer pop-ups already shown, by name, and how often. */
public class PopupBDD extends BaseBDD {

	public PopupBDD(Context context) {
		super(context);
	}

	@Override
	protected String table() {
		return "popup";
	}

	/** The pop-up's id, or -1 when it was never shown. */
	public int getPopup(String nom) {
		Cursor cursor = db.query(table(), new String[] {"id"}, "nom = ?", new String[] {nom}, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : -1;
		} finally {
			cursor.close();
		}
	}

	/** Counts one more showing of the pop-up. */
	public void updatePopup(int id) {
		db.execSQL("UPDATE popup SET vues = vues + 1 WHERE id = ?", new Object[] {id});
	}

	public void insertPopup(String nom) {
		ContentValues values = new ContentValues();
		values.put("nom", nom);
		values.put("vues", 1);
		db.insertWithOnConflict(table(), null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE);
	}
}
