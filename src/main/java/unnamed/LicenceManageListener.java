/*
 * Dialog button handler that opens the licence manager's console for the activity, whatever button
 * index it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravadex.android.licence.LicenceActivity;

public final class LicenceManageListener implements DialogInterface.OnClickListener {

	private LicenceActivity activity;
	
	public LicenceManageListener(LicenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		LicenceActivity.getLicenceManager(activity).openConsole(activity);
	}
}
