/*
 * Saves a WobbleWorld as a PNG file whose text chunks carry the world's XML description, title,
 * software name and format version. It reads such files back either fully into a world or only as
 * far as the title for a list entry. The synchronized methods share the class lock, so saving,
 * loading and entry reads do not overlap one another. Entry is the parcelable summary of one file.
 */
package com.dravadex.android.wobble.store;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.android.wobble.model.WobbleWorld;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import unnamed.BitmapDecoder;
import unnamed.ExceptionReporter;
import unnamed.ExifStoreEntryCreator;
import unnamed.PngTextChunks;
import unnamed.WorldXml;

public final class ExifStore extends WorldXml {

	/**
	 * Written as VERSION on save and compared against the stored value on load.
	 */
	private static int formatVersion = 1;
	private static String softwareName = "AndWobble2";

	public static synchronized void saveWorld(WobbleWorld world, File file, boolean writeBitmap) throws IOException {
		HashMap<String, String> map = new HashMap<String, String>();

		// Any failure while building the text values is rethrown as an IOException carrying the
		// same message.
		String desc;
		try {
			desc = toXml(world);
			map.put("DESCRIPTION", desc);
			map.put("TITLE", world.name);
			map.put("SOFTWARE", softwareName);
			map.put("VERSION", String.valueOf(formatVersion));
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}

		if (writeBitmap) {
			// The PNG is written first because the text chunks are added to the finished file
			// afterwards. With writeBitmap false, the file must already hold the image. The
			// channel lock is released when the stream closes.
			FileOutputStream stream = new FileOutputStream(file);
			stream.getChannel().lock();
			try {
				// PNG is lossless, so the quality argument 0 has no effect.
				world.bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			} finally {
				stream.close();
			}
		}

		PngTextChunks.writeTextChunks(file, map);
	}

	public static void saveWorld(WobbleWorld world, File file) throws IOException {
		saveWorld(world, file, true);
	}

	public static synchronized void loadWorld(ContentResolver resolver, Uri uri, WobbleWorld world) throws IOException {
		try {
			world.sourceUri = uri;
			world.outputUri = uri;
			Bitmap bitmap = BitmapDecoder.decode(resolver, uri);
			HashMap<String, String> map = PngTextChunks.readTextChunks(resolver.openInputStream(uri));

			try {
				// A FileNotFoundException passes through unchanged; any other failure is reported
				// and turned into an IOException.
				fromXml(map.get("DESCRIPTION"), world, bitmap);
			} catch(FileNotFoundException e) {
				throw e;
			} catch (Exception e) {
				ExceptionReporter.report(e);
				throw new IOException(e.getMessage());
			}

			if (map.containsKey("VERSION")) {
				int version = Integer.parseInt(map.get("VERSION"));
				// A file from a newer format sets mirrored to true: for example, VERSION "2"
				// against formatVersion 1. A value of "1" sets it to false, and without the chunk
				// the field keeps its value. A non-numeric value throws NumberFormatException,
				// which the outer catch passes on.
				world.mirrored = version > formatVersion;
			}
		} catch (Throwable thrown) {
			// Passes on every exception as it is, such as the IOException above.
			throw rethrowUnchecked(thrown);
		}
	}
	
	public static boolean deleteEntry(Entry entry) {
		return new File(entry.uri.getPath()).delete();
	}

	public static Entry loadEntry(ContentResolver resolver, File file) {
		return readEntry(resolver, Uri.fromFile(file));
	}

	/**
	 * An unreadable file still yields an entry, marked loadFailed with a null title, so a list can
	 * show it. The title is also null when the chunk is absent, and timestamp stays 0 here.
	 */
	private static synchronized Entry readEntry(ContentResolver resolver, Uri uri) {
		Entry entry = new Entry();
		entry.uri = uri;
		try {
			HashMap<String, String> map = PngTextChunks
					.readTextChunks(resolver.openInputStream(uri));
			entry.title = map.get("TITLE");
		} catch (IOException e) {
			entry.loadFailed = true;
		}
		return entry;
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the Throwable leaves unchanged while callers
		// need not declare it. The RuntimeException return type lets callers write throw for flow
		// analysis.
		throw (T) thrown;
	}

	public static class Entry implements Parcelable {
		public Uri uri;
		public String title;
		public long timestamp;
		public boolean loadFailed;

		public static final Parcelable.Creator<Entry> CREATOR = new ExifStoreEntryCreator();

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// CREATOR must read the fields back in this same order. The URI travels as a string or
			// null, and the flag as one byte.
			dest.writeLong(timestamp);
			dest.writeString(title);
			dest.writeString(uri == null ? null : uri.toString());
			dest.writeByte((byte) (loadFailed ? 1 : 0));
		}
	}
}
