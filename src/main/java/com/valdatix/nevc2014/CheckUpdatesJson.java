/*
 * Decides on a background thread whether an event needs refreshing. It reads the stored
 * ServerDateTime for the key from the local Event table and trims it to a date string. It then
 * calls the CheckUpdates endpoint with that string. onPostExecute starts an
 * AutoEventDownloadAsyncTask with the same trimmed string, but only when the response body is
 * exactly "true".
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class CheckUpdatesJson extends AsyncTask<String, Integer, String> {

	private Context Contextof;
	private String Key = null;
	private AutoEventDownloadAsyncTask UpdateTask = null;
	EventClass ec = null;
	/**
	 * Holds the trimmed download date. It is written in doInBackground and read in onPostExecute,
	 * which always runs after doInBackground.
	 */
	String Update = null;

	public CheckUpdatesJson(Context c, String Key, EventClass Ec) {
		Contextof = c;
		this.Key = Key;
		this.ec = Ec;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {

		String UpdateFlag = null;
		Cursor C = null;

		SQLiteDatabase db = null;

		EventDataBaseConnect edbc = null;
		try {

			edbc = new EventDataBaseConnect(Contextof);
			db = edbc.open();

			try {
				C = db.query("Event", new String[] { "CEV_ClientEventKEY",
						"ServerDateTime" }, "CEV_ClientEventKEY = ?",
						new String[] { Key }, null, null, null);
			} catch (Exception e) {
				Log.i("errro", e.getMessage());
			}
			// If the query threw, C is null here. The resulting exception goes to the outer catch,
			// which closes edbc and returns null.
			if (C.getCount() > 0) {
				C.moveToFirst();

				String PriviousDownloadDate = C.getString(1);

				if (PriviousDownloadDate != null) {
					// Keeps the text between the first two quote marks, then drops everything from
					// the first dot onward. For example, "\"abc.def\"\n" becomes "abc".
					Update = PriviousDownloadDate.split("\"")[1]
							.split("\\.")[0];
					HttpGet requests = new HttpGet(ApplicationClass.EventsUrl
							+ "event/CheckUpdates?EventKey=" + Key
							+ "&DownloadDate="
							+ URLEncoder.encode(Update, "UTF-8") + "");
					HttpResponse responses = new DefaultHttpClient()
							.execute(requests);
					int statusCodes = responses.getStatusLine().getStatusCode();
					if (statusCodes == 200) {
						HttpEntity entitys = responses.getEntity();
						if (entitys != null) {
							UpdateFlag = EntityUtils.toString(entitys);
						}
					} else {
						// Any non-200 status yields "false". A missing row or a null stored date
						// leaves the result null.
						UpdateFlag = "false";
					}
				}
			}
			C.close();
			edbc.close();
		} catch (Exception e2) {
			if (C != null) {
				C.close();
			}
			edbc.close();
		}
		return UpdateFlag;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			// The body must be exactly "true". The raw body is compared as-is, so "true\n" does
			// not match.
			if (result.equals("true")) {
				if (UpdateTask == null) {
					UpdateTask = new AutoEventDownloadAsyncTask(Contextof, ec,
							false, Update);
					UpdateTask.execute("");
				} else {
					// A new download starts only if the task held by this instance is not RUNNING.
					if (UpdateTask != null
							&& UpdateTask.getStatus() != AsyncTask.Status.RUNNING) {
						UpdateTask = new AutoEventDownloadAsyncTask(Contextof,
								ec, false, Update);
						UpdateTask.execute("");
					}
				}
			}
		}
	}
}
