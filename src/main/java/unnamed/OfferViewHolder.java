/*
 * Holds a row's icon, reward and title views so OfferListAdapter can rebind a recycled row.
 */
package unnamed;

import android.widget.TextView;

public final class OfferViewHolder {
	com.jalvedex.ui.FadeImageView icon;
	TextView rewardView;
	TextView titleView;

	OfferViewHolder() {
	}
}
