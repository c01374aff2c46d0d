/*
 * Builds the settings screen from the preferences XML, gives each preference a listener object
 * that holds this activity, and keeps the credit and premium summaries current. onCreate must
 * inflate the XML before any findPreference lookup. It also registers with the credit and licence
 * managers so their callbacks can refresh the screen. Those callbacks reach the UI thread through
 * runnables. The static accessors let the separate listener classes reach the shared billing,
 * analytics and cache objects, and a cache-size task started on creation is cancelled in
 * onDestroy.
 */
package com.dravadex.android.wobble.preferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.View;

import com.dravadex.android.wobble2.R;

import unnamed.AdsPreferenceChangeListener;
import unnamed.AnalyticsPreferenceChangeListener;
import unnamed.AnalyticsService;
import unnamed.AppLinkClickListener;
import unnamed.CacheManager;
import unnamed.CachePreferenceClickListener;
import unnamed.CacheSizeTask;
import unnamed.CancelDialogClickListener;
import unnamed.CreditsListener;
import unnamed.HelpClickListener;
import unnamed.LibraryPreferenceClickListener;
import unnamed.LicenceCallback;
import unnamed.LicenceManager;
import unnamed.OffersManager;
import unnamed.OrderDialogCancelListener;
import unnamed.OrderDialogClickListener;
import unnamed.PreferencesReloadRunnable;
import unnamed.PreferencesUpdateRunnable;
import unnamed.RegistrationClickListener;
import unnamed.WobblePreferenceClickListener;

public class WobblePreferences extends PreferenceActivity implements
		LicenceCallback, CreditsListener {
	public AsyncTask task;
	private OffersManager billing;
	private AnalyticsService eventManager;
	private LicenceManager licence;
	private Preference licenceCodePreference;
	private Preference premiumPreference;
	private Preference creditsPreference;
	private Preference clearCachePreference;
	/**
	 * Handle on the running CacheSizeTask, kept so onDestroy can cancel it.
	 */
	private AsyncTask refreshTask;

	private CacheManager cacheManager;

	// Accessors used by the preference listeners
	public static OffersManager getBilling(WobblePreferences preferences) {
		return preferences.billing;
	}

	public static AnalyticsService getEventManager(WobblePreferences preferences) {
		return preferences.eventManager;
	}

	public static CacheManager getCacheManager(WobblePreferences preferences) {
		return preferences.cacheManager;
	}

	public static Preference getClearCachePreference(WobblePreferences preferences) {
		return preferences.clearCachePreference;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Analytics and cache are bound to this context first, and each contextCreated here is
		// paired with a contextDestroyed call in onDestroy.
		eventManager = AnalyticsService.createInstance(this);
		eventManager.contextCreated(this);

		cacheManager = CacheManager.getInstance(getApplicationContext());
		cacheManager.contextCreated(this);
		
		// Must run before the findPreference calls below, which would otherwise find nothing.
		addPreferencesFromResource(R.xml.preferences);

		billing = OffersManager.getInstance(this);
		// This registration is what makes onCreditsChanged fire while the screen is open.
		billing.addCreditsListener(this);

		licence = LicenceManager.getInstance(this);

		licenceCodePreference = findPreference("licenceCodePref");
		premiumPreference = findPreference("premiumPref");
		creditsPreference = findPreference("creditsPref");

		creditsPreference
				.setOnPreferenceClickListener(new WobblePreferenceClickListener(this));

		final PreferenceCategory premiumCategory = (PreferenceCategory) findPreference("premiumCat");

		// One of the two premium entries stays in the category. With licensing enabled the licence
		// code entry stays and this activity receives onResult; otherwise the registration entry
		// stays. updateSummaries branches on the same test, so it only touches the entry that was
		// kept.
		if (licence.isEnabled()) {
			licence.addListener(this);
			premiumCategory.removePreference(premiumPreference);
			licenceCodePreference
					.setOnPreferenceClickListener(new AppLinkClickListener(this));
		} else {
			premiumCategory.removePreference(licenceCodePreference);
			premiumPreference
					.setOnPreferenceClickListener(new RegistrationClickListener(
							this));
		}

		CheckBoxPreference disableAdsPref = (CheckBoxPreference) findPreference("disableAdsPref");
		disableAdsPref
				.setOnPreferenceChangeListener(new AdsPreferenceChangeListener(this));
		
		CheckBoxPreference disableStatsPref = (CheckBoxPreference) findPreference("DISABLE_ANALYTICS");
		disableStatsPref
				.setOnPreferenceChangeListener(new AnalyticsPreferenceChangeListener(this));

		clearCachePreference = findPreference("clearCachePref");
		clearCachePreference.setOnPreferenceClickListener(new CachePreferenceClickListener(this));

		Preference libraryPreference = findPreference("libraryPrefScreen");
		libraryPreference
				.setOnPreferenceClickListener(new LibraryPreferenceClickListener(this));	
		
		// The size task runs in the background, while updateSummaries fills in the titles right
		// away from the current state.
		startRefresh();
		updateSummaries();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		eventManager.contextDestroyed(this);
		
		// cancel(true) asks the task to stop and interrupts its thread if it is running.
		if (refreshTask != null) refreshTask.cancel(true);
		
		cacheManager.contextDestroyed(this);
	}	
	
	public final void startRefresh() {
		// Each call replaces the handle, so onDestroy cancels only the latest task.
		refreshTask = new CacheSizeTask(this);
		refreshTask.execute(new Void[0]);
	}


	public final void updateSummaries() {
		int credits = billing.getCredits();
		// Integer.MAX_VALUE is treated as unlimited and shown as the infinity sign; any other
		// value, such as 25, is shown as "25".
		creditsPreference.setTitle(getString(R.string.pref_credits_balance,
				credits == Integer.MAX_VALUE ? "\u221e" : String.valueOf(credits)));

		if (licence.isEnabled()) {
			// With no stored key the title is the generic no-code string; otherwise the key is put
			// into the premium_code title.
			if (licence.getLicenceKey() == null) {
				licenceCodePreference.setTitle(getString(R.string.no_premium_code));
			} else {
				licenceCodePreference.setTitle(getString(R.string.premium_code,
						licence.getLicenceKey()));
			}
			licenceCodePreference.setSummary(licence.getStatusText(this));
		} else if (billing.hasUnlimitedCredits()) {
			premiumPreference.setSelectable(false);
			premiumPreference.setSummary(R.string.pref_premium_on);
		} else {
			premiumPreference.setSelectable(true);
			premiumPreference.setSummary(R.string.pref_premium_off);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Ids 1 to 3 are built here: 1 is the order-number form, 2 is a progress dialog with the
		// checking_number message, and 3 is a progress dialog with a cancel button and the
		// clearing_cache message. Other ids go to the superclass.
		switch (id) {
		case 1: {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(R.string.order_number);
			builder.setMessage(R.string.order_number_message);
			// Inflated with a null parent because the dialog builder hosts the view.
			View view = getLayoutInflater().inflate(R.layout.order_number_layout, null);
			builder.setView(view);
			builder.setNeutralButton(R.string.help, new HelpClickListener(this));
			builder.setPositiveButton(android.R.string.ok, new OrderDialogClickListener(this));

			dialog = builder.create();
			break;
		}
		case 2: {

			dialog = new ProgressDialog(this);

			((ProgressDialog) dialog).setMessage(getString(R.string.checking_number));

			break;
		}
			
		case 3: {
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage(getString(R.string.clearing_cache));
			((ProgressDialog) dialog).setButton(getString(R.string.cancel),	new CancelDialogClickListener());
			// Cancelling this dialog is reported to OrderDialogCancelListener along with this
			// activity.
			dialog.setOnCancelListener(new OrderDialogCancelListener(this));
			break;
		}

		default: {
			dialog = super.onCreateDialog(id);
			break;
		}
		}

		return dialog;
	}

	@Override
	public void onCreditsChanged(int key, int credits) {
		// Credit callbacks may arrive off the UI thread. runOnUiThread posts the summary update
		// there, or runs it at once if already on it.
		runOnUiThread(new PreferencesUpdateRunnable(this));
	}

	@Override
	public void onCreditsUnlimited() {
	}

	@Override
	public void onResult(LicenceManager manager, boolean newValue) {
		// A licence result triggers a reload, handled on the UI thread in the same way as
		// onCreditsChanged.
		runOnUiThread(new PreferencesReloadRunnable(this));
	}	
	@Override
	public void onMessage(String message) {
	}
	
}
