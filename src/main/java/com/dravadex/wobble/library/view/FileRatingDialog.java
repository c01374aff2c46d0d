/*
 * Builds the dialog used to rate a file: a five-star bar is placed in an alert dialog, OK hands
 * this fragment and the bar to a RatingClickListener, and Cancel has no listener.
 */
package com.dravadex.wobble.library.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.RatingBar;

import com.dravadex.android.wobble2.R;

import unnamed.RatingClickListener;

public class FileRatingDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.rating_dialog_title);

		RatingBar r = new RatingBar(getActivity());
		r.setNumStars(5);
		// Whole-star steps with a maximum of 5 keep the rating at 0 to 5 full stars.
		r.setStepSize(1.0f);
		r.setMax(5); 

		builder.setView(r);

		builder.setPositiveButton(android.R.string.ok, new RatingClickListener(this, r));
		builder.setNegativeButton(R.string.cancel, null);
		return builder.create();
	}
}
