/*
 * Lists saved worlds from the app's gallery directory and lets the user load one, or name and save
 * the world passed in the intent. Entry views call back into showNameDialog, showActionDialog,
 * selectEntry and deleteEntry. The dialog paths record the chosen entry in selectedEntry, which
 * the managed dialogs read when they are created and prepared, and which survives recreation
 * through the saved instance state. Loading ends the activity with the entry's URI as result data,
 * and saving runs in SaveImageTask.
 */
package com.dravadex.android.wobble.store;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.dravadex.android.wobble.WobbleApplication;
import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble2.R;

import java.io.File;

import unnamed.AnalyticsService;
import unnamed.AppPaths;
import unnamed.CacheManager;
import unnamed.ContextService;
import unnamed.EntryDialogs;
import unnamed.ImageLoader;
import unnamed.SaveImageTask;
import unnamed.StoreAdapter;

public class StoreActivity extends Activity {
	private static final String EXTRA_CURRENT = "current";

	public File galleryDir;

	private StoreAdapter adapter;
	private ListView gallery;
	private AnalyticsService eventManager;
	private CacheManager cacheManager;
	private ImageLoader thumbnailLoader;
	private Toast loadErrorToast;
	public Toast saveErrorToast;

	/**
	 * The entry whose dialog is open or about to open. It is restored from the saved state so
	 * recreated dialogs still have it.
	 */
	private ExifStore.Entry selectedEntry;

	private String worldName;
	private WobbleWorld world;
	/**
	 * True unless the intent carries a world; passed to the action dialog along with saveOnly.
	 */
	public boolean isNewWorld = true;
	public boolean saveOnly = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		eventManager = AnalyticsService.createInstance(this);
		eventManager.contextCreated(this);

		cacheManager = CacheManager.getInstance(getApplicationContext());
		cacheManager.contextCreated(this);

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(EXTRA_CURRENT)) {
			selectedEntry = savedInstanceState.getParcelable(EXTRA_CURRENT);
		}

		// Without writable external storage the screen closes at once and the remaining fields
		// stay null, which is why onDestroy checks thumbnailLoader.
		if (!Environment.getExternalStorageDirectory().canWrite()) {
			Toast.makeText(getApplicationContext(),
					R.string.error_no_sd_card, Toast.LENGTH_LONG).show();
			finish();
		} else {
			galleryDir = AppPaths.baseFile;
			if (!galleryDir.exists()) {
				galleryDir.mkdirs();
			}

			loadErrorToast = Toast.makeText(this,
					getString(R.string.can_not_load), Toast.LENGTH_SHORT);
			saveErrorToast = Toast.makeText(this,
					getString(R.string.can_not_save), Toast.LENGTH_SHORT);

			Window w = getWindow();
			// Alpha 150 of 255 dims the screen behind to about 59% black.
			w.setBackgroundDrawable(new ColorDrawable(Color.argb(150, 0, 0, 0)));
			setContentView(R.layout.store);

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// SAVE_ONLY defaults to false when absent.
				saveOnly = extras.getBoolean("SAVE_ONLY", false);
				worldName = extras.getString("com.dravadex.android.wobble2.WORLD_NAME_EXTRA");
				world = (WobbleWorld) extras.get("com.dravadex.android.wobble2.WOBBLE_WORLD_EXTRA");
				if (world != null) {
					isNewWorld = false;
				}
			}

			thumbnailLoader = new ImageLoader(getApplicationContext(),
					cacheManager);

			gallery = (ListView) findViewById(R.id.gallery);
			adapter = new StoreAdapter(this, thumbnailLoader, galleryDir);
			// finish() does not return from onCreate, so the adapter is still attached below; the
			// activity then closes.
			if (adapter.getCount() == 0) {
				Toast.makeText(this, R.string.no_saved_entries, Toast.LENGTH_LONG).show();
				finish();
			}
			gallery.setAdapter(adapter);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (selectedEntry != null) {
			outState.putParcelable(EXTRA_CURRENT, selectedEntry);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		eventManager.contextDestroyed(this);

		if (thumbnailLoader != null) {
			thumbnailLoader.shutdown();
		}

		cacheManager.contextDestroyed(this);
	}


	public WobbleApplication getWobbleApplication() {
		return (WobbleApplication) getApplication();
	}

	public void showNameDialog(ExifStore.Entry entry) {
		selectedEntry = entry;
		// 4302 is the save dialog. showDialog builds it once and calls onPrepareDialog each time
		// it is shown.
		showDialog(4302);
	}

	public void selectEntry(ExifStore.Entry entry) {
		// An entry without a URI has nothing to return, so the load error toast is shown instead
		// of setting a result.
		if (entry.uri != null) {
			Intent intent = new Intent();
			intent.setData(entry.uri);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			loadErrorToast.show();
		}
	}

	public void showActionDialog(ExifStore.Entry entry) {
		selectedEntry = entry;
		// An entry without a URI goes straight to the save dialog; otherwise 4301 offers the
		// entry's actions.
		if (entry.uri == null) {
			showDialog(4302);
		} else {
			showDialog(4301);
		}
	}

	public void deleteEntry(ExifStore.Entry entry) {
		ExifStore.deleteEntry(entry);
		// The adapter is refreshed so the list no longer shows the removed file.
		adapter.refresh();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Both dialog builders need the selected entry, so nothing is built without one.
		if (selectedEntry == null) {
			return null;
		}

		switch (id) {
		case 4302:
			dialog = ContextService.createSaveDialog(this, selectedEntry, worldName);           
			break;
		case 4301:
			dialog = EntryDialogs.createDialog(this, selectedEntry, isNewWorld, saveOnly);
			break;
		case 4303:
			// A plain progress dialog with the saving message and no buttons.
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage(getString(R.string.saving));
			break;
		default:
			break;
		}

		return dialog;
	}

	public void saveEntryAs(ExifStore.Entry e, String name) {
		new SaveImageTask(this, e, name).execute(new Void[0]);
	}
	
	private static String sanitizeName(String in) {
		String out;
		if (TextUtils.isEmpty(in)) {
			out = "unnamed"; 
		} else {
			// Keeps only ASCII letters and digits, then pads with underscores to at least three
			// characters: "a-b" becomes "ab_" and "!!" becomes "___". Null or empty input gives
			// "unnamed".
			out = in.replaceAll("[^0-9a-zA-Z]", "");
			
			while(out.length() < 3) {
				out = out + "_";
			}
		}
		
		return out; 
	}
	
	/**
	 * Public entry point to the same naming rule.
	 */
	public static String toSafeName(String in) {
		return sanitizeName(in);
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Dialogs are reused across showings, so each is refreshed with the current selection
		// before it appears.
		if (selectedEntry == null) {
			dialog.dismiss();
		}
		switch(id) {
		case 4302:
			ContextService.updateSaveDialog(this, dialog, selectedEntry);
			break;
		case 4301:
			EntryDialogs.updateDialog(this, dialog, selectedEntry, isNewWorld, saveOnly);
			break;
		}
	}

	/**
	 * Returns null when the intent carried no world.
	 */
	public static WobbleWorld getWorld(StoreActivity storeActivity) {
		return storeActivity.world;
	}	

}
