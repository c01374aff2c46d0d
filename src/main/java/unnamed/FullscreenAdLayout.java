/*
 * Moves the ad web view out of its original parent into this layout at full size and sets the
 * fullscreen flag on the ad's activity window. close undoes this once: it detaches from the
 * JavaScript interface and clears Mobclix.D().t. It then restores the saved window flags,
 * unregisters browserActivity.a, calls adWillContract and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixBrowserActivity;

public final class FullscreenAdLayout extends ExpandedAdLayout {
	private MobclixBrowserActivity browserActivity;
	public FullscreenAdLayout(MobclixBrowserActivity browser, Activity activity) {
		super(activity);
		browserActivity = browser;
		try {
			((Activity)adHost.getAdContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			parentView.removeView(adHost);
			LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);                  
			adHost.setLayoutParams(lp);
			// Marks the interface as fullscreen before the view is attached here.
			adHost.jsInterface.fullscreen = true;
			this.addView(adHost);
		} catch(Exception e) {
			activity.finish();
		}
	}
	
	@Override
	public final synchronized void close(int delay) {
		try {
			// t is cleared inside, so a later call finds it null and skips the body; any exception
			// still finishes the activity.
			if (Mobclix.D().t != null && Mobclix.D().t.get() != null) {
				adHost.getJavascriptInterface().expandedLayout = null;
			    Mobclix.D().t = null;
			    visible = false;
			    
				Window window = ((Activity)adHost.getAdContext()).getWindow();
				WindowManager.LayoutParams attrs = window.getAttributes();
			    attrs.flags = originalWindowFlags;
				window.setAttributes(attrs);
				
				browserActivity.unregisterReceiver(browserActivity.a);
				
				removeAllViews();
				adHost.getJavascriptInterface().adWillContract();
				activity.finish();
			}
		} catch(Exception e) {
		    activity.finish();
		}
	}
}
