/*
 * Click listener that finishes the layout's browser activity; BrowserLayout attaches it to the
 * minimal close button.
 */
package unnamed;

import android.view.View;

final class BrowserCloseListener implements View.OnClickListener {
	private BrowserLayout layout;
	
	BrowserCloseListener(BrowserLayout l) {
		layout = l;
	}
	
	@Override
	public final void onClick(View v) {
		layout.browserActivity.finish();
	}
}
