/*
 * Collects wallpaper helpers. They start the set-wallpaper activity through its custom action with
 * the world and background color, and check whether that action or the live wallpaper chooser
 * resolves. They decide whether a wallpaper is free or costs a credit, and build the not-installed
 * and limit dialogs. An instance built with a WallpaperProgressListener serves as the
 * WallpaperAction that AppActions.load passes to the cache while storing a download, forwarding
 * each call to that listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble2.R;

public final class WallpaperHelper implements WallpaperAction {

    /**
     * Null when the public no-argument constructor is used, so advance and isCancelled must not be
     * called on such an instance.
     */
    private WallpaperProgressListener progressListener;

    public WallpaperHelper() {
    }

    public static void setWallpaper(Context context, WobbleWorld world, int bgColor) {
        Intent intent =
                new Intent("com.dravadex.android.wobble2.SET_WALLPAPER");
        intent.putExtra("com.dravadex.android.wobble2.WOBBLE_WORLD_EXTRA", world);
        intent.putExtra("com.dravadex.android.wobble2.BG_COLOR_EXTRA", bgColor);
        context.startActivity(intent);
    }

    /**
     * Returns true when a wallpaper may be set now and records the claim times in offersManager.
     * Returns false only when a paid use is needed and hasCredits(1) fails.
     */
    public static boolean consumeWallpaperCredit(Activity context, AnalyticsService tracker,
                                                 OffersManager offersManager) {
        // Both times become whole day numbers counted from the epoch, so the daily free wallpaper
        // resets at midnight UTC, not at local midnight.
        final long currentDate = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
        final long lastWallpaperFreeTime =
                offersManager.getLastClaimTime("wallpaper_free") /
                        DateUtils.DAY_IN_MILLIS;
        final boolean firstWallpaper =
                lastWallpaperFreeTime != currentDate;
        if (!firstWallpaper) {
            // two wallpapers within two minutes are free
            final long lastWallpaperTime = offersManager.getLastClaimTime("wallpaper");
            // The window starts at the last recorded claim and free uses do not move it. With a
            // claim at time t, a wallpaper 90 s later is free, but one 150 s later needs a credit
            // even if the 90 s one was taken.
            if (lastWallpaperTime + 120000 < System.currentTimeMillis()) {
                if (!offersManager.hasCredits(1)) {
                    return false;
                } else {
                    // Recording the paid claim opens a new two-minute free window after it.
                    offersManager.setLastClaimTime("wallpaper",
                            System.currentTimeMillis());
                    tracker.trackEvent("WallpaperUtils", "useCredits");
                    offersManager.spendCredits(1, context);
                    return true;
                }
            }
        } else {
            // The daily free use also resets the two-minute window, so a second wallpaper right
            // after it is free as well.
            offersManager.setLastClaimTime("wallpaper_free", System.currentTimeMillis());
            offersManager.setLastClaimTime("wallpaper", System.currentTimeMillis());
        }
        return true;
    }

    public static boolean isWallpaperPickerAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("com.dravadex.android.wobble2.SET_WALLPAPER");
        return pm.resolveActivity(intent, 0) != null;
    }

    public static boolean isLiveWallpaperAvailable(Context context) {
        // live wallpapers are available only on SDK 7 and above
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ECLAIR_MR1) return false;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        return pm.resolveActivity(intent, 0) != null;
    }

    public static Dialog createNotInstalledDialog(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.live_wallpaper));
        builder.setMessage(R.string.wallpaper_not_installed);
        builder.setPositiveButton(R.string.market, new OpenMarketClickListener(activity));
        builder.setNeutralButton(R.string.download_wallpaper, new OpenBrowserClickListener(activity));
        return builder.create();
    }

    WallpaperHelper(WallpaperProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public final void advance(long length) {
        progressListener.advance(length);
    }

    @Override
    public final boolean isCancelled() {
        return progressListener.isCancelled();
    }

    /** The set-wallpaper dialog: the same choices as the limit dialog. */
    public static Dialog createConfirmDialog(Activity activity, DialogCallback callback) {
        return createLimitDialog(activity, callback);
    }

    /**
     * Routes each way of closing the dialog to the callback. The cancel, earn-credits and OK
     * buttons each get their own listener, and OK also receives the cbDisable checkbox from the
     * inflated layout. Back-key cancellation goes to DialogCancelListener.
     */
    public static Dialog createLimitDialog(Activity activity, DialogCallback callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.wallpaper_limit);
        // Create dialog content
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.wallpaper_limit, null);
        builder.setView(layout);
        CheckBox cbDisable = (CheckBox) layout.findViewById(R.id.cbDisable);
        // Set dialog buttons
        builder.setNegativeButton(R.string.cancel, new FirstButtonClickListener(callback));
        builder.setNeutralButton(R.string.earn_credits, new SecondButtonClickListener(callback));
        builder.setPositiveButton(android.R.string.ok, new CheckedButtonClickListener(callback, cbDisable));
        // Create dialog
        AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogCancelListener(callback));
        return dialog;
    }
}
