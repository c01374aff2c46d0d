/*
 * Forwards page-load progress to the layout's activity.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
	private BrowserLayout layout;
	
	BrowserChromeClient(BrowserLayout l) {
		layout = l;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// Scales 0–100 to setProgress's 0–10000 range: 50 becomes 5000.
		layout.activity.setProgress(newProgress * 100);
	}
}
