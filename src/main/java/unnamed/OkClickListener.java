/*
 * Applies the pin dialog on OK: the seek bar position is turned back into a scale fraction, passed
 * to the controller with the apply-all flag, and the dialog is dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

final class OkClickListener implements View.OnClickListener {

	private DialogFactory owner;
	private SeekBar bar;
	private CheckBox applyAll;
	private Dialog dialog;

	OkClickListener(final DialogFactory owner, final SeekBar bar, final CheckBox applyAll,
			final Dialog dialog) {
		this.owner = owner;
		this.bar = bar;
		this.applyAll = applyAll;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		// The float cast avoids integer division: progress 35 of max 100 gives 0.35, where int
		// division would give 0.
		owner.controller.setWobbleScale((float) bar.getProgress() / bar.getMax(), applyAll
				.isChecked());
		dialog.dismiss();
	}

}
