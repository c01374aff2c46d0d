/*
 * When the fetch reports, sets a non-null bitmap on the owner's imageView. It then sends empty
 * message 0 to the container's handler, even when no bitmap arrived.
 */
package unnamed;

import android.os.Message;

final class ImageLoadHandler extends BitmapHandler {
	private ImageCreativeView owner;

	ImageLoadHandler(ImageCreativeView creativeView) {
		owner = creativeView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (bitmap != null) {
			owner.imageView.setImageBitmap(bitmap);
		}
		owner.getContainer().handler.sendEmptyMessage(0);
	}
}
