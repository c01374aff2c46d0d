package com.dravadex.android.wobble;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dravadex.android.wobble.model.WobbleWorld;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

import unnamed.AnalyticsService;
import unnamed.AppActions;
import unnamed.AppPaths;
import unnamed.CacheEntry;
import unnamed.CacheManager;
import unnamed.DelayedInitRunnable;
import unnamed.OffersManager;
import unnamed.SaveWorldRunnable;
import unnamed.WallpaperProgressListener;
import unnamed.WorldStorage;

// Reports go to a reserved host, so none leaves this machine.
@ReportsCrashes(formKey = "dElhV1lVMG1STFotYWRfazNtWVZLNHc6MQ", formUri = "http://crashes.dravadex.example/report")
public class WobbleApplication extends Application {

    private ExecutorService executor;

    public WobbleWorld world;
    private Runnable saveTask;
    private boolean saveScheduled;
    public boolean saveRequested;
    public boolean outOfSpace;
    private AppActions downloader;

    public WobbleApplication() {
        world = new WobbleWorld();
        // A single thread runs init and saves one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor();
        saveTask = new SaveWorldRunnable(this);
    }

    @Override
    public void onCreate() {
        // Initialised before super.onCreate so crash reporting covers the rest of start-up.
        ACRA.init(this);
        super.onCreate();

        // perform delayed initialization
        executor.execute(new DelayedInitRunnable(this));
    }
    
    /**
     * Acts only when the user turned ads off. If the "ads-disabled" reward can't be claimed, the
     * preference is reset to false so ads show again. Either way one analytics event is sent.
     */
    public final void checkAdsDisabled() {
        final OffersManager credits = OffersManager.getInstance(this);
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if(settings.getBoolean("disableAdsPref", false)) {
            final AnalyticsService tracker = AnalyticsService.createInstance(getApplicationContext());
            boolean disableAds = credits.claimDailyReward("ads-disabled", null);

            // if credits are not enabled anymore, enable ads again
            if(!disableAds) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("disableAdsPref", false);
                editor.commit();
                
                tracker.trackEvent("WobbleApplication", "enableAds");
            } else {
                tracker.trackEvent("WobbleApplication", "useCredits");
            }
        }
    }
    
    /**
     * Fills the caller's world, using this.world as a cache of the last loaded image. Returns
     * false on any download or load failure. A null uri reloads the current image.
     */
    public final boolean loadImage(Activity activity, WobbleWorld world, Uri uri, WallpaperProgressListener listener) {
        if(uri == null) {
            // reload current image
            Uri uri2 = world.outputUri == null ? world.sourceUri : world.outputUri;
            
            // check if current image is loaded
            if(this.world.bitmap != null && (uri2.equals(this.world.outputUri) || uri2.equals(this.world.sourceUri))) {
                // Reuses the shared bitmap without reading storage.
                world.setBitmap(this.world.bitmap, world.cropRect);
            }
            else {
                try {
                    world.setBitmap(WorldStorage.loadWorldBitmap(this, world), world.cropRect);
                } catch (FileNotFoundException e) {
                    Log.e("AndWobbleApplication", "Error loading image", e);
                    return false;
                }
            }            
        }
        else if(this.world.bitmap != null && uri.equals(this.world.sourceUri)) {
            // Same source as the shared world, so its state is copied instead of reloaded.
            world.copyFrom(this.world);
        } 
        else {
            // download image first, if needed
            if("http".equals(uri.getScheme())) {
                try {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("User-Agent", "AndWobble2");
                    if(downloader == null) downloader = new AppActions(CacheManager.getInstance(this));
                    CacheEntry entry = downloader.load(uri.toString(), headers, -1, true, listener);
                    if(entry == null) {
                        Log.e("AndWobbleApplication", "Error downloading image");
                        return false;
                    }
                    uri = Uri.fromFile(new File(entry.getPath()));
                } catch (IOException e) {
                    Log.e("AndWobbleApplication", "Error loading image", e);
                    String msg = e.getMessage();
                    // outOfSpace follows the message text, so any other IO error clears it.
                    this.outOfSpace = msg != null && msg.contains("No space left");
                    return false;
                }
            }
            
            // load world from local file
            try {
                world.reset();
                WorldStorage.loadExif(getApplicationContext(), world, uri);
                
                // A mirrored world also opens WrongVersionActivity, but loading carries on.
                if(world.mirrored) activity.startActivity(new Intent(getBaseContext(), WrongVersionActivity.class));

                if (world.bitmap != null) {
                    // A pending save of this.world is written before copyFrom overwrites it. The
                    // unlocked check is rechecked under the lock, because the save thread may
                    // clear it in between.
                    if (saveScheduled) {
                        synchronized (this) {
                            if (saveScheduled) saveWorld(this.world, saveRequested);
                        }
                    }

                    // Under the lock that saves hold, so a save never reads a half-copied world.
                    synchronized (this) {
                        this.world.copyFrom(world);
                    }
                    return true;
                }
            }
            catch (IOException e) {
                Log.e("AndWobbleApplication", "Error loading image", e);
            }

            return false;
        }
        
        return true;
    }

    /**
     * Schedules world saving task.
     * @param world WobbleWorld model to save
     * @param uri file to save into, if null default app file is used
     * @param addToGallery flag passed on to the save
     * @return world save uri.
     */
    public final synchronized Uri scheduleSave(WobbleWorld world, Uri uri, boolean addToGallery) {
        // A null uri means the default app file, and the chosen URI is written back into the
        // caller's world.
        world.sourceUri = uri == null ? AppPaths.defaultUri : uri;
        // A pending save aimed at a different file is written now, so switching targets does not
        // lose it.
        if(!world.sourceUri.equals(this.world.sourceUri) && saveScheduled) {
            saveWorld(this.world, saveRequested);            
        }
        this.world.copyFrom(world);
        // ORed in: one request to add to the gallery is enough for the pending save.
        saveRequested = saveRequested || addToGallery;
        // Only one task is queued. Later calls before it runs just replace this.world's contents.
        if(!saveScheduled) {
            saveScheduled = true;
            executor.execute(saveTask);
        }
        
        return world.sourceUri;
    }

    /**
     * Saves world at given output location.
     * @param world WobbleWorld model to save
     * @param addToGallery flag passed on to the save
     * @return world save uri (can be null if error occurred)
     */
    public final synchronized Uri saveWorld(WobbleWorld world, boolean addToGallery) {
        Uri result = null;

        try {
            getApplicationContext();
            // Cleared before the attempt: after a failed save the next scheduleSave queues a new
            // task with the latest world.
            saveScheduled = false;
            result = WorldStorage.saveWorldFile(world, addToGallery);
            // send change notification
            Intent intent = new Intent("com.dravadex.android.wobble2.WORLD_SAVED");
            intent.setDataAndType(result, "application/andwobble");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            sendBroadcast(intent);
        } catch (IOException e) {
            Log.e("AndWobbleApplication", "Error saving file: " + world.sourceUri, e);
            String msg = e.getMessage();
            outOfSpace = msg != null && msg.contains("No space left");
        }
        
        return result;
    }

    /**
     * Saves world into the file uri now, on the caller's thread.
     */
    public final Uri saveWorld(WobbleWorld world, Uri uri, boolean addToGallery) {
        world.sourceUri = uri;
        return saveWorld(world, addToGallery);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Flushes a pending save before world.dispose(), using the same double check as loadImage.
        if(saveScheduled) {
            synchronized (this) {
                if(saveScheduled) saveWorld(world, saveRequested);
            }
        }
        world.dispose();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        OffersManager.getInstance(this);
        OffersManager.release(this);
        world = null;
    }
}
