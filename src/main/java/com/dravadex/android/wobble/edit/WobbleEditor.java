/*
 * Hosts the wobble editor screen. onCreate builds the WobbleWorld, registers an EditorImage as its
 * listener, inflates the layout and wires a controller, dialog factory, result handler and menu
 * controller around the EditorView. setupViews then starts an EditorLoadTask on the launching
 * intent. When the activity is launched from the wallpaper source, a credit check can finish the
 * activity or show dialog 11 instead, and in both cases no load task starts. The initialized flag
 * gates every use of prefs and lifecycleHelper, neither of which this class assigns.
 */
package com.dravadex.android.wobble.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dravadex.android.wobble.WobbleApplication;
import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble2.R;

import unnamed.AdsManager;
import unnamed.AnalyticsService;
import unnamed.AppPaths;
import unnamed.CacheManager;
import unnamed.DialogFactory;
import unnamed.EditorHelper;
import unnamed.EditorImage;
import unnamed.EditorLoadTask;
import unnamed.EditorPrimaryClickListener;
import unnamed.EditorProcessTask;
import unnamed.EditorSecondaryClickListener;
import unnamed.LicenceStore;
import unnamed.OffersManager;
import unnamed.WallpaperHelper;
import unnamed.WobbleEditorController;
import unnamed.WobbleMenuController;

public class WobbleEditor extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public EditorHelper resultHandler;
    public Uri imageUri;
    public EditorImage imageLoader;
    public OffersManager wallpaperSettings;
    public WobbleWorld world;
    public SharedPreferences prefs;
    public View loadingPanel;

    private WobbleMenuController menuHelper;
    public TextView nameView;
    private WobbleEditorController controller;
    private EditorView editorView;
    private DialogFactory dialogFactory;
    public Toast loadErrorToast;
    public Toast noSpaceToast;
    private AsyncTask loadTask;

    public boolean initialized;
    public AdsManager lifecycleHelper;
    public AnalyticsService tracker;
    private CacheManager sessionTracker;

    /**
     * These static accessors reach the activity's private helpers through the instance argument.
     */
    public static EditorView getEditorView(WobbleEditor instance) {
        return instance.editorView;
    }
    public static WobbleMenuController getMenuHelper(WobbleEditor instance) {
        return instance.menuHelper;
    }
    public static WobbleEditorController getController(WobbleEditor instance) {
        return instance.controller;
    }
    public static void showMenuInfoFor(WobbleEditor instance) {
        instance.showMenuInfo();
    }

    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Before Honeycomb the title bar is removed; requestFeature must run before setContentView
        // below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        sessionTracker = CacheManager.getInstance(this.getApplicationContext());
        sessionTracker.contextCreated(this);

        wallpaperSettings = OffersManager.getInstance((Context) this);

        tracker = AnalyticsService.createInstance(this.getApplicationContext());
        tracker.contextCreated(this);

        world = new WobbleWorld();
        imageLoader = new EditorImage(this);
        // The image loader listens to the world from the start, before setupViews can begin a
        // load.
        world.addListener(imageLoader);

        setContentView(R.layout.edit_layout);


        // Both toasts are built once here and reused by loadImage.
        loadErrorToast = Toast.makeText(this, this.getString(R.string.error_loading_image), Toast.LENGTH_LONG);
        noSpaceToast = Toast.makeText(this, this.getString(R.string.error_no_space_left), Toast.LENGTH_LONG);
        editorView = (EditorView) findViewById(R.id.wobbleView);
        loadingPanel = findViewById(R.id.loadingPanel);

        // Creation order matters: each helper takes the ones built before it, and the result
        // handler also receives the saved state.
        controller = new WobbleEditorController(this, world, editorView);
        dialogFactory = new DialogFactory(this, controller);
        resultHandler = new EditorHelper(this, controller, savedInstance);
        menuHelper = new WobbleMenuController(this, controller, resultHandler, dialogFactory);

        String source = getIntent().getStringExtra("com.dravadex.android.wobble2.SOURCE_EXTRA");
        if ("WALLPAPER".equals(source)) {
            tracker.trackEvent("WobbleEditor", "editWallpaper");

            // With unlimited credits or the limit dialog disabled, one credit is consumed, and if
            // that fails the offers are shown and the activity finishes. Otherwise dialog 11 is
            // shown and onCreate returns early, so setupViews never runs and loadTask stays null.
            if (wallpaperSettings.hasUnlimitedCredits() || LicenceStore.hasFlag(this, "disableWallpaperLimitDialog")) {
                if (!WallpaperHelper.consumeWallpaperCredit(this, tracker, wallpaperSettings)) {
                    wallpaperSettings.showOffers(this, true);
                    this.finish();
                    return;
                }
            } else {
                this.showDialog(11);
                return;
            }
        }

        this.setupViews();
    }

    public final void setupViews() {
        this.nameView = (TextView) findViewById(R.id.tvName);
        findViewById(R.id.btnZoomIn).setOnClickListener(new EditorPrimaryClickListener(this));
        findViewById(R.id.btnZoomOut).setOnClickListener(new EditorSecondaryClickListener(this));

        loadTask = new EditorLoadTask(this);
        // A new AsyncTask receives the launching intent and does its work off the UI thread.
        loadTask.execute(getIntent());
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the static saveState is called, with the bundle alone.
        EditorHelper.saveState(bundle);
    }

    private void showMenuInfo() {
        // The hint toast keeps appearing until the flag is set, which markMenuInfoShown does when
        // the options menu is created.
        if (!LicenceStore.hasFlag(this, "showMenuInfo"))
            Toast.makeText(this, R.string.press_menu, Toast.LENGTH_LONG).show();
    }

    private void markMenuInfoShown() {
        LicenceStore.setFlag(this, "showMenuInfo");
    }

    public final void loadImage(Uri imageUri) {
        // A null URI falls back to AppPaths.defaultUri.
        if (imageUri == null) {
            imageUri = AppPaths.defaultUri;
        }

        if (!imageLoader.setImageUri(imageUri)) {
            // On failure, the application's outOfSpace flag picks between the no-space toast and
            // the generic load error toast.
            if (getWobbleApplication().outOfSpace) {
                noSpaceToast.show();
            } else {
                loadErrorToast.show();
            }
        }
    }

    public final void resetImage() {
        imageLoader.usingDefault = true;
        imageLoader.needsReload = true;
        imageLoader.getImageUri();
    }

    public final void saveWallpaper() {
        // A new task is created for each save, because an AsyncTask instance can execute only
        // once.
        new EditorProcessTask(this).execute();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultHandler.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.markMenuInfoShown();
        return menuHelper.createMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the menu controller does not handle fall through to the default handling.
        return menuHelper.handleMenuItem(item) || super.onOptionsItemSelected(item);
    }

    protected Dialog onCreateDialog(int dialog) {
        return dialogFactory.createDialog(dialog);
    }

    protected void onPrepareDialog(int dialog, Dialog theDialog) {
        dialogFactory.prepareDialog(dialog, theDialog);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press, not auto-repeats, cancels a running load, and cancel(true)
        // allows the worker thread to be interrupted. The key is still passed on, so Back behaves
        // normally. The null check covers the early returns in onCreate.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 &&
                loadTask != null) {
            loadTask.cancel(true);
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();

        // Before initialization, pausing skips the ad helper and the image loader, but the session
        // tracker is told the activity stopped either way.
        if (initialized) {
            lifecycleHelper.onActivityPause();
            imageLoader.getImageUri();
        }

        sessionTracker.activityStopped();
    }

    protected void onResume() {
        super.onResume();

        if (initialized) {
            lifecycleHelper.onActivityResume(this);
        }
        sessionTracker.activityStarted(this);
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    protected void onDestroy() {
        super.onDestroy();

        // The world is disposed first, which clears its listeners, so the teardown below sends no
        // world callbacks.
        world.dispose();

        tracker.contextDestroyed(this);
        if (loadTask != null)
            loadTask.cancel(true);

        // The prefs listener is unregistered only under initialized, the same condition that
        // guards every other use of prefs.
        if (initialized) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            lifecycleHelper.onDestroy();
            resultHandler.onDestroy();
            dialogFactory.release();
            world = null;
            editorView.release();
            controller.dispose();
        }
        // Paired with contextCreated in onCreate, which runs whether or not initialization did.
        sessionTracker.contextDestroyed(this);
    }

    public final void showLoading() {
        // The loading flag makes EditorView.onDraw skip world drawing while the panel is shown.
        editorView.loading = true;
        editorView.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        editorView.loading = false;
        editorView.setVisibility(View.VISIBLE);
        loadingPanel.setVisibility(View.GONE);
        // Invalidating forces a redraw now that loading is false.
        editorView.invalidate();
    }

    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Only the background colour key is handled, and a missing value defaults to opaque black.
        if ("bgColorPref".equals(key)) {
            editorView.setBackgroundColor(sp.getInt("bgColorPref", 0xFF000000));
        }
    }

    public final WobbleApplication getWobbleApplication() {
        return (WobbleApplication) getApplication();
    }
}
