/*
 * Static setup shared by the offer classes. initWithConfig validates its arguments and stores the
 * config. It then loads messages for the chosen language, records the screen density and device
 * id, and builds both a query string and a parameter map. Next it requests the "logon" URL through
 * ImageCache and starts analytics once per application context. Integer flags live in a map that
 * only ever holds Boolean.TRUE, so a flag is set when present and cleared when removed.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PapayaManager {
	public static final Map params = new HashMap(4);
	public static String initParams = null;
	public static float density = 1.0F;
	public static PapayaConfig config;
	public static final HashMap flags = new HashMap(3);
	public static Context appContext = null;

	public static void initWithConfig(Context ctx, PapayaConfig config) {
		try {
			// The throw is caught just below, so bad arguments are logged and the method returns
			// instead of throwing. A failure inside config.getOfferKey takes the same path.
			if (ctx == null || config == null || config.getOfferKey() == null) {
				throw new IllegalArgumentException("ctx and config should NOT be null");
			}
		} catch (Exception e) {
			PpyOffersLogger.error("Illegal arguments for initWithConfig: %s", e);
			return;
		}
		try {
			PapayaManager.config = config;
			String language = PapayaConfig.getLocale();
			// With "auto" or null, a default locale whose language is zh loads zh_CN, and every
			// other locale loads en.
			if (language == null || "auto".equals(language)) {
				Locale locale = Locale.getDefault();
				if (locale != null && "zh".equals(locale.getLanguage())) {
					Messages.load("zh_CN");
				} else {
					Messages.load("en");
				}
			} else {
				Messages.load(language);
			}
			density = ctx.getResources().getDisplayMetrics().density;
			PapayaOffers.deviceId = AppUtils.getDuid(ctx);
			// api_version is concatenated from the double 1.1, which prints as "1.1", matching the
			// map value below.
			initParams = "device=" + PapayaOffers.deviceId + "&api_version=" + 1.1D + "&api_key=" +
			WebUtils.urlEncode(config.getOfferKey()) + "&app_id=" + ctx.getApplicationContext().getPackageName();

			params.put("device", PapayaOffers.deviceId);
			params.put("api_key", config.getOfferKey());
			params.put("api_version", "1.1");
			params.put("app_id", ctx.getApplicationContext().getPackageName());

			// support_market is "1" when AppUtils reports the market available, and "0" otherwise.
			params.put("support_market", String.valueOf(!AppUtils.isMarketAvailable(ctx) ? 0 : 1));
			params.put("support_sr", "1");
			params.put("lang", Messages.language);
			// This local map shadows the static params field, so buildUrl receives an empty map.
			HashMap params = new HashMap();
			ImageCache.getInstance().loadJson(null, WebUtils.buildUrl("logon", params));
			// Analytics runs only when the application context changes, so a repeated init from
			// the same app does not start a new session or log another init event.
			if (appContext != ctx.getApplicationContext()) {
				appContext = ctx.getApplicationContext();
				AnalyticsTracker.startSession();
				AnalyticsTracker.trackPageView("/offer_init");
				AnalyticsTracker.trackEvent("offer", "init", appContext.getPackageName());
			}
			PpyOffersLogger.warn(null, "API version is %s", "1.1");
			PpyOffersLogger.warn(null, "language is %s", Messages.language);
		} catch (Throwable e) {
			PpyOffersLogger.error("failed to init Papaya Offers: %s", e);
		}
	}

	public static boolean isFlagSet(int flag) {
		Object flagValue = flags.get(flag);
		// The identity test against Boolean.TRUE holds because setFlag stores only that instance.
		// A missing key gives null, which reads as unset.
		return flagValue == Boolean.TRUE;
	}

	public static void setFlag(int flag) {
		flags.put(flag, Boolean.TRUE);
	}

	public static void clearFlag(int flag) {
		flags.remove(flag);
	}
}
