/*
 * Holds a home-screen button's icon and title, with a visibility hook that subclasses override;
 * LoadItemsTask calls that hook off the UI thread.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;

/** home screen button info */
public class HomeItem {
	
	public int iconResId;
	public String title;
	
	public HomeItem(int icon, String title) {
		this.iconResId = icon;
		this.title = title;
	}
	
	public boolean isVisible() {
		return true;
	}	

	private HomeItem() {
	}
	
	static private int scaleToDensity(Context context, float scale, int measure)
    {
        // Converts pixels to dp only when the app declares density support, so 1920 pixels at
        // density 3.0 give 640; otherwise the pixel count is returned unchanged.
        if((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) != 0)
            return (int)((float)measure / scale);
        else
            return measure;
    }
    
	public static int getScaledHeight(Context context, DisplayMetrics metrics)
    {
        return HomeItem.scaleToDensity(context, metrics.density, metrics.heightPixels);
    }
    
	public static int getScaledWidth(Context context, DisplayMetrics metrics)
    {
        return HomeItem.scaleToDensity(context, metrics.density, metrics.widthPixels);
    }

}
