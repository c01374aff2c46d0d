/*
 * Billing stand-in for the PayPal mobile payments library (not served by any registry): its
 * checkout screen. It takes no payment: it finishes at once with RESULT_CANCELED. Only a test's
 * own call to answerNextCheckout may make one checkout answer otherwise.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayPalActivity extends Activity {
    /** Broadcast action prefixes of the library's dialogs and events. */
    public static String h = "com.paypal.android.MEP.DIALOG_";
    public static String i = "com.paypal.android.MEP.CLOSE";
    public static String j = "com.paypal.android.MEP.EVENT_";
    public static String k = "com.paypal.android.MEP.DONE";

    private static PayPalActivity current;
    private static int nextResult = RESULT_CANCELED;
    private static Intent nextData;

    /** The running checkout, or null. */
    public static PayPalActivity a() {
        return current;
    }

    /** The running checkout, for the library's receivers. */
    public static PayPalActivity d() {
        return current;
    }

    /** Dialog, close and event hooks of the library's receivers: the stand-in shows none. */
    public static void a(PayPalActivity activity, int index) {
    }

    public static void a(PayPalActivity activity) {
    }

    public static void b(PayPalActivity activity, int index) {
    }

    public static void b(PayPalActivity activity) {
    }

    /** Ends a confirmed payment: none is made here. */
    public void a(String correlationId, String payKey, String first, String second, boolean done) {
    }

    /** Ends an executed payment: none is made here. */
    public void a(String payKey, String status, boolean done) {
    }

    /** For tests: the next checkout answers with this result and data, then back to cancelled. */
    public static void answerNextCheckout(int result, Intent data) {
        nextResult = result;
        nextData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setResult(nextResult, nextData);
        nextResult = RESULT_CANCELED;
        nextData = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        if (current == this) current = null;
        super.onDestroy();
    }
}
