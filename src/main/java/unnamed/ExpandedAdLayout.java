/*
 * Base container for an expanded ad. It takes the MobclixAdWebView from Mobclix.D().t and
 * registers itself on that view's JavaScript interface. It records the ad activity's window flags
 * and the ad's current parent, and locks the activity to its present orientation. Subclasses move
 * the ad in and undo these steps in close.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mobclix.android.sdk.Mobclix;

public class ExpandedAdLayout extends LinearLayout {
	Activity activity;
	public MobclixAdWebView adHost;
	ViewGroup parentView;
	int originalWindowFlags;
	public boolean visible = true;
	public boolean finishing = false;
	ExpandedAdLayout(Activity activity) {
		super(activity);
		try {
			this.activity = activity;
			adHost = Mobclix.D().t.get();
			adHost.getJavascriptInterface().expandedLayout = this;
			// Saved so a subclass's close can restore the window, as FullscreenAdLayout does after
			// forcing fullscreen.
			originalWindowFlags = ((Activity)adHost.getAdContext()).getWindow().getAttributes().flags;
		    DisplayMetrics metrics = new DisplayMetrics();
		    this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    // Only landscape maps to landscape; any other orientation value locks to portrait.
		    int baseOrientation = this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		    this.activity.setRequestedOrientation(baseOrientation);
		    this.setBackgroundColor(Color.argb(128, 255, 255, 255));
		    this.setOrientation(LinearLayout.VERTICAL);
		    LayoutParams radP = 
		    	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);                  
		    this.setLayoutParams(radP);
		    parentView = (ViewGroup)adHost.getParent(); 
		} catch(Exception e) {
			activity.finish();
		}
	}
	
	/**
	 * Empty here; subclasses supply the closing steps.
	 */
	public synchronized void close(int delay) {}
}
