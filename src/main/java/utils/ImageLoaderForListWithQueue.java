package utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.valdatix.photoshare.MemoryCache;

/**
 * Loads list images one after another off the UI thread (a queue of one worker) and sets them on
 * their ImageView, unless the row was reused for another URL meanwhile. Bitmaps are kept in memory.
 */
public class ImageLoaderForListWithQueue {
	private static final MemoryCache cache = new MemoryCache();
	private static final ExecutorService queue = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoaderForListWithQueue(Context context) {
	}

	public void displayImage(String url, ImageView imageView) {
		displayImage(url, imageView, null);
	}

	/** Also shows {@code alsoShow} (e.g. a remove button) once the image is set. */
	public void displayImage(final String url, final ImageView imageView, final View alsoShow) {
		if (url == null || imageView == null) {
			return;
		}
		imageView.setTag(url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			show(cached, imageView, alsoShow);
			return;
		}
		queue.submit(new Runnable() {
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag())) {
							show(bitmap, imageView, alsoShow);
						}
					}
				});
			}
		});
	}

	private static void show(Bitmap bitmap, ImageView imageView, View alsoShow) {
		imageView.setImageBitmap(bitmap);
		imageView.setVisibility(View.VISIBLE);
		if (alsoShow != null) {
			alsoShow.setVisibility(View.VISIBLE);
		}
	}

	private static Bitmap download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			InputStream is = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception ex) {
			return null;
		}
	}
}
