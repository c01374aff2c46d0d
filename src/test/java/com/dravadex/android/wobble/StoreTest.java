/*
 * Tests the store screen's loading, saving, overwriting and removing of world files, sharing a
 * world, the home-screen widget, the wallpaper credit gate, the preference screen's gates and the
 * download cache. Worlds are real .wbl files under AppPaths.baseFile written by
 * TestSupport.savedWorld, so counting .wbl files in that directory checks what the store did.
 * Gallery rows are read through tile, which asks the adapter for a fresh row view, and intent
 * extras use the EXTRA prefix. Native graphics mode is set so bitmaps, such as the widget image,
 * are drawn with real pixel sizes.
 */
package com.dravadex.android.wobble;

import static com.dravadex.android.wobble.TestSupport.awaitStarted;
import static com.dravadex.android.wobble.TestSupport.nextStarted;
import static com.dravadex.android.wobble.TestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravadex.android.licence.LicenceActivity;
import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble.preferences.WobblePreferences;
import com.dravadex.android.wobble.store.StoreActivity;
import com.dravadex.android.wobble.widget.WobbleWidgetProvider;
import com.dravadex.android.wobble2.R;
import com.dravadex.offers.OfferActivity;
import com.dravadex.wobble.library.LibraryPreferences;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AnalyticsService;
import unnamed.AppActions;
import unnamed.AppPaths;
import unnamed.CacheEntry;
import unnamed.CacheManager;
import unnamed.OffersManager;
import unnamed.WallpaperHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest extends ServerTest {
    /**
     * Prefix for intent extra keys, e.g. EXTRA + "WORLD_NAME_EXTRA".
     */
    private static final String EXTRA = "com.dravadex.android.wobble2.";



    /**
     * Writes a world called name to name.wbl under baseFile and returns that file; e.g. "Old"
     * gives Old.wbl.
     */
    private static File saved(String name) throws Exception {
        File file = new File(AppPaths.baseFile, name + ".wbl");
        TestSupport.savedWorld(file, name);
        return file;
    }

    /**
     * Builds a new row view for the position on each call, so clicks act on a view bound to that
     * position.
     */
    private static View tile(StoreActivity store, int position) {
        ListView gallery = (ListView) store.findViewById(R.id.gallery);
        return gallery.getAdapter().getView(position, null, gallery);
    }

    @Test
    public void storeLoadsAPickedWorld() throws Exception {
        File file = saved("Loadme");
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        View tile = tile(store, 0);
        assertEquals("Loadme", ((android.widget.TextView) tile.findViewById(R.id.tvName)).getText().toString());
        // Opened with no SAVE_ONLY extra, a tile hides its save button.
        assertEquals(View.GONE, tile.findViewById(R.id.saveBtn).getVisibility());
        tile.findViewById(R.id.loadBtn).performClick();
        // Loading returns RESULT_OK with the picked file's URI as data.
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        assertEquals(Uri.fromFile(file), shadowOf(store).getResultIntent().getData());
    }

    @Test
    public void storeSavesUnderANameOverwritesAndRemoves() throws Exception {
        File old = saved("Old");
        WobbleWorld world = new WobbleWorld();
        // The source world is a second saved file, so two worlds exist before any save.
        world.sourceUri = Uri.fromFile(saved("Source"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("SAVE_ONLY", true).putExtra(EXTRA + "WOBBLE_WORLD_EXTRA", world)
                .putExtra(EXTRA + "WORLD_NAME_EXTRA", "Fresh");
        final StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        // Empty slots first and last, the saved worlds between.
        ListView gallery = (ListView) store.findViewById(R.id.gallery);
        // Four rows: the two saved worlds, Old and Source, plus an empty slot first and last.
        assertEquals(4, gallery.getAdapter().getCount());
        // Position 0 is an empty slot, so saving there writes a new file.
        tile(store, 0).findViewById(R.id.saveBtn).performClick();
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) name.findViewById(R.id.nameBox)).setText("Fresh world");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settleUntil(store::isFinishing);
        assertEquals("Saved Fresh world", ShadowToast.getTextOfLatestToast());
        // Old, Source and the new world make 3 files.
        assertEquals(3, AppPaths.baseFile.list((dir, n) -> n.endsWith(".wbl")).length);

        // Overwriting a picked entry keeps one file for it, under the new name, also when the
        // name dialog was opened for another entry first.
        final StoreActivity again = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        // before holds the file count at this point, 3.
        int before = AppPaths.baseFile.list((dir, n) -> n.endsWith(".wbl")).length;
        tile(again, 0).findViewById(R.id.saveBtn).performClick();
        // A name dialog is opened for slot 0 and cancelled first, so the overwrite below must act
        // on the Old tile and not on slot 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        View oldTile = null;
        // Saved worlds sit between the empty slots, at positions 1 to before.
        for (int i = 1; i < 1 + before; i++) {
            View t = tile(again, i);
            if ("Old".equals(((android.widget.TextView) t.findViewById(R.id.tvName)).getText().toString())) oldTile = t;
        }
        oldTile.findViewById(R.id.saveBtn).performClick();
        AlertDialog overwrite = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) overwrite.findViewById(R.id.nameBox)).setText("Renamed");
        overwrite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settleUntil(again::isFinishing);
        // The old file is gone and the count is unchanged, so the rename replaced the file rather
        // than adding one.
        assertFalse(old.exists());
        assertEquals(before, AppPaths.baseFile.list((dir, n) -> n.endsWith(".wbl")).length);

        // The action dialog of a tile removes it.
        StoreActivity third = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        // Clicking the tile's LazyImageView opens its action dialog.
        findImage(tile(third, 1)).performClick();
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = actions.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by text, so the check does not depend on their order.
            if ("Remove".equals(items.getAdapter().getItem(i).toString())) shadowOf(actions).clickOnItem(i);
        }
        // Removing one world leaves one file fewer.
        assertEquals(before - 1, AppPaths.baseFile.list((dir, n) -> n.endsWith(".wbl")).length);
    }

    /**
     * Searches depth first and returns the first LazyImageView, or null when the tree has none.
     */
    private static View findImage(View view) {
        if (view instanceof com.dravadex.android.widget.LazyImageView) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findImage(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void shareSendsACopyOfTheWorld() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cache is given the activity before the export, as in the cache test below.
        CacheManager.getInstance(activity).contextCreated(activity);
        WobbleWorld world = TestSupport.savedWorld(new File(AppPaths.baseFile, "Shared.wbl"), "Shared");
        AppActions.exportWorld(activity, world);
        // awaitStarted waits for the chooser; the intent it wraps is the actual send.
        Intent send = awaitStarted(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/andwobble", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must point to a non-empty .wbl file.
        assertTrue(stream.getPath().endsWith(".wbl"));
        assertTrue(new File(stream.getPath()).length() > 0);
    }

    /**
     * Returns null while the widget has no view yet, so the wait below can keep polling.
     */
    private static ImageView widgetImage(ShadowAppWidgetManager widgets, int id) {
        View view = widgets.getViewFor(id);
        return view == null ? null : (ImageView) view.findViewById(R.id.contentImage);
    }

    @Test
    public void widgetShowsItsWorldOpensItAndRedrawsWhenSaved() throws Exception {
        TestSupport.registerTypedReceivers();
        final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        final int id = widgets.createWidget(WobbleWidgetProvider.class, R.layout.widget);
        // The rendered image is 150 pixels square.
        settleUntil(() -> widgetImage(widgets, id) != null && widgetImage(widgets, id).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) widgetImage(widgets, id).getDrawable()).getBitmap().getWidth() == 150);
        widgetImage(widgets, id).performClick();
        Intent edit = nextStarted();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The widget's world lives in the app's files directory as widget_<id>.wbl, e.g.
        // widget_1.wbl for id 1.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "widget_" + id + ".wbl");
        assertEquals(Uri.fromFile(file), edit.getData());

        // Saving a world to the widget's file redraws the widget; a world with wobbles opens to view.
        WobbleWorld world = TestSupport.savedWorld(new File(AppPaths.baseFile, "W.wbl"), "W");
        // The current drawable is kept so the wait can tell when a new one was set.
        final android.graphics.drawable.Drawable before = widgetImage(widgets, id).getDrawable();
        ((WobbleApplication) RuntimeEnvironment.getApplication()).saveWorld(world, Uri.fromFile(file), true);
        settleUntil(() -> widgetImage(widgets, id).getDrawable() != before);
        widgetImage(widgets, id).performClick();
        // After the save, a click opens the world with ACTION_VIEW instead of ACTION_EDIT.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        // Deleting the widget removes its world file.
        new WobbleWidgetProvider().onDeleted(RuntimeEnvironment.getApplication(), new int[]{id});
        assertFalse(file.exists());
    }

    @Test
    public void wallpaperIsFreeOncePerDayThenCostsACredit() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OffersManager offers = OffersManager.getInstance(activity);
        AnalyticsService tracker = AnalyticsService.createInstance(activity);
        // The first use of the day is free even with no credits.
        assertTrue(WallpaperHelper.consumeWallpaperCredit(activity, tracker, offers));
        // A repeat within two minutes is free too.
        assertTrue(WallpaperHelper.consumeWallpaperCredit(activity, tracker, offers));
        // Later the same day it costs a credit, and there is none.
        offers.setLastClaimTime("wallpaper", System.currentTimeMillis() - 180000);
        assertFalse(WallpaperHelper.consumeWallpaperCredit(activity, tracker, offers));

        // With the live wallpaper app the world goes to it; without, the not-installed dialog.
        WobbleWorld world = new WobbleWorld();
        world.name = "Wall";
        // The background colour set here is expected back in the wallpaper intent's
        // BG_COLOR_EXTRA.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("bgColorPref", 0xFF112233).commit();
        // An activity filtering the SET_WALLPAPER action is registered so applyWallpaper finds an
        // app to start.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("wallpaper.app", "Set"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("wallpaper.app", "Set"),
                new IntentFilter("com.dravadex.android.wobble2.SET_WALLPAPER"));
        AppActions.applyWallpaper(activity, world);
        Intent wallpaper = shadowOf(activity).getNextStartedActivity();
        assertEquals(0xFF112233, wallpaper.getIntExtra(EXTRA + "BG_COLOR_EXTRA", 0));
        assertEquals("Wall", ((WobbleWorld) wallpaper.getParcelableExtra(EXTRA + "WOBBLE_WORLD_EXTRA")).name);

        // The not-installed dialog is built and shown by hand; its neutral button starts a
        // chooser.
        AlertDialog notInstalled = (AlertDialog) WallpaperHelper.createNotInstalledDialog(activity);
        notInstalled.show();
        notInstalled.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Intent download = awaitStarted(Intent.ACTION_CHOOSER);
        assertNotNull(download);
    }

    @Test
    public void preferencesShowStateAndGatePurchases() throws Exception {
        final WobblePreferences prefs = Robolectric.buildActivity(WobblePreferences.class).setup().get();
        // The cache size summary is filled in later, so the test waits for it before reading other
        // preferences.
        settleUntil(() -> prefs.findPreference("clearCachePref").getSummary().toString().startsWith("Cache size"));
        assertEquals("Credits: 0", prefs.findPreference("creditsPref").getTitle().toString());
        // premiumPref is absent in this unlicensed state.
        assertNull(prefs.findPreference("premiumPref"));
        assertNotNull(prefs.findPreference("bgColorPref"));

        // Without credits, turning ads off is refused and the offers open.
        CheckBoxPreference ads = (CheckBoxPreference) prefs.findPreference("disableAdsPref");
        // With 0 credits, both gates refuse the change and start OfferActivity instead.
        assertFalse(ads.getOnPreferenceChangeListener().onPreferenceChange(ads, true));
        assertEquals(OfferActivity.class.getName(), nextStarted().getComponent().getClassName());
        CheckBoxPreference stats = (CheckBoxPreference) prefs.findPreference("DISABLE_ANALYTICS");
        assertFalse(stats.getOnPreferenceChangeListener().onPreferenceChange(stats, true));
        assertEquals(OfferActivity.class.getName(), nextStarted().getComponent().getClassName());

        Preference licence = prefs.findPreference("licenceCodePref");
        licence.getOnPreferenceClickListener().onPreferenceClick(licence);
        assertEquals(LicenceActivity.class.getName(), nextStarted().getComponent().getClassName());
        Preference library = prefs.findPreference("libraryPrefScreen");
        library.getOnPreferenceClickListener().onPreferenceClick(library);
        assertEquals(LibraryPreferences.class.getName(), nextStarted().getComponent().getClassName());

        // Clearing the cache empties it and shows the new size.
        CacheManager cache = CacheManager.getInstance(prefs);
        // 5000 bytes are stored so the cache is not empty before clearing; the size reaches 0 only
        // after the clear runs in the background.
        cache.storeBytes("k", "t", new byte[5000], CacheManager.expiryDate());
        Preference clear = prefs.findPreference("clearCachePref");
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        settleUntil(() -> cache.getSize() == 0);
    }

    @Test
    public void cacheStoresDownloadsAndExpires() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheManager cache = CacheManager.getInstance(activity);
        cache.contextCreated(activity);
        // The library stub now serves these 12 bytes, which the load below fetches.
        servers.library.addFile("Cached", "fun", 1, "twelve bytes".getBytes("UTF-8"));
        // The load returns the cached entry, which is also readable from the cache by the same
        // URL.
        CacheEntry entry = new AppActions(cache).load("http://files.imagestore.example/files/1/file.wbl", null, -1, false, null);
        assertNotNull(entry);
        assertEquals(12, entry.getSize());
        assertNotNull(cache.getEntry("http://files.imagestore.example/files/1/file.wbl", null));
        // The cache holds at least the 12 downloaded bytes.
        assertTrue(cache.getSize() >= 12);

        // An entry whose expiry is a second in the past is not returned.
        cache.storeData("old", new byte[]{1}, new Date(System.currentTimeMillis() - 1000));
        assertNull(cache.getEntry("old", null));
    }
}
