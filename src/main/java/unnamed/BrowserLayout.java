/*
 * Full-screen in-app browser built from a JSON string that gives a url, optional cached HTML and a
 * browser type. The WebView runs JavaScript and sends navigation through BrowserWebViewClient and
 * progress through BrowserChromeClient. The type "minimal" adds a round close button in the
 * top-left corner. Any exception during setup finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobclix.android.sdk.MobclixBrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout which has browser functionality.
 */
public final class BrowserLayout extends RelativeLayout {
	private WebView webView;
	private String url;
	private String cachedHtml;
	private String browserType;
	Activity activity;
	MobclixBrowserActivity browserActivity;
	
	public BrowserLayout(MobclixBrowserActivity browser,Activity activity,String urlString) {
		super(activity);
		cachedHtml = "";
		browserType = "standard";
		browserActivity = browser;
		try {
			this.activity = activity;
			try {
				// Each key is read in its own try, so a missing one falls back alone; text that is
				// not JSON sets only the fallback url and keeps the empty cache and standard type.
				JSONObject  browserV = new JSONObject (urlString);
				try {
					url = browserV.getString("url");
				} catch (Exception e) { url = "http://www.adprovider.example"; }
				try {
					cachedHtml = browserV.getString("cachedHTML");
				} catch (Exception e) { cachedHtml = ""; }
				try {
					browserType = browserV.getString("browserType");
				} catch (Exception e) { browserType = "standard"; }
			} catch (JSONException e){ url = "http://www.adprovider.example"; }
			webView = new WebView(activity);
			browser.setProgressBarVisibility(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new BrowserWebViewClient(this));
			webView.setWebChromeClient(new BrowserChromeClient(this));
			LayoutParams params =                  
		    	new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);   
			webView.setLayoutParams(params);
			// Only an empty cache loads over the network; cached HTML uses url as its base so
			// relative links resolve against it.
			if (cachedHtml.equals("")) {
				webView.loadUrl(url);
			} else {
				webView.loadDataWithBaseURL(url, cachedHtml, "text/html", "utf-8", null);
			}
			this.addView(webView);
			if (browserType.equals("minimal")) {
		    	// Sizes pass through MobclixBrowserActivity.a(browser, n): a 30 by 30 button with
		    	// margin 5 at top and left.
		    	RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(MobclixBrowserActivity.a(browser, 30), MobclixBrowserActivity.a(browser, 30));
		    	closeParams.setMargins(MobclixBrowserActivity.a(browser, 5), MobclixBrowserActivity.a(browser, 5), 0, 0);
		    	ImageView closeButton = new ImageView(browser);
		    	closeButton.setLayoutParams(closeParams);
		    	closeButton.setImageResource(android.R.drawable.ic_notification_clear_all);
		    	ShapeDrawable shape = new ShapeDrawable(new ArcShape(0,360));
		    	shape.setPadding(MobclixBrowserActivity.a(browser, -7), MobclixBrowserActivity.a(browser, -7), MobclixBrowserActivity.a(browser, -7), MobclixBrowserActivity.a(browser, -7));
		    	closeButton.setBackgroundDrawable(shape);
		    	closeButton.setOnClickListener(new BrowserCloseListener(this));
		    	this.addView(closeButton);
			}
		} catch (Exception e) {
			// The parameter is finished rather than the field, which is set inside this try.
			activity.finish();
		}
	}
	
	/*
     * Returns the web view of the given layout.
     */
	public static WebView getWebViewOf(BrowserLayout v) {
		// Static access to the private webView; it is null if construction failed before the
		// WebView was created.
		return v.getWebView();
	}
	
	private WebView getWebView() {
		return webView;
	}
}
