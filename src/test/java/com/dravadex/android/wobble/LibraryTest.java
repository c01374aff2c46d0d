/*
 * Robolectric tests for the library screen, run against the stub library server that ServerTest
 * exposes as servers.library. Each test first fills that server through addFiles or addFile, then
 * opens WobbleLibraryActivity and waits through shownList until a page's list has rows. Tests then
 * click rows, buttons and menu items and wait with settleUntil for the screen or the server to
 * change. They check both sides: the activity's views, and the StoredFile records and requests
 * kept by the server. Several tests recreate the activity inside TestSupport.holdingTasks and
 * check that it comes back with the same state, shown once.
 */
package com.dravadex.android.wobble;

import static com.dravadex.android.wobble.TestSupport.nextStarted;
import static com.dravadex.android.wobble.TestSupport.settleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravadex.android.wobble.view.WobbleViewer;
import com.dravadex.android.wobble2.R;
import com.dravadex.storage.StorageProtos.Request;
import com.dravadex.wobble.library.LibraryPreferences;
import com.dravadex.wobble.library.WobbleLibraryActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LibraryServer;
import stubs.StubServers;
import unnamed.AppPaths;
import unnamed.EntryListAdapter;
import unnamed.FileEntry;
import unnamed.ItemDatabase;
import unnamed.Tag;

/**
 * Runs with Robolectric's native graphics, so drawing into bitmaps produces real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest extends ServerTest {

    /**
     * Adds count files that share one rating and three bytes of content. Tags cycle over three
     * names, so a count of 5 gives tag0, tag1, tag2, tag0, tag1.
     */
    private void addFiles(int count, int contentRating) throws Exception {
        for (int i = 0; i < count; i++) {
            servers.library.addFile("File " + i, "tag" + (i % 3), contentRating, new byte[]{1, 2, 3});
        }
    }

    /** The list of the page in view. */
    private static ListView shownList(WobbleLibraryActivity library) {
        // Pages are children of the pager. The first child whose list uses EntryListAdapter and
        // has rows is taken, and null is returned while none has rows; open() waits on that.
        ViewPager pager = (ViewPager) library.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(android.R.id.list);
            if (list != null && list.getAdapter() instanceof EntryListAdapter && list.getAdapter().getCount() > 0) return list;
        }
        return null;
    }

    /**
     * The wait succeeds only if the server holds at least one file that the current content rating
     * lets through.
     */
    private static WobbleLibraryActivity open() throws Exception {
        final WobbleLibraryActivity library = Robolectric.buildActivity(WobbleLibraryActivity.class).setup().get();
        settleUntil(() -> shownList(library) != null);
        return library;
    }

    @Test
    public void browsesFourListsPagingIn25s() throws Exception {
        // 30 files at 25 rows per page: the first load shows 25, and the next page holds the other
        // 5.
        addFiles(30, 1);
        WobbleLibraryActivity library = open();
        ViewPager pager = (ViewPager) library.findViewById(R.id.pager);
        // The pager holds four lists, and the fourth (index 3) is titled Top rated.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Top rated", pager.getAdapter().getPageTitle(3).toString());
        final ListAdapter list = shownList(library).getAdapter();
        assertEquals(25, list.getCount());
        // Asking for a row near the end loads the next page.
        list.getItem(20);
        // 25 + 5 = 30 once the second page has been appended to the same adapter.
        settleUntil(() -> list.getCount() == 30);
    }

    @Test
    public void networkErrorOffersRetry() throws Exception {
        addFiles(3, 1);
        // Every library request first gets a 500 reply, so the list cannot load and the error view
        // shows.
        servers.route("library.example", exchange -> StubServers.reply(exchange, 500, "text/plain", "down".getBytes()));
        final WobbleLibraryActivity library = Robolectric.buildActivity(WobbleLibraryActivity.class).setup().get();
        settleUntil(() -> library.networkErrorView.getVisibility() == View.VISIBLE);
        // With the real handler restored, menu item 1 reloads. The list then fills with the 3
        // files and the error view hides again.
        servers.route("library.example", servers.library);
        library.onOptionsItemSelected(new RoboMenuItem(1));
        settleUntil(() -> shownList(library) != null && shownList(library).getAdapter().getCount() == 3);
        settleUntil(() -> library.networkErrorView.getVisibility() == View.GONE);
    }

    @Test
    public void contentRatingFiltersListsAndMatureIsRefused() throws Exception {
        // Ratings 1, 2 and 3 get 2, 3 and 4 files. A limit of 1 therefore shows 2 rows, and a
        // limit of 2 shows 2 + 3 = 5.
        addFiles(2, 1);
        addFiles(3, 2);
        addFiles(4, 3);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("contentRatingPref", "1").commit();
        WobbleLibraryActivity library = open();
        assertEquals(2, shownList(library).getAdapter().getCount());

        LibraryPreferences prefs = Robolectric.buildActivity(LibraryPreferences.class).setup().get();
        ListPreference rating = (ListPreference) prefs.findPreference("contentRatingPref");
        // The change listener refuses 3 and shows a toast. For 2 it only answers true, so setValue
        // is what stores the value and makes the open library reload.
        assertFalse(rating.getOnPreferenceChangeListener().onPreferenceChange(rating, "3"));
        assertEquals("Mature content is not allowed", ShadowToast.getTextOfLatestToast());
        assertTrue(rating.getOnPreferenceChangeListener().onPreferenceChange(rating, "2"));
        rating.setValue("2");
        settleUntil(() -> shownList(library) != null && shownList(library).getAdapter().getCount() == 5);
    }

    private static WobbleLibraryActivity openDetails(WobbleLibraryActivity library, int position) throws Exception {
        // Clicks the row at the given position in the shown list's order, then waits until the
        // details panel exists and is visible.
        shadowOf(shownList(library)).performItemClick(position);
        settleUntil(() -> library.findViewById(R.id.detailsPanel) != null
                && library.findViewById(R.id.detailsPanel).getVisibility() == View.VISIBLE);
        return library;
    }

    @Test
    public void detailsShowTheFileAndOpenShareAndQr() throws Exception {
        // One 2048-byte file, so the size text is expected to contain a 2.
        servers.library.addFile("A blue pond", "water", 1, new byte[2048]);
        // Turned while the entry still loads: the details show once it is in.
        ActivityController<WobbleLibraryActivity> controller = Robolectric.buildActivity(WobbleLibraryActivity.class).setup();
        settleUntil(() -> shownList(controller.get()) != null);
        // The row click and the recreate both happen inside holdingTasks. The details are
        // therefore requested by one activity instance and must appear on the next.
        TestSupport.holdingTasks(() -> {
            shadowOf(shownList(controller.get())).performItemClick(0);
            return controller.recreate();
        });
        // controller.get() now returns the recreated activity, so all views are read from it and
        // not from the first instance.
        final WobbleLibraryActivity library = controller.get();
        settleUntil(() -> library.findViewById(R.id.detailsPanel) != null
                && library.findViewById(R.id.detailsPanel).getVisibility() == View.VISIBLE);
        assertEquals("water", ((TextView) library.findViewById(R.id.tvTag)).getText().toString());
        assertEquals("A blue pond", ((TextView) library.findViewById(R.id.tvComment)).getText().toString());
        assertTrue(((TextView) library.findViewById(R.id.tvFileSize)).getText().toString().contains("2"));

        // The download button opens the file's URL in WobbleViewer. Menu items 10 and 11 then
        // share that URL as text in a chooser and open a URL containing cht=qr.
        library.findViewById(R.id.downloadBtn).performClick();
        Intent download = nextStarted();
        assertEquals(WobbleViewer.class.getName(), download.getComponent().getClassName());
        assertEquals(Uri.parse("http://files.imagestore.example/files/1/file.wbl"), download.getData());

        shadowOf(library).clickMenuItem(10);
        Intent share = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("http://files.imagestore.example/files/1/file.wbl", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(library).clickMenuItem(11);
        assertTrue(nextStarted().getDataString().contains("cht=qr"));
    }

    @Test
    public void ratingGoesToTheServerAndComesBack() throws Exception {
        servers.library.addFile("Rate me", "fun", 1, new byte[10]);
        final WobbleLibraryActivity library = openDetails(open(), 0);
        // The dialog's content may not exist right after the click, so the wait also requires a
        // RatingBar somewhere in its window.
        library.findViewById(R.id.ratingContainer).performClick();
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && findRatingBar(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RatingBar stars = findRatingBar(dialog.getWindow().getDecorView());
        stars.setRating(4);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server's file 1 must record exactly one rating, summing to 4, and the bar in the
        // details panel must then show 4 as well.
        settleUntil(() -> servers.library.file(1).ratingCount == 1);
        assertEquals(4f, servers.library.file(1).ratingSum, 0f);
        settleUntil(() -> ((RatingBar) library.findViewById(R.id.ratingBar)).getRating() == 4f);
    }

    private static RatingBar findRatingBar(View view) {
        // Depth-first search that returns the first RatingBar in child order, or null when the
        // tree has none.
        if (view instanceof RatingBar) return (RatingBar) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RatingBar found = findRatingBar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void reportedFileDisappearsAndStaysHidden() throws Exception {
        servers.library.addFile("Keep", "fun", 1, new byte[10]);
        servers.library.addFile("Report me", "fun", 1, new byte[10]);
        final WobbleLibraryActivity library = open();
        final ListAdapter list = shownList(library).getAdapter();
        // The test does not assume a row order, so the row to report is picked by its description.
        int reported = ((FileEntry) list.getItem(0)).description.equals("Report me") ? 0 : 1;
        openDetails(library, reported);
        library.findViewById(R.id.abuseBtn).performClick();
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The report button must be disabled right after the choice, before any settling. The
        // server then hides file 2, the second file added, and the list drops to one row.
        assertFalse(library.findViewById(R.id.abuseBtn).isEnabled());
        settleUntil(() -> servers.library.file(2).hidden);
        settleUntil(() -> shownList(library) != null && shownList(library).getAdapter().getCount() == 1);

        // A fresh library instance still lists only Keep, so the hidden file stays out of later
        // loads.
        WobbleLibraryActivity again = open();
        assertEquals(1, shownList(again).getAdapter().getCount());
        assertEquals("Keep", ((FileEntry) shownList(again).getAdapter().getItem(0)).description);
    }

    @Test
    public void uploadsASharedWorldAndShowsItsDetails() throws Exception {
        File file = new File(AppPaths.baseFile, "Upload.wbl");
        TestSupport.savedWorld(file, "Upload");
        // A SEND intent addressed to the library activity, with the saved world as its stream and
        // My upload as its title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/andwobble")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)).putExtra(Intent.EXTRA_TITLE, "My upload");
        send.setClassName(RuntimeEnvironment.getApplication(), WobbleLibraryActivity.class.getName());
        // Turned while the form is still prepared: one form and one banner, filled once ready.
        ActivityController<WobbleLibraryActivity> controller = TestSupport.holdingTasks(
                () -> Robolectric.buildActivity(WobbleLibraryActivity.class, send).setup().recreate());
        final WobbleLibraryActivity form = controller.get();
        settleUntil(() -> form.findViewById(R.id.uploadPanel) != null
                && form.findViewById(R.id.uploadPanel).getVisibility() == View.VISIBLE);
        // Exactly one child in content and one in adsContainer: the recreate did not add a second
        // form or banner.
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.content)).getChildCount());
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.adsContainer)).getChildCount());
        // The tag list, turned while open, still lists the tags.
        form.findViewById(R.id.tagBtn).performClick();
        controller.recreate();
        final WobbleLibraryActivity library = controller.get();
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() > 0);
        // The title extra is what fills the comment field.
        assertEquals("My upload", ((EditText) library.findViewById(R.id.etComment)).getText().toString());
        ((EditText) library.findViewById(R.id.acTag)).setText("garden");
        ((CheckBox) library.findViewById(R.id.cbPublic)).setChecked(true);
        ((Spinner) library.findViewById(R.id.spContentRating)).setSelection(1);
        // The upload uses the tag, public flag and rating chosen just above; once it finishes, the
        // details of the new file show.
        library.findViewById(R.id.uploadBtn).performClick();

        settleUntil(() -> library.findViewById(R.id.detailsPanel) != null
                && library.findViewById(R.id.detailsPanel).getVisibility() == View.VISIBLE);
        // The first stored file must be published and tagged garden, with the world's exact bytes
        // and a non-empty preview and thumbnail.
        LibraryServer.StoredFile stored = servers.library.file(1);
        assertTrue(stored.published);
        assertEquals("garden", stored.tag);
        assertArrayEquals(Files.readAllBytes(file.toPath()), servers.library.contents("/files/1/file.wbl"));
        assertTrue(servers.library.contents("/files/1/preview.png").length > 0);
        assertTrue(servers.library.contents("/files/1/thumb.png").length > 0);
        boolean published = false;
        // At least one request of type PUBLISH_FILE must have reached the server.
        for (Request request : servers.library.requests) published |= request.getType() == Request.Type.PUBLISH_FILE;
        assertTrue(published);
        assertEquals("My upload", ((TextView) library.findViewById(R.id.tvComment)).getText().toString());

        // The form's tag list offers the most used names first.
        ItemDatabase store = new ItemDatabase(library);
        for (int i = 0; i < 12; i++) {
            Tag tag = new Tag();
            tag.remoteId = 100L + i;
            tag.name = i < 2 ? "popular" : "rare " + i;
            FileEntry entry = new FileEntry();
            entry.tags = new ArrayList<Tag>();
            entry.tags.add(tag);
            store.insertItem(entry);
        }
        assertEquals("popular", store.getTopTags()[0]);
    }
}
