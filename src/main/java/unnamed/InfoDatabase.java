/*
 * Stores InfoItem records in the info_item SQLite table that InfoDbHelper creates, and also offers
 * static device helpers. open must be called before the row methods. Until then, and after close,
 * insert returns -1, delete and update return false, and queryAll returns an empty list. Every row
 * method is synchronized on the instance, so close cannot interleave with a query. toValues and
 * readItem map between rows and items, storing dates as epoch milliseconds and flags as 1 or 0.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dravadex.android.info.model.InfoItem;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;

public final class InfoDatabase {

	private Context context;
	private InfoDbHelper helper;
	private SQLiteDatabase db;
	
	public InfoDatabase() {
	}
	
	/**
	 * Get a resource id of the given type and name from this application's package.
	 * @param context
	 * @param type the resource type
	 * @param identifier the resource name
	 * @return the resource id, or 0 if not found
	 */
	public static int getResourceId(Context context, String type, String identifier) {
		Resources res = context.getResources();
		// Builds a fully qualified name of the form package:type/name, which is why the type and
		// package arguments to getIdentifier are left null.
		return res.getIdentifier(context.getPackageName() + ":" + type + "/" + identifier, null, null);
	}
	
	
	/**
	 * Tries the telephony device id first. If there is no telephony service, a SecurityException
	 * is thrown or the id is null, it falls back to the Android id, and to "##" when that is null
	 * too.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			try {
				id = tm.getDeviceId();
			} catch (SecurityException e) {
				id = null;
			}
		}
		if (id == null) {
			id = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
		}
		
		return id != null ? id : "##"; 
	}
	
	/**
	 * Get an MD5 hash of the Android id, as 32 hex digits.
	 */
	public static String getHashedDeviceId(Context context) {
		String id = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
		id = id != null ? id : "##"; 
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Sign 1 keeps the BigInteger positive, and %032x puts back leading zeros. For
			// example, a digest that starts with byte 0x0a prints as 0a… instead of losing the
			// zero.
			id = String.format("%032x", new BigInteger(1, md.digest(id.getBytes("UTF-8"))));
		} catch (Exception e) {
			// On any failure the id is logged and returned unhashed.
			Log.e("AndroidUtils", e.getMessage(), e);
		}
		return id;
	}
	
	public InfoDatabase(Context context) {
		this.context = context;
		helper = new InfoDbHelper(this.context);
	}
	
	public final synchronized InfoDatabase open() {
		db = helper.getWritableDatabase();
		return this;
	}
	
	public final synchronized void close() {
		helper.close();
		db = null;
	}
	
	public final synchronized long insert(InfoItem item) {
		// The row id from SQLite, or -1 on failure, is written back into the item so that later
		// update and delete calls can find the row.
		if (db == null) return -1;

		ContentValues initialValues = toValues(item);

        long id = db.insert("info_item", null, initialValues);
        item.setRowId(Long.valueOf(id));
        
		return id;
	}
	
	public final synchronized boolean delete(InfoItem item) {
		if (db == null) return false;
        // Matches on the row id, so the item must have come from insert or queryAll. Returns true
        // only if a row was removed.
        return db.delete("info_item", "_ID =" + item.getRowId(), null) > 0;
    }
	
	public final synchronized boolean update(InfoItem item) {
		if (db == null) return false;
		ContentValues values = toValues(item);
        return db.update("info_item", values, InfoColumns._ID + " = " + item.getRowId(), null) > 0;
    }

	/**
	 * Reads every row in table order with no sorting, and closes the cursor before returning.
	 */
	public final synchronized ArrayList queryAll() {
		ArrayList result = new ArrayList();
		if (db == null) return result;
        // Get all of the columns for all of the info items in the database
        Cursor cursor = db.query("info_item", InfoColumns.projection, null, null, null, null, null);
        while (cursor.moveToNext()) {
        	InfoItem item = readItem(cursor);
        	result.add(item);
        }
        cursor.close();
        return result;
    }
	
	private static InfoItem readItem(Cursor cursor) {
		InfoItem item = new InfoItem();
		item.setRowId(Long.valueOf(cursor.getLong(cursor.getColumnIndex(InfoColumns._ID))));
		item.setCode(cursor.getInt(cursor.getColumnIndex("code")));
		item.setId(cursor.getString(cursor.getColumnIndex("info_id")));
		item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		item.setMessage(cursor.getString(cursor.getColumnIndex("message")));
		item.setActionUrl(cursor.getString(cursor.getColumnIndex("action_url")));
		item.setActionTitle(cursor.getString(cursor.getColumnIndex("action_title")));
		item.setDate(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
		// Any stored value other than 1 reads as false.
		item.setImportant(cursor.getInt(cursor.getColumnIndex("important")) == 1);
		item.setRead(cursor.getInt(cursor.getColumnIndex("read")) == 1);
		return item;
	}
	
	private static ContentValues toValues(InfoItem item) {
		ContentValues initialValues = new ContentValues();
        // The row id is written as well, so update rewrites the primary key with the same value
        // and insert uses the item's current row id.
        initialValues.put(InfoColumns._ID, item.getRowId() );
        initialValues.put("info_id", item.getId());
        initialValues.put("code", item.getCode());
        initialValues.put("title", item.getTitle());
        initialValues.put("message", item.getMessage());
        initialValues.put("action_url", item.getActionUrl());
        initialValues.put("action_title", item.getActionTitle());
        initialValues.put("date", item.getDate().getTime());
        initialValues.put("important", item.isImportant() ? 1 : 0);
        initialValues.put("read", item.isRead() ? 1 : 0);
        return initialValues;
	}
}
