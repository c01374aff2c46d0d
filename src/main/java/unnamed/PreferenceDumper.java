/*
 * Provides a static text dump of the app's shared preferences. As a DialogCallback, it also
 * handles the wallpaper-limit dialog for its owning viewer.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dravadex.android.wobble.view.WobbleViewer;

import java.util.Map;
import java.util.TreeMap;

import org.acra.ACRA;

public final class PreferenceDumper implements DialogCallback {
		/**
		 * Null when the no-argument constructor is used; onResult and onDismiss dereference it, so
		 * they need the owner constructor.
		 */
		private WobbleViewer owner;

	    public PreferenceDumper() {
	    }
    
	    public static String dumpPreferences(Context context) {
	        StringBuilder result = new StringBuilder();
	        // TreeMap orders the sections by name. A name listed twice, or an additional file
	        // named default, replaces the earlier entry.
	        Map<String, SharedPreferences> preferences = new TreeMap<String, SharedPreferences>();
	        preferences.put("default", PreferenceManager.getDefaultSharedPreferences(context));
	        // Extra file names come from the ACRA configuration's additionalSharedPreferences; a
	        // null array adds nothing.
	        String[] names = ACRA.getConfig().additionalSharedPreferences();
	        if(names != null) {
	            for(String name : names) {
	                preferences.put(name, context.getSharedPreferences(name, Context.MODE_PRIVATE));
	            }
	        }
	
	        // Each section is the file name, then its key=value lines (or the word empty), then a
	        // blank line. For example, a default file holding sound=true gives the lines default,
	        // sound=true and a blank line. Keys appear in the order of the map returned by getAll.
	        for(String prefName : preferences.keySet()) {
	            result.append(prefName).append("\n");
	            SharedPreferences pref = preferences.get(prefName);
	            if(pref != null) {
	            	Map<String,?> values = pref.getAll();
		            if(values != null && values.size() > 0) {
		            	for(String key : values.keySet()) {
			                result.append(key).append("=").append(values.get(key).toString()).append("\n");
			            }
		            }
		            else {
		            	result.append("empty\n");
		            }
	            }
	            else {
	            	result.append("null\n");
	            }
	            result.append("\n");
	        }
	        return result.toString();
	    }

        public PreferenceDumper(WobbleViewer owner) {
            this.owner = owner;
        }

    @Override
    public final void onResult(boolean result) {
        // "Don't ask again" skips this dialog from now on. A consumed credit saves the world;
        // otherwise offers are shown with true.
        if(result) LicenceStore.setFlag(this.owner, "disableWallpaperLimitDialog");
        if(WallpaperHelper.consumeWallpaperCredit(this.owner, WobbleViewer.getAnalytics(this.owner), this.owner.offersManager)) {
            WobbleViewer.launchSaveWorld(this.owner);
        } else {
            this.owner.offersManager.showOffers(this.owner, true);
        }
    }

    @Override
    public final void onDismiss() {
        // Closing the dialog without a choice shows offers with false.
        this.owner.offersManager.showOffers(this.owner, false);
    }

    @Override
    public final void onCancelled() {
        // Cancelling does nothing; neither offers nor a save follow.
        return;
    }
}
