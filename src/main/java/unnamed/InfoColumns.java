/*
 * Projection that queryAll passes when reading info_item rows, one name per table column.
 */
package unnamed;

import android.provider.BaseColumns;

public final class InfoColumns implements BaseColumns {

	private InfoColumns() {
		
	}
	public static final String[] projection = {
        "_ID", "code", "info_id", "title", "message", "action_url","action_title", "date", "important", "read"
    };
}
