/*
 * Backs UserInfoStore's FACTORY: create builds a new UserInfoStore for the given context on every
 * call.
 */
package unnamed;

import android.content.Context;

final class UserInfoStoreFactory extends ContextScopedCache {
    @Override
    public final ContextService create(Context context) {
        return createStore(context);
    }

    private static UserInfoStore createStore(Context context) {
        return new UserInfoStore(context);
    }
}
