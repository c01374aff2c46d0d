/*
 * Runs one ad request for a MobFoxView. The result of MobFoxRequester.create goes to MobFoxView.a,
 * and when MobFoxView.c is non-null, view.b is posted through view.a.
 */
package unnamed;

import android.util.Log;

import com.mobfox.sdk.MobFoxView;

public final class MobFoxRequestTask implements Runnable {
	private MobFoxView view;
	
	public MobFoxRequestTask(MobFoxView view){
		this.view = view;
	}

	@Override
	public final void run() {
	  Log.isLoggable("MOBFOX", Log.DEBUG);

	  new MobFoxRequester();
	  try {
	    MobFoxView.a(this.view, MobFoxRequester.create(MobFoxView.d(this.view)));
	    if (MobFoxView.c(this.view) != null) {
	      Log.isLoggable("MOBFOX", Log.DEBUG);
	      if (Log.isLoggable("MOBFOX", Log.DEBUG)) {
	        String message = "getVisibility: " + this.view.getVisibility();
	      }
	      this.view.a.post(this.view.b);
	    }
	  } catch (Throwable t) {
	    if (Log.isLoggable("MOBFOX", Log.ERROR)) {
	      Log.e("MOBFOX", "Uncaught exception in request thread", t);
	    }

	    // On any failure, calls onAdFailed on the object MobFoxView.e returns, when that object is
	    // non-null; the error is logged as well.
	    if (MobFoxView.e(this.view) != null) {
	      String message = "notify bannerListener: " + MobFoxView.e(this.view).getClass().getName();
	      Exception ex = t instanceof MobFoxException ? (MobFoxException) t : new MobFoxException(t);
	      MobFoxView.e(this.view).onAdFailed();
	    }
	    Log.e("MOBFOX", t.getMessage(), t);
	  }

	  // Runs after both a successful request and a caught failure.
	  MobFoxView.f(this.view);
	  Log.isLoggable("MOBFOX", Log.DEBUG);
	}
}
