/*
 * Formats a byte count as B, kB or MB text in 1024-based units, returning emptyText for zero or
 * negative sizes.
 */
package unnamed;

public final class ByteSizeFormatter {

    private static final StringBuilder sb = new StringBuilder();

    public static String formatSize(final long size) {
        return formatSize(size, "");
    }

    public static String formatSize(final long size, final String emptyText) {
        if (size <= 0) {
            return emptyText;
        }

        if (size < 1024) {
            return String.format("%d B", size);
        }

        if (size < 1024 * 1024) {
            return String.format("%d kB", size / 1024);
        }

        // Below 10 MiB two decimals are kept, so 5000000 gives 4.77 MB. Above it, integer division
        // drops them, so 20000000 gives 19 MB.
        if (size < 1024 * 1024 * 10) {
            return String.format("%.2f MB", size / (1024f * 1024f));
        }

        return String.format("%d MB", size / (1024 * 1024));
    }
}
