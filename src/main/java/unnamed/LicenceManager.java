/*
 * Keeps one manager per application context, each holding the stored licence info and a scheduler
 * that talks to the licence server. getInstance creates or reuses that manager and calls refresh,
 * which schedules a fetch for a pending licence and otherwise a daily sync. Server replies come
 * back through onServerResponse, are merged into the stored info by the current state's
 * applyResponse, and are saved before listeners hear of them. isLicensed, getStatusText and the
 * other reads go to the store each time rather than caching.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dravadex.android.licence.LicenceActivity;
import com.dravadex.android.wobble2.R;

import java.util.HashMap;

/** Licence manager. Checks licence status and talks to the licence server.
 * Shared across all activities.
 * Hides access to storage and provides entry point for licensing functions. 
 */
public final class LicenceManager {
	
	private Context context;
	private LicenceChecker checker;
	private LicenceStore storage;
	private DownloadScheduler serverClient;
	
	private String serverUrl;
	private String appCode;

	// one instance per application context
	private static HashMap instances = new HashMap();
	
	/**
	 * Cleared in the constructor when the licence-disabled string resource reads exactly "true";
	 * after that isLicensed reports false and getLicenceKey returns null.
	 */
	private boolean licenceEnabled = true;
	
	/**
	 * Guarded by this manager's monitor: add, remove and both notify methods are synchronized, so
	 * iteration never overlaps a change.
	 */
	private ObjectQueue listeners = new ObjectQueue();

	// placeholder, replace with the real signing key
	private static final byte[] signingKey = new byte[] {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};
	
	private LicenceManager(Context context) {
		this.context = context;
		this.serverUrl = context.getString(R.string.licence_server_url);
		this.appCode = context.getString(R.string.app_code);

		if ("true".equals(context.getString(R.string.dravadex_licence_disabled))) {
			licenceEnabled = false;
		}
		
		checker = new LicenceChecker(signingKey, context.getPackageName(), InfoDatabase.getDeviceId(context));
		storage = new LicenceStore(checker);
		serverClient = new DownloadScheduler(context, this);
	}
	
	/**
	 * Synchronized on the class so two callers cannot both create a manager for the same context;
	 * refresh then runs on every lookup, not only the first.
	 */
	synchronized private static LicenceManager getOrCreateInstance(Context context) {
		LicenceManager instance = (LicenceManager) instances.get(context.getApplicationContext());
		if (instance == null) {
			instance = new LicenceManager(context.getApplicationContext());				
			instances.put(context.getApplicationContext(), instance);
		}
		instance.refresh(false);
		return instance;
	}
	
	public static LicenceManager getInstance(final Context context) {
		return getOrCreateInstance(context);
	}
	
	public void refresh(boolean force) {		
		// check for state change
		LicenceInfo info = storage.getInfo(context);
		LicenceState oldState = info.state;
		if (LicenceState.getStateOf(info) != oldState) {
			storage.setInfo(context, info);
			notifyListeners(true);
		}
		
		// A pending licence waits on its transaction; without a transaction id nothing is
		// scheduled and only a warning is logged.
		if (info.state == LicenceState.PENDING) {
			if (info.transactionId != null) {
				serverClient.scheduleFetch(info.transactionId);
			}
			else {
				Log.w("LicenceManager", "PENDING licence has no transactionId and no token specified");
			}
		}
		else if (force || info.lastSynced == null || info.lastSynced.getTime() < System.currentTimeMillis() - 86400 * 1000L) {
			// unless forced, refresh at most once a day
			serverClient.scheduleRefresh();
		}
	}
	
	public boolean isEnabled() {
		return licenceEnabled;
	}
	
	public boolean isLicensed() {
		if (licenceEnabled) {
			LicenceInfo info = storage.getInfo(context);
			return info.state.isLicensed();
		}
		else {
			return false;
		}
	}
	
	public String getLicenceKey() {
		if (licenceEnabled) {
			LicenceInfo info = storage.getInfo(context);
			return info.licenceCode;
		}
		else {
			return null;
		}
	}
	
	public String getStatusText(Activity activity) {
		// A server call in progress takes precedence over any stored state.
		if (serverClient.isBusy()) {
			return activity.getString(R.string.contacting_licence_server);
		}
		else {
			LicenceInfo info = storage.getInfo(context);
			LicenceState state = info.state;
			if (state == LicenceState.UNLICENSED) {
				return activity.getString(R.string.upgrade_to_premium);
			}
			else if (state == LicenceState.PENDING) {
				return activity.getString(R.string.waiting_for_server);
			}
			else if (state == LicenceState.DISABLED) {
				return info.message != null ? info.message : activity.getString(R.string.licence_disabled);
			}
			else if (state == LicenceState.UNREGISTERED || state == LicenceState.REGISTERED) {
				return info.ownerName == null ? activity.getString(R.string.register_owner) : activity.getString(R.string.licence_owner, info.ownerName);
			}
			else {
				// Any other state shows the stored server message, which may be null.
				return storage.getInfo(context).message;
			}
		}
	}

	public static void openLicenceScreen(Context context) {
		context.startActivity(new Intent(context, LicenceActivity.class));
	}
	
	public void openRegistration(Context context) {
		context.startActivity(Intent.createChooser(
				new Intent(Intent.ACTION_VIEW, Uri.parse(serverUrl + "/owner/register?lc=" + getLicenceKey())),
				context.getString(R.string.choose_browser)));		
		
		// Clearing the sync time makes the next refresh schedule a server sync regardless of the
		// daily limit.
		clearLastCheck();
	}
	
	public void openConsole(Context context) {
		context.startActivity(Intent.createChooser(
				new Intent(Intent.ACTION_VIEW, Uri.parse(getConsoleUrl())),
				context.getString(R.string.choose_browser)));		
	}
	
	private String getConsoleUrl() {
		return serverUrl + "/console/";
	}
	
	private void clearLastCheck() {
		LicenceInfo info = storage.getInfo(context);
		info.lastSynced = null;
		storage.setInfo(context, info);
	}
	
	synchronized public void addListener(LicenceCallback listener) {
		listeners.add(listener);
	}

	synchronized public void removeListener(LicenceCallback listener) {
		listeners.remove(listener);
	}
	
	public LicenceState getState() {
		return storage.getInfo(context).state;
	}

	public LicenceInfo getLicenceInfo() {
		return storage.getInfo(context);
	}
	
	/// ===== for client access ==================================

	String getServerUrl() {
		return serverUrl;
	}
	
	String getAppCode() {
		return appCode;
	}
	
	/**
	 * A null response becomes a generic error message; an unsuccessful one passes the server's
	 * error text to listeners.
	 */
	void onServerResponse(LicenceResponse resp) {
		if (resp == null) {
			notifyListenersError("Licence server error.");
		}
		else if (resp.success) {
			applyResponse(resp);
		}
		else {
			notifyListenersError(resp.errorMessage);
		}
	}

	final void scheduleLookup(String query) {
		serverClient.scheduleLookup(query);
	}
	
	synchronized private void notifyListenersError(String errorMessage) {
		for (Object listener : listeners) {
			((LicenceCallback) listener).onMessage(errorMessage);
		}
	}
	
	private void applyResponse(LicenceResponse info) {
		LicenceInfo storageInfo = storage.getInfo(context);
		LicenceState oldState = storageInfo.state;
		storageInfo.state = oldState.applyResponse(storageInfo, info);
		storage.setInfo(context, storageInfo);
		// Listeners are told the state changed only when the licensed flag flips, not on every
		// state transition.
		notifyListeners(oldState.isLicensed() != storageInfo.state.isLicensed());
	}

	/**
	 * Puts the licence in PENDING with the given transaction, no licence code and no sync time, so
	 * refresh schedules a fetch for it, then opens the licence screen.
	 */
	public void startPendingLicence(Context context, String transactionId) {
		LicenceInfo info = storage.getInfo(context);
		info.state = LicenceState.PENDING;
		info.licenceCode = null;
		info.transactionId = transactionId;
		info.lastSynced = null;
		storage.setInfo(context, info);
		notifyListeners(true);
		openLicenceScreen(context);
	}
	
	synchronized private void notifyListeners(boolean stateChanged) {

		// Each notification also tells the backup helper that the stored data changed, before any
		// listener runs.
		BackupHelper.getInstance().notifyDataChanged(context);
		
		for (Object listener : listeners) {
			((LicenceCallback) listener).onResult(this, stateChanged);
		}
	}
}
