/*
 * Reference-counts contexts and activities so that subclasses get a hook on the first creation, on
 * the first start and on the last destruction. Callers pair contextCreated with contextDestroyed
 * and activityStarted with activityStopped, and the counters are plain ints with no locking. The
 * static helpers build and refresh a name dialog. Its OK button passes the typed name and the
 * store entry to a RenameClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dravadex.android.wobble.store.ExifStore;
import com.dravadex.android.wobble.store.StoreActivity;
import com.dravadex.android.wobble2.R;

import java.lang.ref.WeakReference;

public class ContextService {

	int createCount = 0;
	private int activityCount = 0;
	private WeakReference contextRef;
	
	public ContextService() {
	}
	
	/**
	 * An entry with a uri gets the overwrite text followed by its title as the dialog title, and
	 * an entry without one gets the save-as title. The text box carries R.id.nameBox so that
	 * updateSaveDialog can find it again.
	 */
	public static Dialog createSaveDialog(StoreActivity context, ExifStore.Entry entry, String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setTitle(".");
		if (entry.uri != null) {
			builder.setTitle(new StringBuilder(context.getString(R.string.overwrite)).append(entry.title == null ? "" : entry.title).toString());
		} else {
			builder.setTitle(R.string.save_as);
		}
		EditText input = new EditText(context);
		input.setId(R.id.nameBox);
		input.setText(name);
		builder.setView(input);
		builder.setPositiveButton(android.R.string.ok, new RenameClickListener(input, context, entry));
		builder.setNegativeButton(android.R.string.cancel, null);
		return builder.create();
	}
	
	/**
	 * Reuses a dialog built by createSaveDialog and depends on its R.id.nameBox field. A null
	 * entry title shows as an empty name.
	 */
	public static void updateSaveDialog(StoreActivity context, Dialog dialog, ExifStore.Entry entry) {
		if (entry.uri != null) {
			dialog.setTitle(new StringBuilder(context.getString(R.string.overwrite)).append(" ").append(entry.title == null ? "" : entry.title).toString());
		} else {
			dialog.setTitle(R.string.save_as);
		}
		((EditText) dialog.findViewById(R.id.nameBox)).setText(entry.title == null ? "" : entry.title);
		// OK now saves this entry, not the one the dialog was built for.
		((AlertDialog) dialog).setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
				new RenameClickListener((EditText) dialog.findViewById(R.id.nameBox), context, entry));
	}
	
	public ContextService(Context context) {
		contextRef = new WeakReference(context);
	}
	
	protected final Context getContext() {
		return (Context) contextRef.get();
	}
	
	/**
	 * onFirstStart runs on every rise from 0 to 1. Once every start has been matched by a stop,
	 * the next start fires it again.
	 */
	public final void activityStarted(Context context) {
		activityCount++;
		if (activityCount == 1) {
			onFirstStart(context);
		}
	}
	
	
	/*
	 * No callback is run on stop; cleanup happens in contextDestroyed.
	 */
	public final void activityStopped() {
		activityCount--;
	}
	
	public void contextCreated(Context context) {
		createCount++;
        if (createCount == 1) {
        	onFirstCreate(context);
        }
        String message = "onCreate " + createCount;
	}

	/**
	 * The hook runs when the count reaches zero. One more destroy takes the counter to minus one
	 * and throws, and the counter has already been decremented by then.
	 */
	public final void contextDestroyed(Context context) {
		createCount--;
        
		if (createCount == 0) {
        	onLastDestroy(context);
        }
        if (createCount < 0) {
        	throw new IllegalStateException("ContextService - activityCount < 0");
        }
        String message = "onDestroy " + createCount;
	}
	
	protected void onFirstStart(Context context) {
		
	}
	
	protected void onFirstCreate(Context context) {
		
	}
	
	protected void onLastDestroy(Context context) {
		
	}
}
