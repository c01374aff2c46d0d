/*
 * A home screen showing a grid backed by HomeAdapter, which also handles item clicks, while a
 * HomeStartTask runs in the background. The loaded flag splits the lifecycle. onResume reloads
 * items only once it is true, and onDestroy detaches the adapter from the image and credits
 * managers only then; otherwise onDestroy cancels the task. Picked or captured images come back
 * through onActivityResult and open WobbleEditor, and captureUri survives activity recreation
 * through the saved-state bundle.
 */
package com.dravadex.android.wobble;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.dravadex.android.wobble.edit.WobbleEditor;
import com.dravadex.android.wobble2.R;

import unnamed.AnalyticsService;
import unnamed.AppPaths;
import unnamed.CacheManager;
import unnamed.AdsManager;
import unnamed.HomeAdapter;
import unnamed.HomeStartTask;
import unnamed.ImagePickerClickListener;
import unnamed.InfoManager;
import unnamed.OffersManager;

public class HomeActivity extends Activity {

    /**
     * This class never assigns this flag itself. It guards every use of tracker, imageCache,
     * imageManager and credits, none of which this class assigns either.
     */
    public boolean loaded;
    /**
     * The target of a camera capture, saved under captureFile. It is used when the capture result
     * carries no data URI.
     */
    public Uri captureUri;
    private CacheManager session;
    
    private GridView gridView;
    public HomeAdapter adapter;

    public View loadingPanel;

    public AnalyticsService tracker;
    public AdsManager imageCache;
    public InfoManager imageManager;
    public OffersManager credits;

    private AsyncTask loadTask;

    /**
     * Opens the editor with a null URI, so the intent carries only the source extra and no
     * SAVE_URI_EXTRA.
     */
    public static void openNewWobble(HomeActivity activity) {
        activity.openEditor(null);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring this here means a capture result delivered after recreation still finds its
        // target file.
        if(savedInstanceState != null && savedInstanceState.containsKey("captureFile"))
            captureUri = Uri.parse(savedInstanceState.getString("captureFile"));
        
        setContentView(R.layout.home_layout);
        
        gridView = (GridView) findViewById(R.id.gridview);
        loadingPanel = findViewById(R.id.loadingPanel);
 
        adapter = new HomeAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        
        // contextCreated here pairs with contextDestroyed at the end of onDestroy, which runs on
        // both branches.
        session = CacheManager.getInstance(getApplicationContext());
        session.contextCreated(this);

        // load in background
        loadTask = new HomeStartTask(this);
        // An empty Void array, since the task takes no parameters.
        loadTask.execute(new Void[0]);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(captureUri != null) outState.putString("captureFile", captureUri.toString());
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        // The first resume follows onCreate directly, so a reload happens only after loaded is
        // set.
        if(loaded) {
            adapter.reloadItems();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The managers are touched only when loaded. Otherwise they may be unset, and the task is
        // cancelled instead, with interruption allowed.
        if(loaded) {
            imageManager.removeListener(adapter);
            credits.removeCreditsListener(adapter);
            tracker.contextDestroyed(this);
            imageCache.onDestroy();
        }
        else {
            loadTask.cancel(true);
        }
        
        session.contextDestroyed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if(resultCode != Activity.RESULT_OK) return;
        
        switch(requestCode) {
        case 2911:
            // For example, a result with data but no getData() opens captureUri, while a data URI
            // from the returning app takes precedence.
            openEditor(data != null && data.getData() != null ? data.getData() : captureUri);
            break;

        case 2902:
        case 2910:
            // These codes need a URI in data, and without one no editor opens.
            Uri uri = data != null ? data.getData() : null;
            if(uri != null) openEditor(uri);
            break;
        }
    }

    private void openEditor(Uri uri) {
        Intent intent = new Intent(getBaseContext(), WobbleEditor.class);
        // With a URI the editor also gets AppPaths.defaultUri as its save location.
        if(uri != null) {
            intent.setData(uri);
            intent.putExtra("com.dravadex.android.wobble2.SAVE_URI_EXTRA", AppPaths.defaultUri);
        }
        intent.putExtra("com.dravadex.android.wobble2.SOURCE_EXTRA", HomeActivity.class.getName());

        startActivity(intent);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        case 7:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.image);
            // The two items are indexes 0 and 1 in this order, and ImagePickerClickListener gets
            // each click.
            builder.setItems(new String[]{getString(R.string.load_from_file), getString(R.string.capture_image)}, new ImagePickerClickListener(this));
            dialog = builder.create();
            break;
            
        default:
            dialog = super.onCreateDialog(id);
        }
        
        return dialog;
    }
}
