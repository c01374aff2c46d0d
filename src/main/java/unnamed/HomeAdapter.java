/*
 * Feeds a grid of home-screen buttons from a fixed item list, showing only the items whose
 * isVisible returns true. reloadItems starts LoadItemsTask, which checks visibility off the UI
 * thread and then swaps in the new visible list, so the grid is empty until the first reload
 * completes. A click finds its item through the position tag set in getView and acts on the item's
 * icon resource. Info and credit callbacks post a reload to the UI thread.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravadex.android.wobble.HomeActivity;
import com.dravadex.android.wobble.preferences.WobblePreferences;
import com.dravadex.android.wobble.store.StoreActivity;
import com.dravadex.android.wobble2.R;
import com.dravadex.wobble.library.WobbleLibraryActivity;

import java.util.ArrayList;

/** home screen grid adapter */
public final class HomeAdapter extends BaseAdapter implements HomeRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, CreditsListener {
	
	final HomeActivity activity;

	/**
	 * All items in display order; the visible list keeps this order and drops hidden entries.
	 */
	HomeItem[] items;
	/**
	 * Replaced as a whole by LoadItemsTask on the UI thread; it starts empty, so getCount is zero
	 * before the first reload.
	 */
	ArrayList visibleItems = new ArrayList();

	private float density;
	
	private HomeItem infoItem;
	
	public HomeAdapter(HomeActivity activity) {
		this.activity = activity;
		
		infoItem = new LicenceInfoItem(this, activity.getString(R.string.info));		
		items = new HomeItem[] {
			new RecentItem(activity.getString(R.string.recent)),
			new HomeItem(R.drawable.ic_home_library, "Library"),
			new HomeItem(R.drawable.ic_home_gallery, activity.getString(R.string.image)),
			new LoadItem(activity.getString(R.string.load)),
			infoItem,
			new EarnCreditsItem(this, activity.getString(R.string.earn_credits)),
			new HomeItem(R.drawable.ic_home_settings, activity.getString(R.string.preferences)),
			new HomeItem(R.drawable.ic_home_help, activity.getString(R.string.help))
		};
		
		density = activity.getResources().getDisplayMetrics().density;
	}

	public void reloadItems() {
		new LoadItemsTask(this).execute();
	}
	
	@Override
	public int getCount() {
		return visibleItems.size();
	}
	
	private HomeItem itemAt(int pos) {
		return (HomeItem) visibleItems.get(pos);
	}

	@Override
	public Object getItem(int pos) {
		return itemAt(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The icon resource doubles as the id, so the info item's id changes when its icon
		// switches.
		return itemAt(pos).iconResId;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.home_button, null);
			view.setClickable(true);
			// 140 by 130 dp rounded to pixels: at density 1.5, 140 * 1.5 + 0.5 = 210.5 gives 210
			// and 130 * 1.5 + 0.5 = 195.5 gives 195.
			view.setLayoutParams(new AbsListView.LayoutParams((int) (140 * density + 0.5f), (int) (130 * density + 0.5f)));
			view.setOnClickListener(this);
		}
		
		// Set on every bind, not only on inflate, because recycled views move between positions
		// and onClick reads this tag.
		view.setTag(pos);
		
		HomeItem info = itemAt(pos);

		view.findViewById(R.id.tvBeta).setVisibility(info.iconResId == R.drawable.ic_home_library ? View.VISIBLE : View.GONE);
		((ImageView) view.findViewById(R.id.iconView)).setImageResource(info.iconResId);
		((TextView) view.findViewById(R.id.title)).setText(info.title);
		((TextView) view.findViewById(R.id.title)).setVisibility(info.title == null ? View.GONE : View.VISIBLE);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		HomeItem info = itemAt(pos);
		
		// The switch uses the icon rather than the position, so the info item matches both of its
		// icons; an icon with no case does nothing.
		switch (info.iconResId) {
		case R.drawable.dravadex_logo:
			activity.startActivity(Intent.createChooser(
					new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.dravadex_url))),
					activity.getString(R.string.internet_browser)));		
			break;
		case R.drawable.ic_home_settings:
			// A negative request code asks for no result back.
			activity.startActivityIfNeeded(new Intent(activity.getBaseContext(), WobblePreferences.class), -1);
			break;
		case R.drawable.ic_home_help:
			AppActions.openHelp(activity, "andwobble");
			break;
		case R.drawable.ic_home_star:
			OffersManager.getInstance(activity.getApplicationContext()).showOffers(activity, false);
			break;			
		case R.drawable.ic_home_save:
			Intent intent = new Intent(activity.getBaseContext(), StoreActivity.class);
			intent.putExtra("SAVE_ONLY", false);
			activity.startActivityForResult(intent, 2902);
			break;
		case R.drawable.ic_home_info:
		case R.drawable.ic_home_info_active:
			InfoManager.openInfo(activity);
			break;
		case R.drawable.ic_home_gallery:
			activity.showDialog(7);
			break;
		case R.drawable.ic_home_refresh:
			HomeActivity.openNewWobble(activity);
			break;
		case R.drawable.ic_home_library:
			activity.startActivityIfNeeded(new Intent(activity.getApplicationContext(), WobbleLibraryActivity.class), -1);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Delegates to onClick, which relies on the position tag that getView set on v.
		onClick(v);
	}

	@Override
	public void onInfoChanged() {
		// update layout		
		activity.runOnUiThread(new ReloadItemsRunnable(this));
	}

	@Override
	public void onCreditsChanged(int prev, int curr) {
		// Integer.MAX_VALUE marks unlimited credits; any other new value leaves the grid
		// unchanged.
		if (curr == Integer.MAX_VALUE) {
			// unlimited credits hide the earn credits item
			activity.runOnUiThread(new ReloadOnLoadRunnable(this));
		}
	}

	@Override
	public void onCreditsUnlimited() {
	}
}
