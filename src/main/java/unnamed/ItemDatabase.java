/*
 * SQLite store for file entries, tags and comments, with FileTag linking entries to tags.
 * insertItem and updateItem write the entry row and then call saveTags, which resolves each tag to
 * a local _id, reusing a row with the same remoteId when one exists, and rewrites the entry's
 * links in FileTag. Reads map cursor columns to FileEntry and Tag fields, turning SQL NULL into 0,
 * null or false. The insert, update and find methods are synchronized and do nothing once
 * closeDatabase has set closed.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ItemDatabase extends SQLiteOpenHelper
{
	//
	//	fields
	//
	private boolean closed;
	/**
	 * Receives every tag written by insertTag and updateTag, keyed by local _id; LruTagCache drops
	 * the least recently used entry once it holds more than 500.
	 */
	private LinkedHashMap tagCache = new LruTagCache();

	//
	//	constructors
	//
	public ItemDatabase(Context context)
	{
		// Schema version 1. SQLiteOpenHelper runs onCreate only for a database file that does not
		// exist yet, so with an empty onUpgrade, edits to the CREATE statements never reach an
		// existing file.
		super(context, "wobble-library-db", null, 1);
	}

	//
	//	methods
	//
	public final synchronized void closeDatabase()
	{
		// The flag is set under the same lock as the other methods, so a later insert, update or
		// find sees it and returns without getWritableDatabase reopening the closed database.
		closed = true;

		close();
	}

	public final void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE Tag (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "remoteId INTEGER, "
				+ "contentRating INTEGER, " + "name TEXT);");

		db.execSQL("CREATE TABLE FileEntry (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "remoteId INTEGER, "
				+ "description TEXT, " + "filePath TEXT, " + "previewPath TEXT, " + "thumbPath TEXT, "
				+ "contentRating INTEGER, " + "rating FLOAT, " + "ratingCount INTEGER, " + "myRating INTEGER, "
				+ "downloads INTEGER, " + "comments INTEGER, " + "creatorId TEXT, " + "creatorName TEXT, "
				+ "abuse INTEGER, " + "created INTEGER, " + "fileSize INTEGER, " + "firstTag TEXT, "
				+ "published INTEGER, " + "verified INTEGER);");

		db.execSQL("CREATE TABLE Comment (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "remoteId ITEGER, "
				+ "fileId INTEGER, " + "fileRemoteId INTEGER, " + "comment TEXT, " + "creatorId TEXT, "
				+ "creatorName TEXT, " + "created INTEGER, " + "FOREIGN KEY(fileId) REFERENCES FileEntry(_id));");

		// The composite primary key makes each (fileId, tagId) pair unique; saveTags relies on
		// this for its INSERT OR IGNORE.
		db.execSQL("CREATE TABLE FileTag (fileId INTEGER, tagId INTEGER, " + "PRIMARY KEY(fileId, tagId), "
				+ "FOREIGN KEY(fileId) REFERENCES FileEntry(_id), "
				+ "FOREIGN KEY(tagId) REFERENCES Tag(_id));");
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public final synchronized void updateItem(FileEntry item)
	{
		if (!closed)
		{
			SQLiteDatabase db = getWritableDatabase();

			// Rows are matched by local _id, so item.id must already hold the row id. With a null
			// id the clause becomes "_id=null", which matches no row.
			db.update("FileEntry", itemValues(item), "_id=" + item.id, null);

			saveTags(item);
		}
	}

	public final synchronized void insertItem(FileEntry item)
	{
		if (!closed)
		{
			SQLiteDatabase db = getWritableDatabase();

			// insert returns the new row id, or -1 when the insert fails, and that value becomes
			// the id that the tag links below use.
			item.id = db.insert("FileEntry", null, itemValues(item));

			saveTags(item);
		}
	}

	/**
	 * Gives every tag a local _id and builds an SQL list of those ids, for example "(3,7)". It
	 * then deletes this entry's FileTag rows whose tagId is outside the list and adds any missing
	 * links. A null tag list leaves the links unchanged. An empty list gives "()", which SQLite
	 * accepts, so every link of the entry is removed.
	 */
	private void saveTags(FileEntry item)
	{
		if (item.tags != null)
		{
			StringBuilder builder = new StringBuilder();

			boolean first = true;

			builder.append('(');

			Tag tag, other;

			// The loop update clears first only after the first pass, so a comma goes before every
			// id except the first.
			for (Iterator iter = item.tags.iterator(); iter.hasNext(); first = false)
			{
				tag = (Tag) iter.next();

				if (tag.id != null)
				{
					updateTag(tag);
				}
				else
				{
					// A tag with no local id is matched by remoteId. When a row is found, it takes
					// this tag's name and content rating and its id is copied back, so the same
					// remote tag is not inserted a second time.
					other = findTag(tag.remoteId);

					if (other == null)
					{
						insertTag(tag);
					}
					else
					{
						other.contentRating = tag.contentRating;
						other.name = tag.name;

						updateTag(other);

						tag.id = other.id;
					}
				}

				if (!first) builder.append(',');

				builder.append(tag.id);
			}

			builder.append(')');

			SQLiteDatabase db = getWritableDatabase();

			db.delete("FileTag", "fileId=" + item.id + " AND tagId not in " + builder, null);

			for (Iterator iter = item.tags.iterator(); iter.hasNext();)
			{
				tag = (Tag) iter.next();

				// Because of the composite key, links that already exist are skipped, and only
				// newly added tags create rows.
				db.execSQL("INSERT OR IGNORE INTO FileTag VALUES(" + item.id + "," + tag.id + ")");
			}
		}
	}

	/**
	 * Searches by server remoteId, not local _id. If several rows share it, the first row the
	 * cursor returns is used. The result is null when nothing matches or the database is closed.
	 */
	public final synchronized FileEntry findItem(long remoteId)
	{
		FileEntry item = null;

		if (!closed)
		{
			SQLiteDatabase db = getReadableDatabase();

			Cursor cursor = null;

			try
			{
				cursor = db.query("FileEntry", null, "remoteId = " + remoteId, null, null, null, null);

				if (cursor.moveToFirst()) item = readItem(cursor);
			}
			finally
			{
				// The cursor is closed even when reading a column throws.
				if (cursor != null) cursor.close();
			}
		}

		return item;
	}

	/**
	 * Called only from saveTags while a synchronized public method already holds the lock, so
	 * taking it again here is reentrant.
	 */
	private synchronized void insertTag(Tag tag)
	{
		if (!closed)
		{
			SQLiteDatabase db = getWritableDatabase();
			tag.id = db.insert("Tag", null, tagValues(tag));

			tagCache.put(tag.id, tag);
		}
	}

	/**
	 * Returns the first Tag row with this remoteId, or null when none matches or the database is
	 * closed.
	 */
	private synchronized Tag findTag(long remoteId)
	{
		Tag tag = null;

		if (!closed)
		{
			SQLiteDatabase db = getReadableDatabase();

			Cursor cursor = null;

			try
			{
				cursor = db.query("Tag", null, "remoteId = " + remoteId, null, null, null, null);

				if (cursor.moveToFirst()) tag = readTag(cursor);
			}
			finally
			{
				if (cursor != null) cursor.close();
			}
		}

		return tag;
	}

	private synchronized void updateTag(Tag tag)
	{
		if (!closed)
		{
			SQLiteDatabase db = getWritableDatabase();

			db.update("Tag", tagValues(tag), "_id=" + tag.id, null);

			tagCache.put(tag.id, tag);
		}
	}

	/**
	 * Returns up to 10 names from the grouped query, the most used first, or null when the query
	 * yields no rows.
	 */
	public final String[] getTopTags()
	{
		SQLiteDatabase db = getReadableDatabase();

		// Grouping Tag rows by name counts how many tag rows share each name. The _id in each
		// result row is taken from one row of its group.
		Cursor c = db.query("Tag", new String[] { BaseColumns._ID, "name", "COUNT(name)" },
				null, null, "name", null, "COUNT(name) DESC");

		if (c.moveToFirst())
		{
			// Sizes the array to at most 10 slots. For example, 4 groups give a 4-slot array that
			// is filled completely, while 25 groups give 10 slots.
			int count = Math.min(10, c.getCount());
			String[] tags = new String[count];

			for (int i = 0; i < count; ++i)
			{
				tags[i] = getStringColumn(c, "name");

				if (!c.moveToNext()) break;
			}

			c.close();
			return tags;
		}
		else
		{
			c.close();
			return null;
		}
	}

	/**
	 * Maps the cursor's current row to a FileEntry by column name. Flag columns become true only
	 * when they hold 1, so NULL reads as false. The tags field is not set here.
	 */
	private static FileEntry readItem(Cursor c)
	{
		FileEntry item = new FileEntry();

		item.id = getLongColumn(c, "_id");
		item.remoteId = getLongColumn(c, "remoteId");
		item.creatorId = getStringColumn(c, "creatorId");
		item.created = getDateColumn(c, "created");
		item.creatorName = getStringColumn(c, "creatorName");
		item.filePath = getStringColumn(c, "filePath");
		item.thumbPath = getStringColumn(c, "thumbPath");
		item.previewPath = getStringColumn(c, "previewPath");
		item.description = getStringColumn(c, "description");
		item.rating = getFloatColumn(c, "rating");
		item.myRating = getIntColumn(c, "myRating");
		item.abuse = getIntColumn(c, "abuse") == 1;
		item.published = getIntColumn(c, "published") == 1;
		item.verified = getIntColumn(c, "verified") == 1;
		item.downloads = getIntColumn(c, "downloads");
		item.comments = getIntColumn(c, "comments");
		item.fileSize = getIntColumn(c, "fileSize");
		item.firstTag = getStringColumn(c, "firstTag");
		item.contentRating = getIntColumn(c, "contentRating");
		item.ratingCount = getIntColumn(c, "ratingCount");

		return item;
	}

	private static ContentValues itemValues(FileEntry item)
	{
		ContentValues values = new ContentValues();

		// A null id writes NULL into the INTEGER PRIMARY KEY column, so SQLite assigns the next
		// row id on insert.
		values.put(BaseColumns._ID, item.id);
		values.put("remoteId", item.remoteId);
		values.put("creatorId", item.creatorId);
		values.put("creatorName", item.creatorName);
		// Dates are stored as epoch milliseconds, which getDateColumn turns back into a Date. A
		// null date is stored as NULL.
		values.put("created", item.created == null ? null : item.created.getTime());
		values.put("filePath", item.filePath);
		values.put("thumbPath", item.thumbPath);
		values.put("previewPath", item.previewPath);
		values.put("description", item.description);
		// Booleans are stored as 1 or 0, matching the == 1 checks in readItem.
		values.put("abuse", item.abuse ? 1 : 0);
		values.put("published", item.published ? 1 : 0);
		values.put("verified", item.verified ? 1 : 0);
		values.put("downloads", item.downloads);
		values.put("comments", item.comments);
		values.put("rating", item.rating);
		values.put("myRating", item.myRating);
		values.put("fileSize", item.fileSize);
		values.put("contentRating", item.contentRating);
		values.put("firstTag", item.firstTag);
		values.put("ratingCount", item.ratingCount);

		return values;
	}

	private static Tag readTag(Cursor c)
	{
		Tag tag = new Tag();

		tag.id = getLongColumn(c, "_id");
		tag.remoteId = getLongColumn(c, "remoteId");
		tag.contentRating = getIntColumn(c, "contentRating");
		tag.name = getStringColumn(c, "name");

		return tag;
	}

	private static ContentValues tagValues(Tag tag)
	{
		ContentValues values = new ContentValues();

		values.put(BaseColumns._ID, tag.id);
		values.put("remoteId", tag.remoteId);
		values.put("contentRating", tag.contentRating);
		values.put("name", tag.name);

		return values;
	}

	/**
	 * NULL reads as 0, so callers cannot tell a stored 0 from a missing value.
	 */
	private static int getIntColumn(Cursor cursor, String columnName)
	{
		int index = cursor.getColumnIndex(columnName);

		return cursor.isNull(index) ? 0 : cursor.getInt(index);
	}

	/**
	 * Returns a boxed Long so that NULL stays null. saveTags depends on this when it checks tag.id
	 * against null.
	 */
	private static Long getLongColumn(Cursor cursor, String columnName)
	{
		int index = cursor.getColumnIndex(columnName);

		return cursor.isNull(index) ? null : cursor.getLong(index);
	}

	/**
	 * NULL reads as 0f, so an unrated entry and a stored 0 rating look the same.
	 */
	private static float getFloatColumn(Cursor cursor, String columnName)
	{
		int index = cursor.getColumnIndex(columnName);

		return cursor.isNull(index) ? 0f : cursor.getFloat(index);
	}

	private static String getStringColumn(Cursor cursor, String columnName)
	{
		int index = cursor.getColumnIndex(columnName);

		return cursor.isNull(index) ? null : cursor.getString(index);
	}

	private static Date getDateColumn(Cursor cursor, String colName)
	{
		int i = cursor.getColumnIndex(colName);

		return cursor.isNull(i) ? null : new Date(cursor.getLong(i));
	}
}
