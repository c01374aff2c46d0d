/*
 * Stores cache entries in one SQLite table, CACHE, at version 1. Each row holds a key, an optional
 * tag, a url, inline data, a size and an expiry in epoch milliseconds. Rows are written from
 * CacheEntry objects and read back into new ones. Reads go either by key and tag, latest expiry
 * first, or as the set already expired.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CacheDatabase extends SQLiteOpenHelper {

    CacheDatabase(Context context) {
        super(context, "cacheDB", null, 1);
    }

    public final void onCreate(SQLiteDatabase db) {
        try {
            // This column order fixes the positions readEntry reads, 0 for id through 6 for
            // expires.
            db.execSQL("create table CACHE" +
                    "(id integer primary key autoincrement, " +
                    "key text not null, " +
                    "tag text, " +
                    "url text, " +
                    "data blob, " +
                    "size integer, " +
                    "expires integer not null);");
        } catch (SQLException e) {
            // A creation failure is reported and not rethrown.
            ExceptionReporter.report(e);
        }
    }

    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public final void deleteByUrl(String path) {
        getWritableDatabase().delete("CACHE", "url = ?", new String[]{String.valueOf(path)});
    }

    public final void deleteById(long id) {
        getWritableDatabase().delete("CACHE", "id = " + id, null);
    }

    public final void insert(CacheEntry e) {
        ContentValues db = new ContentValues();
        db.put("key", e.key);
        db.put("tag", e.tag);
        db.put("url", e.path);
        db.put("data", e.data);
        db.put("size", e.size);
        // expiry must be non-null: getTime is called on it, and the column is declared not null.
        db.put("expires", e.expiry.getTime());
        getWritableDatabase().insert("CACHE", null, db);
    }

    public final List getExpired() {
        Cursor c = getReadableDatabase()
                .query("CACHE", null, "expires < " + new Date().getTime(), null, null, null, null);
        ArrayList r = new ArrayList();
        while (c != null && c.moveToNext()) {
            r.add(readEntry(c));
        }
        c.close();
        return r;
    }

    public final List findByKeyAndTag(String key, String tag) {
        Cursor c;
        if (tag == null) {
            // SQL equality never matches NULL, so a null tag needs the isnull test to find
            // untagged rows.
            c = getReadableDatabase().query("CACHE", null, "key = ? and tag isnull",
                    new String[]{key}, null, null, "expires DESC");
        } else {
            c = getReadableDatabase().query("CACHE", null, "key = ? and tag = ?",
                    new String[]{key, tag}, null, null, "expires DESC");
        }
        ArrayList r = new ArrayList();
        while (c != null && c.moveToNext()) {
            r.add(readEntry(c));
        }
        c.close();
        return r;
    }

    /**
     * Reads by column position, which matches the table's declared order because every query asks
     * for all columns.
     */
    private static CacheEntry readEntry(Cursor c) {
        CacheEntry e = new CacheEntry();
        e.id = c.getLong(0);
        e.key = c.getString(1);
        e.tag = c.getString(2);
        e.path = c.getString(3);
        e.data = c.getBlob(4);
        e.size = c.getLong(5);
        e.expiry = new Date(c.getLong(6));
        return e;
    }

    public final void closeDb() {
        close();
    }
}
