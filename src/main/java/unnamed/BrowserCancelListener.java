/*
 * Dialog cancel listener: cancelling the dialog finishes the MobclixBrowserActivity passed to the
 * constructor, whichever dialog raised the event.
 */
package unnamed;

import android.content.DialogInterface;

import com.mobclix.android.sdk.MobclixBrowserActivity;

/*
 * Listens for cancel events to close the browser activity.
 */
public final class BrowserCancelListener implements DialogInterface.OnCancelListener {
	private MobclixBrowserActivity browserActivity;
	
	public BrowserCancelListener(MobclixBrowserActivity activity) {
		browserActivity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface i) { browserActivity.finish(); }
}
