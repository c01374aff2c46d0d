/*
 * Creates the single info_item table when the database is first opened, at version 1. Any version
 * change drops the table and recreates it empty, which discards all stored items.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class InfoDbHelper extends SQLiteOpenHelper {

	InfoDbHelper(Context context) {
		super(context, "dravadex_info_db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// These column names must match InfoColumns.projection and the keys used by InfoDatabase's
		// toValues and readItem.
		db.execSQL("CREATE TABLE info_item (" + InfoColumns._ID + " INTEGER PRIMARY KEY, info_id TEXT, code INTEGER, title TEXT, message TEXT, action_url TEXT, action_title TEXT, date INTEGER, important INTEGER, read INTEGER);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DbHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS info_item");
        onCreate(db);
	}

}
