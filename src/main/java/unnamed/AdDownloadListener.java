/*
 * Handles a download that starts inside an ad web view. When the container's state is active, it
 * may first apply a check that depends on whether the user has interacted. It then hands video
 * downloads of four MIME types to an external viewer through an ACTION_VIEW intent. Other
 * downloads and inactive states do nothing, and any exception is swallowed, so the callback never
 * throws.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixCreative;

final class AdDownloadListener implements DownloadListener {
	private CreativeContainer container;

	AdDownloadListener(CreativeContainer mcCreativeView) {
		container = mcCreativeView;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

		try {
			if (CreativeContainer.getState(container).active) {
				// If the user has not interacted, the launch goes ahead only when both checks on
				// creative.a pass. In that case it calls MobclixCreative.f and stores the current
				// time in MobclixAdView.k under creative.a.m; otherwise it returns without opening
				// anything.
				if (!CreativeContainer.getState(container).userInteracted && container.creative != null) {
					if (container.creative.a.a() && Mobclix.e(container.creative.a.m)) {
						MobclixCreative.f(container.creative);
						MobclixAdView.k.put(container.creative.a.m, System.currentTimeMillis());
					} else {
						return;
					}
				}

				// Only these four exact strings match. A null mimetype throws here, and the catch
				// below absorbs it.
				if (mimetype.equals("video/mp4") || mimetype.equals("video/3gp") || mimetype.equals("video/m4v") || mimetype.equals("video/quicktime")) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse(url), "video/*");
					container.creative.getContext().startActivity(i);
				}
			}
		} catch (Exception ex) {

		}

	}
}
