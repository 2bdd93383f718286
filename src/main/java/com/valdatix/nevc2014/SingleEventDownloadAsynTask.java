/*
 * Downloads every data section of one event into a folder named by its event key under the app's
 * files directory, then parses the event and may ask whether to enable notifications for it.
 * onPreExecute builds the image loader and shows the progress bar; doInBackground stamps the
 * update time, queues each image path, reads the server time, then fetches a fixed series of JSON
 * sections through readJsonFromUrlUsingHttpConnection, publishing a step number before most of
 * them. The helper sets the shared sectionSaved flag whenever it writes a file, and that flag
 * alone decides whether onPostExecute shows the failure toast or parses the data and builds the
 * dialog. A static progress counter is shared by every instance and is reset to 0 when a run
 * finishes.
 */
package com.valdatix.nevc2014;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import utils.CustomFont;
import utils.NetworkCheck;

public class SingleEventDownloadAsynTask extends AsyncTask<String, Integer, String>  {
	/**
	 * Static, so all tasks share one counter; it starts at 1 and onPostExecute sets it to 0, not
	 * back to 1.
	 */
	static int progress = 1;
	private Context context = null;
	private EventClass EC = null;
	private ProgressBar pb = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceForTextviewRegular = null;
	boolean askForNotification = false;
	/**
	 * Created in onPreExecute, so it is null until the task is executed.
	 */
	ImageDownloaderForEvent loader = null;
	MenuAdapter myListAdapter=null;
	ApplicationResource AppRes = null;
	/**
	 * When true, onPostExecute raises the menu resume flag, and both dialog buttons skip their
	 * navigation step.
	 */
	private boolean flagOfMenuActivity; 
	/**
	 * Set only by readJsonFromUrlUsingHttpConnection after a file is written, and read once at the
	 * end of doInBackground to pick the result.
	 */
	private boolean sectionSaved = false;
	
	/**
	 * pb must not be null, because onPreExecute uses it without a check; myListAdapter may be
	 * null, since onPostExecute tests it.
	 */
	public SingleEventDownloadAsynTask(Context c, EventClass Ec, ProgressBar pb, boolean flag, boolean askForNotification, MenuAdapter myListAdapter) {
		context = c;
		EC = Ec;
		this.pb = pb;
		flagOfMenuActivity = flag;
		this.askForNotification = askForNotification;
		this.myListAdapter = myListAdapter;
		// Supplies the dialog's button, title and message texts, each with a default used when no
		// value is found.
		AppRes = ApplicationResource.getInstance(c);
	}
	
	public static int getProgress() {
		return progress;
	}

	/**
	 * Post-increment: with progress at 1 this returns 1 and leaves the field at 2.
	 */
	public static int IncrementProgress() {
		return progress++;
	}

	public static void setProgress(int progress) {
		SingleEventDownloadAsynTask.progress = progress;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// The loader gets the bar and the event, so image downloads can move progress themselves;
		// it is built on the UI thread before doInBackground runs.
		loader = new ImageDownloaderForEvent(context, pb,EC);
		
		pb.setVisibility(ProgressBar.VISIBLE);
		
		// The event's visibility flag mirrors the bar, so anything drawn from EC shows the
		// download as running.
		EC.setProgressBarVisibility(true);
		pb.invalidate();
		
		// Loaded here on the UI thread for the dialog that onPostExecute builds.
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(context);
        TypeFaceForTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(context);
		
	}

	@Override
	protected String doInBackground(String... urls) {

		try {
			
			String lastUpdatedDateTime="";
			// The pattern follows the device's 24-hour setting, and only the 12-hour form ends
			// with an AM/PM marker. The stamp is taken before any request, so it changes even if
			// every section later fails.
			boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(context);
        	if(is24HourFormat) {
        		lastUpdatedDateTime = (String) android.text.format.DateFormat.format("E, MM/dd/yyyy, kk:mm",System.currentTimeMillis());
        	}
        	else {
        		lastUpdatedDateTime = (String) android.text.format.DateFormat.format("E, MM/dd/yyyy, hh:mm a",System.currentTimeMillis());
        	}
	        EC.setLastUpdatedDateTime(lastUpdatedDateTime);

			// The folder path is files dir + "/" + event key; mkdirs leaves an existing folder as
			// it is, and its result is ignored.
			String path = context.getFilesDir() + "/" + EC.getClienteventKey();
			File DirFolderofJson = new File(path);
			DirFolderofJson.mkdirs();

			/**************** Images Downloading ****************/
			
			int imagearraySize = 0;
			List<String> ImageList = new ArrayList<String>();
			try {

				// Image list and server time use 5-second timeouts, while each section request in
				// the helper allows 30 seconds.
				HttpURLConnection c = (HttpURLConnection) new URL(ApplicationClass.EventsUrl + "event/ImagesUpdates?eventkey="+ EC.getClienteventKey()).openConnection();
				c.setRequestMethod("GET");
				c.setRequestProperty("Content-length", "0");
				c.setUseCaches(false);
				c.setAllowUserInteraction(false);
				c.setConnectTimeout(5000);
				c.setReadTimeout(5000);
				c.connect();

				int status = c.getResponseCode();

				// Only 200 and 201 read the body; any other status queues no images.
				switch (status) {
					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:
						BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));

						// read all data to memory.
						StringBuilder UpdateEvetdata = new StringBuilder();
						String line;
						while ((line = br.readLine()) != null) {
							UpdateEvetdata.append(line + "\n");
						}
						br.close();

						// The body must be a JSON array of path strings; anything else throws and
						// lands in the catch below, ending image work without stopping the section
						// downloads.
						JSONArray ImagePathArray = new JSONArray(
								UpdateEvetdata.toString());
						imagearraySize = ImagePathArray.length();
						// The loader is given the image count plus 17, the same 17 steps the
						// section downloads later add on top of the bar's value.
						int maxprogress=ImagePathArray.length();
						
						String backslash = "\\";
						String slash = "/";
						
						for (int cc = 0; cc < ImagePathArray.length(); cc++) {

							ImageList.add(ImagePathArray.getString(cc));
							
							String Path = ImagePathArray.getString(cc);
							// Backslashes become forward slashes, so a path such as a\b.png is
							// passed as a/b.png with the image base URL.
							Path = Path.replace(backslash, slash);
							
							// A failure on one image is swallowed so the loop goes on to the next
							// path.
							try {
								loader.GetImageFromUrl(context,ApplicationClass.EventsUrlImage, Path, cc, maxprogress + 17);
								
							} catch (Exception e) {
							}
						}
						// Both calls come once, after every path has been handed to the loader.
						loader.shutdown();
						loader.CheckAllDone();

						break;
				}
				c.disconnect();
			} catch (Exception e) {
			}
			try {
				// Server time is stored on EC only when the body is not empty; each line keeps the
				// "\n" appended to it, including the last.
				HttpURLConnection c = (HttpURLConnection) new URL(ApplicationClass.EventsUrl + "serverdatetime").openConnection();
				
				c.setRequestMethod("GET");
				c.setRequestProperty("Content-length", "0");
				c.setUseCaches(false);
				c.setAllowUserInteraction(false);
				c.setConnectTimeout(5000 /* milliseconds */);
				c.setReadTimeout(5000 /* milliseconds */);
				c.connect();
				int status = c.getResponseCode();
				
				switch (status) {
					case 200:
					case 201:
						BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
						StringBuilder ServerTime = new StringBuilder();
						String ServerTimeLine;
						while ((ServerTimeLine = br.readLine()) != null) {
							ServerTime.append(ServerTimeLine + "\n");
						}
						br.close();
						
						if(ServerTime.length()!=0 && ServerTime !=null)
							EC.setServerDateTime(ServerTime.toString());
				}
				c.disconnect();
				
			} catch (Exception ex) {
				Log.i("-------", String.valueOf(ex.getMessage()));
			}
			
			
			try {
				// The base for the section steps is the bar's current value, not the image count,
				// so steps count on from where the images left the bar; at 40, the next publish is
				// 41.
				imagearraySize = pb.getProgress();
				
				
				publishProgress(new Integer[] { imagearraySize + 1 });
				// The third argument plus ".json" is the file written, e.g. Presenters.json, so
				// changing the string changes the file name on disk.
				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl	+ "event/presenters", EC.getClienteventKey(), "Presenters",DirFolderofJson);

				Log.i("presenters------", "presenters*******");
			} catch (Exception ex1) {

			}

			// Tracks
			Log.i("pb progresss json---------", String.valueOf(imagearraySize + 2));
			// Steps +1 to +10 are published uncapped; ProgressBar clamps to its maximum, but
			// EC.setProgress1 receives the raw number.
			publishProgress(new Integer[] { imagearraySize + 2 });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/tracks", EC.getClienteventKey(), "Tracks",DirFolderofJson);

				Log.i("Tracks------", "Tracks*******");
			} catch (Exception ex2) {

			}

			// Info

			Log.i("pb progresss json---------", String.valueOf(imagearraySize + 3));
			publishProgress(new Integer[] { imagearraySize + 3 });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/info", EC.getClienteventKey(), "Info",DirFolderofJson);
				Log.i("info------", "info********");
			} catch (Exception ex3) {

			}

			// Activities
			Log.i("pb progresss json---------", String.valueOf(imagearraySize + 4));
			publishProgress(new Integer[] { imagearraySize + 4 });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/activities", EC.getClienteventKey(),"Activities", DirFolderofJson);

				Log.i("activities--------", "activities******");
			} catch (Exception ex4) {

			}

			// Menu
			Log.i("pb progresss json---------", String.valueOf(imagearraySize + 5));
			publishProgress(new Integer[] { imagearraySize + 5 });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/menu", EC.getClienteventKey(), "Menu",
						DirFolderofJson);

				Log.i("Menu-------", "Menu******");
			} catch (Exception ex5) {

			}

			// sponsers
			Log.i("pb progresss json---------", String.valueOf(imagearraySize + 6));
			publishProgress(new Integer[] { imagearraySize + 6 });
			try {

				// The file is written as Sponsers.json, spelled as given here.
				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/sponsors", EC.getClienteventKey(), "Sponsers",
						DirFolderofJson);

				Log.i("Sponsers------", "Sponsers*******");
			} catch (Exception ex6) {

			}

			// Maps
			Log.i("pb progresss json---------", String.valueOf(imagearraySize + 7));
			publishProgress(new Integer[] { imagearraySize + 7 });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/maps", EC.getClienteventKey(), "Maps",
						DirFolderofJson);
				Log.i("AreaInfo-------", "AreaInfo********");

			} catch (Exception ex7) {
			}
			
			// AreaInfo
			Log.i("pb progresss json---------", String.valueOf(imagearraySize + 8));
			publishProgress(new Integer[] { imagearraySize + 8 });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/areainfo", EC.getClienteventKey(), "AreaInfo",
						DirFolderofJson);
				Log.i("AreaInfo-----------------", "AreaInfo*******");

			} catch (Exception ex7) {
			}

			// Exhibitors

			Log.i("pb progresss json---------", String.valueOf(imagearraySize + 9));
			publishProgress(new Integer[] { imagearraySize + 9 });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/exhibitors", EC.getClienteventKey(),
						"Exhibitors", DirFolderofJson);

				Log.i("exhibitors------", "exhibitors******");
			} catch (Exception ex9) {

			}
			// Attendees

			Log.i("pb progresss json---------",String.valueOf(imagearraySize + 10));
			publishProgress(new Integer[] { imagearraySize + 10 });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/attendees", EC.getClienteventKey(),
						"Attendees", DirFolderofJson);
				Log.i("attendees------", "attendees*******");

			} catch (Exception ex10) {

			}

			// Twitter
			Log.i("pb progresss json---------",String.valueOf(imagearraySize + 11));
			// From this step the value is capped: with a base of 95, 95 + 11 = 106 is not below
			// 100, so the bar's current value is published instead.
			publishProgress(new Integer[] { (imagearraySize + 11)  < 100 ? (imagearraySize + 11)  : pb.getProgress() });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/twitter", EC.getClienteventKey(), "Twitter",
						DirFolderofJson);
				Log.i("Twitter-------", "Twitter******");

			} catch (Exception ex11) {

			}

			// surveys
			Log.i("pb progresss json---------",String.valueOf(imagearraySize + 12));
			publishProgress(new Integer[] { (imagearraySize + 12)  < 100 ? (imagearraySize + 12)  : pb.getProgress() });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/surveys", EC.getClienteventKey(), "Surveys",
						DirFolderofJson);
				Log.i("Surveys--------", "Surveys*******");

			} catch (Exception ex12) {

			}
			Log.i("pb progresss json---------",String.valueOf(imagearraySize + 13));
			// Step 13 is published before the Notifications request, which gets no step of its
			// own.
			publishProgress(new Integer[] { (imagearraySize + 13)  < 100 ? (imagearraySize + 13)  : pb.getProgress() });

			// Notification

			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/Notifications",
											EC.getClienteventKey(), "Notification",
											DirFolderofJson);
				Log.i("Notifications--------", "Notifications*******");

			} catch (Exception ex13) {

			}
			
			// facebook Feed
			Log.i("pb progresss json---------",String.valueOf(imagearraySize + 14));
			publishProgress(new Integer[] { (imagearraySize + 14)  < 100 ? (imagearraySize + 14)  : pb.getProgress() });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/facebook", EC.getClienteventKey(), "Facebook",
						DirFolderofJson);
				Log.i("Facebook------", "Facebook*******");

			} catch (Exception ex14) {

			}

			// Vimeo Feed
			Log.i("pb progresss json---------",String.valueOf(imagearraySize + 15));
			publishProgress(new Integer[] { (imagearraySize + 15)  < 100 ? (imagearraySize + 15)  : pb.getProgress() });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/vimeo", EC.getClienteventKey(), "Vimeo",
						DirFolderofJson);
				Log.i("Vimeo---------------", "Vimeo**********");

			} catch (Exception ex10) {

			}
			
			// Favorite
			Log.i("pb progresss json---------",String.valueOf(imagearraySize + 16));
			publishProgress(new Integer[] { (imagearraySize + 16)  < 100 ? (imagearraySize + 16)  : pb.getProgress() });
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/favorites", EC.getClienteventKey(), "Favorites",
						DirFolderofJson);
				
				Log.i("favorites---", "favorites******");

			} catch (Exception ex15) {

			}

			
			// CustomElements File Downloading 
			Log.i("pb progresss json---------",String.valueOf(imagearraySize + 17));
			
			try {

				// Customelements and PollShowMapping are fetched before step 17 is published, so
				// both share that step.
				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/Customelements", EC.getClienteventKey(), "Customelements",
						DirFolderofJson);
				Log.i("Customelements---------", "Customelements**********");

			} catch (Exception ex19) {

			}
			Log.i("pb progresss json---------",String.valueOf(imagearraySize + 17));
			
			// PollShowMapping
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/poll/mappings", EC.getClienteventKey(), "PollShowMapping",
						DirFolderofJson);
				Log.i("PollShowMapping---------", "PollShowMapping**********");

			} catch (Exception ex19) {

			}
			
		
			publishProgress(new Integer[] { (imagearraySize + 17)  < 100 ? (imagearraySize + 17)  : pb.getProgress() });
			
			// YouTube
			
			try {

				// From YouTube to photoshare no step is published; the bar stays at step 17 until
				// the final 100.
				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/youtube", EC.getClienteventKey(), "Youtube",
						DirFolderofJson);
				Log.i("Youtube---------", "Youtube**********");

			} catch (Exception ex19) {

			}
			// Documents
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/Documents", EC.getClienteventKey(), "Documents",
						DirFolderofJson);
				Log.i("Documents---------", "Documents**********");

			} catch (Exception ex19) {

			}
			
			
			// CustomLinks
			try {

				readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/customlinks", EC.getClienteventKey(), "CustomLinks",
					DirFolderofJson);
				 Log.i("customlinks---------", "customlinks**********");

				 } catch (Exception ex19) {

				 }
		
				// getnewsfeed
				try {

					readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/getnewsfeed", EC.getClienteventKey(), "getnewsfeed",
						DirFolderofJson);
					 Log.i("getnewsfeed---------", "getnewsfeed**********");
							 
					 } catch (Exception ex19) {

				}
							
				
				
				// Analytics
				try {

					readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/Analytics", EC.getClienteventKey(), "Analytics",
							DirFolderofJson);
					 Log.i("Analytics---------", "Analytics**********");
						 
					 } catch (Exception ex19) {

				}
				
				// photoshare
				try {

					readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl+ "event/photoshare", EC.getClienteventKey(), "photoshare",
							DirFolderofJson);
					 Log.i("photoshare---------", "photoshare**********");
						 
					 } catch (Exception ex19) {

				}
				
			// 100 is published after the last section however many of them failed; the result
			// still depends only on sectionSaved.
			publishProgress(new Integer[] { 100 });
			
		} catch (Exception e) {
			// A throw outside the per-section catches drops the bar to 0, yet a section saved
			// earlier still makes the result non-null.
			publishProgress(new Integer[] { 0 });
		}
		// null (the failure toast, no Event row) when not one section could be saved.
		return sectionSaved ? "" : null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		
		// Reset the interactive singleton so it is rebuilt from the new data
		InterActiveSingleton._instance = null;
		
		if (pb != null) {
			
			EC.setProgress1(values[0]);
			pb.setProgress(values[0]);
			
			// The event's list adapter is told its data changed and then invalidated, so rows that
			// show EC's progress redraw.
			if(EC.getAdapterOfList() != null) {
	        	EC.getAdapterOfList().notifyDataSetChanged();
	        	EC.getAdapterOfList().notifyDataSetInvalidated();
	        }
		}
	}

	/*
	 * Function for Downloading Json Directly through HttpURLConnection Parameters
	 * UrlString - Base URL to which the event key is appended for downloading
	 * JsonFileName - File name for storing Json File DirFolderofJson - Folder
	 * where File(Json) will get stored
	 */
	public boolean readJsonFromUrlUsingHttpConnection(String UrlString, String key, String JsonFileName,File DirFolderofJson) {

		boolean resuktFlag = false;
		try {
			
			final File EventJsonFileName = new File(DirFolderofJson,JsonFileName + ".json");
			java.net.URL u = new URL(UrlString + "?eventkey=" + key);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setRequestProperty("Content-length", "0");
			c.setUseCaches(false);
			c.setAllowUserInteraction(false);
			c.setConnectTimeout(30000 /* milliseconds */);
			c.setReadTimeout(30000 /* milliseconds */);
			c.connect();
			int status = c.getResponseCode();

			switch (status) {
				case 200:
				case 201:
					BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = br.readLine()) != null) {
						// Lines are rejoined with "\n", so CRLF endings become LF and the stored
						// text always ends in a newline.
						sb.append(line + "\n");
					}
					br.close();

					// Append is false, so each successful download overwrites the previous copy of
					// this section.
					FileOutputStream fos_event_menu_json = new FileOutputStream(EventJsonFileName, false);
					try {
						// getBytes uses the platform default charset, which is UTF-8 on Android.
						fos_event_menu_json.write(sb.toString().getBytes());
					} finally {
						fos_event_menu_json.close();
					}
					resuktFlag = true;
					sectionSaved = true;
					break;
				default:
					resuktFlag = true;
					break;
				}

			} catch (Exception ex1) {
		}
		return resuktFlag;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Resets the shared static counter to 0 for every instance.
		setProgress(0);
		
		// Cleared whether or not any section was saved.
		ApplicationClass.DownloadEventKeyAfterSignIn = "";
		
		// The bar is set to 100 only if it is still visible, and is then hidden in every case.
		if (pb != null && pb.getVisibility() == ProgressBar.VISIBLE)
			pb.setProgress(100);
		pb.setVisibility(ProgressBar.GONE);
		pb.invalidate();
		EC.setProgressBarVisibility(false);
		
		
		if(myListAdapter!=null)
			myListAdapter.notifyDataSetChanged();

		// Banner list refresh runs for this event in both the failure and the success path.
		NetworkCheck.UpdateBannerList(context, EC.getClienteventKey());
		// Null comes only when no section file was written during this run.
		if (result == null) {
			Toast toast = Toast.makeText(context,"Failed to Download try again.", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// Parsing runs on the UI thread, and only on the success path, after all files are on
			// disk.
			EventsDataParser Edp = new EventsDataParser(context);
			Edp.parseEvent(EC);
			// A refresh started from the menu has the grid rebuilt from the new Menu.json when it resumes.
			if (flagOfMenuActivity)
				ApplicationClass.UpdateFlagforMenuActivityResumeMethod = true;
						
			// A feed entry is added only when the preference allows it; any exception from it is
			// ignored so the dialog is still built.
			if (PrefOfMyActivityFeeds.getShowFeedsActivity(context)) {
				try {
						ActivityFeeds fd1=new ActivityFeeds();
						fd1.addActivityFeedsImplicitly(Constants.TYPE_PARSE_DOWNLOAD_EVENT,EC.getCEV_LongName(),ApplicationClass.ClientKey,EC.getClienteventKey(),"",false,EC.getCEV_Image());
				}catch (Exception e) {
					
				}
			}
			
			// Kept in a local so both click handlers use this event's key.
			String EvtKey = EC.getClienteventKey();
			// The dialog is built on every success, but shown only when askForNotification is
			// true.
			final Dialog dialog = new Dialog(context,R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);

			Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
			okButton.setText(AppRes.getValue("APP.NotificationPermissionOKButtonLabel", "Yes"));
			okButton.requestFocus();
			Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
			cancelButton.setText(AppRes.getValue("APP.NotificationPermissionCancelButtonLabel", "No"));
			
			TextView title =(TextView) dialog.findViewById(R.id.title);
			TextView message =(TextView) dialog.findViewById(R.id.message);
			
			title.setTypeface(TypeFaceTextviewBold);
			title.setTypeface(TypeFaceTextviewBold); 
			message.setTypeface(TypeFaceForTextviewRegular);
			okButton.setTypeface(TypeFaceForTextviewRegular);
			cancelButton.setTypeface(TypeFaceForTextviewRegular);
			
			title.setText(AppRes.getValue("APP.NotificationPermissionTitle", "Message"));
			message.setText(AppRes.getValue("APP.NotificationPermissionMessage", "Do You Want To Get Notifications For This Event?"));
		
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v1) {
					((ApplicationClass)context.getApplicationContext()).registerDevice(context, EvtKey);
					if(!flagOfMenuActivity) {
						if (ApplicationClass.singleBrandedApp) {
							Intent i = new Intent(context,MenuActivity.class);
							i.putExtra("eventkey", EvtKey);
							i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(i);
						} else {
							if (EventDownloadedAndDownloadActivity.tabs != null)
								((EventDownloadedAndDownloadActivity) context).setUpTab1(EventDownloadedAndDownloadActivity.tabs);
						}
					}
					
					// The dismiss is skipped if the activity is finishing; context must be an
					// Activity for this cast.
					if (dialog != null && !((Activity) context).isFinishing())
						dialog.dismiss();

					// Unlike the No handler, this finish also runs when the task came from the
					// menu.
					if (ApplicationClass.singleBrandedApp)
						((Activity) context).finish();
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No does the same navigation as Yes without registering the device; both
					// branches of MenuLandingPageSelection build the same intent.
					if(!flagOfMenuActivity) {
						if (ApplicationClass.singleBrandedApp) {
							Intent i = null;
							if (ApplicationClass.MenuLandingPageSelection) {
								
								i = new Intent(context,MenuActivity.class);
								i.putExtra("eventkey", EvtKey);
							}
							else {
								
								i = new Intent(context,MenuActivity.class);
								i.putExtra("eventkey", EvtKey);
							}
							i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(i);
	
						} else {
							if (EventDownloadedAndDownloadActivity.tabs != null)
								((EventDownloadedAndDownloadActivity) context).setUpTab1(EventDownloadedAndDownloadActivity.tabs);
						}
	
						// Here finish runs only inside the not-from-menu branch, after the intent
						// or tab setup.
						if (ApplicationClass.singleBrandedApp)
							((Activity) context).finish();
					}

					if (dialog != null && !((Activity) context).isFinishing())
						dialog.dismiss();
				}
			});

			// Exceptions from show are swallowed, so a dialog that cannot be shown ends the run
			// without error.
			if (dialog != null && askForNotification) {
				 
				if(dialog != null && context != null)
					try {
						dialog.show();
					} catch (Exception e) {
						
					}
				}
		}

	}
	
}
