/*
 * Builds and refreshes the editor's dialogs by numeric id: createDialog maps each id to a
 * progress, list, pin-wobbliness or wallpaper dialog, and prepareDialog re-reads the controller's
 * scales into the pin dialog before it is shown. The listeners it creates keep a reference to this
 * factory and read its editor and controller fields only when they fire, so after release() nulls
 * both fields any later callback through them would fail. A static helper URL-encodes text as
 * UTF-8 with spaces written as %20.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.dravadex.android.wobble.edit.WobbleEditor;
import com.dravadex.android.wobble2.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class DialogFactory {

	/**
	 * These ids go to editor.showDialog and come back into createDialog and prepareDialog, so each
	 * must stay distinct.
	 */
	static final int DIALOG_PIN_WOBBLINESS = 2;
	static final int DIALOG_IMAGE_SOURCE = 7;
	static final int DIALOG_WALLPAPER_NOT_AVAILABLE = 10;
	static final int DIALOG_WALLPAPER_CREDITS_DEPLETED = 11;
	static final int DIALOG_WALLPAPER_CONFIRM = 12;
	static final int DIALOG_PROGRESS_SAVING = 1013;
	static final int DIALOG_PROGRESS_BUSY = 1014;

	/**
	 * Package-private so the listener classes can reach the editor and controller through their
	 * owner.
	 */
	WobbleEditor editor;

	WobbleEditorController controller;

	public DialogFactory(final WobbleEditor editor, final WobbleEditorController controller) {
		this.editor = editor;
		this.controller = controller;
	}

	public final void showWobblinessDialog() {
		editor.showDialog(DIALOG_PIN_WOBBLINESS);
	}

	public static String encodeUrl(final String toEncode) {
		return encodeUrlWithCharset(toEncode, "UTF-8");

	}

	private static String encodeUrlWithCharset(final String toEncode,
			final String charsetName) {
		try {
			// URLEncoder writes spaces as '+', so they are swapped for %20; a literal '+' is
			// already encoded as %2B and is left alone, e.g. "a b+c" gives "a+b%2Bc" and then
			// "a%20b%2Bc".
			return URLEncoder.encode(toEncode, charsetName).replace("+", "%20");

		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			throw new AssertionError("URL encoding failed for: " + toEncode);
		}
	}

	/**
	 * An id not listed below leaves dialog null, and null is returned.
	 */
	public final Dialog createDialog(final int id) {
		Dialog dialog = null;
		switch (id) {

		case DIALOG_PIN_WOBBLINESS:
			dialog = createWobblinessDialog();
			break;

		case DIALOG_PROGRESS_BUSY:
			final ProgressDialog progressDialog = new ProgressDialog(editor);
			progressDialog.setMessage(editor.getString(R.string.preparing));
			dialog = progressDialog;
			break;

		case DIALOG_PROGRESS_SAVING:
			final ProgressDialog progressSaving = new ProgressDialog(editor);
			progressSaving.setMessage(editor.getString(R.string.saving));
			dialog = progressSaving;
			break;

		case DIALOG_IMAGE_SOURCE:

			AlertDialog.Builder builder = new AlertDialog.Builder(editor);
			builder.setTitle(editor.getString(R.string.image));
			// The item order matters: ImageSourceListener treats index 0 as load-from-file and
			// index 1 as capture.
			builder.setItems(new String[] { editor.getString(R.string.load_from_file),
					editor.getString(R.string.capture_image) }, new ImageSourceListener(this));

			dialog = builder.create();
			break;

		case DIALOG_WALLPAPER_NOT_AVAILABLE:
			dialog = WallpaperHelper.createNotInstalledDialog(editor);
			break;

		case DIALOG_WALLPAPER_CREDITS_DEPLETED:
			dialog = WallpaperHelper.createLimitDialog(editor, new WallpaperLimitListener(this));
			break;

		case DIALOG_WALLPAPER_CONFIRM:
			dialog = WallpaperHelper.createConfirmDialog(editor, new WallpaperConfirmListener(this));
			break;
		}
		return dialog;
	}

	private Dialog createWobblinessDialog() {
		final Dialog dialog = new Dialog(editor);

		dialog.setTitle(editor.getString(R.string.wobbliness));
		dialog.setContentView(R.layout.pin);

		SeekBar seekBarWorld = (SeekBar) dialog.findViewById(R.id.seekBar);
		CheckBox cbApplyAll = (CheckBox) dialog.findViewById(R.id.cbApplyAll);
		// The box is checked before the listener is attached, so this initial state does not
		// trigger ApplyAllCheckListener.
		cbApplyAll.setChecked(true);
		cbApplyAll.setOnCheckedChangeListener(new ApplyAllCheckListener(this, seekBarWorld));

		Button okButton = (Button) dialog.findViewById(R.id.okBtn);
		// The OK listener keeps the bar and box and reads their values only at click time.
		okButton.setOnClickListener(new OkClickListener(this, seekBarWorld, cbApplyAll, dialog));

		Button cancelButton = (Button) dialog.findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new DismissDialogClickListener(dialog));

		return dialog;
	}

	/**
	 * Only the pin dialog needs refreshing each time it is shown; other ids pass through
	 * untouched.
	 */
	public final void prepareDialog(final int id, final Dialog dialog) {
		switch (id) {
		case DIALOG_PIN_WOBBLINESS:
			updateSeekBars(dialog);
			break;

		}
	}

	private void updateSeekBars(final Dialog pinDialog) {
		final SeekBar sbSelected = (SeekBar) pinDialog.findViewById(R.id.seekBar);

		// A maximum of 100 makes progress a percentage; OkClickListener divides by getMax to get
		// back the fraction.
		sbSelected.setMax(100);
		// For example, a current scale of 0.5 places the thumb at 50.
		sbSelected.setProgress((int) (controller.getCurrentScale() * 100));

		CheckBox cbApplyAll = (CheckBox) pinDialog.findViewById(R.id.cbApplyAll);
		// The secondary mark follows the box's current state, matching what ApplyAllCheckListener
		// sets on each toggle.
		if (cbApplyAll.isChecked()) {
			sbSelected.setSecondaryProgress((int) (controller.getWorldScale() * 100));
		} else {
			sbSelected.setSecondaryProgress((int) (controller.getCurrentScale() * 100));
		}
	}

	public final void release() {
		controller = null;
		editor = null;
	}

	private DialogFactory() {
	}

}
