package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tag cache keyed by local id and capped at 500 entries.
 */
final class LruTagCache extends LinkedHashMap
{
	// access-ordered, so the least recently used entry is dropped once more than 500 are held
	LruTagCache()
	{
		super(32, 0.75F, true);
	}

	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest)
	{
		// Checked after each put, so the map never holds more than 500 entries.
		return size() > 500;
	}
}
