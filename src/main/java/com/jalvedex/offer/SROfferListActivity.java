/*
 * Shows offers one page at a time in a view tree built in code, with a loading overlay on top.
 * loadOffers works in two stages. While the public config is null it fetches "sr_config" JSON,
 * with the result going to OfferListLoadCallback. Once config is set, each call asks OfferListTask
 * for the page after offerList.page, with results going to OfferListDisplayCallback. PapayaManager
 * flag 3 is set in onCreate and checked in onResume, which then starts over with a fresh
 * PendingOffers. Taps are ignored while the overlay is visible.
 */
package com.jalvedex.offer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvedex.offer.internal.BaseActivity;
import com.jalvedex.ui.LoadingView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DialogUtils;
import unnamed.ImageCache;
import unnamed.LoadTarget;
import unnamed.Messages;
import unnamed.OfferListAdapter;
import unnamed.OfferListClickListener;
import unnamed.OfferListDisplayCallback;
import unnamed.OfferListLoadCallback;
import unnamed.OfferListTask;
import unnamed.PapayaManager;
import unnamed.ParamFormat;
import unnamed.PendingOffers;
import unnamed.PpyOffersLogger;
import unnamed.WebUtils;

public class SROfferListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout rootLayout;
    public View listLayout;
    private LoadingView loadingView;
    public PendingOffers offerList = new PendingOffers();
    public OfferListAdapter adapter;
    public ParamFormat config;
    public TextView summaryView;
    public Button actionButton;
    private ListView listView;
    private TextView offersLabel;
    private TextView countLabel;
    private String userId;
    private LoadTarget loadListener = new OfferListLoadCallback(this);
    private LoadTarget pageListener = new OfferListDisplayCallback(this);

    /**
     * Static and public so the callbacks, which hold this activity, can hide the overlay.
     * INVISIBLE keeps its place in the layout.
     */
    public static void hideLoading(SROfferListActivity act) {
        act.loadingView.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void loadOffers() {
        if (config == null) {
            showLoading();
            Map<String, Object> params = new HashMap(2);
            params.put("user_id", userId);
            // The config URL carries only user_id, which onCreate guarantees is never null.
            String url = WebUtils.buildUrl("sr_config", params);
            ImageCache.getInstance().loadJson(loadListener, url);
        } else {
            // Clearing flag 3 means a later onResume skips the reset-and-reload, unless the flag
            // is set again.
            PapayaManager.clearFlag(3);
            // A page of -1 means nothing is loaded yet. For example, page -1 requests page 0, and
            // page 2 with total 3 requests nothing, so the spinner shows only for a request.
            boolean hasNext = offerList.page == -1 || offerList.page + 1 < offerList.total;
            if (hasNext) {
                showLoading();
                Map<String, Object> pageParams = new HashMap(4);
                // uid is added only when the configured suffix does not already carry it. It joins
                // prefix, separator, duid, separator and userId; for example "p", "_", "d", "u"
                // gives "p_d_u".
                if (!config.suffix.contains("&uid=")) {
                    pageParams.put("uid", config.prefix + config.separator + AppUtils.duid + config.separator + userId);
                }
                pageParams.put("page", offerList.page + 1);
                // Likewise, the device IP is added only when the suffix lacks "&ip=".
                if (!config.suffix.contains("&ip=")) {
                    pageParams.put("ip", AppUtils.getLocalIpAddress());
                }
                // The task gets config, the page listener, the built URL and the requested page
                // number, and runs with no arguments.
                new OfferListTask(config, pageListener, WebUtils.buildUrlWithOptions(config.suffix, pageParams, false, false), offerList.page + 1).execute(new Void[0]);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing user_id becomes "" so request parameters never hold null.
        userId = getIntent().getStringExtra("user_id");
        if (userId == null) userId = "";
        rootLayout = new RelativeLayout(this);
        setContentView(rootLayout);
        LinearLayout listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        summaryView = new TextView(this);
        summaryView.setVisibility(View.VISIBLE);
        summaryView.setSingleLine(true);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        summaryView.setGravity(Gravity.CENTER);
        summaryView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // The summary line spans the full width, holds one line, and ellipsizes in the middle.
        listLayout.addView(summaryView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        actionButton = new Button(this);
        actionButton.setText(Messages.getMessage("SROfferListActivity.button_title"));
        actionButton.setOnClickListener(new OfferListClickListener(this));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        listLayout.addView(actionButton, params3);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The header row uses the platform dark header drawable behind the offers label and the
        // count label.
        linearLayout.setBackgroundResource(android.R.drawable.dark_header);
        listLayout.addView(linearLayout);
        offersLabel = new TextView(this);
        // Weight 1 lets the offers label take the spare width and pushes the count label to the
        // right edge.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        offersLabel.setLayoutParams(params);
        // The margin is set after setLayoutParams but on the same params object, so it still
        // applies. The 10 is raw pixels, not dp.
        params.leftMargin = 10;
        offersLabel.setTextColor(Color.WHITE);
        offersLabel.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout.addView(offersLabel);
        countLabel = new TextView(this);
        LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pageParams.rightMargin = 10;
        countLabel.setLayoutParams(pageParams);
        countLabel.setTextColor(Color.WHITE);
        countLabel.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout.addView(countLabel);
        offersLabel.setText(Messages.getMessage("OfferListActivity.text_offer"));
        countLabel.setText("");
        listView = new ListView(this);
        // The adapter gets this activity twice, once as context and once as its owner.
        adapter = new OfferListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listLayout.addView(listView);
        this.listLayout = listLayout;
        loadingView = new LoadingView(this);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(params4);
        RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        this.listLayout.setLayoutParams(fillParams);
        // The list starts hidden behind the overlay. listLayout is public so other code can reveal
        // it.
        this.listLayout.setVisibility(View.INVISIBLE);
        rootLayout.addView(this.listLayout);
        // Added after the list, so the loading view is drawn above it, centred in the root.
        rootLayout.addView(loadingView);
        // Setting flag 3 makes the first onResume trigger a load.
        PapayaManager.setFlag(3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // A visible overlay means a request is running, so taps are dropped instead of starting
        // another.
        if (loadingView.getVisibility() != View.VISIBLE) {
            try {
                // A position at or past pending.size() has no offer behind it, and tapping it
                // requests the next page.
                if (position < offerList.pending.size()) {
                    Intent intent = new Intent(this, OfferDetailActivity.class);
                    intent.putExtra("offer", (Serializable) offerList.pending.get(position));
                    // Parent code 3 is the same number used for the PapayaManager flag in this
                    // class.
                    intent.putExtra("parent", 3);
                    intent.putExtra("user_id", userId);
                    startActivity(intent);
                } else {
                    loadOffers();
                }
            } catch (Exception e) {
                PpyOffersLogger.error("internal error of processing clicking, %s", e);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Item 1 opens nextUrl. Every selection returns true, so no menu event is passed on.
        if (item.getItemId() == 1 && offerList.nextUrl != null) {
            DialogUtils.openUrl(this, offerList.nextUrl);
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on each prepare, so item 1 appears only while config.upper is set
        // and nextUrl exists.
        menu.clear();
        if (config != null && config.upper && offerList.nextUrl != null) {
            menu.add(0, 1, 0, Messages.getMessage("menu.sr.status"));
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PapayaManager.isFlagSet(3)) {
            offerList = new PendingOffers();
            loadOffers();
            // Tells the list to redraw after offerList has been replaced with a fresh instance.
            adapter.notifyDataSetChanged();
        }
    }
}
