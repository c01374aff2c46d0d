/*
 * Runnable that reapplies the menu controller's visibility rules when posted to the UI thread.
 */
package unnamed;

final class MenuRefresher implements Runnable {
	private WobbleMenuController owner;

	MenuRefresher(final WobbleMenuController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.updateVisibility();
	}
}
