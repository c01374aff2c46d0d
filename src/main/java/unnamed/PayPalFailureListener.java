/*
 * Dialog button handler that opens a help page in a browser picked through a chooser. The page
 * address is help_url with "paypal_failure" appended directly, so help_url must end where a page
 * name can follow, for example with a slash.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dravadex.android.licence.LicenceActivity;
import com.dravadex.android.wobble2.R;

public final class PayPalFailureListener implements DialogInterface.OnClickListener {

	private LicenceActivity activity;
	
	public PayPalFailureListener(LicenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.help_url) + "paypal_failure"));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.choose_browser)));
	}
}
