/*
 * Routes a choice in the image-source list to the editor's result handler: index 0 picks an image,
 * index 1 captures a photo, and any other index does nothing.
 */
package unnamed;

import android.content.DialogInterface;

final class ImageSourceListener implements DialogInterface.OnClickListener {
	private DialogFactory owner;

	ImageSourceListener(final DialogFactory owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case 0:
			owner.editor.resultHandler.pickImage();
			break;
		case 1:
			owner.editor.resultHandler.capturePhoto();
			break;
		}
	}
}
