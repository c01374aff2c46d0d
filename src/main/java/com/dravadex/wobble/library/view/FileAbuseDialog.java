/*
 * Lists the reasons of abuse_reasons; picking one closes the dialog and hands its index on, while
 * cancel only closes it.
 */
package com.dravadex.wobble.library.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dravadex.android.wobble2.R;
import com.dravadex.wobble.library.details.DetailsFragment;

/**
 * Asks why a file is reported; the chosen reason goes to the details fragment.
 */
public class FileAbuseDialog extends DialogFragment implements DialogInterface.OnClickListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.report_abuse);
		builder.setItems(R.array.abuse_reasons, this);
		builder.setNegativeButton(R.string.cancel, null);
		return builder.create();
	}

	/**
	 * which indexes abuse_reasons; the target fragment, set by the caller, must be a
	 * DetailsFragment or the cast throws.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((DetailsFragment) getTargetFragment()).onReported(which);
	}
}
