/*
 * Cleans up after a video playback error: stops the video, hides the custom view through
 * onCustomViewHidden and removes the VideoView from the web view's parent.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import java.lang.reflect.Method;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	
	private MobclixAdWebView webView;
	
	VideoErrorListener(MobclixAdWebView webView){
		this.webView = webView;
	}
		
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			this.webView.videoView.stopPlayback();
		}catch (Exception e) {}
		try {			
			Method m = this.webView.customView.getClass().getMethod("onCustomViewHidden");
			m.invoke(this.webView.customView);
			this.webView.customView = null;
		}catch (Exception e) {
			e.toString();
		}
		try {
			final ViewGroup vp = (ViewGroup)this.webView.getParent();
			vp.removeView(this.webView.videoView);
			this.webView.videoView = null;
		}catch (Exception e){}
		// Each step has its own try, so one failure doesn't skip the rest; true marks the error as
		// handled.
		return true;
	}
}
