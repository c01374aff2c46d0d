/*
 * Inflates the toolbar from its stub, stores each button and spacer in the menu controller, gives
 * all five buttons the controller's shared click listener, marks the toolbar inflated, and applies
 * the current visibility.
 */
package unnamed;

import android.widget.ImageButton;

import com.dravadex.android.wobble2.R;

final class ToolbarInflater implements Runnable {
	private WobbleMenuController owner;

	ToolbarInflater(final WobbleMenuController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// A ViewStub can be inflated only once; the controller's pending and inflated flags keep
		// this runnable from being posted a second time.
		owner.toolbarView = owner.toolbarStub.inflate();
		owner.viewButton = (ImageButton) owner.toolbarView.findViewById(R.id.btnView);
		owner.addButton = (ImageButton) owner.toolbarView.findViewById(R.id.btnAdd);
		owner.deleteButton = (ImageButton) owner.toolbarView.findViewById(R.id.btnDelete);
		owner.deleteSpacer = owner.toolbarView.findViewById(R.id.spDelete);
		owner.settingsButton = (ImageButton) owner.toolbarView.findViewById(R.id.btnSettings);
		owner.settingsSpacer = owner.toolbarView.findViewById(R.id.spSettings);
		owner.homeButton = (ImageButton) owner.toolbarView.findViewById(R.id.btnHome);
		// All buttons share one listener, which tells them apart by comparing against the fields
		// just assigned.
		owner.viewButton.setOnClickListener(owner.clickListener);
		owner.addButton.setOnClickListener(owner.clickListener);
		owner.deleteButton.setOnClickListener(owner.clickListener);
		owner.settingsButton.setOnClickListener(owner.clickListener);
		owner.homeButton.setOnClickListener(owner.clickListener);
		// Set before updateVisibility, which touches the toolbar fields only when this flag is
		// true.
		owner.toolbarInflated = true;

		owner.updateVisibility();
	}
}
