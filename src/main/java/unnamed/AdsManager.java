/*
 * Runs the ad area for an activity, gated by the boolean preference "disableAdsPref": it is read
 * at construction and watched through the preference listener, and once it turns true ads are
 * disabled and most methods do nothing. The ad layout is built either by wrapping the activity's
 * current content (attachTo) or by inflating into a given container (setContainer), and holds a
 * MobFox view plus a lazily created Mobclix banner. The class implements the listener interfaces
 * of both: e() posts AdAttachTask to swap the banner in, and onAdLoaded and onAdFailed call
 * refreshAds. The host forwards resume, pause and destroy to onActivityResume, onActivityPause and
 * onDestroy, the last of which unregisters the preference listener.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.dravadex.android.wobble2.R;
import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.mobfox.sdk.MobFoxView;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdsManager implements SharedPreferences.OnSharedPreferenceChangeListener, MobclixAdViewListener, AdListener {

    /**
     * Root of the ad layout; null until built, and setContainer uses it to choose between
     * inflating anew and re-adding the existing layout.
     */
    private View adsLayoutView;

    /**
     * Decides whether the homeAd view gets an AdClickListener or is hidden.
     */
    private boolean homeAdEnabled = true;

    /**
     * Read from the preference at construction and set by disableAds; checked at the top of most
     * methods and by AdAttachTask before it touches the views.
     */
    boolean adsDisabled;
    /**
     * Set when DisableAdsRunnable could not be posted; onActivityResume clears it and calls
     * disableAds again.
     */
    private boolean disablePending;

    /**
     * Moves from 50 px above its resting place down to it over 500 ms; built in loadAds or
     * buildAdViews and started by AdAttachTask.
     */
    TranslateAnimation slideAnimation;
    /**
     * One instance, reused for every post from e().
     */
    private Runnable attachTask = new AdAttachTask(this);

    ObjectQueue clickListeners = new ObjectQueue();

    /**
     * Static, so one listener is shared by every AdsManager.
     */
    public static ActivityListener activityListener;

    Activity activity;

    ViewGroup contentContainer;
    ViewGroup adContainer;

    MobclixMMABannerXLAdView bannerAd;
    MobFoxView mobFoxView;

    private SharedPreferences prefs;
    private String mobFoxPublisherId;


    /**
     * The preference listener registered here is unregistered only in onDestroy.
     */
    public AdsManager(Activity activity) {
        this.activity = activity;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        adsDisabled = prefs.getBoolean("disableAdsPref", false);
        prefs.registerOnSharedPreferenceChangeListener(this);
        mobFoxPublisherId = activity.getString(R.string.mobFoxPublisherId);
    }

    /**
     * Same setup as the start of buildAdViews, without touching any views.
     */
    public final void loadAds() {
        if (!adsDisabled) {
            Mobclix.a(activity);

            slideAnimation = new TranslateAnimation(0, 0, -50, 0);
            slideAnimation.setDuration(500L);
        }
    }

    public final void attachTo(Activity activity) {
        buildAdViews(activity);
    }

    private void buildAdViews(Activity activity) {
        if (!adsDisabled) {
            Mobclix.a(activity);

            slideAnimation = new TranslateAnimation(0, 0, -50, 0);
            slideAnimation.setDuration(500L);

            // The children are copied out first because setContentView replaces what
            // android.R.id.content holds; once detached by it, they can be added to the layout's
            // own R.id.content container below.
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            ArrayList children = new ArrayList();
            for (int i = 0; i < rootView.getChildCount(); i++) {
                children.add(rootView.getChildAt(i));
            }
            activity.setContentView(R.layout.ads_layout);

            adsLayoutView = activity.findViewById(R.id.mainAdsContainer);
            contentContainer = (ViewGroup) activity.findViewById(R.id.content);
            for (Iterator i = children.iterator(); i.hasNext(); ) {
                contentContainer.addView((View) i.next());
            }

            // The layout must declare adContainer as a FrameLayout, or this cast throws.
            adContainer = (FrameLayout) activity.findViewById(R.id.adContainer);

            if (homeAdEnabled) {
                activity.findViewById(R.id.homeAd).setOnClickListener(new AdClickListener(this, activity));
            } else {
                activity.findViewById(R.id.homeAd).setVisibility(View.GONE);
            }

            // Full width, content height, pinned to the top; the manager receives its banner
            // callbacks and MobFoxClickListener its clicks.
            mobFoxView = new MobFoxView(activity, mobFoxPublisherId, AdEnvironment.LIVE);
            mobFoxView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            // This is the same mainAdsContainer view already held in adsLayoutView.
            ViewGroup adsContainer = (ViewGroup) activity.findViewById(R.id.mainAdsContainer);
            adsContainer.addView(mobFoxView);
            mobFoxView.setBannerListener(this);
            mobFoxView.setOnClickListener(new MobFoxClickListener(this));
        }
    }


    /**
     * A null container detaches the layout and tears down the Mobclix banner; a non-null one
     * inflates the layout on first use, or re-adds the existing one and resumes the MobFox view.
     */
    public final void setContainer(ViewGroup container) {
        if (!adsDisabled) {
            if (container == null) {
                // The layout must still have a parent here, since getParent() is cast and used
                // directly.
                if (adsLayoutView != null) {
                    ((ViewGroup) adsLayoutView.getParent()).removeView(adsLayoutView);
                    if (bannerAd != null) {
                        adContainer.removeAllViews();
                        bannerAd.c();
                        bannerAd.f();
                        bannerAd = null;
                    }
                }
                // Runs whether or not a layout existed.
                releaseViews();
            } else {
                if (adsLayoutView == null) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    // With a non-null root, inflate attaches the layout and returns the root
                    // itself, so the attached layout is looked up by its id.
                    inflater.inflate(R.layout.ads_layout, container);
                    adsLayoutView = container.findViewById(R.id.mainAdsContainer);
                    adContainer = (FrameLayout) container.findViewById(R.id.adContainer);

                    if (homeAdEnabled) {
                        container.findViewById(R.id.homeAd).setOnClickListener(new AdClickListener(this, activity));
                    } else {
                        container.findViewById(R.id.homeAd).setVisibility(View.GONE);
                    }

                    mobFoxView = new MobFoxView(activity, mobFoxPublisherId, AdEnvironment.LIVE);
                    mobFoxView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
                    // Here the MobFox view goes into the given container itself rather than into
                    // mainAdsContainer.
                    container.addView(mobFoxView);
                    mobFoxView.setBannerListener(this);
                    mobFoxView.setOnClickListener(new MobFoxClickListener(this));
                } else {
                    // Re-adding needs the layout detached first, as a prior setContainer(null)
                    // does; addView throws for a view that still has a parent.
                    container.addView(adsLayoutView);
                    resumeBanner();
                }
            }
        }
    }

    /**
     * Creates the banner on the first call and returns the same one afterwards; returns null while
     * ads are disabled and none exists.
     */
    final MobclixMMABannerXLAdView getBannerAd() {
        if ((!adsDisabled) && (bannerAd == null)) {
            bannerAd = new MobclixMMABannerXLAdView(activity);
            // 50dp in pixels, rounded: density 1.5 gives 75, density 2 gives 100.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f), Gravity.CENTER_HORIZONTAL);
            bannerAd.setLayoutParams(params);
            bannerAd.setBackgroundColor(Color.BLACK);

            bannerAd.setShouldRotate(false);
            bannerAd.a(this);
        }

        return bannerAd;
    }

    /**
     * Called from both MobFox callbacks: with no banner yet it posts LoadAdRunnable to the UI
     * thread, otherwise it calls d() on the existing banner; nothing happens while disabled or
     * without an activity.
     */
    private void refreshAds() {
        if ((!adsDisabled) && (activity != null)) {
            if (bannerAd == null) activity.runOnUiThread(new LoadAdRunnable(this));
            else bannerAd.d();
        }
    }

    /**
     * Calls c() on whichever ad views exist; both pause and setContainer(null) go through here.
     */
    private void releaseViews() {
        if (bannerAd != null) bannerAd.c();
        if (mobFoxView != null) mobFoxView.c();
    }

    private void resumeBanner() {
        if (mobFoxView != null) {
            mobFoxView.d();
        }
    }

    /**
     * Rechecks the preference: if set, ads are disabled; otherwise the MobFox view resumes only
     * when the layout is actually on screen.
     */
    public final void onActivityResume(Activity activity) {
        if (!adsDisabled) {
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
            if (p.getBoolean("disableAdsPref", false)) disableAds();
            else if ((adsLayoutView != null) && (adsLayoutView.isShown())) resumeBanner();
        }

        // If disableAds just above could not post its runnable, the flag it set is seen here and
        // the disable is retried at once.
        if (disablePending) {
            disablePending = false;
            disableAds();
        }
    }

    public final void onActivityPause() {
        if (!adsDisabled) releaseViews();
    }

    /**
     * Runs even with ads disabled; after the preference listener is unregistered, no later
     * preference change reaches this manager.
     */
    public final void onDestroy() {
        if (mobFoxView != null) {
            ViewGroup parent = (ViewGroup) mobFoxView.getParent();
            if (parent != null) parent.removeView(mobFoxView);
        }
        if (bannerAd != null) {
            bannerAd.f();
            bannerAd = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void a(int error) {
    }

    /**
     * Needs adContainer to be built already; View.post runs AdAttachTask on the UI thread, where
     * it swaps in the banner.
     */
    @Override
    public final void e() {
        adContainer.post(attachTask);
    }

    /**
     * Supplies the adKeywords string resource.
     */
    @Override
    public final String f() {
        return activity.getString(R.string.adKeywords);
    }

    @Override
    public final String g() {
        return "";
    }

    /**
     * The flag is set at once so later calls stop; DisableAdsRunnable is posted to the ad
     * container, and when there is no container yet or post returns false, disablePending defers
     * it to the next onActivityResume.
     */
    private void disableAds() {
        adsDisabled = true;
        DisableAdsRunnable r = new DisableAdsRunnable(this);
        if ((adContainer == null) || (!adContainer.post(r))) disablePending = true;
    }

    /**
     * Records an "adClicked" event under "AdsManager", then notifies clickListeners but not the
     * static activityListener.
     */
    @Override
    public final void h() {
        AnalyticsService.createInstance(activity).trackEvent("AdsManager", "adClicked");

        for (Iterator i = clickListeners.iterator(); i.hasNext(); ) {
            ((ActivityListener) i.next()).onActivityReady(activity);
        }
    }

    @Override
    public final boolean b(int allocation) {
        return false;
    }

    /**
     * Only a change of disableAdsPref to true matters; setting it back to false does not turn ads
     * on again.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ((!adsDisabled) && ("disableAdsPref".equals(key)) && (sharedPreferences.getBoolean("disableAdsPref", false))) disableAds();
    }


    /**
     * Both a failed and a loaded MobFox ad lead to refreshAds.
     */
    @Override
    public final void onAdFailed() {
        refreshAds();
    }

    @Override
    public final void onAdLoaded() {
        refreshAds();
    }

}
