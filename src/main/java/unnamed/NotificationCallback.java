/*
 * Takes the notification response and shows its notification text as a long toast; it does nothing
 * when the result is null or the text is empty.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

final class NotificationCallback implements LoadTarget {
	private Context context;

	NotificationCallback(Context ctx) {
		context = ctx;
	}

	@Override
	public final void onLoaded(ApiRequest task, Object result) {
		JSONObject json = (JSONObject) result;
		if (json != null) {
			String notification = json.optString("notification", null);
			if (!(AppUtils.isEmpty(notification))) {
				DialogUtils.showToast(context, notification);
			}
		}
	}
}
