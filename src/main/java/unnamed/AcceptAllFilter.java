/*
 * Limits a directory listing to file names ending in ".wbl".
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class AcceptAllFilter implements FilenameFilter {
    public final boolean accept(File file, String s) {
        return s.endsWith(".wbl");
    }
}
