/*
 * Gathers actions started from activities: opening the download page, help and preferences,
 * setting the wallpaper, capturing a photo and exporting a world. Most are static helpers that
 * build and start intents. The one instance method, load, fetches an http URL through the
 * CacheManager given to the public constructor, reusing a cached entry unless forced. Photo
 * capture works with EditorHelper, which keeps the returned file Uri and handles request code
 * 2911.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble.preferences.WobblePreferences;
import com.dravadex.android.wobble2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AppActions {

    /**
     * Cache used by load for lookups and for storing downloaded streams; it stays null when the
     * private constructor is used.
     */
    private CacheManager mediaStorage;

    public AppActions(CacheManager mediaStorage) {
        this.mediaStorage = mediaStorage;
    }

    private AppActions() {
    }

    public static void openDownloadPage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.download_url)));
        activity.startActivity(intent);
    }

    /**
     * Returns null, instead of throwing, on a non-2xx response or a non-IO error. IO failures
     * propagate to the caller. Header keys and values must be Strings.
     */
    public final CacheEntry load(String url, HashMap headers,
                                 long expiryAfter, boolean force, WallpaperProgressListener listener)
            throws IOException {
        String message = "load: " + url;
        if (!URLUtil.isHttpUrl(url)) {
            FileNotFoundException e = new FileNotFoundException("Not http url: " + url);
            Log.e("HttpLoader", e.getMessage(), e);
            AnalyticsService.getInstance().trackException("HttpLoader.load", e);
            throw e;
        }
        CacheEntry e = null;
        // With force set the cache is skipped and the URL is always downloaded again; otherwise
        // whatever entry mediaStorage returns for the url is reused as is.
        if (!force) {
            e = mediaStorage.getEntry(url, null);
        }
        if (e == null) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestMethod("GET");
                if (headers != null) {
                    for (Object o : headers.entrySet()) {
                        Map.Entry pair = (Map.Entry) o;
                        conn.setRequestProperty((String) pair.getKey(), (String) pair.getValue());
                    }
                }
                conn.connect();
                int code = conn.getResponseCode();
                // Integer division keeps the hundreds digit: 200 and 206 give 2 and are stored,
                // while 304 gives 3 and 404 gives 4, leaving e null.
                if (code / 100 != 2) {
                    Log.e("HttpLoader", "response code: " + code);
                } else {
                    WallpaperHelper sizeWatch = null;
                    if (listener != null) {
                        // getContentLength reports -1 when the server sends no length, and that
                        // value is passed on unchanged as the total.
                        listener.setTotal(conn.getContentLength());
                        sizeWatch = new WallpaperHelper(listener);
                    }
                    // A positive expiryAfter is a duration in milliseconds added to the current
                    // time; for example 3600000 expires the entry one hour from now. Zero or less
                    // passes a null expiry.
                    e = mediaStorage.storeStream(url, conn.getInputStream(),
                            expiryAfter > 0 ? new Date(System.currentTimeMillis() + expiryAfter) : null,
                            sizeWatch);
                }
            } catch (IOException ioe) {
                throw ioe;
            } catch (Exception ex) {
                Log.e("HttpLoader", ex.getMessage(), ex);
                AnalyticsService.getInstance().trackException("HttpLoader.load", ex);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return e;
    }

    public static void exportWorld(Activity activity, WobbleWorld world) {
        new ShareWorldTask(activity, world).execute(world);
    }

    public static void openPreferences(Context context) {
        context.startActivity(new Intent(context, WobblePreferences.class));
    }

    public static void applyWallpaper(Activity context, WobbleWorld world) {
        if (WallpaperHelper.isWallpaperPickerAvailable(context)) {
            int bgColor = PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt("bgColorPref", Color.BLACK);
            WallpaperHelper.setWallpaper(context, world, bgColor);
        } else {
            // Used when no activity handles the set-wallpaper action; dialog id 10 is built by the
            // calling activity.
            context.showDialog(10);
        }
    }

    public static void openHelp(Context context, String helpUrl) {
        context.startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse(context.getString(R.string.help_url) + helpUrl)),
                context.getString(R.string.choose_browser)));
    }

    private static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static Uri capturePhotoToFile(Activity activity) {
        Uri capturedFile = null;
        if (isSdCardMounted()) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Make sure the base directory exists.
            File path = new File(AppPaths.basePath);
            if (!path.exists()) {
                path.mkdirs();
            }
            capturedFile = CacheManager.getInstance(activity).createFile("camera", ".jpg");
            if (capturedFile != null) {
                // EXTRA_OUTPUT makes the camera app write the photo to this Uri, which is why the
                // Uri is returned for the caller to keep.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, capturedFile);
                activity.startActivityForResult(
                        Intent.createChooser(camera,
                                activity.getString(R.string.capture_photo)),
                        2911);

            } else {
                Toast.makeText(activity, R.string.error_capture, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, R.string.error_no_sd_card, Toast.LENGTH_LONG).show();
        }
        return capturedFile;
    }
}
