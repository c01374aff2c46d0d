/*
 * Rebuilds a StoreEntry from a Parcel by reading, in this order, a long key, a name and a uri
 * string. The writer must use the same order.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.android.wobble.store.StoreEntry;

public final class EntryParcelableCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        StoreEntry entry = new StoreEntry();
        entry.key = Long.valueOf(parcel.readLong());
        // A negative stored key means "no key": a stored -1 comes back as null.
        if(entry.key != null && entry.key.longValue() < 0L)
            entry.key = null;
        entry.name = parcel.readString();
        String uriString = parcel.readString();
        // A null uri string gives a null uri.
        entry.uri = uriString != null ? Uri.parse(uriString) : null;
        return entry;
    }

    public final Object[] newArray(int size) {
        return new StoreEntry[size];
    }
}
