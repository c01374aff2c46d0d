/*
 * Billing stand-in for a piece of the PayPal mobile payments library (no registry serves it): it
 * lets the PayPal pieces in unnamed/ compile and run, and takes no payment.
 */
package unnamed;

/** The library's texts and account checks. */
public final class CardValidator {
    private CardValidator() {
    }

    /** The text for key: here the key itself. */
    public static String getLocalized(String key) {
        return key;
    }

    public static boolean isValid(String account) {
        return isFormatValid(account);
    }

    public static boolean isFormatValid(String account) {
        return account != null && account.trim().length() > 0;
    }
}
