/*
 * Billing stand-in for a piece of the PayPal mobile payments library (no registry serves it): it
 * lets the PayPal pieces in unnamed/ compile and run, and takes no payment.
 */
package com.paypal.android.MEP.a;

/** The payment executor. */
public final class e {
    private static final a executor = new a();

    public static a b() {
        return executor;
    }

    /** Runs the pending payment: there is none here. */
    public static final class a {
        public void b() {
        }
    }
}
