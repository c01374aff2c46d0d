/*
 * Runs on the UI thread once BitmapLoaderThread has a bitmap, hands it and the starting rectangle
 * to the crop view, applies any stored rotation, and dismisses the progress dialog.
 */
package unnamed;

import android.graphics.Rect;

import com.dravadex.android.crop.CropActivity;

final class CropLoadedRunnable implements Runnable
{
	private BitmapLoaderThread loader;

	CropLoadedRunnable(BitmapLoaderThread loader)
	{
		this.loader = loader;
	}

	@Override
	public final void run()
	{
		// If the progress dialog is no longer showing or no bitmap is set, the crop view is left
		// untouched.
		if (!loader.activity.progressDialog.isShowing() || CropActivity.getBitmap(loader.activity) == null)
		{
			return;
		} else
		{
			CropActivity.getCropView(loader.activity).setSrc(CropActivity.getBitmap(loader.activity));
			CropActivity.getCropView(loader.activity).setRect((Rect) loader.resultIntent.getExtras().getParcelable("rect"));
			CropActivity.getCropView(loader.activity).invalidate();
			// A rotation of 0 means no turn, so rotateBitmap is called only for other values.
			if (CropActivity.getRotation(loader.activity) != 0)
			{
				CropActivity.getCropView(loader.activity).rotateBitmap(CropActivity.getRotation(loader.activity));
			}
			loader.activity.progressDialog.dismiss();
			return;
		}
	}
}
