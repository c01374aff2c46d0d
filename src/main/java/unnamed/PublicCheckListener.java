/*
 * Swaps the explanation text under the public checkbox each time the box is toggled.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dravadex.android.wobble2.R;
import com.dravadex.wobble.library.uploader.UploadFragment;

/**
 * Tells under the "public" box what a public or a private upload means.
 */
public final class PublicCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final UploadFragment fragment;

    public PublicCheckListener(UploadFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs only on a change, so the label's first text is not set here. The label comes from
     * UploadFragment.getPublicLabel.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        UploadFragment.getPublicLabel(fragment).setText(isChecked ? R.string.public_info : R.string.private_info);
    }
}
