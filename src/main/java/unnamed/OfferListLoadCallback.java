/*
 * Handles the configuration response that comes before the offer list. On a good status it builds
 * a fresh ParamFormat from the JSON, shows or hides the action button, resets the offer list and
 * starts loading offers. A failed status changes nothing in the Activity apart from the alert. It
 * also builds and URL-encodes an analytics cookie.
 */
package unnamed;

import android.view.View;

import com.jalvedex.offer.SROfferListActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

final public class OfferListLoadCallback implements LoadTarget {

	/** offer列表Activity对象 */
	private SROfferListActivity activity;

	OfferListLoadCallback() {
	}

	public OfferListLoadCallback(SROfferListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Builds the URL-encoded UTM cookie for google analytics
	 * 
	 * @param session	source session
	 * @param reference	reference link
	 * @return			encoded cookie string
	 */
	public static String buildUtmaCookie(UtmSession session, String reference) {
		// For example, domainHash 1, timestamp 2, firstVisit 3, lastVisit 4, currentVisit 5 and
		// reference r give __utma=999.1.2.3.4.5+__utmz=999.2.1.1.r, which encoding turns into text
		// where = becomes %3D and + becomes %2B.
		StringBuilder builder = new StringBuilder();

		builder.append("__utma=");
		builder.append("999").append(".");
		builder.append(session.domainHash).append(".");
		builder.append(session.timestamp).append(".");
		builder.append(session.firstVisit).append(".");
		builder.append(session.lastVisit).append(".");
		builder.append(session.currentVisit);

		if (reference != null) {
			builder.append("+__utmz=");
			builder.append("999").append(".");
			builder.append(session.timestamp).append(".");
			builder.append("1.1.");
			builder.append(reference);
		}

		return encodeUtf8(builder.toString());
	}

	/**
	 * Encode string for a HTML GET request
	 */
	public static String encodeUtf8(String value) {
		String encoded;

		try {
			// Every Java platform must support UTF-8, so the null branch is not expected in
			// practice.
			encoded = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encoded = null;
		}

		return encoded;
	}

	/**
	 * 加载目标回调
	 */
	@Override
	public final void onLoaded(ApiRequest task, Object result) {
		JSONObject json = (JSONObject) result;
		SROfferListActivity.hideLoading(activity);
		// On a missing or non-positive status this shows an alert and returns false, so nothing
		// below runs.
		if (WebUtils.checkResponseOk(activity, json, Messages.getMessage("warn.sr.load.fail"))) {
			activity.config = new ParamFormat();
			// optString gives an empty string for absent keys, and each numeric flag counts as on
			// only when it is greater than zero.
			activity.config.prefix = json.optString("app_id");
			activity.config.suffix = json.optString("url");
			activity.config.value = json.optString("currency");
			activity.config.encoded = json.optInt("giftcard", 0) > 0;
			activity.config.trimmed = json.optInt("showDirectOffer", 0) > 0;
			activity.config.upper = json.optInt("showProblems", 0) > 0;
			activity.config.separator = json.optString("separator", "_");
			
			// 调试信息
			PpyOffersLogger.warn(null, "srConfig: " + activity.config.suffix, new Object[0]);

			// show the action button only when the config enables it.
			if (activity.config.upper) {
				activity.actionButton.setVisibility(View.VISIBLE);
			} else {
				activity.actionButton.setVisibility(View.GONE);
			}

			// 加载Offer列表
			activity.offerList = new PendingOffers();
			activity.loadOffers();
		}
	}
}
