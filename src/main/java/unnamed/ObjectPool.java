/*
 * Synchronized pool of instances of one class. get hands back a released instance when any remain,
 * and otherwise builds a new one with the class's no-argument constructor.
 */
package unnamed;

public final class ObjectPool {

    private CommandQueue<Object> pool;
    private Class type;

    private ObjectPool(Class type) {
        pool = new CommandQueue<Object>(false);
        this.type = type;
    }

    private Object createInstance() {
        try {
            return type.newInstance();
        } catch (InstantiationException ex) {
            // Reflection failures, such as a class without an accessible no-argument constructor,
            // surface as IllegalStateException.
            throw new IllegalStateException(ex);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public final synchronized Object get() {
        return pool.size > 0 ? pool.pop() : createInstance();
    }

    public final synchronized void release(Object item) {
        // Null items are dropped rather than pooled.
        if(item != null) {
            pool.push(item);
        }
    }

    public static ObjectPool of(Class type) {
        return new ObjectPool(type);
    }

    public ObjectPool() {
    }
}
