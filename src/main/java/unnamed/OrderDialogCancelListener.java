/*
 * When the dialog is cancelled, this cancels the preferences' pending task and starts a refresh.
 * If no task is set, the cancel does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravadex.android.wobble.preferences.WobblePreferences;

public final class OrderDialogCancelListener implements DialogInterface.OnCancelListener {
	private WobblePreferences preferences;

	public OrderDialogCancelListener(WobblePreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		if (preferences.task != null)
		{
			preferences.task.cancel(true);
			preferences.startRefresh();
		}
	}
}
