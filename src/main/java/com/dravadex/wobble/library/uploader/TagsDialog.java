package com.dravadex.wobble.library.uploader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dravadex.android.wobble2.R;

import unnamed.TagSelectListener;

/**
 * Shows the given tags as a list. A selection is handled by a TagSelectListener that gets this
 * dialog.
 */
public class TagsDialog extends DialogFragment {
	
	private String[] tags;
	
	public static String[] getTags(TagsDialog dialog){
		return dialog.tags;
	}
	
	public TagsDialog(String[] tags){
		super();
		this.tags = tags;
	}

	/**
	 * For the framework, which recreates the dialog with this constructor; the tags then come
	 * from the upload form it belongs to.
	 */
	public TagsDialog(){
		this(null);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (tags == null) tags = ((UploadFragment) getTargetFragment()).tags;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.tag_dialog_label);
		TagSelectListener tagSelectListener = new TagSelectListener(this);
		builder.setItems(tags, tagSelectListener);
		return builder.create();
	}
}
