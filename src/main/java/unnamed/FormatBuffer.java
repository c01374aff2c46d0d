/*
 * The Formatter writes into buffer, so text accumulates until the caller resets the builder's
 * length.
 */
package unnamed;

import java.util.Formatter;

// per-thread buffer used by AppUtils.format
final class FormatBuffer {

    StringBuilder buffer = new StringBuilder();
    Formatter formatter = new Formatter(buffer);
}
