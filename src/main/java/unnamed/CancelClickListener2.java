package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Closes without applying. The bar is reset from the controller by prepareDialog on the next
 * showing.
 */
final class CancelClickListener2 implements View.OnClickListener {

	private Dialog dialog;

	CancelClickListener2(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}

}
