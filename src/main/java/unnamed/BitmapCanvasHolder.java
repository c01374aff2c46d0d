package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.nio.ShortBuffer;

/**
 * Holds a bitmap, a canvas and an index buffer, and releases them together.
 */
final class BitmapCanvasHolder {
	ShortBuffer indexBuffer;
	Bitmap bitmap;
	Canvas canvas;

	/**
	 * The canvas reference is dropped before the bitmap is recycled. A repeated call skips the
	 * recycle because the field is nulled.
	 */
	public final void release() {
		canvas = null;
		if(bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		indexBuffer = null;
	}
}
