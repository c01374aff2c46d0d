/*
 * Robolectric tests for the home screen, the info feed and the wrong-version screen, run against
 * the stub servers that ServerTest exposes as servers. Most tests use three helpers: startHome
 * builds the home activity and waits for its tile grid, titles reads the tile captions in adapter
 * order, and click finds a tile by caption, clicks it and returns the next intent started.
 * Assertions then read that intent's component, action, data or wrapped EXTRA_INTENT, and the info
 * tests drive the store behind InfoManager.getInstance directly. Every check that depends on
 * background work comes after a settleUntil wait on a condition.
 */
package com.dravadex.android.wobble;

import static com.dravadex.android.wobble.TestSupport.awaitStarted;
import static com.dravadex.android.wobble.TestSupport.nextStarted;
import static com.dravadex.android.wobble.TestSupport.settle;
import static com.dravadex.android.wobble.TestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dravadex.android.info.InfoActivity;
import com.dravadex.android.info.model.InfoItem;
import com.dravadex.android.wobble.edit.WobbleEditor;
import com.dravadex.android.wobble2.R;
import com.dravadex.android.wobble.preferences.WobblePreferences;
import com.dravadex.android.wobble.store.StoreActivity;
import com.dravadex.offers.OfferActivity;
import com.dravadex.wobble.library.WobbleLibraryActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.InfoManager;
import unnamed.InfoStore;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    /**
     * Builds a fresh view for every adapter position, passing null as the convert view so no view
     * is reused, and reads its title text. The list keeps the grid's order, which
     * homeTilesOpenTheirScreens compares as a whole.
     */
    private static List<String> titles(HomeActivity home) {
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        ArrayList<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) tile.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * setup() takes the activity through create, start and resume, and the tiles load after that.
     * The helper therefore waits for the loaded flag and a non-empty adapter, then settles once
     * more so work queued by that load has run before a test clicks anything.
     */
    private static HomeActivity startHome() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settleUntil(() -> home.loaded && home.adapter.getCount() > 0);
        settle();
        return home;
    }

    /**
     * The caption must be one of titles(home), because its index is used as the adapter position.
     * The tile is built through the adapter as in titles and then clicked. Whatever nextStarted
     * yields is returned; for the Image tile, which opens a dialog, callers ignore it.
     */
    private static Intent click(HomeActivity home, String title) {
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        int position = titles(home).indexOf(title);
        View tile = grid.getAdapter().getView(position, null, grid);
        tile.performClick();
        return nextStarted();
    }

    @Test
    public void appStartsAtHomeAndResetsAdsOffWithoutCredits() {
        // The launcher query must list HomeActivity first, so it is the screen the app opens on.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);

        WobbleApplication app = (WobbleApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit() writes synchronously, so checkAdsDisabled sees true. The read-back uses true as
        // its default, so the assertion holds only if false was actually stored.
        prefs.edit().putBoolean("disableAdsPref", true).commit();
        app.checkAdsDisabled();
        assertFalse(prefs.getBoolean("disableAdsPref", true));
    }

    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        HomeActivity home = startHome();
        // Compares the whole tile list in order, through its string form, so an extra, missing or
        // moved tile fails here.
        assertEquals("[Library, Image, Info, Earn credits, Preferences, Help]", titles(home).toString());

        assertEquals(WobbleLibraryActivity.class.getName(), click(home, "Library").getComponent().getClassName());
        assertEquals(InfoActivity.class.getName(), click(home, "Info").getComponent().getClassName());
        assertEquals(OfferActivity.class.getName(), click(home, "Earn credits").getComponent().getClassName());
        assertEquals(WobblePreferences.class.getName(), click(home, "Preferences").getComponent().getClassName());
        // Help names no component. It is a chooser whose wrapped intent carries the help address,
        // and only the ending of that address is checked.
        Intent help = click(home, "Help");
        assertEquals(Intent.ACTION_CHOOSER, help.getAction());
        assertTrue(((Intent) help.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString().endsWith("/help/andwobble"));

        // Image opens a list dialog instead of a screen, and its item 0 leads to a chooser around
        // a GET_CONTENT request.
        click(home, "Image");
        AlertDialog imageDialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(imageDialog).clickOnItem(0);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The request code is read from the shadow's record of activities started for a result,
        // separately from the intent nextStarted returned.
        assertEquals(2910, shadowOf(home).getNextStartedActivityForResult().requestCode);

        // A result without data opens nothing; a picked image opens the editor on it.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, null);
        assertNull(nextStarted());
        Uri picked = Uri.parse("file:///sdcard/picked.png");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = nextStarted();
        assertEquals(WobbleEditor.class.getName(), editor.getComponent().getClassName());
        // The editor must receive exactly the Uri the result carried, as its data.
        assertEquals(picked, editor.getData());
    }

    @Test
    public void homeClosedWhileStartingLetsGoOfTheInfoFeed() throws Exception {
        // The start task runs in the background, then the screen closes before its result is in.
        final CountDownLatch started = new CountDownLatch(1);
        // The activity is created inside TestSupport.holdingTasks. The Runnable queued on
        // SERIAL_EXECUTOR goes behind whatever create() queued there, and that executor runs one
        // task at a time. The latch therefore opens only after those earlier tasks have left the
        // executor.
        ActivityController<HomeActivity> controller = TestSupport.holdingTasks(() -> {
            ActivityController<HomeActivity> created = Robolectric.buildActivity(HomeActivity.class).create();
            AsyncTask.SERIAL_EXECUTOR.execute(started::countDown);
            return created;
        });
        // Fails if the executor does not reach the marker task within 30 seconds.
        assertTrue(started.await(30, TimeUnit.SECONDS));
        // The activity is destroyed after create only, with no start or resume.
        controller.destroy();
        // InfoManager keeps listeners private, so the list is read by reflection. The wait
        // succeeds once the destroyed screen's adapter is no longer registered in it.
        final Field listeners = InfoManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        final HomeActivity home = controller.get();
        settleUntil(() -> !((List) listeners.get(InfoManager.getInstance(home))).contains(home.adapter));
    }

    @Test
    public void savedWorldsShowRecentAndLoadTiles() throws Exception {
        // Two saved worlds, the default file and one more file in baseFile, make the home screen
        // add the Recent and Load tiles.
        TestSupport.savedWorld(unnamed.AppPaths.defaultFile, "last");
        TestSupport.savedWorld(new java.io.File(unnamed.AppPaths.baseFile, "mine.wbl"), "mine");
        HomeActivity home = startHome();
        assertTrue(titles(home).containsAll(java.util.Arrays.asList("Recent", "Load")));

        Intent recent = click(home, "Recent");
        assertEquals(WobbleEditor.class.getName(), recent.getComponent().getClassName());
        // Recent opens the editor with no data Uri, unlike the Image path, which passes the picked
        // Uri.
        assertEquals(null, recent.getData());

        Intent load = click(home, "Load");
        assertEquals(StoreActivity.class.getName(), load.getComponent().getClassName());
        // Load is started for a result, and its request code is checked here.
        assertEquals(2902, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void firstRunAddsFirstStepsOnce() throws Exception {
        // Starting home is all that is needed: on a first run the store ends up with exactly one
        // unread item titled First steps.
        startHome();
        InfoStore store = InfoManager.getInstance(RuntimeEnvironment.getApplication()).getStore();
        assertEquals(1, store.getItems().size());
        assertEquals("First steps", ((InfoItem) store.getItems().get(0)).getTitle());
        assertTrue(store.hasUnread());
    }

    @Test
    public void infoFeedSyncKeepsNewItemsAndToastsImportantOnes() throws Exception {
        // Two feed items: a is marked important, and b carries an action link and title. The stub
        // info server returns them on the next sync.
        servers.info.setItems("[{\"id\":\"a\",\"title\":\"Update\",\"message\":\"New version\",\"important\":true,\"date\":1000},"
                + "{\"id\":\"b\",\"title\":\"Tip\",\"message\":\"Shake it\",\"actionUrl\":\"http://www.dravadex.example/tip\",\"actionTitle\":\"More\",\"date\":2000}]");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final InfoManager manager = InfoManager.getInstance(screen);
        manager.checkForUpdates(screen);
        // Waits until both items are stored. By then the request query must have carried the app
        // parameter, and the important item's title must be the latest toast.
        settleUntil(() -> manager.getStore().getItems().size() == 2);
        assertTrue(servers.info.lastQuery.contains("app=andwobble2"));
        assertEquals("Update", ShadowToast.getTextOfLatestToast());

        // The same feed again (304) adds nothing.
        manager.getStore().lastSync = null;
        manager.checkForUpdates(screen);
        settleUntil(() -> manager.getStore().lastSync != null);
        assertEquals(2, manager.getStore().getItems().size());
    }

    @Test
    public void infoScreenMarksReadAndDeletes() throws Exception {
        servers.info.setItems("[{\"id\":\"b\",\"title\":\"Tip\",\"message\":\"Shake it\",\"actionUrl\":\"http://www.dravadex.example/tip\",\"actionTitle\":\"More\"}]");
        ActivityController<InfoActivity> controller = Robolectric.buildActivity(InfoActivity.class).setup();
        final InfoActivity info = controller.get();
        // The list is expected to hold exactly the one feed item; it starts unread.
        settleUntil(() -> info.getListAdapter() != null && info.getListAdapter().getCount() == 1);
        InfoItem item = (InfoItem) info.getListAdapter().getItem(0);
        assertFalse(item.isRead());

        // Clicking the row marks the item read and opens a details dialog showing its message. The
        // dialog's neutral button then opens a chooser around the action link.
        shadowOf(info.getListView()).performItemClick(0);
        settleUntil(item::isRead);
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Shake it", ((TextView) details.findViewById(R.id.tvDetails)).getText().toString());

        details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Intent action = awaitStarted(Intent.ACTION_CHOOSER);
        assertEquals(Uri.parse("http://www.dravadex.example/tip"), ((Intent) action.getParcelableExtra(Intent.EXTRA_INTENT)).getData());

        // The row is opened a second time, and the negative button deletes the item, which empties
        // the list.
        shadowOf(info.getListView()).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settleUntil(() -> info.getListAdapter().getCount() == 0);
    }

    @Test
    public void wrongVersionOffersTheDownload() {
        WrongVersionActivity screen = Robolectric.buildActivity(WrongVersionActivity.class).setup().get();
        // The upgrade button must open download_url in a view intent and also finish the screen.
        screen.findViewById(R.id.upgradeBtn).performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(screen.getString(R.string.download_url)), download.getData());
        assertTrue(screen.isFinishing());
    }
}
