/*
 * Logs a throwable to the Android log, then forwards it to analytics if an instance exists.
 */
package unnamed;

import android.util.Log;

public final class ExceptionReporter {

	public static void report(Throwable t) {
		Log.e("ExceptionHandler", t.getMessage(), t);

		AnalyticsService analytics = AnalyticsService.getInstance();

		if (analytics != null) {
			analytics.trackException("Exceptionhandler", t);
		}
	}
}
