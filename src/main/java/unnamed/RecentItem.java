/*
 * Recent entry, shown only while the default file exists on disk.
 */
package unnamed;

import com.dravadex.android.wobble2.R;

final class RecentItem extends HomeItem {
	RecentItem(String title) {
		super(R.drawable.ic_home_refresh, title);
	}
	
	@Override
	public boolean isVisible() {
		return AppPaths.defaultFile.exists();
	}
}
