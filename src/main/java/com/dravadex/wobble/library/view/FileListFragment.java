/*
 * Shows the library entries of one list type, loaded in the background by an EntryListLoader, and
 * lets a tapped entry open its details in the hosting activity. While the list is hidden a
 * placeholder adapter stands in for the real entry adapter. The scroll position, meaning the first
 * visible row and its pixel offset, is captured whenever the entry adapter is swapped out or state
 * is saved, and restored when it is swapped back in or new data arrives. Adapter swaps only happen
 * between onActivityCreated and onDetach, which is tracked by the attached flag.
 */
package com.dravadex.wobble.library.view;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.app.Activity;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravadex.android.wobble2.R;
import com.dravadex.storage.StorageProtos;
import com.dravadex.storage.StorageProtos.Request.ListType;
import com.dravadex.wobble.library.WobbleLibraryActivity;
import com.dravadex.wobble.library.content.EntryListLoader;

import unnamed.EntryListAdapter;
import unnamed.FileList;
import unnamed.ImageLoader;
import unnamed.PlaceholderListAdapter;

public class FileListFragment extends ListFragment implements LoaderCallbacks<FileList> {

	private StorageProtos.Request.ListType listType;
	private EntryListAdapter entryAdapter;
	/**
	 * The first adapter set in onCreate, so the list shows placeholder rows until showList makes
	 * it visible.
	 */
	private EntryListAdapter placeholderAdapter = new PlaceholderListAdapter(this);
	public WobbleLibraryActivity libraryActivity;
	/**
	 * Saved scroll state: listPosition is the adapter index of the first visible row and listTop
	 * is that row's pixel offset; both are fed back through setSelectionFromTop.
	 */
	private int listPosition;
	private int listTop;
	private boolean listVisible;
	private boolean attached;
	private View loadingPanel;
	public ImageLoader library;

	/**
	 * The list type is stored by enum name in the arguments so it survives recreation; onCreate
	 * reads it back with valueOf.
	 */
	public static FileListFragment newInstance(ListType listType) {
		Bundle args = new Bundle();
		args.putString("listType", listType.name());
		FileListFragment filterFragment = new FileListFragment();
		filterFragment.setArguments(args);
		return filterFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		listType = ListType.valueOf(getArguments().getString("listType"));
		entryAdapter = new EntryListAdapter(this);

		setListAdapter(placeholderAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.list, null);
		
		loadingPanel = root.findViewById(R.id.loadingPanel);

		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		libraryActivity = (WobbleLibraryActivity) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The activity's loader manager is shared by every list fragment, so the id is offset by
		// the type number to keep each type's loader apart; type number 2 gives id 102.
		getActivity().getSupportLoaderManager().initLoader(100 + listType.getNumber(), null, this);

		library = ((WobbleLibraryActivity) getActivity()).imageLoader;

		// Only a recreated fragment has saved state; a new one keeps the defaults, so its list
		// starts hidden and scrolled to the top.
		if (savedInstanceState != null) {
			listVisible = savedInstanceState.getBoolean("list-visible");
			listPosition = savedInstanceState.getInt("position");
			listTop = savedInstanceState.getInt("top");
		}

		// Set before updateListAdapter so a restored visible state takes effect at once.
		attached = true;

		updateListAdapter();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		attached = false;
	}

	public final void showList() {
		listVisible = true;
		updateListAdapter();
	}

	public final void hideList() {
		listVisible = false;
		updateListAdapter();
	}

	private void updateListAdapter() {
		// showList and hideList called outside the attached window only record listVisible; the
		// swap is applied on the next onActivityCreated.
		if (!attached) return;

		// Comparing with the current adapter makes repeated calls do nothing, so a second showList
		// does not jump back to the saved position.
		if (listVisible && (getListAdapter() != entryAdapter)) {
			setListAdapter(entryAdapter);

			getListView().setSelectionFromTop(listPosition, listTop);
		}
		if (!listVisible && (getListAdapter() == entryAdapter)) {
			// The position must be read before the placeholder replaces the entries; an empty list
			// has no first child, so its offset is taken as 0.
			listPosition = getListView().getFirstVisiblePosition();
			View v = getListView().getChildAt(0);
			listTop = (v == null) ? 0 : v.getTop();
			setListAdapter(placeholderAdapter);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("list-visible", listVisible);
		// A visible list is read live, while a hidden one already holds its position in the
		// fields.
		if (listVisible) {
			View v = getListView().getChildAt(0);
			outState.putInt("position", getListView().getFirstVisiblePosition());
			outState.putInt("top", (v == null) ? 0 : v.getTop());
		} else {
			outState.putInt("position", listPosition);
			outState.putInt("top", listTop);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		entryAdapter.release();

		library = null;
		libraryActivity = null;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		((WobbleLibraryActivity) getActivity()).openDetails(entryAdapter.getItem(position));
	}

	@Override
	public Loader<FileList> onCreateLoader(int id, Bundle args) {
		return new EntryListLoader((WobbleLibraryActivity) getActivity(), listType);
	}

	@Override
	public void onLoadFinished(Loader<FileList> loader, FileList fileList) {
		setEntries(fileList);
	}

	private void setEntries(FileList fileList) {
		entryAdapter.setFileList(fileList);

		// Newly loaded rows would otherwise leave the list at the top, so the saved position is
		// applied again, but only while attached.
		if (attached) getListView().setSelectionFromTop(listPosition, listTop);
		loadingPanel.setVisibility(View.GONE);
	}

	@Override
	public void onLoaderReset(Loader<FileList> fileList) {
		entryAdapter.notifyDataSetChanged();
	}

}
