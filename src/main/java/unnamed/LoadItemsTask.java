/*
 * Rebuilds the adapter's visible item list in the background, keeping item order, then on the UI
 * thread swaps it in, refreshes the grid and hides the loading panel.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

final class LoadItemsTask extends AsyncTask {
	private HomeAdapter adapter;

	LoadItemsTask(HomeAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		return loadVisibleItems();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onItemsLoaded((ArrayList) result);
	}

	private ArrayList loadVisibleItems() {
		ArrayList visibleItems = new ArrayList();				
		for (HomeItem item : adapter.items) {
			if (item.isVisible()) {
				visibleItems.add(item);
			}
		}				
		return visibleItems;
	}

	private void onItemsLoaded(ArrayList items) {
		adapter.visibleItems = items;
		adapter.notifyDataSetChanged();
		adapter.activity.loadingPanel.setVisibility(View.GONE);	
	}
}
