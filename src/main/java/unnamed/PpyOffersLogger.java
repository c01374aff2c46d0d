package unnamed;

import android.util.Log;

/**
 * Logs messages and forwards dispatch requests to the analytics client.
 */
public final class PpyOffersLogger {

  /**
   * The client that this logger works with. Provides the handler and the request to delay.
   */
  private AnalyticsClient target;

  /**
   * Not used from the outside.
   */
  @SuppressWarnings("unused")
  private PpyOffersLogger() {}

  public PpyOffersLogger(AnalyticsClient target) {
    this.target = target;
  }

  /**
   * Writes a log message at the given level, followed by the stack trace of the throwable.
   * @param logType
   * @param message
   * @param ex
   */
  private static void println(int logType, String message, Throwable ex) {
    // A failure while logging is reported through Log.e and never thrown to the caller.
    try {
      Log.println(logType, "PPY Offers", message + Log.getStackTraceString(ex));
    } catch (Exception e) {
      Log.e("PPY Offers", "Failed to log: " + e.getMessage());
    }
  }

  /**
   * Logs an error.
   * @param message
   * @param args 
   */
  public static void error(String message, Object... args) {
    try {
      // With no args the message skips AppUtils.format and is logged exactly as given. No
      // throwable is passed, so no stack trace follows the message.
      if (null == args || 0 == args.length)
        println(Log.ERROR, message, null);
      else
        println(Log.ERROR, AppUtils.format(message, args), null);
    } catch (Exception ex) {
      Log.e("PPY Offers", "Failed to e: " + ex.getMessage());
    }
  }

  /**
   * Writes a warning log message.
   * @param ex
   * @param message
   * @param args 
   */
  public static void warn(Throwable ex, String message, Object... args) {
    try {
      // The same rule applies here, but the throwable's stack trace is appended to the message.
      if (null == args || 0 == args.length)
        println(Log.WARN, message, ex);
      else
        println(Log.WARN, AppUtils.format(message, args), ex);
    } catch (Exception e) {
      Log.e("PPY Offers", "Failed to w: " + e.getMessage());
    }
  }

  /**
   * Posts a dispatch task onto the client's handler.
   */
  public final void dispatch() {
    // Each call posts a new task, which runs on the handler's thread rather than the caller's.
    this.target.handler.post(new DispatchRunnable());
  }

  /**
   * Passes the delay on to the client's request.
   */
  public final void postDelayed(long delay) {
    // The delay is passed on unchanged.
    this.target.apiRequest.postDelayed(delay);
  }
}
