/*
 * Lets Android rebuild ColorPicker.SavedState objects from a Parcel by handing the parcel to
 * SavedState's own Parcel constructor. It also makes typed SavedState arrays of the requested
 * size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.android.widget.ColorPicker;

public final class ColorPickerStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return readSavedState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return newSavedStateArray(size);
    }

    private static ColorPicker.SavedState[] newSavedStateArray(int size) {
        return new ColorPicker.SavedState[size];
    }

    private static ColorPicker.SavedState readSavedState(Parcel in) {
        return new ColorPicker.SavedState(in);
    }
}
