/*
 * Saves the viewer's world to AppPaths.defaultUri on a background thread while dialog 1014 is
 * shown. When the save yields a URI, it applies the world as wallpaper.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.dravadex.android.wobble.view.WobbleViewer;

import java.lang.ref.WeakReference;

public final class ExportUriTask extends AsyncTask<Void,Void,Uri> {
		private WeakReference viewerRef;
    
	    public ExportUriTask(WobbleViewer owner) {
	        viewerRef = new WeakReference(owner);
	    }
    
	    @Override
	    protected final Uri doInBackground(Void... params) {
	        return buildUri();
	    }
    
	    private Uri buildUri()
	    {
	        WobbleViewer viewer = (WobbleViewer) this.viewerRef.get();
	        // Returns null when the viewer has been collected or saveWorld returns null.
	        return viewer != null? viewer.getWobbleApp().saveWorld(viewer.world, AppPaths.defaultUri, true) : null;
	    }
    
	    @Override
	    protected final void onPostExecute(Uri result) {
	        onExportUriReady(result);
	    }
    
	    private void onExportUriReady(Uri uri ) {
	        if(!isCancelled()) {
	            WobbleViewer viewer = (WobbleViewer) viewerRef.get();
	            if(viewer != null) {
	                if(uri != null) {
	                    // The wallpaper is built from the in-memory world; the URI only decides
	                    // whether this step runs.
	                    AppActions.applyWallpaper(viewer, viewer.world);
	                }
	                // The dialog is dismissed whether or not the save succeeded.
	                try {
	                    viewer.dismissDialog(1014);
	                } catch(IllegalArgumentException e) {
	                    ExceptionReporter.report(e);
	                }
	            }
	        }
	    }
    
	    @Override
	    protected final void onPreExecute() {
	        WobbleViewer viewer = (WobbleViewer) this.viewerRef.get();
	        if(viewer != null) { viewer.showDialog(1014); }
	    }
}
