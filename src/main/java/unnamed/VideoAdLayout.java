/*
 * Full-screen player for a video ad. It takes the ad web view from Mobclix.D().u and a FrameLayout
 * from Mobclix.D().v, then moves the holder's focused VideoView into itself with a media
 * controller and a centred spinner before starting playback. The layout is its own media listener:
 * preparation hides the spinner, while completion or an error finishes the activity. Static
 * accessors expose the ad view and video view or drop the video reference.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.mobclix.android.sdk.Mobclix;

/*
 * Layout which has the video, progressbar and the adhost.
 */
public final class VideoAdLayout extends RelativeLayout implements 
																MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	private ProgressBar progressBar;
	private MobclixAdWebView adHost;
	private FrameLayout videoHolder;
	private VideoView videoView;
	private MediaController mc;
	private Activity activity;
	public VideoAdLayout(Activity activity) {
		super(activity);
		this.progressBar = null;
		this.adHost = null;
		this.videoHolder = null;
		this.videoView = null;
		this.mc = null;
		try {
			this.activity = activity;
			this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			this.setBackgroundColor(Color.BLACK);	
			
			progressBar = new ProgressBar(this.activity);
			
			adHost = Mobclix.D().u.get();
			// Each reference is cleared once read, so one layout takes the handoff through
			// Mobclix.D().
			Mobclix.D().u = null;
			videoHolder = (FrameLayout)Mobclix.D().v.get();
			Mobclix.D().v = null;
			
			// video holder must not be null
			if (videoHolder == null) activity.finish();
			
			// The holder's focused child must be a VideoView; otherwise the cast throws and the
			// activity finishes.
			videoView = (VideoView)videoHolder.getFocusedChild();
			videoView.setOnPreparedListener(this);
			videoView.setOnCompletionListener(this);
			videoView.setOnErrorListener(this);
			// Removed from the holder first because a view can have only one parent.
			videoHolder.removeView(videoView);
			mc = new MediaController(this.activity);
			mc.setAnchorView(videoView);
			videoView.setMediaController(mc);
			
			RelativeLayout.LayoutParams videoParams =  
		        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);                  
			videoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			videoParams.addRule(RelativeLayout.CENTER_VERTICAL);
			videoView.setLayoutParams(videoParams);
			
			RelativeLayout.LayoutParams bParams =  
		        new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);                  
			bParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bParams.addRule(RelativeLayout.CENTER_VERTICAL);
			progressBar.setLayoutParams(bParams);
			
			Mobclix.D().v = null;
			this.addView(videoView);
			this.addView(progressBar);
			// Playback starts and then seeks to 0; the spinner stays visible until onPrepared.
			videoView.start();
			videoView.seekTo(0);
		} catch(Exception e) {
			activity.finish();
		}
	}
	
	/*
     * Gets the adView of a VideoAdLayout.
     */
	public static MobclixAdWebView getAdView(VideoAdLayout v) { 
		return v.adHost; }

	/*
     * Gets the video view of a VideoAdLayout.
     */
	public static VideoView getVideoView(VideoAdLayout v) { 
		return v.videoView; }

	/*
     * Clears the video view of a VideoAdLayout.
     */
	public static void clearVideoView(VideoAdLayout v) { 
		v.videoView = null; }

	@Override
	public final void onPrepared(MediaPlayer m) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		activity.finish();
		// Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
		return true;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		activity.finish();
	}
}
