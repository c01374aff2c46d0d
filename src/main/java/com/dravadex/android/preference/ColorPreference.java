/*
 * The colour lives in the color field and in the persisted int, while the picker is made anew each
 * time the dialog opens and is seeded from the field. Only an accepted OK copies the picker's
 * colour back, and saved state carries the picker's colour so an unconfirmed choice survives
 * recreation.
 */
package com.dravadex.android.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

import com.dravadex.android.widget.ColorPicker;

import unnamed.SavedStateCreator;

/**
 * An int colour preference, chosen in a dialog with a ColorPicker. OK stores the colour.
 */
public class ColorPreference extends DialogPreference {
    private int color = 0xFF000000;
    private ColorPicker picker;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        picker = new ColorPicker(getContext());
        picker.setColor(color);
        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // callChangeListener lets a listener veto the value; on cancel or veto the stored colour
        // stays as it was.
        if (positiveResult && callChangeListener(picker.getColor())) {
            color = picker.getColor();
            persistInt(color);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0xFF000000);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // With restoreValue the persisted int is read, falling back to the current field;
        // otherwise the declared default is taken and written at once.
        color = restoreValue ? getPersistedInt(color) : (Integer) defaultValue;
        if (!restoreValue) persistInt(color);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.color = picker != null ? picker.getColor() : color;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        // The super call comes first because it may reopen the dialog, which creates the picker
        // that the next line sets.
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        if (picker != null) picker.setColor(((SavedState) state).color);
    }

    /**
     * The colour shown in the open dialog.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        int color;

        /**
         * Reads in the order writeToParcel writes: the super state, then the colour.
         */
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
