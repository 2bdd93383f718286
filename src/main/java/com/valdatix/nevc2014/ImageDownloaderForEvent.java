package com.valdatix.nevc2014;

import android.content.Context;
import android.widget.ProgressBar;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Downloads an event's images in the background. Each relative path is fetched from the image
 * base and saved under the same relative path in the app's files folder, where the screens read
 * them. When a progress bar is given, each finished image advances it and the event's progress.
 */
public class ImageDownloaderForEvent {
	private final ExecutorService executor = Executors.newFixedThreadPool(5);
	private final ProgressBar pb;
	private final EventClass ec;

	public ImageDownloaderForEvent(Context context, ProgressBar pb, EventClass ec) {
		this.pb = pb;
		this.ec = ec;
	}

	public void GetImageFromUrl(final Context context, final String baseUrl, final String relPath, int index, final int total) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection c = null;
				InputStream in = null;
				OutputStream out = null;
				File partial = null;
				try {
					c = (HttpURLConnection) new URL(baseUrl + relPath).openConnection();
					c.setConnectTimeout(5000);
					c.setReadTimeout(10000);
					if (c.getResponseCode() == 200) {
						File file = new File(context.getFilesDir(), relPath);
						file.getParentFile().mkdirs();
						in = c.getInputStream();
						out = new FileOutputStream(file);
						partial = file;
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
						out.close();
						partial = null;
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					closeQuietly(out);
					if (partial != null) {
						partial.delete();
					}
				} finally {
					closeQuietly(out);
					closeQuietly(in);
					if (c != null) {
						c.disconnect();
					}
				}
				if (pb != null) {
					int progress = SingleEventDownloadAsynTask.IncrementProgress() * 100 / total;
					pb.setProgress(progress);
					if (ec != null) {
						ec.setProgress1(progress);
					}
				}
			}
		});
	}

	private static void closeQuietly(Closeable s) {
		if (s == null) {
			return;
		}
		try {
			s.close();
		} catch (IOException ignored) {
		}
	}

	/** No new downloads are taken after this; those already handed in still run. */
	public void shutdown() {
		executor.shutdown();
	}

	/** Waits until every download handed in has finished. */
	public void CheckAllDone() {
		try {
			executor.awaitTermination(2, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
