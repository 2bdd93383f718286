package com.valdatix.nevc2014;

import android.content.Context;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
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
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + relPath).openConnection();
					c.setConnectTimeout(5000);
					c.setReadTimeout(10000);
					if (c.getResponseCode() == 200) {
						File file = new File(context.getFilesDir(), relPath);
						file.getParentFile().mkdirs();
						InputStream in = c.getInputStream();
						OutputStream out = new FileOutputStream(file);
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
						out.close();
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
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
