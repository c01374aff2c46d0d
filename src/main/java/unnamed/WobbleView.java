/*
 * Draws a WobbleWorld onto a Canvas. The visibleRect part of the world bitmap is scaled into the
 * viewport's contentRect with filtering and dithering. Each wobble is then drawn by a
 * WobbleBitmapRenderer that shares the same viewport. Until setWorld is given a world, draw and
 * refreshWobbles do nothing. The static collectLogcat runs logcat with ACRA's configured arguments
 * and returns the lines it kept as one string.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;

import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import org.acra.util.BoundedLinkedList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.acra.ACRA;

public final class WobbleView {
	private WobbleBitmapRenderer renderer;
	private ZoomViewport viewport;
	private WobbleWorld world;
	private Paint paint;

	public WobbleView(Context context, ZoomViewport viewport) {
		this.viewport = viewport;
		paint = new Paint();
		// Adds bitmap filtering and dithering to the paint's default flags, which smooths the
		// bitmap when it is scaled.
		paint.setFlags(paint.getFlags() | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		renderer = new WobbleBitmapRenderer(context, viewport);
	}

	public final void setViewport(ZoomViewport viewport) {
		this.viewport = viewport;
		// The renderer holds its own viewport reference, so both are switched together; then every
		// wobble is marked dirty.
		renderer.viewport = viewport;
		refreshWobbles();
	}

	WobbleView() {
	}

	public final void setWorld(WobbleWorld world) {
		this.world = world;
	}

	public final void draw(Canvas canvas) {
		// If there is no world or no bitmap, nothing is drawn.
		if(world != null && world.bitmap != null) {
			canvas.drawBitmap(world.bitmap, viewport.visibleRect, viewport.contentRect, paint);
			Iterator iterator = world.wobbles.iterator();
			do {
				if (!iterator.hasNext())
				{
					break;
				}
				Wobble wobble = (Wobble)iterator.next();
				renderer.draw(canvas, wobble);
			} while (true);
		}
	}

	public final void refreshWobbles() {
		if(world != null) {
			for (Iterator iterator = world.wobbles.iterator(); iterator.hasNext(); )
			{
				((Wobble)iterator.next()).dirty = true;
			}
		}
	}

	/**
	 * A non-null buffer is passed to logcat as -b buffer; null leaves logcat's default buffers.
	 * Each line read gets a newline, and the kept lines are joined through the list's toString.
	 */
	public static String collectLogcat(String buffer)
	{
		BoundedLinkedList lines = null;
		BufferedReader reader;
		try
		{
			ArrayList command = new ArrayList();
			command.add("logcat");
			if (buffer != null)
			{
				command.add("-b");
				command.add(buffer);
			}
			List<String> list;
			list = new ArrayList<String>(Arrays.asList(ACRA.getConfig().logcatArguments()));
			// The value after -t sets how many lines to keep; for example, arguments -t 200 keep
			// up to 200.
			int index = list.indexOf("-t");
			int maxLines = -1;
			if (index >= 0 && index < list.size())
			{
				maxLines = Integer.parseInt(list.get(index + 1));
				// Before Froyo, -t and its count are removed and -d is added, so logcat dumps its
				// log and exits. The line cap still comes from the count.
				if (WobbleEditorController.getSdkVersion() < Build.VERSION_CODES.FROYO)
				{
					list.remove(index + 1);
					list.remove(index);
					list.add("-d");
				}
			}
			// If there is no -t, or its count is 0 or less, at most 100 lines are kept.
			lines = new BoundedLinkedList(maxLines <= 0 ? 100 : maxLines);
			command.addAll(list);
			Process process = Runtime.getRuntime().exec((String[])command.toArray(new String[command.size()]));
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			do {
				String line = reader.readLine();
				if (line != null) {
					lines.add(line + "\n");
				} else {
					break;
				}
			} while (true);
		}
		catch (IOException e)
		{
			Log.e(ACRA.LOG_TAG, "LogCatCollector.collectLogcat could not retrieve data.", e);
		}
		return lines.toString();
	}

}
