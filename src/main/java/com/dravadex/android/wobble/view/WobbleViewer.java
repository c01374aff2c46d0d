/*
 * Activity that shows one wobble world on a WobbleGLView and wires loading, input, sensors, the
 * animation loop, menus and dialogs around it. onCreate sets up services, orientation and the
 * source URI, then starts a DownloadCheckTask. initPreferences loads the world, and setupWorld
 * builds the session, scroll accumulator and touch handler, then starts the loop that drives the
 * GL view. The initialized flag marks that setupWorld has run. Pause, resume and destroy touch
 * sensors and ads only after that point. Helper tasks and listeners reach private members through
 * the static accessors.
 */
package com.dravadex.android.wobble.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.dravadex.android.wobble.WobbleApplication;
import com.dravadex.android.wobble.edit.WobbleEditor;
import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble.store.StoreActivity;
import com.dravadex.android.wobble2.R;

import unnamed.AdsManager;
import unnamed.AnalyticsService;
import unnamed.AppActions;
import unnamed.AppPaths;
import unnamed.CacheManager;
import unnamed.DeclineClickListener;
import unnamed.DownloadCheckTask;
import unnamed.DownloadConfirmClickListener;
import unnamed.DownloadProgressRunnable;
import unnamed.EditorLaunchTask;
import unnamed.EmptyDismissListener;
import unnamed.ExportUriTask;
import unnamed.FinishCancelListener;
import unnamed.FinishClickListener;
import unnamed.GameLoop;
import unnamed.LicenceStore;
import unnamed.OffersManager;
import unnamed.PreferenceDumper;
import unnamed.ProgressCancelClickListener;
import unnamed.RenderCommand;
import unnamed.ScrollAccumulator;
import unnamed.SensorHub;
import unnamed.TaskCancelListener;
import unnamed.ViewerClickListener;
import unnamed.WallpaperHelper;
import unnamed.WallpaperProgressListener;
import unnamed.WobbleTouchHandler;
import unnamed.WobbleWorldModel;

public class WobbleViewer extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, WallpaperProgressListener {

    private WobbleGLView glView;

    /**
     * Starts as an empty world; loadWorldFromIntent replaces it when the intent carries a
     * parcelled world.
     */
    public WobbleWorld world = new WobbleWorld();
    private Uri sourceUri;

    private GameLoop lifecycleHub = new GameLoop();
    private WobbleWorldModel worldSession;
    public OffersManager offersManager;
    private WobbleTouchHandler touchHandler;
    private ScrollAccumulator scrollAccumulator;
    private SensorHub motionController;

    /**
     * Set by setupWorld even when loading failed, and gates the sensor, ads and preference calls
     * in the lifecycle methods.
     */
    private boolean initialized;

    private AdsManager lifecycle;
    private AnalyticsService analytics;

    private Toast errorNoSpaceToast;
    private Toast errorLoadingToast;

    private CacheManager storeManager;

    /**
     * True only for the http scheme; https and content URIs count as not remote here.
     */
    public boolean remoteSource;
    public ProgressDialog progressDialog;
    public AsyncTask<Void, Void, Boolean> loadTask;

    private SharedPreferences preferences;

    // Static accessors used by the viewer's helper classes.
    public static SensorHub setMotionController(WobbleViewer viewer, SensorHub motionController) {
        viewer.motionController = motionController;
        return motionController;
    }

    public static void launchEditor(WobbleViewer viewer) {
        viewer.openEditor();
    }

    public static AnalyticsService getAnalytics(WobbleViewer viewer) {
        return viewer.analytics;
    }

    public static void launchSaveWorld(WobbleViewer viewer) {
        viewer.saveWorld();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Older platforms show a title bar by default, and the window feature must be requested
        // before setContentView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        analytics = AnalyticsService.createInstance(getApplicationContext());
        analytics.contextCreated(this);

        storeManager = CacheManager.getInstance(getApplicationContext());
        storeManager.contextCreated(this);

        setContentView(R.layout.view_layout);

        lifecycle = new AdsManager(this);
        lifecycle.attachTo(this);

        Toast.makeText(getApplication(), getString(R.string.error_saving_image), Toast.LENGTH_LONG);
        errorLoadingToast = Toast.makeText(getApplication(), getString(R.string.error_loading_image), Toast.LENGTH_LONG);
        errorNoSpaceToast = Toast.makeText(this, getString(R.string.error_no_space_left), Toast.LENGTH_LONG);

        Bundle args = getIntent().getExtras();

        // The orientation extra locks the screen: exactly PORTRAIT gives portrait and any other
        // value gives landscape. Without the extra, orientation is left as it is.
        if (args != null && args.getString("com.dravadex.android.wobble2.SCREEN_ORIENTATION_EXTRA") != null) {
            if ( args.getString("com.dravadex.android.wobble2.SCREEN_ORIENTATION_EXTRA").equals("PORTRAIT") ) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        findViewById(R.id.btnEdit).setOnClickListener(new ViewerClickListener(this));

        glView = (WobbleGLView) findViewById(R.id.wobbleView);

        sourceUri = getIntent().getData();

        // With no data URI the default world location is used, and remoteSource then depends on
        // that URI's scheme.
        if (sourceUri == null) sourceUri = AppPaths.defaultUri;

        remoteSource = (sourceUri != null && "http".equals(sourceUri.getScheme()));

        // Started last, after glView, sourceUri and remoteSource have been set.
        new DownloadCheckTask(this).execute();
    }

	public final boolean initPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The background color is applied before the world loads and is then kept in sync by
        // onSharedPreferenceChanged; black is the default in both places.
        glView.setBackgroundColor(preferences.getInt("bgColorPref", Color.BLACK));
		preferences.registerOnSharedPreferenceChangeListener(this);

        // Returns loadWorldFromIntent's result, which is false when a failed load has finished the
        // activity.
        return loadWorldFromIntent();
	}

	public final void setupWorld(boolean worldLoaded) {

        // Set before the early return, so lifecycle callbacks treat the activity as set up whether
        // or not a world was loaded.
        initialized = true;

        if (!worldLoaded || world.bitmap == null) {
            return;
        }
        if (remoteSource) {
            // The quota is read before claiming, so the event records the earlier state: with 2
            // downloads left it logs freeQuota, and with 0 it logs paid. offersManager must
            // already be set for remote sources.
            int creditsLeft = offersManager.getRemainingQuota("wbl-downloads");
            analytics.trackEvent("WobbleViewer", "useCredits", creditsLeft > 0 ? "freeQuota" : "paid", 0);
            offersManager.claimDailyQuota("wbl-downloads", this);
        }

		// Order matters: the accumulator wraps the session and the sensors feed its tracker.
		// setWorld updates glView.scene before the touch handler captures it, and the loop starts
		// last with the view and its renderLock.
		worldSession = new WobbleWorldModel(world, lifecycleHub);
		scrollAccumulator = new ScrollAccumulator(worldSession);

        motionController.setSensors(scrollAccumulator.tracker);

        glView.setWorld(world);

		touchHandler = new WobbleTouchHandler(this, world, worldSession, glView.scene);
		glView.setOnTouchListener(touchHandler);
        lifecycleHub.start(scrollAccumulator, new RenderCommand(glView, glView.renderLock));
	}

	private boolean loadWorldFromIntent() {

        // A parcelled world from the caller replaces the default one before the image is loaded
        // into it.
        if (getIntent().hasExtra("com.dravadex.android.wobble2.WOBBLE_WORLD_EXTRA")) {
            world = getIntent().getParcelableExtra("com.dravadex.android.wobble2.WOBBLE_WORLD_EXTRA");
        }

        // This activity is passed as the progress listener, so loading reports through advance,
        // setTotal and isCancelled here.
        boolean loaded = getWobbleApp().loadImage(this, world, sourceUri, this);

        // If the activity is already finishing, the failure is returned without a toast. Otherwise
        // an out-of-space or generic error toast is shown and the activity finishes.
        if (!loaded && !isFinishing()) {
            if (getWobbleApp().outOfSpace) {
                errorNoSpaceToast.show();
            } else {
                errorLoadingToast.show();
            }
            finish();
            return  false;
        }
        return loaded;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids match the cases in onOptionsItemSelected: 1 is edit, 8 save, 5 share and 3
		// wallpaper.
		menu.add(0, 1, 0, getString(R.string.edit)).setIcon(android.R.drawable.ic_menu_edit);
        menu.add(0, 8, 0, R.string.save).setIcon(android.R.drawable.ic_menu_save);
		menu.add(0, 5, 0, R.string.share).setIcon(android.R.drawable.ic_menu_share);

		// The wallpaper item is added only when a live wallpaper is available.
		if (WallpaperHelper.isLiveWallpaperAvailable(this)) {
			menu.add(0, 3, 0, R.string.set_wallpaper).setIcon(android.R.drawable.ic_menu_set_as);
		}

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			openEditor();
			return true;
		case 2:
            AppActions.openHelp(this, "andwobble");
			return true;
		case 7:
			AppActions.openHelp(this, "preview");
			return true;
		case 6:
            AppActions.openPreferences(this);
			return true;
		case 5:
			analytics.trackEvent("WobbleViewer", "shareWbl");
			AppActions.exportWorld(this, world);
			return true;
        // Opens the store screen in save-only mode, with the world and its name as extras.
        case 8: {
            Intent i = new Intent(getApplicationContext(), StoreActivity.class);
            i.putExtra("com.dravadex.android.wobble2.WORLD_NAME_EXTRA", world.name);
            i.putExtra("com.dravadex.android.wobble2.WOBBLE_WORLD_EXTRA", world);
            i.putExtra("SAVE_ONLY", true);
            startActivity(i);
            break;
        }
		case 3:
			analytics.trackEvent("WobbleViewer", "setWallpaper");
			
			// Unlimited credits or the stored flag skip limit dialog 1010. A credit must still be
			// consumed before saving; otherwise the offers screen opens.
			if (offersManager.hasUnlimitedCredits() || LicenceStore.hasFlag(this, "disableWallpaperLimitDialog")) {
				if (WallpaperHelper.consumeWallpaperCredit(this, analytics, offersManager)) {
					saveWorld();
				} else {
					offersManager.showOffers(this, true);
				}
			} else {
				showDialog(1010);
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void saveWorld() {

        Intent intent = getIntent();

        // A world opened from the editor is applied directly as wallpaper.
        if (WobbleEditor.class.getName().equals(intent.getStringExtra("com.dravadex.android.wobble2.SOURCE_EXTRA"))) { // came from editor
            AppActions.applyWallpaper(this, world);
        } else {
            Uri uri = intent.getData();

            // Content and http sources are exported by ExportUriTask after the world's sourceUri
            // is reset to the default location.
            if (uri != null && ("content".equals(uri.getScheme()) || "http".equals(uri.getScheme()))) {
                world.sourceUri = AppPaths.defaultUri;
                new ExportUriTask(this).execute();
            } else {
                // A local world file is already saved, so it is applied as it is.
                AppActions.applyWallpaper(this, world);
            }
        }
	}

	public static String formatSize(int size) {
        return formatByteCount(size);
	}

    /**
     * Zero or less gives an empty string and 512 gives 512 B. 1536 gives 1 kB because kilobytes
     * use integer division, and 3145728 gives 3.00 MB.
     */
    private static String formatByteCount(int count) {
        return (count <= 0) ? "" :
                (count < 1024) ? String.format("%d B", count) :
                        (count < 1024 * 1024) ? String.format("%d kB", count / 1024) :
                                String.format("%.2f MB", count / 1024f / 1024f);
    }

	private void openEditor() {
        Intent intent = getIntent();
        // When launched by the editor, the activity only returns RESULT_OK to it and closes.
        if (WobbleEditor.class.getName().equals(intent.getStringExtra("com.dravadex.android.wobble2.SOURCE_EXTRA"))) { // return to editor
            setResult(RESULT_OK);
            finish();
        } else {
            // source uri is not loaded from content:// or http://
            if (!"content".equals(sourceUri.getScheme()) && ! "http".equals(sourceUri.getScheme())) {
                Intent i = new Intent(getApplicationContext(), WobbleEditor.class);
                i.setData(sourceUri);
                startActivityIfNeeded(i, 0);
                finish();
            } else {
                new EditorLaunchTask(this).execute();
            }
        }
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 1012: {
                // The loading dialog stays indeterminate with max 1 until setTotal gives it a real
                // maximum. Remote loads get a horizontal bar and a cancel button, and cancelling
                // the dialog goes to TaskCancelListener.
                progressDialog = new ProgressDialog(this);
                dialog = progressDialog;
                progressDialog.setIndeterminate(true);

                progressDialog.setMax(1);

                if (remoteSource) {
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setButton(getString(R.string.cancel), new ProgressCancelClickListener());
                }

                progressDialog.setOnDismissListener(new EmptyDismissListener());
                progressDialog.setOnCancelListener(new TaskCancelListener(this));
                progressDialog.setMessage(getString(R.string.loading));

                break;
            }
            case 1014: {
                ProgressDialog dlg = new ProgressDialog(this);
                dialog = dlg;
                dlg.setMessage(getString(R.string.preparing));
                break;
            }
            case 10:
                dialog = WallpaperHelper.createNotInstalledDialog(this);
                break;
            case 1010:
                dialog = WallpaperHelper.createLimitDialog(this, new PreferenceDumper(this));
                break;
            // The download limit dialog shows the remaining downloads and hands the checkbox to
            // the confirm listener.
            case 1011: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.download_limit);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.download_limit, null);
                TextView tvFree = (TextView) view.findViewById(R.id.tvFree);
                tvFree.setText(String.valueOf(offersManager.getRemainingQuota("wbl-downloads")));
                builder.setView(view);
                final CheckBox cb = (CheckBox) view.findViewById(R.id.cbDisable);
                builder.setNegativeButton(R.string.cancel, new FinishClickListener(this));
                builder.setNeutralButton(R.string.earn_credits, new DeclineClickListener(this));
                builder.setPositiveButton(R.string.download, new DownloadConfirmClickListener(this, cb));
                AlertDialog alert = builder.create();
                alert.setOnCancelListener(new FinishCancelListener(this));
                dialog = alert;
                break;
            }
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            // Managed dialogs are created once per id, so the remaining download count is
            // refreshed here each time the dialog is shown.
            case 1011: {
                TextView tvFree = (TextView) dialog.findViewById(R.id.tvFree);
                tvFree.setText(String.valueOf(offersManager.getRemainingQuota("wbl-downloads")));
                break;
            }
            case 1012:
                break;
            default:
                super.onPrepareDialog(id, dialog);
        }
    }

    @Override
	protected void onPause() {
        super.onPause();
		// Sensors and ads are touched only after setupWorld has run. The loop and GL view are
		// paused in every case, since GLSurfaceView needs the activity to forward onPause.
		if (initialized) {
            motionController.unregisterSensors();
			lifecycle.onActivityPause();
		}
        lifecycleHub.pause();
		glView.onPause();
	}

	@Override
	protected void onResume() {
        super.onResume();
		// Mirrors onPause: sensors and ads resume only after setup, while the loop and GL surface
		// always resume.
		if (initialized) {
            motionController.registerSensors();
			lifecycle.onActivityResume(this);
		}
        lifecycleHub.resume();
		glView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        analytics.contextDestroyed(this);
        // A pending load task is cancelled, with interruption allowed, before the loop stops.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        lifecycleHub.stop();
		if (touchHandler != null) {
			touchHandler.release();
		}

        // Called after the loop stops, so any thread waiting on renderLock is released.
        glView.wakeRenderer();

        world.dispose();
        storeManager.contextDestroyed(this);

        // The ads manager and the preference listener are released only once setupWorld has set
        // initialized.
        if (initialized) {
            lifecycle.onDestroy();
            lifecycle = null;
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
	}

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("bgColorPref".equals(key)) {
            glView.setBackgroundColor(sharedPreferences.getInt("bgColorPref", Color.BLACK));
        }
    }

    public final WobbleApplication getWobbleApp() {
        return (WobbleApplication) getApplication();
    }

    @Override
    public final void advance(long count) {
        // Increments are ignored until setTotal has made the dialog determinate.
        if (progressDialog != null && !progressDialog.isIndeterminate()) progressDialog.incrementProgressBy((int) count);
    }

    @Override
    public final void setTotal(long count) {
        // Ignored for a non-positive total, a missing dialog or a local source. The maximum is one
        // above the total, so 4096 gives 4097, and the dialog update is posted to the UI thread.
        if (count <= 0 || progressDialog == null || !remoteSource) return;
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(((int) count) + 1);
        runOnUiThread(new DownloadProgressRunnable(this, count));
    }

    @Override
    public final boolean isCancelled() {
        // Loading reports cancellation once the activity is finishing.
        return isFinishing();
    }
}
