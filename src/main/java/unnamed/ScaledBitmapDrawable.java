/*
 * BitmapDrawable that reports the bitmap's size times the screen density, rounded half up; e.g. a
 * 20-pixel width at density 1.5 reports 30.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 缩放的图片资源载体
 */
final class ScaledBitmapDrawable extends BitmapDrawable {
	/**
	 * The density is read once, when the drawable is created.
	 */
	private float scale = PapayaManager.density;

	public ScaledBitmapDrawable(Bitmap b) {
		super(b);
	}

	@Override
	public final int getIntrinsicHeight() {
		return (int) (super.getIntrinsicHeight() * scale + 0.5F);
	}

	@Override
	public final int getIntrinsicWidth() {
		return (int) (super.getIntrinsicWidth() * scale + 0.5F );
	}
}
