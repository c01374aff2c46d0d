/*
 * Shows one paged offer list whose kind comes from the type extra: 0 and 1 go through the list
 * API, 2 through the status API. requestPage asks ImageCache for the next page with this activity
 * as the LoadTarget. onLoaded turns the JSON into OfferInfo or Offer objects appended to
 * pageState.offers, then tells the adapter the data changed. A loading view covers the content
 * while a request is pending, and item clicks are ignored during that time. PapayaManager's flag
 * for the list type marks the list as stale: onResume rebuilds pageState and reloads when it is
 * set, after a failed load or after the detail screen sets it.
 */
package com.jalvedex.offer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvedex.offer.internal.BaseActivity;
import com.jalvedex.ui.LoadingView;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.ImageCache;
import unnamed.LoadTarget;
import unnamed.Messages;
import unnamed.Offer;
import unnamed.OfferInfo;
import unnamed.OfferPageAdapter;
import unnamed.OfferListPage;
import unnamed.PapayaManager;
import unnamed.PpyOffersLogger;
import unnamed.WebUtils;

public class OfferListActivity extends BaseActivity implements OnItemClickListener, LoadTarget {

    /**
     * Value of the type extra, -1 if absent. It selects the API, the titles and the failure texts,
     * and it is the key of this list's stale flag.
     */
    public int listType;
    /**
     * Paging state read from each response: page, totalPages, the page-level type in total, the
     * currency text in nextUrl, and every loaded offer. onResume replaces it with a fresh
     * instance.
     */
    public OfferListPage pageState;
    private TextView tipView;
    private ListView listView;
    private RelativeLayout rootLayout;
    private View contentView;
    private TextView titleView;
    private TextView currencyView;
    private LoadingView loadingView;
    private OfferPageAdapter offerAdapter;
    private String userId;

    public OfferListActivity() {
        this.pageState = new OfferListPage();
    }

    /**
     * Requests the page after pageState.page, or nothing when the last page is already loaded. For
     * example, page 0 with totalPages 3 requests page 1, page 2 requests nothing, and a negative
     * page always requests page + 1. The flag is cleared first, even when no request is sent.
     */
    private void requestPage() {
        PapayaManager.clearFlag(listType);
        if (pageState.page < 0 || (pageState.page < pageState.totalPages - 1)) {
            // The visible loading view also makes onItemClick ignore clicks until onLoaded hides
            // it.
            loadingView.setVisibility(View.VISIBLE);
            HashMap<String, Object> args = new HashMap<String, Object>(4);
            String apiName;
            // the status tab (type 2) uses its own API without a type argument
            if (listType != 2) {
                apiName = "list";
                args.put("type", listType);
            } else {
                apiName = "status";
            }
            args.put("page", pageState.page + 1);
            // onCreate replaces a missing extra with an empty string, so user_id is never null
            // here.
            args.put("user_id", userId);
            ImageCache.getInstance().loadJson(this, WebUtils.buildUrl(apiName, args));
        }
    }

    @Override
    public final void onLoaded(ApiRequest apiRequest, Object result) {
        JSONObject json = (JSONObject) result;
        String failureTitle = null;

        // Failure titles exist only for types 0, 1 and 2; any other type passes null.
        if (listType == 0) {
            failureTitle = Messages.getMessage("OfferListActivity.alert_title_failed_load_app");
        } else if (listType == 1) {
            failureTitle = Messages.getMessage("OfferListActivity.alert_title_failed_load_offer");
        } else if (listType == 2) {
            failureTitle = Messages.getMessage("OfferListActivity.alert_title_failed_status");
        }

        if (WebUtils.checkResponseOk(OfferListActivity.this, json, failureTitle)) {
            // The response's type becomes the default type for offers that lack their own. The
            // currency (empty if missing) becomes each offer's label and the header text.
            pageState.total = WebUtils.getJsonIntOrNegative(json, "type");
            pageState.page = WebUtils.getJsonIntOrNegative(json, "page");
            pageState.totalPages = WebUtils.getJsonIntOrNegative(json, "total_page");
            pageState.nextUrl = WebUtils.getJsonStringOrDefault(json, "currency", "");
            JSONArray jsonArray = WebUtils.getJsonArray(json, "offers");
            // Offers are appended, so the list grows page by page; preCount records where this
            // page's offers start.
            int preCount = pageState.offers.size();
            if (jsonArray != null) {
                int okCount = jsonArray.length();
                for (int i = 0; i < okCount; i++) {
                    JSONObject offerObject = WebUtils.getJsonObjectAt(jsonArray, i);
                    int offerType = WebUtils.getJsonInt(offerObject, "type", pageState.total);
                    OfferInfo offer;
                    // Type-3 entries are built as Offer, which OfferDetailActivity casts to for
                    // its sr_accept request. All other types use plain OfferInfo.
                    if (offerType == 3) {
                        offer = new Offer();
                    } else {
                        offer = new OfferInfo();
                    }

                    offer.quantity = offerType;
                    offer.price = WebUtils.getJsonStringOrDefault(offerObject, "bonus", "");
                    offer.message = WebUtils.getJsonString(offerObject, "offer_key");
                    offer.subtitle = WebUtils.getJsonString(offerObject, "brief");
                    offer.url = WebUtils.getJsonString(offerObject, "description");
                    offer.name = WebUtils.getJsonString(offerObject, "name");
                    offer.category = WebUtils.getJsonString(offerObject, "icon");
                    // status becomes position, which drives the detail screen's button and hints.
                    // paid defaults to 0, and giftcard counts only when it is above 0.
                    offer.position = WebUtils.getJsonIntOrNegative(offerObject, "status");
                    offer.label = pageState.nextUrl;
                    offer.count = WebUtils.getJsonInt(offerObject, "paid", 0);
                    offer.selected = WebUtils.getJsonInt(offerObject, "giftcard", 0) > 0;
                    pageState.offers.add(offer);
                }
            }
            offerAdapter.notifyDataSetChanged();
            // After a later page, the list selects a row just past the old end. With 20 old offers
            // and 20 new it selects row 22; with 1 new offer, row 21. The first page leaves the
            // position alone.
            if (preCount != 0) {
                listView.setSelection(preCount + Math.min(2, pageState.offers.size() - preCount));
            }
            // The hint banner appears only for page type 0 or 1, with the currency filled into the
            // install or finish message. Requesting focus lets its marquee scroll.
            if (pageState.total == 0 || pageState.total == 1) {
                tipView.setVisibility(View.VISIBLE);
                if (pageState.total == 0) {
                    tipView.setText(AppUtils.format(Messages.getMessage("OfferListActivity.tip_install_app"), new Object[]{pageState.nextUrl}));
                } else {
                    tipView.setText(AppUtils.format(Messages.getMessage("OfferListActivity.tip_finish_open"), new Object[]{pageState.nextUrl}));
                }
                tipView.requestFocus();
            }

            currencyView.setText(pageState.nextUrl);
            // Success clears the stale flag. Failure sets it, so the next onResume starts the list
            // over.
            PapayaManager.clearFlag(listType);
        } else {
            PapayaManager.setFlag(listType);
        }
        // The content becomes visible after every response, whether it succeeded or not.
        loadingView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing type extra gives -1, which matches no title case and no failure title.
        listType = getIntent().getIntExtra("type", -1);
        userId = getIntent().getStringExtra("user_id");
        if (userId == null) {
            userId = "";
        }

        rootLayout = new RelativeLayout(this);
        setContentView(rootLayout);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        tipView = new TextView(this);
        tipView.setVisibility(View.GONE);
        tipView.setSingleLine(true);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tipView.setGravity(Gravity.CENTER);
        tipView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tipView.setMarqueeRepeatLimit(-1);
        tipView.setFocusable(true);
        tipView.setFocusableInTouchMode(true);
        tipView.setHorizontallyScrolling(true);
        linearLayout.addView(tipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setBackgroundResource(android.R.drawable.dark_header);
        linearLayout.addView(titleLayout);

        titleView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        titleView.setLayoutParams(layoutParams);
        // leftMargin is set after setLayoutParams on the same params object, so it still applies.
        // These margins are raw pixels, not dp.
        layoutParams.leftMargin = 10;
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleLayout.addView(titleView);

        currencyView = new TextView(this);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 10;
        currencyView.setLayoutParams(layoutParams);
        currencyView.setTextColor(Color.WHITE);
        currencyView.setTypeface(Typeface.DEFAULT_BOLD);
        titleLayout.addView(currencyView);

        // Type 2 shows a status label at the right of the header, types 0 and 1 clear it, and any
        // other type gets no title text.
        switch (listType) {
            case 0:
                titleView.setText(Messages.getMessage("OfferListActivity.text_app"));
                currencyView.setText("");
                break;
            case 1:
                titleView.setText(Messages.getMessage("OfferListActivity.text_offer"));
                currencyView.setText("");
                break;
            case 2:
                titleView.setText(Messages.getMessage("OfferListActivity.text_your_offer"));
                currencyView.setText(Messages.getMessage("OfferListActivity.text_status"));
                break;
        }

        listView = new ListView(this);
        offerAdapter = new OfferPageAdapter(this, this);
        listView.setAdapter(offerAdapter);
        listView.setOnItemClickListener(this);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        linearLayout.addView(listView);
        contentView = linearLayout;

        loadingView = new LoadingView(this);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(loadingParams);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        contentView.setLayoutParams(contentParams);
        // Hidden until onLoaded runs, so only the loading view shows during the first request.
        contentView.setVisibility(View.INVISIBLE);
        // The loading view is added after the content, so it draws on top of it, centered.
        rootLayout.addView(contentView);
        rootLayout.addView(loadingView);
        // requestPage clears the flag before the first onResume checks it, so the first page is
        // not requested twice.
        requestPage();

        AnalyticsTracker.trackPageView("offer_main");
        AnalyticsTracker.trackEvent("offer_main", "onCreate", getClass().getName());
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long itemId) {
        // Clicks during a load are dropped, so neither a second page request nor a detail screen
        // can start meanwhile.
        if (loadingView.getVisibility() == View.VISIBLE)
            return;

        try {
            if (position < pageState.offers.size()) {
                Intent intent = new Intent(this, OfferDetailActivity.class);
                intent.putExtra("offer", (Serializable) pageState.offers.get(position));
                // parent lets the detail screen mark this list stale after a successful accept.
                intent.putExtra("parent", listType);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            } else {
                // a click past the last offer loads the next page
                requestPage();
            }
        } catch (Exception e) {
            // Any exception while handling the click is logged, and the click otherwise has no
            // effect.
            PpyOffersLogger.error("internal error of processing clicking, %s", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set flag marks this list as stale. pageState is replaced by a fresh one, the adapter
        // is notified, and the first page is requested again.
        if (PapayaManager.isFlagSet(listType)) {
            pageState = new OfferListPage();
            offerAdapter.notifyDataSetChanged();
            requestPage();
        }
        AnalyticsTracker.trackEvent("offer_main", "onResume", getClass().getName());
    }
}
