/*
 * Turns a tap in the entry action dialog into the matching StoreActivity call for the entry that
 * EntryDialogs last recorded.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravadex.android.wobble.store.StoreActivity;

final class ActionClickListener implements DialogInterface.OnClickListener {
    private ActionAdapter adapter;
    private StoreActivity activity;

    ActionClickListener(ActionAdapter adapter, StoreActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    public final void onClick(DialogInterface di, int i) {
        // Switches on the action id rather than the tapped position, because populate can omit
        // items. For example, with no uri and save shown, position 0 is save (id 1).
        switch(((DialogAction)this.adapter.getItem(i)).id) {
        case 0:
            // The entry is read from the static EntryDialogs.currentEntry, so it is whichever
            // entry createDialog or updateDialog saw last.
            this.activity.selectEntry(EntryDialogs.currentEntry);
            return;
        case 1:
            this.activity.showNameDialog(EntryDialogs.currentEntry);
            return;
        case 2:
            this.activity.deleteEntry(EntryDialogs.currentEntry);
            return;
        default:
            return;
        }
    }
}
