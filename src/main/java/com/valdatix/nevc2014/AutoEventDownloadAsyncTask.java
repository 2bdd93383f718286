/*
 * Refreshes one event's cached data in the background. doInBackground stamps EC with a local
 * last-updated time and creates a folder named after the client event key under the app files
 * directory. It then calls readJsonFromUrlUsingHttpConnection once per endpoint, in a fixed order,
 * and each call saves its response as a named .json file in that folder. Next it stores the server
 * date/time on EC and downloads each image listed as changed since serverdatetime. Each step has
 * its own try block, so a failure skips only that step. onPostExecute then passes EC to
 * EventsDataParser and refreshes the banner list on the UI thread.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import utils.NetworkCheck;

/**
 * Takes String params, but doInBackground never reads them. The String result is either "" or
 * null, and onPostExecute ignores it.
 */
public class AutoEventDownloadAsyncTask extends AsyncTask<String, Integer, String> {

	private Context context = null;
	/**
	 * Supplies the client event key used for the folder name and for every request. It also
	 * receives the last-updated and server date/time values.
	 */
	private EventClass EC = null;

	/**
	 * The date sent as DownloadDate with every request, including the image-updates query. It is
	 * URL-encoded each time, so spaces or colons in it are escaped.
	 */
	private String serverdatetime = null;

	/**
	 * Created in onPreExecute, which runs on the calling thread before doInBackground starts, so
	 * the image loop finds it already set.
	 */
	ImageDownloaderForEvent loader = null;

	public AutoEventDownloadAsyncTask(Context c, EventClass Ec, boolean flag,
			String dates) {
		context = c;
		EC = Ec;
		serverdatetime = dates;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The loader is built with the task's context and two null arguments. Each changed image
		// path is later handed to it one at a time.
		loader = new ImageDownloaderForEvent(context, null, null);
	}

	@Override
	protected String doInBackground(String... params) {

		String JasonAddressofurl = null;
		File DirFolderofJson = null;
		try {

			// time stamp
			String lastUpdatedDateTime = "";
			// Follows the device's clock setting. A time of 14:05 is written as "14:05" in 24-hour
			// mode ("kk") and as "02:05 PM" otherwise ("hh ... a"). "E" adds the short weekday
			// name.
			if (DateFormat.is24HourFormat(context)) {
				lastUpdatedDateTime = (String) DateFormat.format(
						"E, MM/dd/yyyy, kk:mm", System.currentTimeMillis());
			} else {
				lastUpdatedDateTime = (String) DateFormat.format(
						"E, MM/dd/yyyy, hh:mm a", System.currentTimeMillis());
			}
			// Set before any request is made, so the timestamp changes even if every later
			// download fails.
			EC.setLastUpdatedDateTime(lastUpdatedDateTime);

			// The folder path is the files directory plus "/" plus the client event key. mkdirs
			// does nothing if the folder already exists.
			JasonAddressofurl = context.getFilesDir() + "/"
					+ EC.getClienteventKey();
			DirFolderofJson = new File(JasonAddressofurl);
			DirFolderofJson.mkdirs();
		} catch (Exception e3) {
		}

		// -----------------------------------------------For
		// presenters-------------------------------------------------------------
		try {
			// Each block below follows the same pattern: EventsUrl plus an endpoint path, and a
			// file name that becomes <name>.json. Here that is Presenters.json. The boolean result
			// is ignored, and exceptions are swallowed so the next endpoint still runs.
			final String s = ApplicationClass.EventsUrl + "event/presenters";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Presenters", DirFolderofJson, serverdatetime);
			Log.i("Presenters-------",
					"Presenters******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// --------------------------------------------For
		// Tracks--------------------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/tracks";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Tracks", DirFolderofJson, serverdatetime);
			Log.i("Tracks-------",
					"Tracks******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// ----------------------------------------------For Info--------------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/info";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Info", DirFolderofJson, serverdatetime);
			Log.i("Info-------",
					"Info******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// -------------------------------------------------For
		// Activities---------------------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/activities";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Activities", DirFolderofJson, serverdatetime);
			Log.i("Activities-------",
					"Activities******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// -------------------------------------------------For
		// Menu---------------------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/menu";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Menu", DirFolderofJson, serverdatetime);
			Log.i("Menu-------",
					"Menu******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// --------------------------------------------------For
		// Sponsers-------------------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/sponsors";
			// The file is saved as Sponsers.json even though the endpoint is spelled "sponsors".
			// Code that reads the file must use this name.
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Sponsers", DirFolderofJson, serverdatetime);
			Log.i("Sponsers-------",
					"Sponsers******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// ----------------------------------------------------For
		// Maps--------------------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/maps";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Maps", DirFolderofJson, serverdatetime);
			Log.i("Maps-------",
					"Maps******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// ------------------------------------------------For AreaInfo
		// -----------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/areainfo";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"AreaInfo", DirFolderofJson, serverdatetime);
			Log.i("AreaInfo-------",
					"AreaInfo******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// ----------------------------------------------------For
		// Exhibitors--------------------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/exhibitors";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Exhibitors", DirFolderofJson, serverdatetime);
			Log.i("Exhibitors-------",
					"Exhibitors******update asyntask--------------------->>>>>>");

		} catch (Exception e) {
		}

		// --------------------------------------------------For
		// Attendees-------------------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/attendees";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Attendees", DirFolderofJson, serverdatetime);
			Log.i("Attendees-------",
					"Attendees******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// --------------------------------------------------For
		// Twitter-------------------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/twitter";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Twitter", DirFolderofJson, serverdatetime);
			Log.i("Twitter-------",
					"Twitter******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// --------------------------------------------------For
		// Surveys-------------------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/surveys";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Surveys", DirFolderofJson, serverdatetime);
			Log.i("Surveys-------",
					"Surveys******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// --------------------------------------------------for
		// notification------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl
					+ "event/Notifications";
			// The endpoint is "Notifications" but the saved file is Notification.json, without the
			// s.
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Notification", DirFolderofJson, serverdatetime);
			Log.i("Notifications-------",
					"Notification******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// --------------------------------------------------For
		// Facebook-----------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/facebook";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Facebook", DirFolderofJson, serverdatetime);
			Log.i("facebook-------",
					"facebook******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// --------------------------------------------------for
		// vimeo---------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/vimeo";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Vimeo", DirFolderofJson, serverdatetime);
			Log.i("Vimeo-------",
					"Vimeo******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		// --------------------------------------------------Downloading
		// Favorites-----------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/favorites";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Favorites", DirFolderofJson, serverdatetime);
			Log.i("Favorites-------",
					"Favorites******update asyntask--------------------->>>>>>");
		} catch (Exception e) {
		}

		try {
			final String s = ApplicationClass.EventsUrl
					+ "event/Customelements";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Customelements", DirFolderofJson, serverdatetime);

			Log.i("Customelements-------", "Customelements******");

		} catch (Exception e) {
		}
		// --------------------------------------------------For
		// Youtube-----------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/youtube";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Youtube", DirFolderofJson, serverdatetime);

		} catch (Exception e) {
		}

		// --------------------------------------------------For
		// Document-----------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl + "event/Documents";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Documents", DirFolderofJson, serverdatetime);
		} catch (Exception e) {
		}
		try {
			final String s = ApplicationClass.EventsUrl + "event/customlinks";
			// The saved file name is CustomLinks.json, which differs in case from the
			// "customlinks" endpoint path.
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"CustomLinks", DirFolderofJson, serverdatetime);
		} catch (Exception e) {
		}

		// --------------------------------------------------For
		// NewsFeed-----------------------------------------------------------
		try {
			final String s = ApplicationClass.EventsUrl
					+ "event/getnewsfeed";
			// Saved as getnewsfeed.json, matching the endpoint path rather than a display name.
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"getnewsfeed", DirFolderofJson, serverdatetime);
		} catch (Exception e) {
		}
		try {
			final String s = ApplicationClass.EventsUrl + "event/Analytics";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"Analytics", DirFolderofJson, serverdatetime);
			Log.i("photoshare---------", "Analytics**********");

		} catch (Exception e) {
		}
		try {

			final String s = ApplicationClass.EventsUrl + "event/photoshare";
			readJsonFromUrlUsingHttpConnection(s, EC.getClienteventKey(),
					"photoshare", DirFolderofJson, serverdatetime);
			Log.i("photoshare---------", "photoshare**********");

		} catch (Exception e) {
		}

		// ----------------------------------------------for get
		// serverdatetime--------------------------------------

		try {
			URL u = null;
			// This request sends no event key or date. It runs after every JSON download, so EC
			// receives the server time as of the end of the refresh.
			u = new URL(ApplicationClass.EventsUrl + "serverdatetime");
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setRequestProperty("Content-length", "0");
			c.setUseCaches(false);
			c.setAllowUserInteraction(false);
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.connect();
			int status = c.getResponseCode();
			switch (status) {
			// Only 200 and 201 are read. Any other status, or an exception, leaves EC's server
			// date/time unchanged.
			case 200:
			case 201:
				BufferedReader br = new BufferedReader(new InputStreamReader(
						c.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = br.readLine()) != null) {
					// A "\n" is appended after every line, so the stored value ends with a
					// newline. A one-line body "X" is stored as "X\n".
					sb.append(line + "\n");
				}
				br.close();
				if (sb.length() != 0 && sb != null) {
					EC.setServerDateTime(sb.toString());
				}
			}
			c.disconnect();
		} catch (Exception e) {
			Log.i("----->", "" + e.getMessage());
		}

		// images changed since the last download
		try {
			List<String> ImageList = new ArrayList<String>();
			StringBuilder UpdateEvetdata = new StringBuilder();

			URL u = null;
			// Queries with the same serverdatetime as the JSON downloads, not the server time
			// fetched just above.
			u = new URL(ApplicationClass.EventsUrl + "event/ImagesUpdates"
					+ "?eventkey=" + EC.getClienteventKey() + "&DownloadDate="
					+ URLEncoder.encode(serverdatetime, "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setRequestProperty("Content-length", "0");
			c.setUseCaches(false);
			c.setAllowUserInteraction(false);
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.connect();
			int status = c.getResponseCode();

			// Any status other than 200 or 201 returns null immediately and skips the images.
			// onPostExecute still runs and does the same post-processing.
			switch (status) {
			case 200:
			case 201:
				BufferedReader br = new BufferedReader(new InputStreamReader(
						c.getInputStream()));

				String line;
				while ((line = br.readLine()) != null) {
					UpdateEvetdata.append(line + "\n");
				}
				br.close();
				c.disconnect();

				if (UpdateEvetdata.toString().length() != 0) {
					// The body must be a JSON array of strings. A malformed body throws
					// JSONException into the outer catch, and no images are fetched.
					JSONArray ImagePathArray = new JSONArray(
							UpdateEvetdata.toString());
					String backslash = "\\";
					String slash = "/";

					for (int cc = 0; cc < ImagePathArray.length(); cc++) {
						ImageList.add(ImagePathArray.getString(cc));
						String Path = ImagePathArray.getString(cc);
						// Turns Windows-style separators into URL separators, so "img\a.png"
						// becomes "img/a.png" before it is joined to EventsUrlImage.
						Path = Path.replace(backslash, slash);

						// The per-image try lets the loop continue when one image fails. The loop
						// index cc is passed along with each path.
						try {
							loader.GetImageFromUrl(context,ApplicationClass.EventsUrlImage, Path, cc,100);
						} catch (Exception e) {
						}

					}
				}
				break;
			default:
				return null;
			}

		} catch (Exception e2) {
		}

		// Reached when the image response was 200 or 201, or when any exception was swallowed on
		// the way.
		return "";
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * Returns true when a status was received without exception, whether or not it was 200 or 201.
	 * It returns false only when an exception occurs. The event key is appended as-is, and only
	 * the date is URL-encoded.
	 */
	public boolean readJsonFromUrlUsingHttpConnection(String UrlString,
			String key, String JsonFileName, File DirFolderofJson,
			String ServerDateTime) {
		boolean FinalResultFlag = false;
		HttpURLConnection c = null;
		try {

			// The file is named from JsonFileName, so "Tracks" becomes Tracks.json inside
			// DirFolderofJson.
			File EventJsonFileName = new File(DirFolderofJson, JsonFileName
					+ ".json");

			URL u = new URL(UrlString + "?eventkey=" + key + "&DownloadDate="
					+ URLEncoder.encode(ServerDateTime, "UTF-8"));

			c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setRequestProperty("Content-length", "0");
			c.setUseCaches(false);
			c.setAllowUserInteraction(false);
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.connect();
			int status = c.getResponseCode();
			switch (status) {
			case 200:
			case 201:
				BufferedReader br = new BufferedReader(new InputStreamReader(
						c.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line + "\n");
				}

				br.close();
				// A new file is written only for a non-empty body. An empty body keeps the
				// previous file, and append=false replaces the old contents otherwise.
				if (sb.length() != 0) {
					FileOutputStream fos_event_menu_json = new FileOutputStream(
							EventJsonFileName, false);
					try {
						fos_event_menu_json.write(sb.toString().getBytes());
					} finally {
						fos_event_menu_json.close();
					}
				}
				FinalResultFlag = true;
				break;
			default:
				// Non-success statuses also report true, but no file is written.
				FinalResultFlag = true;
				break;
			}
		} catch (Exception ex) {

		} finally {
			// Runs on both the success and the exception path, so the connection is always
			// released.
			if (c != null) {
				c.disconnect();
			}
		}

		return FinalResultFlag;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Both static values are reset before parsing, whether or not the parse below succeeds.
		InterActiveSingleton._instance=null;
		ApplicationClass.UpdateFlagforMenuActivityResumeMethod = true;
		try {
			EventsDataParser Edp = new EventsDataParser(context);
			// If the parse throws, the banner update on the next line is skipped, and the error is
			// swallowed.
			Edp.parseEvent(EC);
            NetworkCheck.UpdateBannerList(context, EC.getClienteventKey());
		} catch (Exception e) {
		}
	}
}
