/*
 * Handles the close, register and manage buttons of the licence screen, telling them apart by
 * identity with the views given to the constructor. Close finishes the activity. Register and
 * manage first log a tracker event under "Licence", then open the registration or the console
 * through the licence manager. Other views are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.dravadex.android.licence.LicenceActivity;

public final class LicenceButtonListener implements View.OnClickListener {

	private LicenceActivity activity;
	private Button manageButton;
	private Button registerButton;
	private Button closeButton;
	
	public LicenceButtonListener(LicenceActivity activity, Button closeButton, Button registerButton, Button manageButton) {
		this.activity = activity;
		this.closeButton = closeButton;
		this.registerButton = registerButton;
		this.manageButton = manageButton;
	}

	@Override
	public final void onClick(View v) {
		if (v == closeButton) {
			activity.finish();
		} else if (v == registerButton) {
			LicenceActivity.getTracker(this.activity).trackEvent("Licence", "registerOwner");
			LicenceActivity.getLicenceManager(this.activity).openRegistration(this.activity);
		} else if (v == manageButton) {
			LicenceActivity.getTracker(this.activity).trackEvent("Licence", "manageLicence");
			LicenceActivity.getLicenceManager(this.activity).openConsole(this.activity);
		}
	}
}
