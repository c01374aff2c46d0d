/*
 * Billing stand-in for a piece of the PayPal mobile payments library (no registry serves it): it
 * lets the PayPal pieces in unnamed/ compile and run, and takes no payment.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The payment being made: its recipients. None here. */
public class CurrentPayment {
    public List getDetails() {
        return new ArrayList();
    }

    public PaymentInfo getRecipient() {
        return new PaymentInfo();
    }
}
