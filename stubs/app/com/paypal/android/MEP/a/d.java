/*
 * Billing stand-in for a piece of the PayPal mobile payments library (no registry serves it): it
 * lets the PayPal pieces in unnamed/ compile and run, and takes no payment.
 */
package com.paypal.android.MEP.a;

import android.view.View;

/** The quick-pay link's listener. */
public class d implements View.OnClickListener {
    private View view;

    /** The view the listener belongs to. */
    public static View a(d listener) {
        return listener.view;
    }

    @Override
    public void onClick(View v) {
    }
}
