/*
 * Shows an item's title as a long toast. InfoManager.showToast posts it to an Activity's UI
 * thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.dravadex.android.info.model.InfoItem;

final class InfoToastTask implements Runnable {
	private Context context;
	private InfoItem item;
	
	InfoToastTask(Context context, InfoItem item) {
		this.context = context;
		this.item = item;
	}
	@Override
	public final void run() {
		Toast.makeText(context, item.getTitle(), Toast.LENGTH_LONG).show();
	}
}
