/*
 * Navigation policy for BrowserLayout's WebView; onPageFinished does nothing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*
 * Web view client override: links with a scheme other than http or https are handed to
 * other apps, web links are loaded in place.
 */
final class BrowserWebViewClient extends WebViewClient {
	
	private BrowserLayout layout;
	
	BrowserWebViewClient(BrowserLayout l) {
		layout = l;
	}
	
	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url){
		Uri u = Uri.parse(url); 
		// A url without a scheme has getScheme null and is loaded in place, like http.
		if (u.getScheme() != null && !u.getScheme().equals("http") && !u.getScheme().equals("https")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, u);
			// A scheme that no app handles is ignored.
			try {
				layout.browserActivity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		} else {
			view.loadUrl(url);
		}
        // Returning true in both branches keeps the WebView from navigating by itself; the loadUrl
        // call above does the loading.
        return true;
    }

	@Override
    public final void onPageFinished(WebView view, String url) {
    }
}
