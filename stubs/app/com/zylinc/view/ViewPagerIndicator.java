/*
 * Stand-in for the ViewPagerIndicator widget (com.zylinc.view; no registry serves it): a bar
 * above a ViewPager with the previous, current and next page titles, the outer two behind arrows.
 */
package com.zylinc.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewPagerIndicator extends LinearLayout {
    private final TextView previous;
    private final TextView current;
    private final TextView next;
    private PagerAdapter titles;
    private int count;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        previous = addTitle(Gravity.LEFT);
        current = addTitle(Gravity.CENTER);
        current.setTypeface(Typeface.DEFAULT_BOLD);
        next = addTitle(Gravity.RIGHT);
    }

    private TextView addTitle(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /** Shows the titles around position, of count pages whose titles the adapter gives. */
    public void init(int position, int count, PagerAdapter titles) {
        this.count = count;
        this.titles = titles;
        onPageSelected(position);
    }

    public void setArrows(Drawable previousArrow, Drawable nextArrow) {
        previous.setCompoundDrawablesWithIntrinsicBounds(previousArrow, null, null, null);
        next.setCompoundDrawablesWithIntrinsicBounds(null, null, nextArrow, null);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        previous.setText(position > 0 ? titles.getPageTitle(position - 1) : "");
        current.setText(titles.getPageTitle(position));
        next.setText(position < count - 1 ? titles.getPageTitle(position + 1) : "");
    }

    public void onPageScrollStateChanged(int state) {
    }
}
