/*
 * Billing stand-in for a piece of the PayPal mobile payments library (no registry serves it): it
 * lets the PayPal pieces in unnamed/ compile and run, and takes no payment.
 */
package unnamed;

import java.util.HashMap;

/** The sizes of the library's images, by name. It has none. */
public final class ImageResources {
    public static final HashMap widths = new HashMap();
    public static final HashMap heights = new HashMap();

    private ImageResources() {
    }
}
