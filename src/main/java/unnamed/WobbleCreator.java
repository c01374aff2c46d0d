/*
 * Rebuilds a Wobble from a Parcel, reading fields in a fixed order: key, four centre and size
 * floats, the selected byte, then rotation, scale and alpha. Whatever writes the parcel must use
 * the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.android.wobble.model.Wobble;

public final class WobbleCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return createWobble(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return newWobbleArray(i);
	}

	private static Wobble createWobble(Parcel parcel) {
		Wobble wobble = new Wobble();
		wobble.key = Long.valueOf(parcel.readLong());
		// A key of -1 means there is no key and becomes null.
		if (wobble.key.longValue() == -1)
		{
			wobble.key = null;
		}
		// Java evaluates arguments left to right, so the four floats are read in parcel order.
		wobble.setCenterAndSize(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
		wobble.selected = parcel.readByte() == 1;
		wobble.rotation = parcel.readFloat();
		wobble.scale = parcel.readFloat();
		wobble.alpha = parcel.readFloat();
		return wobble;
	}

	private static Wobble[] newWobbleArray(int i) {
		return new Wobble[i];
	}
}
