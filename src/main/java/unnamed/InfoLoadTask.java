/*
 * Loads the info screen's data in the background, setting the activity's tracker, store, adapter,
 * helper and item list. On the UI thread it then attaches the adapter and an empty-list message.
 * If the task was cancelled, the store is shut down instead.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.TextView;

import com.dravadex.android.info.InfoActivity;

public final class InfoLoadTask extends AsyncTask
{
	private InfoActivity activity;

	public InfoLoadTask(InfoActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return loadInfo();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		showResult();
	}

	private Void loadInfo()
	{
		activity.tracker = AnalyticsService.createInstance(activity.getApplicationContext());
		activity.store = InfoManager.getInstance(activity.getApplicationContext());
		activity.adapter = new InfoAdapter(activity);
		// The adapter is registered as a store listener before checkForUpdates starts.
		activity.store.addListener(activity.adapter);
		activity.store.checkForUpdates(activity);
		activity.helper = activity.store.getStore();
		activity.items = activity.helper.getItems();
		return null;
	}

	private void showResult()
	{
		if (isCancelled())
		{
			activity.store.shutdown();
			return;
		} else
		{
			activity.needsCleanup = true;
			activity.tracker.contextCreated(activity);
			activity.setListAdapter(activity.adapter);
			// The list shows this TextView, with the no_info string, when the adapter has no rows.
			TextView text = new TextView(activity);
			text.setText(com.dravadex.android.wobble2.R.string.no_info);
			activity.getListView().setEmptyView(text);
			// Hides the indeterminate progress indicator once the list is in place.
			activity.setProgressBarIndeterminateVisibility(false);
			return;
		}
	}
}
