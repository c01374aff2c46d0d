package unnamed;

import com.dravadex.android.info.InfoActivity;
import com.dravadex.android.info.model.InfoItem;

/**
 * Marks the item the user opened as read, through the activity's helper, as a Runnable.
 */
public final class RemoveInfoItemRunnable implements Runnable
{
	private InfoActivity activity;
	private InfoItem item;

	public RemoveInfoItemRunnable(InfoActivity activity, InfoItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void run()
	{
		activity.helper.markRead(item);
	}
}
