/*
 * Handles a click in the order dialog: it shows dialog 2, reads the order number typed into the
 * dialog, and passes it to a new OrderRegistrationTask that redeems it in the background.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dravadex.android.wobble.preferences.WobblePreferences;
import com.dravadex.android.wobble2.R;

public final class OrderDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final WobblePreferences preferences;

	public OrderDialogClickListener(WobblePreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		preferences.showDialog(2);
		// This needs the clicked dialog to be an AlertDialog whose layout holds etOrderNumber; the
		// text is passed on as typed.
		String s = ((EditText)((AlertDialog)dialoginterface).findViewById(R.id.etOrderNumber)).getText().toString();
		(new OrderRegistrationTask(this)).execute(new String[] {
																s
		});
	}
}
