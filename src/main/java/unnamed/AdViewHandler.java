/*
 * Android Handler that, for any message, starts the ad view unless adView.i is already true. When
 * Mobclix.b(m) holds it copies unset settings from Mobclix into the view and calls e(). Otherwise
 * it calls a(-999999) on each non-null listener in q.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;


/*
 * Handles the starting of the ad.
 */
public final class AdViewHandler extends Handler {
	private MobclixAdView adView;
	
	public AdViewHandler(MobclixAdView a) {
		this.adView = a;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (!this.adView.i) {
			if (Mobclix.b(this.adView.m)) {
				this.adView.b = true;
				// A value of -1 in f or g means nothing has been set yet, so only then is the
				// Mobclix value used.
				if (this.adView.f == -1) {
					this.adView.setAllowAutoplay(Mobclix.d(this.adView.m));
				}
				if (this.adView.g == -1) {
					this.adView.setRichMediaRequiresUserInteraction(Mobclix.f(this.adView.m));
				}
				// Refresh time is copied only when MobclixAdView.a returns 0 and the value is at
				// least 15000; 10000 would leave the view unchanged.
				if(MobclixAdView.a(this.adView) == 0 && Mobclix.c(this.adView.m) >= 15000) {
					this.adView.setRefreshTime(Mobclix.c(this.adView.m));
				}
				this.adView.e();
			} else {
				for (MobclixAdViewListener listener : this.adView.q) {
					if (listener != null) {
						listener.a(-999999);
					}
				}
			}
		}
	}
}
