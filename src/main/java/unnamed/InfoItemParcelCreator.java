/*
 * Rebuilds an InfoItem from a Parcel by reading fields in a fixed order: code, the important and
 * read flags as ints, five strings, then the date in milliseconds. Whatever writes the parcel must
 * use exactly this order, and the row id is not restored.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.android.info.model.InfoItem;

import java.util.Date;

public final class InfoItemParcelCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel p) {
		InfoItem item = new InfoItem();
		item.setCode(p.readInt());
		item.setImportant(p.readInt() == 1);
		item.setRead(p.readInt() == 1);
		item.setId(p.readString());
		item.setTitle(p.readString());
		item.setMessage(p.readString());
		item.setActionUrl(p.readString());
		item.setActionTitle(p.readString());
		item.setDate(new Date(p.readLong()));
		return item;
	}

	@Override
	public final Object[] newArray(int size) {
		return new InfoItem[size];
	}
}
