/*
 * Keeps info items in memory as a list plus an id map, mirrors them in InfoDatabase and tracks
 * whether any item is unread. The sync eTag and time are kept in the INFO shared preferences.
 * Every public change ends with manager.notifyListeners, so adapters reload. Items are keyed by
 * their string id: the first item with a given id is kept and later ones are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravadex.android.info.model.InfoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public final class InfoStore {

	private InfoManager manager;
	private InfoDatabase database;
	private ArrayList items;
	private HashMap itemsById;
	private String eTag;
	public Date lastSync;
	private boolean unread;
	
	/**
	 * The database is opened before load because load reads from it.
	 */
	public InfoStore(Context context, InfoManager manager) {
		this.manager = manager;
		database = new InfoDatabase(context);
		database.open();
		load(context);
	}
	
	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		if (database != null) {
			database.close();
			database = null;
		}
	}
	
	/**
	 * Returns the live list, not a copy, so callers see later inserts and sorts.
	 */
	public final ArrayList getItems() {
		return items;
	}
	
	public final void applySyncResult(Context context, InfoSyncResult result) {
		eTag = result.eTag;
		lastSync = new Date();
		saveSyncState(context);
		for (Iterator it = result.items.iterator(); it.hasNext(); insertItem(context, (InfoItem) it.next())) {
			;
		}
		if (items != null && !items.isEmpty()) {
			// Sorts oldest first with DateComparator, after all new items have been added.
			Collections.sort(items, new DateComparator());
		}
		manager.notifyListeners();
	}
	
	public final void addItem(Context context, InfoItem item) {
		insertItem(context, item);
		manager.notifyListeners();
	}
	
	private void insertItem(Context context, InfoItem item) {
		// A duplicate id is skipped entirely, with no database write, unread change or toast.
		if (!itemsById.containsKey(item.getId())) {
			items.add(item);
			itemsById.put(item.getId(), item);
			database.insert(item);
			if (!item.isRead()) {
				unread = true;
			}
			if (item.isImportant()) {
				InfoManager.showToast(context, item);
			}
		}
	}
	
	public final void removeItem(InfoItem item) {
		// Looks the item up by id, so a different object with the same id removes the stored one.
		// The unread flag is recomputed because the removed item may have been the last unread
		// one.
		InfoItem itemm = (InfoItem) itemsById.remove(item.getId());
		items.remove(itemm);
		updateUnread();
		database.delete(itemm);
		manager.notifyListeners();
	}
	
	public final void markRead(InfoItem item) {
		InfoItem ito = (InfoItem) itemsById.get(item.getId());
		// Marks and saves the stored object with this id, not the argument object.
		ito.setRead(true);
		updateUnread();
		database.update(ito);
		manager.notifyListeners();
	}
	
	private void updateUnread() {
		unread = false;
		for (Iterator it = items.iterator(); it.hasNext(); ) {
			if (!((InfoItem) it.next()).isRead()) {
				unread = true;
				break;
			}
		}
	}
	
	public final boolean hasUnread() {
		return unread;
	}
	
	public final boolean isEmpty() {
		return items.isEmpty();
	}
	
	public final String getETag() {
		return eTag;
	}
		
	private synchronized void load(Context context) {
		items = database.queryAll();
		itemsById = new HashMap(); 
		unread = false;
		for (Iterator it = items.iterator(); it.hasNext(); ) {
			InfoItem inf = (InfoItem) it.next();
			
			// If two rows share an id, the later one replaces the earlier one in the map while
			// both stay in the list.
			itemsById.put(inf.getId(), inf);
			if (!inf.isRead()) {
				unread = true;
			}
		}	

		SharedPreferences prefs = context.getSharedPreferences("INFO", Context.MODE_PRIVATE);
		eTag = prefs.getString("eTag", eTag);
		// With no saved time, lastSync stays null, which lets the first checkForUpdates start a
		// sync.
		if (prefs.contains("lastSync")) {
			lastSync = new Date(prefs.getLong("lastSync", 0));
		}
	}
	
	private void saveSyncState(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("eTag", eTag);
		if (lastSync != null) {
			editor.putLong("lastSync", lastSync.getTime());
		}
		// commit writes synchronously. After a sync this runs on the executor thread, not the UI
		// thread.
		editor.commit();
	}

	public final void release() {
		if (database != null) {
			database.close();
			database = null;
		}
	}
}
