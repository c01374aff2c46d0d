/*
 * An ArrayAdapter holding the actions offered for one store entry in a select-dialog list; the
 * list shows each DialogAction's toString label.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dravadex.android.wobble.store.ExifStore;

final class ActionAdapter extends ArrayAdapter {
    public ActionAdapter(Context context) {
        super(context, android.R.layout.select_dialog_item);
    }

    /**
     * Rebuilds the list from scratch on each call: load needs a uri and hideLoad false; save needs
     * only hideSave false; remove needs only a uri.
     */
    public final void populate(ExifStore.Entry entry, boolean hideSave, boolean hideLoad) {
        clear();
        if(entry.uri != null && !hideLoad) {
            add(EntryDialogs.actions[0]);
        }
        if(!hideSave) {
            add(EntryDialogs.actions[1]);
        }
        if(entry.uri != null) {
            add(EntryDialogs.actions[2]);
        }
    }
}
