/*
 * A clickable panel with its own background that inflates its layout into itself, then fills the
 * title and details text from XML attributes. Callers can later replace either text or add extra
 * views to a container that is made visible when it gets content.
 */
package com.dravadex.android.licence.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravadex.android.wobble2.R;

import unnamed.StyleAttributes;

public class PanelView extends RelativeLayout {
    private TextView titleView;
    private TextView detailsView;
    private FrameLayout additionalContainer;

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.btn_panel);
        setClickable(true);
        // Inflating with this as the root attaches the panelview children to this layout, which is
        // why the findViewById calls below must come after it.
        inflate(context, R.layout.panelview, this);
        
        titleView = (TextView) findViewById(R.id.title);
        detailsView = (TextView) findViewById(R.id.details);
        additionalContainer = (FrameLayout) findViewById(R.id.additional);
        
        TypedArray style = context.obtainStyledAttributes(attrs, StyleAttributes.PanelView);
        
        // Indexes 0 and 1 are positions in the StyleAttributes.PanelView array. An attribute left
        // out of the XML yields null, so the layout's own text is kept.
        String title = style.getString(0);
        if(title != null) titleView.setText(title);
        
        String details = style.getString(1);
        if(details != null) detailsView.setText(details);
        // recycle must follow the last read, because the TypedArray cannot be used after it.
        style.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setDetails(CharSequence details) {
        detailsView.setText(details);
    }

    public void setDetails(int details) {
        detailsView.setText(details);
    }

    /**
     * Views pile up in the container, since each call adds another child without removing earlier
     * ones.
     */
    public void setAdditionalView(View view) {
        additionalContainer.addView(view);
        additionalContainer.setVisibility(View.VISIBLE);
    }
}
