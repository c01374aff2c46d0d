/*
 * Builds and refreshes the action dialog for a store entry. createDialog makes an AlertDialog
 * whose list is an ActionAdapter wired to an ActionClickListener; updateDialog retargets an
 * existing one. Both store the entry in static currentEntry, which the click listener reads when
 * an action is tapped.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

import com.dravadex.android.wobble.store.ExifStore;
import com.dravadex.android.wobble.store.StoreActivity;
import com.dravadex.android.wobble2.R;

public final class EntryDialogs {
    static ExifStore.Entry currentEntry;
    /**
     * Created once, with labels taken from the first activity's strings. Ids 0, 1 and 2 match the
     * cases in ActionClickListener.
     */
    static DialogAction[] actions;

    public static Dialog createDialog(StoreActivity activity, ExifStore.Entry entry, boolean hideSave, boolean hideLoad) {
        EntryDialogs.currentEntry = entry;
        if(EntryDialogs.actions == null) {
            EntryDialogs.actions = new DialogAction[]{new DialogAction(0, activity.getString(R.string.load)), new DialogAction(1, activity.getString(R.string.save)), new DialogAction(2, activity.getString(R.string.remove))};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ActionAdapter adapter = new ActionAdapter(activity);
        builder.setAdapter(adapter, new ActionClickListener(adapter, activity));
        // A missing or empty title is shown as the platform's "untitled" string.
        String title = TextUtils.isEmpty(entry.title) ? activity.getString(android.R.string.untitled) : entry.title;
        builder.setTitle(title);
        // The list is filled after setAdapter; the ArrayAdapter's change notification updates the
        // list.
        adapter.populate(entry, hideSave, hideLoad);
        return builder.create();
    }

    /**
     * Expects a dialog made by createDialog, since it casts the list adapter to ActionAdapter.
     */
    public static void updateDialog(StoreActivity activity, Dialog dialog, ExifStore.Entry entry, boolean hideSave, boolean hideLoad) {
        EntryDialogs.currentEntry = entry;
        String title = TextUtils.isEmpty(entry.title) ? activity.getString(android.R.string.untitled) : entry.title;
        dialog.setTitle(title);
        ((ActionAdapter)((AlertDialog)dialog).getListView().getAdapter()).populate(entry, hideSave, hideLoad);
    }
}
