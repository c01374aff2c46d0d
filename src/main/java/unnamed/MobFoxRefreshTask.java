/*
 * TimerTask that calls b() on the stored view each time the timer fires.
 */
package unnamed;

import com.mobfox.sdk.MobFoxView;

import java.util.TimerTask;

public final class MobFoxRefreshTask extends TimerTask {
	private final MobFoxView view;
	
	public MobFoxRefreshTask(MobFoxView view){
		this.view = view;
	}


	@Override
	public final void run(){
		this.view.b();
	}
}
