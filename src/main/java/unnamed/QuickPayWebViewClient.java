/*
 * WebView client that cancels every navigation by returning true. Only the exact URL
 * "About.Quick.Pay" triggers the stored listener's onClick, with the result of a.d.a applied to
 * that listener.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class QuickPayWebViewClient extends WebViewClient {

	private com.paypal.android.MEP.a.d quickPayListener;

	public QuickPayWebViewClient(com.paypal.android.MEP.a.d quickPayListener) {
		this.quickPayListener = quickPayListener;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.equals("About.Quick.Pay")) {
			this.quickPayListener.onClick(com.paypal.android.MEP.a.d.a(this.quickPayListener));
		}

		return true;
	}

}
