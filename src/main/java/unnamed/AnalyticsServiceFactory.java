/*
 * Factory that ContextScopedCache calls to build a new AnalyticsService for a context, which reads
 * its disabled preference.
 */
package unnamed;

import android.content.Context;

final class AnalyticsServiceFactory extends ContextScopedCache {

    @Override
    public final ContextService create(Context context) {
        return createService(context);
    }

    private static AnalyticsService createService(Context context) {
        return new AnalyticsService(context);
    }

}
