package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that blocks all navigation.
 *
 */
public final class BlockingWebViewClient extends WebViewClient {
  
  /**
   * Navigation requested by the page through this callback never happens, so the page stays put.
   */
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning true makes sure that the WebView does not load the URL that has been passed to it.
    return true;
  }
}
