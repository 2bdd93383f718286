/*
 * Fetches the list of events from a server, shows it, and downloads the event the user picks.
 * onCreate picks a layout, sizes the top logo to the screen width, builds one tab and starts
 * AsynTaskAllGettingEvents on the events URL; tapping the tab fetches again. The task parses a
 * JSON array into EventClass objects off the UI thread. Back on the UI thread it either binds them
 * to the list or, in a single-branded app, at once downloads the first event. A row tap starts a
 * SingleEventDownloadAsynTask, sending the user to sign in first when the event needs login; the
 * event key kept in ApplicationClass lets that download start after this screen reopens.
 */
package com.valdatix.nevc2014;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import utils.CustomFont;
import utils.NetworkCheck;

public class EventDownloadActivityNew extends MeetingCaddieBaseActivity {

	Drawable drawable,  resizedDrawable;
	File file_logo;
	Bitmap file_logo_Bitmap, resizedbitmap;
	DisplayMetrics dm;
	ImageView logoview;
	/**
	 * Working values for setTopBanner, kept as fields so each call overwrites the previous size.
	 */
	double screenWidth = 0.0, screenHeight = 0.0, logoHeight = 0.0,
			logoWidth = 0.0, hMultiplier = 0.0, wImg = 0.0, hImg = 0.0;
	int width = 0, height = 0;
	String logopath = null;
	BitmapDrawable bannerDrawable;
	EventListCustomAdapter adapter = null;
	ListView AllListEvent = null;
	/**
	 * Replaced only after a fetch parses in full; the row click reads it by list position, so it
	 * must be the same list the adapter shows.
	 */
	public ArrayList<EventClass> AllEventObjectList = null;
	private Typeface TypeFaceTextviewBold = null;
	/**
	 * At most one download runs through this field: a new task is made only when it is null or
	 * FINISHED, because an AsyncTask instance can execute only once.
	 */
	private SingleEventDownloadAsynTask AllDownloadTask = null;
	private AsynTaskAllGettingEvents AsynTaskAllGettingEventsObj = null;
	DisplayMetrics metrics = new DisplayMetrics();
	ApplicationResource AppRes = null;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// After rotation the logo is rescaled to the new screen width and the list redrawn so rows
		// lay out for the new size.
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setTopBanner();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setTopBanner();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			ListView list_all_event = (ListView) this
					.findViewById(R.id.list_all_event);
			list_all_event.invalidateViews();
		}
	}

	/**
	 * Scales the logo to the full screen width and keeps its aspect ratio, then shows it in the
	 * logoimage view. It is called again after every layout change, because a new content view has
	 * a new ImageView.
	 */
	public void setTopBanner() {
		try {
			dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			if (ApplicationClass.MenuLandingPageSelection) {
				drawable = getResources().getDrawable(R.drawable.logo_caddie);
			} else {
				drawable = getResources().getDrawable(R.drawable.logo_caddie);
			}
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			bannerDrawable = (BitmapDrawable) drawable;
			logoHeight = bannerDrawable.getBitmap().getHeight();
			logoWidth = bannerDrawable.getBitmap().getWidth();

			// Example: a 400 by 100 logo gives a multiplier of 0.25, so on a 1080 pixel wide
			// screen it becomes 1080 by 270.
			hMultiplier = logoHeight / logoWidth;

			wImg = screenWidth;
			hImg = hMultiplier * screenWidth;

			width = (int) wImg;
			height = (int) hImg;
			resizedbitmap = Bitmap.createScaledBitmap(bitmap, width, height,
					true);

			resizedDrawable = new BitmapDrawable(getResources(), resizedbitmap);
			bannerDrawable = (BitmapDrawable) resizedDrawable;
			logoview = (ImageView) findViewById(R.id.logoimage);
			logoview.setImageBitmap(resizedbitmap);
		} catch (Exception e) {

		}
	}

	/**
	 * Shrinks to fit a square of maxImageSize while keeping the aspect ratio; the smaller ratio
	 * wins. Example: 800 by 400 with max 200 gives min(0.25, 0.5) = 0.25, so 200 by 100. An image
	 * smaller than the square is scaled up.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
			boolean filter) {
		float ratio = Math.min(maxImageSize / realImage.getWidth(),
				maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());

		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height,
				filter);
		return newBitmap;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must contain every view id looked up below, since the lookups do not depend
		// on which one was chosen.
		if (ApplicationClass.MenuLandingPageSelection) {
			setContentView(R.layout.eventdownloadactivity1);
		} else {
			setContentView(R.layout.eventdownloadactivity);
		}
		AllListEvent = (ListView) findViewById(R.id.list_all_event);
		logoview = (ImageView) findViewById(R.id.logoimage);
		setTopBanner();
		AppRes = ApplicationResource.getInstance(getApplicationContext());
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Loaded before the tab indicator is built, because makeTabIndicator applies this
		// typeface.
		TypeFaceTextviewBold = CustomFont
				.getTypeFaceForTextviewBold(EventDownloadActivityNew.this);
		TextView mydownload = (TextView) findViewById(R.id.downloaded_Events_text1);
		mydownload.setText(AppRes.getValue("APP.DownloadEventsPageTitle",
				"Download Events"));
		CustomFont.applyFontDroidSerifBoldToTextView(
				EventDownloadActivityNew.this, mydownload);

		final TabHost tab_host = (TabHost) findViewById(R.id.download_event_tab_host);
		tab_host.setup();
		TabHost.TabSpec alleventspec = tab_host
				.newTabSpec(getString(R.string.event_downlad_activity_TAB_ALL));
		alleventspec
				.setIndicator(makeTabIndicator(getString(R.string.event_downlad_activity_TAB_ALL)));
		alleventspec.setContent(R.id.all_event_tab);
		tab_host.addTab(alleventspec);

		tab_host.setCurrentTab(0);

		// Tapping the tab fetches the list again, but only if no fetch is still running.
		tab_host.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						tab_host.setCurrentTab(0);
						if (NetworkCheck.checkNetworkConnection(EventDownloadActivityNew.this)) {
							if (AsynTaskAllGettingEventsObj == null|| AsynTaskAllGettingEventsObj.getStatus() == AsyncTask.Status.FINISHED) {
								AsynTaskAllGettingEventsObj = new AsynTaskAllGettingEvents(EventDownloadActivityNew.this);
								AsynTaskAllGettingEventsObj.execute(ApplicationClass.EventsUrl+ "events?status=all&mode="+ ApplicationClass.AppMode+ "&Clientkey="+ ApplicationClass.ClientKey);
							}
						} 
						else 
						{
							showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")+ "\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
						}
					}
				});
		ListView list_all_event = (ListView) findViewById(R.id.list_all_event);
		list_all_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (NetworkCheck.checkNetworkConnection(EventDownloadActivityNew.this))
				{
					EventClass ec = AllEventObjectList.get(position);
					View v = view;
					ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressBar);
					// Events that need login download at once only when a client registration is
					// stored; otherwise the user is sent to sign in.
					if (ec.isCEV_RequireLoginFlag())
					{
						if (writeRegistrationData.checkPreferencesClientRegister(EventDownloadActivityNew.this)) 
						{
							// While a download is running, further taps are ignored without any
							// message.
							if (AllDownloadTask == null|| AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) 
							{
								ec.setProgressBarVisibility(true);
								AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadActivityNew.this, ec,pb, false, true, null);
								AllDownloadTask.execute("");
							}
						} else 
						{
							// Remember the event so it is downloaded after sign-in
							ApplicationClass.DownloadEventKeyAfterSignIn = ec
									.getClienteventKey();
							ApplicationClass.aftersignInIntent = new Intent(
									EventDownloadActivityNew.this,
									EventDownloadActivityNew.class);
							Intent signIn = new Intent(EventDownloadActivityNew.this,
									SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							signIn.putExtra("dialogtype", "Signin");
							signIn.putExtra("from", "");
							// Request code 21 is the one onActivityResult checks.
							startActivityForResult(signIn, 21);
						}
					} else
					{
						if (AllDownloadTask == null|| AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) 
						{
							ec.setProgressBarVisibility(true);
							AllDownloadTask = new SingleEventDownloadAsynTask(	EventDownloadActivityNew.this, ec, pb, false,true, null);
							AllDownloadTask.execute("");
						}
					}
				} else 
				{
					showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")+ "\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
				}
			}
		});

		// First fetch when the screen opens; after a sign-in this is what leads to the remembered
		// event being downloaded.
		if (NetworkCheck.checkNetworkConnection(EventDownloadActivityNew.this))
		{
			if (AsynTaskAllGettingEventsObj == null|| AsynTaskAllGettingEventsObj.getStatus() == AsyncTask.Status.FINISHED) 
			{
				AsynTaskAllGettingEventsObj = new AsynTaskAllGettingEvents(EventDownloadActivityNew.this);
				AsynTaskAllGettingEventsObj.execute(ApplicationClass.EventsUrl+ "events?status=all&mode="+ ApplicationClass.AppMode+ "&Clientkey="+ ApplicationClass.ClientKey);
			}
		} 
		else 
		{
			showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")+ "\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
		}
	}

	/**
	 * After a successful sign-in the parked screen opens again; its event list then downloads the
	 * remembered event.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when the sign-in screen returns the extra "result" as true and a follow-up
		// intent was stored; in any other case this screen stays as it is.
		if (requestCode == 21 && data != null && data.getBooleanExtra("result", false)
				&& ApplicationClass.aftersignInIntent instanceof Intent) {
			// A fresh instance runs onCreate and fetches again. Its onPostExecute then finds the
			// remembered key in the list.
			startActivity((Intent) ApplicationClass.aftersignInIntent);
			finish();
		}
	}

	/**
	 * Opens EventDownloadedAndDownloadActivity. The View parameter lets it serve as a click
	 * handler.
	 */
	public void logoimageclick(View v) {
		Intent i = new Intent(EventDownloadActivityNew.this,EventDownloadedAndDownloadActivity.class);
		startActivity(i);
	}

	/**
	 * Builds the tab label from its own layout, using the bold typeface set in onCreate.
	 */
	private View makeTabIndicator(String text) {
		View view = LayoutInflater.from(EventDownloadActivityNew.this).inflate(R.layout.tab_custom_textview, null);
		Button tv = (Button) view.findViewById(R.id.tabsText);
		tv.setTypeface(TypeFaceTextviewBold);
		tv.setText(text);
		return view;
	}	
	
					
	/**
	 * Fetches and parses the event list in the background. It shows a progress dialog from
	 * onPreExecute until onPostExecute, and it writes to the activity's fields only on the UI
	 * thread.
	 */
	private class AsynTaskAllGettingEvents extends AsyncTask<String, Integer, String> {
		private ProgressDialog pd = null;
		ArrayList<String> AllImageRelativePath = new ArrayList<String>();
		private ArrayList<Bitmap> imagebitmapTemp = new ArrayList<Bitmap>();
		private ArrayList<EventClass> fetchedEvents = new ArrayList<EventClass>();
		private boolean ErrorException = false;
		private Context context;

		public AsynTaskAllGettingEvents(Context c) {
			this.context = c;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(this.context);
			pd.setMessage(context.getString(R.string.progressDialog_message));
			pd.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... params) {
			// The events are collected in a task-local list and handed to AllEventObjectList on
			// the UI thread only when the whole response parsed.
			fetchedEvents = new ArrayList<EventClass>();
			String result = null;
			HttpURLConnection connection = null;

			try {
				StringBuilder sb = new StringBuilder();
				URL url = new URL(params[0]);
				connection = (HttpURLConnection) url
						.openConnection();
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Content-length", "0");
				connection.setUseCaches(false);
				connection.setAllowUserInteraction(false);
				// Both timeouts are 40 seconds. A timeout throws into the catch, so the result
				// stays null.
				connection.setConnectTimeout(40000);
				connection.setReadTimeout(40000);
				connection.connect();
				int status = connection.getResponseCode();
				// Any status other than 200 or 201 leaves the body empty. Parsing empty text then
				// throws, and the user sees the connection message.
				switch (status) {
				case 200:
				case 201:
					BufferedReader br = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						// The added newlines do not change how the JSON parses.
						sb.append(line + "\n");
					}
					br.close();
				}
				JSONArray jsonarray = new JSONArray(sb.toString());

				for (int count = 0; count < (jsonarray.length()); count++) {
					JSONObject jobj = jsonarray.getJSONObject(count);
					EventClass eventClass = new EventClass();
					eventClass.setClienteventKey(jobj.getString("CEV_ClientEventKEY"));
					eventClass.setCevClientkey(jobj.getString("CEV_ClientKEY"));
					eventClass.setCEV_Code(jobj.getString("CEV_Code"));
					eventClass.setCEV_Enddate(jobj.getString("CEV_Enddate"));
					eventClass.setCEV_EventTypeKEY(jobj.getString("CEV_EventTypeKEY"));
					eventClass.setCEV_Image(jobj.getString("CEV_Image"));
					AllImageRelativePath.add(jobj.getString("CEV_Image"));
					eventClass.setCEV_LongName(jobj.getString("CEV_LongName"));
					eventClass.setCEV_ShortName(jobj.getString("CEV_ShortName"));
					eventClass.setCEV_StartDate(jobj.getString("CEV_StartDate"));
					eventClass.setDateInfo(jobj.getString("DateInfo"));
					eventClass.setELO_City(jobj.getString("ELO_City"));
					eventClass.setELO_Country(jobj.getString("ELO_Country"));
					eventClass.setELO_State(jobj.getString("ELO_State"));
					eventClass.setCEV_Icon(jobj.getString("CEV_Icon"));
					eventClass.setCEV_Logo(jobj.getString("CEV_Logo"));
					// getBoolean also accepts the strings "true" and "false". Any other value
					// throws, and the whole fetch fails.
					eventClass.setCEV_RequireLoginFlag(jobj
							.getBoolean("CEV_RequireLoginFlag"));
					fetchedEvents.add(eventClass);
				}
				// "ok" is returned only when every entry parsed. If a missing key or a bad type
				// throws mid-loop, the result is null and AllEventObjectList keeps its previous
				// contents.
				return "ok";
			}
		catch (Exception e)
			{
			this.ErrorException = true;
			}
		finally
			{
			if (connection != null) {
				connection.disconnect();
			}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismisses the dialog before showing either the list or the error.
			if (this.context != null) {
				if (pd != null) {
					pd.dismiss();
				}
				if (result != null) {
					AllEventObjectList = fetchedEvents;
					// In a single-branded app the list is never shown. The layout is swapped for a
					// progress screen, so the logo is sized again in the new view.
					if (ApplicationClass.singleBrandedApp) {
						setContentView(R.layout.layout_for_single_brand_progress_bar);
						logoview = (ImageView) findViewById(R.id.logoimage);
						setTopBanner();
						// With an empty list, nothing is downloaded and no message is shown.
						if (AllEventObjectList.size() > 0) {
							EventClass ec = AllEventObjectList.get(0);
							ProgressBar pb = (ProgressBar) findViewById(R.id.singlebranddownloadprogress);

							if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
								ec.setProgressBarVisibility(true);
								AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadActivityNew.this, ec, pb,false, true, null);
								AllDownloadTask.execute("");
							}
						}
					} else {
						adapter = new EventListCustomAdapter(this.context,
								AllEventObjectList, imagebitmapTemp, metrics);
						AllListEvent.setAdapter(adapter);

						// A non-empty key means a download was put off until after sign-in. The
						// matching event is scrolled into view, and its row's progress bar is
						// shown.
						if (!ApplicationClass.DownloadEventKeyAfterSignIn
								.equals("")) {
							for (int i = 0; i < AllEventObjectList.size(); i++) {
								if (ApplicationClass.DownloadEventKeyAfterSignIn
										.equals(AllEventObjectList.get(i).getClienteventKey())) {

									EventClass ec = AllEventObjectList.get(i);
									// Lets the event reach the adapter, presumably so it can
									// refresh its row as the download goes on.
									ec.setAdapterOfList(adapter);
									AllListEvent.smoothScrollToPosition(i);
									View v = adapter.getView(i, null, null);
									ProgressBar pb = (ProgressBar) v
											.findViewById(R.id.progressBar);
									pb.setVisibility(android.view.View.VISIBLE);

									if (AllDownloadTask == null|| AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
										ec.setProgressBarVisibility(true);
										AllDownloadTask = new SingleEventDownloadAsynTask(EventDownloadActivityNew.this, ec, pb, false,true, null);
										AllDownloadTask.execute("");
										// Stops at the first match once its download has started.
										break;
									}
								}
							}
						}
					}
				} else {
					if (pd != null) {
						pd.dismiss();
					}
					// This message is shown for every failure, not only timeouts, since any
					// exception in doInBackground yields null.
					showMessage(AppRes.getValue("APP.ConnectionTimeOutTitle","Alert")+ "\n"+ AppRes.getValue("APP.ConnectionTimeOutMessage","Connection timeout. Please try again."));
				}
			}
		}
	}
}
