/*
 * Billing stand-in for a piece of the PayPal mobile payments library (no registry serves it): it
 * lets the PayPal pieces in unnamed/ compile and run, and takes no payment.
 */
package com.paypal.android.MEP.a;

/** A confirmation request: its two ids. */
public class c {
    public String a;
    public String b;
}
