package com.valdatix.photoshare;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps in memory by key. The least recently used entries go first once the cache holds more
 * than a quarter of the heap.
 */
public class MemoryCache {
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
	private final long limit = Runtime.getRuntime().maxMemory() / 4;
	private long size = 0;

	public Bitmap get(String id) {
		return cache.get(id);
	}

	public void put(String id, Bitmap bitmap) {
		synchronized (cache) {
			Bitmap old = cache.put(id, bitmap);
			if (old != null) {
				size -= bytes(old);
			}
			size += bytes(bitmap);
			java.util.Iterator<Map.Entry<String, Bitmap>> it = cache.entrySet().iterator();
			while (size > limit && it.hasNext()) {
				size -= bytes(it.next().getValue());
				it.remove();
			}
		}
	}

	private static long bytes(Bitmap bitmap) {
		return bitmap == null ? 0 : (long) bitmap.getRowBytes() * bitmap.getHeight();
	}
}
