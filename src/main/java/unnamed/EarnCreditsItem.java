/*
 * Earn-credits entry with the star icon, hidden once the activity's credits are unlimited; a click
 * on it opens the offers screen.
 */
package unnamed;

import com.dravadex.android.wobble2.R;

final class EarnCreditsItem extends HomeItem {

	private HomeAdapter adapter;

	EarnCreditsItem(HomeAdapter adapter, String title) {
		super(R.drawable.ic_home_star, title);
		this.adapter = adapter;
	}
	
	@Override
	public boolean isVisible() {
		return !adapter.activity.credits.hasUnlimitedCredits();
	}
}
