/*
 * OK handler of the dialog that passes the rating bar's stars to the dialog's target fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.RatingBar;

import com.dravadex.wobble.library.details.DetailsFragment;
import com.dravadex.wobble.library.view.FileRatingDialog;

/**
 * OK of the rating dialog: the chosen stars go to the details fragment.
 */
public final class RatingClickListener implements DialogInterface.OnClickListener {
    private final FileRatingDialog dialog;
    private final RatingBar ratingBar;

    public RatingClickListener(FileRatingDialog dialog, RatingBar ratingBar) {
        this.dialog = dialog;
        this.ratingBar = ratingBar;
    }

    /**
     * The target must be a DetailsFragment or the cast throws. The float rating is truncated, so
     * 3.5 stars arrive as 3.
     */
    @Override
    public void onClick(DialogInterface di, int which) {
        ((DetailsFragment) dialog.getTargetFragment()).onRated((int) ratingBar.getRating());
    }
}
