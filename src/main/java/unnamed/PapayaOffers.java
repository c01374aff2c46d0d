/*
 * Public entry points. initWithConfig delegates to PapayaManager, flushEvents clears ImageCache
 * queries, and showOffers opens OfferMainActivity with a user id. showOffers needs initWithConfig
 * to have stored a config first; otherwise it only logs an error.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.jalvedex.offer.OfferMainActivity;

public class PapayaOffers {
  public static String deviceId = null;

	public static void flushEvents() {
		ImageCache.getInstance().clearQueries();
	}

  public static void initWithConfig(Context context, PapayaConfig config) {
		PapayaManager.initWithConfig(context, config);
	}

	public static void showOffers(Context context, String userId) {
		// The config is stored only after initWithConfig's argument check passes, so a rejected
		// init also ends here.
		if (PapayaManager.config == null) {
			PpyOffersLogger.error("Please don't forget to call initWithConfig first");
			return;
		}
		if (context == null) {
			PpyOffersLogger.error("Illegal arguments for show(), ctx is null");
			return;
		}
		try {
			if (userId == null) {
				// A null user id is sent as an empty string, so the user_id extra is always
				// present.
				userId = "";
			}
			Intent intent = new Intent(context, OfferMainActivity.class);
			intent.putExtra("user_id", userId);
			// Failures from startActivity are caught and logged, not rethrown.
			context.startActivity(intent);
		} catch (Exception e) {
			PpyOffersLogger.error("failed to show Papaya offers: %s", e);
		}
	}
}
