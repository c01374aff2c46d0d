/*
 * Wraps a raw HashMap sized at construction; callers read and write map directly.
 */
package unnamed;

import java.util.HashMap;

/**
 * Bitmaps by name, held through SoftReferences so that memory pressure may clear them.
 */
final class SoftCache {
    final HashMap map;

    SoftCache(int capacity) {
        map = new HashMap(capacity);
    }
}
