package com.danikula.videocache.sourcestorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for AndroidVideoCache: remembers the length and MIME type of each cached source in a
 * small database, so a cache file can be checked for completeness.
 */
public class DatabaseSourceInfoStorage extends SQLiteOpenHelper {
    static final String TABLE = "SourceInfo";

    public DatabaseSourceInfoStorage(Context context) {
        super(context, "AndroidVideoCache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, length INTEGER, mime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @return the stored length of the source, or -1 when it is not known
     */
    public synchronized long getLength(String url) {
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"length"}, "url=?",
                new String[]{url}, null, null, null)) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    public synchronized void put(String url, long length, String mime) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("length", length);
        values.put("mime", mime);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
