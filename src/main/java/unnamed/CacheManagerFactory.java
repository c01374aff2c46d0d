/*
 * Supplies ContextScopedCache with a new CacheManager for a context when it asks for one.
 */
package unnamed;

import android.content.Context;

final class CacheManagerFactory extends ContextScopedCache {

    @Override
    public final ContextService create(Context context) {
        return new CacheManager(context);
    }
}
