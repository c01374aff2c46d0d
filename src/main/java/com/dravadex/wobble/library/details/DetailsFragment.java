/*
 * Shows the details of one library file and lets the user open, share, rate or report it.
 * newInstance puts the entry id and an optional local image Uri into the arguments.
 * onActivityCreated takes the library manager and image loader from the host activity, then either
 * starts an ItemLoadTask for that id or shows the entry kept from before. showEntry fills the
 * views, builds the share data, enables the controls and starts a LoadInfoTask. The fragment is
 * retained, registers with the manager as a QueueCallback, and onDestroy cancels both tasks and
 * unregisters.
 */
package com.dravadex.wobble.library.details;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravadex.android.widget.LazyImageView;
import com.dravadex.android.wobble2.R;
import com.dravadex.wobble.library.WobbleLibraryActivity;
import com.dravadex.wobble.library.view.FileAbuseDialog;
import com.dravadex.wobble.library.view.FileRatingDialog;

import java.net.URLEncoder;

import unnamed.ByteSizeFormatter;
import unnamed.FileEntry;
import unnamed.ImageLoader;
import unnamed.ItemLoadTask;
import unnamed.LibraryManager;
import unnamed.LoadInfoTask;
import unnamed.QueueCallback;

public class DetailsFragment extends Fragment implements View.OnClickListener, QueueCallback {

	public static final String ENTRY_PATH_EXTRA = "ENTRY_PATH_EXTRA";
	public static final String ENTRY_ID_EXTRA = "ENTRY_ID_EXTRA";
	public static final String IMAGE_URI_EXTRA = "IMAGE_URI_EXTRA";
	
	private ImageView image;
	private ImageLoader imageCache;
	private Button downloadButton;
	private Button abuseButton;
	private RatingBar ratingBar;
	private View ratingContainer;
	private TextView tagView;
	private TextView commentView;
	private TextView fileSizeView;
	public PackageManager packageManager;
	private View loadingPanel;
	private View detailsPanel;
	public LibraryManager controller;
	public String shareUrl;
	
	/**
	 * With a null entry no id is stored, so onActivityCreated reads the Bundle default of 0 and
	 * loads id 0.
	 */
	public static Fragment newInstance(FileEntry entry, Uri imageUri) {
		final Bundle args = new Bundle();
		if(entry != null)
			args.putLong(ENTRY_ID_EXTRA, entry.id);
		if(imageUri != null)
			args.putParcelable(IMAGE_URI_EXTRA, imageUri);
		final Fragment f = new DetailsFragment();
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		// Keeps entry, loadTask and the other fields across activity recreation, which the reload
		// check in onActivityCreated depends on.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the caller attaches the returned view.
		final View res = inflater.inflate(R.layout.entry_details, null);
		
		imageContainer = (FrameLayout) res.findViewById(R.id.imageContainer);
		downloadButton = (Button) res.findViewById(R.id.downloadBtn);
		abuseButton = (Button) res.findViewById(R.id.abuseBtn);
		ratingBar = (RatingBar) res.findViewById(R.id.ratingBar);
		ratingContainer = res.findViewById(R.id.ratingContainer);
		tagView = (TextView) res.findViewById(R.id.tvTag);
		commentView = (TextView) res.findViewById(R.id.tvComment);
		fileSizeView = (TextView) res.findViewById(R.id.tvFileSize);
		
		downloadButton.setOnClickListener(this);
		abuseButton.setOnClickListener(this);
		ratingContainer.setOnClickListener(this);
		
		sharePanel = (LinearLayout) res.findViewById(R.id.sharePanel);
		
		loadingPanel = res.findViewById(R.id.loadingPanel);
		detailsPanel = res.findViewById(R.id.detailsPanel);
		
		//disable buttons while it's hidden
		downloadButton.setEnabled(false);
		abuseButton.setEnabled(false);
		// showEntry turns all three controls on again once an entry is shown.
		ratingContainer.setEnabled(false);
		
		return res;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		WobbleLibraryActivity hostActivity = (WobbleLibraryActivity) getActivity();
		controller = hostActivity.libraryManager;
		imageCache = hostActivity.imageLoader;
		
		// A local image, when given, is shown at once, and openFile opens it instead of the remote
		// file.
		imageUri = (Uri) getArguments().getParcelable(IMAGE_URI_EXTRA);
		
		image = new LazyImageView(hostActivity, imageCache, true);
		image.setBackgroundResource(R.drawable.picture_frame);
		
		imageContainer.addView(image);
		
		packageManager = getActivity().getPackageManager();
		
		if(imageUri != null) {
			image.setImageURI(imageUri);
			downloadButton.setText(R.string.open);	
		}		
		
		// Both the reload check and the task use this id. For example, a retained entry with id 5
		// and arguments naming 5 is simply shown again, while arguments naming 7 start a new load.
		final long id = getArguments().getLong(ENTRY_ID_EXTRA);
		
		// Reload when nothing is cached and no live load exists, or when the arguments name a
		// different entry; otherwise show the retained entry, or let the live load show it.
		if ((this.entry == null && (loadTask == null || loadTask.isCancelled())) || (this.entry != null && this.entry.id != id)) {
			// The running task is kept in the field, so onDestroy can cancel it and a later
			// onActivityCreated can see that a load is still live.
			final ItemLoadTask loadTask = new ItemLoadTask(this);
			this.loadTask = loadTask.execute(getArguments().getLong(ENTRY_ID_EXTRA));
		} else if (this.entry != null) {
			showEntry(this.entry);
		}
		
		// Lets onResult hear about updated entries; onDetach and onDestroy remove the
		// registration.
		controller.addListener(this);
		
		((WobbleLibraryActivity) getActivity()).onFragmentReady();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
		// controller is still null if the fragment is detached before onActivityCreated ran.
		if(controller != null)
			controller.removeListener(this);
	}

	public final void showEntry(FileEntry entry) {
		// Stored before the activity check, so a retained fragment can still show this entry after
		// it is reattached.
		this.entry = entry;
		if(getActivity() == null){
			//too late
			return;
		}
			
		
		if(entry.abuse){
			abuseButton.setEnabled(false);
		}
		
		ratingBar.setRating(entry.rating);
		tagView.setText(entry.firstTag);
		commentView.setText(entry.description);


		// The remote picture is used only when no local image was given. A null or empty preview
		// path falls back to the thumbnail path.
		if (imageUri == null) {
			Uri u = TextUtils.isEmpty(entry.previewPath) ? Uri.parse("http://files.imagestore.example" + entry.thumbPath)
					: Uri.parse("http://files.imagestore.example" + entry.previewPath);
			image.setImageURI((u));
		}

		final long fileSize = entry.fileSize;
		// A size of 0 or less leaves the size text as it is.
		if (fileSize > 0) {
			fileSizeView.setText(ByteSizeFormatter.formatSize(fileSize));
		}
		
		// hide loading indicator
		loadingPanel.setVisibility(View.GONE);
		detailsPanel.setVisibility(View.VISIBLE);

		
		// The share text and the QR code both use the same public file URL built from entry.filePath.
		shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.setType("text/plain");
	    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "AndWobble image");
	    shareIntent.putExtra(Intent.EXTRA_TEXT, "http://files.imagestore.example" + entry.filePath);
		
		this.shareUrl = "http://files.imagestore.example" + entry.filePath;
		// These are the menu items that onCreateOptionsMenu disabled while shareIntent was still
		// null.
		shareMenuItem.setEnabled(true);
		qrMenuItem.setEnabled(true);
		
		downloadButton.setEnabled(true);
		// An entry already reported stays reported.
		abuseButton.setEnabled(!entry.abuse);
		ratingContainer.setEnabled(true);
		
		Bundle infoArgs = new Bundle();
        infoArgs.putString(ENTRY_PATH_EXTRA, shareUrl);
		// Every showEntry call, including one made from onResult, starts another LoadInfoTask. The
		// latest one is kept so onDestroy can cancel it.
		final LoadInfoTask task = new LoadInfoTask(this);
		commentsTask = task.execute();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// cancel(true) also interrupts the task's thread if it is running.
		if(loadTask != null)
			loadTask.cancel(true);
		if(commentsTask != null)
			commentsTask.cancel(true);
		imageCache = null;
		if(controller != null){
			controller.removeListener(this);
			controller  = null;
		}
	}

	private FileEntry entry;
	public Intent shareIntent;
	private FrameLayout imageContainer;
	public LinearLayout sharePanel;
	private MenuItem shareMenuItem;
	private MenuItem qrMenuItem;
	private AsyncTask loadTask;
	private AsyncTask commentsTask;
	private Uri imageUri;	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Item ids 10 and 11 must match the cases in onOptionsItemSelected.
		shareMenuItem = menu.add(0, 10, 0, R.string.share);
		shareMenuItem.setIcon(R.drawable.ico_share);
		shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		qrMenuItem = menu.add(0, 11, 0, R.string.generate_qrcode);
		// When the menu is rebuilt after an entry has been shown, shareIntent is set, so the items
		// stay enabled.
		if(shareIntent == null){
			shareMenuItem.setEnabled(false);
			qrMenuItem.setEnabled(false);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case 10:
			if(shareIntent != null)
			    getActivity().startActivity(Intent.createChooser(shareIntent, getString(R.string.send_url)));
			break;
		case 11:
			if(shareUrl != null){
				// The URL-encoded share URL goes in as the data of a 300x300 QR chart request, and
				// the resulting page opens in a viewer.
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://chart.apis.google.com/chart?cht=qr&chs=300x300&chl=" + URLEncoder.encode(shareUrl)));
				getActivity().startActivity(intent);
			}
			break;
		default:
			// Any other item goes to the default handling, which decides the return value.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
	public final void onLoadStart() {
	}
	
	@Override
	public final void onClear() {
	}
	
	@Override
	public final void onResult(FileEntry e) {
		// Results that arrive before any entry is shown are ignored, because there is nothing to
		// compare them with.
		if(this.entry == null)
			return;
		// An update matches when it is the same object or has the same id, and the view is then
		// redrawn with the new data.
		if (this.entry == e || this.entry.id == e.id) {
			showEntry(e);
		}
	}

	@Override
	public void onClick(View v) {
		if(downloadButton == v){
			openFile();
		} else if (abuseButton == v){
			FileAbuseDialog dialog = new FileAbuseDialog();
			dialog.setTargetFragment(this, 0);
			dialog.show(getFragmentManager(), "abuse-dialog");
		} else if (ratingContainer == v && entry.myRating == 0){
			FileRatingDialog dialog = new FileRatingDialog();
			dialog.setTargetFragment(this, 0);
			dialog.show(getFragmentManager(), "rating-dialog");
		}
	}
	
	public final void onRated(int rating){
		// Rates the entry that is currently shown.
		controller.rateFile(entry, rating);
	}
	
	public final void onReported(int reason){
		// After the report is handed to the manager, the back stack is popped so the reported
		// entry is no longer shown.
		controller.reportFile(entry, reason);
		//return to previous page
		getFragmentManager().popBackStack();
	}

	/**
	 * Opens either the local image or the remote file URL, always in this app's own viewer
	 * activity, which is named explicitly by package and class.
	 */
	private void openFile(){
		final Intent intent;
		// launch intent
		if (imageUri != null)
			intent = new Intent(Intent.ACTION_VIEW, imageUri);
		else
			intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://files.imagestore.example" + entry.filePath));
		intent.setComponent(new ComponentName(getActivity().getPackageName(),
				"com.dravadex.android.wobble.view.WobbleViewer"));

		getActivity().startActivity(intent);
	}
}
