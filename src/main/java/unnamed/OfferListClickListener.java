/*
 * On click, opens activity.offerList.nextUrl through DialogUtils.openUrl; with no next URL, the
 * click does nothing.
 */
package unnamed;

import android.view.View;

import com.jalvedex.offer.SROfferListActivity;

public final class OfferListClickListener implements View.OnClickListener {
  private SROfferListActivity activity;
  
  public OfferListClickListener(SROfferListActivity sroOfferListActivity) {
    this.activity = sroOfferListActivity;
  }
  
  @Override
  public final void onClick(View v) {
    if (this.activity.offerList.nextUrl != null) {
      DialogUtils.openUrl(this.activity, this.activity.offerList.nextUrl);
    }
    
  }
}
