package unnamed;

import android.content.Intent;
import android.view.View;

import com.dravadex.android.crop.CropActivity;

public final class SaveClickListener implements View.OnClickListener
{
	private CropActivity activity;

	public SaveClickListener(CropActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent data = new Intent();
		data.putExtra("rect", CropActivity.getCropView(this.activity).getCropRect());
		data.putExtra("rotation", CropActivity.getRotation(this.activity));
		// The caller gets the crop rect under "rect" and the rotation under "rotation".
		this.activity.setResult(CropActivity.RESULT_OK, data);
		this.activity.finish();
	}
}
