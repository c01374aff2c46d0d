/*
 * Supplies the library's tabbed pager with one file-list fragment per list type, titled from
 * string resources. It also tracks which fragment is current, hiding the old one's list and
 * showing the new one's when the pager changes its primary page.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dravadex.android.wobble2.R;
import com.dravadex.storage.StorageProtos.Request.ListType;
import com.dravadex.wobble.library.WobbleLibraryActivity;
import com.dravadex.wobble.library.view.FileListFragment;

public final class LibraryPagerAdapter extends FragmentStatePagerAdapter {

    private WobbleLibraryActivity activity;
    /**
     * Parallel to tabLabels by index. getCount uses this array while getItem and getPageTitle
     * check bounds against the labels, so both must keep the same length and order.
     */
    private final ListType[] tabTypes;
    private final int[] tabLabels;
    private FileListFragment currentFragment;

    public LibraryPagerAdapter(WobbleLibraryActivity activity, FragmentManager fm) {
        super(fm);


        this.tabTypes = new ListType[] {
                ListType.POPULAR,
                ListType.JUST_IN,
                ListType.RECENTLY_POPULAR,
                ListType.TOP_RATED
        };

        this.tabLabels = new int[] {
                R.string.popular_tab_label,
                R.string.recent_tab_label,
                R.string.recently_popular_tab_label,
                R.string.top_rated_tab_label
        };

        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return tabTypes.length;
    }

    @Override
    public final Fragment getItem(int position) {
        FileListFragment result = null;
        // Positions outside the tabs give null.
        if(position >= 0 && position < tabLabels.length) {
            Integer.valueOf(position);
            result = FileListFragment.newInstance(tabTypes[position]);
        }
        return result;
    }

    @Override
    public final String getPageTitle(int position) {
        return position >= 0 && position < tabLabels.length ? activity.getString(tabLabels[position]) : "";
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object handle) {
        super.setPrimaryItem(container, position, handle);
        // The pager calls this repeatedly for the same page, so show and hide run only when the
        // primary fragment changes. The cast holds because getItem only creates FileListFragment
        // instances.
        if (currentFragment != handle) {
            if(currentFragment != null) {
                currentFragment.hideList();
            }
            currentFragment = (FileListFragment)handle;
            currentFragment.showList();
        }
    }
}
