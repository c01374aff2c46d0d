package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.android.wobble.store.Store$Entry;

public final class EntryParcelableCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        Store$Entry entry = new Store$Entry();
        entry.key = Long.valueOf(parcel.readLong());
        if(entry.key != null && entry.key.longValue() < 0L)
            entry.key = null;
        entry.name = parcel.readString();
        String s = parcel.readString();
        entry.uri = s != null ? Uri.parse(s) : null;
        return entry;
    }

    public final Object[] newArray(int i) {
        return new Store$Entry[i];
    }
}
