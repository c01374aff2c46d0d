/*
 * Lists info items and opens one at a time in a details dialog with Close, Delete and, when the
 * item has an action URL, an action button. onCreate shows the window's progress spinner and
 * starts an InfoLoadTask. Item clicks, dialog buttons and saved state all work from selectedItem,
 * which is saved and restored so the managed details dialog can be rebuilt after the activity is
 * recreated. Per-item work is queued as runnables on a single-thread executor, so it runs off the
 * UI thread in the order it was queued. onDestroy cancels the load and stops the executor, and
 * releases the tracker and store only when needsCleanup is set.
 */
package com.dravadex.android.info;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dravadex.android.info.model.InfoItem;
import com.dravadex.android.wobble2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AddInfoItemRunnable;
import unnamed.AnalyticsService;
import unnamed.InfoAdapter;
import unnamed.InfoLoadTask;
import unnamed.InfoManager;
import unnamed.InfoStore;
import unnamed.RemoveInfoItemRunnable;

public class InfoActivity extends ListActivity implements DialogInterface.OnClickListener
{
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog and onPrepareDialog.
     */
    private static final int DIALOG_DETAILS = 1;
    public AnalyticsService tracker;
    public InfoManager store;
    public InfoAdapter adapter;
    public InfoStore helper;
    public ArrayList items;
    /**
     * onDestroy uses tracker, store and adapter only when this is true, so it should be set only
     * after all three are assigned.
     */
    public boolean needsCleanup;
    /**
     * Item shown in the details dialog and acted on by its buttons; null until a list item is
     * clicked or a saved value is restored.
     */
    private InfoItem selectedItem;
    private AsyncTask loadTask;
    /**
     * Formats as day/month/four-digit year; SimpleDateFormat is not thread-safe, so use it from
     * one thread at a time.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * A single worker thread, so queued runnables never overlap and run in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before any content view is set, so it comes before
        // everything else that touches the window.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);

        // Restored early because a recreated details dialog reads selectedItem in onCreateDialog
        // and onPrepareDialog.
        if((savedInstanceState != null)
                && savedInstanceState.containsKey("selectedItem"))
        {
            this.selectedItem = savedInstanceState.getParcelable("selectedItem");
        }

        loadTask = new InfoLoadTask(this);
        loadTask.execute(new Void[0]);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // cancel(true) may interrupt a load that is still running, and shutdownNow interrupts the
        // current runnable and drops any queued ones.
        loadTask.cancel(true);
        executor.shutdownNow();

        if(needsCleanup)
        {
            this.tracker.contextDestroyed(this);
            this.store.removeListener(this.adapter);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if(selectedItem != null)
        {
            outState.putParcelable("selectedItem", selectedItem);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.ListActivity#onListItemClick(android.widget.ListView, android.view.View,
     * int, long)
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);

        this.selectedItem = adapter.getItem(position);

        // Queued before the dialog is shown, so this work runs in the background while the dialog
        // is open.
        executor.execute(new RemoveInfoItemRunnable(this, this.selectedItem));

        showDialog(DIALOG_DETAILS);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog result;
        // A managed dialog is built only once per id, so details for items clicked later are
        // filled in by onPrepareDialog.
        if(id == DIALOG_DETAILS)
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(selectedItem.getTitle());
            builder.setIcon(android.R.drawable.ic_dialog_info);
            final TextView tvDetails = (TextView)getLayoutInflater().inflate(R.layout.info_details, null);
            tvDetails.setText(selectedItem.getMessage());
            builder.setView(tvDetails);
            // Close has no listener and only dismisses the dialog; Delete and the action button
            // both go to onClick.
            builder.setPositiveButton(R.string.close, null);
            builder.setNegativeButton(R.string.delete, this);
            if(selectedItem.getActionUrl() != null)
            {
                builder.setNeutralButton(selectedItem.getActionTitle(), this);
            }
            result = builder.create();
        }
        else
        {
            result = super.onCreateDialog(id);
        }

        return result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
            case DialogInterface.BUTTON_NEUTRAL:
                tracker.trackEvent("InfoActivity", "actionUrl", selectedItem
                        .getActionUrl(), 0);
                Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(selectedItem.getActionUrl())), getString(R.string.action_handler));
                startActivity(intent);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // The item is captured at click time and handed to the runnable.
                final InfoItem item = this.selectedItem;

                executor.execute(new AddInfoItemRunnable(this, item));
                break;
            default:
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        super.onPrepareDialog(id, dialog);
        if(id == DIALOG_DETAILS)
        {
            final AlertDialog ad = (AlertDialog)dialog;
            ad.setTitle(selectedItem.getTitle());
            final TextView tvDetails = (TextView)ad.findViewById(R.id.tvDetails);
            tvDetails.setText(selectedItem.getMessage());
            // getButton returns null when the dialog was first built for an item without a URL.
            // For example, if the first item has no URL and the second has one, showing the second
            // item adds the button here. Otherwise the existing button is hidden for items without
            // a URL and retitled for items with one.
            final Button neutralButton = ad.getButton(DialogInterface.BUTTON_NEUTRAL);
            if(neutralButton == null)
            {
                if(selectedItem.getActionUrl() != null)
                {
                    ad.setButton(DialogInterface.BUTTON_NEUTRAL, selectedItem.getActionTitle(), this);
                }
            }
            else
            {
                neutralButton.setVisibility(selectedItem.getActionUrl() == null ? View.GONE : View.VISIBLE);
                if(selectedItem.getActionUrl() != null)
                {
                    neutralButton.setText(selectedItem.getActionTitle());
                }
            }
        }
    }

}
