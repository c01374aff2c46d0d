/*
 * Captures a "referrer" string extra from a broadcast, then hands the same broadcast to the app's
 * other receivers. A present value is trimmed, URL-decoded when it holds no '&', and saved both in
 * the private "offer_preferences" store and in the private file "offer_referrer". A missing value
 * clears both stores. Afterwards every other receiver of this package that matches the action is
 * created and called by reflection. The static isReceiving flag is held during that loop so a
 * nested call into this class returns at once.
 */
package com.jalvedex.offer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import unnamed.OfferListDisplayCallback;
import unnamed.PpyOffersLogger;

public class OfferReferralReceiver extends BroadcastReceiver {
    // Guards against re-entering while the broadcast is forwarded to sibling receivers
    private static boolean isReceiving = false;
    /**
     * Last referrer handled: the saved value, or "" after a broadcast without one.
     */
    private static String referrer = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns early while this class is forwarding, so a receiver that sends the broadcast
        // back does not start a second round.
        if (OfferReferralReceiver.isReceiving) return;
        if (intent == null || context == null) return;
        // Falls back to the given context when there is no application context.
        Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String receivedReferrer = intent.getStringExtra("referrer");
        SharedPreferences prefs = ctx.getSharedPreferences("offer_preferences", Context.MODE_PRIVATE);
        if (receivedReferrer == null) {
            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("referrer");
                editor.commit();
            } catch (Exception e) {
                PpyOffersLogger.warn(e, "Failed to clear referrer");
            }
            // The file copy is deleted only when it is a regular file.
            File file = ctx.getFileStreamPath("offer_referrer");
            if (file != null) {
                if (file.isFile() && file.exists()) {
                    file.delete();
                } else {
                    file.exists();
                }
            }
            // "" rather than null marks the cleared state.
            referrer = "";
        } else {
            referrer = null;
            try {
                // Values holding '&' are kept raw. For example "a%3Db" becomes "a=b", while
                // "a=1&b=2" is stored as given.
                if (!receivedReferrer.contains("&")) {
                    referrer = Uri.decode(receivedReferrer.trim());
                }
            } catch (Exception e) {
                PpyOffersLogger.warn(e, "Failed to decode referrer");
            }
            // Covers both the skipped decode and a decode that threw: the trimmed raw text is
            // used.
            if (referrer == null) {
                referrer = receivedReferrer.trim();
            }
            // commit() writes synchronously. A failure is only logged, and the file write below
            // still runs.
            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("referrer", referrer);
                editor.commit();
            } catch (Exception e) {
                PpyOffersLogger.warn(e, "Failed to save referrer");
            }
            try {
                OfferListDisplayCallback.writeFile(ctx.getFileStreamPath("offer_referrer"), referrer.getBytes("UTF-8"));
            } catch (Exception e) {
                PpyOffersLogger.warn(e, "Failed to save referrer in file");
            }
        }
        // Set before the loop so that any nested onReceive into this class hits the early return.
        OfferReferralReceiver.isReceiving = true;
        // Forward the broadcast to the other receivers of this package
        PackageManager pm = ctx.getPackageManager();
        // The query intent copies only the action and extras, so receivers are matched on action
        // alone.
        Intent query = new Intent(intent.getAction());
        query.putExtras(intent);
        List<ResolveInfo> resolves = pm.queryBroadcastReceivers(query, 0);
        if (resolves != null) {
            for (ResolveInfo resolve : resolves) {
                // Only receivers in this app's own package are called, and this class is skipped
                // by name.
                if (ctx.getPackageName().equals(resolve.activityInfo.packageName) && !getClass().getName().equals(resolve.activityInfo.name)) {
                    try {
                        Class<?> cls = Class.forName(resolve.activityInfo.name);
                        // getDeclaredMethod finds onReceive only when that class itself declares
                        // it. Otherwise a NoSuchMethodException is printed and the loop moves on.
                        Method method = cls.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        Object receiver = cls.newInstance();
                        // The instance needs an accessible no-argument constructor. It receives
                        // the original intent, not the query copy.
                        method.invoke(receiver, ctx, intent);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        OfferReferralReceiver.isReceiving = false;
    }
}
