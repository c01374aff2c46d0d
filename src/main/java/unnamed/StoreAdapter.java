/*
 * Lists a directory's .wbl files as store entries for an adapter view. refresh rescans the
 * directory and drops cached entries; getEntry maps list positions to files and loads each entry's
 * metadata through ExifStore only on first access. Outside compact mode, getCount and getEntry add
 * an empty slot at each end of the list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dravadex.android.wobble.store.ExifStore;
import com.dravadex.android.wobble.store.StoreActivity;
import com.dravadex.android.wobble.store.StoreEntryView;
import com.dravadex.android.wobble2.R;

import java.io.File;
import java.io.FilenameFilter;

public final class StoreAdapter extends BaseAdapter {
    private ImageLoader callbacks;
    private boolean compact;
    /**
     * Number of files found, not rows; getCount adds two outside compact mode.
     */
    private int count;
    private boolean editable;
    private ExifStore.Entry emptyEntry;
    /**
     * Parallel to files; a slot stays null until its entry is first requested.
     */
    private ExifStore.Entry[] entries;
    private File[] files;
    private StoreActivity activity;
    private File directory;
    private FilenameFilter filter;

    public StoreAdapter(StoreActivity activity, ImageLoader loader, File dir) {
        this.compact = false;
        this.editable = false;
        this.emptyEntry = new ExifStore.Entry();
        this.callbacks = loader;
        this.activity = activity;
        this.directory = dir;
        // Compact mode follows isNewWorld and editability follows saveOnly; both are fixed once
        // the adapter is built.
        this.compact = activity.isNewWorld;
        this.editable = activity.saveOnly;
        this.emptyEntry.title = StoreAdapter.this.activity.getString(R.string.empty_slot);
        this.filter = new AcceptAllFilter();
        // Called here so files and entries exist before the first getCount or getView.
        refresh();
    }

    public final Object getItem(int i) {
        return this.getEntry(i);
    }

    public final void refresh() {
        this.files = directory.listFiles(this.filter);
        // listFiles returns null when the directory is missing or unreadable, which is treated as
        // an empty store.
        if(this.files == null)
            this.files = new File[0];
        this.count = this.files.length;
        // A fresh array discards every cached entry, so each one is reloaded from its file on
        // demand.
        this.entries = new ExifStore.Entry[this.count];

        this.notifyDataSetChanged();
    }

    public final View getView(int i, View view, ViewGroup parent) {
        StoreEntryView entryView = (StoreEntryView)view;
        // A recycled view is reused when offered; otherwise a new one is created with the current
        // mode flags.
        if(entryView == null)
            entryView = new StoreEntryView(this.activity, this.callbacks, this.compact, this.editable);
        ExifStore.Entry entry = this.getEntry(i);
        entryView.setEntry(entry, this.compact, this.editable);
        return entryView;
    }

    public final long getItemId(int i) {
        // The id is the timestamp that getEntry sets to the file's index.
        return this.getEntry(i).timestamp;
    }

    // Without compact mode the first and last positions are empty slots.
    private ExifStore.Entry getEntry(int i) {
        if(!this.compact && (i == 0 || i == this.count + 1)) {
            return this.emptyEntry;
        }
        // Example: with 3 files outside compact mode, getCount is 5; positions 1 to 3 map to files
        // 0 to 2, and positions 0 and 4 return the shared empty entry.
        int index = this.compact ? i : i - 1;
        if(this.entries[index] == null) {
            this.entries[index] = ExifStore.loadEntry(this.activity.getContentResolver(), this.files[index]);
            // The timestamp field holds the file index, which getItemId returns as the row id.
            this.entries[index].timestamp = index;
        }
        return this.entries[index];
    }

    public final int getCount() {
        return this.compact ? this.count : this.count + 2;
    }
}
