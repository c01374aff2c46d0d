/*
 * A loading indicator: a horizontal row on the platform's dark alert frame, holding a small
 * spinner and a localized "loading" text.
 */
package com.jalvedex.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.DialogUtils;
import unnamed.Messages;

public final class LoadingView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView messageText;

    public LoadingView(Context context) {
        super(context);
        setBackgroundResource(android.R.drawable.alert_dark_frame);
        progressBar = new ProgressBar(context);
        messageText = new TextView(context, null, android.R.attr.textAppearanceMedium);
        // A transparent text background lets the frame show through.
        messageText.setBackgroundColor(0);
        messageText.setText(Messages.getMessage("LoadingView.loading"));
        messageText.setGravity(Gravity.CENTER);
        // The spinner is 28 dp square with 5 dp margins, all converted to pixels by
        // DialogUtils.dpToPx.
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(DialogUtils.dpToPx(28), DialogUtils.dpToPx(28));
        progressParams.setMargins(DialogUtils.dpToPx(5), DialogUtils.dpToPx(5), DialogUtils.dpToPx(5), DialogUtils.dpToPx(5));
        addView(progressBar, progressParams);
        // The text fills the row height and is centred, so it lines up with the spinner.
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        messageParams.rightMargin = DialogUtils.dpToPx(5);
        addView(messageText, messageParams);
    }
}
