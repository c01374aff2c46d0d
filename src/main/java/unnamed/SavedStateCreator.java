/*
 * Parcelable creator that rebuilds ColorPreference.SavedState objects from a Parcel and allocates
 * typed arrays of them when saved state is restored.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.android.preference.ColorPreference;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final ColorPreference.SavedState createFromParcel(Parcel source) {
        return new ColorPreference.SavedState(source);
    }

    @Override
    public final ColorPreference.SavedState[] newArray(int size) {
        return new ColorPreference.SavedState[size];
    }
}
