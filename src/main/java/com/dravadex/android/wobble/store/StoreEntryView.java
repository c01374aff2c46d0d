/*
 * Renders one list cell for a saved world: a 170dp square that puts a 150 by 170dp thumbnail frame
 * beneath the inflated name and button layout. setEntry rebinds the text, the thumbnail and the
 * button visibility, so the same view can show another entry. onClick forwards taps to the owning
 * StoreActivity together with the bound entry.
 */
package com.dravadex.android.wobble.store;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravadex.android.widget.LazyImageView;
import com.dravadex.android.wobble2.R;

import unnamed.ImageLoader;

public class StoreEntryView extends FrameLayout implements View.OnClickListener {

	private ImageButton saveButton;
	private ImageButton loadButton;
	private LazyImageView imageView;
	private TextView nameView;
	private ExifStore.Entry entry;
	private StoreActivity activity;

	public StoreEntryView(StoreActivity activity, ImageLoader thumbnailLoader, boolean saveDisabled, boolean loadDisabled) {
		super(activity);
		this.activity = activity;

		float dp = activity.getResources().getDisplayMetrics().density;

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.store_entry, this);

		// Adding 0.5 before the cast rounds to the nearest pixel: at density 0.75, 127.5 + 0.5
		// truncates to 128.
		int size = (int) (dp * 170 + 0.5);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(size, size);
		
		this.setLayoutParams(layoutParams);

		saveButton = (ImageButton) findViewById(R.id.saveBtn);
		// A disabled button is hidden and gets no listener.
		if (saveDisabled) {
			saveButton.setVisibility(View.GONE);
		} else {
			saveButton.setOnClickListener(this);
		}
		

		loadButton = (ImageButton) findViewById(R.id.loadBtn);
		if (loadDisabled) {
			loadButton.setVisibility(View.GONE);
		} else {
			loadButton.setOnClickListener(this);
		}

		nameView = (TextView) findViewById(R.id.tvName);

		imageView = new LazyImageView(activity, thumbnailLoader, true);
		imageView.setOnClickListener(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		int width = (int) (dp * 150 + 0.5);
		int height = (int) (dp * 170 + 0.5);
		LayoutParams layoutParam  = new LayoutParams(width, height);
		// Right-aligned, which leaves 20dp free on the left of the 170dp cell.
		layoutParam.gravity = Gravity.RIGHT;
		
		FrameLayout frame = new FrameLayout(activity);
		frame.setLayoutParams(layoutParam);
		frame.setBackgroundColor(Color.argb(150, 0, 0, 0));
		frame.addView(imageView);

		// Index 0 puts the frame first, so FrameLayout draws the inflated name and buttons on top
		// of it.
		addView(frame, 0);
	}

	public void setEntry(ExifStore.Entry entry, boolean saveDisabled, boolean loadDisabled) {
		this.entry = entry;

		// A failed entry shows its stored title, or the platform's unknown-name string if there is
		// none. It clears any thumbnail left from a previous entry and keeps the load button
		// visible.
		if (entry.loadFailed) {
			if (TextUtils.isEmpty(entry.title)) {
				nameView.setText(android.R.string.unknownName);
			} else {
				nameView.setText(entry.title);
			}
			imageView.reset();
			loadButton.setVisibility(View.VISIBLE);
		} else {
			nameView.setText(entry.title);
			imageView.setImageURI(entry.uri);
			// Otherwise load is offered only when there is a URI to return.
			loadButton.setVisibility(entry.uri == null ? View.GONE : View.VISIBLE);
		}
		
		// The disable flags are applied last and override the load visibility set above.
		if (saveDisabled) {
			saveButton.setVisibility(View.GONE);
		} else {
			saveButton.setOnClickListener(this);
		}

		if (loadDisabled) {
			loadButton.setVisibility(View.GONE);
		} else {
			loadButton.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity. Any other click can only come from the thumbnail, the
		// one other view given this listener, and it opens the action dialog.
		if (v == saveButton) {
			activity.showNameDialog(entry);
		} else if (v == loadButton) {
			activity.selectEntry(entry);
		} else {
			activity.showActionDialog(entry);
		}
	}
}
