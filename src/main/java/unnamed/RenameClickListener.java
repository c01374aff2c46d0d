/*
 * When the dialog button is pressed, asks the StoreActivity to save the given entry under the text
 * typed into the EditText.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dravadex.android.wobble.store.ExifStore;
import com.dravadex.android.wobble.store.StoreActivity;

public final class RenameClickListener implements DialogInterface.OnClickListener {
    private EditText input;
    private StoreActivity activity;
    private ExifStore.Entry entry;

    public RenameClickListener(EditText editText, StoreActivity activity, ExifStore.Entry entry) {
        this.input = editText;
        this.activity = activity;
        this.entry = entry;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, so it reflects the final edit; it is passed on as typed,
        // even if empty.
        String value = this.input.getText().toString();
        this.activity.saveEntryAs(this.entry, value);
    }
}
