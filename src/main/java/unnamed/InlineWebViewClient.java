package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that loads every URL in the same WebView.
 *
 */
public final class InlineWebViewClient extends WebViewClient {
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Every URL is loaded in this same WebView instead of being handed to another app.
    view.loadUrl(url);
    return false;
  }
}
