/*
 * Runs on InfoManager's executor. It fetches items using the stored eTag, passes a non-null result
 * to the manager, and then clears the fetching flag so that checkForUpdates can queue another
 * sync.
 */
package unnamed;

import android.content.Context;

import com.dravadex.android.wobble2.R;

final class InfoSyncTask implements Runnable {

	private InfoManager manager;
	private Context context;
	
	InfoSyncTask(InfoManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}
	@Override
	public final void run() {
		InfoSyncResult result = InfoClient.fetch(context.getString(R.string.info_url), context.getString(R.string.app_code), context.getString(R.string.app_version), manager.store.getETag());
		if (context != null && result != null) {
			manager.applySyncResult(context, result);
		}
		manager.fetching = false;
	}
}
