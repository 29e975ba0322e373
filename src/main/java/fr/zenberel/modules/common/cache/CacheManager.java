/*
 * Keeps cached API answers in a SQLite table, one row per key holding the bytes and the storage
 * time in milliseconds. A process-wide instance serves them, and init must create it before
 * getInstance returns anything but null. get and put are synchronized on that instance.
 */
package fr.zenberel.modules.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite store behind the API cache: one row per cached answer, with its storage time. */
public class CacheManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "zenberel_cache.db";
    private static final int DB_VERSION = 1;

    private static CacheManager instance;

    /** A stored answer: its bytes and when it was stored (ms). */
    public static final class Entry {
        public final byte[] content;
        public final long storedAt;

        Entry(byte[] content, long storedAt) {
            this.content = content;
            this.storedAt = storedAt;
        }
    }

    private CacheManager(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized void init(Context context) {
        // Each call replaces the instance with a new helper.
        instance = new CacheManager(context);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache (cache_key TEXT PRIMARY KEY, content BLOB NOT NULL, stored_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A schema version change discards every cached answer and rebuilds the table.
        db.execSQL("DROP TABLE IF EXISTS cache");
        onCreate(db);
    }

    public synchronized Entry get(String key) {
        Cursor cursor = getReadableDatabase().query("cache", new String[] {"content", "stored_at"},
                "cache_key = ?", new String[] {key}, null, null, null);
        try {
            // Returns null when no row has the key; the columns are read in the order of the
            // projection.
            return cursor.moveToFirst() ? new Entry(cursor.getBlob(0), cursor.getLong(1)) : null;
        } finally {
            cursor.close();
        }
    }

    public synchronized void put(String key, byte[] content, long storedAt) {
        ContentValues values = new ContentValues();
        values.put("cache_key", key);
        values.put("content", content);
        values.put("stored_at", storedAt);
        // The key is the primary key, so a second put for it replaces the row and its time.
        getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void closeDb() {
        // Closes the open database; a later get or put reopens it through the helper.
        close();
    }
}
