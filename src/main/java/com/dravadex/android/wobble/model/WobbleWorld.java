/*
 * Holds the editor's image state (source and output URIs, bitmap, crop rectangle, zoom, level) and
 * an ordered list of wobbles with one selection. It notifies registered WobbleWorldCallback
 * listeners after changes, with code 1 for a new bitmap, copied state or rotation, code 2 for a
 * new crop rectangle and code 3 for wobble list or selection changes. Only addWobble, removeWobble
 * and clearWobbles are synchronized.
 */
package com.dravadex.android.wobble.model;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BitmapDecoder;
import unnamed.FloatPair;
import unnamed.ObjectQueue;
import unnamed.WobbleWorldCallback;
import unnamed.WobbleWorldCreator;

public class WobbleWorld implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WobbleWorldCreator();

	public Uri sourceUri;
    public Uri outputUri;
    public float zoom;
    public boolean mirrored;
    public Long sourceId;
    public Long wallpaperId;

    public String name;
    public Bitmap bitmap;
	public Rect cropRect;

	public ArrayList<Wobble> wobbles;

	public Wobble selected;
    public int level;
    /**
     * Listeners are called in iteration order on whichever thread made the change.
     */
    private ObjectQueue listeners;

    public WobbleWorld() {
        super();
        this.cropRect = new Rect();
        // reset restores these defaults except level, which it leaves alone.
        this.zoom = 0.5F;
        this.name = "";
        this.mirrored = false;
        this.wobbles = new ArrayList<Wobble>();
        this.level = 0;
        this.listeners = new ObjectQueue();
    }

    public final void addListener(WobbleWorldCallback listener) {
        this.listeners.add(listener);
    }

	public final synchronized void addWobble(Wobble wobble) {
        this.wobbles.add(wobble);
        this.notifyListeners(3);
    }

    public final Wobble getTopWobble() {
        // Returns the last added wobble, or null when the list is empty.
        return this.wobbles.isEmpty() ? null : this.wobbles.get(this.wobbles.size() - 1);
    }

    public final synchronized void removeWobble(Wobble wobble) {
		this.wobbles.remove(wobble);

		// A selected wobble is deselected through setSelected, which sends the code 3
		// notification, so each branch sends exactly one.
		if (wobble.selected) {
            this.setSelected(null);
        } else {
            this.notifyListeners(3);
        }

	}

    public final synchronized void clearWobbles() {
        this.wobbles.clear();
        // Listeners get code 3 twice: once from setSelected and once below.
        this.setSelected(null);
        this.notifyListeners(3);
    }

	public final void setSelected(Wobble wobble) {
        // The old selection's flag is cleared first, so only the new wobble keeps its flag.
        if (this.selected != null)
            this.selected.selected = false;

		this.selected = wobble;

		if (this.selected != null)
			this.selected.selected = true;

		this.notifyListeners(3);
	}

	public final Wobble findWobbleAt(FloatPair point) {
		Wobble wobble = null;

		// Scans from index 0, so among overlapping wobbles the earliest added wins, the opposite
		// end from getTopWobble. Returns null when no wobble contains the point.
		for (int w = 0; w < this.wobbles.size(); w++) {
			if (this.wobbles.get(w).contains(point.x, point.y)) {
				wobble = this.wobbles.get(w);
                break;
			}
		}

		return wobble;
	}

    public final void copyFrom(com.dravadex.android.wobble.model.WobbleWorld source) {
        this.sourceUri = source.sourceUri;
        this.outputUri = source.outputUri;
        this.zoom = source.zoom;
        this.mirrored = source.mirrored;
        this.sourceId = source.sourceId;
        this.wallpaperId = source.wallpaperId;
        this.name = source.name;
        // This is a shallow copy: the bitmap and the Wobble objects are shared with source, while
        // cropRect is copied into this world's own Rect. selected and level are not copied.
        this.bitmap = source.bitmap;
        this.cropRect.set(source.cropRect);

        this.wobbles.clear();
        Iterator iterator = source.wobbles.iterator();

        while (iterator.hasNext()) {
            Wobble wobble = (Wobble)iterator.next();
            this.wobbles.add(wobble);
        }

        this.notifyListeners(1);
    }

	public final void setBitmap(Bitmap bitmap, Rect cropRect) {
        // A null bitmap is ignored and sends no notification. A different old bitmap is recycled,
        // so callers must not use it afterwards; passing the current bitmap again skips recycling.
        if (bitmap != null) {
            if (this.bitmap != null && this.bitmap != bitmap) {
                this.bitmap.recycle();
            }

            // A null crop covers the whole bitmap, so an 800×600 bitmap gives (0,0,800,600).
            this.cropRect = cropRect == null ? new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()) : cropRect;
            this.bitmap = bitmap;
            this.notifyListeners(1);
        }
    }

	public final void setCropRect(Rect cropRect) {
        // A null crop requires a bitmap to be set already, because its size is read.
        this.cropRect = cropRect == null ? new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()) : cropRect;
        this.notifyListeners(2);
    }

	public final void reset() {
		this.sourceUri = null;
		this.outputUri = null;
		this.zoom = 0.5F;
		this.mirrored = false;
		this.sourceId = null;
		this.wallpaperId = null;
		this.name = "";

		if (this.bitmap != null) {
			// The bitmap reference is dropped without being recycled.
			this.bitmap=null;
		}

		this.clearWobbles();
	}

    public final void dispose() {
        // Listeners are cleared before reset, so the notifications from clearWobbles reach no one.
        this.listeners.clear();
        this.reset();
    }

	private void notifyListeners(final int flags) {
		if (this.listeners != null) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                WobbleWorldCallback listener = (WobbleWorldCallback)iterator.next();
				listener.onWorldUpdated(this, flags);
			}
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Null ids are written as -1. The bitmap, mirrored, the selection and the listeners are
		// not written.
		out.writeLong(sourceId == null ? -1L : sourceId);
        out.writeLong(wallpaperId == null ? -1L : wallpaperId);
        out.writeString(name);
        out.writeParcelable(sourceUri, flags);
        out.writeParcelable(outputUri, flags);
        out.writeParcelable(cropRect, flags);
        out.writeFloat(zoom);
        out.writeList(wobbles);
        out.writeInt(level);

	}

    public final void setLevel(int newLevel) {
        // delta is taken from the stored level before the update, so the same level again
        // rotates nothing.
        int delta = newLevel - this.level;
        this.level = newLevel;

        if (delta != 0 && this.bitmap != null) {
            // Example: moving from level 1 to 3 rotates by 2, and from 3 to 0 rotates by −3.
            this.bitmap = BitmapDecoder.rotate(this.bitmap, delta);
            this.notifyListeners(1);
        }

    }
}
