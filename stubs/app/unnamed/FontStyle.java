/*
 * Billing stand-in for a piece of the PayPal mobile payments library (no registry serves it): it
 * lets the PayPal pieces in unnamed/ compile and run, and takes no payment.
 */
package unnamed;

/** The library's text styles. */
public enum FontStyle {
    HELVETICA_16_BOLD, HELVETICA_14_BOLD, HELVETICA_12_BOLD, HELVETICA_10_BOLD,
    HELVETICA_16_NORMAL, HELVETICA_14_NORMAL, HELVETICA_12_NORMAL, HELVETICA_10_NORMAL
}
