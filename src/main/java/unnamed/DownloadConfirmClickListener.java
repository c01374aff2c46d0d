/*
 * Handles confirmation of the download-limit dialog: it saves the checkbox state as a flag, then
 * either sends the user to the offers or starts the download.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.dravadex.android.wobble.view.WobbleViewer;

public final class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
        private CheckBox checkBox;
        private WobbleViewer owner;
    
	    public DownloadConfirmClickListener(WobbleViewer owner, CheckBox checkbox) {
	        this.owner = owner;
	        this.checkBox = checkbox;
	    }
    
	    @Override
	    public final void onClick(DialogInterface dialog, int which) {
	        // A ticked box sets disableDownloadLimitDialog, so DownloadCheckTask later checks the
	        // quota directly instead of posting this dialog again.
	        if(this.checkBox.isChecked()) {
	            LicenceStore.setFlag(owner, "disableDownloadLimitDialog");
	        }
	        // The download is blocked only when the quota is 0 or below and not even one credit is
	        // left. Otherwise the task is kept in owner.loadTask, where TaskCancelListener can
	        // cancel it.
	        if(this.owner.offersManager.getRemainingQuota("wbl-downloads") <= 0 && !this.owner.offersManager.hasCredits(1)) {
	            this.owner.offersManager.showOffers(this.owner, true);
	            this.owner.finish();
	        } else {
	            this.owner.loadTask = new DownloadTask(this.owner);
	            this.owner.loadTask.execute();
	        }
	    }
}
