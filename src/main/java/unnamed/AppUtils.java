/*
 * Static helpers shared across the app: lenient integer conversion, device and network lookups,
 * string trimming and per-thread formatting. The network check reads the context stored in
 * PapayaManager.appContext, so it reports no network until that field is set. getDuid also caches
 * its result in the public static duid field, which stays null until getDuid is first called.
 * format reuses one FormatBuffer per thread, so repeated calls on a thread don't allocate a new
 * Formatter each time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public final class AppUtils {

    public static String duid = null;

    private AppUtils() {
    }

    /**
     * Numbers are narrowed with intValue, so 3.9 gives 3; strings go through parseIntOr, and any
     * other type returns defaultVal unchanged.
     */
    public static int toInt(Object obj, int defaultVal) {
        if (obj == null) {
            return defaultVal;
        }
        if (obj instanceof Number) {
            defaultVal = ((Number) obj).intValue();
        } else if (obj instanceof String) {
            defaultVal = parseIntOr((String) obj, defaultVal);
        }
        return defaultVal;
    }

    /**
     * Null or unparsable text such as "12a" yields defaultVal instead of throwing.
     */
    public static int parseIntOr(String s, int defaultVal) {
        try {
            return s == null ? defaultVal : Integer.parseInt(s);
        } catch (Exception e) {
        }
        return defaultVal;
    }

    static public String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address in enumeration order, which may be IPv4 or
            // IPv6; any exception is logged and the method returns null.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            PpyOffersLogger.warn(null, "Failed to get local ip address: " + ex);
        }
        return null;
    }

    // get android_id if available
    static public String getDuid(Context cxt) {
        // An empty or missing id is replaced by the fixed text "emulator", so callers never
        // receive null or an empty string.
        String duid = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (duid == null || duid.length() == 0) {
            PpyOffersLogger.warn(null, "duid is empty, may be running in emulator?");
            duid = "emulator";
        }
        // Overwrites the shared static field on every call, so later readers see the most recent
        // value.
        AppUtils.duid = duid;
        return duid;
    }

    static public String truncate(String s) {
        // Strings longer than 60 characters are cut to 60 and given "...", so a 100-character
        // input returns 63 characters; null passes through.
        return s != null && s.length() > 60 ? (s.substring(0, 60) + "...") : s;
    }

    private static ThreadLocal formatBuffers = new ThreadLocal();

    static public String format(String template, Object... args) {
        // Lazily creates this thread's buffer on first use, so threads never share a Formatter.
        FormatBuffer buf = (FormatBuffer) formatBuffers.get();
        if (buf == null) {
            buf = new FormatBuffer();
            formatBuffers.set(buf);
        }
        buf.formatter.format(template, args);
        String ret = buf.buffer.toString();
        // Clears the buffer after copying it out; without this the next call's output would be
        // appended to this one.
        buf.buffer.setLength(0);
        return ret;
    }

    static public boolean isNetworkAvailable() {
        return hasActiveNetwork();
    }

    static public boolean isMarketAvailable(Context cxt) {
        String marketUrl = "market://details?id=com.example.offersapp";
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        // True only if at least one installed activity can handle the view intent for the market
        // URI.
        List<ResolveInfo> activitiesList = cxt.getPackageManager().queryIntentActivities(marketIntent, 0);
        return activitiesList != null && activitiesList.size() > 0;
    }

    static public boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Private methods

    /**
     * Check if there is any connectivity
     *
     * @return is Network connected
     */
    private static boolean hasActiveNetwork() {

        // Starts as true, so an exception thrown during the lookup leaves the method reporting
        // connectivity.
        boolean hasConnectivity = true;
        try {
            Context cxt = PapayaManager.appContext;
            if (cxt == null) {
                return false;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Connected only when there is an active network and it reports a connection; no
            // active network gives false.
            hasConnectivity = (info != null && info.isConnected());
        } catch (Exception e) {
        }
        return hasConnectivity;
    }
}
