/*
 * Process-wide singleton that sends JSON and image downloads through bounded TaskQueues and keeps
 * finished bitmaps in memory under a pixel budget. JSON loads run one at a time, while image and
 * query loads run up to three at once; each queue starts a task right away or holds it as pending.
 * Cached bitmaps are keyed by URL, and dispose recycles all of them and empties the queues.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * 图片缓存
 */
public final class ImageCache {
	public static ImageCache getInstance() {
		return instance;
	}

	/**
	 * Never checks a cache: every call creates and enqueues a new task.
	 */
	public final synchronized TextLoadTask loadJson(LoadTarget fetcher, String jsonUrl) {
		TextLoadTask task = new TextLoadTask(fetcher, jsonUrl);
		jsonQueue.enqueue(task);
		return task;
	}

	public final void putBitmap(String identifier, Bitmap image) {
		if (identifier == null || image == null) {
			return;
		}

		// A replaced bitmap's pixels no longer count.
		Bitmap replaced = (Bitmap) bitmapCache.put(identifier, image);
		if (replaced != null) {
			cachedPixels -= replaced.getWidth() * replaced.getHeight();
		}

		cachedPixels += image.getWidth() * image.getHeight();

		// Evicts entries in ascending key order, not by age, until the total is at most 46080
		// pixels. For example, two 160x144 bitmaps total exactly 46080 and both stay; a third
		// pushes the total over, and the smallest key is removed, which can be the bitmap just
		// added.
		while (cachedPixels > 46080) {
			Bitmap firstCache = (Bitmap) bitmapCache.remove(bitmapCache.firstKey());
			cachedPixels -= firstCache.getWidth() * firstCache.getHeight();
		}
	}

	/**
	 * On a cache hit the target is called synchronously with a null task and this method returns
	 * null, so callers must accept null. On a miss, the returned task may still be waiting in the
	 * queue.
	 */
	public final synchronized BitmapLoadTask loadImage(LoadTarget fetcher, String url) {
		Bitmap cachedBitmap = (Bitmap) bitmapCache.get(url);
		BitmapLoadTask imageTask = null;

		if (cachedBitmap != null) {
			fetcher.onLoaded(null, cachedBitmap);
		} else {
			imageTask = new BitmapLoadTask(fetcher, url);
			imageQueue.enqueue(imageTask);
		}

		return imageTask;
	}

	public final void clearQueries() {
		try {
			queryQueue.clear(true);
		} catch (Exception e) {
			PpyOffersLogger.warn(null, "Failed to clear queries, %s", new Object[] {
				e
			});
		}
	}

	public final void dispose() {
		try {
			Iterator iterator = bitmapCache.values().iterator();
			while (iterator.hasNext()) {
				Bitmap b = (Bitmap) iterator.next();
				try {
					// Recycled bitmaps are unusable, so the cache is cleared right after this loop
					// and can no longer hand them out.
					b.recycle();
				} catch (Exception e) {
					PpyOffersLogger.warn(null, "failed to recycle cached bitmaps, %s", new Object[] {
						e
					});
				}
			}
		} catch (Exception e) {
		}

		bitmapCache.clear();
		cachedPixels = 0;

		try {
			// Running image tasks are cancelled with interruption; running JSON tasks are only
			// dropped from the queue and keep running.
			imageQueue.clear(true);
		} catch (Exception e) {
			PpyOffersLogger.error("Failed to dispose image task queue, %s", e);
		}

		try {
			jsonQueue.clear(false);
		} catch (Exception e) {
			PpyOffersLogger.error("Failed to dispose json task queue, %s", e);
		}
	}

	private ImageCache() {
		jsonQueue = new TaskQueue(1);
		imageQueue = new TaskQueue(3);
		queryQueue = new TaskQueue(3);
		bitmapCache = new TreeMap();
		cachedPixels = 0;
	}

	private static final ImageCache instance = new ImageCache();
	private final TaskQueue jsonQueue;
	private final TaskQueue imageQueue;
	private final TaskQueue queryQueue;
	private final TreeMap bitmapCache;
	private int cachedPixels;

}
