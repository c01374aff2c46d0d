package com.dravadex.android.wobble.store;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ExifStoreEntryCreator;

public class ExifStore$Entry implements Parcelable {
	public Uri uri;
	public String title;
	public long timestamp;
	public boolean loadFailed;

	public static final Parcelable.Creator<ExifStore$Entry> CREATOR = new ExifStoreEntryCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written in the order timestamp, title, uri, loadFailed. CREATOR has to read them
	 * back in exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timestamp);
		dest.writeString(title);
		dest.writeString(uri == null ? null : uri.toString());
		dest.writeByte((byte) (loadFailed ? 1 : 0));
	}
}
