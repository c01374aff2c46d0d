/*
 * Click handler that flips the crop activity's ratio-lock flag and then passes the new value to
 * the crop view, so the view gets the updated value.
 */
package unnamed;

import android.view.View;

import com.dravadex.android.crop.CropActivity;

public final class RatioLockClickListener implements View.OnClickListener
{
	private CropActivity activity;

	public RatioLockClickListener(CropActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		CropActivity.setRatioLocked(this.activity, !CropActivity.isRatioLocked(this.activity));
		CropActivity.getCropView(this.activity).setRatioLock(CropActivity.isRatioLocked(this.activity));
	}
}
