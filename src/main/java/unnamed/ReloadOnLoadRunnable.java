/*
 * Like ReloadItemsRunnable: begins a background reload, then refreshes the grid immediately.
 */
package unnamed;

final class ReloadOnLoadRunnable implements Runnable {
	private HomeAdapter adapter;

	ReloadOnLoadRunnable(HomeAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		adapter.reloadItems();
		adapter.notifyDataSetChanged();
	}
}
