/*
 * Handles the dialog's negative button: it shows the viewer's offers with false, then finishes the
 * viewer activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravadex.android.wobble.view.WobbleViewer;

public final class DeclineClickListener implements DialogInterface.OnClickListener {
		private WobbleViewer owner;

		public DeclineClickListener(WobbleViewer owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			this.owner.offersManager.showOffers(this.owner, false);
			this.owner.finish();
		}
	}
