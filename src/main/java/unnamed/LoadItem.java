/*
 * Load entry, visible only when the base directory exists and lists at least one file ending in
 * .wbl.
 */
package unnamed;

import com.dravadex.android.wobble2.R;

import java.io.File;

final class LoadItem extends HomeItem {
	LoadItem(String title) {
		super(R.drawable.ic_home_save, title);
	}
	
	@Override
	public boolean isVisible() {
		File wobbleDir = AppPaths.baseFile;
		if (wobbleDir.exists()) {			
			String[] files = wobbleDir.list(new WblFilenameFilter());
			return files.length != 0;			
		}
		else {
			return false;		
		}
	}
}
