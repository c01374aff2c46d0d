/*
 * Loads a FileList for one list type from the shared LibraryManager in the background and keeps it
 * cached between starts. The constructor registers the loader as a queue callback on the manager
 * and onReset removes it. Each callback works on the cached list through removeFile, or, if no
 * list exists yet, marks the content as changed so a load follows. Lists that are replaced or
 * canceled are reset.
 */
package com.dravadex.wobble.library.content;

import android.support.v4.content.AsyncTaskLoader;

import com.dravadex.storage.StorageProtos;
import com.dravadex.wobble.library.WobbleLibraryActivity;

import unnamed.FileEntry;
import unnamed.FileList;
import unnamed.LibraryManager;
import unnamed.QueueCallback;

public class EntryListLoader extends AsyncTaskLoader implements QueueCallback {
	private StorageProtos.Request.ListType	listType;
	private LibraryManager		libraryManager;
	private FileList			entryList;

	@Override
	public void deliverResult(Object listObj) {
		// The loader is untyped, so results arrive as Object and are cast back to FileList.
		deliverList( (FileList)listObj );
	}

	@Override
	public Object loadInBackground() {
		return createList();
	}

	@Override
	public void onCanceled(Object listObj) {
		releaseList( (FileList)listObj );
	}

	/**
	 * Needs the activity's libraryManager already set, as it registers with it at once.
	 */
	public EntryListLoader(WobbleLibraryActivity cx, StorageProtos.Request.ListType listType) {
		super( cx );

		this.libraryManager = cx.libraryManager;
		this.listType = listType;

		libraryManager.addListener( this );

	}

	private FileList createList() {
		return new FileList( libraryManager, listType );
	}

	@Override
	protected void onStartLoading() {
		if (entryList != null) {
			// A change flagged while stopped is applied to the cached list before it is delivered
			// again.
			if (takeContentChanged()) {
				entryList.removeFile( null, false );
			}
			deliverList( entryList );

		} else {
			// No cached list yet, so a background load builds one.
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

	/**
	 * Stores the new list, delivers it while started and resets the replaced one.
	 */
	private void deliverList(FileList list) {
		// After a reset nothing is stored or delivered; only the held list is reset.
		if (isReset()) {
			if (entryList != null) {
				entryList.reset();
			}
			return;
		}

		FileList oldApps = entryList;
		entryList = list;

		if (isStarted()) {
			if (takeContentChanged()) {
				entryList.removeFile( null, false );
			}

			// Delivered only while started; when stopped the list is still stored for the next
			// start.
			super.deliverResult( entryList );
		}

		// The identity check keeps a redelivered cached list, as onStartLoading does, from being
		// reset.
		if (oldApps != null && oldApps != entryList) {
			oldApps.reset();
		}
	}

	private void releaseList(FileList apps) {
		super.onCanceled( apps );

		if (apps != null) {
			apps.reset();
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
		// A reset loader is not used again, so the manager stops calling it.
		libraryManager.removeListener( this );

		if (entryList != null) {
			entryList.reset();
		}
	}

	@Override
	public final void onLoadStart() {
		if (entryList != null) {
			entryList.removeFile( null, false );
		} else {
			// With no list yet, Loader.onContentChanged forces a load while started and otherwise
			// sets the flag read on the next start.
			onContentChanged();
		}
	}

	@Override
	public final void onClear() {
		if (entryList != null) {
			// The only callback that passes true to removeFile.
			entryList.removeFile( null, true );
		} else {
			onContentChanged();
		}
	}

	@Override
	public final void onResult(FileEntry f) {
		if (entryList != null) {
			entryList.removeFile( f, false );
		} else {
			onContentChanged();
		}
	}

}
