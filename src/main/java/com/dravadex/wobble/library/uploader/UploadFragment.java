/*
 * Builds an upload form for one shared stream and uploads it with a comment, a tag, a public flag
 * and a content rating. newInstance adds the content type to the caller's extras, and onCreate
 * reads the stream Uri, title and type from them. onActivityCreated takes the manager and client
 * from the host activity and starts PrepareUploadTask unless the form is already loaded. showForm
 * then displays the preview, the title and the merged tag suggestions. The upload button goes
 * through startUpload, which may first ask for a content rating, and doUpload does the blocking
 * work: it saves the used tags, then posts the file, the preview and the thumbnail.
 */
package com.dravadex.wobble.library.uploader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravadex.android.wobble2.R;
import com.dravadex.wobble.library.WobbleLibraryActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

import org.acra.ErrorReporter;

import unnamed.AnalyticsService;
import unnamed.FileEntry;
import unnamed.FileUploader;
import unnamed.LibraryClient;
import unnamed.LibraryManager;
import unnamed.PrepareUploadTask;
import unnamed.PublicCheckListener;
import unnamed.UploadTask;
import unnamed.UploadTicket;

public class UploadFragment extends Fragment implements View.OnClickListener {

	/**
	 * Used only by newInstance. After a restore the public constructor runs instead, and
	 * onActivityCreated sets the context.
	 */
	private UploadFragment(Context context) {
		this.context = context;
	}

	/**
	 * For the framework, which restores the fragment with this constructor; onActivityCreated
	 * then sets the context.
	 */
	public UploadFragment() {
	}

	/**
	 * Static accessors let helper classes such as the checkbox listener reach private fields.
	 */
	public static TextView getPublicLabel(UploadFragment fragment) {
		return fragment.publicLabel;
	}

	public static LibraryManager getController(UploadFragment fragment) {
		return fragment.controller;
	}

	/**
	 * The given extras Bundle itself gets the content type and becomes the arguments, so the
	 * caller's Bundle is changed.
	 */
	public static Fragment newInstance(Context context, String contentType,
			Bundle extras) {
		final Fragment f = new UploadFragment(context);

		extras.putString("CONTENT_TYPE_EXTRA", contentType);

		f.setArguments(extras);

		return f;
	}

	public Bitmap preview;
	public Bitmap thumbnail;
	public Uri streamUri;
	private String title;
	/**
	 * Recently used tags as Strings. doUpload adds new tags and saves the list joined with
	 * "-#--#-".
	 */
	public ArrayList tagList = new ArrayList();
	private String contentType;
	/**
	 * Tag suggestions shared with TagsDialog. showForm needs this array to be non-null.
	 */
	public String[] tags;
	public Context context;
	private LibraryClient uploader;
	private ImageView imageView;
	private Button uploadButton;
	private EditText commentEdit;
	private AutoCompleteTextView tagEdit;
	private ImageButton tagButton;
	private Button cancelButton;
	private LibraryManager controller;
	private CheckBox publicCheck;
	private TextView publicLabel;
	private Spinner ratingSpinner;
	/**
	 * Together with tagsTask, decides in onActivityCreated whether to prepare again or just show
	 * the form.
	 */
	public boolean loaded;
	private View loadingPanel;
	private View uploadPanel;
	public boolean inProgress;
	private AsyncTask tagsTask;
	private AsyncTask uploadTask;
	private AnalyticsService logger;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retaining keeps the bitmaps, the loaded flag and both tasks across recreation.
		setRetainInstance(true);

		streamUri = (Uri) getArguments().getParcelable(Intent.EXTRA_STREAM);
		title = getArguments().getString(Intent.EXTRA_TITLE);
		contentType = getArguments().getString("CONTENT_TYPE_EXTRA");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View res = inflater.inflate(R.layout.uploader, null);

		imageView = (ImageView) res.findViewById(R.id.image);
		commentEdit = (EditText) res.findViewById(R.id.etComment);
		tagEdit = (AutoCompleteTextView) res.findViewById(R.id.acTag);
		publicLabel = (TextView) res.findViewById(R.id.tvPublic);

		uploadButton = (Button) res.findViewById(R.id.uploadBtn);
		cancelButton = (Button) res.findViewById(R.id.cancelBtn);
		tagButton = (ImageButton) res.findViewById(R.id.tagBtn);
		publicCheck = (CheckBox) res.findViewById(R.id.cbPublic);
		ratingSpinner = (Spinner) res.findViewById(R.id.spContentRating);
		// Position 0 of this list is a header and counts as no rating in startUpload.
		ArrayAdapter adapter = createRatingAdapter();

		ratingSpinner.setAdapter(adapter);

		uploadButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		tagButton.setOnClickListener(this);

		loadingPanel = res.findViewById(R.id.loadingPanel);
		uploadPanel = res.findViewById(R.id.uploadPanel);
		
		publicCheck
				.setOnCheckedChangeListener(new PublicCheckListener(this));

		return res;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		logger = AnalyticsService.getInstance();

		final WobbleLibraryActivity hostActivity = (WobbleLibraryActivity) getActivity();
		// The application context outlives the activity, so doUpload can use it for preferences
		// and the content resolver.
		context = hostActivity.getApplicationContext();
		controller = hostActivity.libraryManager;
		uploader = controller.client;
		
		new FileUploader();

		// Starts preparation only when nothing is loaded and no live task exists; shows the form
		// directly once it is loaded, and otherwise the live task shows it when it is done.
		if (!loaded && (tagsTask == null || tagsTask.isCancelled())) {
			// The task is kept so onDestroy can cancel it and a recreated view can tell that it is
			// still running.
			tagsTask = new PrepareUploadTask(this).execute();
		} else if (loaded) {
			showForm();
		}
	}

	public final void showForm() {
		this.imageView.setImageBitmap(preview);
		
		this.commentEdit.setText(title);

		// The set merges used tags with the suggestions so that each shows once, in no fixed
		// order. For example, used [cat] and suggested [cat, dog] give {cat, dog}.
		HashSet set = new HashSet(tagList);
		String[] arr = this.tags;

		for (String a : arr) {
			set.add(a);
		}

		ArrayAdapter a = new ArrayAdapter(getActivity(),
				android.R.layout.simple_dropdown_item_1line,
				(String[]) set.toArray(new String[0]));

		tagEdit.setAdapter(a);
		
		loadingPanel.setVisibility(View.GONE);
		uploadPanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Saves the edited comment in title so that showForm refills it after the activity is
		// recreated. Before the form has shown, the field is still empty and title is kept.
		if (uploadPanel.getVisibility() == View.VISIBLE) title = commentEdit.getText().toString();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stops preparation or upload once the retained fragment is really destroyed.
		if(tagsTask != null){
			tagsTask.cancel(true);
		}
		if(uploadTask != null){
			uploadTask.cancel(true);
		}
	}

	private void startUpload(){
		boolean showRating = false;
		// Only public uploads need a content rating. Position 0 (the header) or -1 (nothing
		// selected) opens the rating dialog and holds the upload until onRatingSelected.
		if (publicCheck.isChecked()) {
			final int crColCnt = ratingSpinner.getSelectedItemPosition();
			// if empty
			if (crColCnt == 0 || crColCnt == -1) {
				ContentRatingDialog dialog = new ContentRatingDialog();
				dialog.setTargetFragment(this, 0);
				dialog.show(getFragmentManager(), "content-rating-dialog");
				showRating = true;
			}
		}
		
		if(!showRating) {
			final UploadTask task = new UploadTask(this);
			// Kept so cancelUpload and onDestroy can cancel the running upload.
			uploadTask = task.execute();
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view == uploadButton) {
			startUpload();
		} else if (view == cancelButton) {
			getActivity().finish();
		} else if (view == tagButton) {
			// The dialog targets this fragment; when the framework recreates it, it reads the tags
			// from here.
			TagsDialog dialog = new TagsDialog(this.tags);
			dialog.setTargetFragment(this, 0);
			dialog.show(getFragmentManager(), "tags-dialog");
		}
	}

	/**
	 * Blocking. Returns the uploaded entry only when every step succeeds, and returns null after
	 * any failed step or exception.
	 */
	public final FileEntry doUpload() {
		FileEntry res = null;
		try {
			// Taken now: when the form was created the library's init may not have made the
			// client yet, while the form's preparation waited for it.
			uploader = controller.client;
			final String tag = String.valueOf(this.tagEdit.getText());

			// Only a tag not seen before is added and causes the list to be saved again.
			if (!this.tagList.contains(tag)) {
				this.tagList.add(tag);

				StringBuilder buffer = new StringBuilder();

				// the oldest tag is dropped once there are more than 20
				int i = this.tagList.size() > 20 ? 1 : 0;

				// For example, 21 tags start at index 1, so 20 are written; the list in memory
				// still holds 21.
				while (i < this.tagList.size()) {
					buffer.append((String) this.tagList.get(i));

					if (i < this.tagList.size() - 1) {
						// Separators go only between tags, so [a, b] is saved as "a-#--#-b".
						buffer.append("-#--#-");
					}

					++i;
				}

				final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();						
				editor.putString("AndWobbleLibrary.usedTags", buffer.toString());
				editor.commit();
			}

			final boolean priv = !this.publicCheck.isChecked();
			final int crColCnt = ratingSpinner.getSelectedItemPosition();

			logger.trackEvent("LibraryController", "doUpload", ("priv: " +priv + " cr: " + crColCnt), 0);
			
			// countBytes reads to the end and closes the stream, so postFile is given a freshly
			// opened stream of the same Uri.
			long fileSize = countBytes(context.getContentResolver().openInputStream(streamUri));
			// The server ticket carries the post URL and the form data for each part; a null
			// ticket ends the upload as "add failed".
			final UploadTicket ticket = uploader
					.addFile2(String.valueOf(this.commentEdit.getText()), tag,
							crColCnt, fileSize);
			if (ticket != null) {
				// Each Thread.interrupted check lets cancel(true) stop the upload before the next
				// step. The check also clears the interrupt flag.
				if (!Thread.interrupted() && FileUploader.postFile(ticket.postUrl, context
						.getContentResolver().openInputStream(streamUri),
						fileSize, contentType, "AndWobbleLibrary.wbl", ticket.filePostData)) {
					
					ByteArrayOutputStream prevBaos = new ByteArrayOutputStream();
				    // PNG is lossless, so the quality value of 100 has no effect.
				    preview.compress(Bitmap.CompressFormat.PNG, 100, prevBaos);
				    byte[] prevData = prevBaos.toByteArray();

					if (!Thread.interrupted() && FileUploader.postFile(ticket.postUrl,
							new ByteArrayInputStream(prevData),
							prevData.length, "image/png", "preview.png",
							ticket.previewPostData)) {
						
						ByteArrayOutputStream thumbBaos = new ByteArrayOutputStream();
					    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, thumbBaos);
					    byte[] thumbData = thumbBaos.toByteArray();

						if (!Thread.interrupted() && FileUploader.postFile(ticket.postUrl,
								new ByteArrayInputStream(thumbData), thumbData.length,
								"image/png", "thumb.png", ticket.thumbPostData)) {
							// For a private upload, priv short-circuits and the ticket's entry is
							// returned. Otherwise the entry from publishFile replaces it, and a
							// null result is logged as a failed publish.
							FileEntry entry = ticket.file;

							// private uploads are not published
							if ((priv
									|| (entry = uploader.publishFile(ticket.file)) != null)
									&& !Thread.interrupted()) {
								res = entry;
								
								logger.trackEvent("LibraryController", "doUpload", "success", 0);
							}
							else{
								logger.trackEvent("LibraryController", "doUpload", "publish failed", 0);
							}
						}
						else{
							logger.trackEvent("LibraryController", "doUpload", "post thumb failed", 0);
						}
					}
					else{
						logger.trackEvent("LibraryController", "doUpload", "post preview failed", 0);
					}
				}
				else{
					logger.trackEvent("LibraryController", "doUpload", "post wbl failed", 0);
				}
			}
			else{
				logger.trackEvent("LibraryController", "doUpload", "add failed", 0);
			}

		} catch (Exception e) {

			// Any exception is reported to analytics, to the log and silently to ACRA, and res
			// stays null.
			logger.trackException("LibraryController.doUpload", e);

			Log.e("LibraryController", e.getMessage(), e);
			ErrorReporter.getInstance().handleSilentException(e);
		}
		
		return res;
	}

	/**
	 * Reads the stream to its end in 4096-byte chunks and closes it even if a read throws. A read
	 * of 0 bytes adds nothing.
	 */
	private static long countBytes(InputStream stream) throws IOException {
		long totalBytes = 0;
		int bytesRead = -1;
		byte[] buffer = new byte[4096];
		try {
			while ((bytesRead = stream.read(buffer)) >= 0) {
				totalBytes += bytesRead;
			}
		} finally {
			stream.close();
		}
		return totalBytes;
	}
	
	private ArrayAdapter createRatingAdapter() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this.getActivity(), R.array.content_rating_array_header,
				android.R.layout.simple_spinner_item);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	public final void onRatingSelected(int index) {
		// The dialog's three choices, 0 to 2, map to spinner positions 1 to 3, past the header;
		// for example, 2 selects position 3. Other values are ignored. Calling startUpload again
		// now passes the rating check.
		if(index >= 0 && index < 3){
			int origIndex = index + 1;
			this.ratingSpinner.setSelection(origIndex);
			
			startUpload();
		}
	}
	
	public final void onTagSelected(String tag){
		
		tagEdit.setText(tag);
	}

	public final void cancelUpload() {
		// Interrupts the running upload so doUpload stops at its next check.
		uploadTask.cancel(true);
	}
}
