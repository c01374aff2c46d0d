/*
 * Keeps one credits account per application context. The balance is cached in the OFFERS_INFO
 * preferences, synced with the offer server on one background thread, and held at
 * Integer.MAX_VALUE while the licence is active. Spending, refreshing, code redemption and licence
 * results all update the credits field, notify the registered CreditsListeners and save the value.
 * It also meters per-action claims with timestamps and counters stored under action keys in the
 * same preferences, and routes offer choices to the provider screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.dravadex.android.wobble2.R;
import com.dravadex.offers.OfferActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OffersManager implements LicenceCallback, ActivityListener {

    /**
     * Keyed by application context, so all activities of one app share a single manager.
     */
    private static HashMap instances = new HashMap();

    private Context context;
    private int credits;
    private ObjectQueue listeners = new ObjectQueue();
    private LicenceManager licence;
    private ExecutorService executor;

    OfferServerClient offerServer;
    private String mdotmApiKey;
    private String deviceId;
	private Runnable creditsRefresher;

    private OffersManager(Context context) {
        creditsRefresher = new CreditsRefreshTask(this);
        this.context = context;
        // This is a static assignment, so the manager built most recently becomes the activity
        // listener.
        AdsManager.activityListener = this;
        this.offerServer = new OfferServerClient(context, context.getString(R.string.offer_app_code), context.getString(R.string.offer_server_url));
        deviceId = InfoDatabase.getDeviceId(context);
        mdotmApiKey = context.getString(R.string.mdotm_api_key);
        // One worker thread runs refresh and spend jobs one at a time, in the order they are
        // submitted.
        executor = Executors.newSingleThreadExecutor();
        licence = LicenceManager.getInstance(context);
        licence.addListener(this);
        TapjoyConnect.init(context, context.getString(R.string.tapjoy_app_id), context.getString(R.string.tapjoy_secret_key));
        TapjoyConnect.getInstance();
        TapjoyConnect.setIdentifier(deviceId);

        // loadCredits reads licence, so it must run after licence is assigned.
        loadCredits();
    }

    public static synchronized OffersManager getInstance(Context context) {
        // Only the application context is stored, never the activity passed in, so the manager can
        // outlive activities.
        OffersManager instance = (OffersManager) instances.get(context.getApplicationContext());
		if (instance == null) {
			instance = new OffersManager(context.getApplicationContext());
			instances.put(context.getApplicationContext(), instance);
		}
		return instance;
	}

    /**
     * Only the map entry is dropped; the old manager's executor and listeners stay as they are,
     * and the next getInstance builds a new manager.
     */
    public static void release(Context context) {
        instances.remove(context.getApplicationContext());
    }

    public final void addCreditsListener(CreditsListener listener) {
        listeners.add(listener);
    }

    public final void removeCreditsListener(CreditsListener listener) {
        listeners.remove(listener);
    }

    /**
     * A licensed user passes for any amount; otherwise the cached balance must reach minCoins, so
     * a balance of 2 against minCoins 3 fails.
     */
    public final boolean hasCredits(int minCoins) {
        return licence.isLicensed() || credits >= minCoins;
    }

    public final void showOffers(Activity activity, boolean showError) {
        if (showError) {
            Toast.makeText(activity, R.string.not_enough_credits, Toast.LENGTH_LONG).show();
        }
        activity.startActivity(new Intent(context, OfferActivity.class));
    }

    public final int getRemainingQuota(String action) {
        // Days are compared as whole UTC days since the epoch (millis / 86,400,000). If the last
        // claim was today, the <action>_quota counter is subtracted from 3; otherwise a fresh 3 is
        // returned. For example, two claims today leave 1.
        return getLastClaimTime(action) / (24 * 60 * 60 * 1000L) == System.currentTimeMillis() / (24 * 60 * 60 * 1000L) ? (int) (3 - getLastClaimTime(action + "_quota")) : 3;
    }

    public final boolean claimDailyQuota(String action, Activity activity) {
        // used comes from the counter only when the last claim was today; a last claim on an
        // earlier day resets it to 0.
        int used = getLastClaimTime(action) / (24 * 60 * 60 * 1000L) == System.currentTimeMillis() / (24 * 60 * 60 * 1000L) ? (int) getLastClaimTime(action + "_quota") : 0;
        int remaining = 3 - used;
        // Once the three free claims are used, each further claim charges one credit through
        // spendCredits and still returns true.
        if (remaining <= 0) {
            spendCredits(1, activity);
            return true;
        } else if (remaining > 0) {
            // The counter and the timestamp together make today's claim count. For example, used 1
            // becomes counter 2, leaving 1 free claim.
            setLastClaimTime(action + "_quota", used + 1);
            setLastClaimTime(action, System.currentTimeMillis());
            return true;
        } else if (hasCredits(1 - remaining))  {
            setLastClaimTime(action + "_quota", 3);
            setLastClaimTime(action, System.currentTimeMillis());
            spendCredits(1 - remaining, activity);
            return true;
        }
        return false;
    }

    private boolean claimTimedReward(String action, long interval, Activity a) {
        // A claim inside the interval since the last one returns true without charging. Only after
        // the interval has passed must a credit be available; that credit is spent and the window
        // restarts.
        if (getLastClaimTime(action) + interval < System.currentTimeMillis()) {
            if (!hasCredits(1)) {
                return false;
            }
            setLastClaimTime(action, System.currentTimeMillis());
            spendCredits(1, a);
        }
        return true;
    }

    public final boolean claimDailyReward(String action, Activity activity) {
        return claimTimedReward(action, 24 * 60 * 60 * 1000L, activity);
    }

    public final boolean claimYearlyReward(String action, Activity a) {
        // 365*24*60*60 is 31,536,000, which fits in an int, and the final 1000L makes the product
        // a long: 31,536,000,000 ms.
        return claimTimedReward(action, 365 * 24 * 60 * 60 * 1000L, a);
    }

    public final int spendCredits(int creditsCount, Activity a) {
        // Licensed or unlimited balances are never decremented or sent to the server; otherwise
        // the local balance drops at once and the server job is queued on the executor.
        if (!licence.isLicensed() && this.credits != Integer.MAX_VALUE) {
            int oldCredits = this.credits;
            this.credits -= creditsCount;
            executor.submit(new SpendCreditsTask(this, creditsCount));
            for (Iterator i = listeners.iterator(); i.hasNext(); ((CreditsListener) i.next()).onCreditsChanged(oldCredits, this.credits)){}
            saveCredits();
        }
        // A negative count adds credits. For example, spendCredits(-5, a) raises the balance by 5
        // and toasts the amount earned instead of the remaining balance.
        if (a != null && this.credits != Integer.MAX_VALUE) {
            if (creditsCount < 0) {
                Toast.makeText(a, a.getString(R.string.credits_earned, String.valueOf(-creditsCount)), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(a, a.getString(R.string.remaining_credits, String.valueOf(credits)), Toast.LENGTH_LONG).show();
            }
        }
        return credits;
    }

    public final boolean redeemCode(String code) {
        // The HTTP request runs synchronously on the calling thread, blocking it for up to the
        // fetch timeouts.
        Integer newCredits = offerServer.registerCode(code);
        if (newCredits == null) {
            return false;
        }
        // A null reply means failure and leaves the balance untouched.
        updateCredits(newCredits);
        return true;
    }

    public final int getCredits() {
        return credits;
    }

    public final void refreshCredits() {
        // Licensed users skip the server. updateCredits then does nothing because the licence is
        // active, and listeners only get onCreditsUnlimited.
        if (licence.isLicensed()) {
            credits = Integer.MAX_VALUE;
            setCreditsAndNotify(Integer.MAX_VALUE);
        } else {
            // The fetch runs asynchronously; CreditsRefreshTask calls setCreditsAndNotify on the
            // executor thread, so listeners are called off the caller's thread.
            executor.submit(creditsRefresher);
        }
    }

    /**
     * Package-private so CreditsRefreshTask can call it. After updateCredits, every listener gets
     * onCreditsUnlimited, whatever value was set.
     */
    final void setCreditsAndNotify(int credits) {
        updateCredits(credits);
        for (Iterator i = listeners.iterator(); i.hasNext(); ((CreditsListener) i.next()).onCreditsUnlimited()){}
    }

    private void updateCredits(int newCredits) {
        // Ignored while licensed, so a server figure cannot overwrite the MAX_VALUE balance.
        if (!licence.isLicensed()) {
            int oldCredits = this.credits;
            this.credits = newCredits;
            for (Iterator i = listeners.iterator(); i.hasNext(); ((CreditsListener) i.next()).onCreditsChanged(oldCredits, newCredits)){}
            saveCredits();
        }
    }

    private void loadCredits() {
        if (licence.isLicensed()) {
            this.credits = Integer.MAX_VALUE;
        } else {
            SharedPreferences prefs = context.getSharedPreferences("OFFERS_INFO", Context.MODE_PRIVATE);
            // The saved balance wins; the server is asked only when no credits key has been stored
            // yet, and 0 is used in the meantime.
            if (prefs.contains("credits")) {
                this.credits = prefs.getInt("credits", 0);
            } else {
                this.credits = 0;
                refreshCredits();
            }
        }
        // Listeners always get an old value of 0, not the previous balance, even when this runs
        // after a licence change.
        for (Iterator i = listeners.iterator(); i.hasNext(); ((CreditsListener) i.next()).onCreditsChanged(0, credits)){}
    }

    public final long getLastClaimTime(String action) {
        SharedPreferences prefs = context.getSharedPreferences("OFFERS_INFO", Context.MODE_PRIVATE);
        // Returns 0 for an action never stored, so an unclaimed action counts as last claimed at
        // the epoch and has a zero counter.
        return prefs.getLong(action, 0);
    }

    public final void setLastClaimTime(String action, long time) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("OFFERS_INFO", Context.MODE_PRIVATE).edit();
        prefs.putLong(action, time);
        // commit writes synchronously and returns only after the write finishes.
        prefs.commit();
    }

    private void saveCredits() {
        // Skipped while licensed, so MAX_VALUE is never saved; a lapsed licence shows the last
        // saved balance again.
        if (!licence.isLicensed()) {
            SharedPreferences.Editor prefs = context.getSharedPreferences("OFFERS_INFO", Context.MODE_PRIVATE).edit();
            prefs.putInt("credits", credits);
            prefs.commit();
        }
    }

    public final void onOfferAction(Activity activity, int offer) {
        // offer picks the provider: 0 starts one SDK session, 1 opens a browser chooser on an
        // offer page built from the API key and device id, and 2 passes the device id to another
        // provider. Any other value does nothing.
        switch (offer) {
            case 0: {// tapjoy
                TapjoyConnect.getInstance();
                TapjoyConnect.startSession();
            }
            break;

            case 1: {//mdotm
                activity.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse(String.format("http://ads.mdotm.com/ads/offers.php?appkey=%s&deviceid=%s&fmt=xhtml", mdotmApiKey, deviceId))), context.getText(R.string.choose_browser)));
            }
            break;

            case 2: {//Papaya Offers
            	PapayaOffers.showOffers(activity, deviceId);
            }
            break;
        }
    }

    @Override
    public final void onResult(LicenceManager licence, boolean isLicensedChanged) {
        // The ads preference tracks the licence only when its state flips; credits are reloaded
        // after every result.
        if (isLicensedChanged) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("disableAdsPref", licence.isLicensed());
            editor.commit();
        }
        loadCredits();
    }

    @Override
    public final void onMessage(String message) {
    }

    public final boolean hasUnlimitedCredits() {
        return credits == Integer.MAX_VALUE;
    }

    @Override
    public final void onActivityReady(Activity activity) {
        showOffers(activity, false);
    }

    public static void showOffersInBackground(Activity context) {
        (new ConfigSource(context)).execute(new Void[0]);
    }

    public static void refreshAds() {
        PapayaOffers.flushEvents();
    }
}
