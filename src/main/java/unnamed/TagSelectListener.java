/*
 * Turns a click on row which of the tags dialog into a call on the dialog's target fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravadex.wobble.library.uploader.TagsDialog;
import com.dravadex.wobble.library.uploader.UploadFragment;

/**
 * A tag picked in the tags dialog goes into the upload form.
 */
public final class TagSelectListener implements DialogInterface.OnClickListener {
    private final TagsDialog dialog;

    public TagSelectListener(TagsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * which indexes the array that TagsDialog.getTags returns, so the rows shown must come from
     * that array in the same order. The target fragment must be an UploadFragment, or the cast
     * throws.
     */
    @Override
    public void onClick(DialogInterface di, int which) {
        ((UploadFragment) dialog.getTargetFragment()).onTagSelected(TagsDialog.getTags(dialog)[which]);
    }
}
