/*
 * Click handler for the crop screen that reports RESULT_CANCELED with no data and closes the
 * activity.
 */
package unnamed;

import android.view.View;

import com.dravadex.android.crop.CropActivity;

public final class CancelClickListener implements View.OnClickListener
{
	private CropActivity activity;

	public CancelClickListener(CropActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.setResult(CropActivity.RESULT_CANCELED);
		this.activity.finish();
	}
}
