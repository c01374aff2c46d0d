/*
 * The wait busy-spins, so it blocks whichever thread runs this for up to ten seconds.
 */
package unnamed;

import android.webkit.CookieManager;

import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixAdView;

/*
 * Waits until Mobclix.D().x() reports 1 (at most ten seconds), then enables cookies
 * and notifies the ad view's handler.
 */
public final class CookieEnableTask implements Runnable {

    private MobclixAdView adView;

    public CookieEnableTask (MobclixAdView a) {
        this.adView = a;
    }

    @Override
    public final void run () {
        Long timeout = System.currentTimeMillis();
        try {
            // A timeout also ends the loop, so cookies are enabled and the message is sent even if
            // x() never returns 1; only an exception from D() or x() skips both.
            while (Mobclix.D().x() != 1 && System.currentTimeMillis() - timeout < 10000) {}
        } catch(Exception e) { return; }

        CookieManager.getInstance().setAcceptCookie(true);
        this.adView.a.sendEmptyMessage(0);
    }

}
