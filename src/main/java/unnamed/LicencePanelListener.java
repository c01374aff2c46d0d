/*
 * Dispatches clicks on the licence screen's panels and buttons by identity. A paypalPanel click
 * logs a tracker event, then starts PayPalTask if an active network is connected and shows dialog
 * 5 if not. The premium panel logs an event and shows dialog 2, and help opens help_url through a
 * browser chooser. The activity field is package-visible because PayPalTask reaches the activity
 * through this listener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.dravadex.android.licence.LicenceActivity;
import com.dravadex.android.licence.view.PanelView;
import com.dravadex.android.wobble2.R;

public final class LicencePanelListener implements View.OnClickListener {
	final LicenceActivity activity;
	private PanelView paypalPanel;
	private PanelView premiumPanel;
	private Button closeButton;
	private Button helpButton;
	
	public LicencePanelListener(LicenceActivity activity, PanelView paypalPanel, PanelView premiumPanel, Button closeButton, Button helpButton) {
		this.activity = activity;
		this.paypalPanel = paypalPanel;
		this.premiumPanel = premiumPanel;
		this.closeButton = closeButton;
		this.helpButton = helpButton;
	}

	@Override
	public final void onClick(View v) {
		if (v == paypalPanel) {
			LicenceActivity.getTracker(this.activity).trackEvent("Licence", "paypal");
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        // getActiveNetworkInfo returns null when there is no network, so the null check has to
	        // come first.
	        if (netInfo != null && netInfo.isConnected()) {
	        	new PayPalTask(this).execute(new Void[0]);
	        } else {
	        	activity.showDialog(5);
	        }
		} else if (v == premiumPanel) {
			LicenceActivity.getTracker(this.activity).trackEvent("Licence", "premiumCode");
			this.activity.showDialog(2);
		} else if (v == closeButton) {
			this.activity.finish();
		} else if (v == helpButton) {
			activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.help_url))), this.activity.getString(R.string.choose_browser)));
		}
	}
}
