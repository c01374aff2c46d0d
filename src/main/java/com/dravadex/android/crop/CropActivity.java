/*
 * Screen for choosing a crop region of an image. onCreate reads the source Uri and a starting
 * rotation from the launching intent and shows a non-cancelable progress dialog. It then wires the
 * four buttons to listener objects that receive this activity, applies the saved background colour
 * and starts a BitmapLoaderThread for the source. The ratio lock and the rotation can be changed
 * from the buttons and also from the options menu. The activity tracks the rotation angle while
 * CropView rotates the pixels. Static helpers at the end give other classes access to the private
 * bitmap, crop view, ratio lock and rotation.
 */
package com.dravadex.android.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.dravadex.android.wobble2.R;

import unnamed.BitmapLoaderThread;
import unnamed.CancelClickListener;
import unnamed.RatioLockClickListener;
import unnamed.RotateClickListener;
import unnamed.SaveClickListener;

public class CropActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
	private CropView cropView;
	
	/**
	 * Starts true, matching the locked RectTouchHandler that CropView creates in its constructor.
	 */
	private boolean ratioLocked = true;
	/**
	 * Degrees. rotateClockwise adds 90 and resets only at exactly 360, so values stay in 0, 90,
	 * 180, 270 when the intent supplies one of them.
	 */
	private int rotation = 0;
	private Bitmap bitmap;
	public ProgressDialog progressDialog;
	private SharedPreferences preferences;
		
	public CropActivity() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.crop);
		
		Intent intent = getIntent();
		Uri source = intent.getData();
		// Defaults to 0 when the launching intent carries no rotation extra.
		rotation = intent.getIntExtra("rotation", 0);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		// Not cancelable, so the user cannot dismiss the dialog while the image is still loading.
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		cropView = (CropView) findViewById(R.id.cropView);
		
		Button okButton = (Button)findViewById(R.id.okButton);
		okButton.setOnClickListener(new SaveClickListener(this));
		
		Button cancelButton = (Button)findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		Button aspectButton = (Button)findViewById(R.id.aspectButton);
		aspectButton.setOnClickListener(new RatioLockClickListener(this));
		
		Button rotateButton = (Button)findViewById(R.id.rotateButton);
		rotateButton.setOnClickListener(new RotateClickListener(this));
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Falls back to black when the preference has never been set.
		cropView.setBackgroundColor(preferences.getInt("bgColorPref", Color.BLACK));
		// Registration is undone in onDestroy; until then, colour changes are applied live through
		// onSharedPreferenceChanged.
		preferences.registerOnSharedPreferenceChangeListener(this);

		// load bitmap async
		BitmapLoaderThread loader = new BitmapLoaderThread(this, source, intent);
		loader.start();
	}
	
	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
		
		// Recomputes how the image fits the view after the configuration changes.
		cropView.relayout();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// These two ids are the ones onOptionsItemSelected switches on.
		menu.add(Menu.NONE, Menu.FIRST + 0, Menu.NONE, R.string.aspect_ratio);
		menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.rotate).setIcon(android.R.drawable.ic_menu_rotate);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 0:
			// The menu path both flips the flag and rebuilds the view's touch handler through
			// setRatioLock.
			ratioLocked = !ratioLocked;
			cropView.setRatioLock(ratioLocked);
			return true;
		case Menu.FIRST + 1:
			rotateClockwise();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void rotateClockwise() {
		rotation += 90;
		// For example, 270 + 90 gives 360, which wraps to 0.
		if (rotation == 360) rotation = 0;
		// The view always rotates its current bitmap by another 90 degrees, so the pixels and the
		// rotation field advance together.
		cropView.rotateBitmap(90);
	}
			
	@Override
	protected void onDestroy() {
		// The held bitmap is recycled and cleared, so getBitmap returns null afterwards.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		// The dialog is dismissed if still showing so it does not outlive its window.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		preferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Only the background colour key is handled; other preference changes are ignored.
		if ("bgColorPref".equals(key)) {
			cropView.setBackgroundColor(prefs.getInt("bgColorPref", Color.BLACK));			
		}
	}

	/**
	 * Stores the bitmap and returns the stored value.
	 */
	public static Bitmap setBitmap(CropActivity instance, Bitmap tempBitmap) {
        instance.bitmap = tempBitmap;
		return instance.bitmap;
	}

	public static CropView getCropView(CropActivity activity) {
        return activity.cropView;
	}
		
	/**
	 * Only sets the flag and returns it; unlike the menu path, it does not update the crop view.
	 */
	public static boolean setRatioLocked(CropActivity activity, boolean b) {
		return activity.ratioLocked = b;
	}

	public static int getRotation(CropActivity activity) {
        return activity.rotation;
	}

	public static boolean isRatioLocked(CropActivity instance) {
        return instance.ratioLocked;
	}

	/**
	 * Runs the same rotation as the menu item.
	 */
	public static void rotate(CropActivity activity) {
		activity.rotateClockwise();
	}

	public static Bitmap getBitmap(CropActivity activity) {
		return activity.bitmap;
	}


}
