/*
 * Starts a background item reload and notifies the grid at once, before the reload finishes.
 */
package unnamed;

final class ReloadItemsRunnable implements Runnable {
	private HomeAdapter adapter;

	ReloadItemsRunnable(HomeAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		adapter.reloadItems();
		adapter.notifyDataSetChanged();
	}
}
