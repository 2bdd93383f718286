/*
 * Fetches, off the UI thread, the notifications created since a given date for one event and
 * stores how many came back as the application-wide notification count. doInBackground sends a GET
 * request built from the event key and the last-created date, reads the whole body, and counts the
 * entries of its Notifications array. onPostExecute then runs on the UI thread and asks the menu
 * grid to redraw.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.AbsListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrependNotificationAsyncTask extends AsyncTask<Void, Void, Integer> {

	Context context = null;
	String lastCreatedDate = null;

	String ekey = null;

	public PrependNotificationAsyncTask(Context context, String lastCreatedDate,String ekey) {
		this.context = context;
		this.lastCreatedDate = lastCreatedDate;
		this.ekey=ekey;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int totalUpdatedNotification = 0;
		try {
			String notificationsUrl = ApplicationClass.EventsUrl + "event/Notifications";
			// Only the date goes through Uri.encode; the event key is appended exactly as given.
			notificationsUrl = notificationsUrl + "?eventkey=" + ekey + "&CreateDate=" + Uri.encode(lastCreatedDate);
			URL url = new URL(notificationsUrl);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
			// for GET
			httpUrlConnection.setRequestMethod("GET");

			httpUrlConnection.setRequestProperty("Content-length", "0");

			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setAllowUserInteraction(false);

			// Both timeouts are 5000 ms, so a stalled server ends in an exception, which the outer
			// catch turns into a result of 0.
			httpUrlConnection.setConnectTimeout(5000);
			httpUrlConnection.setReadTimeout(5000);

			httpUrlConnection.connect();

			int statusCode = httpUrlConnection.getResponseCode();

			// Only 200 and 201 responses are read; any other status returns 0 and leaves the
			// stored application count untouched.
			if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED) {
				String response = "";

				BufferedReader br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
				StringBuilder NotifyData = new StringBuilder();
				while ((response = br.readLine()) != null) {
					NotifyData.append(response);
				}
				br.close();
				if (NotifyData.length() != 0 && NotifyData != null) {
                     try
						{
								JSONObject jsonObject = new JSONObject(NotifyData.toString());
								JSONArray jarray= jsonObject.getJSONArray("Notifications");
								// An empty array keeps the count at 0, but the store below still
								// runs and resets the application count to 0; three entries would
								// store and return 3.
								if(jarray.length()!=0){
	                                    totalUpdatedNotification=jarray.length();
								}
                            ((ApplicationClass) context.getApplicationContext()).setNotificationCount(totalUpdatedNotification);

                        } catch (JSONException e) {
                        }

				}

			}
			httpUrlConnection.disconnect();
		} catch (Exception e) {
			// Any network or I/O failure returns 0 without touching the application count, as does
			// a body that is not JSON with a Notifications array.
			totalUpdatedNotification = 0;
		}

		
		return totalUpdatedNotification;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// The returned count is not read here, and only a MenuActivity context gets its grid
		// redrawn.
		super.onPostExecute(result);
		// The menu grid redraws its tiles so that the UpdateList badge shows the new count.
		if (context instanceof MenuActivity)
			((AbsListView) ((MenuActivity) context).findViewById(R.id.menugridview)).invalidateViews();
	}

}
