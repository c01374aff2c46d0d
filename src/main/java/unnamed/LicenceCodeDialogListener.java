/*
 * Submits the code typed into the licence code dialog. An empty box only shows an error toast.
 * Otherwise the activity is marked waiting, dialog 1 is shown and the licence manager schedules a
 * lookup of the code.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.dravadex.android.licence.LicenceActivity;
import com.dravadex.android.wobble2.R;

public final class LicenceCodeDialogListener implements DialogInterface.OnClickListener {

	private LicenceActivity activity;
	private EditText codeInput;
	
	public LicenceCodeDialogListener(LicenceActivity activity, EditText codeInput) {
		this.activity = activity;
		this.codeInput = codeInput;
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
		String code = codeInput.getText().toString();
		// TextUtils.isEmpty treats only null or zero-length text as empty, so a code made of
		// spaces is still submitted.
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(activity, R.string.invalid_code_error, Toast.LENGTH_LONG).show();
		} else {
			LicenceActivity.markWaiting(activity);
			activity.showDialog(1);
			LicenceActivity.getLicenceManager(activity).scheduleLookup(code);
		}
	}
}
