/*
 * Holds one wobble's centre, size and display values and keeps an axis-aligned bounds rectangle in
 * step with the geometry. The class also writes these values to a Parcel. contains is an ellipse
 * hit test, clampToRect pushes the wobble back inside a rectangle, and overlaps compares bounds
 * boxes.
 */
package com.dravadex.android.wobble.model;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FloatPair;
import unnamed.WobbleCreator;

public class Wobble implements Parcelable {
    public static Parcelable.Creator CREATOR = new WobbleCreator();

	public Object tag;
    public float rotation;
    public float scale;
	public boolean selected;
    public float alpha;
    public FloatPair center;
    public FloatPair size;
    /**
     * Only setCenterAndSize and clampToBounds update this, so assigning center or size directly
     * leaves it stale for overlaps.
     */
    private RectF bounds;
    public Long key;
    /**
     * Set whenever geometry changes here; nothing in this class clears it.
     */
    public boolean dirty;

    public Wobble() {
        super();
        this.center = new FloatPair();
        this.size = new FloatPair();
        this.bounds = new RectF();
    }

    public final void setCenterAndSize(float x, float y, float width, float height) {
        this.center.set(x, y);
        this.size.set(width, height);
        // Example: centre (100,100) and size (40,20) give bounds (80,90,120,110).
        this.bounds.set(x - width / 2.0F, y - height / 2.0F, width / 2.0F + x, height / 2.0F + y);
        this.dirty = true;
    }

    public final boolean contains(float x, float y) {
        return this.normalizedDistance(x, y) <= 1.0F;
    }

    private float normalizedDistance(float x, float y) {
        // Sums each squared offset divided by its half-axis, so the result is at most 1 inside the
        // inscribed ellipse. For centre (100,100), size (40,20) and point (110,105), the result is
        // 0.5² + 0.5² = 0.5, a hit. A zero width or height yields infinity or NaN, so contains
        // returns false.
        return (x - this.center.x) * 2.0F / this.size.x * ((x - this.center.x) * 2.0F / this.size.x) +
                (y - this.center.y) * 2.0F / this.size.y * ((y - this.center.y) * 2.0F / this.size.y);
    }

    private boolean clampToBounds(float l, float t, float r, float b) {
        float width = this.size.x;
        float height = this.size.y;
        float mx = this.center.x - width / 2.0F;
        float my = this.center.y - height / 2.0F;
        boolean result;
        // Returns false and changes nothing when the box already fits.
        if (mx >= l && my >= t && mx + width <= r && my + height <= b) {
            result = false;
        } else {
            // Sides that are too large shrink to the rectangle's size first, then the centre
            // shifts. For example, with r = 100, a left edge at 85 and width 20, the right edge is
            // 105, so the centre moves to 90.
            if (width > r - l)
                width = this.size.x = r - l;

            if (height > b - t)
                height = this.size.y = b - t;

            if (mx < l)
                this.center.x = width / 2.0F + l;
            else if (mx + width > r)
                this.center.x = r - width / 2.0F;

            if (my < t)
                this.center.y = height / 2.0F + t;
            else if (my + height > b)
                this.center.y = b - height / 2.0F;

            this.bounds.set(this.center.x - width / 2.0F, this.center.y - height / 2.0F,
                    this.center.x + width / 2.0F, this.center.y + height / 2.0F);
            this.dirty = true;
            result = true;
        }

        return result;
    }

    public final boolean clampToRect(Rect rect) {
        return this.clampToBounds((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom);
    }

    public final boolean overlaps(Wobble other) {
        // Compares the bounding boxes, not the ellipses used by contains.
        return RectF.intersects(this.bounds, other.bounds);
    }

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A null key is written as -1, and tag and dirty are not written at all.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
        // All fields must stay in the order the creator reads them.
        out.writeLong(key == null ? -1L : key);
        out.writeFloat(center.x);
        out.writeFloat(center.y);
        out.writeFloat(size.x);
        out.writeFloat(size.y);
        out.writeByte((byte)(selected ? 1 : 0));
        out.writeFloat(rotation);
        out.writeFloat(scale);
        out.writeFloat(alpha);
	}
}
