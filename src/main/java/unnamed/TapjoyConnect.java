/*
 * Static entry point that must be started with init, which builds the single instance, the
 * ActionManager and several helper objects. getInstance returns null and logs an error until init
 * runs. Calling startSession before init throws NullPointerException, because actionManager is
 * still null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class TapjoyConnect
{
    private static TapjoyConnect tjc = null;
    private static ActionManager actionManager = null;


    ///////////////////////////////////////////////////////////////

    public static void init(Context context, String appId, String secretKey) 
    {
        // The private constructor forwards the context and credentials to TapjoyInit.init.
        tjc = new TapjoyConnect(context, appId, secretKey);
        actionManager = new ActionManager(context);
        // These instances are created and no reference to them is kept.
        new PrefsLoader();
        new Installer();
        new EventReporter(context);
    }

	/**
	 * Gets the shared instance, logging an error if init has not been called.
	 */
	public static TapjoyConnect getInstance() {
		if (tjc == null) {
            Log.e("TapjoyConnect", "----------------------------------------");
            Log.e("TapjoyConnect", "ERROR -- call requestTapjoyConnect before any other Tapjoy methods");
            Log.e("TapjoyConnect", "----------------------------------------");
        }
		return tjc;
	}

	///////////////////////////////////////////////////////////////
    private TapjoyConnect(Context context, String appId, String secretKey) 
    {
        TapjoyInit.init(context, appId, secretKey);
    }
    ///////////////////////////////////////////////////////////////
    public static void setIdentifier(String id) 
   	{
        // Delegates to TapjoyInit with no check that init has run.
        TapjoyInit.setIdentifier(id);
    }

    public static void startSession()
    {
        actionManager.start();
    }
}
