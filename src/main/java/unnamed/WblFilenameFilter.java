/*
 * Accepts file names ending in .wbl, case-sensitively, so "a.WBL" is rejected.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class WblFilenameFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".wbl");
	}
}
