package unnamed;

import com.dravadex.android.info.InfoActivity;
import com.dravadex.android.info.model.InfoItem;

/**
 * Removes the item the user deleted, through the activity's helper, as a Runnable.
 */
public final class AddInfoItemRunnable implements Runnable
{
	private InfoActivity activity;
	private InfoItem item;

	public AddInfoItemRunnable(InfoActivity activity, InfoItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void run()
	{
		activity.helper.removeItem(item);
	}
}
