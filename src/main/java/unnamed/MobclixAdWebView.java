/*
 * WebView that shows a creative's HTML and reports the first draw and the first touch to the
 * creative and its JavaScript interface. It hands HTML5 video off to MobclixBrowserActivity and
 * later tears the VideoView down. reset() restores the undrawn, untouched state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixBrowserActivity;
import com.mobclix.android.sdk.MobclixCreative;
import com.mobclix.android.sdk.MobclixJavascriptInterface;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;

public final class MobclixAdWebView extends WebView implements View.OnTouchListener {
	public MobclixCreative creative = null;
	boolean videoPlaying = false;
	public boolean displayed = false;
	/**
	 * displayed and touched make the first-draw and first-touch callbacks run once, until reset
	 * clears them.
	 */
	boolean touched = false;
	MobclixJavascriptInterface jsInterface = null;
	private String html = null;
	public Object customView = null;
	VideoView videoView = null;
	
	/**
	 * creative and its a field must be non-null, because the context comes from them.
	 */
	public MobclixAdWebView(MobclixCreative creative) {
		super(creative.a.getContext());
		this.creative = creative;
		this.setOnTouchListener(this);
	}
	
	public final Context getAdContext(){
		if (this.creative != null) {
			return this.creative.a.getContext();		
		}
		return this.getContext();
	}
	
	public final Context getDisplayContext() {
		Context context = this.getAdContext();
		// Uses the context of the JavaScript interface's a field when both are set, and the ad
		// context otherwise.
		if (this.jsInterface != null && this.jsInterface.a != null) {
			context = this.jsInterface.a.getContext();
		}
		return context;
	}
	
	public final void setJavascriptInterface(MobclixJavascriptInterface jsi) {
		this.jsInterface = jsi;
	}
	
	public final MobclixJavascriptInterface getJavascriptInterface() {
		return this.jsInterface;
	}
	
	public final void setHtml(String html) {
		this.html = html;
	}
	
	public final void loadHtml(){
		try {
			loadDataWithBaseURL(null, this.html, "text/html", "utf-8", null);
		}catch (Exception e) { }
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The flag is set before creative.f() runs, so an exception there still lets adDidDisplay
		// run, and neither repeats.
		if(!this.displayed){
			this.displayed = true;
			try {
				this.creative.f();
			}catch(Exception e){}
			if (this.jsInterface != null) { this.jsInterface.adDidDisplay(); }
		}
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		try {
			if(!this.touched){
				this.creative.g();
			}
		}catch(Exception e){}
		this.touched = true;
		// Returning false lets the WebView still handle the touch.
		return false;
	}
	
	final void openVideoActivity(View v, Object customViewCallback){
		// Stores soft references to this view and v in Mobclix.D(), then starts the activity with
		// extra <package>.type set to "html5Video".
		Mobclix.D().u = new SoftReference<MobclixAdWebView>(this);
		Mobclix.D().v = new SoftReference<View>(v);
		
		Intent webviewIntent = new Intent();
		String pkg = this.getContext().getPackageName();
		webviewIntent
			.setClassName(pkg,MobclixBrowserActivity.class.getName())
			.putExtra(pkg + ".type", "html5Video");
		this.getAdContext().startActivity(webviewIntent);
		this.customView = customViewCallback;
	}
	
	final void startVideo(View v){
		// v must be a FrameLayout whose focused child is a VideoView, or the casts throw.
		this.videoView = (VideoView)((FrameLayout) v).getFocusedChild();
		// Below API level 9, stops playback and hides the custom view directly. Otherwise the
		// VideoView moves into a 1x1 window, gets a new URI and is started and stopped;
		// VideoErrorListener does the cleanup if playback errors.
		if (Integer.parseInt(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.GINGERBREAD){
			this.videoView.stopPlayback();
			try {			
				Method m = this.customView.getClass().getMethod("onCustomViewHidden");
				m.invoke(this.customView);
				this.customView = null;
			}catch (Exception e){}
		}else{
			final FrameLayout vF = (FrameLayout) v;
			vF.removeView(this.videoView);
			this.videoView.setOnErrorListener(new VideoErrorListener(this));
			this.videoView.setVideoURI(Uri.parse("http://a.mobclix.com/fail"));
			this.videoView.setLayoutParams(new ViewGroup.LayoutParams(0,0));
			WindowManager wm = (WindowManager)this.getAdContext().getSystemService(Context.WINDOW_SERVICE);
			wm.addView(this.videoView, new WindowManager.LayoutParams(1, 1));
			this.videoView.setMediaController(null);
			this.videoView.start();
			this.videoView.stopPlayback();
		}
	}
	
	final void reset() {
		this.scrollTo(0, 0);
		this.clearHistory();
		// false clears only the in-memory cache, not disk files.
		this.clearCache(false);
		// Needs a non-null jsInterface, unlike onDraw, which checks for null.
		this.jsInterface.reset();
		this.videoPlaying = false;
		this.displayed = false;
		this.touched = false;
	}
	
}
