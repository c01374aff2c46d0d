/*
 * Tests the credits manager, the earn-credits screen, the offer wall lists and the purchase gates
 * in the preferences, all against the stub servers. offersWith sets the credit server's balance
 * and blocks until OffersManager has loaded it, so each test starts from a known count. The offer
 * wall test adds a route for its own host: wallReply, swapped between steps, is the body for every
 * call, a null wallReply makes the route answer 500, and paths under /sr get the fixed SR_PAGE
 * XML. rowText and texts read a row by walking its views, so assertions compare the text a user
 * would see.
 */
package com.dravadex.android.wobble;

import static com.dravadex.android.wobble.TestSupport.nextStarted;
import static com.dravadex.android.wobble.TestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dravadex.android.wobble.preferences.WobblePreferences;
import com.dravadex.android.wobble2.R;
import com.dravadex.offers.OfferActivity;
import com.jalvedex.offer.OfferDetailActivity;
import com.jalvedex.offer.OfferListActivity;
import com.jalvedex.offer.OfferMainActivity;
import com.jalvedex.offer.OfferReferralReceiver;
import com.jalvedex.offer.SROfferListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

import unnamed.CreditsListener;
import unnamed.DialogUtils;
import unnamed.ImageCache;
import unnamed.OfferInfo;
import unnamed.OffersManager;
import unnamed.PapayaManager;

@RunWith(RobolectricTestRunner.class)
public class OffersTest extends ServerTest {
    /** The test's offer-wall server: wallReply answers the SDK's calls, and /sr serves an XML page. */
    private volatile String wallReply;

    /**
     * Of its three offers only the last two are expected as rows; Harbour Hop brings a description
     * and Kite Karts a short_description, and both are read as row text.
     */
    private static final String SR_PAGE = "<offers n_pages=\"1\" problems_page=\"http://offerwall.dravadex.example/problems\">"
            + "<offer><id>6</id><name>Too small</name><payout>1</payout><url>http://offerwall.dravadex.example/go</url>"
            + "<short_description>Not this one</short_description></offer>"
            + "<offer><id>7</id><name>Harbour Hop</name><payout>30</payout><url>http://offerwall.dravadex.example/go</url>"
            + "<description>A ferry puzzle</description></offer>"
            + "<offer><id>8</id><name>Kite Karts</name><payout>40</payout><url>http://offerwall.dravadex.example/go</url>"
            + "<short_description>A kite race</short_description></offer></offers>";

    /** The texts of a list's row, in order, joined by " | ". */
    private static String rowText(ListView list, int position) {
        // texts puts " | " before every text, so substring(3) drops the leading separator; e.g.
        // views reading A and B give " | A | B", returned as "A | B".
        return texts(list.getAdapter().getView(position, null, list)).substring(3);
    }

    private static String texts(View view) {
        // A view's own text comes before its children's, depth first, so the order follows the
        // layout tree.
        String text = view instanceof TextView ? " | " + ((TextView) view).getText() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) text += texts(((ViewGroup) view).getChildAt(i));
        return text;
    }

    /** Shows an offer list of the given type, once the server has answered, and returns its list. */
    private ListView offerList(int type) throws Exception {
        OfferListActivity list = Robolectric.buildActivity(OfferListActivity.class,
                new Intent().putExtra("type", type).putExtra("user_id", "me")).setup().get();
        // The list screen's content is reached as the first child of the first child, and its
        // third child is taken as the list; that container becomes visible once loading finishes,
        // which is what the wait checks.
        final ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        settleUntil(() -> content.getVisibility() == View.VISIBLE);
        return (ListView) content.getChildAt(2);
    }

    private OffersManager offersWith(int credits) throws Exception {
        // The stub balance is set before the refresh so the value the manager loads is the one
        // asserted below.
        servers.credits.setCredits(credits);
        final OffersManager offers = OffersManager.getInstance(RuntimeEnvironment.getApplication());
        offers.refreshCredits();
        // The refresh that the first use queued and this one run in turn on the manager's
        // executor: a task queued behind them runs once both have landed.
        java.lang.reflect.Field executor = OffersManager.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((java.util.concurrent.ExecutorService) executor.get(offers)).submit(() -> { }).get();
        assertEquals(credits, offers.getCredits());
        return offers;
    }

    @Test
    public void creditsComeFromTheServerAndAreSpentAndClaimed() throws Exception {
        // Each change is recorded as "old>now", e.g. spending 2 of 5 adds "5>3".
        final List<String> heard = new ArrayList<String>();
        OffersManager offers = offersWith(5);
        offers.addCreditsListener(new CreditsListener() {
            public void onCreditsChanged(int old, int now) {
                heard.add(old + ">" + now);
            }

            public void onCreditsUnlimited() {
            }
        });
        assertTrue(offers.hasCredits(5));
        assertFalse(offers.hasCredits(6));
        assertFalse(offers.hasUnlimitedCredits());

        // spendCredits returns the balance left: 5 - 2 = 3.
        assertEquals(3, offers.spendCredits(2, null));
        assertEquals("[5>3]", heard.toString());

        // A daily reward costs a credit once a day; a yearly one once a year.
        assertTrue(offers.claimDailyReward("ads-disabled", null));
        assertTrue(offers.claimDailyReward("ads-disabled", null));
        assertTrue(offers.claimYearlyReward("DISABLE_ANALYTICS", null));
        // 3 credits, minus 1 for the daily reward (its second claim that day is free) and 1 for
        // the yearly one, leaves 1.
        assertEquals(1, offers.getCredits());
        assertTrue(offers.getLastClaimTime("ads-disabled") > 0);

        // Three downloads a day are free.
        assertEquals(3, offers.getRemainingQuota("wbl-downloads"));
        assertTrue(offers.claimDailyQuota("wbl-downloads", null));
        assertEquals(2, offers.getRemainingQuota("wbl-downloads"));

        // The server refuses spending and codes; its answer on reload is what counts.
        assertFalse(offers.redeemCode("GIFT"));
        // The server still holds 5, so the reload replaces the local balance of 1 with 5.
        offers.refreshCredits();
        settleUntil(() -> offers.getCredits() == 5);
    }

    @Test
    public void earnCreditsScreenShowsBalanceRefreshesAndOpensWalls() throws Exception {
        // The screen's first shown balance is therefore 2.
        offersWith(2);
        final OfferActivity screen = Robolectric.buildActivity(OfferActivity.class).setup().get();
        final TextView credits = (TextView) screen.findViewById(R.id.tvCredits);
        settleUntil(() -> "2".equals(credits.getText().toString()));

        // The refresh button has to fetch the new stub balance of 7 before the text changes.
        servers.credits.setCredits(7);
        screen.findViewById(R.id.refreshBtn).performClick();
        settleUntil(() -> "7".equals(credits.getText().toString()));

        // mdotmBtn opens a chooser, checked only by its action.
        screen.findViewById(R.id.mdotmBtn).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        // The offer wall opens once its config, which the screen fetches in the background, is in.
        settleUntil(() -> PapayaManager.config != null);
        // papayaBtn is clicked only after the config is in, and then starts OfferMainActivity.
        screen.findViewById(R.id.papayaBtn).performClick();
        assertEquals(OfferMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The tapjoyBtn click is made without checking what it starts; btnOk then finishes the
        // screen.
        screen.findViewById(R.id.tapjoyBtn).performClick();
        screen.findViewById(R.id.btnOk).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offerWallsShowWhatTheirServerReturns() throws Exception {
        // Every request to this host lands here: a path starting with /sr gets SR_PAGE as XML, any
        // other path gets wallReply as JSON, and a null wallReply gives an empty 500.
        servers.route("offerwall.dravadex.example", exchange -> {
            boolean page = exchange.getRequestURI().getPath().startsWith("/sr");
            if (wallReply == null) StubServers.reply(exchange, 500, "text/plain", new byte[0]);
            else StubServers.reply(exchange, 200, page ? "text/xml" : "application/json", (page ? SR_PAGE : wallReply).getBytes("UTF-8"));
        });
        // One app offer, on page 0 of a total of 2 pages.
        wallReply = "{\"status\":1,\"type\":0,\"page\":0,\"total_page\":2,\"currency\":\"credits\","
                + "\"offers\":[{\"name\":\"Harbour Hop\",\"brief\":\"A ferry puzzle\",\"bonus\":\"25\"}]}";
        // Opening OfferActivity is what fetches PapayaManager.config, which the offer wall screens
        // need.
        Robolectric.buildActivity(OfferActivity.class).setup();
        settleUntil(() -> PapayaManager.config != null);
        OfferMainActivity main = Robolectric.buildActivity(OfferMainActivity.class,
                new Intent().putExtra("user_id", "me")).setup().get();
        TabHost tabs = main.getTabHost();
        // Only the first and last tab tags are checked.
        assertNotNull(shadowOf(tabs).getSpecByTag("tab1"));
        assertNotNull(shadowOf(tabs).getSpecByTag("tab4"));

        // The app list: its offer, then a "more" row while page 2 remains.
        ListView apps = offerList(0);
        // Two rows: the one offer plus a "More" row, since this is page 0 and total_page is 2.
        assertEquals(2, apps.getAdapter().getCount());
        assertEquals("Harbour Hop | A ferry puzzle | 25", rowText(apps, 0));
        assertEquals("More", rowText(apps, 1));
        // After a good load no dialog may be showing, though an older dismissed one may still be
        // the latest.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The status list shows each offer's status word; a reply without a currency gives an
        // empty one.
        wallReply = "{\"status\":1,\"type\":2,\"page\":0,\"total_page\":1,\"offers\":[{\"name\":\"Kite Karts\",\"brief\":\"A kite race\",\"status\":1}]}";
        ListView status = offerList(2);
        // A status of 1 is shown as "Completed".
        assertEquals("Kite Karts | A kite race | Completed", rowText(status, 0));
        shadowOf(status).performItemClick(0);
        // The intent from the row click carries the OfferInfo, whose label is empty because this
        // reply has no currency field.
        assertEquals("", ((OfferInfo) nextStarted().getSerializableExtra("offer")).label);

        // A server error shows as a failed load.
        wallReply = null;
        Robolectric.buildActivity(OfferListActivity.class, new Intent().putExtra("type", 0)).setup();
        // The wait asks for a showing dialog, because an older dismissed one may still be the
        // latest.
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Could not load the apps", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The SR list reads its config, then its XML page from the config's url.
        wallReply = "{\"status\":1,\"currency\":\"credits\",\"url\":\"http://offerwall.dravadex.example/sr/page\"}";
        final SROfferListActivity sr = Robolectric.buildActivity(SROfferListActivity.class,
                new Intent().putExtra("user_id", "me")).setup().get();
        // adapter, config, listLayout and actionButton are read straight from the activity's
        // fields.
        settleUntil(() -> sr.adapter.getCount() == 2);
        assertEquals("credits", sr.config.value);
        // The list is the fourth child of listLayout.
        ListView srList = (ListView) ((ViewGroup) sr.listLayout).getChildAt(3);
        assertEquals("Harbour Hop | A ferry puzzle", rowText(srList, 0));
        assertEquals("Kite Karts | A kite race", rowText(srList, 1));
        // Clicking position 1 must open Kite Karts, the second row, not the second offer in the
        // XML.
        shadowOf(srList).performItemClick(1);
        Intent opened = nextStarted();
        assertEquals(OfferDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Kite Karts", ((OfferInfo) opened.getSerializableExtra("offer")).name);
        // With no app for the problems page, the user is told.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        sr.actionButton.performClick();
        assertEquals("Could not open the link", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // An offer with quantity 0 still gets a detail screen that stays open.
        OfferInfo offer = new OfferInfo();
        offer.name = "Try an app";
        offer.quantity = 0;
        OfferDetailActivity detail = Robolectric.buildActivity(OfferDetailActivity.class,
                new Intent().putExtra("offer", offer).putExtra("user_id", "me")).setup().get();
        assertFalse(detail.isFinishing());

        Context app = RuntimeEnvironment.getApplication();
        // A referrer broadcast without the extra must be handled; the second one's URL-encoded
        // value is stored decoded, "%3D" becoming "=".
        new OfferReferralReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER"));
        new OfferReferralReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "campaign%3Dwobble"));
        assertEquals("campaign=wobble", app.getSharedPreferences("offer_preferences", Context.MODE_PRIVATE).getString("referrer", null));

        // Icons are scaled once by the screen density, and an icon loaded again counts once in
        // the cache, so it stays there.
        float density = PapayaManager.density;
        PapayaManager.density = 2f;
        BitmapDrawable icon = (BitmapDrawable) DialogUtils.loadDrawable("status.png");
        // With density 2 the intrinsic width is twice that of an unscaled drawable of the same
        // bitmap, e.g. 20 against 10.
        assertEquals(new BitmapDrawable(icon.getBitmap()).getIntrinsicWidth() * 2, icon.getIntrinsicWidth());
        // PapayaManager.density is static, so it is put back for later tests.
        PapayaManager.density = density;
        String iconUrl = "http://offerwall.dravadex.example/icon";
        // The same url is put five times over.
        for (int i = 0; i < 5; i++) {
            ImageCache.getInstance().putBitmap(iconUrl, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        }
        assertNull(ImageCache.getInstance().loadImage((request, result) -> { }, iconUrl));
    }

    @Test
    public void orderNumberAndPurchaseGates() throws Exception {
        // One credit, enough for the ads gate below to pass once.
        offersWith(1);
        final WobblePreferences prefs = Robolectric.buildActivity(WobblePreferences.class).setup().get();
        // With a credit, turning ads off is allowed and costs it.
        CheckBoxPreference ads = (CheckBoxPreference) prefs.findPreference("disableAdsPref");
        // The listener is called directly, as a checkbox tick would; true means the change is
        // accepted, and the credit is spent.
        assertTrue(ads.getOnPreferenceChangeListener().onPreferenceChange(ads, true));
        assertEquals(0, WobblePreferences.getBilling(prefs).getCredits());

        // An order number the server does not know is refused.
        prefs.showDialog(1);
        AlertDialog order = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) order.findViewById(R.id.etOrderNumber)).setText("12345");
        order.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refusal shows only as a toast after the server answers, so the test waits for its
        // text.
        settleUntil(() -> "The order number is not registered".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(WobblePreferences.getBilling(prefs).hasUnlimitedCredits());
    }
}
