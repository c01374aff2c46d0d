/*
 * Robolectric tests of the world viewer activity. They cover opening worlds from a file, the
 * default file, a parcelled world and a missing file; wobbles that follow a touch and spring back;
 * the drawn mesh following that motion; the edit, save, share and wallpaper actions; and a remote
 * world downloaded against a daily quota. open starts the activity and waits for its load task.
 * startRendering acts as the GL thread and drives the view's renderer with a proxy GL10 that
 * records the last wobble mesh drawn. The render thread runs beside the test thread, so the
 * recorded fields are volatile and checks poll with settleUntil. stop clears the loop flag and
 * joins that thread after each test.
 */
package com.dravadex.android.wobble;

import static com.dravadex.android.wobble.TestSupport.awaitStarted;
import static com.dravadex.android.wobble.TestSupport.nextStarted;
import static com.dravadex.android.wobble.TestSupport.settle;
import static com.dravadex.android.wobble.TestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dravadex.android.wobble.edit.WobbleEditor;
import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble.store.StoreActivity;
import com.dravadex.android.wobble.view.WobbleGLView;
import com.dravadex.android.wobble.view.WobbleViewer;
import com.dravadex.android.wobble2.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPaths;
import unnamed.FloatPair;
import unnamed.OffersManager;
import unnamed.WobbleSurfaceRenderer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest extends ServerTest {
    /**
     * Prefix for the extra keys the viewer reads; the key name is appended to it where it is used.
     */
    private static final String EXTRA = "com.dravadex.android.wobble2.";
    private Thread glThread;
    /**
     * Loop flag for the render thread. Clearing it in stop ends the loop after the current frame.
     */
    private final AtomicBoolean rendering = new AtomicBoolean();
    /** What the recording GL saw: the mesh vertices at the last glDrawElements, and how many were drawn. */
    private volatile float[] drawnVertices;
    /**
     * Index count from the last recorded glDrawElements; the render thread writes it at the same
     * moment as drawnVertices.
     */
    private volatile int drawnIndices;
    /**
     * Buffer from the latest glVertexPointer call, kept so the next glDrawElements can copy the
     * vertices it points to.
     */
    private FloatBuffer vertexPointer;

    @After
    public void stop() throws Exception {
        rendering.set(false);
        // The join returns once the current frame and its sleep are over, so no drawing spills
        // into the next test.
        if (glThread != null) glThread.join();
    }

    private static WobbleViewer open(Intent intent) throws Exception {
        final WobbleViewer viewer = Robolectric.buildActivity(WobbleViewer.class, intent).setup().get();
        // Ends when the activity gives up (finishing, as on a load error) or when the world has a
        // bitmap and the load task has finished. Because && binds tighter than ||, the three load
        // conditions form one group.
        settleUntil(() -> viewer.isFinishing() || viewer.world.bitmap != null && viewer.loadTask != null
                && viewer.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // An extra settle lets main-thread work that was posted when the task ended run before the
        // test asserts.
        settle();
        return viewer;
    }

    private static Intent viewerIntent(Uri data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WobbleViewer.class);
        // A null URI gives an intent with no data; the test uses it to open the default world.
        return data == null ? intent : intent.setData(data);
    }

    /** A GL10 that records the vertices of each mesh drawn. */
    private GL10 recordingGl() {
        // Every GL10 call goes through this handler, so no real GL is needed. Calls other than the
        // three handled below only return a default value.
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glVertexPointer")) vertexPointer = (FloatBuffer) args[3];
            // A wobble's mesh has 33 points; the background is a plain quad.
            if (method.getName().equals("glDrawElements") && vertexPointer != null && vertexPointer.limit() >= 33 * 3) {
                float[] vertices = new float[vertexPointer.limit()];
                // Rewinds before and after the bulk read, because get advances the position and
                // the renderer's later reads expect it at 0.
                vertexPointer.position(0);
                vertexPointer.get(vertices);
                vertexPointer.position(0);
                drawnVertices = vertices;
                // args[1] is the count in glDrawElements(mode, count, type, indices).
                drawnIndices = (Integer) args[1];
            }
            // Hands out texture name 1, so the renderer gets a nonzero id back.
            if (method.getName().equals("glGenTextures")) ((int[]) args[1])[0] = 1;
            // Returns defaults that match the return type; null from an int or boolean method
            // would throw when it is unboxed.
            return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
        });
    }

    /** Acts as the GL thread: sets up the surface and draws frames until the test ends. */
    private WobbleGLView startRendering(WobbleViewer viewer) throws Exception {
        final WobbleGLView view = (WobbleGLView) viewer.findViewById(R.id.wobbleView);
        // The renderer is a private field of the view, so it is read by reflection.
        Field field = WobbleGLView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        final WobbleSurfaceRenderer renderer = (WobbleSurfaceRenderer) field.get(view);
        final GL10 gl = recordingGl();
        // Surface setup runs once on the test thread, with a 320x400 surface, before any frame is
        // drawn, in the order a GL thread would use.
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 320, 400);
        rendering.set(true);
        // Draws a frame about every 5 ms until stop clears the flag; an interrupt also ends the
        // thread.
        glThread = new Thread(() -> {
            while (rendering.get()) {
                renderer.onDrawFrame(gl);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        glThread.start();
        return view;
    }

    private static File savedWorld(String name) throws Exception {
        File file = new File(AppPaths.baseFile, name + ".wbl");
        TestSupport.savedWorld(file, name);
        return file;
    }

    /**
     * Builds a single-pointer event at the given point. down is the gesture's start time, shared
     * by all its events, and time is this event's own time.
     */
    private static MotionEvent touch(long down, long time, int action, FloatPair at) {
        return MotionEvent.obtain(down, time, action, at.x, at.y, 0);
    }

    @Test
    public void opensWorldsAndLeavesOnFailure() throws Exception {
        WobbleViewer viewer = open(viewerIntent(Uri.fromFile(savedWorld("Pond"))));
        assertEquals("Pond", viewer.world.name);
        assertEquals(1, viewer.world.wobbles.size());

        // Saving the default file and then calling onLowMemory makes the no-data open below read
        // the file just written.
        TestSupport.savedWorld(AppPaths.defaultFile, "Default");
        ((WobbleApplication) RuntimeEnvironment.getApplication()).onLowMemory();
        assertEquals("Default", open(viewerIntent(null)).world.name);

        WobbleWorld parcelled = new WobbleWorld();
        parcelled.sourceUri = Uri.fromFile(savedWorld("Parcel"));
        parcelled.name = "From parcel";
        // The parcelled world has a name but no bitmap; the test only requires that the viewer
        // ends up with a bitmap.
        viewer = open(viewerIntent(parcelled.sourceUri).putExtra(EXTRA + "WOBBLE_WORLD_EXTRA", parcelled));
        assertNotNull(viewer.world.bitmap);

        // A missing file makes the viewer finish and show an error toast; open stops waiting as
        // soon as isFinishing is true.
        viewer = open(viewerIntent(Uri.fromFile(new File(AppPaths.baseFile, "missing.wbl"))));
        assertTrue(viewer.isFinishing());
        assertEquals("Error loading image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wobblesFollowTheFingerAndSpringBack() throws Exception {
        WobbleViewer viewer = open(viewerIntent(Uri.fromFile(savedWorld("Spring"))));
        WobbleGLView view = startRendering(viewer);
        final Wobble wobble = viewer.world.wobbles.get(0);
        FloatPair center = new FloatPair();
        center.set(wobble.center.x, wobble.center.y);
        // The touch starts at the wobble's center as mapped by the scene, and the move goes 40 px
        // to the right of it.
        FloatPair onScreen = view.scene.viewToContent(center, new FloatPair());
        FloatPair right = new FloatPair();
        right.set(onScreen.x + 40, onScreen.y);

        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, onScreen));
        view.dispatchTouchEvent(touch(down, down + 50, MotionEvent.ACTION_MOVE, right));
        // A drag to the right must turn the wobble past 0.2 while its scale stays within 0.05 of
        // 0.
        settleUntil(() -> wobble.rotation > 0.2f);
        assertEquals(0f, wobble.scale, 0.05f);

        view.dispatchTouchEvent(touch(down, down + 100, MotionEvent.ACTION_UP, right));
        // After the finger lifts, the springs must bring rotation and scale back within 0.002 of
        // rest.
        settleUntil(() -> Math.abs(wobble.rotation) < 0.002f && Math.abs(wobble.scale) < 0.002f);

        // A touch outside every wobble pushes them all.
        FloatPair outside = view.scene.viewToContent(pair(66, 46), new FloatPair());
        down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, outside));
        // Only a rotation of either sign is required here; the lift below must then let it settle
        // again.
        settleUntil(() -> Math.abs(wobble.rotation) > 0.01f);
        view.dispatchTouchEvent(touch(down, down + 10, MotionEvent.ACTION_UP, outside));
        settleUntil(() -> Math.abs(wobble.rotation) < 0.002f && Math.abs(wobble.scale) < 0.002f);
    }

    private static FloatPair pair(float x, float y) {
        FloatPair pair = new FloatPair();
        pair.set(x, y);
        return pair;
    }

    @Test
    public void meshIsDisplacedByTheWobbleState() throws Exception {
        WobbleViewer viewer = open(viewerIntent(Uri.fromFile(savedWorld("Mesh"))));
        WobbleGLView view = startRendering(viewer);
        // Waits for the first recorded wobble mesh. Its index count must be a positive multiple of
        // 3, that is, whole triangles.
        settleUntil(() -> drawnVertices != null);
        assertTrue(drawnIndices > 0 && drawnIndices % 3 == 0);
        float[] rest = drawnVertices.clone();

        // A finger held to the right of the wobble keeps it turned (a rotation set from here
        // could be lost to the physics thread, which writes it every step).
        final Wobble wobble = viewer.world.wobbles.get(0);
        FloatPair onScreen = view.scene.viewToContent(pair(wobble.center.x, wobble.center.y), new FloatPair());
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, onScreen));
        view.dispatchTouchEvent(touch(down, down + 50, MotionEvent.ACTION_MOVE, pair(onScreen.x + 40, onScreen.y)));
        settleUntil(() -> wobble.rotation > 0.2f);
        // A one-element array lets the lambda hand back the frame it saw, since a captured local
        // must be effectively final.
        final float[][] moved = new float[1][];
        settleUntil(() -> {
            // The volatile field is read once, so the loop checks a single frame even while the
            // render thread replaces it.
            float[] now = drawnVertices;
            // Steps 3 floats per vertex and compares only x; any x that shifts by more than 1
            // counts as moved.
            for (int i = 0; i < now.length; i += 3) {
                if (Math.abs(now[i] - rest[i]) > 1f) {
                    moved[0] = now;
                    return true;
                }
            }
            return false;
        });
        // Only x moves, towards +x.
        for (int i = 0; i < moved[0].length; i += 3) {
            // The 0.001 tolerance absorbs float noise; z is not checked.
            assertTrue(moved[0][i] >= rest[i] - 0.001f);
            assertEquals(rest[i + 1], moved[0][i + 1], 0.001f);
        }
    }

    @Test
    public void editSaveShareAndWallpaper() throws Exception {
        File file = savedWorld("Menu");
        WobbleViewer viewer = open(viewerIntent(Uri.fromFile(file)));

        // Edit must start the editor with the same file URI.
        viewer.findViewById(R.id.btnEdit).performClick();
        Intent edit = nextStarted();
        assertEquals(WobbleEditor.class.getName(), edit.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), edit.getData());

        viewer = open(viewerIntent(Uri.fromFile(file)));
        // The item with id 8 must start the store in save-only mode.
        viewer.onOptionsItemSelected(new RoboMenuItem(8));
        Intent save = nextStarted();
        assertEquals(StoreActivity.class.getName(), save.getComponent().getClassName());
        assertTrue(save.getBooleanExtra("SAVE_ONLY", false));

        viewer.onOptionsItemSelected(new RoboMenuItem(5));
        // The item with id 5 starts a chooser from a background task, so the test waits for it.
        // The wrapped intent must carry the world MIME type.
        Intent share = ((Intent) awaitStarted(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("application/andwobble", share.getType());

        // The first wallpaper of the day is free; with the live wallpaper app it gets the world.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("wallpaper.app", "Set"));
        // Registers an activity that handles the wallpaper action, so the app finds a live
        // wallpaper app to send the world to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("wallpaper.app", "Set"),
                new IntentFilter("com.dravadex.android.wobble2.SET_WALLPAPER"));
        // The item with id 3 first shows the quota dialog; its positive button lets the request go
        // ahead.
        viewer.onOptionsItemSelected(new RoboMenuItem(3));
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent wallpaper = awaitStarted("com.dravadex.android.wobble2.SET_WALLPAPER");
        assertEquals("com.dravadex.android.wobble2.SET_WALLPAPER", wallpaper.getAction());
        // The world travels as a parcelable extra under the same key the viewer reads.
        assertNotNull(wallpaper.getParcelableExtra(EXTRA + "WOBBLE_WORLD_EXTRA"));
    }

    @Test
    public void remoteWorldAsksThenDownloadsOnTheDailyQuota() throws Exception {
        File file = savedWorld("Remote");
        // The saved file's bytes are served as library file 1, so the download yields the same
        // world.
        servers.library.addFile("Remote", "fun", 1, Files.readAllBytes(file.toPath()));
        Uri remote = Uri.parse("http://files.imagestore.example/files/1/file.wbl");
        // Built without open, because open would wait for a bitmap that arrives only after the
        // dialog is confirmed.
        final WobbleViewer viewer = Robolectric.buildActivity(WobbleViewer.class, viewerIntent(remote)).setup().get();
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows 3 free downloads. After the download, the wbl-downloads quota must read
        // 2; it is polled because it may change only after the world appears.
        assertEquals("3", ((android.widget.TextView) limit.findViewById(R.id.tvFree)).getText().toString());
        limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settleUntil(() -> viewer.world.bitmap != null);
        assertEquals("Remote", viewer.world.name);
        settleUntil(() -> OffersManager.getInstance(viewer).getRemainingQuota("wbl-downloads") == 2);
    }
}
