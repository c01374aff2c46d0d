/*
 * Builds list rows from activity.offerList. Each pending Offer becomes a row with a 48dp icon, a
 * title and a truncated subtitle. When more pages remain, one extra row with the "more" text is
 * appended. Offer rows are built in code, cached through an OfferViewHolder tag and reused via
 * convertView. The trailing row is a separate view type, so the two layouts are never recycled
 * into each other. Counts and items are read live from the activity on every call, and the adapter
 * keeps no copy of the data.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvedex.offer.SROfferListActivity;

public final class OfferListAdapter extends BaseAdapter {
	private SROfferListActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public OfferListAdapter(SROfferListActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		int count = 0;
		// A negative page yields zero rows.
		if (activity.offerList.page >= 0) {
			// Example: page 0 of total 3 with 10 pending gives 11 rows, the last being "more"; on
			// page 2 of 3, only the 10 offers show.
			count = activity.offerList.page < activity.offerList.total - 1? activity.offerList.pending.size() + 1 : activity.offerList.pending.size();
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// The position itself is the item, so callers look the offer up in offerList.pending.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// Positions past the pending offers map to type 1, the trailing "more" row.
		return position < activity.offerList.pending.size()? 0 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position < activity.offerList.pending.size()) {
			OfferViewHolder holder;
			View view;
			// Only a LinearLayout convertView carries an OfferViewHolder tag; anything else causes
			// a new row to be built.
			if (convertView != null && convertView instanceof LinearLayout) {
				holder = (OfferViewHolder)convertView.getTag();
				view = convertView;
			} else {
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setPadding(0, DialogUtils.dpToPx(2), 0, DialogUtils.dpToPx(2));
				holder = new OfferViewHolder();
				holder.icon = new com.jalvedex.ui.FadeImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DialogUtils.dpToPx(48), DialogUtils.dpToPx(48));
				params.gravity = 16;
				holder.icon.setLayoutParams(params);
				layout.addView(holder.icon);
				LinearLayout panel = new LinearLayout(context);
				// Weight 1.0 lets the text panel take the width left after the icon, with a 10dp
				// gap before it.
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				params.leftMargin = DialogUtils.dpToPx(10);
				panel.setLayoutParams(params);
				panel.setOrientation(LinearLayout.VERTICAL);
				layout.addView(panel);
				holder.titleView = new TextView(context);
				holder.titleView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
				holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
				holder.titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				panel.addView(holder.titleView);
				holder.rewardView = new TextView(context);
				holder.rewardView.setTextAppearance(context, android.R.style.TextAppearance_Small);
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = 16;
				holder.rewardView.setLayoutParams(params);
				// The gift-card icon is applied only when a row is first built, so recycled rows
				// keep whatever activity.config.encoded was then.
				if (activity.config.encoded) {
					Drawable drawable = DialogUtils.loadDrawable("giftcard.png");
					drawable.setBounds(0, 0, DialogUtils.dpToPx(24), DialogUtils.dpToPx(24));
					holder.rewardView.setCompoundDrawables(drawable, null, null, null);
					holder.rewardView.setCompoundDrawablePadding(DialogUtils.dpToPx(4));
				}
				panel.addView(holder.rewardView);
				layout.setTag(holder);
				view = layout;
			}
			// Row contents are rebound on every call, because a recycled row still shows its
			// previous offer.
			Offer offer = (Offer)activity.offerList.pending.get(position);
			holder.titleView.setText(offer.name);
			holder.rewardView.setText(AppUtils.truncate(offer.subtitle));
			// The icon URL comes from offer.category. Rows without one hide the icon with GONE, so
			// the text moves into its space.
			holder.icon.setImageUrl(offer.category);
			if (offer.category != null) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}
			return view;
		}
		View view;
		// The "more" row is a TextView, so a convertView that is not a ViewGroup is reused. A
		// ViewGroup is a recycled offer row, so a new view is inflated instead. The text is reset
		// on every call.
		if (convertView != null && !(convertView instanceof ViewGroup)) {
			view = convertView;
		} else {
			view = inflater.inflate(17367043, null);
			((TextView) view).setGravity(Gravity.CENTER);
		}
		((TextView) view).setText(Messages.getMessage("OfferListActivity.text_more"));
		return view;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}
}
