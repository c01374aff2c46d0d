/*
 * Keeps the wobbliness seek bar's secondary progress in step with the apply-all check box: checked
 * shows the world scale, unchecked the current scale, each as a percentage.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.SeekBar;

final class ApplyAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	private DialogFactory owner;

	private SeekBar bar;

	ApplyAllCheckListener(final DialogFactory owner, final SeekBar bar) {
		this.owner = owner;
		this.bar = bar;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (isChecked) {
			// Scales are fractions scaled to the bar's 0–100 range; 0.357 becomes 35 because the
			// int cast truncates.
			bar.setSecondaryProgress((int) (owner.controller.getWorldScale() * 100));
		} else {
			bar.setSecondaryProgress((int) (owner.controller.getCurrentScale() * 100));
		}
	}
}
