/*
 * Takes one parsed page of offers, merges it into the Activity's list, and refreshes the adapter,
 * list visibility and summary text, or shows an alert when loading failed. Its static helpers
 * close streams without throwing and write a byte array to a file.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jalvedex.offer.SROfferListActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 普通offer列表下载完成后的回调
 */
 public final class OfferListDisplayCallback implements LoadTarget {

	private SROfferListActivity activity;

	private OfferListDisplayCallback() {
	}

	public OfferListDisplayCallback(SROfferListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Returns true for null or for a close that succeeds, and false only when close throws
	 * IOException.
	 */
	public static boolean closeQuietly(Closeable closeable) {
		boolean closed = true;

		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				closed = false;
			}
		}

		return closed;
	}

	/**
	 * Replaces the file's contents. Returns false for a null argument or any IOException, and the
	 * stream is closed in every case.
	 */
	public static boolean writeFile(File file, byte[] data) {
		boolean written = false;

		if (file != null && data != null) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				fos.write(data);
				written = true;
			} catch (IOException e) {
			} finally {
				closeQuietly(fos);
			}
		}

		return written;
	}

	// 普通offer列表加载完成的回调方法
	@Override
	public final void onLoaded(ApiRequest task, Object result) {
		PendingOffers loadedList = (PendingOffers) result;
		SROfferListActivity.hideLoading(activity);
		if (loadedList != null) {
			// Checked before the merge, so it sees the page value the list had before this result
			// was applied.
			if (activity.offerList.page == -1 && activity.config.upper) {
				Toast.makeText(activity,
						Messages.getMessage("tip.sr.help"), Toast.LENGTH_SHORT).show();
			}

			// update the list of offers
			PendingOffers L = activity.offerList;
			PendingOffers l = loadedList;
			if (l == null) {
			} else {
				// The paging fields take the new page's values while its offers are appended, so
				// the list grows page by page.
				L.page = l.page;
				L.total = l.total;
				L.nextUrl = l.nextUrl;
				
				L.pending.addAll(l.pending);
			}

			activity.adapter.notifyDataSetChanged();
			activity.listLayout.setVisibility(View.VISIBLE);
			activity.summaryView.setText(AppUtils.format(
					Messages.getMessage("OfferListActivity.tip_finish_open"),
					new Object[] { activity.config.value }));
		} else {
			// A null result means the page could not be loaded; the alert shows only a title.
			DialogUtils.showAlert(activity, 
					Messages.getMessage("warn.sr.load.fail2"), null);
		}
	}
}
