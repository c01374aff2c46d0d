/*
 * Creates the InfoManager that ContextScopedCache hands out when it needs a new instance for a
 * context.
 */
package unnamed;

import android.content.Context;

final class InfoManagerFactory extends ContextScopedCache {

	@Override
	public final ContextService create(Context context) {
		return newInfoManager(context);
	}
	
	private static InfoManager newInfoManager(Context context) {
		return new InfoManager(context);
	}
}
