/*
 * Hosts the offer tabs. Each tab runs OfferListActivity with its list type (0 or 2) and the user
 * id from this activity's intent. onCreate finishes at once when PapayaManager.config is null.
 * onDestroy releases the shared image cache and clears every list flag.
 */
package com.jalvedex.offer;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import unnamed.AnalyticsTracker;
import unnamed.DialogUtils;
import unnamed.ImageCache;
import unnamed.Messages;
import unnamed.MainTabContentFactory;
import unnamed.NoOpTabChangeListener;
import unnamed.PapayaManager;
import unnamed.PpyOffersLogger;

public class OfferMainActivity extends TabActivity {

    private TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PapayaManager.config == null) {
            finish();
            return;
        }
        String userId = getIntent().getStringExtra("user_id");

        setTitle(Messages.getMessage("OfferMainActivity.title_activity_papaya_offer"));
        tabHost = getTabHost();
        // Tab content is an activity intent, so each tab is a separate OfferListActivity with its
        // own paging state.
        tabHost.addTab(tabHost.newTabSpec("tab1")
                .setIndicator(Messages.getMessage("OfferMainActivity.title_tab_app"), DialogUtils.loadDrawable("app.png"))
                .setContent(new Intent(this, OfferListActivity.class).putExtra("type", 0).putExtra("user_id", userId)));

        // created but not attached to any tab
        new MainTabContentFactory(this);
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(Messages.getMessage("OfferMainActivity.title_tab_status"), DialogUtils.loadDrawable("status.png")).setContent(new Intent(this, OfferListActivity.class).putExtra("type", 2).putExtra("user_id", userId)));
        DialogUtils.fetchNotification(this);
        // probes whether the host application's R class is present
        try {
            Class.forName(getApplicationContext().getPackageName() + ".R");
        } catch (ClassNotFoundException e) {
        }
        tabHost.setOnTabChangedListener(new NoOpTabChangeListener());
        AnalyticsTracker.trackPageView("offer_show");
        AnalyticsTracker.trackEvent("offer_show", "onCreate", getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Both cleanups share one try, so if dispose throws, the flags stay set and only the
            // error is logged.
            ImageCache.getInstance().dispose();
            PapayaManager.flags.clear();
        } catch (Exception e) {
            PpyOffersLogger.error("Failed to destroy main activity, %s", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackEvent("offer_show", "onResume", getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every time this screen stops, all dialogs are dismissed.
        DialogUtils.dismissAllDialogs();
    }
}
