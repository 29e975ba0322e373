/*
 * Reads and writes the data version numbers, one row per key in the "version" table.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/** The versions of the stored data ("id", "badge", "station", "sommet", "partenaire", "challenge"). */
public class VersionBDD extends BaseBDD {

	private static final String[] CLES = {"id", "badge", "station", "sommet", "partenaire", "challenge"};

	public VersionBDD(Context context) {
		super(context);
	}

	@Override
	protected String table() {
		return "version";
	}

	/** Every key, -1 for what was never stored. */
	public HashMap<String, Integer> get() {
		HashMap<String, Integer> versions = new HashMap<String, Integer>();
		for (String cle : CLES) {
			// Each known key starts at -1 so callers always find it; stored rows then override it,
			// and a stored key outside this list is added as well.
			versions.put(cle, -1);
		}
		Cursor cursor = db.query(table(), new String[] {"cle", "valeur"}, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				versions.put(cursor.getString(0), cursor.getInt(1));
			}
		} finally {
			cursor.close();
		}
		return versions;
	}

	public void insert(HashMap<String, Integer> versions) {
		for (Map.Entry<String, Integer> version : versions.entrySet()) {
			ContentValues values = new ContentValues();
			values.put("cle", version.getKey());
			values.put("valeur", version.getValue());
			// cle is the primary key, so CONFLICT_REPLACE swaps an existing key's row for the new
			// value instead of failing.
			db.insertWithOnConflict(table(), null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
		}
	}
}
