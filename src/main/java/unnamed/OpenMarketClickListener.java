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
        String s = this.activity.getString(R.string.market_wallpaper_url);
        Uri uri = Uri.parse(s);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        String s1 = this.activity.getString(R.string.browse_market);
        Intent chooser = Intent.createChooser(intent, s1);
        this.activity.startActivity(chooser);
    }
}
