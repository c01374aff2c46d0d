/*
 * Runnable that calls MobFoxView.a on the view given at construction.
 */
package unnamed;

import com.mobfox.sdk.MobFoxView;

public final class MobFoxLoadTask implements Runnable {
	private MobFoxView view;
	
	public MobFoxLoadTask(MobFoxView view){
		this.view = view;
	}

	@Override
	public final void run() {
		MobFoxView.a(this.view);
	}
}
