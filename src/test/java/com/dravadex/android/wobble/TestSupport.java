/*
 * Shared helpers for Robolectric tests. They drive the main looper and background threads until a
 * condition holds, hold back the serial AsyncTask queue while some work starts tasks, and build
 * and save a one-wobble world. They also wipe saved worlds, register the manifest's typed
 * broadcast filters and read the activities the app started. settleUntil does the polling, and
 * awaitStarted is built on it. Each helper that waits idles the main looper itself, so that posted
 * work runs between checks.
 */
package com.dravadex.android.wobble;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.robolectric.RuntimeEnvironment;

import unnamed.WorldStorage;

/**
 * Helpers for the tests: letting background work and the main looper settle, and making worlds.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper and lets background threads work, until check holds or 30 s pass. */
    public static void settleUntil(java.util.concurrent.Callable<Boolean> check) throws Exception {
        // Polls against a wall-clock deadline. Idling first lets callbacks that background threads
        // posted to the main looper run before each check, and the check runs on the test thread.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.call()) return;
            // The 20 ms pause gives background threads time to work, so there are at most about
            // 1500 rounds before the AssertionError.
            Thread.sleep(20);
        }
        throw new AssertionError("did not happen in time");
    }

    /**
     * Does the work while the app's AsyncTasks, which run one at a time, are held, so that none
     * started by it has run when it ends; then lets them go.
     */
    public static <T> T holdingTasks(java.util.concurrent.Callable<T> work) throws Exception {
        final CountDownLatch hold = new CountDownLatch(1);
        // Queues a blocking task first. SERIAL_EXECUTOR runs one task at a time, so every
        // AsyncTask that work queues waits behind this one until the latch opens.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                // An interrupt ends the wait early and restores the thread's flag, which lets the
                // queue go on.
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            return work.call();
        } finally {
            // Released in finally, so a work call that throws does not leave the serial queue
            // blocked for the steps after it.
            hold.countDown();
        }
    }

    /** Runs the main looper for a while, for work that has nothing to wait on. */
    public static void settle() throws Exception {
        // 25 rounds of idle plus a 20 ms sleep give roughly half a second of main-looper and
        // background progress.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A 80x60 world with one wobble, saved as a .wbl file (needs native graphics). */
    public static WobbleWorld savedWorld(File file, String name) throws Exception {
        WobbleWorld world = new WobbleWorld();
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // The crop rect lies inside the 80x60 bitmap, so a loaded world can be checked against
        // these exact bounds.
        world.setBitmap(bitmap, new Rect(5, 6, 70, 50));
        world.name = name;
        Wobble wobble = new Wobble();
        wobble.setCenterAndSize(20, 25, 16, 12);
        wobble.alpha = 0.8f;
        world.addWobble(wobble);
        // Makes the file's folder ahead of the save; mkdirs returning false for an existing folder
        // is harmless here.
        file.getParentFile().mkdirs();
        world.sourceUri = Uri.fromFile(file);
        WorldStorage.saveWorld(world);
        return world;
    }

    /** Removes the saved worlds that an earlier test left on the (shared) external storage. */
    public static void deleteSavedWorlds() {
        delete(unnamed.AppPaths.baseFile);
    }

    /**
     * Deletes depth-first, children before the folder, because File.delete fails on a non-empty
     * directory. listFiles gives null for plain files and missing paths, which ends the recursion.
     * Failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /**
     * Host setup: Robolectric registers the manifest's receivers with their actions only, so a
     * broadcast with a data type (WORLD_SAVED) would reach none. This registers the manifest's
     * typed filters as the platform would apply them.
     */
    public static void registerTypedReceivers() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_RECEIVERS);
        for (android.content.pm.ActivityInfo receiver : info.receivers) {
            android.content.ComponentName name = new android.content.ComponentName(app, receiver.name);
            for (android.content.IntentFilter filter : shadowOf(app.getPackageManager()).getIntentFiltersForReceiver(name)) {
                // Only filters with a data type are added. Registering an untyped filter a second
                // time would deliver its broadcasts to two receiver instances.
                if (filter.countDataTypes() > 0) {
                    // Each registration gets a fresh receiver made through the public no-arg
                    // constructor; newInstance throws if the class lacks one.
                    app.registerReceiver((android.content.BroadcastReceiver) Class.forName(receiver.name).newInstance(), filter);
                }
            }
        }
    }

    /** The next activity the app started, by class name, or null. */
    public static Intent nextStarted() {
        // Takes the intent off the shadow's queue, so a second call returns a different intent or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits until the activity that the app started last has this action, and takes it: an
     * intent that the app starts from a background task, not one left from an earlier step.
     */
    public static Intent awaitStarted(String action) throws Exception {
        settleUntil(() -> {
            // Peeking leaves the intent queued, so nextStarted below removes the same one the
            // check matched.
            Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return last != null && action.equals(last.getAction());
        });
        return nextStarted();
    }
}
