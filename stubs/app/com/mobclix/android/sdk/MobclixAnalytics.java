/*
 * Stand-in for the Mobclix ad SDK (no registry serves it): the members that the SDK pieces in
 * unnamed/ call, so that they compile and run. It fetches, shows and tracks no ads.
 */
package com.mobclix.android.sdk;

import android.content.Context;

public class MobclixAnalytics {
    public static final int a = 1;
    public static final int b = 2;
    private static final Session session = new Session();
    private static int state;
    private static String pending;

    public static void a(int newState) {
        state = newState;
    }

    public static int b() {
        return state;
    }

    public static void a(String data) {
        pending = data;
    }

    public static String f() {
        return pending;
    }

    /** The app and device the events are from. */
    public static Session c() {
        return session;
    }

    public static String d() {
        return "mobclix";
    }

    public static String e() {
        return "analytics";
    }

    public static final class Session {
        /** Where the SDK would upload its events: nowhere here. */
        public String g = "http://analytics.mobclix.example/upload";
        private Context context;

        public Context a() {
            return context;
        }

        public String b() {
            return "";
        }

        public String h() {
            return "";
        }

        public String i() {
            return "";
        }
    }
}
