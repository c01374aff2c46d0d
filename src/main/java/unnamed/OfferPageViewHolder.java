/*
 * Plain holder for one offer row's icon, title, subtitle and status views, filled once by
 * OfferPageAdapter.
 */
package unnamed;

import android.widget.TextView;

import com.jalvedex.ui.FadeImageView;

/**
 * Caches a row's four child views in its tag, so recycled rows skip rebuilding.
 */
public final class OfferPageViewHolder {
	FadeImageView icon;
	TextView title;
	TextView subtitle;
	TextView status;

	OfferPageViewHolder() {
	}
}
