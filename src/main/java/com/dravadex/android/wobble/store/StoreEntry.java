/*
 * Lets an entry with key, name and uri travel in a Parcel, with CREATOR rebuilding it.
 */
package com.dravadex.android.wobble.store;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntryParcelableCreator;

public class StoreEntry implements Parcelable {
	public Long key;
	public String name;
	public Uri uri;

	public static final Parcelable.Creator<StoreEntry> CREATOR = new EntryParcelableCreator();

	/**
	 * 0: the entry holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// A null key is written as -1. The order key, name, uri has to match what CREATOR reads.
		dest.writeLong(key == null ? -1 : key.longValue());
		dest.writeString(name);
		// The uri goes as text, and a null uri as a null string.
		dest.writeString(uri == null ? null : uri.toString());
	}
}
