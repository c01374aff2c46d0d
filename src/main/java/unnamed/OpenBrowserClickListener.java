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
        String s = this.activity.getString(R.string.wallpaper_url);
        Uri uri = Uri.parse(s);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        String s1 = this.activity.getString(R.string.choose_browser);
        Intent chooser = Intent.createChooser(intent, s1);
        this.activity.startActivity(chooser);
    }
}
