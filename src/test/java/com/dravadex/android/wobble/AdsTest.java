/*
 * Robolectric tests, run against the stub servers that ServerTest provides, for the ad banners on
 * the viewer and library screens and for analytics hits. The banner tests set disableAdsPref and
 * use settleUntil to wait for the banners to empty out. The analytics test drives the tracker's
 * dispatch by hand and reads the hits the stub analytics server recorded.
 */
package com.dravadex.android.wobble;

import static com.dravadex.android.wobble.TestSupport.nextStarted;
import static com.dravadex.android.wobble.TestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dravadex.android.wobble.view.WobbleViewer;
import com.dravadex.android.wobble2.R;
import com.dravadex.offers.OfferActivity;
import com.dravadex.wobble.library.WobbleLibraryActivity;
import com.mobclix.android.sdk.MobclixBrowserActivity;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.mobfox.sdk.MobFoxView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AnalyticsClient;
import unnamed.AdsManager;
import unnamed.AnalyticsService;
import unnamed.BrowserLayout;
import unnamed.ExceptionReporter;
import unnamed.InfoDatabase;
import unnamed.OffersManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends ServerTest {

    /**
     * Returns the first direct child of group that is an instance of type, or null. Grandchildren
     * are not searched.
     */
    private static View childOf(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) return group.getChildAt(i);
        }
        return null;
    }

    @Test
    public void bannersWrapTheScreenUntilAdsAreTurnedOff() throws Exception {
        // The OffersManager instance for the application is obtained before the viewer is built.
        OffersManager.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<WobbleViewer> controller = Robolectric.buildActivity(WobbleViewer.class,
                new Intent(RuntimeEnvironment.getApplication(), WobbleViewer.class)).setup();
        WobbleViewer viewer = controller.get();
        ViewGroup content = (ViewGroup) viewer.findViewById(R.id.content);
        assertNotNull(content.findViewById(R.id.wobbleView));
        assertNotNull(childOf((ViewGroup) viewer.findViewById(R.id.mainAdsContainer), MobFoxView.class));
        final ViewGroup banner = (ViewGroup) viewer.findViewById(R.id.adContainer);
        // The banner fills in asynchronously, so the test polls for the banner view instead of
        // asserting right after setup.
        settleUntil(() -> childOf(banner, MobclixMMABannerXLAdView.class) != null);

        viewer.findViewById(R.id.homeAd).performClick();
        // The home ad button's target is read from the intent the viewer started.
        assertEquals(OfferActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Turned off while away: the banners go on resume.
        controller.pause();
        // commit writes the preference synchronously, before resume runs.
        PreferenceManager.getDefaultSharedPreferences(viewer).edit().putBoolean("disableAdsPref", true).commit();
        controller.resume();
        settleUntil(() -> banner.getChildCount() == 0);
        assertEquals(View.GONE, viewer.findViewById(R.id.homeAd).getVisibility());
        assertEquals(null, childOf((ViewGroup) viewer.findViewById(R.id.mainAdsContainer), MobFoxView.class));
        // Taking the ads away must leave the wobble view in place.
        assertNotNull(content.findViewById(R.id.wobbleView));

        // An ad page's link that no app takes leaves the browser as it is.
        MobclixBrowserActivity browser = Robolectric.buildActivity(MobclixBrowserActivity.class).setup().get();
        // BrowserLayout takes a JSON string carrying the page url, and its first child is the
        // WebView under test.
        WebView page = (WebView) new BrowserLayout(browser, browser, "{\"url\":\"http://ads.example/page\"}").getChildAt(0);
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // assertion passes only if the client returns true without such a start escaping.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nowhere:open"));
        // Turned back off so the rest of the run can start unresolved intents freely.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    public void libraryBannerGoesAtOnceWhenAdsAreTurnedOff() throws Exception {
        WobbleLibraryActivity library = Robolectric.buildActivity(WobbleLibraryActivity.class).setup().get();
        final ViewGroup ads = (ViewGroup) library.findViewById(R.id.adsContainer);
        settleUntil(() -> ads.findViewById(R.id.adContainer) != null
                && childOf((ViewGroup) ads.findViewById(R.id.adContainer), MobclixMMABannerXLAdView.class) != null);
        // Taking the ads out of a container leaves the container where it is, and they go back in.
        AdsManager manager = new AdsManager(library);
        FrameLayout host = new FrameLayout(library);
        FrameLayout box = new FrameLayout(library);
        host.addView(box);
        manager.setContainer(box);
        // Passing null takes the ads out of box, but box keeps its own parent, as the next
        // assertion checks.
        manager.setContainer(null);
        assertEquals(host, box.getParent());
        manager.setContainer(box);
        assertNotNull(box.findViewById(R.id.adContainer));
        // There is no pause or resume here: the running library screen reacts to the preference
        // change by itself.
        PreferenceManager.getDefaultSharedPreferences(library).edit().putBoolean("disableAdsPref", true).commit();
        settleUntil(() -> ((ViewGroup) ads.findViewById(R.id.adContainer)).getChildCount() == 0);
        assertEquals(View.GONE, ads.findViewById(R.id.homeAd).getVisibility());
    }

    @Test
    public void pageViewsEventsAndErrorsAreSentUnlessTurnedOff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Turning analytics off before any screen has started it changes nothing.
        AnalyticsService.createInstance(app).disable();
        // Enabled again before the viewer starts, so the page view below is recorded.
        AnalyticsService.createInstance(app).enable();
        ActivityController<WobbleViewer> controller = Robolectric.buildActivity(WobbleViewer.class,
                new Intent(app, WobbleViewer.class)).setup();
        AnalyticsService analytics = AnalyticsService.createInstance(app);
        // The device id goes out as an MD5 hash in hex.
        assertTrue(InfoDatabase.getHashedDeviceId(app).matches("[0-9a-f]{32}"));
        // The value 3 shows in the hit as "(3", as checked at the end.
        analytics.trackEvent("Test", "shown", "label", 3);
        // The reported exception comes out as an Error event with the exception class as the
        // action and the message in the label.
        ExceptionReporter.report(new IOException("disk full"));
        // An event still in the worker's hands when analytics is turned off is dropped: dispatch
        // as the tracker's timer does until these have gone out.
        settleUntil(() -> sent("Exceptionhandler (disk full)"));
        analytics.disable();
        // Sent while analytics is off, so no hit may contain "hidden".
        analytics.trackEvent("Test", "hidden");
        analytics.enable();
        analytics.trackEvent("Test", "again");
        // An event sent without a value shows up with (0).
        settleUntil(() -> sent("event Test*again(0)"));
        controller.pause().stop().destroy();

        String hits = servers.analytics.hits.toString();
        // The page path is a slash followed by the activity's full class name.
        assertTrue(hits, hits.contains("page /" + WobbleViewer.class.getName()));
        assertTrue(hits, hits.contains("event Test*shown*label(3"));
        assertTrue(hits, hits.contains("event Error*java.io.IOException*Exceptionhandler (disk full)"));
        assertFalse(hits, hits.contains("hidden"));
    }

    /**
     * Dispatches pending hits and then checks what the stub server recorded, so as a settleUntil
     * condition it also drives the sending.
     */
    private boolean sent(String hit) {
        AnalyticsClient.getInstance().dispatch();
        return servers.analytics.hits.toString().contains(hit);
    }
}
