/*
 * Decodes the image at a content URI off the UI thread, stores it in the crop activity, then posts
 * CropLoadedRunnable to the UI thread to show it. A missing file or a null decode result finishes
 * the activity instead.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.dravadex.android.crop.CropActivity;

import java.io.FileNotFoundException;

public final class BitmapLoaderThread extends Thread
{
	final CropActivity activity;
	/**
	 * Kept for CropLoadedRunnable, which reads the starting crop rectangle from its "rect" extra.
	 */
	final Intent resultIntent;
	private Uri sourceUri;

	public BitmapLoaderThread(CropActivity activity, Uri sourceUri, Intent resultIntent)
	{
		super();
		this.activity = activity;
		this.sourceUri = sourceUri;
		this.resultIntent = resultIntent;
	}

	@Override
	public final void run()
	{
		try
		{
			CropActivity.setBitmap(activity, BitmapDecoder.decode(activity.getContentResolver(), sourceUri));
			if (CropActivity.getBitmap(activity) == null)
			{
				activity.finish();
				return;
			}
			activity.runOnUiThread(new CropLoadedRunnable(this));
		} catch (FileNotFoundException fnfe)
		{
			activity.finish();
		}
	}
}
