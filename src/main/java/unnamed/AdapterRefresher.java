/*
 * Runnable posted to the UI thread that reloads the info activity's item list and redraws the
 * adapter.
 */
package unnamed;

final class AdapterRefresher implements Runnable {
	private InfoAdapter adapter;
	
	AdapterRefresher(InfoAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void run() {
		adapter.activity.items = adapter.activity.helper.getItems();
		adapter.notifyDataSetChanged();
	}
}
