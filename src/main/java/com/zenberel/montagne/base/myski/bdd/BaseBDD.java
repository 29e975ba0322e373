/*
 * Base of the myski stores: one SQLite file whose tables each keep one JSON text per key, written
 * with update-then-insert and read back in row order. Subclasses name their table through table()
 * and convert objects; callers must call open or openRead before any read or write, since db is
 * null until then, and close afterwards.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The myski database: one table per kind of data, each object kept as its JSON text under its
 * id. Callers open (or openRead), work, then close.
 */
public abstract class BaseBDD {

	private static final String NOM = "myski.db";
	private static final int VERSION = 1;

	private final SQLiteOpenHelper helper;
	protected SQLiteDatabase db;

	protected BaseBDD(Context context) {
		// The application context keeps the helper from holding on to a screen; every subclass
		// opens the same file at the same version, so onCreate runs once for the whole database
		// and makes every table at once.
		helper = new SQLiteOpenHelper(context.getApplicationContext(), NOM, null, VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String table : new String[] {"badge", "badge_owned", "challenge", "partenaire", "skieur"}) {
					db.execSQL("CREATE TABLE " + table + " (id INTEGER NOT NULL UNIQUE, json TEXT NOT NULL)");
				}
				// Stations have an extra favoris column kept outside the JSON, so the user's flag
				// survives a new copy of the station.
				db.execSQL("CREATE TABLE station (id INTEGER NOT NULL UNIQUE, json TEXT NOT NULL, favoris INTEGER NOT NULL DEFAULT 0)");
				// Routes are keyed by start date instead of id; cle() must agree with this column
				// name.
				db.execSQL("CREATE TABLE parcours (date_debut TEXT NOT NULL UNIQUE, json TEXT NOT NULL)");
				db.execSQL("CREATE TABLE version (cle TEXT PRIMARY KEY, valeur INTEGER NOT NULL)");
				db.execSQL("CREATE TABLE popup (id INTEGER PRIMARY KEY AUTOINCREMENT, nom TEXT NOT NULL UNIQUE, vues INTEGER NOT NULL DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void openRead() {
		db = helper.getReadableDatabase();
	}

	public void close() {
		helper.close();
		db = null;
	}

	/** Inserts the object, or replaces the one with the same id. */
	protected void enregistrer(String table, Object id, JSONObject json) {
		ContentValues values = new ContentValues();
		values.put("json", json.toString());
		// Only the json column is updated, so extra columns such as favoris keep their value and
		// the row keeps its rowid, hence its place in lire's order; when no row matches, a new row
		// is inserted with the key, and insertOrThrow raises on failure.
		if (db.update(table, values, cle(table) + " = ?", new String[] {String.valueOf(id)}) == 0) {
			values.put(cle(table), String.valueOf(id));
			db.insertOrThrow(table, null, values);
		}
	}

	/** Every object of the table, in insertion order. */
	protected List<JSONObject> lire(String table) {
		List<JSONObject> liste = new ArrayList<JSONObject>();
		// Ordering by rowid gives the order in which rows were first inserted.
		Cursor cursor = db.query(table, new String[] {"json"}, null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				liste.add(new JSONObject(cursor.getString(0)));
			}
		} catch (JSONException e) {
			// A stored text that is not valid JSON ends the read with an IllegalStateException.
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return liste;
	}

	public void clear() {
		db.delete(table(), null, null);
	}

	protected abstract String table();

	private static String cle(String table) {
		// parcours is the only table whose key column is not id.
		return "parcours".equals(table) ? "date_debut" : "id";
	}

	/**
	 * Turns the checked JSONException of a toJson method reference into an
	 * IllegalArgumentException, so store methods can pass objet::toJson without declaring it.
	 */
	protected static JSONObject json(JSONObjectSource source) {
		try {
			return source.toJson();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** An object kept as JSON. */
	protected interface JSONObjectSource {
		JSONObject toJson() throws JSONException;
	}
}
