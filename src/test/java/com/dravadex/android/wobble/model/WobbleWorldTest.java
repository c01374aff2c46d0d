/*
 * Tests the WobbleWorld model under Robolectric, which gives working Android Rect, Uri and Parcel
 * classes on the JVM. The tests cover three things: adding, finding, selecting, removing and
 * copying wobbles; clamping one Wobble into a rectangle and then testing overlaps; and a round
 * trip of a whole world through a Parcel. Every wobble comes from the wobble helper, which sets
 * only its centre and size, so its other fields keep Wobble's defaults unless a test sets them.
 */
package com.dravadex.android.wobble.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FloatPair;

@RunWith(RobolectricTestRunner.class)
public class WobbleWorldTest {

    /**
     * Builds a wobble of full width w and height h centred on (cx, cy). For example, wobble(100,
     * 100, 40, 20) covers x 80..120 and y 90..110. The clamp test below confirms that w is the
     * full width, not half of it.
     */
    private static Wobble wobble(float cx, float cy, float w, float h) {
        Wobble wobble = new Wobble();
        wobble.setCenterAndSize(cx, cy, w, h);
        return wobble;
    }

    @Test
    public void editsWobbles() {
        WobbleWorld world = new WobbleWorld();
        Wobble a = wobble(100, 100, 40, 20);
        Wobble b = wobble(300, 100, 40, 20);
        world.addWobble(a);
        world.addWobble(b);
        // The wobble added last is the one reported as on top.
        assertSame(b, world.getTopWobble());

        FloatPair point = new FloatPair();
        point.set(305, 102);
        // The point (305, 102) lies inside b's box, which spans x 280..320 and y 90..110.
        assertSame(b, world.findWobbleAt(point));
        point.set(200, 100);
        // The point (200, 100) falls in the gap between a (x 80..120) and b (x 280..320), so no
        // wobble is found.
        assertNull(world.findWobbleAt(point));

        world.setSelected(a);
        assertTrue(a.selected);
        world.removeWobble(a);
        // Removing the wobble that is selected also clears the world's selection.
        assertNull(world.selected);
        assertEquals(1, world.wobbles.size());

        WobbleWorld copy = new WobbleWorld();
        world.name = "copy me";
        copy.copyFrom(world);
        assertEquals("copy me", copy.name);
        // assertSame shows that copyFrom shares the wobble objects and does not duplicate them.
        assertSame(b, copy.wobbles.get(0));
    }

    @Test
    public void clampKeepsOverlapBoxCurrent() {
        // This wobble spans x -15..35, which runs past the left edge of 0..100. clampToRect
        // returns true because it moves the wobble right by 15, to centre 25.
        Wobble moved = wobble(10, 50, 50, 20);
        assertTrue(moved.clampToRect(new Rect(0, 0, 100, 100)));
        assertEquals(25f, moved.center.x, 0f);
        // The clamped box is (0,40)-(50,60): a wobble at x 60..80 no longer overlaps it.
        assertFalse(moved.overlaps(wobble(70, 50, 20, 20)));
        // The box of this wobble spans x 30..50, which overlaps the clamped box at 0..50.
        assertTrue(moved.overlaps(wobble(40, 50, 20, 20)));
        // The wobble already lies inside the rectangle, so clamping it again moves nothing and
        // returns false.
        assertFalse(moved.clampToRect(new Rect(0, 0, 100, 100)));
    }

    @Test
    public void survivesParcel() {
        WobbleWorld world = new WobbleWorld();
        world.name = "parcelled";
        // The test leaves wallpaperId unset, so the round trip must read it back as null.
        world.sourceId = 7L;
        world.sourceUri = Uri.parse("file:///sdcard/a.wbl");
        world.cropRect = new Rect(1, 2, 30, 40);
        world.zoom = 0.25f;
        Wobble w = wobble(5, 6, 7, 8);
        w.key = 42L;
        w.alpha = 0.75f;
        world.addWobble(w);

        Parcel parcel = Parcel.obtain();
        world.writeToParcel(parcel, 0);
        // Reading starts from the current data position, so the position is rewound to 0 after
        // writing.
        parcel.setDataPosition(0);
        WobbleWorld back = (WobbleWorld) WobbleWorld.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("parcelled", back.name);
        assertEquals(Long.valueOf(7), back.sourceId);
        assertNull(back.wallpaperId);
        assertEquals(world.sourceUri, back.sourceUri);
        assertEquals(new Rect(1, 2, 30, 40), back.cropRect);
        assertEquals(0.25f, back.zoom, 0f);
        // For the wobble, only key, centre y, size y and alpha are checked after the round trip.
        Wobble wb = back.wobbles.get(0);
        assertEquals(Long.valueOf(42), wb.key);
        assertEquals(6f, wb.center.y, 0f);
        assertEquals(8f, wb.size.y, 0f);
        assertEquals(0.75f, wb.alpha, 0f);
    }
}
