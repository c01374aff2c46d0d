/*
 * Opens a help page from a dialog button, whichever button is pressed. It builds a URL from the
 * help_url string resource followed by the text "order_number", then starts a VIEW intent on it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dravadex.android.wobble.preferences.WobblePreferences;
import com.dravadex.android.wobble2.R;

public final class HelpClickListener implements DialogInterface.OnClickListener
{
    private WobblePreferences preferences;

    public HelpClickListener(WobblePreferences preferences)
    {
        this.preferences = preferences;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        preferences.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder(String.valueOf(preferences.getString(R.string.help_url)))).append("order_number").toString())));
    }

}
