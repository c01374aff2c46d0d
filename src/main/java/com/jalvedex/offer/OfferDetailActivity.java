/*
 * Builds the offer detail view entirely in code and carries the accept flow the class comment
 * outlines. onCreate reads the offer, the parent list type and the user id from the intent, then
 * decides hasPayoutOptions. That flag picks the layout (a spinner plus button, or one full-width
 * button), and later picks which accept request onClick builds. The spinner, the open button and
 * parentType are fields because the dialog and load callbacks read or hide them later. After a
 * successful response, the parent list's flag and flag 2 are set, which OfferListActivity.onResume
 * checks before reloading those lists.
 */
package com.jalvedex.offer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvedex.offer.internal.BaseActivity;
import com.jalvedex.ui.FadeImageView;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.GiftCardCopyListener;
import unnamed.ImageCache;
import unnamed.LoadTarget;
import unnamed.Messages;
import unnamed.Offer;
import unnamed.OfferAction;
import unnamed.OfferInfo;
import unnamed.PapayaManager;
import unnamed.PpyOffersLogger;
import unnamed.DialogUtils;
import unnamed.WebUtils;

/**
 * Detail screen for the one offer passed in the "offer" extra. It runs the whole accept flow: the
 * open button shows dialog 0 or 1, a positive answer shows progress dialog 2 and sends the accept
 * request, and onLoaded opens the returned URL.
 */
public class OfferDetailActivity extends BaseActivity implements OnClickListener, View.OnClickListener, LoadTarget {

    /**
     * Read from the intent in onCreate. Its quantity field holds the offer type set by the list
     * screen (3 means the Offer subclass), and that type chooses texts, dialogs and the request
     * API throughout.
     */
    public OfferInfo offer;
    private Button openButton;
    /**
     * List type of the OfferListActivity that opened this screen, 0 if the extra is absent.
     * onLoaded sets its flag so that list reloads when it resumes.
     */
    private int parentType;
    /**
     * Created only when hasPayoutOptions is true. onClick reads its selected position only under
     * that same condition.
     */
    private Spinner payoutSpinner;
    /**
     * True only for type-3 offers with at least one action. It is fixed in onCreate and decides
     * whether payoutSpinner is built.
     */
    private boolean hasPayoutOptions = false;
    /**
     * Sent as user_id on both kinds of accept request.
     */
    private String userId;

    @Override
    public final void onLoaded(ApiRequest apiRequest, Object result) {
        JSONObject json = (JSONObject) result;
        try {
            // dismissDialog throws if dialog 2 was never shown by this activity, so the exception
            // is swallowed and the response is still handled.
            dismissDialog(2);
        } catch (Exception e) {
        }
        // The response is acted on only when checkResponseOk returns true. The failure title
        // passed in is the app message for type 0 and the offer message for every other type.
        if (WebUtils.checkResponseOk(OfferDetailActivity.this, json, offer.quantity == 0 ? Messages.getMessage("OfferDetailActivity.error_failed_open_app") : Messages.getMessage("OfferDetailActivity.error_failed_open_offer"))) {
            String url = WebUtils.getJsonString(json, "url");
            // If no activity can take the ACTION_VIEW intent, or the call fails for another
            // reason, an alert replaces the navigation.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // For type 0 the alert carries a second message; other types get a title-only
                // alert.
                if (offer.quantity == 0)
                    DialogUtils.showAlert(this, Messages.getMessage("OfferDetailActivity.error_failed_open_app"), Messages.getMessage("OfferDetailActivity.alert_verify_market"));
                else
                    DialogUtils.showAlert(this, Messages.getMessage("OfferDetailActivity.error_failed_open_offer"), null);
            }
            // The flags are set even when opening the URL failed. The parent list and the status
            // list (type 2) therefore both reload on their next onResume.
            PapayaManager.setFlag(parentType);
            PapayaManager.setFlag(2);
            // Hiding both controls leaves no way to start a second accept from this screen.
            DialogUtils.hideView(openButton);
            DialogUtils.hideView(payoutSpinner);
        }
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Dialog 1's Cancel button has a null listener and dialog 0 has only a positive button, so
        // a positive press is the only answer that starts the request.
        if (arg1 == DialogInterface.BUTTON_POSITIVE) {
            // The progress dialog stays up until onLoaded dismisses it.
            showDialog(2);
            // The list screen builds every type-3 entry as an Offer, so the cast holds. These
            // offers go to the sr_accept API with fields copied from the offer, instead of an
            // offer key.
            if (offer.quantity == 3) {
                Offer sr_offer = (Offer) offer;
                HashMap<String, Object> args = new HashMap<String, Object>(4);
                args.put("sr_oid", sr_offer.id);
                args.put("sr_name", sr_offer.name);
                args.put("sr_icon", sr_offer.category);
                // The value sent as sr_url starts from iconUrl and gets an amount option added
                // when a payout is chosen.
                String url = sr_offer.iconUrl;
                // The spinner position indexes getActions(), while the spinner's items come from
                // getTargetUrls(), so the two lists must match in order and length. For example,
                // choosing the second entry uses action 1's title as amount, its kind as sr_payout
                // and its url as sr_description.
                if (hasPayoutOptions) {
                    HashMap<String, Object> urlArgs = new HashMap<String, Object>(0);
                    urlArgs.put("amount", ((OfferAction) sr_offer.getActions().get(payoutSpinner.getSelectedItemPosition())).title);
                    url = WebUtils.buildUrlWithOptions(url, urlArgs, false, false);
                    args.put("sr_payout", ((OfferAction) sr_offer.getActions().get(payoutSpinner.getSelectedItemPosition())).kind);
                    args.put("sr_description", ((OfferAction) sr_offer.getActions().get(payoutSpinner.getSelectedItemPosition())).url);
                } else {
                    // Without payout options, the offer's own points and url fill the same two
                    // keys.
                    args.put("sr_payout", sr_offer.points);
                    args.put("sr_description", sr_offer.url);
                }
                args.put("sr_url", url);
                args.put("user_id", userId);
                ImageCache.getInstance().loadJson(this, WebUtils.buildUrl("sr_accept", args));
            } else {
                // Every type other than 3 sends only the offer key and user id, to the
                // accept_encrypted API.
                HashMap<String, Object> args = new HashMap<String, Object>(2);
                args.put("offer_key", offer.message);
                args.put("user_id", userId);
                ImageCache.getInstance().loadJson(this, WebUtils.buildUrl("accept_encrypted", args));
            }
        }
    }

    /**
     * Under the Activity managed-dialog scheme this runs once per id, so each dialog's texts are
     * fixed from the offer when it is first created. Ids 0 and 1 come from the open button and id
     * 2 from onClick.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog loadingDialog;

        switch (id) {
            case 2:
                // The progress dialog reuses dialog 0's title and message, chosen by whether the
                // type is 0.
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle(offer.quantity == 0 ? Messages.getMessage("OfferDetailActivity.tip_opening_app") : Messages.getMessage("OfferDetailActivity.tip_opening_offer"));
                progressDialog.setMessage(offer.quantity == 0 ? Messages.getMessage("OfferDetailActivity.tip_opening_app_2nd") : Messages.getMessage("OfferDetailActivity.tip_opening_offer_2nd"));
                loadingDialog = progressDialog;
                break;
            // Dialog 0 is used when offer.count is 0 and offers only an OK button, whose press
            // goes to onClick.
            case 0:
                loadingDialog = new AlertDialog.Builder(this)
                        .setMessage(offer.quantity == 0 ? Messages.getMessage("OfferDetailActivity.tip_opening_app_2nd") : Messages.getMessage("OfferDetailActivity.tip_opening_offer_2nd"))
                        .setTitle(offer.quantity == 0 ? Messages.getMessage("OfferDetailActivity.tip_opening_app") : Messages.getMessage("OfferDetailActivity.tip_opening_offer"))
                        .setPositiveButton(Messages.getMessage("OfferDetailActivity.btn_ok"), this)
                        .create();
                break;
            // Dialog 1 is used for any non-zero offer.count. Its message fills offer.label into
            // the paid-credit text, and its Cancel button just closes it.
            case 1:
                loadingDialog = new AlertDialog.Builder(this)
                        .setMessage(AppUtils.format(Messages.getMessage("OfferDetailActivity.tip_paid_credit"), new Object[]{offer.label}))
                        .setTitle(Messages.getMessage("OfferDetailActivity.alert_title_continue"))
                        .setPositiveButton(Messages.getMessage("OfferDetailActivity.btn_accept"), this)
                        .setNegativeButton(Messages.getMessage("OfferDetailActivity.btn_cancel"), null)
                        .create();
                break;
            // Any other id logs a warning and returns null, so no dialog is shown.
            default:
                PpyOffersLogger.warn(null, "unknown dialog id %d", new Object[]{id});
                loadingDialog = null;
                break;
        }
        return loadingDialog;
    }

    /**
     * Both open-button layouts share this listener. An offer.count of 0 shows the plain confirm
     * dialog; any other value shows the accept/cancel dialog.
     */
    @Override
    public void onClick(View arg0) {
        if (offer.count == 0)
            showDialog(0);
        else
            showDialog(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no config the screen closes at once. The return stops the rest of onCreate from
        // running.
        if (PapayaManager.config == null) {
            finish();
            return;
        }
        // The offer extra is expected to be present; parent falls back to 0 when absent.
        offer = (OfferInfo) getIntent().getSerializableExtra("offer");
        parentType = getIntent().getIntExtra("parent", 0);
        userId = getIntent().getStringExtra("user_id");
        // The cast to Offer is evaluated only for type 3, because && skips the second test when
        // the first is false.
        hasPayoutOptions = (offer.quantity == 3) && !((Offer) offer).getActions().isEmpty();

        LinearLayout layout = new LinearLayout(this);
        layout.setPadding(0, DialogUtils.dpToPx(10), 0, 0);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(titleBar);

        // The title bar holds a 48dp icon loaded from offer.category, then the name in bold 20sp,
        // which takes the remaining width through weight 1.
        FadeImageView imageView = new FadeImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DialogUtils.dpToPx(48), DialogUtils.dpToPx(48)));
        imageView.setImageUrl(offer.category);
        titleBar.addView(imageView);

        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(DialogUtils.dpToPx(10), 0, 0, 0);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(20);
        textView.setText(offer.name);
        titleBar.addView(textView);

        // Right-hand price text. If getPrice() returns "50" and the label is "coins", it shows
        // "50" above "coins". It is removed with GONE when the payout spinner supplies the amounts
        // instead.
        textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(0, 0, DialogUtils.dpToPx(6), 0);
        if (hasPayoutOptions) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(offer.getPrice() + "\n" + offer.label);
        }
        titleBar.addView(textView);

        // Payout layout: the spinner and the open button share one horizontal row, with the
        // spinner stretching through weight 1.
        if (hasPayoutOptions) {
            LinearLayout optionLayout = new LinearLayout(this);
            optionLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layout.addView(optionLayout, layoutParams);

            payoutSpinner = new Spinner(this);
            ArrayAdapter<?> adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, ((Offer) offer).getTargetUrls());
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            payoutSpinner.setAdapter(adapter);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.leftMargin = DialogUtils.dpToPx(10);
            optionLayout.addView(payoutSpinner, layoutParams);

            openButton = new Button(this);
            openButton.setText(Messages.getMessage("button.open"));
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DialogUtils.dpToPx(10);
            layoutParams.rightMargin = DialogUtils.dpToPx(10);
            optionLayout.addView(openButton, layoutParams);
            openButton.setOnClickListener(this);
        } else {
            // Single-button layout: a full-width button with 10dp margins on all sides.
            openButton = new Button(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DialogUtils.dpToPx(10);
            layoutParams.topMargin = DialogUtils.dpToPx(10);
            layoutParams.rightMargin = DialogUtils.dpToPx(10);
            layoutParams.bottomMargin = DialogUtils.dpToPx(10);
            openButton.setLayoutParams(layoutParams);

            // offer.position comes from the list's status field. Positions 0 and -1 get the market
            // text for type 0 and the browser text otherwise.
            if (offer.position == 0 || offer.position == -1) {
                if (offer.quantity == 0) {
                    openButton.setText(Messages.getMessage("OfferDetailActivity.btn_open_in_market"));
                } else {
                    openButton.setText(Messages.getMessage("OfferDetailActivity.btn_open_in_browser"));
                }
                // At position 0 the button is also hidden when offer.message, the key sent to
                // accept_encrypted, is empty. Position -1 keeps it visible either way.
                if (offer.position == 0 && AppUtils.isEmpty(offer.message)) {
                    openButton.setVisibility(View.GONE);
                }
            } else if (offer.position == 1) {
                openButton.setVisibility(View.GONE);
            }
            openButton.setOnClickListener(this);
            layout.addView(openButton);
        }

        // The gift-card row appears only when the list saw a positive giftcard value. It holds an
        // image, offer.subtitle in a single-line box, and a copy button, and a toast announces the
        // award each time the screen is created.
        if (offer.selected) {
            LinearLayout gcLayout = new LinearLayout(this);
            gcLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            gcLayout.setLayoutParams(layoutParams);
            layout.addView(gcLayout);

            ImageView gcImage = new ImageView(this);
            gcImage.setImageDrawable(DialogUtils.loadDrawable("giftcard.png"));
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            gcLayout.addView(gcImage, layoutParams);

            TextView gcText = new TextView(this);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.topMargin = DialogUtils.dpToPx(4);
            layoutParams.bottomMargin = DialogUtils.dpToPx(4);
            gcText.setSingleLine(true);
            gcText.setText(offer.subtitle);
            gcText.setBackgroundResource(android.R.drawable.editbox_background_normal);
            gcText.setTextSize(18);
            gcText.setTextColor(0xFF444444);
            gcText.setGravity(Gravity.CENTER);
            gcLayout.addView(gcText, layoutParams);

            Button btnCopy = new Button(this);
            btnCopy.setText(Messages.getMessage("button.copy"));
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            gcLayout.addView(btnCopy, layoutParams);
            btnCopy.setOnClickListener(new GiftCardCopyListener(this));

            Toast.makeText(this, Messages.getMessage("toast.giftcard.awarded"), Toast.LENGTH_SHORT).show();
        }

        textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DialogUtils.dpToPx(4);
        textView.setLayoutParams(layoutParams);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(Messages.getMessage("OfferDetailActivity.text_description"));
        layout.addView(textView);

        // INVISIBLE rather than GONE keeps the header's space when there is no description.
        if (AppUtils.isEmpty(offer.url))
            textView.setVisibility(View.INVISIBLE);

        // The description is offer.url, which the list fills from its description field. It
        // scrolls inside a ScrollView that takes the remaining height.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        TextView descriptionView = new TextView(this);
        descriptionView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        descriptionView.setText(offer.url);
        scrollView.addView(descriptionView);
        layout.addView(scrollView);

        setContentView(layout);
        // Hint toasts appear only when position is not 1. Type 0 uses count to choose the launch
        // text or the paid-credit text. Type 1, and type 3 unless at position 0, get the finish
        // text; every other case shows none.
        if (offer.position != 1) {
            if (offer.quantity == 0) {
                if (offer.count == 0)
                    Toast.makeText(this, AppUtils.format(Messages.getMessage("OfferDetailActivity.tip_remember_launch"), new Object[]{offer.label}), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, AppUtils.format(Messages.getMessage("OfferDetailActivity.tip_paid_credit"), new Object[]{offer.label}), Toast.LENGTH_SHORT).show();
            } else if (offer.quantity == 1 || (offer.quantity == 3 && offer.position != 0)) {
                Toast.makeText(this, AppUtils.format(Messages.getMessage("OfferDetailActivity.tip_remember_finish"), new Object[]{offer.label}), Toast.LENGTH_SHORT).show();
            }
        }
        // Each creation records a page view and an event whose label joins the name and the
        // description with " : ".
        AnalyticsTracker.trackPageView("offer_click");
        AnalyticsTracker.trackEvent("offer_click", "onclick", offer.name + " : " + offer.url);
    }
}
