/*
 * Keeps one manager per context scope, obtained through getInstance, which owns the InfoStore and
 * a single background sync thread. checkForUpdates queues an InfoSyncTask when no sync has
 * succeeded in the last 24 hours and the fetching flag is clear. The task hands its result to
 * applySyncResult. The store then updates itself and calls notifyListeners, so each registered
 * HomeRefreshListener hears onInfoChanged on that same thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dravadex.android.info.InfoActivity;
import com.dravadex.android.info.model.InfoItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class InfoManager extends ContextService {
	private static ContextScopedCache factory;
	static {
		factory = new InfoManagerFactory();
	}
	
	private ArrayList listeners;
	private ExecutorService executor;
	boolean fetching;
	InfoStore store;
	
	public static InfoManager getInstance(Context context) {
		return (InfoManager) factory.get(context);
	}
	
	InfoManager(Context context) {
		super(context);
		listeners = new ArrayList();
		fetching = false;
		store = new InfoStore(context, this);
		executor = Executors.newSingleThreadExecutor();
	}
	
	public final void checkForUpdates(Context context) {
		// 86400000 ms is 24 hours. A lastSync from 25 hours ago passes the time test and one from
		// 2 hours ago does not; a null lastSync passes it.
		if ((store.lastSync == null || store.lastSync.getTime() < System.currentTimeMillis() - 86400000) && !fetching) {
			// Set before queueing so that a second call in the meantime does not queue a
			// duplicate. InfoSyncTask clears it.
			fetching = true;
			executor.execute(new InfoSyncTask(this, context));
		}
	}

	@Override
	protected final void onFirstStart(Context context) {
		checkForUpdates(context);
	}
	
	public final synchronized void shutdown() {
		// shutdownNow interrupts a running sync before the database is closed.
		executor.shutdownNow();
		store.release();
	}
	
	final synchronized void applySyncResult(Context context, InfoSyncResult result) {
		if (context != null) {
			store.applySyncResult(context, result);
		}
	}
	
	public static void showToast(Context context, InfoItem item) {
		// Only an Activity can post to its UI thread here, so other contexts show no toast.
		if (context != null && context instanceof Activity) {
			((Activity)context).runOnUiThread(new InfoToastTask(context, item));
		}
	}
	
	public final boolean hasItems() {
		return !store.isEmpty();
	}
	
	public final boolean hasUnread() {
		return store.hasUnread();
	}
	
	public final void addListener(HomeRefreshListener listener) {
		listeners.add(listener);
	}
	
	public final void removeListener(HomeRefreshListener listener) {
		listeners.remove(listener);
	}
	
	public final InfoStore getStore() {
		return store;
	}
	
	public static void openInfo(Activity activity) {
		activity.startActivity(new Intent(activity, InfoActivity.class));
	}
	
	public final void notifyListeners() {
		// Listeners run in registration order on the caller's thread, which after a sync is the
		// executor thread.
		for (Iterator it = listeners.iterator(); it.hasNext(); ((HomeRefreshListener) it.next()).onInfoChanged()) {
			;
		}
	}
	
	public final void addItem(Context context, String id, String title, String message, String url, String urlTitle) {
		InfoItem item = new InfoItem();
		item.setId(id);
		item.setTitle(title);
		item.setMessage(message);
		item.setActionTitle(urlTitle);
		item.setActionUrl(url);
		store.addItem(context, item);
	}
}
