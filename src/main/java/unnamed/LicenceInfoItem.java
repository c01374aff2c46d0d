/*
 * Info entry, shown only when the image manager has items; each visibility check also sets the
 * icon to the active one while unread items exist.
 */
package unnamed;

import com.dravadex.android.wobble2.R;

final class LicenceInfoItem extends HomeItem {

	private HomeAdapter adapter;

	LicenceInfoItem(HomeAdapter adapter, String title) {
		super(R.drawable.ic_home_info, title);
		this.adapter = adapter;
	}
	
	@Override
	public boolean isVisible() {
		if (adapter.activity.imageManager.hasItems()) {
			if (adapter.activity.imageManager.hasUnread()) {
				iconResId = R.drawable.ic_home_info_active;
			}
			else {
				iconResId = R.drawable.ic_home_info;
			}
			
			return true;
		}
		else {
			return false;
		}
	}
}
