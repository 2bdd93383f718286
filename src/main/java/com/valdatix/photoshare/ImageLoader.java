/*
 * Shares one memory cache, a three-thread download pool and one view-to-key map across every
 * ImageLoader instance, since all three are static. DisplayImage records the key a view wants,
 * then either sets a cached bitmap at once or queues a task that downloads, decodes at a reduced
 * sample size, optionally rounds, caches and posts the bitmap to the main thread. The posted step
 * compares the view's recorded key again, so only the latest request made for a view is applied.
 */
package com.valdatix.photoshare;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Loads photo sharing images off the UI thread and sets them on their ImageView, decoded down to
 * about {@code requiredSize} pixels and, for profile pictures ({@code round} 1), cut to a circle.
 * The view keeps what it shows until the image arrives, and is left alone if it was reused for
 * another url meanwhile. Bitmaps are kept in memory.
 */
public class ImageLoader {
	private static final MemoryCache cache = new MemoryCache();
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	/**
	 * Weak keys let a view be collected once nothing else holds it, so abandoned views do not pin
	 * their entries.
	 */
	private static final Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Bound to the main looper so setImageBitmap runs on the UI thread, the only thread allowed to
	 * touch views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView, final int requiredSize, final int round) {
		if (url == null || imageView == null) {
			return;
		}
		// Size and rounding are part of the key, so one url requested at 100 px round and at 300
		// px square yields two cache entries, for example u#100#1 and u#300#0.
		final String key = url + "#" + requiredSize + "#" + round;
		// Recorded before the cache lookup so a cache hit also replaces the key of any older
		// pending request for this view.
		views.put(imageView, key);
		Bitmap cached = cache.get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		pool.submit(new Runnable() {
			public void run() {
				Bitmap bitmap = download(url, requiredSize);
				// A failed download leaves the view as it was and caches nothing, so a later call
				// for the same key tries again.
				if (bitmap == null) {
					return;
				}
				if (round == 1) {
					bitmap = circle(bitmap);
				}
				cache.put(key, bitmap);
				final Bitmap shown = bitmap;
				handler.post(new Runnable() {
					public void run() {
						if (key.equals(views.get(imageView))) {
							imageView.setImageBitmap(shown);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url, int requiredSize) {
		try {
			byte[] data = read(url);
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
			int scale = 1;
			// Doubles the sample size while both halved sides still reach requiredSize. For
			// 1600x1200 and 300: scale 2 gives 800x600, 4 gives 400x300, 8 would give 200x150, so
			// it stops at 4. A requiredSize of 0 or less keeps full size.
			while (requiredSize > 0 && bounds.outWidth / (scale * 2) >= requiredSize
					&& bounds.outHeight / (scale * 2) >= requiredSize) {
				scale *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the whole body into memory because download decodes the same bytes twice, first for
	 * bounds and then for pixels.
	 */
	private static byte[] read(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setInstanceFollowRedirects(true);
		InputStream is = null;
		try {
			is = conn.getInputStream();
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			if (is != null) {
				is.close();
			}
			conn.disconnect();
		}
	}

	private static Bitmap circle(Bitmap bitmap) {
		// Drawing the oval first and then the bitmap with SRC_IN keeps only pixels inside the
		// oval; a non-square image gives an ellipse rather than a circle.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawOval(new RectF(rect), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
