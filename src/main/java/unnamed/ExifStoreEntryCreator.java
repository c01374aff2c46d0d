package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.android.wobble.store.ExifStore;

public final class ExifStoreEntryCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return readEntry(parcel);
    }

    public final Object[] newArray(int size)
    {
        return createEntryArray(size);
    }

    /**
     * Fields are read in the fixed order timestamp, title, uri string, flag byte. The writer must use the
     * same order and types. A null uri string stays null, and only byte 1 means the load failed.
     */
    private static ExifStore.Entry readEntry(Parcel parcel)
    {
        ExifStore.Entry entry = new ExifStore.Entry();
        entry.timestamp = parcel.readLong();
        entry.title = parcel.readString();
        String uriString = parcel.readString();
        entry.uri = (uriString == null ? null : Uri.parse(uriString));
        entry.loadFailed = parcel.readByte() == 1;
        return entry;
    }

    private static ExifStore.Entry[] createEntryArray(int size)
    {
        return new ExifStore.Entry[size];
    }

}
