/*
 * Only dismisses; nothing in the dialog is read or saved, so unapplied changes are dropped.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Closes without applying. The bar is reset from the controller by prepareDialog on the next
 * showing.
 */
final class DismissDialogClickListener implements View.OnClickListener {

	private Dialog dialog;

	DismissDialogClickListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}

}
