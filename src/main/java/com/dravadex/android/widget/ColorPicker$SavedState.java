package com.dravadex.android.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.ColorPickerStateCreator;

/**
 * ColorPicker's saved state: the chosen colour.
 */
public class ColorPicker$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new ColorPickerStateCreator();

    int color;

    public ColorPicker$SavedState(Parcel source) {
        super(source);
        color = source.readInt();
    }

    ColorPicker$SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(color);
    }
}
