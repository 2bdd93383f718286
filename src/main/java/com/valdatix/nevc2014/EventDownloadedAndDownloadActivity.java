/*
 * Shows a two-tab screen: the first tab lists events already stored in the local "Event" table,
 * and the second lists events fetched from the events web service so they can be downloaded.
 * onCreate builds both tabs and opens the first when the table has rows, otherwise the second,
 * whose setup starts AsynTaskAllGettingEvents. That task's onPostExecute fills AllEventObjectList
 * and either sets up the download list or, for a single-branded app, downloads the first event at
 * once. New downloads start only when the static AllDownloadTask is null or finished. A download
 * that needs sign-in is parked in ApplicationClass.aftersignInIntent and run in onActivityResult.
 * Tapping a stored event starts background threads and then opens MenuActivity for that event key.
 */
package com.valdatix.nevc2014;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.photoshare.AbuseReport;
import com.valdatix.photoshare.Activities;
import com.valdatix.photoshare.Photo;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.CustomGoogleAnalytics;
import utils.NetworkCheck;

public class EventDownloadedAndDownloadActivity extends
		MeetingCaddieBaseActivity {

	private Typeface TypeFaceTextviewBold = null;
	/**
	 * Static, so the tab host is shared across instances; onCreate reassigns it each time the
	 * screen is built.
	 */
	static TabHost tabs = null;
	Drawable d, d1;
	BitmapDrawable bd;
	/**
	 * Screen and logo sizes in pixels, filled by setTopBanner when it scales the logo to the
	 * screen width.
	 */
	double screenWidth = 0, screenHeight = 0, logoHeight = 0, logoWidth = 0,
			hMultiplier = 0, wImg = 0, hImg = 0;
	int width = 0, height = 0;
	String logopath = null;
	Bitmap resizedbitmap;
	ImageView logoview;
	DisplayMetrics dm;
	/**
	 * Swipe limits in pixels, converted from density-independent values at the end of onCreate;
	 * they stay 0 until then.
	 */
	int REL_SWIPE_MIN_DISTANCE = 0;
	int REL_SWIPE_MAX_OFF_PATH = 0;
	int REL_SWIPE_THRESHOLD_VELOCITY = 0;

	/**
	 * Replaced on the UI thread by AsynTaskAllGettingEvents.onPostExecute; positions in the
	 * download list index into this list.
	 */
	public ArrayList<EventClass> AllEventObjectList = null;
	private AsynTaskAllGettingEvents AsynTaskAllGettingEventsObj = null;

	/**
	 * Used both as the request code for the sign-in screen and as the result code that screen must
	 * return for a parked download to run.
	 */
	static final int returnFromLoginOrRegister = 21;

	DisplayMetrics metrics = new DisplayMetrics();

	ApplicationResource AppRes = null;

	/**
	 * Static slot for the one event download being tracked; every download path checks it for null
	 * or FINISHED before creating a new task.
	 */
	public static SingleEventDownloadAsynTask AllDownloadTask = null;

	ListView list_of_download_events = null;
	ListView list_of_downloaded_events = null;
	EventListCustomAdapter DownloadEventListadapter = null;
	EventListDownloadCustomAdapterHorizontalLayout DownloadedEventListAdapter = null;
	File file_logo;
	Bitmap file_logo_Bitmap;

	public View.OnTouchListener gestureListener;

	/**
	 * Handles only request code 21; every other code goes straight to the super call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case returnFromLoginOrRegister:

			try {

				// The sign-in screen must return the same value 21 as its result code. Any other
				// result drops the stored task, which never ran, so the next tap can download.
				if (resultCode == returnFromLoginOrRegister) {

					// The parked task has not been executed yet, and an AsyncTask can be executed
					// only once, so the same object is run here and stored as the current
					// download.
					if (ApplicationClass.aftersignInIntent != null
							&& ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask) {

						AllDownloadTask = (SingleEventDownloadAsynTask) ApplicationClass.aftersignInIntent;
						AllDownloadTask.execute("");
					}

				} else if (AllDownloadTask == ApplicationClass.aftersignInIntent) {
					// Clears only the static slot; ApplicationClass.aftersignInIntent keeps its
					// reference.
					setAsyntaskNull();
				}
			} catch (Exception ex) {
				// Returning here also skips super.onActivityResult for this result.
				return;
			}

			break;

		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Resets the feeds preference to hidden each time the screen is created; Task may turn it
		// back on when a stored event is opened.
		PrefOfMyActivityFeeds.showFeedsActivity(this, false);

		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);

		setContentView(R.layout.eventdownloadedanddownloadactivity);

		AppRes = ApplicationResource.getInstance(getApplicationContext());
		list_of_download_events = (ListView) findViewById(R.id.list_of_download_events);
		list_of_downloaded_events = (ListView) findViewById(R.id.list_of_downloaded_events);
		logoview = (ImageView) findViewById(R.id.logoimage);

		setTopBanner();

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		ImageView select = (ImageView) findViewById(R.id.select);

		int width = metrics.widthPixels;
		// A quarter of the screen width is used as a margin, for example 270 px on a 1080 px wide
		// screen: right margin on select, left margin on select1.
		int m = width / 4;
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) select
				.getLayoutParams();
		params.rightMargin = m;
		select.setLayoutParams(params);

		ImageView select1 = (ImageView) findViewById(R.id.select1);

		ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) select1
				.getLayoutParams();
		params1.leftMargin = m;
		select1.setLayoutParams(params1);

		tabs = (TabHost) findViewById(R.id.tabhost);

		tabs.setup();

		TabHost.TabSpec spec = tabs.newTabSpec("tag1");

		spec.setContent(R.id.tab1);

		// Tab labels come from AppRes, which falls back to the given default text.
		spec.setIndicator(makeTabIndicator(AppRes.getValue(
				"APP.DownloadedEventsPageTitle", "My Events")));

		tabs.addTab(spec);

		spec = tabs.newTabSpec("tag2");

		spec.setContent(R.id.tab2);

		spec.setIndicator(makeTabIndicator(AppRes.getValue(
				"APP.DownloadEventsPopupButtonLabel", "Download Events")));

		tabs.addTab(spec);

		try {

			EventDataBaseConnect edbc = new EventDataBaseConnect(this);

			SQLiteDatabase db = edbc.open();
			// The rows are queried only to count them; the cursor and the connection are closed
			// before the tab is chosen.
			Cursor c = db.query("Event", null, null, null, null, null, null);

			int count = c.getCount();
			c.close();
			edbc.close();

			// Stored events open the first tab; an empty table opens the second, which starts the
			// network fetch.
			if (count > 0) {

				setUpTab1(tabs);

			} else {

				setuptab2(tabs);
			}

		} catch (Exception ex) {
		}

		// Custom click listeners on the tab indicators route each tap through setUpTab1 or
		// setuptab2, and those methods call setCurrentTab themselves and reload their list.
		tabs.getTabWidget().getChildAt(0)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						if (DownloadedEventListAdapter != null) {

							// The old adapter is refreshed before setUpTab1 replaces it with a new
							// one built from the database.
							DownloadedEventListAdapter.notifyDataSetChanged();
						}

						setUpTab1(tabs);

					}
				});

		tabs.getTabWidget().getChildAt(1)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						setuptab2(tabs);

					}
				});

		final DisplayMetrics dm = this.getResources().getDisplayMetrics();

		// Converts density-independent values to pixels, rounding to nearest: at densityDpi 320
		// this gives 120*320/160 + 0.5 = 240.5, truncated to 240 px, with 500 and 400 for the
		// other two.
		REL_SWIPE_MIN_DISTANCE = (int) (120 * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250 * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * dm.densityDpi / 160.0f + 0.5);

	}

	/**
	 * Forgets the tracked download without cancelling it, so a running task keeps going but no
	 * longer blocks a new download.
	 */
	public static void setAsyntaskNull() {

		if (EventDownloadedAndDownloadActivity.AllDownloadTask != null) {

			EventDownloadedAndDownloadActivity.AllDownloadTask = null;

		}

	}

	/**
	 * While the tracked download is unfinished, only the tab is switched and the list and its
	 * listener are left as they are.
	 */
	private void setuptab2(TabHost tabs) {

		if (EventDownloadedAndDownloadActivity.AllDownloadTask != null
				&& EventDownloadedAndDownloadActivity.AllDownloadTask
						.getStatus() != AsyncTask.Status.FINISHED)
		{

			tabs.setCurrentTab(1);

		} else {

			tabs.setCurrentTab(1);

			if (NetworkCheck.checkNetworkConnection(this)) {
				// A new fetch starts only when none is running; the item click listener is also
				// set only in this branch.
				if (AsynTaskAllGettingEventsObj == null
						|| AsynTaskAllGettingEventsObj.getStatus() == AsyncTask.Status.FINISHED) {

					AsynTaskAllGettingEventsObj = new AsynTaskAllGettingEvents(
							EventDownloadedAndDownloadActivity.this);
					AsynTaskAllGettingEventsObj
							.execute(ApplicationClass.EventsUrl
									+ "events?status=all&mode="
									+ ApplicationClass.AppMode
									+ "&Clientkey="
									+ ApplicationClass.ClientKey);
					// The listener is attached before results arrive; taps can only reach it once
					// onPostExecute has assigned AllEventObjectList and then set the adapter.
					list_of_download_events
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@TargetApi(Build.VERSION_CODES.HONEYCOMB)
								@Override
								public void onItemClick(AdapterView<?> arg0,
										final View arg1, final int arg2,
										long arg3) {

									if (NetworkCheck
											.checkNetworkConnection(EventDownloadedAndDownloadActivity.this)) {
										// While a download is unfinished, taps on the list are
										// ignored without a message.
										if (AllDownloadTask == null
												|| AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
											final Dialog dialog = new Dialog(
													EventDownloadedAndDownloadActivity.this,
													R.style.ThemeDialogCustom);
											dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											dialog.setContentView(R.layout.dialog_box);
											dialog.setCancelable(true);
											Button okButton = (Button) dialog
													.findViewById(R.id.dialog_ok);
											okButton.requestFocus();
											Button cancelButton = (Button) dialog
													.findViewById(R.id.dialog_cancel);
											TextView title = (TextView) dialog
													.findViewById(R.id.title);
											TextView message = (TextView) dialog
													.findViewById(R.id.message);
											okButton.setText(AppRes.getValue(
													"APP.DownloadEventConfirmationOKButtonLabel",
													"Yes"));
											cancelButton
													.setText(AppRes
															.getValue(
																	"APP.DownloadEventConfirmationCancelButtonLabel",
																	"No"));
											title.setText(AppRes
													.getValue(
															"APP.DownloadEventConfirmationTitle",
															"Event Download"));
											message.setText(AppRes
													.getValue(
															"APP.DownloadEventConfirmationMessage",
															"Do you want download this event?"));
											okButton.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// The position captured from the tap is read when OK
													// is pressed, so it must still match
													// AllEventObjectList at that time.
													EventClass ec = AllEventObjectList
															.get(arg2);
                                                    // The tapped row's own progress bar is handed to the
                                                    // download task to show its progress.
                                                    ProgressBar pb = (ProgressBar) arg1
															.findViewById(R.id.progressBar);

													// For events that require login, a stored client
													// registration lets the download start directly;
													// without one the task is parked and the sign-in
													// screen opens.
													if (ec.isCEV_RequireLoginFlag()) {
														if (writeRegistrationData
																.checkPreferencesClientRegister(EventDownloadedAndDownloadActivity.this)) {
															// The guard is checked again because another
															// download may have started while the dialog was
															// open.
															if (AllDownloadTask == null
																	|| AllDownloadTask
																			.getStatus() == AsyncTask.Status.FINISHED) {
																ec.setProgressBarVisibility(true);
																AllDownloadTask = new SingleEventDownloadAsynTask(
																		EventDownloadedAndDownloadActivity.this,
																		ec, pb,
																		false,true,null);
																AllDownloadTask
																		.execute("");
															}
														} else {
															if (AllDownloadTask == null
																	|| AllDownloadTask
																			.getStatus() == AsyncTask.Status.FINISHED) {

																// Sign in first; the download resumes in onActivityResult
																ApplicationClass.DownloadEventKeyAfterSignIn = ec
																		.getClienteventKey();
																// Created but not executed; onActivityResult runs it
																// only when sign-in returns result code 21.
																AllDownloadTask = new SingleEventDownloadAsynTask(
																		EventDownloadedAndDownloadActivity.this,
																		ec, pb,
																		false,true,null);
																ApplicationClass.aftersignInIntent = AllDownloadTask;
																Intent i = new Intent(
																		EventDownloadedAndDownloadActivity.this,
																		SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
																i.putExtra(
																		"dialogtype",
																		"Signin");
																i.putExtra(
																		"from",
																		"");
																i.putExtra(
																		"reqestCode",
																		returnFromLoginOrRegister);
																// Request code 21 matches the case handled in
																// onActivityResult.
																startActivityForResult(
																		i,
																		returnFromLoginOrRegister);
															}

														}
													} else {
														if (AllDownloadTask == null
																|| AllDownloadTask
																		.getStatus() == AsyncTask.Status.FINISHED) {

															ec.setProgressBarVisibility(true);
															AllDownloadTask = new SingleEventDownloadAsynTask(
																	EventDownloadedAndDownloadActivity.this,
																	ec, pb,
																	false,true,null);
															AllDownloadTask
																	.execute("");
														}
													}
													// The dialog is dismissed on every branch, after the
													// download starts or the sign-in screen is launched.
													if (dialog != null) {
														dialog.dismiss();
													}

												}
											});
											cancelButton
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {

															if (dialog != null) {
																dialog.dismiss();
															}

														}
													});

											// The dialog is not shown while the activity is
											// finishing, since it cannot attach to a window that
											// is going away.
											if (dialog != null
													&& !isFinishing())
												dialog.show();

										}
									} else {
										// Title and message are joined with a newline into a
										// single message.
										showMessage(AppRes
												.getValue("APP.NoNetworkTitle",
														"Alert")
												+ "\n"
												+ AppRes
														.getValue(
																"APP.NoNetworkMessage",
																"No network avalible"));
									}

								}
							});
				}
			} else {
				showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")
						+ "\n"
						+ AppRes.getValue("APP.NoNetworkMessage",
								"No network avalible"));
			}

		}
	}

	/**
	 * Pulls the millisecond count out of a date string such as "/Date(1400000000000-0500)/" by
	 * taking the text between "(" and the zone sign: last "-" for sign "-", first "+" otherwise,
	 * giving 1400000000000 here.
	 */
	public long getDateMilliSecond(String sign, String DateJson,
			String StringFormat) {
		long l = 0;
		String s = "";
		try {
			if (sign.equals("-")) {
				int idx1 = DateJson.indexOf("(");

				if (idx1 == -1) {
					idx1 = DateJson.indexOf("(-");
				}

				// lastIndexOf keeps a leading minus on the number itself, so "(-100-0500)" yields
				// -100.
				int idx2 = DateJson.lastIndexOf("-");
				s = DateJson.substring(idx1 + 1, idx2);
				l = Long.valueOf(s);
			} else {

				int idx1 = DateJson.indexOf("(");

				int idx2 = DateJson.indexOf("+");

				s = DateJson.substring(idx1 + 1, idx2);
				l = Long.valueOf(s);
			}
		} catch (Exception ex) {

		}
		// Any parse failure, including a null string, returns 0, so such events sort as 0 in
		// setUpTab1.
		return l;
	}

	/**
	 * Rebuilds the stored-event list from the database on every call, loading each logo from
	 * internal storage, sorting by start date and installing a new adapter and click handler.
	 */
	public void setUpTab1(TabHost tabs) {

		tabs.setCurrentTab(0);

		// A fresh gesture detector is made per call; the list's touch listener feeds every touch
		// to MyGestureDetector.
		final GestureDetector gestureDetector = new GestureDetector(this,
				new MyGestureDetector());

		View.OnTouchListener gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		list_of_downloaded_events.setOnTouchListener(gestureListener);

		try {

			EventDataBaseConnect edbc = new EventDataBaseConnect(this);

			SQLiteDatabase db = edbc.open();
			// Cursor column numbers used below follow this array, for example 1 for CEV_Logo and 9
			// for CEV_StartDate.
			Cursor c = db.query("Event", new String[] { "CEV_ClientEventKEY",
					"CEV_Logo", "CEV_LongName", "DateInfo", "ELO_City",
					"ELO_Country", "ELO_State", "ServerDateTime", "CEV_Image",
					"CEV_StartDate" }, null, null, null, null, null);

			final ArrayList<EventClass> EventObjectList = new ArrayList<EventClass>();

			c.moveToFirst();

			for (int index = 0; index < c.getCount(); index++) {

				EventClass ec = new EventClass();

				ec.setClienteventKey(c.getString(0));
				ec.setCEV_LongName(c.getString(2));
				ec.setDateInfo(c.getString(3));
				ec.setELO_City(c.getString(4));
				ec.setELO_Country(c.getString(5));
				ec.setELO_State(c.getString(6));
				ec.setServerDateTime(c.getString(7));
				ec.setCEV_StartDate(c.getString(9));
				try {
					// Start dates containing "-" are parsed with "-" as the zone sign; a null
					// start date throws here and is caught, leaving the default value.
					if (ec.getCEV_StartDate().contains("-")) {
						ec.setStartDateMilliSecond(getDateMilliSecond("-",
								ec.getCEV_StartDate(), "EEEE, MMMM dd"));
					} else {
						ec.setStartDateMilliSecond(getDateMilliSecond("+",
								ec.getCEV_StartDate(), "EEEE, MMMM dd"));
					}
				} catch (Exception ex) {

				}

				// Backslashes in the stored path become forward slashes, for example "logos\a.png"
				// turns into "logos/a.png", before the path is used in the app's files directory.
				String Path = c.getString(1);

				if (c.getString(1) != null) {
					if (c.getString(1).contains("\\")) {
						Path = Path.replace("\\", "/");
						ec.setCEV_Logo(Path);

					} else {
						ec.setCEV_Logo(c.getString(1));
					}
				}

				// When the logo column is null, the child name becomes "/null", so the event gets
				// no bitmap unless such a file exists.
				File f = new File(getApplicationContext().getFilesDir()
						.toString(), "/" + Path);
				if (f.exists()) {
					Bitmap myBitmap = BitmapFactory.decodeFile(f
							.getAbsolutePath());
					ec.setEventBitmap(myBitmap);

				} else {

					ec.setEventBitmap(null);

				}

				EventObjectList.add(ec);
				c.moveToNext();

			}
			c.close();
			edbc.close();

			list_of_downloaded_events.setVisibility(ListView.VISIBLE);

			final TextView ToastForDoubleTap = (TextView) findViewById(R.id.ToastForDoubleTap);

			ToastForDoubleTap.setText(AppRes.getValue("APP.SwipeToDeleteLabel",
					"Swipe to delete"));
			// The swipe hint appears only when at least one event is stored; otherwise its
			// visibility is left unchanged.
			if (EventObjectList.size() != 0)

				ToastForDoubleTap.setVisibility(View.VISIBLE);

			// Newest events first
			Collections.sort(EventObjectList, new Comparator<EventClass>() {

				@Override
				public int compare(EventClass e1, EventClass e2) {

					// Comparing e2 to e1 gives descending order, so start times 2000 and 1000 sort
					// as 2000 first.
					return Long.valueOf(e2.getStartDateMilliSecond()).compareTo(
							e1.getStartDateMilliSecond());
				}
			});

			DownloadedEventListAdapter = new EventListDownloadCustomAdapterHorizontalLayout(
					EventDownloadedAndDownloadActivity.this, EventObjectList,
					metrics, ToastForDoubleTap, AppRes);
			list_of_downloaded_events.setAdapter(DownloadedEventListAdapter);

			list_of_downloaded_events
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							// The position indexes the sorted list, which is the same list the
							// adapter shows.
							EventClass ec = EventObjectList.get(arg2);

							// When the profile flag is set, the event's "photoshare" JSON supplies
							// the keys to set up Parse; missing keys or unreadable JSON skip this
							// silently.
							if(ApplicationClass.ParseProfileFlag)
							{
								try {

                                    StringBuilder ParseJsonStr = NetworkCheck.getStringFromJsonFile
                                            (EventDownloadedAndDownloadActivity.this, ec.getClienteventKey(), "photoshare");

                                    JSONObject obj = new JSONObject(ParseJsonStr.toString());

									JSONObject SubObj = obj.getJSONObject("PhotoShareInfo");

									String cliKey = SubObj.getString("ParseClientKey");
									String AppKey = SubObj.getString("ParseApplicationID");

									if(cliKey != null && !cliKey.equals("") && AppKey != null && !AppKey.equals("")) {

                                        ParseObject.registerSubclass(Photo.class);
                                        ParseObject.registerSubclass(Activities.class);
                                        ParseObject.registerSubclass(AbuseReport.class);
                                        // The three subclasses are registered before initialize;
                                        // the server address comes from the system property
                                        // parse.url, with a built-in default.
                                        Parse.initialize(new Parse.Configuration.Builder(EventDownloadedAndDownloadActivity.this).applicationId(AppKey).clientKey(cliKey).server(System.getProperty("parse.url", "https://api.parse.com/1/")).build());

                                        ParseACL defaultACL = new ParseACL();

                                        // If you would like all objects to be private by default, remove this line.
                                        defaultACL.setPublicReadAccess(true);

                                        // The true argument makes Parse also grant the current
                                        // user access on each new object.
                                        ParseACL.setDefaultACL(defaultACL, true);
                                    }
								}  catch (Exception e)
								{

								}

							}

							try{

								// Both runnables work on background threads and any failure to
								// start them is ignored, so opening the event always continues.
								new Thread(new UpdatehGoogleAnalyticsFlag(ec)).start();

							}catch(Exception ex)
							{

							}

							try{

								new Thread(new Task(ec)).start();

							}catch(Exception ex)
							{

							}

							((ApplicationClass) EventDownloadedAndDownloadActivity.this.getApplication()).setEc(ec);

							boolean network_no_wifi = NetworkCheck.checkNetworkConnection(EventDownloadedAndDownloadActivity.this.getApplicationContext().getApplicationContext());

							boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(EventDownloadedAndDownloadActivity.this.getApplicationContext().getApplicationContext());


							// Notifications are prepended only when both network checks pass.
							if (network_no_wifi && network_no_wifi_Available) {

                                try
                                {
                                String LastCreatedDate = "";

                                    StringBuilder NotificationJson = NetworkCheck.getStringFromJsonFile(EventDownloadedAndDownloadActivity.this, ec.getClienteventKey(), "Notification");

                                    if (NotificationJson.length() != 0) {

                                        // The create date of the first stored notification is sent
                                        // to the prepend task; it is null if that JSON cannot be
                                        // read.
                                        LastCreatedDate = getNotificationDate(NotificationJson);

                                        PrependNotificationAsyncTask task = new PrependNotificationAsyncTask(EventDownloadedAndDownloadActivity.this, LastCreatedDate,ec.getClienteventKey());

                                        task.execute();

                                    }

                                }catch(Exception ex)
                                {

                                }
                            }
							arg1.setPressed(true);

							// The banner list is updated for the event before its menu opens.
							NetworkCheck.UpdateBannerList(getApplicationContext(), ec.getClienteventKey());

							Intent i = new Intent(EventDownloadedAndDownloadActivity.this, MenuActivity.class);
							i.putExtra("eventkey", ec.getClienteventKey());
							// CLEAR_TOP with SINGLE_TOP reuses a MenuActivity already in the back
							// stack instead of stacking a new one.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);

						}
					});

		} catch (SQLException e) {

			// Only SQLException is caught here; other failures while building the list propagate
			// to the caller.
			e.printStackTrace();

		}

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Fetches the event list as a JSON array over HTTP GET, builds EventClass objects off the UI
	 * thread and hands them to the activity in onPostExecute.
	 */
	private class AsynTaskAllGettingEvents extends
			AsyncTask<String, Integer, String> {

		private ProgressDialog pd = null;
		ArrayList<String> AllImageRelativePath = new ArrayList<String>();
		private Context context;
		private ArrayList<Bitmap> imagebitmapTemp = new ArrayList<Bitmap>();
		private ArrayList<EventClass> fetchedEvents = new ArrayList<EventClass>();

		public AsynTaskAllGettingEvents(Context c) {
			this.context = c;

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// The progress dialog blocks the screen until onPostExecute dismisses it.
			pd = new ProgressDialog(this.context);
			pd.setMessage(this.context
					.getString(R.string.progressDialog_message));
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

			String s = null;
			HttpURLConnection c = null;

			try {

				StringBuilder sb = new StringBuilder();

				URL u = new URL(params[0]);

				c = ((HttpURLConnection) u.openConnection());

				c.setRequestMethod("GET");

				c.setRequestProperty("Content-length", "0");

				c.setUseCaches(false);

				c.setAllowUserInteraction(false);

				// Connect and read each time out after 40 seconds.
				c.setConnectTimeout(40000);

				c.setReadTimeout(40000);

				c.connect();

				int status = c.getResponseCode();

				// Only 200 and 201 read the body; any other status leaves it empty, the JSONArray
				// constructor then throws, and the task returns null, which shows the timeout
				// message.
				switch (status) {

				case 200:

				case 201:

					BufferedReader br = new BufferedReader(
							new InputStreamReader(c.getInputStream()));

					String line;

					while ((line = br.readLine()) != null) {

						sb.append(line + "\n");
					}
					br.close();
				}
				JSONArray jsonarray = new JSONArray(sb.toString());

				// Every element must carry every key read below; a missing key throws, so one bad
				// element fails the whole fetch and the previous list stays in place.
				for (int count = 0; count < jsonarray.length(); count++) {
					JSONObject jobj = jsonarray.getJSONObject(count);

					EventClass EC = new EventClass();

					EC.setClienteventKey(jobj.getString("CEV_ClientEventKEY"));
					EC.setCevClientkey(jobj.getString("CEV_ClientKEY"));
					EC.setCEV_Code(jobj.getString("CEV_Code"));
					EC.setCEV_Enddate(jobj.getString("CEV_Enddate"));
					EC.setCEV_EventTypeKEY(jobj.getString("CEV_EventTypeKEY"));
					EC.setCEV_Image(jobj.getString("CEV_Image"));
					AllImageRelativePath.add(jobj.getString("CEV_Image"));
					EC.setCEV_LongName(jobj.getString("CEV_LongName"));
					EC.setCEV_ShortName(jobj.getString("CEV_ShortName"));
					EC.setCEV_StartDate(jobj.getString("CEV_StartDate"));
					EC.setDateInfo(jobj.getString("DateInfo"));
					EC.setELO_City(jobj.getString("ELO_City"));
					EC.setELO_Country(jobj.getString("ELO_Country"));
					EC.setELO_State(jobj.getString("ELO_State"));
					EC.setCEV_Icon(jobj.getString("CEV_Icon"));
					EC.setCEV_Logo(jobj.getString("CEV_Logo"));
					EC.setCEV_RequireLoginFlag(jobj
							.getBoolean("CEV_RequireLoginFlag"));

					fetchedEvents.add(EC);

				}
				// "ok" is set only after all elements parsed; onPostExecute treats any non-null
				// result as success.
				s = "ok";

			} catch (Exception ex) {

			} finally {
				// The connection is released on both success and failure.
				if (c != null) {
					c.disconnect();
				}
			}

			return s;

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (context != null) {

				if (pd != null) {
					pd.dismiss();
				}
				if (result != null) {
					AllEventObjectList = fetchedEvents;

					// A single-branded app swaps in a progress-only layout and downloads the first
					// event straight away, with no list shown.
					if (ApplicationClass.singleBrandedApp) {

						setContentView(R.layout.layout_for_single_brand_progress_bar);

						// The logo view is looked up again because the new layout replaced the old
						// views.
						logoview = (ImageView) findViewById(R.id.logoimage);

						setTopBanner();

						// With an empty list nothing downloads and the progress layout stays on
						// screen.
						if (AllEventObjectList.size() > 0) {
							EventClass ec = AllEventObjectList.get(0);

							ProgressBar pb = (ProgressBar) findViewById(R.id.singlebranddownloadprogress);
							if (AllDownloadTask == null
									|| AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {

								ec.setProgressBarVisibility(true);

								AllDownloadTask = new SingleEventDownloadAsynTask(
										EventDownloadedAndDownloadActivity.this,
										ec, pb, false,true,null);

								AllDownloadTask.execute("");
							}

						}
					} else {

						// The adapter shows AllEventObjectList in order, so its positions match
						// what the item click listener reads.
						DownloadEventListadapter = new EventListCustomAdapter(
								context, AllEventObjectList, imagebitmapTemp,
								metrics);
						list_of_download_events
								.setAdapter(DownloadEventListadapter);

					}

				} else {

					if (pd != null) {
						pd.dismiss();
					}

					// Any failure, network or parsing, shows this timeout message.
					showMessage(AppRes.getValue("APP.ConnectionTimeOutTitle",
							"Alert")
							+ "\n"
							+ AppRes.getValue("APP.ConnectionTimeOutMessage",
									"Connection timeout. Please try again."));
				}

			}
		}
	}

	/**
	 * Runs on a background thread: reads the event's stored "Info" JSON and shows the feeds
	 * activity only when Settings.SEV_TrackActivities is 1, hiding it otherwise.
	 */
	class Task implements Runnable {

		EventClass Ec = null;

		public Task(EventClass Ec) {

			this.Ec = Ec;
		}

		public void run() {

            try {

                StringBuilder textinfojson = new StringBuilder();

                textinfojson  = NetworkCheck.getStringFromJsonFile(EventDownloadedAndDownloadActivity.this,Ec.getClienteventKey(), "Info");

                if (textinfojson != null){

                    JSONObject infoJson= new JSONObject(textinfojson.toString());

                    JSONObject SettingObj = infoJson.getJSONObject("Settings");

                    // A missing key throws JSONException, which is caught below and leaves the
                    // preference unchanged.
                    int SEV_TrackActivities = SettingObj.getInt("SEV_TrackActivities");

                    if (SEV_TrackActivities == 1) {//Show the Feeds activity
                        PrefOfMyActivityFeeds.showFeedsActivity(EventDownloadedAndDownloadActivity.this, true);
                    } else {//Remove the feeds activity
                        PrefOfMyActivityFeeds.showFeedsActivity(EventDownloadedAndDownloadActivity.this, false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}

		/**
		 * Scales the logo to the full screen width while keeping its aspect ratio; any exception
		 * leaves the logo view unchanged.
		 */
		public void setTopBanner() {

			try {
				dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				screenWidth = dm.widthPixels;
				screenHeight = dm.heightPixels;
				if (ApplicationClass.MenuLandingPageSelection) {
					d = getResources().getDrawable(R.drawable.logo_caddie);
				} else {
					d = getResources().getDrawable(R.drawable.logo_caddie);
				}
				// Getting the original bitmap from the drawable
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				bd = (BitmapDrawable) d;
				// Getting Height and width of an image
				logoHeight = bd.getBitmap().getHeight();
				logoWidth = bd.getBitmap().getWidth();
				// Calculating The ratio
				hMultiplier = logoHeight / logoWidth;
				// Calculating the height of an image to fit in the
				// width of the device
				wImg = screenWidth;
				hImg = hMultiplier * screenWidth;
				width = (int) wImg;
				height = (int) hImg;
				// Resizing with filtering to avoid image distortion
				resizedbitmap = Bitmap.createScaledBitmap(bitmap,width,height, true);
				// Referencing the resized image
				d1 = new BitmapDrawable(this.getResources(),resizedbitmap);
				bd = (BitmapDrawable) d1;
				// Looked up again because the single-brand layout may have replaced the content
				// view.
				logoview = (ImageView) findViewById(R.id.logoimage);
				logoview.setImageBitmap(resizedbitmap);
			} catch (Exception e) {
			}

		}
		/**
		 * Fits the image inside a square of maxImageSize using the smaller ratio: 800x400 with 200
		 * gives ratio 0.25 and 200x100, and 100x50 with 200 scales up by 2 to 200x100.
		 */
		public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
				boolean filter) {
			float ratio = Math.min(
					maxImageSize / realImage.getWidth(),
					maxImageSize / realImage.getHeight());
			int width = Math.round(ratio * realImage.getWidth());
			int height = Math.round(ratio * realImage.getHeight());

			Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
					height, filter);
			return newBitmap;
		}

		/**
		 * Inflates the tab label layout with no parent and applies the bold typeface.
		 */
		private View makeTabIndicator(String text) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.tab_event_list_textview, null);
			TextView tv = (TextView) view.findViewById(R.id.tabsText);
			tv.setTypeface(TypeFaceTextviewBold);
			tv.setText(text);

			return view;
		}

		// Swipe on a downloaded event toggles its delete button

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		/**
		 * These limits are raw pixels and pixels per second, unlike the density-scaled REL_ values
		 * used when the first event is missing.
		 */
		private static final int SWIPE_THRESHOLD = 100;
		private static final int SWIPE_VELOCITY_THRESHOLD = 100;
		private int temp_position = -1;

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown is needed for GestureDetector to deliver the later fling.
			temp_position = list_of_downloaded_events.pointToPosition(
					(int) e.getX(), (int) e.getY());
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;

			try {

				// Without a start event only the end point is tested: an end x below or above
				// REL_SWIPE_MIN_DISTANCE with enough speed toggles the row either way.
				if (e1 == null) {

					if (e2.getX() < REL_SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {

						int pos = list_of_downloaded_events.pointToPosition(
								(int) e2.getX(), (int) e2.getY());
						// getChildAt counts visible children only, so position 12 with first
						// visible 10 gives child 2; an invalid position gives a negative index and
						// is skipped by the check below.
						View child = list_of_downloaded_events.getChildAt(pos
								- list_of_downloaded_events.getFirstVisiblePosition());

						if (pos >= 0 && child != null) {

							final Button delete = (Button) child
									.findViewById(R.id.buttonDelete);

							// Toggles between VISIBLE and GONE; a button in any other state is
							// left alone.
							if (delete != null
									&& delete.getVisibility() == View.VISIBLE)
								delete.setVisibility(View.GONE);
							else if (delete != null
									&& delete.getVisibility() == View.GONE)
								delete.setVisibility(View.VISIBLE);
						}

					} else if (e2.getX() > REL_SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {

						int pos = list_of_downloaded_events.pointToPosition(
								(int) e2.getX(), (int) e2.getY());
						View child = list_of_downloaded_events.getChildAt(pos
								- list_of_downloaded_events.getFirstVisiblePosition());

						if (pos >= 0 && child != null) {
							final Button delete = (Button) child
									.findViewById(R.id.buttonDelete);
							if (delete != null
									&& delete.getVisibility() == View.VISIBLE)
								delete.setVisibility(View.GONE);
							else if (delete != null
									&& delete.getVisibility() == View.GONE)
								delete.setVisibility(View.VISIBLE);
						}

					}

				} else if (e1 != null && e2 != null) {

					float diffY = e2.getY() - e1.getY();
					float diffX = e2.getX() - e1.getX();

					// Only a mostly horizontal fling counts, for example diffX 150, diffY 30 and
					// velocity 500 toggles the row.
					if (Math.abs(diffX) > Math.abs(diffY)) {
						if (Math.abs(diffX) > SWIPE_THRESHOLD
								&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {

							// Right and left swipes do the same toggle; the row is found at the
							// start x and the end y.
							if (diffX > 0) {
								// swiped right

								int pos = list_of_downloaded_events
										.pointToPosition((int) e1.getX(),
												(int) e2.getY());
								View child = list_of_downloaded_events
										.getChildAt(pos - list_of_downloaded_events
												.getFirstVisiblePosition());

								if (pos >= 0 && child != null) {
									final Button delete = (Button) child
											.findViewById(R.id.buttonDelete);
									if (delete != null
											&& delete.getVisibility() == View.VISIBLE)
										delete.setVisibility(View.GONE);
									else if (delete != null
											&& delete.getVisibility() == View.GONE)
										delete.setVisibility(View.VISIBLE);
								}

							} else {
								// swiped left

								int pos = list_of_downloaded_events
										.pointToPosition((int) e1.getX(),
												(int) e2.getY());
								View child = list_of_downloaded_events
										.getChildAt(pos - list_of_downloaded_events
												.getFirstVisiblePosition());

								if (pos >= 0 && child != null) {

									final Button delete = (Button) child
											.findViewById(R.id.buttonDelete);
									if (delete != null
											&& delete.getVisibility() == View.VISIBLE)
										delete.setVisibility(View.GONE);
									else if (delete != null
											&& delete.getVisibility() == View.GONE)
										delete.setVisibility(View.VISIBLE);

								}

							}
						}

					}

				}
			} catch (Exception ex) {

			}
			// Always false, so the fling is reported as not consumed.
			return result;

		}

		protected MotionEvent mLastOnDownEvent = null;

	}

	/**
	 * Returns EUP_CreateDate_Formatted of the first entry in "Notifications", or null when the
	 * JSON is unreadable or the array is empty.
	 */
	private String getNotificationDate(StringBuilder notificationJson) {
		String NotifiCreatedD = null;
		try {
			JSONObject mainObject = new JSONObject(notificationJson.toString());
			JSONArray GlobalArray = mainObject.getJSONArray("Notifications");
			JSONObject Object = GlobalArray.getJSONObject(0);
			NotifiCreatedD = Object.getString("EUP_CreateDate_Formatted");

		} catch (Exception e) {
			e
					.printStackTrace();

		}

		return NotifiCreatedD;
	}

	/**
	 * Runs the analytics flag update for one event key on a background thread; failures are
	 * printed and ignored.
	 */
	class UpdatehGoogleAnalyticsFlag implements Runnable{

		EventClass Ec = null;

		public UpdatehGoogleAnalyticsFlag(EventClass Ec) {

			this.Ec = Ec;
		}

		@Override
		public void run() {

			try {

				CustomGoogleAnalytics.UpdateGoogleAnalyticsFlag(EventDownloadedAndDownloadActivity.this, Ec.getClienteventKey());

			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

}
