/*
 * Static wrapper around the AnalyticsClient singleton. It starts a session with
 * PapayaManager.appContext and forwards page views and events, swallowing every exception so
 * tracking never disturbs callers.
 */
package unnamed;

public final class AnalyticsTracker {
	private static boolean started = false;
	private AnalyticsTracker() {
	}

	public static void startSession() {
	  try {
	      // started is set only when startSession returns normally, so a call that throws leaves
	      // it false and the next call tries again.
	      if (!started)
	          AnalyticsClient.getInstance().startSession(
	                  "UA-XXXXXXXX-X", PapayaManager.appContext);
	      started = true;
	  }
	  catch (Exception ex) {
	  }
	}

	public static void trackPageView(String pagePath) {
	  // A null path is dropped before it reaches the client.
	  if (pagePath != null) {
	      try {
	          AnalyticsClient.getInstance().trackPageView(pagePath);
	      }
	      catch (Exception ex) {
	      }
	  }
	}

	public static void trackEvent(String category, String action, String label) {
	  try {
	      AnalyticsClient.getInstance().trackEvent(category, action, label);
	  }
	  catch (Exception ex) {
	  }
	}
}
