/*
 * An EntryListAdapter whose getCount is fixed at 0.
 */
package unnamed;

import com.dravadex.wobble.library.view.FileListFragment;

/**
 * The empty list a page shows while it is not the one in view.
 */
public final class PlaceholderListAdapter extends EntryListAdapter {
    public PlaceholderListAdapter(FileListFragment fragment) {
        super(fragment);
    }

    /**
     * Reports no rows, whatever data the parent adapter holds.
     */
    @Override
    public int getCount() {
        return 0;
    }
}
