package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.google.ads.AdRequest;

final class AdViewDestroyTask implements Runnable {
    private final AdCleanupCallback callback;
    private final AdRequest.ErrorCode errorCode;
    private final boolean hideWebView;
    private final AdHost adView;
    private final WebView webView;

    public AdViewDestroyTask(AdHost adView, WebView webView, AdCleanupCallback callback, AdRequest.ErrorCode errorCode, boolean hideWebView) {
        this.adView = adView;
        this.webView = webView;
        this.callback = callback;
        this.errorCode = errorCode;
        this.hideWebView = hideWebView;
    }

    /**
     * The web view is stopped and destroyed before the callback runs. The ad view is hidden only
     * when requested. The failure with errorCode is reported last, in every case.
     */
    @Override
    public final void run() {
    	webView.stopLoading();
    	webView.destroy();
        callback.cleanup();
        if(hideWebView) {
            AdView adview = adView.getAdView();
            adview.stopLoading();
            adview.setVisibility(View.GONE);
        }
        adView.onAdFailed(errorCode);
    }
}
