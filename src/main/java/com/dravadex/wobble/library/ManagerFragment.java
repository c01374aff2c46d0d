/*
 * A retained fragment is kept through activity recreation, so its onDestroy comes only once the
 * activity finishes; the manager is destroyed there, if one was set.
 */
package com.dravadex.wobble.library;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.LibraryManager;

/**
 * Keeps the library manager of WobbleLibraryActivity across configuration changes, and destroys
 * it when the activity is gone for good.
 */
public class ManagerFragment extends Fragment {
	public LibraryManager libraryManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setRetainInstance( true );
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (libraryManager != null) {
			libraryManager.destroy();
		}
	}
}
