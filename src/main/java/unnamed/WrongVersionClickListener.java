/*
 * Click handler that opens the download page and then finishes the wrong-version activity.
 */
package unnamed;

import android.view.View;

import com.dravadex.android.wobble.WrongVersionActivity;

public final class WrongVersionClickListener implements View.OnClickListener {
	
	private WrongVersionActivity activity;
	
	public WrongVersionClickListener(WrongVersionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		AppActions.openDownloadPage(activity);
		activity.finish();
	}
}
