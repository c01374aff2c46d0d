package unnamed;

import com.dravadex.android.info.model.InfoItem;

import java.util.Comparator;

/**
 * Orders items by date, oldest first; an item with a null date throws.
 */
final class DateComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj1) {
		return compareByDate((InfoItem) obj, (InfoItem) obj1);
	}

	private static int compareByDate(InfoItem item, InfoItem item1) {
		return item.getDate().compareTo(item1.getDate());
	}
}
