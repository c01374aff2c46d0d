/*
 * Robolectric tests of saving and loading world files through the application. They cover a
 * scheduled save that broadcasts when it is done and the PNG it writes with its text chunks; a
 * failed save that must not block the next one; saving into a PNG with text before its image data;
 * opening a plain JPEG; and a file with a newer version. saved schedules a save and polls the
 * shadow's broadcast list for WORLD_SAVED. onLowMemory is called before loads so that they read
 * the file. All files live under the app's files folder, and a plain Activity serves as
 * loadImage's context.
 */
package com.dravadex.android.wobble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;

import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PngTextChunks;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldFilesTest {

    /**
     * The running application is the app's own class, so its save and load methods can be called
     * directly.
     */
    private final WobbleApplication app = (WobbleApplication) RuntimeEnvironment.getApplication();
    /**
     * A plain activity, used as the context for loadImage and to see which activity a load starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static WobbleWorld world(String name) {
        WobbleWorld world = new WobbleWorld();
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        world.setBitmap(bitmap, new Rect(5, 6, 70, 50));
        world.name = name;
        // A distinct zoom of 0.3, which is checked again after loading.
        world.zoom = 0.3f;
        Wobble wobble = new Wobble();
        wobble.setCenterAndSize(20, 25, 16, 12);
        wobble.alpha = 0.8f;
        world.addWobble(wobble);
        return world;
    }

    private File saved(WobbleWorld world, String fileName) throws Exception {
        File file = new File(app.getFilesDir(), fileName);
        app.scheduleSave(world, Uri.fromFile(file), true);
        // The save runs on the application's own thread; its broadcast tells that it is done.
        TestSupport.settleUntil(() -> !savedBroadcasts().isEmpty());
        return file;
    }

    private List<Intent> savedBroadcasts() {
        // Keeps only the WORLD_SAVED broadcasts. Earlier saves in the same test stay in the list,
        // so saved returns as soon as any one is present.
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        all.removeIf(intent -> !"com.dravadex.android.wobble2.WORLD_SAVED".equals(intent.getAction()));
        return all;
    }

    @Test
    public void savesAndLoadsWorld() throws Exception {
        // A non-ASCII title checks that the text survives encoding and decoding.
        File file = saved(world("Bäume"), "saved world.wbl");
        Intent broadcast = savedBroadcasts().get(0);
        assertEquals(Uri.fromFile(file), broadcast.getData());
        assertEquals("application/andwobble", broadcast.getType());

        // A valid PNG: signature, then chunks whose CRCs match; the text chunks come before IEND.
        HashMap<String, String> chunks = new HashMap<String, String>();
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        byte[] signature = new byte[8];
        in.readFully(signature);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, signature);
        String type;
        do {
            // Each chunk is a 4-byte length, a 4-byte type, the data, then a CRC over the type and
            // data. Reading length + 4 bytes takes the type and data together, so the CRC is
            // computed over exactly those bytes.
            int length = in.readInt();
            byte[] typeAndData = new byte[length + 4];
            in.readFully(typeAndData);
            CRC32 crc = new CRC32();
            crc.update(typeAndData);
            type = new String(typeAndData, 0, 4, "ISO-8859-1");
            // The stored CRC is read as a signed int, so the CRC32 value is cast to int to compare
            // its low 32 bits.
            assertEquals(type, (int) crc.getValue(), in.readInt());
            if (type.equals("tEXt")) {
                // The keyword and text are split at the first NUL, and the text is decoded as
                // UTF-8.
                String text = new String(typeAndData, 4, length, "UTF-8");
                chunks.put(text.substring(0, text.indexOf(0)), text.substring(text.indexOf(0) + 1));
            }
        } while (!type.equals("IEND"));
        // Nothing may follow the IEND chunk.
        assertEquals(-1, in.read());
        in.close();
        assertEquals("Bäume", chunks.get("TITLE"));
        assertEquals("AndWobble2", chunks.get("SOFTWARE"));
        assertEquals("1", chunks.get("VERSION"));
        // DESCRIPTION holds the world markup, which is only checked for a <world element.
        assertTrue(chunks.get("DESCRIPTION").contains("<world"));

        // Low memory drops the cached world, so the load below reads the file.
        app.onLowMemory();
        WobbleWorld loaded = new WobbleWorld();
        // loadImage fills the given world and returns true on success.
        assertTrue(app.loadImage(activity, loaded, Uri.fromFile(file), null));
        assertEquals("Bäume", loaded.name);
        assertEquals(new Rect(5, 6, 70, 50), loaded.cropRect);
        assertEquals(0.3f, loaded.zoom, 0f);
        assertEquals(80, loaded.bitmap.getWidth());
        assertEquals(1, loaded.wobbles.size());
        Wobble wobble = loaded.wobbles.get(0);
        assertEquals(20f, wobble.center.x, 0f);
        assertEquals(25f, wobble.center.y, 0f);
        assertEquals(16f, wobble.size.x, 0f);
        assertEquals(12f, wobble.size.y, 0f);
        assertEquals(0.8f, wobble.alpha, 0f);
        // mirrored stays false for a file of the current version; the newer-version test expects
        // true.
        assertFalse(loaded.mirrored);
    }

    @Test
    public void aFailedSaveLetsTheNextOneGoOut() throws Exception {
        // A folder that cannot be made fails the first save.
        File blocker = new File(app.getFilesDir(), "blocker");
        // A plain file named blocker sits where the folder would be, so the path under it cannot
        // be created.
        blocker.createNewFile();
        app.scheduleSave(world("lost"), Uri.fromFile(new File(blocker, "lost.wbl")), true);
        java.lang.reflect.Field executor = WobbleApplication.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((java.util.concurrent.ExecutorService) executor.get(app)).submit(() -> { }).get();
        // The next save must still finish and broadcast, which ends saved's wait and leaves the
        // file in place.
        assertTrue(saved(world("kept"), "kept.wbl").exists());
    }

    @Test
    public void savingIntoAnImageWithTextBeforeItsDataKeepsTheImage() throws Exception {
        // Other programs may write text chunks before the image data.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 PNG from the platform encoder. Its first 33 bytes are the 8-byte signature plus
        // the IHDR chunk: 4 length + 4 type + 13 data + 4 CRC.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] image = png.toByteArray();
        // The type and data of a tEXt chunk. The CRC covers these bytes, and the length written
        // below leaves out the 4 type bytes.
        byte[] text = "tEXtComment\0from elsewhere".getBytes("ISO-8859-1");
        CRC32 crc = new CRC32();
        crc.update(text);
        File file = new File(app.getFilesDir(), "other.png");
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        // Writes the head, then the new chunk, then the rest, so the text sits between IHDR and
        // the image data.
        out.write(image, 0, 33);
        out.writeInt(text.length - 4);
        out.write(text);
        out.writeInt((int) crc.getValue());
        out.write(image, 33, image.length - 33);
        out.close();

        // saveWorld is called on the test thread, so the file can be read straight afterwards.
        app.saveWorld(world("Mine"), Uri.fromFile(file), false);
        byte[] saved = java.nio.file.Files.readAllBytes(file.toPath());
        // The image must still decode at its width of 40, and the new TITLE must be readable from
        // the chunks.
        assertEquals(40, BitmapFactory.decodeByteArray(saved, 0, saved.length).getWidth());
        assertEquals("Mine", PngTextChunks.readTextChunks(new FileInputStream(file)).get("TITLE"));
    }

    @Test
    public void plainImageOpensAsEmptyWorld() throws Exception {
        File file = new File(app.getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        WobbleWorld loaded = new WobbleWorld();
        // A JPEG carries no world chunks. Loading still succeeds, with the crop rect spanning the
        // whole 40x30 image and no wobbles.
        assertTrue(app.loadImage(activity, loaded, Uri.fromFile(file), null));
        assertEquals(new Rect(0, 0, 40, 30), loaded.cropRect);
        assertTrue(loaded.wobbles.isEmpty());
    }

    @Test
    public void newerVersionOpensWrongVersionScreen() throws Exception {
        File file = saved(world("new"), "newer.wbl");
        HashMap<String, String> version = new HashMap<String, String>();
        version.put("VERSION", "2");
        // Writes VERSION 2 into the saved file's text chunks.
        PngTextChunks.writeTextChunks(file, version);
        // Drops the cached world so the load reads the changed file.
        app.onLowMemory();

        WobbleWorld loaded = new WobbleWorld();
        assertTrue(app.loadImage(activity, loaded, Uri.fromFile(file), null));
        // The load still reports success, but the newer file leaves the world mirrored and starts
        // WrongVersionActivity from the given activity.
        assertTrue(loaded.mirrored);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WrongVersionActivity.class.getName(), started.getComponent().getClassName());
    }
}
