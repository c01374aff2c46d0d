/*
 * Runs the package manager query and icon loading in the background, then builds one ImageButton
 * per resolved activity on the UI thread. The icons list is filled in the same order as the
 * returned targets, so onPostExecute pairs them by index.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;

import com.dravadex.wobble.library.details.DetailsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the details' share panel with a button for each app that can share the file's link.
 */
public final class LoadInfoTask extends AsyncTask<Void, Void, List<ResolveInfo>> {
    private final DetailsFragment fragment;
    private final ArrayList<Drawable> icons = new ArrayList<Drawable>();

    public LoadInfoTask(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<ResolveInfo> doInBackground(Void... params) {
        List<ResolveInfo> targets = fragment.packageManager.queryIntentActivities(fragment.shareIntent, 0);
        for (ResolveInfo target : targets) {
            icons.add(target.loadIcon(fragment.packageManager));
        }
        return targets;
    }

    @Override
    protected void onPostExecute(List<ResolveInfo> targets) {
        // The fragment may have been detached while the query ran; with no activity, no buttons
        // can be created.
        if (fragment.getActivity() == null) return;
        // Cleared first so that a repeated run replaces the buttons instead of adding a second
        // set.
        fragment.sharePanel.removeAllViews();
        for (int i = 0; i < targets.size(); i++) {
            final ResolveInfo target = targets.get(i);
            ImageButton button = new ImageButton(fragment.getActivity());
            button.setImageDrawable(icons.get(i));
            button.setContentDescription(target.loadLabel(fragment.packageManager));
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A copy, so pinning it to one component leaves the fragment's shared intent
                    // unchanged for the other buttons.
                    Intent intent = new Intent(fragment.shareIntent);
                    intent.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
                    fragment.startActivity(intent);
                }
            });
            fragment.sharePanel.addView(button);
        }
    }
}
