package unnamed;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;

public final class WobbleWorldCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return createWorld(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return newWorldArray(i);
	}

	/**
	 * Reads fields in the order the writer wrote them; any reordering shifts every later field.
	 */
	private static WobbleWorld createWorld(Parcel parcel) {
		WobbleWorld wobbleworld = new WobbleWorld();
		wobbleworld.sourceId = Long.valueOf(parcel.readLong());
		// -1 encodes a null sourceId. wallpaperId below follows the same rule.
		if (wobbleworld.sourceId.equals(Long.valueOf(-1L)))
		{
			wobbleworld.sourceId = null;
		}
		wobbleworld.wallpaperId = Long.valueOf(parcel.readLong());
		if (wobbleworld.wallpaperId.equals(Long.valueOf(-1L)))
		{
			wobbleworld.wallpaperId = null;
		}
		wobbleworld.name = parcel.readString();
		wobbleworld.sourceUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
		wobbleworld.outputUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
		wobbleworld.cropRect = (Rect)parcel.readParcelable(Rect.class.getClassLoader());
		wobbleworld.zoom = parcel.readFloat();
		// Wobble's class loader is passed so the parceled Wobble elements can be recreated.
		wobbleworld.wobbles = parcel.readArrayList(Wobble.class.getClassLoader());
		wobbleworld.level = parcel.readInt();
		return wobbleworld;
	}

	private static WobbleWorld[] newWorldArray(int i) {
		return new WobbleWorld[i];
	}
}
