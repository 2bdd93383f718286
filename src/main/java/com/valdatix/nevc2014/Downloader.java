/*
 * Downloads one file from a URL into external storage on a background thread, then opens it in a
 * viewer app. The constructor keeps the views to update and builds a non-cancelable progress
 * dialog, and onPreExecute shows that dialog. doInBackground copies the stream to a path read from
 * the edo_path text view. onPostExecute then receives "ok" or "exception": on "ok" it launches an
 * application/pdf viewer, and on "exception" it deletes the partial file and shows a toast. Both
 * steps resolve the file from the same text view, so its text must not change while the task runs.
 */
package com.valdatix.nevc2014;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The single String parameter is the source URL, and the String result is a status word that
 * onPostExecute compares against.
 */
class Downloader extends AsyncTask<String, String, String> {

	PresenterInfo presenterInfo = new PresenterInfo();
	ProgressDialog pd = null;
	ProgressBar progressBar;
	Context context;
	Button open_pdf;
	TextView edo_path;
	String Docname = null;
	ImageView imageView = null;

	/**
	 * Views are kept by reference; imageView must be non-null whenever progressBar and open_pdf2
	 * are, because the UI steps call it after checking only those two.
	 */
	public Downloader(ProgressBar progressBar, Context context,
			Button open_pdf2, TextView textView, String Docname,
			ImageView imageView) {
		this.progressBar = progressBar;
		this.context = context;
		open_pdf = open_pdf2;
		edo_path = textView;
		this.Docname = Docname;
		this.imageView = imageView;
		pd = new ProgressDialog(context);
		pd.setMessage("Please wait, downloading " + Docname + "...");
		pd.setCancelable(false);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (progressBar != null) {
			if (open_pdf != null) {
				pd.show();
				imageView.setVisibility(View.VISIBLE);
				open_pdf.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected String doInBackground(String... f_url) {
		// Backslashes become slashes, so "docs\a\b.pdf" becomes "docs/a/b.pdf", which gives folder
		// "docs/a" and file name "b.pdf" below.
		String backslash = "\\";
		String slash = "/";		
		String Path = edo_path.getText().toString();
		Path = Path.replace(backslash, slash);
		String errorResult = "exception";
		InputStream input = null;
		OutputStream output = null;
		try {
			File base = Environment.getExternalStorageDirectory();
			// Rejects a path that resolves outside external storage before any network access; for
			// example "../x" resolves to the storage root's parent and returns "exception".
			if (!isInside(base, new File(base + "/" + Path))) {
				return errorResult;
			}
			URL url = new URL(f_url[0]);

			URLConnection conection = url.openConnection();

			// The body is then read through url.openStream(), a separate call from this connection
			// object.
			conection.connect();

			// download the file

			input = new BufferedInputStream(url.openStream());

			// With no slash in the path, lastIndexOf gives -1 and substring throws; the catch
			// below turns that into the "exception" status.
			String FolderPath = Path.substring(0, Path.lastIndexOf("/"));
			File folder = new File(Environment.getExternalStorageDirectory()+ "/" +FolderPath);
			// Both branches copy the stream the same way, and this one first creates any missing
			// folders; append is false, so an existing file is overwritten.
			if (!folder.exists()) {
				folder.mkdirs();
				String PdfPathName = folder.getAbsolutePath() + "/" + Path.substring(Path.lastIndexOf('/') + 1);
				output = new FileOutputStream(PdfPathName, false);

				// Copies in 8192-byte chunks until read returns -1 at end of stream.
				byte data[] = new byte[8192];
				int count;
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);					
				}
				output.flush();
				output.close();
				input.close();

				return "ok";
			}else{				
				String FilePath=folder.getAbsolutePath() + "/" + Path.substring(Path.lastIndexOf('/') + 1);
				output = new FileOutputStream(FilePath, false);
				byte data[] = new byte[8192];
				int count;
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);					
				}
				output.flush();
				output.close();
				input.close();
				return "ok";
			}
		} catch (Exception e) {

			// Any failure, network or file, maps to this one status and keeps no detail.
			return errorResult;
		} finally {
			// Closes again quietly in case an exception skipped the closes above; errors here are
			// ignored so they cannot replace the returned status.
			try { if (output != null) output.close(); } catch (IOException e) { }
			try { if (input != null) input.close(); } catch (IOException e) { }
		}

	}

	protected void onProgressUpdate(String... progress) {

	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. Requiring the base plus a
	 * separator as a prefix rejects the base itself and any sibling sharing its name prefix: with
	 * base /a/b, /a/bc/x fails while /a/b/x passes.
	 */
	private static boolean isInside(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.startsWith(basePath + File.separator);
	}

	@Override
	protected void onPostExecute(String message) {

		if (context != null) {
			if (progressBar != null) {
				if (open_pdf != null) {
					pd.dismiss();

					// Only doInBackground's two literals arrive here, so message is never null.
					if (message.equals("exception")) {
						try {
							File file = new File(Environment
									.getExternalStorageDirectory()
									+ "/"
									+ edo_path.getText().toString().replace("\\", "/"));

							// Re-checks containment so that only a file under external storage is
							// removed.
							if (file.exists()
									&& isInside(Environment.getExternalStorageDirectory(), file)) {
								file.delete();
							}
						} catch (Exception e) {

						}
						Toast toast = Toast
								.makeText(context,
										"File not downloaded completely, please try again...",
										Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						// Success swaps the loading image for the open button before the viewer is
						// launched.
						progressBar.setVisibility(View.GONE);
						open_pdf.setVisibility(View.VISIBLE);
						imageView.setVisibility(View.GONE);
						File file = new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ edo_path.getText().toString().replace("\\", "/"));
						Log.i("file existance--->", "" + file.exists());
						Log.i("file existance--->", "" + file.length());
						Uri path = Uri.fromFile(file);

						Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
						// The type is always application/pdf, whatever the file's extension.
						pdfIntent.setDataAndType(path, "application/pdf");
						pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						try {
							// Without a matching viewer this throws ActivityNotFoundException,
							// which becomes a toast instead of a crash.
							context.startActivity(pdfIntent);
						} catch (ActivityNotFoundException e) {
							Toast toast = Toast
									.makeText(
											context,
											"No application is available to view this pdf file",
											Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

						}

					}
				}
			}
		}
	}
}
