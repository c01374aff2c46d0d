/*
 * Keeps one ContextService per application context, made on first request by the subclass's create
 * and held in a WeakHashMap, so an entry can disappear once its context is collected.
 */
package unnamed;

import android.content.Context;

import java.util.WeakHashMap;

public abstract class ContextScopedCache {
    private WeakHashMap cache;

    protected ContextScopedCache() {
        cache = new WeakHashMap();
    }

    public abstract ContextService create(Context context);

    public final ContextService get(Context context) {
        ContextService instance = (ContextService) cache.get(context.
                getApplicationContext());
        if (instance == null) {
            instance = create(context.getApplicationContext());
            cache.put(context.getApplicationContext(), instance);
        }
        return instance;
    }

}
