/*
 * Turns a centre position and a size into an integer Rect. The setters only store values;
 * updateBounds then derives bounds, width and height, so call it after either setter.
 */
package unnamed;

import android.graphics.Rect;

public final class WobbleBounds {
	private float halfHeight;
	private float posX;
	private float posY;
	private float halfWidth;
	public Rect bounds = new Rect();
	public int width;
	public int height;

	public WobbleBounds() {
	}

	public final void setPosition(FloatPair position) {
		posX = position.x;
		posY = position.y;
	}

	/**
	 * The argument is halved here, so it is a full size: 40 by 20 gives half extents of 20 and 10.
	 */
	public final void setHalfSize(FloatPair halfsize) {
		halfWidth = halfsize.x / 2.0F;
		halfHeight = halfsize.y / 2.0F;
	}

	public final void updateBounds() {
		// Adding 0.5 before the cast rounds positive values: a centre x of 100 with a half width
		// of 20.25 gives left (int)80.25 = 80.
		bounds.set((int)((posX - halfWidth) + 0.5F),
				   (int)((posY - halfHeight) + 0.5F),
				   (int)((posX + halfWidth) + 0.5F),
				   (int)((posY + halfHeight) + 0.5F));
		width = bounds.width();
		height = bounds.height();
	}
}
