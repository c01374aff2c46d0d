/*
 * Dispatches toolbar clicks by comparing the clicked view's identity against the menu controller's
 * button fields; a view matching none of them is ignored.
 */
package unnamed;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {
	private WobbleMenuController owner;

	ToolbarClickListener(final WobbleMenuController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		if (v == owner.addButton) {
			owner.controller.createWobble();
		}

		else if (v == owner.deleteButton) {
			owner.controller.removeSelected();
		}

		else if (v == owner.settingsButton) {
			owner.dialogs.showWobblinessDialog();
		}

		else if (v == owner.viewButton) {
			owner.actions.openViewer();
		}

		else if (v == owner.homeButton) {
			owner.actions.finishToHome();
		}
	}
}
