/*
 * Adapts the activity's shared pageState to a list view. getCount, getItemViewType and getView all
 * read pageState.offers and the page counters at call time, and the adapter keeps no copy of them.
 * Offer rows are built in code and cached through OfferPageViewHolder tags. The footer is a stock
 * one-line TextView.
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

import com.jalvedex.offer.OfferListActivity;
import com.jalvedex.ui.FadeImageView;

/**
 * Lists the activity's current page of offers, plus a "more" footer row while later pages remain.
 */
public final class OfferPageAdapter extends BaseAdapter {
	/**
	 * Supplies both the page data and the Context for every view built in getView.
	 */
	private OfferListActivity activity;
	/**
	 * Used only to inflate the footer row.
	 */
	private LayoutInflater inflater;

	public OfferPageAdapter(OfferListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A negative page means nothing is loaded, so there are no rows. Example: 20 items on page 0
	 * of 3 gives 21 rows, and on page 2 gives 20.
	 */
	public final int getCount() {
		if (this.activity.pageState.page >= 0) {
			// page counts from 0, so the last page is totalPages - 1 and gets no footer.
			if (this.activity.pageState.page < this.activity.pageState.totalPages - 1) {
				return this.activity.pageState.offers.size() + 1;
			}

			return this.activity.pageState.offers.size();
		}

		return 0;
	}

	/**
	 * Returns the position itself, not the offer.
	 */
	public final Object getItem(int position) {
		return position;
	}

	/**
	 * Ids equal positions, so they do not stay the same when the page changes.
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Type 0 is an offer row and type 1 is the footer; values must stay below getViewTypeCount.
	 */
	public final int getItemViewType(int position) {
		return position < this.activity.pageState.offers.size() ? 0 : 1;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// The same test as getItemViewType. A position past the offers can only be the footer,
		// which getCount adds only while later pages remain.
		if (position < this.activity.pageState.offers.size()) {
			OfferPageViewHolder holder;
			// Only a recycled LinearLayout is an offer row carrying a holder tag. Anything else is
			// rebuilt: horizontal row, 48dp icon, wrap-content texts.
			if ((convertView == null) || (!(convertView instanceof LinearLayout))) {
				LinearLayout v = new LinearLayout(this.activity);
				v.setOrientation(LinearLayout.HORIZONTAL);
				int padding = DialogUtils.dpToPx(2);
				v.setPadding(0, padding, 0, padding);
				holder = new OfferPageViewHolder();

				holder.icon = new FadeImageView(this.activity);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						DialogUtils.dpToPx(48), DialogUtils.dpToPx(48));
				p.gravity = Gravity.CENTER_VERTICAL;
				holder.icon.setLayoutParams(p);
				v.addView(holder.icon);

				LinearLayout vTexts = new LinearLayout(this.activity);
				// A width weight of 1 lets the text column take all the space left after the icon.
				// This pushes the status text to the right end of the row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
				params.leftMargin = DialogUtils.dpToPx(10);
				vTexts.setLayoutParams(params);
				vTexts.setOrientation(LinearLayout.VERTICAL);
				v.addView(vTexts);

				holder.title = new TextView(this.activity);
				holder.title.setTextAppearance(this.activity,
						android.R.style.TextAppearance_Medium);
				holder.title.setGravity(Gravity.CENTER_VERTICAL);
				holder.title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				vTexts.addView(holder.title);

				holder.subtitle = new TextView(this.activity);
				holder.subtitle.setTextAppearance(this.activity,
						android.R.style.TextAppearance_Small);
				p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				p.gravity = Gravity.CENTER_VERTICAL;
				holder.subtitle.setLayoutParams(p);
				vTexts.addView(holder.subtitle);

				holder.status = new TextView(this.activity);
				holder.status.setTextAppearance(this.activity,
						android.R.style.TextAppearance_Small);
				holder.status.setGravity(Gravity.CENTER_VERTICAL);
				holder.status.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				v.addView(holder.status);
				v.setTag(holder);

				convertView = v;
			} else {
				// Relies on every LinearLayout that comes back here having been built above with a
				// holder tag. Separate view types keep footers out of this branch.
				holder = (OfferPageViewHolder) convertView.getTag();
			}

			// The cast assumes pageState.offers holds OfferInfo objects.
			OfferInfo offer = (OfferInfo) this.activity.pageState.offers
					.get(position);

			holder.title.setText(offer.name);
			holder.subtitle.setText(offer.subtitle);
			// setCompoundDrawables uses the drawable's own bounds, so they are set to 24dp first.
			if (offer.selected) {
				Drawable drawable = DialogUtils.loadDrawable("giftcard.png");
				drawable.setBounds(0, 0, DialogUtils.dpToPx(24),
						DialogUtils.dpToPx(24));
				holder.subtitle.setCompoundDrawables(drawable, null, null, null);
				holder.subtitle.setCompoundDrawablePadding(DialogUtils
						.dpToPx(4));
			} else {
				// Cleared explicitly because a recycled row may still show a previous offer's
				// icon.
				holder.subtitle.setCompoundDrawables(null, null, null, null);
			}
			// With listType 2, status reads completed when position is 1 and ongoing otherwise;
			// other lists show the price.
			if (this.activity.listType == 2) {
				holder.status
						.setText(offer.position == 1 ? Messages
								.getMessage("Offer.status_completed") : Messages
								.getMessage("Offer.status_ongoing"));
			} else {
				holder.status.setText(offer.getPrice());
			}
			// The icon is loaded from offer.category, which may be null; the visibility below
			// follows the same value.
			holder.icon.setImageUrl(offer.category);

			// 0 is VISIBLE and 8 is GONE, so rows without a category collapse the icon space.
			if (offer.category != null)
				holder.icon.setVisibility(View.VISIBLE);
			else
				holder.icon.setVisibility(View.GONE);
		} else {
			// A recycled offer row is a ViewGroup, so the footer inflates a fresh TextView
			// centered; a recycled footer is reused.
			if ((convertView == null) || (convertView instanceof ViewGroup)) {
				// Inflated without a parent. The stock layout's root is a TextView, which both
				// casts rely on.
				convertView = this.inflater.inflate(
						android.R.layout.simple_list_item_1, null);
				((TextView) convertView).setGravity(Gravity.CENTER);
			}
			((TextView) convertView).setText(Messages
					.getMessage("OfferListActivity.text_more"));
		}

		return convertView;
	}

	/**
	 * Two recycling pools, so the list never hands an offer row to the footer branch, though
	 * getView still checks the view's class.
	 */
	public final int getViewTypeCount() {
		return 2;
	}
}
