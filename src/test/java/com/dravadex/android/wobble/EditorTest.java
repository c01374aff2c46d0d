/*
 * Robolectric tests for the wobble editor, run against the stub servers. They open the editor on
 * an image, on saved and parcelled worlds and on the last world. They drive it with synthesised
 * touches, toolbar buttons and menu items, then check the intents it starts and the results it
 * applies. The crop screen it opens is exercised too. Helpers build editor intents, save fixture
 * worlds under AppPaths, turn world points into touch points through the view's matrix, and make
 * MotionEvents whose times keep advancing.
 */
package com.dravadex.android.wobble;

import static com.dravadex.android.wobble.TestSupport.awaitStarted;
import static com.dravadex.android.wobble.TestSupport.nextStarted;
import static com.dravadex.android.wobble.TestSupport.settle;
import static com.dravadex.android.wobble.TestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravadex.android.crop.CropActivity;
import com.dravadex.android.crop.CropView;
import com.dravadex.android.wobble.edit.EditorView;
import com.dravadex.android.wobble.edit.WobbleEditor;
import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble.store.StoreActivity;
import com.dravadex.android.wobble.view.WobbleViewer;
import com.dravadex.android.wobble2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPaths;
import unnamed.CacheManager;
import unnamed.ContextService;
import unnamed.FloatPair;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends ServerTest {
    /**
     * Prefix of the editor's extra keys; each key is this plus a suffix such as SAVE_URI_EXTRA.
     */
    private static final String EXTRA = "com.dravadex.android.wobble2.";
    /**
     * downTime and eventTime carry over between calls to event, so all the events of one gesture
     * share a down time and have rising event times.
     */
    private long downTime;



    /**
     * Waits for the editor's initialized flag, then settles once more so that work posted during
     * initialisation also runs.
     */
    private static ActivityController<WobbleEditor> open(Intent intent) throws Exception {
        final ActivityController<WobbleEditor> controller = Robolectric.buildActivity(WobbleEditor.class, intent).setup();
        settleUntil(() -> controller.get().initialized);
        settle();
        return controller;
    }

    private static Intent editorIntent(Uri data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WobbleEditor.class);
        // The same uri serves as the data and as the save target. A null uri leaves the intent
        // bare, which the last-world and parcel cases below use.
        if (data != null) intent.setData(data).putExtra(EXTRA + "SAVE_URI_EXTRA", data);
        return intent;
    }

    private static File savedWorld(String name) throws Exception {
        // Fixture worlds live in AppPaths.baseFile under the name plus ".wbl";
        // TestSupport.savedWorld writes the named world into the file.
        File file = new File(AppPaths.baseFile, name + ".wbl");
        TestSupport.savedWorld(file, name);
        return file;
    }

    private long eventTime;

    private MotionEvent event(int action, float x, float y) {
        // A down starts a new gesture, so both times reset to now.
        if (action == MotionEvent.ACTION_DOWN) downTime = eventTime = SystemClock.uptimeMillis();
        // Each event is 20 ms after the previous one: a down at t gives moves at t+20, t+40, and
        // so on.
        eventTime += 20;
        return MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
    }

    /**
     * One down, four moves in quarter steps, then an up. From (0,0) to (40,40) the moves land on
     * (10,10), (20,20), (30,30) and (40,40).
     */
    private void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, fromX, fromY));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX, toY));
    }

    /**
     * Passes the world point through worldMatrix.viewToContent into a new pair; the tests use the
     * result as touch coordinates.
     */
    private static FloatPair onScreen(EditorView view, float x, float y) {
        FloatPair point = new FloatPair();
        point.set(x, y);
        return view.worldMatrix.viewToContent(point, new FloatPair());
    }

    @Test
    public void opensImagesWorldsParcelsAndTheLastWorld() throws Exception {
        // A blank 40×30 PNG opened as an image gives a crop over the whole image and no wobbles.
        File photo = new File(AppPaths.baseFile, "photo.png");
        photo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        WobbleEditor editor = open(editorIntent(Uri.fromFile(photo))).get();
        assertEquals(new Rect(0, 0, 40, 30), editor.world.cropRect);
        assertTrue(editor.world.wobbles.isEmpty());

        File garden = savedWorld("Garden");
        editor = open(editorIntent(Uri.fromFile(garden))).get();
        assertEquals("Garden", editor.world.name);
        assertEquals(1, editor.world.wobbles.size());
        TextView name = (TextView) editor.findViewById(R.id.tvName);
        assertEquals("Garden", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());

        // A parcelled world carrying only a source uri and a name: the editor loads the bitmap
        // from the uri and keeps the parcel's name.
        WobbleWorld parcelled = new WobbleWorld();
        parcelled.sourceUri = Uri.fromFile(garden);
        parcelled.name = "Parcel";
        editor = open(editorIntent(null).putExtra(EXTRA + "WOBBLE_WORLD_EXTRA", parcelled)).get();
        assertNotNull(editor.world.bitmap);
        assertEquals("Parcel", editor.world.name);

        // Writes the world that an editor opened with no data and no parcel falls back to; its
        // name label then stays hidden.
        TestSupport.savedWorld(AppPaths.defaultFile, "Last");
        ((WobbleApplication) RuntimeEnvironment.getApplication()).onLowMemory();
        editor = open(editorIntent(null)).get();
        assertEquals("Last", editor.world.name);
        assertEquals(View.GONE, ((TextView) editor.findViewById(R.id.tvName)).getVisibility());
    }

    @Test
    public void touchSelectsMovesResizesAndPans() throws Exception {
        WobbleEditor editor = open(editorIntent(Uri.fromFile(savedWorld("Touch")))).get();
        EditorView view = (EditorView) editor.findViewById(R.id.wobbleView);
        Wobble wobble = editor.world.wobbles.get(0);
        FloatPair center = onScreen(view, wobble.center.x, wobble.center.y);

        // A press selects and leaves the wobble as it is; a drag moves it (in world units) within
        // the crop.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, center.x, center.y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, center.x, center.y));
        assertSame(wobble, editor.world.selected);
        // The fixture wobble is 16 wide and centred at x 20, and a plain press changes neither.
        assertEquals(16f, wobble.size.x, 0.01f);
        assertEquals(20f, wobble.center.x, 0.01f);
        drag(view, center.x, center.y, center.x + 30, center.y + 30);
        // The thresholds require the centre to have moved more than half a unit.
        assertTrue(wobble.center.x > 20.5f);
        assertTrue(wobble.center.y > 25.5f);
        float width = wobble.size.x;

        // The bottom right handle makes it bigger.
        FloatPair corner = onScreen(view, wobble.center.x + wobble.size.x / 2, wobble.center.y + wobble.size.y / 2);
        drag(view, corner.x, corner.y, corner.x + 20, corner.y + 20);
        assertTrue(wobble.size.x > width);
        width = wobble.size.x;

        // Two fingers moving apart scale it about its centre.
        center = onScreen(view, wobble.center.x, wobble.center.y);
        long down = SystemClock.uptimeMillis();
        // Pointer ids 0 and 1; ids[0] keeps the default id of 0.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_DOWN, ids, 1, center, 10));
        // The second finger's index, 1, is shifted into the action bits, as MotionEvent does for a
        // pointer action.
        view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 2, center, 10));
        // spread goes from 10 to 20, so the fingers move from 20 to 40 pixels apart.
        view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, ids, 2, center, 20));
        view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 2, center, 20));
        view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_UP, ids, 1, center, 20));
        assertTrue(wobble.size.x > width);

        // A press on empty space deselects; when zoomed in, a drag pans.
        editor.findViewById(R.id.btnZoomOut).performClick();
        // The visible rect is copied so that the pan below cannot change the saved value.
        Rect visible = new Rect(view.worldMatrix.visibleRect);
        // A point 2 units inside the crop's bottom right corner, used here as empty space away
        // from the wobble.
        FloatPair empty = onScreen(view, editor.world.cropRect.right - 2, editor.world.cropRect.bottom - 2);
        drag(view, empty.x, empty.y, empty.x - 40, empty.y - 40);
        assertNull(editor.world.selected);
        assertNotEquals(visible, view.worldMatrix.visibleRect);
    }

    /**
     * Both fingers lie on a horizontal line through center, spread pixels to either side of it.
     * count says how many of the two pointers the event carries.
     */
    private static MotionEvent pinch(long down, int action, MotionEvent.PointerProperties[] ids, int count, FloatPair center, float spread) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = center.x - spread;
        coords[0].y = center.y;
        coords[1].x = center.x + spread;
        coords[1].y = center.y;
        // The trailing arguments are metaState, buttonState, x and y precision, deviceId,
        // edgeFlags, source and flags.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void zoomButtonsChangeTheZoom() throws Exception {
        WobbleEditor editor = open(editorIntent(Uri.fromFile(savedWorld("Zoom")))).get();
        EditorView view = (EditorView) editor.findViewById(R.id.wobbleView);
        // One zoom-out step takes the zoom from 1 to 0.75, and one zoom-in brings it back to 1.
        editor.findViewById(R.id.btnZoomOut).performClick();
        assertEquals(0.75f, view.worldMatrix.zoom, 0.001f);
        editor.findViewById(R.id.btnZoomIn).performClick();
        assertEquals(1f, view.worldMatrix.zoom, 0.001f);
    }

    @Test
    public void toolbarAddsDeletesSetsWobblinessAndNavigates() throws Exception {
        WobbleEditor editor = open(editorIntent(Uri.fromFile(savedWorld("Tools")))).get();
        // Waits until the toolbar's add button exists before clicking it.
        settleUntil(() -> editor.findViewById(R.id.btnAdd) != null);
        editor.findViewById(R.id.btnAdd).performClick();
        assertEquals(2, editor.world.wobbles.size());
        Wobble added = editor.world.getTopWobble();
        // The new wobble's centre, truncated to ints, must lie inside the crop.
        assertTrue(editor.world.cropRect.contains((int) added.center.x, (int) added.center.y));

        editor.world.setSelected(added);
        // Delete acts on the selected wobble, which is why the new one is selected first.
        editor.findViewById(R.id.btnDelete).performClick();
        assertEquals(1, editor.world.wobbles.size());

        editor.world.setSelected(editor.world.wobbles.get(0));
        editor.findViewById(R.id.btnSettings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(20);
        ((CheckBox) dialog.findViewById(R.id.cbApplyAll)).setChecked(true);
        // The seek bar is set to 20 with apply-to-all ticked, and OK then leaves the remaining
        // wobble at alpha 0.2.
        dialog.findViewById(R.id.okBtn).performClick();
        assertEquals(0.2f, editor.world.wobbles.get(0).alpha, 0.01f);

        editor.findViewById(R.id.btnView).performClick();
        assertEquals(WobbleViewer.class.getName(), nextStarted().getComponent().getClassName());
        editor.findViewById(R.id.btnHome).performClick();
        // Home starts HomeActivity and also finishes the editor.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void menuOpensScreensAndAppliesTheirResults() throws Exception {
        File world = savedWorld("Menu");
        WobbleEditor editor = open(editorIntent(Uri.fromFile(world))).get();
        // Menu items are clicked by id; each started intent is taken in turn with nextStarted.
        shadowOf(editor).clickMenuItem(3);
        Intent preview = nextStarted();
        assertEquals(WobbleViewer.class.getName(), preview.getComponent().getClassName());
        // The preview receives the world as a parcel extra.
        assertNotNull(preview.getParcelableExtra(EXTRA + "WOBBLE_WORLD_EXTRA"));

        shadowOf(editor).clickMenuItem(5);
        Intent crop = nextStarted();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // Results are fed straight back in, using the crop intent as the request.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("rect", new Rect(10, 10, 50, 40)).putExtra("rotation", 0));
        assertEquals(new Rect(10, 10, 50, 40), editor.world.cropRect);
        // A quarter turn, then the same turn again, turns the image once.
        for (int i = 0; i < 2; i++) {
            shadowOf(editor).receiveResult(crop, Activity.RESULT_OK,
                    new Intent().putExtra("rect", new Rect(10, 10, 50, 40)).putExtra("rotation", 90));
        }
        assertEquals(60, editor.world.bitmap.getWidth());

        shadowOf(editor).clickMenuItem(7);
        Intent store = nextStarted();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());

        // Item 412 is sent straight to onOptionsItemSelected as a RoboMenuItem, not through
        // clickMenuItem.
        editor.onOptionsItemSelected(new RoboMenuItem(412));
        Intent pick = nextStarted();
        // The started intent wraps a GET_CONTENT intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        shadowOf(editor).clickMenuItem(8);
        // awaitStarted waits for an ACTION_CHOOSER intent, not just the next intent started.
        Intent share = awaitStarted(Intent.ACTION_CHOOSER);
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The world is shared under the application/andwobble MIME type.
        assertEquals("application/andwobble", send.getType());

        // Setting the wallpaper asks first: the first each day is free.
        shadowOf(editor).clickMenuItem(81);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog is recognised by its cbDisable checkbox.
        assertNotNull(confirm.findViewById(R.id.cbDisable));
    }

    @Test
    public void wallpaperGateClosingLetsGoOfTheCache() throws Exception {
        // createCount is declared on ContextService and read by reflection from the CacheManager
        // instance.
        Field count = ContextService.class.getDeclaredField("createCount");
        count.setAccessible(true);
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        int before = count.getInt(cache);
        // Without credits the wallpaper edit stops at its dialog, before the editor is set up.
        ActivityController<WobbleEditor> gated = Robolectric.buildActivity(WobbleEditor.class,
                editorIntent(null).putExtra(EXTRA + "SOURCE_EXTRA", "WALLPAPER")).setup();
        assertFalse(gated.get().initialized);
        // Destroying the gated editor must leave createCount where it was before the build.
        gated.pause().stop().destroy();
        assertEquals(before, count.getInt(cache));
    }

    @Test
    public void leavingSavesTheWorld() throws Exception {
        File world = savedWorld("Leave");
        ActivityController<WobbleEditor> controller = open(editorIntent(Uri.fromFile(world)));
        // Moves the existing wobble and adds a second one; pausing alone must write both to the
        // world file.
        controller.get().world.getTopWobble().setCenterAndSize(30, 30, 10, 10);
        controller.get().world.addWobble(new Wobble());
        controller.get().world.getTopWobble().setCenterAndSize(50, 40, 8, 8);
        controller.pause();
        // Polls the file until reloading it yields two wobbles.
        settleUntil(() -> countWobbles(world) == 2);
    }

    /**
     * Loads a fresh WobbleWorld from the file's EXIF data and counts its wobbles.
     */
    private static int countWobbles(File file) throws Exception {
        WobbleWorld loaded = new WobbleWorld();
        unnamed.WorldStorage.loadExif(RuntimeEnvironment.getApplication(), loaded, Uri.fromFile(file));
        return loaded.wobbles.size();
    }

    @Test
    public void cropScreenReturnsTheRectAndRotation() throws Exception {
        // The editor sends its view's size as the first box; the crop screen fits it to the image.
        WobbleEditor editor = open(editorIntent(Uri.fromFile(savedWorld("Crop")))).get();
        shadowOf(editor).clickMenuItem(5);
        Intent intent = nextStarted();
        CropActivity crop = cropScreen(intent);
        crop.findViewById(R.id.okButton).performClick();
        Rect untouched = shadowOf(crop).getResultIntent().getParcelableExtra("rect");
        // The untouched box is checked only to lie within the 80×60 image, not against an exact
        // rect.
        assertTrue(untouched.toString(), new Rect(0, 0, 80, 60).contains(untouched));

        crop = cropScreen(intent);
        CropView view = (CropView) crop.findViewById(R.id.cropView);
        // Copied so the later drag cannot change the saved rect.
        Rect before = new Rect(view.getCropRect());

        // Dragging the box moves it.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        drag(view, cx, cy, cx + 20, cy + 20);
        assertNotEquals(before, view.getCropRect());

        // Unlocked, the bottom right corner resizes it.
        crop.findViewById(R.id.aspectButton).performClick();
        Rect moved = new Rect(view.getCropRect());
        // Screen pixels per image pixel, with the 80-wide image spanning the view's width.
        float scale = (float) view.getWidth() / 80;
        // Image x 40 sits at the view's centre. Worked example: a view 400 wide gives a scale of
        // 5, so moved.right 60 maps to 200 + 20 × 5 = 300.
        float right = view.getWidth() / 2f + (moved.right - 40) * scale;
        float bottom = view.getHeight() / 2f + (moved.bottom - 30) * scale;
        // Dragging the corner 30 left and 10 up narrows the box while its left edge stays put.
        drag(view, right, bottom, right - 30, bottom - 10);
        assertTrue(view.getCropRect().width() < moved.width());
        assertEquals(moved.left, view.getCropRect().left);
        // Rotating turns the 80×60 bounds into 60×80 and reports rotation 90.
        crop.findViewById(R.id.rotateButton).performClick();
        crop.findViewById(R.id.okButton).performClick();
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(90, result.getIntExtra("rotation", -1));
        Rect rotated = result.getParcelableExtra("rect");
        assertTrue(rotated.toString(), new Rect(0, 0, 60, 80).contains(rotated));
        assertTrue(crop.isFinishing());

        // A fresh crop screen for the cancel path; no settling is needed before Cancel.
        final CropActivity cancelled = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        cancelled.findViewById(R.id.cancelButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        // A closed crop screen no longer follows the background colour.
        ActivityController<CropActivity> closed = Robolectric.buildActivity(CropActivity.class, intent).setup();
        View closedView = closed.get().findViewById(R.id.cropView);
        closed.pause().stop().destroy();
        // Written after destroy; the closed view's background must not turn red.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("bgColorPref", Color.RED).commit();
        assertNotEquals(Color.RED, ((ColorDrawable) closedView.getBackground()).getColor());
    }

    /**
     * Builds a crop screen, waits until its progress dialog closes, and draws the crop view once
     * into a throwaway bitmap before the tests touch it.
     */
    private static CropActivity cropScreen(Intent intent) throws Exception {
        final CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        settleUntil(() -> !crop.progressDialog.isShowing());
        CropView view = (CropView) crop.findViewById(R.id.cropView);
        view.draw(new android.graphics.Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return crop;
    }
}
