/*
 * Orders InfoItem objects by date, oldest first. Any other type fails the cast, and a null date
 * throws NullPointerException.
 */
package unnamed;

import com.dravadex.android.info.model.InfoItem;

import java.util.Comparator;

final class DateComparator implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		return compareByDate((InfoItem) first, (InfoItem) second);
	}

	private static int compareByDate(InfoItem first, InfoItem second) {
		return first.getDate().compareTo(second.getDate());
	}
}
