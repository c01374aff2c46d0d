/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): the members that the SDK pieces in
 * unnamed/ call, so that they compile and run. It fetches, shows and tracks no ads.
 */
package com.mobclix.android.sdk;

import android.app.Activity;
import android.view.View;

import java.lang.ref.SoftReference;

import org.apache.http.client.CookieStore;

import unnamed.MobclixAdWebView;

public final class Mobclix {
    private static final Mobclix instance = new Mobclix();
    private static boolean started;

    /** The web views an expanded ad or a video hands to the SDK's browser screen. */
    public SoftReference<MobclixAdWebView> t;
    public SoftReference<MobclixAdWebView> u;
    public SoftReference<View> v;

    private Mobclix() {
    }

    /** Starts the SDK for the app; later calls do nothing. */
    public static synchronized void a(Activity activity) {
        started = true;
    }

    /** The SDK's state. */
    public static Mobclix D() {
        return instance;
    }

    /** The SDK's device info. */
    public static Mobclix G() {
        return instance;
    }

    /** Whether ads are on for the placement: the stand-in has none. */
    public static boolean b(String placement) {
        return false;
    }

    /** The placement's refresh time in ms. */
    public static long c(String placement) {
        return 0;
    }

    public static boolean d(String placement) {
        return false;
    }

    /** Whether the placement may act without a user's touch. */
    public static boolean e(String placement) {
        return false;
    }

    public static boolean f(String placement) {
        return false;
    }

    /** Cookies for url: none. */
    public static String k(String url) {
        return "";
    }

    /** Keeps the cookies an ad request got: none are kept. */
    public static void a(CookieStore cookies, String url) {
    }

    /** The device model. */
    public static String t() {
        return android.os.Build.MODEL;
    }

    /** A shown overlay ad ended. */
    public void F() {
    }

    /** 1 once the SDK is set up. */
    public int x() {
        return started ? 1 : 0;
    }

    /** The user agent of ad requests. */
    public String y() {
        return "AndWobble2";
    }
}
