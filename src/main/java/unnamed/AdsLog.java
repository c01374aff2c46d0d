/*
 * Static helpers write to Android's log under the tag "Ads", each asking isLoggable first. The
 * class also serves as a WallpaperProgressListener that ignores progress and reports cancellation
 * from the thread's interrupt flag.
 */
package unnamed;

import android.util.Log;

public final class AdsLog implements WallpaperProgressListener {
    AdsLog() {
    }

    public static void logError(String message) {
        if (isLoggable("Ads", Log.ERROR)) {
            Log.e("Ads", message);
        }
    }

    public static void logErrorWithThrowable(String message, Throwable throwable) {
        if (isLoggable("Ads", Log.ERROR)) {
            Log.e("Ads", message, throwable);
        }
    }

    /**
     * Warnings and errors (Log.WARN and up) always log. Lower levels log only when Log.isLoggable
     * allows the tag.
     */
    private static boolean isLoggable(String tag, int level) {
        boolean important = true;
        if (level < Log.WARN) {
            important = false;
        }
        // Example: Log.INFO (4) is below Log.WARN (5), so an info message appears only when
        // Log.isLoggable("Ads", INFO) is true, while Log.ERROR (6) passes without that check.
        return important || Log.isLoggable(tag, level);
    }

    public static void logDebug() {
        isLoggable("Ads", Log.DEBUG);
    }

    public static void logWarningWithError(String message, Throwable throwable) {
        if (isLoggable("Ads", Log.WARN)) {
            Log.w("Ads", message, throwable);
        }
    }

    public static void logWarning(String message) {
        if (isLoggable("Ads", Log.WARN)) {
            Log.w("Ads", message);
        }
    }

    public static void logVerbose() {
        isLoggable("Ads", Log.VERBOSE);
    }

    public static void logInfo(String message) {
        if (isLoggable("Ads", Log.INFO)) {
            Log.i("Ads", message);
        }
    }

    @Override
    public final void setTotal(long total) {
    }

    @Override
    public final void advance(long inc) {
    }

    @Override
    public final boolean isCancelled() {
        // Thread.interrupted also clears the interrupt flag, so after cancellation is reported
        // once, a second call returns false unless the thread is interrupted again.
        return Thread.interrupted();
    }
}
