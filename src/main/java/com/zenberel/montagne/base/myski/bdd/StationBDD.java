/*
 * Stores stations as JSON keyed by id, with the favourite flag in a column of its own that get()
 * merges back into each station object. insert replaces only the JSON, so a later refresh of the
 * station list leaves favourites as the user set them.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenberel.montagne.base.myski.metier.BaseMetierStation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The stations; the user's favourite flag stays when the station is stored again. */
public class StationBDD extends BaseBDD {

	public StationBDD(Context context) {
		super(context);
	}

	@Override
	protected String table() {
		return "station";
	}

	public void insert(BaseMetierStation station) {
		// A station stored for the first time gets favoris 0 from the column default.
		enregistrer(table(), station.getId(), json(station::toJson));
	}

	/** Stores the station's favourite flag. */
	public void update(BaseMetierStation station) {
		ContentValues values = new ContentValues();
		values.put("favoris", station.isFavoris() ? 1 : 0);
		// Writes nothing when the station has no row yet; insert must come first for the flag to
		// be kept.
		db.update(table(), values, "id = ?", new String[] {String.valueOf(station.getId())});
	}

	public ArrayList<BaseMetierStation> get() {
		ArrayList<BaseMetierStation> liste = new ArrayList<BaseMetierStation>();
		Cursor cursor = db.query(table(), new String[] {"json", "favoris"}, null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				BaseMetierStation station = new BaseMetierStation(new JSONObject(cursor.getString(0)));
				// The column, not the JSON, decides the flag.
				station.setFavoris(cursor.getInt(1) != 0);
				liste.add(station);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return liste;
	}
}
