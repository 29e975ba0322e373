package fr.zenberel.modules.common.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite store behind the API cache: one row per cached answer. */
public class CacheManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "zenberel_cache.db";
    private static final int DB_VERSION = 1;

    private static CacheManager instance;

    private CacheManager(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized void init(Context context) {
        instance = new CacheManager(context);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache (cache_key TEXT PRIMARY KEY, content TEXT NOT NULL, expiration INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cache");
        onCreate(db);
    }

    public void closeDb() {
        close();
    }
}
