/*
 * Draws wobbles onto a Canvas. The constructor decodes the wobble drawable once and builds a Paint
 * with antialiasing, bitmap filtering and dithering. draw lays out a dirty wobble into a
 * WobbleBounds cached on wobble.tag, then stretches the whole bitmap into those bounds. The point
 * field is scratch shared by every layout, so one renderer must not lay out two wobbles at once.
 * The class also carries an unrelated static helper that captures the process's meminfo dump.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble2.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Draws each wobble as the shared wobble bitmap, stretched into the wobble's screen bounds.
 */
public final class WobbleBitmapRenderer {
	/**
	 * Maps view points into content space for layout. The no-argument constructor leaves this and
	 * every other field null.
	 */
	ZoomViewport viewport;
	private Bitmap bitmap;
	private Rect srcRect;
	private Paint paint;
	/**
	 * Scratch pair reused for the centre and then the size, so a layout allocates nothing.
	 */
	private FloatPair point;

	public WobbleBitmapRenderer(Context context, ZoomViewport viewport) {
		point = new FloatPair();
		this.viewport = viewport;
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wobble);
		// The source rect covers the whole bitmap, so each wobble gets the full image scaled to
		// its bounds.
		srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint = new Paint();
		paint.setAntiAlias(true);
		// The flags are ORed in, which keeps the antialiasing set on the line above.
		paint.setFlags(paint.getFlags() | Paint.FILTER_BITMAP_FLAG| Paint.DITHER_FLAG);
	}

	WobbleBitmapRenderer() {
	}

	/**
	 * Attaches a WobbleBounds to wobble.tag on first use and reuses it afterwards. The centre is
	 * mapped from view to content coordinates and the size is unscaled by the viewport. Clearing
	 * dirty makes later draws skip this work until something marks the wobble dirty again.
	 */
	private void layoutWobble(Wobble wobble) {
		if(wobble.tag == null) {
			wobble.tag = new WobbleBounds();
		}
		WobbleBounds bounds = (WobbleBounds)wobble.tag;
		// The centre is copied into point, and viewToContent then writes its result back into that
		// same pair.
		point.set((Point2)wobble.center);
		viewport.viewToContent(point, point);
		bounds.setPosition(point);
		point.set((Point2)wobble.size);
		// The size goes through unscaleVector rather than viewToContent, so no offset is applied
		// to it.
		viewport.unscaleVector(point, point);
		bounds.setHalfSize(point);
		bounds.updateBounds();
		wobble.dirty = false;
	}

	/**
	 * The dirty check and layout run under the wobble's own lock. The bounds are read after the
	 * lock is released.
	 */
	public final void draw(Canvas canvas, Wobble wobble) {
		synchronized(wobble) {
			if (wobble.dirty)
			{
				layoutWobble(wobble);
			}
		}
		// Alpha is 200 of 255 for a selected wobble and 130 otherwise.
		paint.setAlpha(wobble.selected ? 200 : 130);
		// tag is cast without a null check, so a wobble drawn for the first time must have dirty
		// set. Otherwise no WobbleBounds has been attached yet.
		canvas.drawBitmap(bitmap, srcRect, ((WobbleBounds)wobble.tag).bounds, paint);
	}

	/**
	 * Runs "dumpsys meminfo <own pid>" and returns its output, one line per line. On an
	 * IOException it returns whatever was read before the error, or an empty string.
	 */
	public static String dumpMeminfo() {
		StringBuilder meminfo = new StringBuilder();
		Process process = null;
		try
		{
			// The command is passed as an argument array, so no shell parses it; the third
			// argument is this process's own pid.
			ArrayList command = new ArrayList();
			command.add("dumpsys");
			command.add("meminfo");
			command.add(Integer.toString(android.os.Process.myPid()));
			process = Runtime.getRuntime().exec((String[])command.toArray(new String[command.size()]));
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Reads until readLine returns null at the end of the child's output, and puts back
			// the newline that readLine strips.
			do {
				String line = reader.readLine();
				if (line != null)
				{
					meminfo.append(line);
					meminfo.append("\n");
				}
				else
				{
					break;
				}
			} while (true);
		}
		catch (IOException e)
		{
			// Logged under ACRA's log tag; the partial text gathered so far is still returned
			// below.
			Log.e(ACRA.LOG_TAG, "DumpSysCollector.meminfo could not retrieve data", e);
		}
		finally
		{
			// Ends the child and closes its streams, and so the reader's.
			if (process != null) process.destroy();
		}
		return meminfo.toString();
	}

}
