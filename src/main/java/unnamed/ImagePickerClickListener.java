/*
 * Handles the two-entry image source dialog for HomeActivity. Entry 0 opens a chooser for any
 * image content, and entry 1 starts photo capture through AppActions and keeps the returned URI on
 * the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.dravadex.android.wobble.HomeActivity;
import com.dravadex.android.wobble2.R;

public final class ImagePickerClickListener implements DialogInterface.OnClickListener
{
    private HomeActivity activity;

    public ImagePickerClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case 0: // select image

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(intent, activity.getString(R.string.choose_viewer));
                // The picked image comes back to the activity with request code 2910.
                activity.startActivityForResult(chooserIntent, 2910);
                break;
            case 1: // capture image
                activity.captureUri = AppActions.capturePhotoToFile(activity);
        }
    }

}
