/*
 * Backs a list view with the InfoActivity's items list and draws each item's title and formatted
 * date. As a HomeRefreshListener it hears about store changes, which can arrive on the background
 * sync thread. For that reason it posts an AdapterRefresher to the UI thread and does not touch
 * the views directly.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravadex.android.info.InfoActivity;
import com.dravadex.android.info.model.InfoItem;
import com.dravadex.android.wobble2.R;

public final class InfoAdapter extends BaseAdapter implements HomeRefreshListener {
	
	final InfoActivity activity;
	
	InfoAdapter(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final InfoItem getItem(int index) {
		return (InfoItem) activity.items.get(index);
	}
	
	@Override
	public final long getItemId(int index) {
		// Positions double as ids, so an id is not stable across reloads or sorts.
		return index;
	}

	@Override
	public final View getView(int index, View v, ViewGroup parent) {
		// A recycled row is reused as it is, and only a fresh row is inflated.
		if (v == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			v = inflater.inflate(R.layout.info_item, null);
		}
		InfoItem item = (InfoItem) activity.items.get(index);
		TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		TextView tvDate = (TextView) v.findViewById(R.id.tvDate);
		tvTitle.setText(item.getTitle());
		tvDate.setText(activity.dateFormat.format(item.getDate()));
		// Important items get a red title and all others a white one. Unread items show both title
		// and date in bold.
		tvTitle.setTextColor(item.isImportant() ? Color.RED : Color.WHITE);
		tvTitle.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
		tvDate.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
		return v;
	}
	
	@Override
	public final void onInfoChanged() {
		activity.runOnUiThread(new AdapterRefresher(this));
	}
}
