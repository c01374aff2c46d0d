/*
 * Shows an uploading message in a progress dialog. Cancelling the dialog calls cancelUpload on the
 * target, so the target must be the UploadFragment whose upload is running.
 */
package com.dravadex.wobble.library.uploader;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dravadex.android.wobble2.R;

public class UploadProgressDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.uploading));
		return dialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		
		((UploadFragment)getTargetFragment()).cancelUpload();
	}
}
