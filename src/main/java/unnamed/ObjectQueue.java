package unnamed;

import java.util.Iterator;

/**
 * Wraps CommandQueue, exposing only add, remove, clear and iteration.
 */
public final class ObjectQueue implements Iterable {

    private final CommandQueue items = new CommandQueue();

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
