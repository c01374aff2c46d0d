package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.android.info.model.InfoItem;

import java.util.Date;

public final class InfoItemParcelCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel p) {
		// Fields are read in a fixed order that must match how InfoItem writes them. Booleans
		// arrive as ints where 1 means true, and the date as epoch milliseconds.
		InfoItem item = new InfoItem();
		InfoItem.restoreCode(item, p.readInt());
		InfoItem.restoreImportant(item, p.readInt() == 1);
		InfoItem.restoreRead(item, p.readInt() == 1);
		InfoItem.restoreId(item, p.readString());
		InfoItem.restoreTitle(item, p.readString());
		InfoItem.restoreMessage(item, p.readString());
		InfoItem.restoreActionUrl(item, p.readString());
		InfoItem.restoreActionTitle(item, p.readString());
		InfoItem.restoreDate(item, new Date(p.readLong()));
		return item;
	}

	@Override
	public final Object[] newArray(int size) {
		return new InfoItem[size];
	}
}
