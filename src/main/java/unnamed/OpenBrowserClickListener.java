/*
 * On a dialog button click, opens the URL from the wallpaper_url string with ACTION_VIEW. It goes
 * through a chooser titled from choose_browser.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dravadex.android.wobble2.R;

public final class OpenBrowserClickListener implements DialogInterface.OnClickListener {
    private Activity activity;

    public OpenBrowserClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.wallpaper_url)));
        // createChooser wraps the intent so a list of apps is offered instead of the system
        // default.
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.choose_browser)));
    }
}
