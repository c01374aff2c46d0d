package unnamed;

import java.util.Iterator;

/**
 * Wraps CommandQueue, exposing only add, remove, clear, poll and iteration.
 */
public final class ObjectQueue implements Iterable {

    private final CommandQueue<Object> items = new CommandQueue<Object>();

    public ObjectQueue() {
    }

    /** Removes and returns the oldest item, or null when empty. */
    public final Object poll() {
        return items.poll();
    }

    public final Iterator iterator() {
        return items.iterator();
    }

    public final void clear() {
        items.clear();
    }

    public final void add(Object item) {
        items.add(item);
    }

    public final void remove(Object cache) {
        items.remove(cache);
    }

}
