/*
 * The adapter registers itself with its FileList and leaves it again when the list is replaced or
 * released; change reports come through onChanged and end in run. Rows are inflated once and
 * recycled, each keeping its thumbnail view in its tag.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravadex.android.widget.LazyImageView;
import com.dravadex.android.wobble2.R;
import com.dravadex.wobble.library.view.FileListFragment;

/**
 * The rows of a library list: thumbnail, description, rating and tag of each file of its FileList.
 * Asking for a row near the end makes the list load its next page.
 */
public class EntryListAdapter extends BaseAdapter implements FileListListener, Runnable {
    protected final FileListFragment fragment;
    private FileList list;

    public EntryListAdapter(FileListFragment fragment) {
        this.fragment = fragment;
    }

    public final void setFileList(FileList list) {
        // Unregistering first keeps reports of the old list from reaching this adapter.
        if (this.list != null) this.list.removeListener(this);
        this.list = list;
        if (list != null) list.addListener(this);
        notifyDataSetChanged();
    }

    public final void release() {
        setFileList(null);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public FileEntry getItem(int position) {
        return list == null ? null : list.getFile(position);
    }

    @Override
    public long getItemId(int position) {
        FileEntry entry = getItem(position);
        // Falls back to the position when no entry is there.
        return entry == null ? position : entry.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_row, parent, false);
            // The thumbnail view is made once per row, in code, and put into the row's image
            // container.
            LazyImageView thumb = new LazyImageView(parent.getContext(), fragment.library, true);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((FrameLayout) row.findViewById(R.id.imageContainer)).addView(thumb);
            row.setTag(thumb);
        }
        // The thumbnail uri is the entry's thumb path after a fixed host; description, first tag
        // and rating fill the other views.
        FileEntry entry = getItem(position);
        if (entry != null) {
            ((LazyImageView) row.getTag()).setImageURI(Uri.parse("http://files.imagestore.example" + entry.thumbPath));
            ((TextView) row.findViewById(R.id.tvComment)).setText(entry.description);
            ((TextView) row.findViewById(R.id.tvTag)).setText(entry.firstTag);
            ((RatingBar) row.findViewById(R.id.ratingBar)).setRating(entry.rating);
        }
        return row;
    }

    /** The list may change on any thread; the rows are refreshed on the UI thread. */
    @Override
    public final void onChanged() {
        // A detached fragment has no activity, and the refresh is then dropped.
        if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(this);
    }

    @Override
    public final void run() {
        // Called through runOnUiThread from onChanged.
        notifyDataSetChanged();
    }
}
