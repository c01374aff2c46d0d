/*
 * The view is split by height: the top 40% is the hue band, 40% to 80% the grey band, and the
 * bottom 20% a swatch of the chosen colour. colorAt serves both drawing and touch, so what is
 * drawn and what is picked come from one mapping. setColor stores the colour and redraws, and
 * saved state carries the colour.
 */
package com.dravadex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorPickerStateCreator;

/**
 * Picks a colour: the upper band runs through the hues, the lower band from black to white, and a
 * touch takes the colour under the finger. The chosen colour shows along the bottom edge.
 */
public class ColorPicker extends View {
    /**
     * 36 bands per row, so each hue band covers 10 degrees.
     */
    private static final int STEPS = 36;
    private final Paint paint = new Paint();
    private int color = Color.BLACK;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 120 dp turned into pixels; at density 2 that is 240 px.
        setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** The colour at (x, y) of a view of the given size. */
    private static int colorAt(float x, float y, int width, int height) {
        // x as a fraction of the width, clamped to 0..1; max(1, width) keeps a zero width from
        // dividing by zero.
        float position = Math.max(0f, Math.min(1f, x / Math.max(1, width)));
        // Example: width 360 and x 120 give position 1/3, so hue 120 at full saturation and value,
        // which is green; below the hue band the same x gives grey 85.
        if (y < height * 0.4f) {
            return Color.HSVToColor(new float[]{position * 360f, 1f, 1f});
        }
        int grey = Math.round(position * 255);
        return Color.rgb(grey, grey, grey);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float step = (float) width / STEPS;
        for (int i = 0; i < STEPS; i++) {
            // Each band is sampled at its centre; y 0 lands in the hue row and y height in the
            // grey row.
            paint.setColor(colorAt(i * step + step / 2, 0, width, height));
            canvas.drawRect(i * step, 0, (i + 1) * step, height * 0.4f, paint);
            paint.setColor(colorAt(i * step + step / 2, height, width, height));
            canvas.drawRect(i * step, height * 0.4f, (i + 1) * step, height * 0.8f, paint);
        }
        paint.setColor(color);
        canvas.drawRect(0, height * 0.8f, width, height, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the swatch are ignored, but true is still returned so the view keeps getting
        // the moves of a drag.
        if (event.getY() < getHeight() * 0.8f) {
            setColor(colorAt(event.getX(), event.getY(), getWidth(), getHeight()));
        }
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.color = color;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        setColor(((SavedState) state).color);
    }

    /**
     * ColorPicker's saved state: the chosen colour.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new ColorPickerStateCreator();

        int color;

        public SavedState(Parcel source) {
            super(source);
            color = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(color);
        }
    }
}
