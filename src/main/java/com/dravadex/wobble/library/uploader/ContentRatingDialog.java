/*
 * Shows the ratings of content_rating_array as a list; a tap closes the dialog and passes the
 * chosen index to the target fragment.
 */
package com.dravadex.wobble.library.uploader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dravadex.android.wobble2.R;

/**
 * Asks for the content rating of a public upload; the choice goes back to the upload form.
 */
public class ContentRatingDialog extends DialogFragment implements DialogInterface.OnClickListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.pref_content_rating);
		builder.setItems(R.array.content_rating_array, this);
		return builder.create();
	}

	/**
	 * which is the index in content_rating_array; the target fragment set by the caller must be an
	 * UploadFragment or the cast fails.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((UploadFragment) getTargetFragment()).onRatingSelected(which);
	}
}
