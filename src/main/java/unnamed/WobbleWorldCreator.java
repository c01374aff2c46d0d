/*
 * Rebuilds a WobbleWorld from a Parcel in a fixed order: source id, wallpaper id, name, source and
 * output Uris, crop Rect, zoom, the wobble list, then level. Whatever writes the parcel must use
 * the same order and types.
 */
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

	private static WobbleWorld createWorld(Parcel parcel) {
		WobbleWorld world = new WobbleWorld();
		world.sourceId = Long.valueOf(parcel.readLong());
		// A value of -1 means there is no id and becomes null; wallpaperId below follows the same
		// rule.
		if (world.sourceId.equals(Long.valueOf(-1L)))
		{
			world.sourceId = null;
		}
		world.wallpaperId = Long.valueOf(parcel.readLong());
		if (world.wallpaperId.equals(Long.valueOf(-1L)))
		{
			world.wallpaperId = null;
		}
		world.name = parcel.readString();
		world.sourceUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
		world.outputUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
		world.cropRect = (Rect)parcel.readParcelable(Rect.class.getClassLoader());
		world.zoom = parcel.readFloat();
		// The list is read with Wobble's class loader, so its Wobble entries can be unparcelled.
		world.wobbles = parcel.readArrayList(Wobble.class.getClassLoader());
		world.level = parcel.readInt();
		return world;
	}

	private static WobbleWorld[] newWorldArray(int i) {
		return new WobbleWorld[i];
	}
}
