/*
 * Every change and every iterator step takes the queue's lock, but hasNext and next lock
 * separately, so another thread may change the queue between them. push and pop work at the end
 * like a stack, and poll takes from the front. Removal keeps the order or, when unordered, fills
 * the gap with the last element.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An array-backed list that may be added to and removed from, also by other threads, while it is
 * iterated: the iterator walks by index and sees the elements as they are at each step.
 */
public class CommandQueue<T> implements Iterable<T> {
    public int size;
    private Object[] items = new Object[8];
    private final boolean ordered;

    public CommandQueue() {
        this(true);
    }

    public CommandQueue(boolean ordered) {
        this.ordered = ordered;
    }

    public final synchronized void add(T item) {
        if (size == items.length) {
            // Capacity doubles when full: 8, 16, 32 and so on.
            Object[] grown = new Object[size * 2];
            System.arraycopy(items, 0, grown, 0, size);
            items = grown;
        }
        items[size++] = item;
    }

    public final void push(T item) {
        add(item);
    }

    /** Removes the first element identical to item; returns whether one was found. */
    public final synchronized boolean remove(Object item) {
        for (int i = 0; i < size; i++) {
            // Identity, not equals, decides the match.
            if (items[i] == item) {
                removeAt(i);
                return true;
            }
        }
        return false;
    }

    private T removeAt(int index) {
        @SuppressWarnings("unchecked")
        T item = (T) items[index];
        size--;
        // Unordered removal is constant time but moves the last element: removing b from [a, b, c,
        // d] gives [a, d, c].
        if (ordered) {
            System.arraycopy(items, index + 1, items, index, size - index);
        } else {
            items[index] = items[size];
        }
        // The freed slot is cleared so the array holds no reference to the removed element.
        items[size] = null;
        return item;
    }

    /** Removes and returns the last element. */
    public final synchronized T pop() {
        if (size == 0) throw new NoSuchElementException();
        return removeAt(size - 1);
    }

    /** Removes and returns the first element, or null when empty. */
    public final synchronized T poll() {
        return size == 0 ? null : removeAt(0);
    }

    public final synchronized void clear() {
        for (int i = 0; i < size; i++) items[i] = null;
        size = 0;
    }

    @SuppressWarnings("unchecked")
    private synchronized T getOrNull(int index) {
        return index < size ? (T) items[index] : null;
    }

    private synchronized boolean has(int index) {
        return index < size;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int index;

            @Override
            public boolean hasNext() {
                return has(index);
            }

            @Override
            public T next() {
                // null when another thread shrank the queue after hasNext.
                return getOrNull(index++);
            }

            @Override
            public void remove() {
                synchronized (CommandQueue.this) {
                    // Removes the element next returned and steps back, so the element that moved
                    // into its place is visited next.
                    if (index > 0 && index <= size) removeAt(--index);
                }
            }
        };
    }
}
