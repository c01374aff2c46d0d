/*
 * Supplies tab content for a TabHost. Every tab gets a new, empty RelativeLayout, whatever its
 * tag, with the main offer activity as its context.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.jalvedex.offer.OfferMainActivity;

public final class MainTabContentFactory implements TabHost.TabContentFactory {
	private OfferMainActivity activity;

	public MainTabContentFactory(OfferMainActivity activity) {
		this.activity = activity;
	}

	public final View createTabContent(String tag) {
		RelativeLayout view = new RelativeLayout(this.activity);

		return view;
	}
}
