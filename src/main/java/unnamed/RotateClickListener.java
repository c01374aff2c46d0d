/*
 * Click handler that hands each click to CropActivity.rotate, so the rotation logic and state stay
 * in the activity.
 */
package unnamed;

import android.view.View;

import com.dravadex.android.crop.CropActivity;

public final class RotateClickListener implements View.OnClickListener
{
	private CropActivity activity;

	public RotateClickListener(CropActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		CropActivity.rotate(this.activity);
	}
}
