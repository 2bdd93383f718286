/*
 * Shows the detail screen for one activity of an event, built from JSON files kept in a folder
 * named by the event key under the app's files directory. onCreate reads the event and activity
 * keys from the intent extras and opens the local database, then calls loadUiWithData. That method
 * finds the matching entry in the "Activities" file, fills or hides each section according to the
 * file's "Settings" object, and stores the date, times, location and presenter values that the
 * favorite and calendar code reuse later. The favorite icon adds or removes a row in the
 * Activity_Favorite table; adding goes through a reminder dialog and ReminderAfterAccept, which
 * also creates a calendar event and, if one was chosen, a reminder. The poll icon runs
 * PollQuestionAsyncTask, which fetches poll questions over HTTP and opens a one-question or
 * many-question poll screen, while onResume checks the stored survey responses again to mark the
 * survey row as complete.
 */
package com.valdatix.nevc2014;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import com.valdatix.polls.PollAnswerActivity;
import com.valdatix.polls.PollQuestion;
import com.valdatix.polls.PollingActivity;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.parse.ParseUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.CustomGoogleAnalytics;
import utils.NetworkCheck;

/**
 * API TO SHOW ACTIVITY INFORMATION
 * 
 * 
 */

public class ActivityInfo extends MeetingCaddieBaseActivity {

	/**
	 * Event key taken from the intent extras; it names the per-event folder under getFilesDir()
	 * and is part of the where clause of every Activity_Favorite query, so it must be set before
	 * any of those run.
	 */
	private String Eventkey = null;
	/**
	 * Number of presenters of the shown activity, set in loadUiWithData; PresenterClickListener
	 * loops over exactly this many row tags to find the one that was tapped.
	 */
	private int NO_OF_Prsenter_INFO = 0;
	/**
	 * Presenter keys in the same order as the inflated presenter rows, so the row tagged
	 * "Presenter" plus an index maps to the key at that index.
	 */
	private ArrayList<String> Presenter_Key_List = new ArrayList<String>();

	private Typeface TypeFaceTextviewRegular = null;
	private Typeface TypeFaceTextviewBold = null;
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	private int ImagePos = 0;
	/**
	 * Database helper created in onCreate and closed in onDestroy; db1 is the handle it returns,
	 * and the favorite queries in this class run on it.
	 */
	private EventDataBaseConnect edbc1 = null;
	private SQLiteDatabase db1 = null;

	/**
	 * Activity name from EAC_ActivityName, passed as the subject to the note dialog and as the
	 * display name to the map screen; it stays null when the name is empty or the literal "null".
	 */
	private String SubjectName = null;
	private String ActivityKey = null;
	/**
	 * These raw strings come straight from the matched activity JSON; ReminderAfterAccept parses
	 * the date and both times from them to build the calendar event, and they are copied into the
	 * favorite row when not null.
	 */
	private String ActivityEndTime_ = null;
	private String ActivityDate_ = null;
	private String ActivityStartTime_ = null;
	private String ActivityLocation_ = null;
	/**
	 * Value of the activity object's optional EPR_FirstName field, or null when that field is
	 * absent; it goes into the favorite row (as "" when null) and into the check-in call.
	 */
	private String PresenterNameToAddInFavrite = null;
	/**
	 * The EAC_Image path, set only when the activity has an image; it is passed along with the
	 * visit and favorite feed entries.
	 */
	private String PresenterImagePathToAddInFavrite = null;
	/** Strings to store Survey data */
	private String SMA_SurveyMappingKEY = null;
	/**
	 * Together with SMA_SurveyMappingKEY, the first survey mapping of the activity; both are
	 * handed to the Survey screen in survey().
	 */
	private String SMA_ClientSurveyKEY = null;

	/** Strings to store Date and time */

	private String ActivityStartTime_EndTime = " - ";
	/**
	 * Holds the same raw EAC_Date string as ActivityDate_, not the text shown on screen; it is
	 * passed to the note dialog.
	 */
	private String ActivityFormatedDate = null;
	/**
	 * Set only when the survey row is shown, so onResume treats null as having no survey state to
	 * refresh.
	 */
	String SurveyMappingKeyOfJson = null;
	/**
	 * Title of the favorites menu from the application object; it is put into the add and remove
	 * messages in place of the {MENU_NAME} placeholder and passed to the presenter screen.
	 */
	private String favoritename = null;

	// Poll Question list

	/**
	 * List to store question and answers of polls
	 */
	ArrayList<PollQuestion> pollquestion = null;

	/**
	 * Activity name sent to google analytics
	 */
	String Name_for_google_analytics = "";
	/**
	 * Progress Dialog to show progress
	 */
	ProgressDialog pd = null;
	/**
	 * Create instance of type ApplicationResource to get application property
	 * resources value.
	 */
	ApplicationResource AppResource = null;
	/**
	 * Create instance of type CustomGoogleAnalytics to send analytics info to
	 * google analytics
	 */
	CustomGoogleAnalytics GoogleAnalytics = null;
	/**
	 * boolean var to store that user have to show polling on activity info or
	 * not
	 */
	boolean SAC_DisplayPoll = false;
	/**
	 * Object to hold survey complition label from the activity settings
	 */
	String SAC_SurveyCompletionLabel = null;

	/**
	 * String var to decide that user is coming from menu_screen or not.
	 */
	String FromMenu = null;
	/**
	 * boolean var to show activity list .
	 */
	boolean isActivtyList = false;
	/**
	 * Integer var to define the time to show alarm for the reminder.
	 */
	int MinutesReminder = 0;
	/**
	 * Heading view of the screen; its current text is what the note dialog receives as the title.
	 */
	TextView Title=null;
	String flag="";
	/**
	 * Boolean value to check if request came from TouchImageViewActivity.
	 */
	boolean ComeFromMap = false;

	/**
	 * Only defers to the base class; the sign-in screen started from the check-in icon with
	 * request code 42 returns here with no further handling in this class.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Set colors of the given tab
	 * 
	 * @param colorName
	 *            :tab color info
	 * @return : Gradient drawable object
	 */
	public GradientDrawable setGradientColors(int colorName) {
		// Both gradient stops are the same color, so the result is a flat rounded rectangle with a
		// 10-pixel corner radius; any exception while building it gives null, and the track code
		// checks for that before using it.
		GradientDrawable smallGradDrawable = null;
		try {
			smallGradDrawable = new GradientDrawable(
					Orientation.BOTTOM_TOP,
					new int[] { colorName, colorName});
			smallGradDrawable.setShape(GradientDrawable.RECTANGLE);
			smallGradDrawable.setCornerRadius(10);

		} catch (Exception e) {
			smallGradDrawable = null;
		}
		return smallGradDrawable;
	}

	/**
	 * Runs each time the screen comes back, for example after the user returns from the Survey
	 * screen, and changes the survey row to its completed look if the responses file now holds an
	 * answer for this activity's survey mapping.
	 */
	@Override
	/**
	 * onResume Method to change the state if user completed survey between activity info
	 */
	protected void onResume() {
		super.onResume();
		// SurveyMappingKeyOfJson is null when loadUiWithData hid the survey row, so the whole
		// check is skipped in that case.
		String s = SurveyMappingKeyOfJson;
		try {
			if (s != null) {
				// The responses file sits at files directory, event key folder, ResponseFileName
				// plus ".json"; it is read only when it exists, so a missing file simply leaves
				// the row unchanged.
				String path = getFilesDir() + "/" + Eventkey;
				File f = new File(path, ApplicationClass.ResponseFileName
						+ ".json");
				StringBuilder SurveyResponseJson = null;
				if (f.exists()) {
					SurveyResponseJson = NetworkCheck.getStringFromJsonFile(
							ActivityInfo.this, Eventkey,
							ApplicationClass.ResponseFileName);
				}
				JSONArray ResponseJsons = null;
				if (SurveyResponseJson != null) {
					try {
						// An empty file is skipped, and text that is not a JSON array is dropped
						// by the empty catch, both leaving ResponseJsons null.
						if (SurveyResponseJson.toString().length() != 0) {
							ResponseJsons = new JSONArray(
									SurveyResponseJson.toString());
						}
					} catch (Exception e) {

					}

				}
				if (ResponseJsons != null) {
					for (int count = 0; count < ResponseJsons.length(); count++) {

						// The first response whose SurveyMappingKEY equals this activity's mapping
						// key greys out and disables the row, hides its arrow and shows the
						// completion label, then returns; with no match the row stays as it is.
						if ((ResponseJsons.getJSONObject(count)
								.getString("SurveyMappingKEY"))
								.equals(SurveyMappingKeyOfJson)) {

							TextView survey = (TextView) findViewById(R.id.activity_Survay);
							survey.setClickable(false);
							survey.setTextColor(getResources().getColor(
									R.color.SILVER_APP));
							RelativeLayout surwayLayout = (RelativeLayout) findViewById(R.id.surwayLayout);
							surwayLayout.setClickable(false);
							ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
							imageView2.setVisibility(View.GONE);
							// The completion label comes from the Settings object and is null when
							// Settings had no SAC_SurveyCompletionLabel.
							survey.setText(SAC_SurveyCompletionLabel);
							return;
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The order here matters: the database must be open before loadUiWithData because that method
	 * ends with a favorite lookup on db1, and loadUiWithData must run before the poll, check-in
	 * and visit code because they read SAC_DisplayPoll, the activity name view and the presenter
	 * fields it sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_info);
		/* Getting Instance of App resource */
		AppResource = ApplicationResource.getInstance(getApplicationContext());
		// A single progress dialog shared by the poll task, which shows it in onPreExecute and
		// dismisses it in onPostExecute; onDestroy dismisses it if it is still up.
		pd = new ProgressDialog(this);

		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);

		Bundle extra = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, in which case this line throws;
		// the screen therefore expects at least the EventKey and ActivityKey extras.
		Eventkey = extra.getString("EventKey");
		ActivityKey = extra.getString("ActivityKey");
		// getBoolean gives false when the extra is missing, so the back handlers then reset
		// flagUserComeFrom to "".
		ComeFromMap=extra.getBoolean("ComeFromMap");

		/** Get value of favorite name */
		favoritename = ((ApplicationClass) getApplication()).getMyFavoriteTitle();
		isActivtyList = extra.getBoolean("isActivtyList");
		FromMenu = extra.getString("FromMenu");
		flag = extra.getString("flag");
		// The analytics helper is only created when the global flag is on, and every later use
		// checks the same flag before touching it.
		if (ApplicationClass.flagForGoogleAnalytics) {
			/** send analytics */
			GoogleAnalytics = CustomGoogleAnalytics.getInstance(
					getApplicationContext(), Eventkey);
		}

		edbc1 = new EventDataBaseConnect(this);
		Title = (TextView) findViewById(R.id.Title);
		Title.setTypeface(TypeFaceTextviewBold);

		db1 = edbc1.open();
		loadUiWithData(ActivityKey);

		ImageView noteImage = (ImageView) findViewById(R.id.noteTrack);
		// Notes are kept in a per-event JSON file whose "Notes" array holds objects with
		// profileKey, eventKey and Note fields.
		String path = getFilesDir().toString() + "/" + Eventkey;
		File f = new File(path, ApplicationClass.ActivityNotesFileName
				+ ".json");
		if (f.exists()) {
			StringBuilder Str = NetworkCheck.getStringFromJsonFile(ActivityInfo.this,
					Eventkey, ApplicationClass.ActivityNotesFileName);
			try {
				JSONObject jsonNotesObjectP = new JSONObject(Str.toString());
				JSONArray jsonNotesArray = jsonNotesObjectP.getJSONArray("Notes");
				for (int i = 0; i < jsonNotesArray.length(); i++) {
					JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
					// A note matches when both its profileKey equals this activity key and its
					// eventKey equals the event key; at the first match the icon is set to
					// infoaddnote and the loop stops.
					if (NoteObj.getString("profileKey").equals(ActivityKey))
						 if (NoteObj.getString("eventKey").equals(Eventkey)) 
						{
							 if (NoteObj.getString("Note").trim().length() > 0) {
								 noteImage.setImageDrawable(getResources()
											.getDrawable(R.drawable.infoaddnote));
								break;
							}
							 else
							 {
								 noteImage.setImageDrawable(getResources()
											.getDrawable(R.drawable.infoaddnote));
								break;
							 }
						}
				}
			} catch (Exception e) {
				Log.i("", e.getMessage());
			}
		}

		// The note dialog receives the activity and event keys, the heading text, the notes file
		// name, the subject, the raw date, the time range, two empty strings, the literal "A" and
		// the note icon itself.
		noteImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NoteDialog.writeNoteJson(ActivityInfo.this, ActivityKey,
						Eventkey, Title.getText().toString(),
						ApplicationClass.ActivityNotesFileName, SubjectName,
						ActivityFormatedDate, ActivityStartTime_EndTime, "",
						"", "A", noteImage);

			}
		});

		// The poll icon and its spacer are made visible only when this activity key appears in the
		// PollShowMapping file and the Settings flag SAC_DisplayPoll read by loadUiWithData is
		// true.
		ImageView poleimage = (ImageView) findViewById(R.id.poleimage);

		try {
			JSONArray MappingsArray = null;
			JSONObject MObject = null;
			StringBuilder PollMappingJson = NetworkCheck.getStringFromJsonFile(
					ActivityInfo.this, Eventkey,
					"PollShowMapping");
			if (NetworkCheck.nullCheck(PollMappingJson.toString())) {
				JSONObject Mobj = new JSONObject(PollMappingJson.toString());
				MappingsArray = Mobj.getJSONArray("Mappings");
				for (int i = 0; i < MappingsArray.length(); i++) {
					MObject = MappingsArray.getJSONObject(i);
					if (NetworkCheck.nullCheck(MObject
							.getString("SMA_MappingElementKEY"))) {
						// Keys are compared without regard to case; the loop breaks at the first
						// matching mapping whether or not the icon was shown.
						if (MObject.getString("SMA_MappingElementKEY")
								.equalsIgnoreCase(ActivityKey)) {
							if (SAC_DisplayPoll) {
								poleimage.setVisibility(View.VISIBLE);
								View sp_1 = findViewById(R.id.sp_1);
								sp_1.setVisibility(View.VISIBLE);
							}
							break;
						}

					}
				}
			}

		} catch (Exception e) {
		}

		// The poll task only starts when both network checks pass; if either one fails the same
		// no-network alert built from the application resources is shown.
		poleimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/** Check Network Connection */
				boolean network_no_wifi = NetworkCheck.checkNetworkConnection(getApplicationContext());
				/** Check Network Connection */
				boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

				if (!network_no_wifi) {
					/*
					 * Getting no network message and title from application
					 * Resource
					 */

					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));

				}

				else if (!network_no_wifi_Available) {
					/*
					 * Getting no network message and title from application
					 * Resource
					 */

					showMessage(AppResource.getValue("APP.NoNetworkTitle",
							"Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));

				}
				

				else {
					

							// A fresh task is created on every tap because an AsyncTask instance
							// can only be executed once.
							PollQuestionAsyncTask polltask = new PollQuestionAsyncTask(
									ActivityInfo.this, ActivityKey);

							polltask.execute();


				}

			}

		});
		// The favorite icon decides between adding and removing by looking up this activity and
		// event in Activity_Favorite.
		ImageView addto_schedule_Image = (ImageView) findViewById(R.id.addto_schedule_Image);
		/*
		 * Setting click listener to Schedule Layout
		 */
		addto_schedule_Image.setOnClickListener(new OnClickListener() {

			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {

				// A row count above zero means the activity is already a favorite, so addToFavrite
				// is called with true to remove it; otherwise it is called with false to offer the
				// reminder dialog.
				Cursor c_ser = db1
						.query("Activity_Favorite",
								new String[] { "Activity_Key" },
								"Activity_Key = ? and Event_Key = ?",
								new String[] { ActivityKey, Eventkey }, null,
								null, null);
				if (c_ser.getCount() > 0) {
					c_ser.close();
					addToFavrite(v, true);
				} else {
					addToFavrite(v, false);
				}
				c_ser.close();

			}
		});
		/**
		 * Set Check checkin image.
		 */
		 final ImageView addto_checkin_Image = (ImageView)
		 findViewById(R.id.addto_checkin_Image);
		
		 // The check-in icon is hidden unless the activity feed preference is on.
		 if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)){
		 addto_checkin_Image.setVisibility(View.VISIBLE);
		 }
		 addto_checkin_Image.setOnClickListener(new OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
                 // Check-in needs a signed-in Parse user; without one the sign-in screen opens
                 // with dialog type "Signin", source "checkin" and request code 42.
                 try{
			/** Check if user already Logged In or Not. */
			if (ParseUser.getCurrentUser() != null) {
			/** If User Logged In then call add check feature. */

					/** Check Network Connection */
					boolean network_no_wifi = NetworkCheck.checkNetworkConnectionWithWifi(ActivityInfo.this);
					/**
					 * Check Network Connection if wifi is not available
					 */
					boolean network_no_mo = NetworkCheck.checkNetworkConnection(ActivityInfo.this);
					// The check-in goes ahead when either network check passes; when neither does,
					// nothing happens and no message is shown.
					if ((network_no_wifi) || (network_no_mo)){

					ActivityFeeds fd1 = new ActivityFeeds();
					TextView ActivityName = (TextView) findViewById(R.id.Eac_Activity_name);

					// Check-in uses the activity name currently shown on screen and the presenter
					// name stored by loadUiWithData, with false passed as the last flag before the
					// name.
					fd1.checkInStatus(addto_checkin_Image, ActivityKey,
							Constants.TYPE_PARSE_CHECKIN_ACTIVITY,
							ActivityName.getText().toString(), Eventkey, false,
							PresenterNameToAddInFavrite);
				}

			}

			else {
				/** If user not Logged In then goto log in Screen. */
				Intent ii = new Intent(ActivityInfo.this,
						SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
				ii.putExtra("dialogtype", "Signin");
				ii.putExtra("from", "checkin");
				ii.putExtra("reqestCode", 42);
				startActivityForResult(ii, 42);
			}
		 }catch (Exception e) {
			 
		}

		 }

		 });
		/**
		 * Adding view visit activity feeds
		 */
		if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)){
		// When the feed preference is on, a visit entry is recorded on every onCreate, using the
		// activity name already placed on screen and the stored image path.
		try {
			TextView ActivityName = (TextView) findViewById(R.id.Eac_Activity_name);
			ActivityFeeds fd = new ActivityFeeds();
			fd.addActivityFeedsImplicitly(Constants.TYPE_PARSE_VISIT_ACTIVITY,
					ActivityName.getText().toString(),
					ApplicationClass.ClientKey, Eventkey, ActivityKey, false,
					PresenterImagePathToAddInFavrite);
		} catch (Exception e) {
			Log.i("erroe", e.getMessage());
		}
		}
		// The banner is shown in the image view named itemtext; any failure is ignored so the rest
		// of the screen still works.
		try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(ActivityInfo.this, bannerImageView);
		} catch (Exception e) {

		}
	}

	/**
	 * Cancels the banner, closes the database helper and dismisses the progress dialog if it is
	 * still showing, so the dialog window is not left attached to a finished activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
		if (edbc1 != null) {
			edbc1.close();
		}
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	/**
	 * implementation of send event info to google analytics
	 */

	public void onStart() {

		// The screen name sent here is the activity name set by loadUiWithData during onCreate,
		// which runs before onStart; it is "" when the JSON had no usable name.
		super.onStart();
		if (ApplicationClass.flagForGoogleAnalytics) {
			/** Send screen name and event info */

			GoogleAnalytics
					.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
			GoogleAnalytics.sendEventInfoToGoogleAnalytics(
					((ApplicationClass) getApplication()).getEVENT_NAME(),
					"Session", Name_for_google_analytics);
		}

	}

	/**
	 * Handle menu button click to open the sliding context menu
	 * 
	 * @param v
	 */
	public void backToMenuScreen(View v) {
		// Converts 40 dp to pixels for the slide-out menu; for example, at a display density of
		// 2.0 the result is 80 pixels, and the float is truncated to an int.
		int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				40.0F, getResources()
						.getDisplayMetrics());
		// SlideoutActivity is prepared with the inner_content view and the width, then the menu
		// activity starts with no transition animation.
		SlideoutActivity.prepare(ActivityInfo.this, R.id.inner_content, width);
		startActivity(new Intent(ActivityInfo.this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	/**
	 * Opens the Survey screen for this activity's session survey with the first mapping's keys;
	 * CLEAR_TOP with SINGLE_TOP reuses a Survey instance already in the task instead of stacking a
	 * new one.
	 */
	public void survey(View v) {
		Intent i = new Intent(ActivityInfo.this, Survey.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("ekey", Eventkey);
		i.putExtra("ActivityKey", ActivityKey);
		i.putExtra("Activityflag", "true");
		i.putExtra("SurveyType", "Session");
		i.putExtra("SMA_SurveyMappingKEY", SMA_SurveyMappingKEY);
		i.putExtra("SMA_ClientSurveyKEY", SMA_ClientSurveyKEY);
		startActivity(i);

	}

	/**
	 * Add Activity to Favorite. After adding activity to favorite, a dialog is
	 * showed up to let user to set alarm for that schedule
	 * 
	 * @param views
	 *            : image view object .
	 * @param flagDelete
	 *            : A flag to define that this activity already added to
	 *            favorite or not
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void addToFavrite(View views, Boolean flagDelete) {

		/**
		 * if flag is false then add activity to favorite.
		 */
		if (!flagDelete) {
			/**
			 * Addign to acitivity feeds
			 */
if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)){
			// When adding (flagDelete false), a favorite feed entry is posted first if the feed
			// preference is on and either network check passes, with errors ignored; the database
			// row itself is not written on this path but only later, in ReminderAfterAccept, after
			// the user picks a reminder option.
			if ((NetworkCheck.checkNetworkConnectionWithWifi(this))
					|| (NetworkCheck.checkNetworkConnection(this))) {
				try {

					TextView ActivityName = (TextView) findViewById(R.id.Eac_Activity_name);

					ActivityFeeds fd1 = new ActivityFeeds();
					fd1.addActivityFeedsImplicitly(
							Constants.TYPE_PARSE_FAV_ACTIVITY,
							ActivityName.getText().toString(),
							ApplicationClass.ClientKey, Eventkey, ActivityKey,
							false, PresenterImagePathToAddInFavrite);

				} catch (Exception e) {

				}
			}
		}

		}

		/**
		 * if flag is true then remove this activity from favorite list and also
		 * delete from calender events.
		 */
		if (flagDelete) {

			/** Query to get Event Id */
			Cursor cursor = db1.query("Activity_Favorite",
					new String[] { "Activity_EventId" },
					"Activity_Key = ? and Event_Key = ?", new String[] {
							ActivityKey, Eventkey }, null, null, null);

			/** Move cursor to first */
			cursor.moveToFirst();

			/** Check count > 0 */
			if (cursor.getCount() > 0) {
				/** check version */

				if (Build.VERSION.SDK_INT < 14) {

					// Below API 14 the URI comes from returnCalenderEventUri; the stored id "0"
					// means the activity has no calendar event (ReminderAfterAccept writes "0"
					// after deleting one), so the delete is skipped for it.
					Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
					/** Get Uri */
					Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,
							Long.parseLong(cursor.getString(0)));
					/** Delete from calendar */
					if (!cursor.getString(0).equals("0")) {
						getContentResolver().delete(eventUri, null, null);
					}

				} else {
					// From API 14 on, the calendar event row is deleted through Events.CONTENT_URI
					// with the stored event id appended.
					Uri deleteUri = ContentUris.withAppendedId(
							Events.CONTENT_URI,
							Long.parseLong(cursor.getString(0)));

					getContentResolver().delete(deleteUri, null, null);
				}
			}

			/** Delete from data base table */
			int del = db1.delete("Activity_Favorite",
					"Activity_Key = ? and Event_Key = ?", new String[] {
							ActivityKey, Eventkey });

			// The success message and the favoff icon appear only when the table row was actually
			// deleted; the cursor is closed after that in both cases.
			if (del > 0) {

				// The message falls back to the removedfavorite string plus the menu title, and
				// any {MENU_NAME} placeholder in a configured message is replaced by that title.
				String messageshow = AppResource.getValue(
						"APP.FavoriteRemoveSuccessMessage",
						getResources().getString(R.string.removedfavorite)
								+ " " + favoritename);
				showMessage(this, AppResource.getValue(
						"APP.FavoriteRemoveSuccessTitle", "Removed")
						+ "\n"
						+ messageshow.replace("{MENU_NAME}", favoritename));
				/** Set image resource on complition */

				((ImageView) views).setImageResource(R.drawable.favoff);

			}
			/** Close cursor */
			cursor.close();

		}
		/**
		 * Creating click listener for reminder option.
		 */
		else {
// Analytics for the add action is sent before the dialog opens, and any exception from it is
// ignored so the dialog still appears.
try {
			if (ApplicationClass.flagForGoogleAnalytics) {

				/** Send screen name and event info */

				GoogleAnalytics
						.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
				GoogleAnalytics
						.sendEventInfoToGoogleAnalytics(
								((ApplicationClass) getApplication())
										.getEVENT_NAME(),
								getResources().getString(
										R.string.analytics_session_addto_fav_type),
								Name_for_google_analytics);

			}
		} catch (Exception e2) {

			}
			
			// The position of each choice is the switch case below, which turns it into minutes:
			// for example "1 Day" is position 2 and gives 24 * 60 = 1440, and "1 Week" is position
			// 3 and gives 7 * 24 * 60 = 10080.
			CharSequence items[] = new CharSequence[] { "10 minutes",
					"1 Hour", "1 Day", "1 Week", "No Reminder" };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Adding this to your calendar, would you like a reminder?");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					switch (item) {
					case 0:
						MinutesReminder = 10;
						ReminderAfterAccept(views);
						break;
					case 1:
						MinutesReminder = 60;
						ReminderAfterAccept(views);
						break;
					case 2:
						MinutesReminder = 24 * 60;
						ReminderAfterAccept(views);
						break;
					case 3:

						MinutesReminder = 7 * 24 * 60;
						ReminderAfterAccept(views);
						break;
					// "No Reminder" sets 0 minutes, so ReminderAfterAccept still creates the
					// calendar event and the favorite row but with no alarm flag and no reminder
					// row; this case then falls through into default, which only breaks.
					case 4:
						MinutesReminder = 0;
						ReminderAfterAccept(views);
					default:
						break;
					}
				}
			});
			// Dismissing the dialog without choosing an item calls nothing, so no calendar event
			// and no favorite row are created.
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * After choosing reminder
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void ReminderAfterAccept(View views) {
		// Everything runs in one try, so a date or time that cannot be parsed ends the method
		// quietly with no calendar event, no favorite row and no message.
		try {
			/* Getting date */
			Date dd;
			// The date text carries milliseconds between "(" and a "-" or "+" offset sign; for
			// example "(1000+0000)" has no "-", so the text between "(" and "+" is "1000" and the
			// date is 1000 ms after the epoch.
			if (ActivityDate_.contains("-")) {
				int idx1 = ActivityDate_.toString().indexOf("(");
				int idx2 = ActivityDate_.toString().indexOf("-");

				String s = ActivityDate_.toString().substring(idx1 + 1, idx2);

				long l = Long.valueOf(s);
				dd = new Date(l);
			} else {
				int idx1 = ActivityDate_.toString().indexOf("(");
				int idx2 = ActivityDate_.toString().indexOf("+");
				long l = Long.valueOf(ActivityDate_.toString().substring(
						idx1 + 1, idx2));
				dd = new Date(l);
			}

			// Year, month and day are read from a UTC calendar, so they are the calendar day of
			// that instant in UTC.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

			cal.setTime(dd);
			/* Getting Year */

			int year = cal.get(Calendar.YEAR);
			/* Getting month */

			int month = cal.get(Calendar.MONTH);
			/* Getting day */

			int day = cal.get(Calendar.DATE);
			/* Getting start time and end time */
			String[] DatePart = (ActivityStartTime_ + " - "
					+ ActivityEndTime_).split(" - ");
			// Start and end are joined with " - " and split again, so DatePart[0] is the start and
			// DatePart[1] the end; each is then split on ":", for example "09:05 AM" gives "09"
			// and "05 AM".
			String[] TimeStart = DatePart[0].split(":");
			String[] TimeEnd = DatePart[1].split(":");
			/* Set time */
			Calendar beginTime = Calendar.getInstance();
			// Converts the 12-hour text to 24-hour. For example, "01:30 PM" gives 1 + 12 = 13,
			// "12:15 PM" stays 12, and "12:15 AM" gives 0.
			int hour = Integer.parseInt(TimeStart[0].replaceFirst("^0", ""));
			if (DatePart[0].contains("PM")) {
				if (hour != 12) {
					hour = hour + 12;
				}
			} else if (DatePart[0].contains("AM") && hour == 12) {
				hour = 0;
			}
			// The first two characters of "05 AM" are "05"; the pattern strips leading zeros but
			// keeps a lone zero, so "05" becomes 5 and "00" becomes 0.
			int min = Integer.parseInt(TimeStart[1].substring(0, 2)
					.replaceFirst("^0+(?!$)", ""));
			// The UTC year, month and day are combined with the parsed hour and minute in the
			// default time zone; seconds and milliseconds keep whatever values
			// Calendar.getInstance captured.
			beginTime.set(year, month, day, hour, min);

			long startMillis = beginTime.getTimeInMillis();

			Calendar endTime = Calendar.getInstance();
			// For the end time only one leading zero is stripped, so "09" gives 9 and "00" gives
			// "0", which still parses.
			int Ehour = Integer.parseInt(TimeEnd[0].replaceFirst("^0", ""));
			int Emin = Integer.parseInt(TimeEnd[1].substring(0, 2)
					.replaceFirst("^0", ""));

			// The end hour gets the same 12-hour conversion as the start: "12:00 PM" stays 12,
			// "12:00 AM" becomes 0, and "10:45 PM" becomes 22.
			if (DatePart[1].contains("PM")) {
				if (Ehour != 12) {
					Ehour = Ehour + 12;
				}
			} else if (DatePart[1].contains("AM") && Ehour == 12) {
				Ehour = 0;
			}
			endTime.set(year, month, day, Ehour, Emin);

			long endMillis = endTime.getTimeInMillis();

			/* Data base for event */
			SQLiteDatabase db1 = edbc1.open();
			/* Query to get Event Id */
			Cursor c_ser = db1.query("Activity_Favorite",
					new String[] { "Activity_EventId" },
					"Activity_Key = ? and Event_Key = ?", new String[] {
							ActivityKey, Eventkey }, null, null, null);

			// A stored event id here means the activity is already a favorite; a null id sends the
			// method down the path that creates the event and the row.
			c_ser.moveToFirst();
			String Event_Id1 = null;
			if (c_ser.getCount() > 0) {
				Event_Id1 = c_ser.getString(0);
			}

			/**
			 * If the activity already has a calendar event, remove that event
			 * and reset its stored event id
			 */

			if (Event_Id1 != null) {

				// For an existing favorite the calendar event is deleted; only when the provider
				// reports deleted rows is the stored id reset to "0", and the favorite row itself
				// is kept. The helper is closed at the end of this branch.
				int rows = 0;
				if (Build.VERSION.SDK_INT < 14) {

					Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
					/** Get Uri */
					Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,
							Long.parseLong(c_ser.getString(0)));
					rows = getContentResolver().delete(eventUri, null, null);
				} else {
					Uri deleteUri = ContentUris.withAppendedId(
							Events.CONTENT_URI,
							Long.parseLong(c_ser.getString(0)));

					rows = getContentResolver().delete(deleteUri, null, null);
				}

				if (rows > 0) {
					/* Content value */
					ContentValues cv = new ContentValues();
					cv.put("Activity_EventId", "0");
					/* Value update in Activity Favorite table */
					long l = db1.update("Activity_Favorite", cv,
							"Activity_Key = ? and Event_Key = ?", new String[] {
									ActivityKey, Eventkey });
				}

				/**
				 * close cursor
				 */
				c_ser.close();
				/* Data base close */
				edbc1.close();

			} else {
				// No favorite row exists yet: the calendar event is created first, then the
				// optional reminder, and last the favorite row holding the new event id.
				c_ser.close();
				/*
				 * Get the string value to add this text to location of calendar
				 */
				TextView ActivityName = (TextView) findViewById(R.id.Eac_Activity_name);
				/* decide android version */
				if ((Build.VERSION.SDK_INT > 7)
						&& (Build.VERSION.SDK_INT < 14)) {
					/* Content values */
					ContentValues event = new ContentValues();
					// This branch covers API 8 to 13 and writes raw column names through the
					// legacy events URI; on API 7 and below neither insert branch runs, Event_Id1
					// stays null and nothing is saved.
					event.put("calendar_id", 1);
					event.put("title", ActivityName.getText().toString());
					event.put("description", ActivityName.getText().toString());
					event.put("eventLocation", ActivityLocation_);
					event.put("dtstart", startMillis);
					event.put("dtend", endMillis);
					event.put("allDay", 0);
					event.put("eventStatus", 1);
					event.put("visibility", 1);
					// The alarm flag is set only when a reminder lead time was chosen, matching
					// the reminder insert further down.
					if(MinutesReminder!=0)
					{
					event.put("hasAlarm", 1);
					}

					// The event is tagged with the UTC zone id, while dtstart and dtend are the
					// absolute instants computed above.
					event.put("eventTimezone", TimeZone.getTimeZone("UTC")
							.getID());

					Uri eventsUri = Uri.parse(returnCalenderEventUri());

					Uri tempUri = getContentResolver().insert(eventsUri, event);

					// The new event id is the last path segment of the URI returned by the insert.
					Event_Id1 = tempUri.getLastPathSegment();
				} else if (Build.VERSION.SDK_INT >= 14) {
					// On API 14 and above the CalendarContract column constants are used, and the
					// description is the activity name, the location and the name again, joined
					// with spaces.
					TimeZone tz = TimeZone.getTimeZone("UTC");
					ContentResolver cr = getContentResolver();
					ContentValues values = new ContentValues();
					// The calendar sq,lite database table calendars's _id
					// 1 works in android phone can not confirm.
					values.put(Events.DTSTART, startMillis);
					values.put(Events.DTEND, endMillis);
					values.put(Events.TITLE, ActivityName.getText().toString());
					values.put(Events.DESCRIPTION, ActivityName.getText()
							.toString() + " " + ActivityLocation_ + " "
							+ ActivityName.getText().toString());
					values.put(Events.CALENDAR_ID, 1);
					values.put(Events.EVENT_TIMEZONE, tz.getID());
					if(MinutesReminder!=0)
					{
						values.put(Events.HAS_ALARM, 1);
					}

					Uri eventsContentUri = Events.CONTENT_URI;

					Uri url = cr.insert(eventsContentUri, values);

					Event_Id1 = url.getLastPathSegment();

				}

				/* if event id is not null */
				if ((Event_Id1 != null)) {

					try {

						/*
						 * Insert the reminder for the chosen duration
						 */
						if (MinutesReminder != 0) {
							// Reminders go to a URI made by replacing "/events" with "/reminders"
							// in the legacy events URI on API 8 to 13, and to
							// Reminders.CONTENT_URI otherwise.
							Uri ReminderEvents = null;
			
							if ((Build.VERSION.SDK_INT > 7)
									&& (Build.VERSION.SDK_INT < 14)) {
								ReminderEvents = Uri.parse(returnCalenderEventUri()
										.replace("/events", "/reminders"));
							} else {
								ReminderEvents = Reminders.CONTENT_URI;

							}

							/**
							 * Set reminder duration
							 */
							ContentValues values = new ContentValues();
							// The reminder row points at the new event and carries the lead time
							// chosen in the dialog, for example 60 for "1 Hour".
							values.put("event_id", Event_Id1);
							values.put("method", 1);
							values.put("minutes", MinutesReminder);
							getContentResolver().insert(ReminderEvents, values);

						}

						// The favorite row stores the activity key and name, the event id and the
						// event key; the date, location and times are added only when not null,
						// and the presenter name is stored as "" when absent.
						ContentValues cv = new ContentValues();
						cv.put("Activity_Key", ActivityKey);
						cv.put("Activity_Name", ActivityName.getText()
								.toString());

						if (ActivityDate_ != null) {
							cv.put("Activity_Date", ActivityDate_);
						}
						if (ActivityLocation_ != null) {
							cv.put("Location", ActivityLocation_);
						}
						if (ActivityStartTime_ != null) {
							cv.put("Activity_Stime", ActivityStartTime_);
						}
						if (ActivityEndTime_ != null) {
							cv.put("Activity_Etime", ActivityEndTime_);
						}
						cv.put("Activity_EventId", Event_Id1);
						cv.put("Event_Key", Eventkey);
						if (PresenterNameToAddInFavrite != null) {
							cv.put("A_PresenterName", PresenterNameToAddInFavrite);
						} else {
							cv.put("A_PresenterName", "");
						}

						// SQLiteDatabase.insert returns the new row id, or -1 on failure, so the
						// success message and the favon icon appear only for a real insert.
						long tempId = db1.insert("Activity_Favorite", null, cv);

						if (tempId > 0) {

							// The add message falls back to the addedfavorite string plus the menu
							// title, and {MENU_NAME} in a configured message is replaced by that
							// title.
							String messageshow = AppResource.getValue(
									"APP.FavoriteAddSuccessMessage",
									getResources().getString(R.string.addedfavorite)
											+ " " + favoritename);
							showMessage(this, AppResource.getValue(
									"APP.FavoriteAddSuccessTitle", "Added!")
									+ "\n"
									+ messageshow.replace("{MENU_NAME}",
											favoritename));

							/** Set image resource on complition */

							ImageView v1 = (ImageView) views;
							v1.setImageResource(R.drawable.favon);

						}
					} catch (Exception e) {

					}
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Check Activity is add to schedule or not. If added then the image will
	 * show proper image.
	 * 
	 * @param ActivityKey
	 *            : Activity key
	 */
	private void checkActivityAddToSchudule(String ActivityKey) {

		// Sets the favorite icon to favon or favoff depending on whether Activity_Favorite holds a
		// row for the given activity key and the current event key; loadUiWithData calls it for
		// the matched activity.
		Cursor c_ser = db1.query("Activity_Favorite",
				new String[] { "Activity_Key" },
				"Activity_Key = ? and Event_Key = ?", new String[] {
						ActivityKey, Eventkey }, null, null, null);

		ImageView addto_schedule_Image = (ImageView) findViewById(R.id.addto_schedule_Image);

		if (c_ser.getCount() > 0) {

			addto_schedule_Image.setImageResource(R.drawable.favon);

		} else {
			/** Set image resource on complition */

			addto_schedule_Image.setImageResource(R.drawable.favoff);

		}
		c_ser.close();

	}

	/***
	 * Return Calender URI
	 * 
	 * @return : Uri for evvent.
	 */
	public String returnCalenderEventUri() {
		// Gives the legacy calendar authority for API 7 and below and the com.android.calendar one
		// for API 8 to 13; from API 14 on it returns null, and the callers use it only on the
		// pre-14 paths.
		String UriEvent = null;
		if (Build.VERSION.SDK_INT <= 7) {
			UriEvent = "content://calendar/events";
		} else if ((Build.VERSION.SDK_INT > 7)
				&& (Build.VERSION.SDK_INT < 14)) {
			UriEvent = "content://com.android.calendar/events";
		}

		return UriEvent;

	}

	/**
	 * method to check and return the type of activity list view
	 * 
	 * @return : Integer value
	 */
	private int checkTypeList() {
		// Counts the distinct activity type names across all activities in the "Activities" file;
		// for example the types "Talk", "Talk" and "Lab" give 2. It returns 0 when there are none
		// or when reading or parsing fails.
		int i = 0;
		Set<String> PresenterDisplayNameSet = new LinkedHashSet<String>();
		StringBuilder PresenterJson = null;

		JSONObject jobj = null;
		JSONArray jsonPresentersArray = null;

		try {
			/* Getting Activity json from file */
			PresenterJson = NetworkCheck.getStringFromJsonFile(
					ActivityInfo.this, Eventkey,
					"Activities");
			jobj = new JSONObject(PresenterJson.toString());

			/* Getting activities array */
			if (NetworkCheck.nullCheckWithField(jobj,
					"Activities")) {
				jsonPresentersArray = jobj
						.getJSONArray("Activities");
			}

			if (jsonPresentersArray != null) {
				/*
				 * Collect the distinct activity type names
				 */
				for (int i1 = 0; i1 < jsonPresentersArray.length(); i1++) {
					JSONObject subobj = jsonPresentersArray.getJSONObject(i1);
					if (NetworkCheck.nullCheckWithField(subobj,
							"ECT_ActivityTypeName")) {
						// The literal string "null" and empty names are left out, and the
						// LinkedHashSet drops repeats.
						if (!((subobj
								.getString("ECT_ActivityTypeName"))
								.equals("null"))
								&& !(subobj
										.getString("ECT_ActivityTypeName"))
										.equals("")) {
							PresenterDisplayNameSet
									.add(subobj
											.getString("ECT_ActivityTypeName"));
						}

					}
				}

			}

			/*
			 * If size is not zero then return value is the size of linked hash
			 * set
			 */
			if (PresenterDisplayNameSet.size() != 0) {
				i = PresenterDisplayNameSet.size();
			}

		} catch (Exception e) {
			i = 0;
		}
		return i;
	}

	/**
	 * handle back button click
	 * 
	 * @param v
	 */
	public void backToBackScreen(View v) {
		// Records in the application object whether the user goes back to the map ("MAP") or
		// elsewhere (""), switches the back button to its pressed image, then finishes.
		if(ComeFromMap)
		{
			((ApplicationClass) getApplication()).flagUserComeFrom = "MAP";
		}
		else
		{
			((ApplicationClass) getApplication()).flagUserComeFrom = "";
		}
		
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();

	}

	@Override
	public void onBackPressed() {
		// Sets the same return flag as the on-screen back button, after the base class has handled
		// the back press.
		super.onBackPressed();
		if(ComeFromMap)
		{
			((ApplicationClass) getApplication()).flagUserComeFrom = "MAP";
		}
		else
		{
			((ApplicationClass) getApplication()).flagUserComeFrom = "";
		}
		finish();
	}

	/**
	 * Set activity profile image
	 * 
	 * @param path
	 *            : path of image file
	 */
	private void setActivityProfileImage(String path) {

		// Screen metrics let NetworkCheck.getImageBitmap scale the picture to the display.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		ImageView ActivityProfileInmageView = (ImageView) findViewById(R.id.image);
		/*
		 * Fetching Proper Image
		 */

		File f = new File(getApplicationContext().getFilesDir().toString(),
				"/" + NetworkCheck.buildImagePathforSlash("\\", path));
		// The path, converted by NetworkCheck.buildImagePathforSlash, is resolved under the files
		// directory; when the file is missing nothing is set, and when it cannot be decoded the
		// scaled noimageavailable picture is used instead.
		if (f.exists()) {
			Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
			if (iconBitmap != null) {

				/*
				 * Scaling Image accoring to screen resolution
				 */
				Bitmap resizeImage = NetworkCheck.getImageBitmap(iconBitmap,
						metrics);
				// The decoded picture is set as the view background through a BitmapDrawable built
				// with the app resources, while the placeholder below is set as the image bitmap.
				Drawable d = new BitmapDrawable(getResources(), resizeImage);
				ActivityProfileInmageView.setBackgroundDrawable(d);
			} else {
				/*
				 * Scaling Image according to no image available if the image
				 * could not be decoded
				 */
				BitmapDrawable drawable = (BitmapDrawable) getApplicationContext()
						.getResources().getDrawable(R.drawable.noimageavailable);
				Bitmap bitmap = drawable.getBitmap();

				if (bitmap != null) {
					/*
					 * Scaling Image accoring Screen Resolution
					 */
					Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap,
							metrics);
					ActivityProfileInmageView.setImageBitmap(resizeImage);

				}

			}

		}
	}

	/**
	 * Load data in the UI according to the data stored in the activities json
	 * file
	 * 
	 * @param ActivityKey
	 *            : Activity Key
	 */
	private void loadUiWithData(String ActivityKey) {

		// Reads the "Activities" file once and fills the screen for the entry whose
		// EAC_EventActivityKEY equals the given key. Most fields are read with getString, which
		// throws JSONException for a missing key, so one missing field stops the filling at that
		// point, and the outer catch only prints the trace.
		StringBuilder ActivityJson = NetworkCheck.getStringFromJsonFile(
				ActivityInfo.this, Eventkey, "Activities");

		JSONObject ACTIVITYOBJECT = null;

		JSONArray jsonActivitiesArray = null;

		JSONObject jsonActivitiesOBJSetting = null;

		try {
			// String.valueOf turns a null builder into the text "null", which fails to parse as an
			// object, so a missing file ends in the catch below.
			ACTIVITYOBJECT = new JSONObject(String.valueOf(ActivityJson));

			jsonActivitiesArray = ACTIVITYOBJECT
					.getJSONArray("Activities");

			// The Settings object holds the labels and the display flags that decide which
			// sections are shown.
			jsonActivitiesOBJSetting = ACTIVITYOBJECT
					.getJSONObject("Settings");

			/** Get SAC_DisplayPoll value */

			if (NetworkCheck.nullCheckWithField(jsonActivitiesOBJSetting,
					"SAC_DisplayPoll")) {
				// SAC_DisplayPoll is read before the activity search, so it is set even when no
				// activity matches; onCreate's poll mapping check relies on it.
				SAC_DisplayPoll = jsonActivitiesOBJSetting
						.getBoolean("SAC_DisplayPoll");
			}
			for (int j = 0; j < jsonActivitiesArray.length(); j++) {

				final JSONObject jobj = jsonActivitiesArray.getJSONObject(j);

				if (jobj.getString("EAC_EventActivityKEY")
						.equals(ActivityKey)) {

					TextView Title = (TextView) findViewById(R.id.Title);

					// The heading text comes from SAC_ProfilePageHeading when
					// NetworkCheck.nullCheck accepts it; otherwise the layout's own text stays.
					if (NetworkCheck.nullCheck(jsonActivitiesOBJSetting
							.getString("SAC_ProfilePageHeading"))) {
						Title.setText(jsonActivitiesOBJSetting
								.getString("SAC_ProfilePageHeading"));
					}
					if (NetworkCheck.nullCheckWithField(
							jsonActivitiesOBJSetting,
							"SAC_SurveyCompletionLabel")) {
						SAC_SurveyCompletionLabel = jsonActivitiesOBJSetting
								.getString("SAC_SurveyCompletionLabel");

					}

					// The survey section has its own try, so a problem here only affects the
					// survey row and the rest of the screen is still filled.
					try {
						/* Getting Survey Details */
						JSONArray SurveyMappings = jobj
								.getJSONArray("SurveyMappings");

						/* If there is no survey mapping, hide the survey row */
						if (SurveyMappings.length() == 0) {
							RelativeLayout TableRowsurvey = (RelativeLayout) findViewById(R.id.surwayLayout);
							TextView surView = (TextView) findViewById(R.id.surView);
							/**
							 * set unvisible the survey layout.
							 */
							TableRowsurvey.setVisibility(View.GONE);
							surView.setVisibility(View.GONE);
						}

						else {
							/*
							 * Check whether to display survey or not
							 */
							if (!(NetworkCheck
									.nullCheckWithField(
											jsonActivitiesOBJSetting,
											"SAC_DisplaySurvey") && jsonActivitiesOBJSetting
									.getBoolean("SAC_DisplaySurvey"))) {
								RelativeLayout TableRowsurvey = (RelativeLayout) findViewById(R.id.surwayLayout);
								TextView surView = (TextView) findViewById(R.id.surView);
								TableRowsurvey.setVisibility(View.GONE);
								surView.setVisibility(View.GONE);

							} else {

								ImageView IV = (ImageView) findViewById(R.id.imageView2);
								RelativeLayout surwayLayout = (RelativeLayout) findViewById(R.id.surwayLayout);
								TextView survey = (TextView) findViewById(R.id.activity_Survay);
								survey.setTypeface(TypeFaceTextviewRegular);

								if (NetworkCheck
										.nullCheckWithField(
												jsonActivitiesOBJSetting,
												"SAC_SurveyLabel")) {
									survey.setText(jsonActivitiesOBJSetting
											.getString("SAC_SurveyLabel"));
								}

								IV.setVisibility(View.VISIBLE);
								// Only the first survey mapping is used, and its mapping key also
								// goes to SurveyMappingKeyOfJson so onResume can check it again
								// later.
								JSONObject SurveyMappingsObject = SurveyMappings
										.getJSONObject(0);

								SMA_SurveyMappingKEY = SurveyMappingsObject
										.getString("SMA_SurveyMappingKEY");
								SMA_ClientSurveyKEY = SurveyMappingsObject
										.getString("SMA_ClientSurveyKEY");
								SurveyMappingKeyOfJson = SurveyMappingsObject
										.getString("SMA_SurveyMappingKEY");

								String path = getFilesDir() + "/" + Eventkey;
								File f = new File(path,
										ApplicationClass.ResponseFileName
												+ ".json");
								StringBuilder SurveyResponseJson = null;
								if (f.exists()) {
									SurveyResponseJson = NetworkCheck
											.getStringFromJsonFile(
													ActivityInfo.this,
													Eventkey,
													ApplicationClass.ResponseFileName);
								}
								JSONArray ResponseJsons = null;

								if (SurveyResponseJson != null) {
									try {
										if (SurveyResponseJson.toString()
												.length() != 0) {
											ResponseJsons = new JSONArray(
													SurveyResponseJson
															.toString());
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

								}

								if (ResponseJsons != null) {
									for (int count = 0; count < ResponseJsons
											.length(); count++) {

										// A stored response for this mapping key hides the arrow,
										// makes the row not clickable and shows the completion
										// label, as onResume does.
										if ((ResponseJsons
												.getJSONObject(count)
												.getString("SurveyMappingKEY"))
												.equals(SMA_SurveyMappingKEY)) {
											/**
											 * Make Survey Image View Invisible
											 */
											IV.setVisibility(View.GONE);
											surwayLayout.setClickable(false);
											/** set survey compltion label */
											survey.setText(SAC_SurveyCompletionLabel);
										
											break;

										}

									}
								}

							}
						}

					}

					catch (Exception e) {

					}

					// Display flags are compared to the string "true", and getString also returns
					// "true" for a JSON boolean true, so both forms are accepted.
					if (jsonActivitiesOBJSetting
							.getString("SAC_DisplayProfileImage")
							.equals("true")) {
						/* Hide and view image */
						if ((jobj.getString(
								"EAC_Image")
								.equals("null"))
								|| (jobj.getString(
										"EAC_Image").equals(
										"null"))
								|| (jobj.getString(
										"EAC_Image").trim()
										.equals(""))) {
							/*
							 * if no Image Path is Associated with the Activity
							 * then
							 */
							if (jsonActivitiesOBJSetting
									.getString(
											"SAC_DisplayProfileDefaultImage")
									.equals("true")) {
								/* Setting image iew */
								DisplayMetrics metrics = new DisplayMetrics();
								getWindowManager().getDefaultDisplay()
										.getMetrics(metrics);
								LinearLayout imageborder = (LinearLayout) findViewById(R.id.imageborderlayout);
								imageborder.setVisibility(View.VISIBLE);
								ImageView image = (ImageView) findViewById(R.id.image);
								BitmapDrawable drawable = (BitmapDrawable) getApplicationContext()
										.getResources().getDrawable(
												R.drawable.noimageavailable);
								Bitmap bitmap = drawable
										.getBitmap();
								if (bitmap != null) {
									Bitmap resizeImage = NetworkCheck
											.getImageBitmap(bitmap, metrics);
									image.setImageBitmap(resizeImage);
								}
							} else {
								LinearLayout imageborder = (LinearLayout) findViewById(R.id.imageborderlayout);
								imageborder.setVisibility(View.GONE);
							}

						} else {
							/*
							 * if the image path is there in the Activity
							 * information
							 */
							LinearLayout imageborder = (LinearLayout) findViewById(R.id.imageborderlayout);
							imageborder.setVisibility(View.VISIBLE);
							// The image path is kept for the feed calls only when the activity
							// really has one.
							PresenterImagePathToAddInFavrite = jobj
									.getString("EAC_Image");
							setActivityProfileImage(jobj
									.getString("EAC_Image"));

						}

					} else {
						LinearLayout imageborder = (LinearLayout) findViewById(R.id.imageborderlayout);
						imageborder.setVisibility(View.GONE);
					}
					/* set activity name */

					TextView ActivityName = (TextView) findViewById(R.id.Eac_Activity_name);

					// The name view, the analytics screen name and SubjectName are set only when
					// EAC_ActivityName is neither empty nor the literal "null".
					if (!(jobj
							.getString("EAC_ActivityName")
							.equals("null"))
							&& !(jobj
									.getString("EAC_ActivityName")
									.equals(""))
							&& (jobj
									.getString("EAC_ActivityName") != null)) {
						ActivityName.setTypeface(TypeFaceTextviewBold);
						ActivityName.setVisibility(View.VISIBLE);
						ActivityName.setText(jobj
								.getString("EAC_ActivityName"));

						Name_for_google_analytics = jobj
								.getString("EAC_ActivityName");
						SubjectName = jobj
								.getString("EAC_ActivityName");
					}
					/* set activity description */

					TextView ActivityDescription = (TextView) findViewById(R.id.Eac_Activity_description);

					if (!(jobj
							.getString("EAC_Description")
							.equals("null"))
							&& !(jobj
									.getString("EAC_Description")
									.equals(""))) {
						ActivityDescription.setVisibility(View.VISIBLE);
						ActivityDescription.setText(jobj
								.getString("EAC_Description"));
						ActivityDescription.setTypeface(TypeFaceTextviewRegular);
					}
					/* set activity date */

					RelativeLayout ll_date = (RelativeLayout) findViewById(R.id.timeLayout);
					LinearLayout ll_timedate = (LinearLayout) findViewById(R.id.ll_time_date);
					TextView vt = (TextView) findViewById(R.id.timeView);
					TextView Activity_date = (TextView) findViewById(R.id.Activity_date);
					Activity_date.setTypeface(TypeFaceTextviewRegular);
					String Date_activity = null;
					/*
					 * Getting the activity date and format it
					 */
					String date_ = jobj.getString("EAC_Date");
					// The raw date is kept unformatted for ReminderAfterAccept and the note
					// dialog; only the displayed text is formatted.
					ActivityDate_ = date_;
					ActivityFormatedDate = ActivityDate_;
					// The offset sign in the date text decides which separator
					// NetworkCheck.getDateStringInStringFormat cuts on; the pattern "MMMM dd,
					// yyyy" gives the full month name, a two-digit day and a four-digit year.
					if (date_.contains("-")) {
						Date_activity = NetworkCheck
								.getDateStringInStringFormat("-", date_,
										"MMMM dd, yyyy");
					} else {
						Date_activity = NetworkCheck
								.getDateStringInStringFormat("+", date_,
										"MMMM dd, yyyy");
					}

					ActivityEndTime_ = jobj.getString("EAC_EndTime");
					ActivityStartTime_ = jobj
							.getString("EAC_StartTime");

					if (!(Date_activity.equals("null"))
							&& !(Date_activity.equals(""))) {
						Activity_date.setVisibility(View.VISIBLE);
						Activity_date.setText(Date_activity);

					}

					/* Set activity time */

					TextView Activity_time = (TextView) findViewById(R.id.Activity_time);
					Activity_time.setTypeface(TypeFaceTextviewRegular);

					// The shared date and time container is shown when the formatted date or the
					// start time passes NetworkCheck.nullCheck; the next check does the same for
					// the end time.
					if (NetworkCheck.nullCheck(Date_activity)
							|| NetworkCheck.nullCheck(jobj
									.getString("EAC_StartTime"))) {

						ll_timedate.setVisibility(View.VISIBLE);
						ll_date.setVisibility(View.VISIBLE);
					}
					
					if (NetworkCheck.nullCheck(Date_activity)
							|| NetworkCheck.nullCheck(jobj
									.getString("EAC_EndTime"))) {
						ll_timedate.setVisibility(View.VISIBLE);
						ll_date.setVisibility(View.VISIBLE);
					}

					// if time is given then set time of the event

					if (NetworkCheck.nullCheck(Date_activity)
							|| NetworkCheck.nullCheck(jobj
									.getString("EAC_StartTime"))) {
						// With a non-empty end time the time view first shows the end time alone;
						// the block below replaces it with the full range whenever the start time
						// is non-empty too.
						if (!ActivityEndTime_.equals("")
								&& ActivityEndTime_ != null) {
							Activity_time.setVisibility(View.VISIBLE);
							Activity_time
									.setText(jobj
											.getString("EAC_EndTime"));

						} else {

							ll_timedate.setVisibility(View.VISIBLE);
							ll_date.setVisibility(View.VISIBLE);
						}
					}
					// With both times present the view shows, for example, "09:05 AM - 10:45 AM",
					// and that range is kept for the note dialog; otherwise
					// ActivityStartTime_EndTime keeps its default " - ".
					if (!(jobj
							.getString("EAC_StartTime")
							.equals("")) && !(jobj.getString("EAC_EndTime").equals(""))) {
			
						Activity_time.setVisibility(View.VISIBLE);
						Activity_time
								.setText(jobj
										.getString("EAC_StartTime")
										+ " - "
										+ jobj.getString("EAC_EndTime"));
						ActivityStartTime_EndTime = jobj
								.getString("EAC_StartTime")
								+ " - "
								+ jobj.getString("EAC_EndTime");

					}

					/* Set location of the activity */
					TextView ActivityLocation = (TextView) findViewById(R.id.activity_location);
					RelativeLayout ll_location = (RelativeLayout) findViewById(R.id.LocationLayout);
					ImageView ImageView1 = (ImageView) findViewById(R.id.imageView1);

					// Without a map key the map icon is hidden, the location text turns gray and
					// the location row no longer reacts to taps.
					if (!NetworkCheck.nullCheck(jobj
							.getString("IMC_EventMapKEY"))) {
						/*
						 * Hiding the image if no map is associated with key
						 */

						ImageView1.setVisibility(View.GONE);
						/*
						 * Setting the TextVuew color
						 */

						ActivityLocation.setTextColor(getResources().getColor(
								R.color.GRAY_24));
						/*
						 * Make Click false if no Map is associated wit the
						 * location
						 */
						ll_location.setClickable(false);

					} else {

						/*
						 * Make image visible and TextView color to normal
						 */
						ImageView1.setVisibility(View.VISIBLE);

						ll_location.setClickable(true);
						/*
						 * Adding the Click Listener to the location layout to
						 * open the map
						 */
						ll_location.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									// Opens the map screen with the event, map, activity and
									// coordinate keys and marks flagUserComeFrom as
									// "ACTIVITY_INFO"; a missing ELR_ImageMapCoordinateKEY throws
									// JSONException, which is printed, and the map does not open.
									String mapKey = jobj
											.getString("IMC_EventMapKEY");

									String coordsKey = jobj
											.getString("ELR_ImageMapCoordinateKEY");
									Intent i = new Intent(ActivityInfo.this,
											TouchImageViewActivity.class);
									i.putExtra("ekey",
											Eventkey);
									i.putExtra("mapkey",
											mapKey);
									i.putExtra(
											"ActivityKey",
											ActivityKey);
									i.putExtra("coordsKey",
											coordsKey);
									i.putExtra("displayName", SubjectName);
									i.putExtra("FromList", false);
									((ApplicationClass) getApplication()).flagUserComeFrom = "ACTIVITY_INFO";
									startActivity(i);

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});

					}

					ActivityLocation.setTypeface(TypeFaceTextviewRegular);
					/*
					 * set activity location
					 */

					if (jsonActivitiesOBJSetting
							.getString("SAC_DisplayLocation")
							.equals("true")

					) {
						// The location is shown only when SAC_DisplayLocation is "true" and
						// ELR_Name is usable, and only then is ActivityLocation_ set, so the
						// calendar event location may be null.
						if (!(jobj
								.getString("ELR_Name")
								.equals("null")) && !(jobj.getString("ELR_Name").equals(""))) {
							ll_location.setVisibility(View.VISIBLE);
							ll_timedate.setVisibility(View.VISIBLE);
							vt.setVisibility(View.VISIBLE);
							ActivityLocation.setVisibility(View.VISIBLE);
							ActivityLocation
									.setText(jobj
											.getString("ELR_Name"));
							ActivityLocation_ = jobj
									.getString("ELR_Name");
						}

					} else {

						ll_location.setVisibility(View.GONE);
					}
					/*
					 * view track list
					 */

					LinearLayout ll_track_base_laout = (LinearLayout) findViewById(R.id.ll_track_base_laout);
					/*
					 * if TrackList is there in json file then
					 */
					if (NetworkCheck.nullCheckWithField(jobj,
							"TrackList")) {

						/*
						 * JSON Feed conatins a json array with the key as
						 * TrackList
						 */
						JSONArray TRACKS = jobj
								.getJSONArray("TrackList");
						/*
						 * If there is at list one track available then its size
						 * will be greater than zero.
						 */
						if (TRACKS.length() > 0) {
							/*
							 * Making the layout visible that holds the track
							 * entry,track title
							 */
							ll_track_base_laout.setVisibility(View.VISIBLE);
							// Each track gets an inflated row, added in array order, with its name
							// and a color bar; the section and its separator appear only when the
							// array has at least one track.
							TextView vl = (TextView) findViewById(R.id.locView);
							vl.setVisibility(View.VISIBLE);
							/*
							 * Traversing the track array to get Individual
							 * Track data
							 */
							for (int i = 0; i < TRACKS.length(); i++) {
								/*
								 * Parse the individual track relevant
								 * information.In this case only Event Track
								 * Name is required
								 */
								JSONObject trackOBJect = TRACKS
										.getJSONObject(i);
								/*
								 * Inflate the track_item_in_activity_profile
								 * layout and fill it with the track data
								 */
								LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View trackOBJectView = inflater.inflate(
										R.layout.track_item_in_activity_profile,
										null);
								TextView track_Name = (TextView) trackOBJectView
										.findViewById(R.id.activity_track);
								track_Name
										.setText(trackOBJect
												.getString("Name"));
								ImageView img = (ImageView) trackOBJectView
										.findViewById(R.id.imgTrack);
								TextView surView = (TextView) trackOBJectView
										.findViewById(R.id.surView);
								LinearLayout lin_imgTrack = (LinearLayout) trackOBJectView
										.findViewById(R.id.lin_imgTrack);
								try {
									if (NetworkCheck.nullCheckWithField(
											trackOBJect,
											"ColorCode")) {
										// ColorCode is used without its "#" prefix, for example
										// "FF0000" becomes "#FF0000"; an invalid code makes
										// Color.parseColor throw, the exception is printed, and
										// the row keeps the layout's colors.
										img.setBackgroundColor(Color
												.parseColor("#"
														+ trackOBJect
																.getString("ColorCode")));
										if (setGradientColors(Color
												.parseColor("#"
														+ trackOBJect
																.getString("ColorCode"))) != null) {
											// invoke call to set layout
											// background.
											lin_imgTrack.setBackgroundDrawable(setGradientColors(Color
													.parseColor("#"
															+ trackOBJect
																	.getString("ColorCode"))));
										} else {
											img.setBackgroundColor(Color
													.parseColor("#2692D0"));

											lin_imgTrack.setBackgroundDrawable(setGradientColors(Color
													.parseColor("#2692D0")));

										}
									}

									else {
										img.setBackgroundColor(Color
												.parseColor("#2692D0"));

										lin_imgTrack.setBackgroundDrawable(setGradientColors(Color
												.parseColor("#2692D0")));

									}
								} catch (Exception e) {
									e.printStackTrace();

								}

								/*
								 * 
								 * Adding the track title to the parent layout
								 * by LayoutInflator.
								 */
								ll_track_base_laout.addView(trackOBJectView);
								// The separator inside the last track row is hidden so the list
								// does not end with a divider.
								if (i == (TRACKS.length() - 1)) {
									surView.setVisibility(View.GONE);
								}
							}
						}
					}

					LinearLayout ll_Summary_layout = (LinearLayout) findViewById(R.id.ll_Summary_layout);

					// The summary is HTML wrapped by CustomFont.getTypeFaceForWebviewRegular and
					// loaded with an empty base URL; the header shows only when SAC_SummaryLabel
					// passes nullCheck.
					if (!(jobj
							.getString("EAC_Summary")
							.equals("null")) && !(jobj.getString("EAC_Summary").equals(""))
							&& (jobj
									.getString("EAC_Summary") != null)) {

						ll_Summary_layout.setVisibility(View.VISIBLE);
						WebView SummaryTextView = (WebView) findViewById(R.id.activity_Summary_data_webview);
						TextView SummaryHeaderTextView = (TextView) findViewById(R.id.activity_Summery_textview);

						if (NetworkCheck.nullCheck(jsonActivitiesOBJSetting
								.getString("SAC_SummaryLabel"))) {
							SummaryHeaderTextView.setVisibility(View.VISIBLE);
							SummaryHeaderTextView
									.setText(jsonActivitiesOBJSetting
											.getString("SAC_SummaryLabel"));
						}

						SummaryTextView
								.loadDataWithBaseURL(
										"",
										CustomFont
												.getTypeFaceForWebviewRegular(jobj
														.getString("EAC_Summary")),
										"text/html", "UTF-8", "null");

					} else {
						ll_Summary_layout.setVisibility(View.GONE);
					}
					LinearLayout ll_Detail_layout = (LinearLayout) findViewById(R.id.ll_Detail_layout);
					// Detail info follows the same rule as the summary: hidden when empty or
					// "null", otherwise loaded as wrapped HTML under an optional label.
					if (!(jobj.getString("EAC_DetailInfo")
							.equals("null"))
							&& !(jobj
									.getString("EAC_DetailInfo")
									.equals(""))) {

						ll_Detail_layout.setVisibility(View.VISIBLE);
						WebView DetailTextView = (WebView) findViewById(R.id.activity_detail_data_textview);
						TextView DetailHeaderTextView = (TextView) findViewById(R.id.activity_detail_textview);
						if (NetworkCheck
								.nullCheck(jsonActivitiesOBJSetting
										.getString("SAC_DetailInfoLabel"))) {
							DetailHeaderTextView.setVisibility(View.VISIBLE);
							DetailHeaderTextView
									.setText(jsonActivitiesOBJSetting
											.getString("SAC_DetailInfoLabel"));
						}

						DetailTextView
								.loadDataWithBaseURL(
										"",
										CustomFont
												.getTypeFaceForWebviewRegular(jobj
														.getString("EAC_DetailInfo")),
										"text/html", "UTF-8", "null");

					} else {
						ll_Detail_layout.setVisibility(View.GONE);

					}
					/*
					 * Notes
					 */
					LinearLayout ll_Notes_layout = (LinearLayout) findViewById(R.id.ll_Notes_layout);

					// Notes follow the same pattern, with their label taken from SAC_NotesLabel.
					if (!(jobj.getString("EAC_Notes").equals("null"))
							&& !(jobj.getString("EAC_Notes")
									.equals(""))
							&& (jobj.getString("EAC_Notes") != null)) {

						ll_Notes_layout.setVisibility(View.VISIBLE);
						WebView NotesTextView = (WebView) findViewById(R.id.activity_Notes_data_textview);
						TextView NotesHeaderTextView = (TextView) findViewById(R.id.activity_Notes_textview);
						if (NetworkCheck
								.nullCheck(jsonActivitiesOBJSetting
										.getString("SAC_NotesLabel"))) {
							NotesHeaderTextView.setVisibility(View.VISIBLE);
							NotesHeaderTextView
									.setText(jsonActivitiesOBJSetting
											.getString("SAC_NotesLabel"));
						}

						NotesTextView
								.loadDataWithBaseURL(
										"",
										CustomFont
												.getTypeFaceForWebviewRegular(jobj
														.getString("EAC_Notes")),
										"text/html", "UTF-8", "null");

					} else {
						ll_Notes_layout.setVisibility(View.GONE);
					}

					LinearLayout ll_Document_layout = (LinearLayout) findViewById(R.id.ll_Document_layout);

					RelativeLayout Activity_info_Doc_Header_rl = (RelativeLayout) findViewById(R.id.Activity_info_Doc_Header_rl);

					// Documents appear only when SAC_DisplayDocument is "true"; the header stays
					// visible, but the list is hidden when the activity has no documents.
					if (jsonActivitiesOBJSetting
							.getString("SAC_DisplayDocument")
							.equals("true")) {
						ll_Document_layout.setVisibility(View.VISIBLE);
						Activity_info_Doc_Header_rl.setVisibility(View.VISIBLE);
						TextView Activity_info_Doc_Header = (TextView) findViewById(R.id.Activity_info_Doc_Header);
						Activity_info_Doc_Header
								.setTypeface(TypeFaceTextviewBold);
						Activity_info_Doc_Header
								.setText(jsonActivitiesOBJSetting
										.getString("SAC_DocumentLabel"));
						/* Getting document Details */
						JSONArray documentArray = jobj
								.getJSONArray("ActivityDocumentList");
						/* Hide the document layout if there are no documents */
						if ((documentArray.length() == 0)) {
							ll_Document_layout.setVisibility(View.GONE);
						}
						/* Add documents */
						for (int i = 0; i < documentArray.length(); i++) {

							final JSONObject DOCOBJect = documentArray
									.getJSONObject(i);
							LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View Document = inflater.inflate(
									R.layout.document_custom_layout, null);
							final TextView Edo_Name = (TextView) Document
									.findViewById(R.id.doc_name_textview);
							final TextView Edo_size_type = (TextView) Document
									.findViewById(R.id.doc_type_textview);
							final TextView Edo_MimeType = (TextView) Document
									.findViewById(R.id.doc_mime_type_textview);
							Edo_Name.setTypeface(TypeFaceTextviewBold);
							Edo_size_type
									.setTypeface(TypeFaceTextviewRegular);
							Edo_MimeType
									.setTypeface(TypeFaceTextviewRegular);
							final TextView edo_path = (TextView) Document
									.findViewById(R.id.edo_path);
							final TextView doc_key_textview = (TextView) Document
									.findViewById(R.id.doc_key_textview);
							final ImageView imageView1 = (ImageView) Document
									.findViewById(R.id.imageView1);
							final ProgressBar progressBar = (ProgressBar) Document
									.findViewById(R.id.doc_pdf_progressbar);
							final Button open_pdf = (Button) Document
									.findViewById(R.id.doc_pdf_btn);
							open_pdf.setTypeface(TypeFaceTextviewRegular);

							/** Get Path of the document by EDO_Path */
							final File file = new File(
									Environment.getExternalStorageDirectory()
											+ "/"
											+ DOCOBJect
													.getString("EDO_Path").replace("\\", "/"));

							// A document already on external storage, at EDO_Path with backslashes
							// turned into slashes (for example "docs\a.pdf" becomes "docs/a.pdf"),
							// gets an open button that launches a PDF viewer, or shows a message
							// when no app can handle it.
							if (file.exists()) {
								imageView1.setVisibility(View.GONE);
								open_pdf.setVisibility(View.VISIBLE);

								open_pdf.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										Uri path = Uri.fromFile(file);
										Intent pdfIntent = new Intent(
												Intent.ACTION_VIEW);
										pdfIntent.setDataAndType(path,
												"application/pdf");
										pdfIntent
												.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

										try {
											startActivity(pdfIntent);

										} catch (ActivityNotFoundException e) {
											showMessage("No application is "
													+ "available to view this "
													+ "pdf file");

										}

									}
								});

							} else {
								// A document not yet on the device downloads when its row is
								// tapped; here both network checks must pass, unlike the check-in,
								// which needs only one.
								Document.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										/** Get document name */
										final String DocName = ((TextView) v
												.findViewById(R.id.doc_name_textview))
												.getText().toString();

										boolean network_no_wifi = false;
										boolean network_no_mo = false;
										/** Check if network is available */
										network_no_wifi = NetworkCheck
												.checkNetworkConnection(getApplicationContext());
										/**
										 * Check Network Connection if wifi is
										 * not available
										 */
										network_no_mo = NetworkCheck
												.checkNetworkConnectionWithWifi(getApplicationContext());
										if ((network_no_wifi)
												&& (network_no_mo)) {
											if (!file.exists()) {
// When the feed preference is on, the download is recorded as a feed entry with the document name,
// the document key from the row and the raw path.
if (PrefOfMyActivityFeeds.getShowFeedsActivity(ActivityInfo.this)){
												try {
													ActivityFeeds fd1 = new ActivityFeeds();
													fd1.addActivityFeedsImplicitly(
															Constants.TYPE_PARSE_SESSION_DOCUMENT_DOWNLOAD,
															DocName,
															ApplicationClass.ClientKey,
															Eventkey,
															doc_key_textview
																	.getText()
																	.toString(),
															false,
															((TextView) v
																	.findViewById(R.id.edo_path))
																	.getText()
																	.toString());
												} catch (Exception e) {

												}
}
												try {

													if (ApplicationClass.flagForGoogleAnalytics) {

														/**
														 * Send screen name and
														 * event info
														 */

														GoogleAnalytics
																.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
														GoogleAnalytics
																.sendEventInfoToGoogleAnalytics(
																		((ApplicationClass) getApplication())
																				.getEVENT_NAME(),
																		getResources()
																				.getString(
																						R.string.analytics_session_doc_download_type),
																		Name_for_google_analytics);

													}
												} catch (Exception e2) {

												}
												/*
												 * Download the document
												 */
												new Downloader(
														(ProgressBar) v
																.findViewById(R.id.doc_pdf_progressbar),
														ActivityInfo.this,
														(Button) v
																.findViewById(R.id.doc_pdf_btn),
														(TextView) v
																.findViewById(R.id.edo_path),
														DocName,
														(ImageView) v
																.findViewById(R.id.imageView1))
														.execute(
																ApplicationClass.EventsUrlImage
																		+ edo_path
																				.getText()
																				.toString());
											}

											// After the download starts, the open button gets a
											// listener for the same file; a missing viewer is
											// ignored silently here.
											open_pdf.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {

													try {
														Uri path = Uri
																.fromFile(file);

														Intent pdfIntent = new Intent(
																Intent.ACTION_VIEW);
														pdfIntent
																.setDataAndType(
																		path,
																		"application/pdf");
														pdfIntent
																.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

														try {
															startActivity(pdfIntent);

														} catch (ActivityNotFoundException e) {
														}
													} catch (Exception e) {

													}

												}
											});

										} else {
											// Without network the alert is shown and the row's
											// open button and progress bar are hidden.
											showMessage(AppResource
													.getValue(
															"APP.NoNetworkTitle",
															"Alert")
													+ "\n"
													+ AppResource
															.getValue(
																	"APP.NoNetworkMessage",
																	"No network avalible"));
											open_pdf.setVisibility(View.GONE);
											progressBar
													.setVisibility(View.GONE);
										}
									}
								});
							}
							// Name and size are shown when usable; the MIME type is written into
							// its view, but that view stays hidden.
							if (!(DOCOBJect
									.getString("EDO_Name")
									.equals("null"))
									&& !(DOCOBJect
											.getString("EDO_Name")
											.equals(""))) {
								Edo_Name.setVisibility(View.VISIBLE);
								Edo_Name.setText(DOCOBJect
										.getString("EDO_Name"));

							}
							if (!(DOCOBJect
									.getString("EDO_Size")
									.equals("null"))
									&& !(DOCOBJect
											.getString("EDO_Size")
											.equals(""))) {
								Edo_size_type.setVisibility(View.VISIBLE);
								Edo_size_type.setText(DOCOBJect
										.getString("EDO_Size"));

							}
							if (!(DOCOBJect
									.getString("LDT_MIMEType")
									.equals("null"))
									&& !(DOCOBJect
											.getString("LDT_MIMEType")
											.equals(""))) {
								Edo_MimeType.setVisibility(View.GONE);
								Edo_MimeType.setText(DOCOBJect
										.getString("LDT_MIMEType"));

							}
							// The hidden path view keeps the raw EDO_Path, which the download
							// listener reads back to build the download URL from
							// ApplicationClass.EventsUrlImage.
							edo_path.setText(DOCOBJect
									.getString("EDO_Path"));

							ll_Document_layout.addView(Document);
						}

					} else {

						ll_Document_layout.setVisibility(View.GONE);

					}
					// Presenter

					LinearLayout PresenterLayout = (LinearLayout) findViewById(R.id.ll_Presenter_layout);

					// Presenters are shown only when SAC_DisplayPresenter is "true"; three
					// parallel lists are built, one entry per presenter, in step with
					// Presenter_Key_List, so every index names the same presenter.
					if (jsonActivitiesOBJSetting
							.getString("SAC_DisplayPresenter")
							.equals("true")) {
						ArrayList<String> Presenter_Name_Heading_List = new ArrayList<String>();
						ArrayList<String> Presenter_Employer_ShortInfo_List = new ArrayList<String>();
						ArrayList<String> Presenter_EmployerList = new ArrayList<String>();
						/*
						 * Getting the presenter details for that Activity
						 */
						final JSONObject jsonOBjPresenter = jobj
								.getJSONObject("ActivityPresenters");
						final JSONArray ActivityPresenterListArray = jsonOBjPresenter
								.getJSONArray("Presenters");
						/*
						 * If the length is not zero then make the layout
						 * visible
						 */
						if (!(ActivityPresenterListArray.length() == 0)) {
							PresenterLayout.setVisibility(View.VISIBLE);

							/*
							 * For each entry of Presenter parse and add that to
							 * the list
							 */
							for (int countarray = 0; countarray < ActivityPresenterListArray
									.length(); countarray++) {
								final JSONObject ActivityPresenter = ActivityPresenterListArray
										.getJSONObject(countarray);
								StringBuffer sb = new StringBuffer();

								String PresenterFName = ActivityPresenter
										.getString("EPR_FirstName");
								String PresenterLName = ActivityPresenter
										.getString("EPR_LastName");

								// The heading is "first last" when both names pass nullCheck, just
								// the one name when only one does, and "" when neither does.
								if (NetworkCheck.nullCheck(PresenterFName)) {
									sb = sb.append(PresenterFName);
									if (NetworkCheck.nullCheck(PresenterLName)) {
										sb = sb.append(" " + PresenterLName);
									}
								} else if (NetworkCheck.nullCheck(PresenterLName)) {
									sb = sb.append(PresenterLName);
								}
								if (NetworkCheck.nullCheck(sb.toString())) {

									Presenter_Name_Heading_List.add(sb
											.toString());
								} else {
									/*
									 * If Presenter first and last name is not
									 * there then add blank
									 */
									Presenter_Name_Heading_List.add("");

								}

								String PresenterEmployer = ActivityPresenter
										.getString("EPR_Employer");
								String PresenterTitle = ActivityPresenter
										.getString("EPR_Title");

								/*
								 * Add Short Info about the Presenter
								 */
								if (NetworkCheck.nullCheck(PresenterTitle)) {
									Presenter_Employer_ShortInfo_List
											.add(PresenterTitle);
								} else {
									/*
									 * If Presenter Job title information is
									 * empty or null add blank
									 */
									Presenter_Employer_ShortInfo_List.add("");
								}

								/*
								 * Add the Employer information in the Employer
								 * List
								 */
								if (NetworkCheck.nullCheck(PresenterEmployer)) {
									Presenter_EmployerList
											.add(PresenterEmployer);
								} else {
									/*
									 * If Employer list is empty add blank
									 */
									Presenter_EmployerList.add("");
								}
								/*
								 * Add each presenter key the list
								 */
								String PresenterKey = ActivityPresenter
										.getString("APR_PresenterKEY");
								Presenter_Key_List.add(PresenterKey);
							}
						}

						// The name saved with the favorite is read from the activity object, not
						// from a presenter, and is null when that field is absent.
						PresenterNameToAddInFavrite = jobj
								.optString("EPR_FirstName", null);
						NO_OF_Prsenter_INFO = ActivityPresenterListArray
								.length();

						TextView Presenter_info_textview = (TextView) findViewById(R.id.presenter_textview);
						Presenter_info_textview.setTypeface(TypeFaceTextviewBold);
						Presenter_info_textview
								.setText(jsonActivitiesOBJSetting
										.getString("SAC_PresenterLabel"));
						// With no presenters the section is hidden and the loop below adds no
						// rows.
						if (NO_OF_Prsenter_INFO == 0) {
							PresenterLayout.setVisibility(View.GONE);
						} else {
							PresenterLayout.setVisibility(View.VISIBLE);

						}
						for (int index = 0; index < NO_OF_Prsenter_INFO; index++) {

							LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View Presenter_Info_View = inflater
									.inflate(
											R.layout.activity_info_presenter_list_custom_layout,
											null);
							// The tag ties each row to its index; for example a tap on the row
							// tagged "Presenter2" opens the presenter whose key is at index 2 of
							// Presenter_Key_List.
							Presenter_Info_View.setTag("Presenter" + index);
							Presenter_Info_View
									.setOnClickListener(PresenterClickListener);
							TextView Presenter_Info_Heading_Textview = (TextView) Presenter_Info_View
									.findViewById(R.id.add_info_Heading);
							Presenter_Info_Heading_Textview
									.setTypeface(TypeFaceTextviewBold);
							TextView Presenter_Employer_ShortInfo_Textview = (TextView) Presenter_Info_View
									.findViewById(R.id.add_info_shortinfo);
							Presenter_Employer_ShortInfo_Textview
									.setTypeface(TypeFaceTextviewRegular);
							TextView Presenter_Employer = (TextView) Presenter_Info_View
									.findViewById(R.id.Presenter_employer);
							Presenter_Employer
									.setTypeface(TypeFaceTextviewRegular);
							ImageView arrow = (ImageView) Presenter_Info_View
									.findViewById(R.id.arrow);

							// The name heading and the arrow are shown only for a non-empty name;
							// employer and job title lines are shown or hidden by the same
							// nullCheck test.
							if (!(Presenter_Name_Heading_List.get(index)
									.equals("null"))
									&& !(Presenter_Name_Heading_List.get(index)
											.equals(""))) {
								Presenter_Info_Heading_Textview
										.setVisibility(View.VISIBLE);
								Presenter_Info_Heading_Textview
										.setText(Presenter_Name_Heading_List
												.get(index));

								arrow.setVisibility(View.VISIBLE);

							}

							if (!(Presenter_EmployerList.isEmpty())
									&& (NetworkCheck
											.nullCheck(Presenter_EmployerList
													.get(index)))) {
								Presenter_Employer.setVisibility(View.VISIBLE);
								Presenter_Employer
										.setText(Presenter_EmployerList
												.get(index));
							} else {
								Presenter_Employer.setVisibility(View.GONE);
							}

							if (!(Presenter_Employer_ShortInfo_List.isEmpty())
									&& (NetworkCheck
											.nullCheck(Presenter_Employer_ShortInfo_List
													.get(index)))) {
								Presenter_Employer_ShortInfo_Textview
										.setVisibility(View.VISIBLE);
								Presenter_Employer_ShortInfo_Textview
										.setText(Presenter_Employer_ShortInfo_List
												.get(index));

							} else {
								Presenter_Employer_ShortInfo_Textview
										.setVisibility(View.GONE);
							}
							// The arrow is made visible for every row, including those with no
							// name.
							arrow.setVisibility(View.VISIBLE);

							PresenterLayout.addView(Presenter_Info_View);

						}

					}

					else {

						LinearLayout ll_prsenter_layout = (LinearLayout) findViewById(R.id.ll_Presenter_layout);
						ll_prsenter_layout.setVisibility(View.GONE);

					}
					// Additional Info

					LinearLayout ll_Additional_layout = (LinearLayout) findViewById(R.id.ll_Additional_layout);
					TextView spacerofadd_info = (TextView) findViewById(R.id.spacerofadd_info);

					// Additional info sections appear when SAC_DisplayAdditionalInfo is "true";
					// the header and spacer need at least one entry, and each entry gets an
					// inflated block whose fields show only when they are neither empty nor
					// "null".
					if (jsonActivitiesOBJSetting
							.getString("SAC_DisplayAdditionalInfo")
							.equals("true")) {

						TextView AdditionalInfoHeaderTitle = (TextView) findViewById(R.id.AdditionalInfo_Header);

						RelativeLayout AdditionalInfo_Header_layotut = (RelativeLayout) findViewById(R.id.AdditionalInfo_Header_layotut);

						final JSONArray ActivityAdditionalListArray = jobj
								.getJSONArray("ActivityAdditionalInfoList");

						if (!(ActivityAdditionalListArray.length() == 0)) {

							ll_Additional_layout.setVisibility(View.VISIBLE);
							spacerofadd_info.setVisibility(View.VISIBLE);
							AdditionalInfo_Header_layotut
									.setVisibility(View.VISIBLE);
							AdditionalInfoHeaderTitle
									.setText(jsonActivitiesOBJSetting
											.getString("SAC_AdditionalInfoLabel"));
						}

						for (int i = 0; i < ActivityAdditionalListArray.length(); i++) {

							final JSONObject ADDInfoOBJect = ActivityAdditionalListArray
									.getJSONObject(i);
							LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View AddInfo = inflater.inflate(
									R.layout.activity_additional_info_section,
									null);

							TextView AAI_Heading = (TextView) AddInfo
									.findViewById(R.id.Aai_Heading);
							AAI_Heading.setTypeface(TypeFaceTextviewRegular);
							TextView AAI_Description = (TextView) AddInfo
									.findViewById(R.id.Aai_Description);
							AAI_Description
									.setTypeface(TypeFaceTextviewRegular);
							WebView AAI_Summary = (WebView) AddInfo
									.findViewById(R.id.Aai_Summery);
							WebView AAI_DetailInfo = (WebView) AddInfo
									.findViewById(R.id.Aai_detailInfo);
							WebView AAI_Notes = (WebView) AddInfo
									.findViewById(R.id.Aai_Notes);

							if (!(ADDInfoOBJect.getString("Heading")
									.equals("null"))
									&& !(ADDInfoOBJect.getString("Heading")
											.equals(""))) {
								AAI_Heading.setVisibility(View.VISIBLE);
								AAI_Heading.setText(ADDInfoOBJect
										.getString("Heading"));

							}

							if (!(ADDInfoOBJect.getString("Description")
									.equals("null"))
									&& !(ADDInfoOBJect
											.getString("Description").equals(""))) {

								AAI_Description.setVisibility(View.VISIBLE);
								AAI_Description.setText(ADDInfoOBJect
										.getString("Description"));
							}

							if (!(ADDInfoOBJect.getString("Summary")
									.equals("null"))
									&& !(ADDInfoOBJect.getString("Summary")
											.equals(""))) {

								AAI_Summary.setVisibility(View.VISIBLE);
								// These blocks load the raw HTML with an empty base URL and
								// without the font wrapper used for the main summary, detail and
								// notes.
								AAI_Summary.loadDataWithBaseURL("",
										ADDInfoOBJect.getString("Summary"),
										"text/html", "UTF-8", "");

							}
							if (!(ADDInfoOBJect.getString("DetailInfo")
									.equals("null"))
									&& !(ADDInfoOBJect.getString("DetailInfo")
											.equals(""))) {

								AAI_DetailInfo.setVisibility(View.VISIBLE);
								AAI_DetailInfo.loadDataWithBaseURL(
										"",
										ADDInfoOBJect.getString("DetailInfo"),
										"text/html", "UTF-8", "");
							}
							if (!(ADDInfoOBJect.getString("Notes")
									.equals("null"))
									&& !(ADDInfoOBJect.getString("Notes")
											.equals(""))) {

								AAI_Notes.setVisibility(View.VISIBLE);
								AAI_Notes.loadDataWithBaseURL("",
										ADDInfoOBJect.getString("Notes"),
										"text/html", "UTF-8", "");

							}

							ll_Additional_layout.addView(AddInfo);
						}

					} else {

						ll_Additional_layout.setVisibility(View.GONE);

					}
					/** Check activity is saved as favorite or not. */

					checkActivityAddToSchudule(ActivityKey);

					// After the first activity with a matching key is filled and its favorite icon
					// set, the search stops.
					break;

				}

			}
			/** Return after complete. */
			return;

		} catch (JSONException e1) {

			e1.printStackTrace();
		}

	}

	/**
	 * With flag "true" and a non-null key it shows the track row and looks up ETR_Name in the
	 * "Tracks" file; entries that do not match hide the text, and a match shows it again and ends
	 * the loop. Any other flag hides the text, and a parse error hides it too.
	 */
	public void addTrackInfo(String flag, String TrackHeading, String Trackkey) {
		TextView Tracks = (TextView) findViewById(R.id.activity_track);
		LinearLayout ll_timedate = (LinearLayout) findViewById(R.id.ll_time_date);
		RelativeLayout ll_Track = (RelativeLayout) findViewById(R.id.trackLayout);
		TextView vl = (TextView) findViewById(R.id.locView);

		if (flag.equals("true")) {
			if (Trackkey != null) {
				ll_Track.setVisibility(View.VISIBLE);
				ll_timedate.setVisibility(View.VISIBLE);
				vl.setVisibility(View.VISIBLE);
				StringBuilder TrackJson = NetworkCheck.getStringFromJsonFile(
						ActivityInfo.this, Eventkey,
						"Tracks");
				try {
					JSONArray trackEvent = null;
					JSONObject obj = new JSONObject(TrackJson.toString());
					trackEvent = obj.getJSONArray("Tracks");

					for (int i = 0; i < trackEvent.length(); i++) {

						if (Trackkey.equals(trackEvent.getJSONObject(i)
								.getString("ETR_EventTrackKEY"))) {

							if (!(trackEvent.getJSONObject(i)
									.getString("ETR_Name")
									.equals("null"))) {
								Tracks.setVisibility(View.VISIBLE);

							}

							Tracks.setText(trackEvent.getJSONObject(i)
									.getString("ETR_Name"));

							break;

						}

						else {

							Tracks.setVisibility(View.GONE);

						}
					}
				} catch (JSONException e) {

					Tracks.setVisibility(View.GONE);

				}

			}

		} else {
			Tracks.setVisibility(View.GONE);

		}

	}

	/**
	 * Handle Presenter click info
	 */
	OnClickListener PresenterClickListener = new OnClickListener() {

		// Finds the index whose tag equals the tapped view's tag and opens the presenter screen
		// with the key at that index, the event key and the favorites title.
		@Override
		public void onClick(View v) {
			for (int count = 0; count < NO_OF_Prsenter_INFO; count++) {

				if ((v.getTag()).equals("Presenter" + count)) {

					String PrsenterKey = Presenter_Key_List.get(count);

					Intent i = new Intent(ActivityInfo.this,
							PresenterInfo.class);

					i.putExtra("eventkey", Eventkey);
					i.putExtra("PresenterKey", PrsenterKey);
					i.putExtra("MyfavoriteTitle", favoritename);
					startActivity(i);

					break;

				}

			}

		}
	};

	/**
	 * Load the poll questions of the activity from the server and open the
	 * poll screen
	 * 
	 * 
	 */
	class PollQuestionAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The context and activity key are passed in from the poll icon's click listener; the
		 * results go into the enclosing activity's pollquestion list.
		 */
		Context c = null;
		String activitykey = null;

		public PollQuestionAsyncTask(Context c, String activitykey) {
			this.c = c;
			this.activitykey = activitykey;
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			HttpURLConnection c = null;

			try {
				// The activity key is appended directly to ApplicationClass.PollQuestionsGroop and
				// followed by a Clientkey parameter with the client key.
				URL u = new URL(ApplicationClass.PollQuestionsGroop
						+ activitykey + "&Clientkey="
						+ ApplicationClass.ClientKey);
				c = (HttpURLConnection) u.openConnection();
				c.setRequestMethod("GET");
				c.setRequestProperty("Content-length", "0");
				c.setUseCaches(false);
				c.setAllowUserInteraction(false);
				// Connect and read each time out after 5000 ms; a timeout or any other failure
				// lands in the empty catch, leaving pollquestion null so onPostExecute shows the
				// no-poll message.
				c.setConnectTimeout(5000);
				c.setReadTimeout(5000);
				c.connect();
				int status = c.getResponseCode();
				StringBuilder UpdateEvetdata = new StringBuilder();

				// Only 200 and 201 bodies are read. Any other status leaves the body empty, so
				// nothing is parsed and pollquestion stays null.
				switch (status) {
				case 200:
				case 201:
					BufferedReader br = new BufferedReader(
							new InputStreamReader(c.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						UpdateEvetdata.append(line);
					}
					br.close();

				}
				Log.i("Question list===", UpdateEvetdata.toString());
				if (NetworkCheck.nullCheck(UpdateEvetdata.toString())) {
					JSONObject SurveyspollObject = new JSONObject(
							UpdateEvetdata.toString());
					JSONArray SurveyMappingArray = SurveyspollObject
							.getJSONArray("Mappings");
					String SMA_SurveyMappingKEY = null;
					ArrayList<PollQuestion> MapObject = new ArrayList<PollQuestion>();

					// After this loop SMA_SurveyMappingKEY holds the last mapping's key, which a
					// survey below uses when no mapping matches its key.
					for (int i = 0; i < SurveyMappingArray.length(); i++) {
						SMA_SurveyMappingKEY = SurveyMappingArray
								.getJSONObject(i).getString(
										"SMA_SurveyMappingKEY");
						String SMA_ClientSurveyKEY = SurveyMappingArray
								.getJSONObject(i).getString(
										"SMA_ClientSurveyKEY");
						// Each mapping becomes a PollQuestion of mapping key and client survey
						// key, and the full list goes into every question built below.
						MapObject.add(new PollQuestion(SMA_SurveyMappingKEY,
								SMA_ClientSurveyKEY));
					}

					JSONArray SurveyspollArray = SurveyspollObject
							.getJSONArray("Surveys");
					for (int j = 0; j < SurveyspollArray.length(); j++) {
						JSONObject SurveyElements = SurveyspollArray
								.getJSONObject(j);
						String CSU_Title = SurveyElements.getString("CSU_Title");
						String CSU_ClientSurveyKEY = SurveyElements
								.getString("CSU_ClientSurveyKEY");
						String SurveyMappingKEY = SMA_SurveyMappingKEY;
						for (int m = 0; m < SurveyMappingArray.length(); m++) {
							// A survey takes the mapping key of the first mapping whose client
							// survey key equals its own, compared without regard to case.
							if (CSU_ClientSurveyKEY.equalsIgnoreCase(SurveyMappingArray
									.getJSONObject(m).getString("SMA_ClientSurveyKEY"))) {
								SurveyMappingKEY = SurveyMappingArray.getJSONObject(m)
										.getString("SMA_SurveyMappingKEY");
								break;
							}
						}
						JSONArray SurveyElementsArray = SurveyElements
								.getJSONArray("SurveyElements");
						pollquestion = new ArrayList<PollQuestion>();
						for (int i = 0; i < SurveyElementsArray.length(); i++) {
							JSONObject SurveyElementsObject = SurveyElementsArray
									.getJSONObject(i);
							JSONArray ElementItemsArrayofAnswer = SurveyElementsObject
									.getJSONArray("ElementItems");
							ArrayList<PollQuestion> AnswerObject = new ArrayList<PollQuestion>();
							for (int k = 0; k < ElementItemsArrayofAnswer
									.length(); k++) {
								String SEI_Label = null;
								int SEI_SortOrder = 0;
								String SEI_SurveyElementItemKEY = null;
								String SEI_SurveyElementKEY = null;
								JSONObject ElementItemsObject = ElementItemsArrayofAnswer
										.getJSONObject(k);
								SEI_Label = ElementItemsObject
										.getString("SEI_Label");
								SEI_SortOrder = Integer
										.parseInt(ElementItemsObject
												.getString("SEI_SortOrder"));
								SEI_SurveyElementItemKEY = ElementItemsObject
										.getString("SEI_SurveyElementItemKEY");
								SEI_SurveyElementKEY = ElementItemsObject
										.getString("SEI_SurveyElementKEY");
								// Each answer choice keeps its label, numeric sort order, item key
								// and the key of the question it belongs to; a sort order that is
								// not a number throws and ends the parsing.
								AnswerObject.add(new PollQuestion(SEI_Label,
										SEI_SortOrder,
										SEI_SurveyElementItemKEY,
										SEI_SurveyElementKEY));

							}

							String SEL_LabelQuestion = SurveyElementsObject
									.getString("SEL_Label");
							
							String SEL_SurveyElementKEY = SurveyElementsObject
									.getString("SEL_SurveyElementKEY");
							String LSE_SurveyElementTypeName = SurveyElementsObject
									.getString("LSE_SurveyElementTypeName");
							int SEL_SortOrder = Integer
									.parseInt(SurveyElementsObject
											.getString("SEL_SortOrder"));
							
							// Each question carries its answers, the mapping key, the survey
							// title, the mapping list, the client survey key and its sort order,
							// which Collections.sort later uses through PollQuestion's natural
							// order.
							pollquestion.add(new PollQuestion(
									SEL_LabelQuestion, SEL_SurveyElementKEY,
									LSE_SurveyElementTypeName, AnswerObject,
									SurveyMappingKEY, CSU_Title, MapObject,
									CSU_ClientSurveyKEY, SEL_SortOrder));

						}

					}

				}

			} catch (Exception e) {

			} finally {
				// The connection is released in finally, both on success and after an exception.
				if (c != null) {
					c.disconnect();
				}
			}
			return null;
		}

		/**
		 * Runs on the main thread after the download: it dismisses the wait dialog, opens
		 * PollAnswerActivity with the question's type and key when there is one question, opens
		 * PollingActivity with the sorted list when there are more, and shows a message when there
		 * are none.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pd.isShowing()) {
				pd.dismiss();
			}

			try {

				if (pollquestion != null && (pollquestion.size()) != 0) {

					if (((pollquestion.size()) == 1) && (pollquestion != null)) {
						String AnswerType = pollquestion.get(0)
								.getLSE_SurveyElementTypeName();
						String QuestionKey = pollquestion.get(0)
								.getQuestionKey();

						Intent PollingAnswerActivity = new Intent(
								ActivityInfo.this, PollAnswerActivity.class);
						PollingAnswerActivity
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						PollingAnswerActivity.putExtra("ekey", Eventkey);
						PollingAnswerActivity.putExtra("AnswerType", AnswerType);
						PollingAnswerActivity
								.putExtra("QuestionKey", QuestionKey);
						PollingAnswerActivity.putExtra("ActivityKey",
								ActivityKey);
						PollingAnswerActivity.putExtra("ListOfQuestionAnswer",
								new PollQuestion(pollquestion));

						startActivity(PollingAnswerActivity);
					}

					else if ((pollquestion.size()) > 1 && pollquestion != null) {

						Intent PollingActivity = new Intent(ActivityInfo.this,
								PollingActivity.class);
						Collections.sort(pollquestion);
						PollingActivity
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						PollingActivity.putExtra("ekey", Eventkey);
						PollingActivity.putExtra("ActivityKey", ActivityKey);
						PollingActivity.putExtra("ListOfQuestionAnswer",
								new PollQuestion(pollquestion));
						startActivity(PollingActivity);

					}

				} else {
					showMessage("No poll available for this session");
				}
			} catch (Exception e) {

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The list is cleared before each run so a failed request cannot reuse questions from
			// an earlier tap.
			pollquestion = null;
			pd.setMessage("Please wait....");
			pd.show();
		}

	}

}
