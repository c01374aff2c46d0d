/*
 * On a dialog button click, opens the URL from the market_wallpaper_url string with ACTION_VIEW.
 * It goes through a chooser titled from browse_market.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dravadex.android.wobble2.R;

public final class OpenMarketClickListener implements DialogInterface.OnClickListener {
    private Activity activity;

    public OpenMarketClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.market_wallpaper_url)));
        // The chooser asks the user which app to use instead of going straight to a default
        // handler.
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.browse_market)));
    }
}
