/*
 * Shared UI helpers: shows toasts and alert dialogs, tracks open dialogs so they can be dismissed
 * all at once or per Activity, opens links in another app, loads bundled images as density-scaled
 * drawables, and starts the notification fetch. Every dialog made by showAlert goes into
 * openDialogs as a WeakReference, and dismissAllDialogs and dismissDialogsFor walk that list
 * later. Bundled bitmaps are cached by file name behind soft references, so the system can reclaim
 * them under memory pressure; a reclaimed bitmap is decoded again on the next request.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 对话框通用帮助类 
 */
public final class DialogUtils {
	/**
	 * Dialog actively showed to user.
	 */
	public static ArrayList openDialogs = new ArrayList();
	/**
	 * Maps a file name to a SoftReference of its decoded Bitmap; within this class only loadBitmap
	 * reads or writes it.
	 */
	private static final SoftCache bitmapCache = new SoftCache(4);
	/**
	 * One listener instance is shared by every alert that showAlert creates.
	 */
	private static DialogInterface.OnCancelListener cancelListener = new TrackedDialogCancelListener();

	/**
	 * 根据设备屏幕显示密度转换dp值为px值
	 */
	public static int dpToPx(int dp) {
		// Zero and negative values pass through unchanged; other values are scaled and rounded
		// half up, e.g. 5 dp at density 1.5 gives (int)(7.5 + 0.5) = 8.
		return dp <= 0 ? dp : (int) (PapayaManager.density * dp + 0.5F);
	}

	/**
	 * 获取图片资源
	 * @param name
	 * @return 图片加载成功时返回加载的图片资源，否则返回空
	 */
	public static Drawable loadDrawable(String name) {
		Bitmap bitmap = loadBitmap(name);
		if (bitmap != null) {
			// The wrapper multiplies the bitmap's reported size by the screen density.
			return new ScaledBitmapDrawable(bitmap);
		}
		return null;
	}

	/**
	 * Dismisses every tracked dialog that has not been collected, then empties the list, which
	 * also drops references whose dialog is already gone.
	 */
	public static void dismissAllDialogs() {
		try {
			// 关闭当前对话框
			for (Iterator iter = openDialogs.iterator(); iter.hasNext();) {
				Dialog dialog = (Dialog) ((WeakReference) iter.next()).get();
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			// 清空对话框队列
			openDialogs.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭与指定上下文（Activity）相关的对话框清单
	 */
	public static void dismissDialogsFor(Context c) {
		try {
			Dialog dialog;
			for (Iterator i = openDialogs.iterator(); i.hasNext();) {
				dialog = (Dialog) ((WeakReference) i.next()).get();
				// Compares the dialog's own Context by identity, so only dialogs built with
				// exactly this Context are closed; entries whose dialog was collected stay in the
				// list.
				if (dialog != null && dialog.getContext() == c) {
					dialog.dismiss();
					// Removing through the iterator keeps the loop valid, while openDialogs.remove
					// here would make the next iteration throw ConcurrentModificationException.
					i.remove();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showToast(Context c, CharSequence message) {
		// With a null Context nothing is shown.
		if (c != null) {
			try {
				// 在提示框中显示长文本
				Toast.makeText(c, message, Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 在浏览器中打开URL
	 */
	public static void openUrl(Context c, String url) {
		if (!AppUtils.isEmpty(url)) {
			try {
				// ACTION_VIEW lets the system choose the app registered for the URL's scheme.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				c.startActivity(intent);
			} catch (Exception e) {
				// No app takes the link: the user is told so.
				PpyOffersLogger.warn(e, "Failed to open %s", new Object[] { url });
				showToast(c, Messages.getMessage("error.open_url"));
			}
		}
	}

	/**
	 * The dialog has no buttons; pressing back or touching outside cancels it, and both routes
	 * reach the shared cancelListener.
	 */
	public static void showAlert(Context c, String title, String message) {
		AlertDialog dialog = new AlertDialog.Builder(c).setIcon(
				android.R.drawable.ic_dialog_alert).setTitle(title).setMessage(
				message).create();

		// 添加弹出框到打开的弹出框队列
		openDialogs.add(new WeakReference(dialog));

		// Configures the Alert dialog
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(cancelListener);

		dialog.show();
	}

	/**
	 * 隐藏视图
	 */
	public static void hideView(View view) {
		if (view != null) {
			// GONE also takes away the view's layout space, unlike INVISIBLE.
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 从资源文件中加载指定名称的图片
	 * @param name 图片文件名称，不包含路径信息
	 */
	private static Bitmap loadBitmap(String name) {
		// A cached entry is used only while its soft reference still holds a bitmap that is not
		// recycled; otherwise the stale entry is removed and the file is decoded from the
		// classpath again.
		SoftCache cache = bitmapCache;

		// 检查图片缓存是否存在
		SoftReference reference = (SoftReference) cache.map.get(name);
		Bitmap bitmap;
		if (reference != null) {
			bitmap = (Bitmap) reference.get();
			// A recycled bitmap can no longer be drawn, so it is handled the same way as a
			// collected one.
			if (bitmap == null || bitmap.isRecycled()) {
				cache.map.remove(name);
				bitmap = null;
			}
		} else {
			bitmap = null;
		}

		// 尝试从资源文件中加载图片
		if (bitmap == null) {
			InputStream in = null;
			try {
				in = PapayaOffers.class.getResourceAsStream("/assets/drawables/" + name);
				bitmap = BitmapFactory.decodeStream(in);
				// Failed decodes are not cached, so a name that fails is tried again on every
				// call.
				if (name != null && bitmap != null) {
					bitmapCache.map.put(name, new SoftReference(bitmap));
				}
			} catch (Exception e) {
				PpyOffersLogger.warn(null, "Failed to load bitmap %s: %s",
						new Object[] { name, e });
			} finally {
				// Runs after both success and failure; closeQuietly skips a null stream.
				OfferListDisplayCallback.closeQuietly(in);
			}
		}

		return bitmap;
	}

	/**
	 * Requests the notification through a secured URL whose action is notification, and
	 * NotificationCallback shows any returned text; errors while starting the task are ignored.
	 */
	public static void fetchNotification(Context context) {
		try {
			new TextLoadTask(new NotificationCallback(context), WebUtils
					.buildUrl("notification", null)).execute(new Void[] {});
		} catch (Exception e) {
		}
	}
}
