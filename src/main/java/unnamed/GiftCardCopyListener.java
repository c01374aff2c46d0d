/*
 * Click handler that copies the offer subtitle of the detail activity to the clipboard and shows a
 * localized toast saying whether the copy worked.
 */
package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.jalvedex.offer.OfferDetailActivity;

public final class GiftCardCopyListener implements View.OnClickListener {
	private OfferDetailActivity activity;

	public GiftCardCopyListener(OfferDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			ClipboardManager clipboard = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);

			clipboard.setText(activity.offer.subtitle);
			Toast.makeText(activity,
					Messages.getMessage("toast.giftcard.clipboard"),
					Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
			// Any exception in the copy, such as a null clipboard service or a null offer, shows
			// the failure toast instead of crashing the click.
			Toast.makeText(activity,
					Messages.getMessage("toast.giftcard.fail.copy"),
					Toast.LENGTH_SHORT).show();
		}
	}
}
