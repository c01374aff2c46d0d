/*
 * Billing stand-in for a piece of the PayPal mobile payments library (no registry serves it): it
 * lets the PayPal pieces in unnamed/ compile and run, and takes no payment.
 */
package unnamed;

import java.util.HashMap;

/** The values of the running payment session, by name. */
public final class PayPalSession {
    private static final PayPalSession instance = new PayPalSession();
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public static PayPalSession getInstance() {
        return instance;
    }

    public Object get(String name) {
        return values.get(name);
    }
}
