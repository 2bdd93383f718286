/*
 * Shows an event's activities one day at a time, with a search box and arrows to move between
 * days. PrepareSessionData1 reads the event's Activities JSON, keeps the activities chosen by the
 * flag extra (favorites, all, or one activity type), and returns a date-keyed map. Each day's list
 * holds time-range header strings, each followed by the ActivitiesClass items in that range.
 * onCreate and onResume turn each entry into an adapter, its raw list and a day title, stored in
 * three parallel lists indexed by selectedTabPosition. setUpListViewAndTab binds the chosen day
 * and wires item taps and search filtering.
 */
package com.valdatix.nevc2014;

import android.annotation.TargetApi;
import android.content.Context;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

/**
 * The starting intent must carry extras with non-null flag and calenderDate strings, because
 * onCreate and PrepareSessionData1 call equals on them. When calenderDate is non-empty, startHour
 * must also parse as an integer.
 */
public class ActivityListOnDateTime extends MeetingCaddieBaseActivity {

	/**
	 * Kept after onCreate because PrepareSessionData1 reads mapCoordKey from it again on later
	 * resumes.
	 */
	Bundle extras;

	/**
	 * Each arrow is visible only when a neighbouring day exists in that direction. Each place that
	 * moves selectedTabPosition recomputes both arrows.
	 */
	private ImageButton leftArrowImageView, rightArrowImageView;

	/**
	 * Index shared by TabName, AdapterList and ArrayListOfActivityDataList, which are always
	 * filled together in the same order. onResume resets it to 0 when the rebuilt lists became
	 * shorter.
	 */
	private int selectedTabPosition = 0;
	/**
	 * Screen title, and also the activity type an activity must match when flag is neither "1" nor
	 * "2".
	 */
	private String MenuName = null;
	/**
	 * Event key from the ekey extra. It selects the JSON files read through NetworkCheck, and the
	 * Activity_Favorite rows queried for this event.
	 */
	private String Eventkey = null;
	/**
	 * Map coordinate key from the mapCoordKey extra; set only while filtering activities for a map
	 * visit.
	 */
	private String coordKey = null;
	/**
	 * Length of the search text at the last change; 0 means every item of the day is shown.
	 */
	int textlength = 0;
	/**
	 * Filtered rows of the current day, rebuilt from scratch on every search text change.
	 */
	private ArrayList<Object> arr_sort = new ArrayList<Object>();
	/**
	 * One list per day, in tab order; each holds header strings and ActivitiesClass items in
	 * display order.
	 */
	private ArrayList<ArrayList<Object>> ArrayListOfActivityDataList = new ArrayList<ArrayList<Object>>();
	private Typeface TypeFaceTextviewRegular = null;
	private Typeface TypeFaceTextviewBold = null;
	/**
	 * Day titles shown above the list, one per date key, produced by NetworkCheck with the pattern
	 * "EEEE, MMMM dd".
	 */
	final ArrayList<String> TabName = new ArrayList<String>();
	/**
	 * Sponsor image paths and keys used by animation. Index ImagePos of the key list is assumed to
	 * belong to the image last shown.
	 */
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * edbc1 owns db1, which SessionCustomAdapter.getView queries for each row's favorite state.
	 * db1 is opened in onCreate, reopened in onResume, and edbc1 is closed in onDestroy.
	 */
	EventDataBaseConnect edbc1 = null;
	SQLiteDatabase db1 = null;
	/**
	 * One adapter per day, built over the same list stored at the same index in
	 * ArrayListOfActivityDataList.
	 */
	ArrayList<SessionCustomAdapter> AdapterList = new ArrayList<SessionCustomAdapter>();
	/**
	 * Selects the activities kept by PrepareSessionData1: "2" keeps favorites only, "1" keeps all,
	 * and any other value keeps one activity type.
	 */
	String flag = "0";
	boolean first = false;
	private TextView Title = null;
	/**
	 * Latest result of PrepareSessionData1; a LinkedHashMap, so its key order is the sorted date
	 * order used for the tabs.
	 */
	HashMap<String, ArrayList<Object>> AdapterHash = null;
	/**
	 * First visible row saved in onPause, or the scroll target chosen in onCreate. onResume
	 * scrolls back to it after replacing the adapters.
	 */
	int SavePosiotion = 0;
	ListView activityListView = null;
	/**
	 * Day title picked on the calendar screen; an empty string means none. It is compared with
	 * TabName entries, so it must use the same "EEEE, MMMM dd" text.
	 */
	String DateFromCalenderActivity = null;

	/**
	 * TypeFlag and ComeFromOther decide whether back goes to a menu screen or just finishes.
	 * ComeFromMap is only forwarded to ActivityInfo.
	 */
	boolean TypeFlag = false;
	boolean ComeFromOther = false;
	boolean ComeFromMap = false;

	/**
	 * Builds a rectangle with a three-colour gradient running bottom to top and a 10 px corner
	 * radius. It returns null if construction throws.
	 */
	public GradientDrawable setGradientColors(int Colors1, int Colors2,
			int Colors3) {
		GradientDrawable gd = null;
		try {
			gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
					Colors1, Colors2, Colors3 });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadius(10);
		} catch (Exception e) {
			gd = null;
		}
		return gd;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Saved here because onResume replaces every adapter, which would otherwise lose the
		// user's place in the list.
		SavePosiotion = activityListView.getFirstVisiblePosition();

	}

	/**
	 * Hour of the device clock in 0 to 23, via java.sql.Time. The scroll logic compares it with
	 * header start hours already converted to 24-hour form.
	 */
	public int getCurrentHour() {
		Time now = new Time(System.currentTimeMillis());
		int hours = now.getHours();
		return hours;

	}

	// Opens the slide-out context menu
	public void backToMenuScreen(View v) {
		// 40 dp converted to device pixels, for example 80 px at density 2.0, and passed to
		// SlideoutActivity.prepare along with the content view id.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				40, getResources().getDisplayMetrics());

		SlideoutActivity.prepare(ActivityListOnDateTime.this, R.id.inner_content,
				px);
		// Passing 0 for both animations turns off the usual transition, so only the slide-out
		// effect prepared above is seen.
		startActivity(new Intent(this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	// Go back to the previous menu screen.
	public void backToBackScreen(View v) {
		((ApplicationClass) getApplication()).flagUserComeFrom = "";

		// Switches the button to its pressed image before the screen leaves.
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));

		// Hides the soft keyboard, which the search box may have opened, before navigating.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		Intent i = null;
		int typeCount = checkTypeList();
		// Back goes to a menu screen when TypeFlag is set or the screen was not opened from
		// elsewhere. Otherwise finish() simply returns to the previous screen.
		if (TypeFlag == true || !ComeFromOther) {
			

			// No favorite rows for this event and at most one activity type lead to MenuActivity.
			// Otherwise ActivitiesMenu is opened with the event key and the current title.
			// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target and removes the
			// screens above it.
			if (getActivityFavoritekeyList().size() < 1 && typeCount <= 1) {
				i = new Intent(ActivityListOnDateTime.this, MenuActivity.class);
				i.putExtra("eventkey", Eventkey);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}

			else {

				i = new Intent(ActivityListOnDateTime.this, ActivitiesMenu.class);
				i.putExtra("ekey", Eventkey);
				i.putExtra("Name", Title.getText().toString());
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();

			}

			
		} else {
			finish();
		}
	}

	/**
	 * Performs the same back routing as backToBackScreen, without the button image swap or hiding
	 * the keyboard.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Intent i = null;
		int typeCount = checkTypeList();
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			((ApplicationClass) getApplication()).flagUserComeFrom = "";
			if (TypeFlag == true || !ComeFromOther) {
				if (getActivityFavoritekeyList().size() < 1 && typeCount <= 1) {
					i = new Intent(ActivityListOnDateTime.this,
							MenuActivity.class);
					i.putExtra("eventkey", Eventkey);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
					finish();
				} else {

					i = new Intent(ActivityListOnDateTime.this,
							ActivitiesMenu.class);
					i.putExtra("ekey", Eventkey);
					i.putExtra("Name", Title.getText().toString());
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
					finish();

				}

			} else {
				finish();
			}

			break;
		}
		// Returns true for the back key so the default handling does not also run after this
		// screen has already routed and finished. Other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}

	/**
	 * Rebuilds every day list on each resume, so favorites or data changed on other screens are
	 * reflected here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		int typeCount = checkTypeList();

		// Reopened each time because the adapters query db1 while drawing rows.
		db1 = edbc1.open();

		// In favorites mode with no favorites left, the title becomes "All " plus the
		// application's menu name. If at least one activity type exists, flag becomes "1", so this
		// load and later ones show every activity.
		if (flag.equals("2") && getActivityFavoritekeyList().size() == 0) {
			MenuName = "All " + ((ApplicationClass) getApplication()).getMenuName();
			Title.setText(MenuName);
			if (typeCount >= 1) {
				flag = "1";
			}
		}
		// check = 1 lets PrepareSessionData1 apply the map coordinate filter when the application
		// marks the user as coming from the map.
		AdapterHash = PrepareSessionData1(MenuName, 1);
		// All three parallel lists are cleared before refilling so the same index keeps pointing
		// at the same day in each.
		AdapterList.clear();
		TabName.clear();
		ArrayListOfActivityDataList.clear();
		for (String hashkey : AdapterHash.keySet()) {
			SessionCustomAdapter adp = new SessionCustomAdapter(
					ActivityListOnDateTime.this, AdapterHash.get(hashkey));
			AdapterList.add(adp);
			ArrayListOfActivityDataList.add(AdapterHash.get(hashkey));
			String Sdate = "";
			// A date key containing "-" is passed to NetworkCheck with "-" as its separator, and
			// any other key with "+".
			if (hashkey.contains("-")) {
				Sdate = NetworkCheck.getDateStringInStringFormat("-", hashkey,
						"EEEE, MMMM dd");
			} else {
				Sdate = NetworkCheck.getDateStringInStringFormat("+", hashkey,
						"EEEE, MMMM dd");
			}
			TabName.add(Sdate);
		}

		// The previously selected day may no longer exist after the rebuild, for example when
		// favorites were removed; the first day is then shown.
		if (TabName.size() <= selectedTabPosition) {
			selectedTabPosition = 0;
		}
		// When there are no days, none of these branches matches, and the arrows keep their
		// earlier visibility.
		if (selectedTabPosition > 0
				&& selectedTabPosition < TabName.size() - 1) {
			leftArrowImageView.setVisibility(View.VISIBLE);
			rightArrowImageView.setVisibility(View.VISIBLE);
		} else if (selectedTabPosition == 0 && TabName.size() > 1) {
			leftArrowImageView.setVisibility(View.INVISIBLE);
			rightArrowImageView.setVisibility(View.VISIBLE);
		} else if (selectedTabPosition == 0 && TabName.size() == 1) {
			leftArrowImageView.setVisibility(View.INVISIBLE);
			rightArrowImageView.setVisibility(View.INVISIBLE);
		} else if (selectedTabPosition == TabName.size() - 1
				&& TabName.size() > 1) {
			leftArrowImageView.setVisibility(View.VISIBLE);
			rightArrowImageView.setVisibility(View.INVISIBLE);
		}
		// An empty map leaves the list view's adapter untouched, since AdapterList has no entry to
		// bind.
		if (TabName.size() >= 1)
			setUpListViewAndTab(selectedTabPosition, 0);
		EditText Search = (EditText) findViewById(R.id.searchbox);
		// Clearing the box also makes any search watcher already attached rebuild the unfiltered
		// day list.
		Search.setText("");
		LinearLayout SearchEditTextLinearlayoutActivities = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayoutactivities);
		SearchEditTextLinearlayoutActivities.setVisibility(View.VISIBLE);

		// Restores the scroll position captured in onPause, or on the first resume the current or
		// calendar hour that onCreate scrolled to, since the adapters were just replaced.
		activityListView.setSelectionFromTop(SavePosiotion, 0);

	}

	/**
	 * Clearing the text lets the search watcher attached by setUpListViewAndTab restore the full
	 * list of the current day. The keyboard is then hidden.
	 */
	public void clearSearchBox(View v) {

		EditText Search = (EditText) findViewById(R.id.searchbox);
		Search.setText("");

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Counts the distinct activity type names in the event's Activities JSON, skipping empty
	 * values and the literal "null". For example, types Workshop, Workshop and Keynote give 2. Any
	 * read or parse failure gives 0.
	 */
	private int checkTypeList() {
		Set<String> PresenterDisplayNameSet = new LinkedHashSet<String>();

		try {
			StringBuilder PresenterJson = NetworkCheck
					.getStringFromJsonFile(ActivityListOnDateTime.this, Eventkey,
							"Activities");
			JSONObject jobj = new JSONObject(PresenterJson.toString());
			JSONArray jsonPresentersArray = null;
			JSONObject subobj = null;

			if (NetworkCheck.nullCheckWithField(jobj, "Activities"))
				jsonPresentersArray = jobj.getJSONArray("Activities");

			if (jsonPresentersArray != null) {
				for (int i = 0; i < jsonPresentersArray.length(); i++) {
					subobj = jsonPresentersArray.getJSONObject(i);

					if (NetworkCheck.nullCheckWithField(subobj,
							"ECT_ActivityTypeName")) {

						if (!subobj.getString("ECT_ActivityTypeName").equals(
								"null")
								&& !subobj.getString("ECT_ActivityTypeName")
										.equals("")) {
							PresenterDisplayNameSet.add(subobj
									.getString("ECT_ActivityTypeName"));

						}
					}

				}
			}
			
		} catch (Exception e) {
			return 0;
		}
		// Both branches yield the set size, so the result is just the number of distinct names.
		return (PresenterDisplayNameSet.size() == 0) ? 0 : PresenterDisplayNameSet
				.size();
	}

	/**
	 * Reads the extras, builds the day lists, then picks the first day to show. That day is today
	 * if it is one of the tabs, overridden by the calendar date when one was passed, otherwise the
	 * first tab. Finally it wires the arrows and the banner.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitylistondatetime);
		edbc1 = new EventDataBaseConnect(ActivityListOnDateTime.this);
		// db1 must be open before any adapter draws a row, because getView queries it for
		// favorites.
		db1 = edbc1.open();
		TypeFaceTextviewRegular = CustomFont
				.getTypeFaceForTextviewRegular(ActivityListOnDateTime.this);
		TypeFaceTextviewBold = CustomFont
				.getTypeFaceForTextviewBold(ActivityListOnDateTime.this);

		extras = getIntent().getExtras();
		MenuName = extras.getString("Name");
		ComeFromMap = extras.getBoolean("ComeFromMap");
		TypeFlag = extras.getBoolean("TypeFlag");
		ComeFromOther = extras.getBoolean("ComeFromOther");
		flag = extras.getString("flag");
		DateFromCalenderActivity = extras.getString("calenderDate");
		Eventkey = extras.getString("ekey");

		Title = (TextView) findViewById(R.id.Title);
		Title.setText(MenuName);
		Title.setTypeface(TypeFaceTextviewBold);
		// check = 0 skips the map coordinate filter on this first load.
		AdapterHash = PrepareSessionData1(MenuName, 0);
		// Same per-day loop as in onResume; adapter, raw list and title are appended together so
		// their indices match.
		for (String hashkey : AdapterHash.keySet()) {
			SessionCustomAdapter adp = new SessionCustomAdapter(
					ActivityListOnDateTime.this, AdapterHash.get(hashkey));
			AdapterList.add(adp);
			ArrayListOfActivityDataList.add(AdapterHash.get(hashkey));
			String Sdate = "";
			if (hashkey.contains("-")) {
				Sdate = NetworkCheck.getDateStringInStringFormat("-", hashkey,
						"EEEE, MMMM dd");
			} else {
				Sdate = NetworkCheck.getDateStringInStringFormat("+", hashkey,
						"EEEE, MMMM dd");
			}
			TabName.add(Sdate);
		}
		leftArrowImageView = (ImageButton) findViewById(R.id.left_arrow);
		rightArrowImageView = (ImageButton) findViewById(R.id.right_arrow);

		activityListView = (ListView) findViewById(R.id.activityListView);

		// The first tab is shown initially, so there is never a previous day to go back to. With a
		// single day, both arrows are hidden.
		if (TabName.size() > 1)
			leftArrowImageView.setVisibility(View.INVISIBLE);
		else if (TabName.size() == 1) {
			leftArrowImageView.setVisibility(View.INVISIBLE);
			rightArrowImageView.setVisibility(View.INVISIBLE);
		}

		// Today formatted like the tab titles; a tab with equal text is selected, and its list
		// scrolls to the header starting in the current hour.
		CharSequence t1 = DateFormat.format("EEEE, MMMM dd",
				System.currentTimeMillis());

		for (int count = 0; count < TabName.size(); count++) {

			if (t1.toString().equals(TabName.get(count))) {
				setUpListViewAndTab(count, 0);
				selectedTabPosition = count;

				if (selectedTabPosition > 0
						&& selectedTabPosition < TabName.size())

				{

					leftArrowImageView.setVisibility(View.VISIBLE);
					rightArrowImageView.setVisibility(View.VISIBLE);
					
				}

				else if (selectedTabPosition == 0 && TabName.size() > 1) {

					leftArrowImageView.setVisibility(View.INVISIBLE);
					rightArrowImageView.setVisibility(View.VISIBLE);

				}

				else if (selectedTabPosition == 0 && TabName.size() == 1) {

					leftArrowImageView.setVisibility(View.INVISIBLE);
					rightArrowImageView.setVisibility(View.INVISIBLE);

				}

				else if (selectedTabPosition == TabName.size() - 1
						&& TabName.size() > 1) {

					leftArrowImageView.setVisibility(View.VISIBLE);
					rightArrowImageView.setVisibility(View.INVISIBLE);

				}

				// Stays 0, the top of the list, when no header starts in the current hour.
				int positiontoscroll = 0;

				for (int ii = 0; ii < ArrayListOfActivityDataList.get(
						selectedTabPosition).size(); ii++) {
					if (ArrayListOfActivityDataList.get(selectedTabPosition)
							.get(ii) instanceof String) {

						// Header strings are the start time, a space, then the end time. The
						// parsing expects each time as "hh:mm AM" or "hh:mm PM". For example,
						// "01:30 PM 03:00 PM" splits into the four parts 01:30, PM, 03:00 and PM.
						String Hour[] = ((String) ArrayListOfActivityDataList
								.get(selectedTabPosition).get(ii))
								.split(" ");

						// The regex strips leading zeros but keeps a lone zero, so "01" becomes 1
						// and "00" becomes 0. PM then adds 12 except at 12 itself: 1 PM becomes
						// 13, 12 PM stays 12.
						int SH = Integer.parseInt(Hour[0].split(":")[0]
								.toString().replaceFirst("^0+(?!$)", ""));
						int EH = Hour.length > 2 ? Integer.parseInt(Hour[2].split(":")[0]
								.toString().replaceFirst("^0+(?!$)", "")) : 0;

						if (Hour[1].equals("PM")) {
							SH = SH != 12 ? SH + 12 : SH;
						}
						if (Hour.length == 4) {
							if (Hour[3].equals("PM")) {
								EH = EH != 12 ? EH + 12 : EH;
							}
						}
						// Picks the first header whose start hour equals the current hour. At
						// 13:40, "01:30 PM 03:00 PM" matches because its start hour is 13.
						if (getCurrentHour() == SH) {
							positiontoscroll = ii;
							break;
						}

					}

				}

				if (TabName.size() >= 1)
					setUpListViewAndTab(selectedTabPosition, positiontoscroll);
				// Stored so the onResume call that follows onCreate scrolls to the same header.
				SavePosiotion = positiontoscroll;
				break;
			}

		}
		// to default set up
		if (TabName.size() >= 1) {
			// A non-empty calendar date takes precedence over today. Its tab is selected and the
			// list scrolls to the first header whose 24-hour start hour equals the startHour
			// extra.
			if (!DateFromCalenderActivity.equals("")) {
				int positiontoscroll = 0;
				// Compared with start hours converted to 24-hour form, so startHour must also be
				// in 0 to 23.
				int startHour = Integer.parseInt(extras.getString("startHour"));
				for (int count = 0; count < TabName.size(); count++) {
					if (DateFromCalenderActivity.equals(TabName.get(count))) {
						selectedTabPosition = count;
						if (selectedTabPosition > 0
								&& selectedTabPosition < TabName.size()) {

							leftArrowImageView.setVisibility(View.VISIBLE);
							rightArrowImageView.setVisibility(View.VISIBLE);

						}

						if (selectedTabPosition == 0 && TabName.size() > 1) {

							leftArrowImageView.setVisibility(View.INVISIBLE);
							rightArrowImageView.setVisibility(View.VISIBLE);

						}

						if (selectedTabPosition == 0 && TabName.size() == 1) {
							leftArrowImageView.setVisibility(View.INVISIBLE);
							rightArrowImageView.setVisibility(View.INVISIBLE);

						}

						if (selectedTabPosition == TabName.size() - 1
								&& TabName.size() > 1) {
							leftArrowImageView.setVisibility(View.VISIBLE);
							rightArrowImageView.setVisibility(View.INVISIBLE);

						}
						for (int ii = 0; ii < ArrayListOfActivityDataList.get(
								selectedTabPosition).size(); ii++) {
							if (ArrayListOfActivityDataList.get(
									selectedTabPosition).get(ii) instanceof String) {
								String Hour[] = ((String) ArrayListOfActivityDataList
										.get(selectedTabPosition).get(ii))
										.split(" ");
								int SH = Integer.parseInt(Hour[0].split(":")[0]
										.toString().replaceFirst("^0+(?!$)", ""));
								int EH = 0;
								if (Hour.length > 2) {
									EH = Integer.parseInt(Hour[2].split(":")[0]
											.toString().replaceFirst("^0+(?!$)",
													""));
								}

								if (Hour[1].equals("PM")) {
									SH = SH != 12 ? SH + 12 : SH;
								}
								if (Hour.length == 4) {
									if (Hour[3].equals("PM")) {
										EH = EH + 12;
									}
								}

								if (startHour == SH) {
									positiontoscroll = ii;
									break;
								}

							}

						}

						// Binds the chosen day with its scroll target. SavePosiotion is then set
						// so onResume keeps the same place.
						setUpListViewAndTab(selectedTabPosition,
								positiontoscroll);
						SavePosiotion = positiontoscroll;
						break;
					}

				}
			} else {
				// Without a calendar date, the current selection is rebound with no scroll target.
				// That selection is today's tab if one matched above, else the first tab.
				setUpListViewAndTab(selectedTabPosition, 0);
			}
		}

		// Listening to Left Arrow button
		leftArrowImageView.setOnClickListener(new View.OnClickListener() {
			// Moves one day back unless already on the first day, then recomputes both arrows and
			// shows that day from the top.
			public void onClick(View v) {

				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				if (selectedTabPosition >= 0) {

					if (selectedTabPosition != 0) {
						selectedTabPosition--;
					}

					if (selectedTabPosition == 0)
						leftArrowImageView.setVisibility(View.INVISIBLE);
					else
						leftArrowImageView.setVisibility(View.VISIBLE);

					if (selectedTabPosition == TabName.size() - 1)
						rightArrowImageView.setVisibility(View.INVISIBLE);
					else
						rightArrowImageView.setVisibility(View.VISIBLE);
					setUpListViewAndTab(selectedTabPosition, 0);

				}
			}
		});

		// Listening to Right Arrow button
		rightArrowImageView.setOnClickListener(new View.OnClickListener() {
			// Moves one day forward only when a later day exists. Both arrows are recomputed, and
			// the new day is shown from its top.
			public void onClick(View v) {

				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				if (selectedTabPosition < TabName.size() - 1) {
					selectedTabPosition++;
					if (selectedTabPosition == 0)
						leftArrowImageView.setVisibility(View.INVISIBLE);
					else
						leftArrowImageView.setVisibility(View.VISIBLE);

					if (selectedTabPosition == TabName.size() - 1)
						rightArrowImageView.setVisibility(View.INVISIBLE);
					else
						rightArrowImageView.setVisibility(View.VISIBLE);
					setUpListViewAndTab(selectedTabPosition, 0);

				}
			}
		});

		// Any exception while showing the banner is swallowed, so the list screen still opens
		// without it.
		try {

			ImageView imgView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(ActivityListOnDateTime.this,imgView);

		} catch (Exception esc) {

		}
	}

	/**
	 * cancelBanner runs before the database helper is closed. Closing edbc1 ends the db1
	 * connection that the adapters used.
	 */
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
		if (edbc1 != null) {
			edbc1.close();
		}
	}

//This Method is used to scroll to the current date within the events duration 
	public void selectCurrentEventDate(View v) {
		// Unlike onCreate, this picks the first header whose start-to-end hour range contains the
		// current hour, with both ends included. At 14:10, "01:30 PM 03:00 PM" gives 13 to 15 and
		// matches. If today is not one of the tabs, nothing changes.
		CharSequence t1 = DateFormat.format("EEEE, MMMM dd",
				System.currentTimeMillis());
		for (int count = 0; count < TabName.size(); count++) {

			if (t1.toString().equals(TabName.get(count))) {
				setUpListViewAndTab(count, 0);
				selectedTabPosition = count;

				if (selectedTabPosition > 0
						&& selectedTabPosition < TabName.size()) {

					leftArrowImageView.setVisibility(View.VISIBLE);
					rightArrowImageView.setVisibility(View.VISIBLE);

				} else if (selectedTabPosition == 0 && TabName.size() > 1) {

					leftArrowImageView.setVisibility(View.INVISIBLE);
					rightArrowImageView.setVisibility(View.VISIBLE);

				} else if (selectedTabPosition == 0 && TabName.size() == 1) {

					leftArrowImageView.setVisibility(View.INVISIBLE);
					rightArrowImageView.setVisibility(View.INVISIBLE);

				} else if (selectedTabPosition == TabName.size() - 1
						&& TabName.size() > 1) {

					leftArrowImageView.setVisibility(View.VISIBLE);
					rightArrowImageView.setVisibility(View.INVISIBLE);

				}

				int positiontoscroll = 0;

				for (int ii = 0; ii < ArrayListOfActivityDataList.get(
						selectedTabPosition).size(); ii++) {
					if (ArrayListOfActivityDataList.get(selectedTabPosition)
							.get(ii) instanceof String) {

						String Hour[] = ((String) ArrayListOfActivityDataList
								.get(selectedTabPosition).get(ii))
								.split(" ");

						int SH = Integer.parseInt(Hour[0].split(":")[0]
								.toString().replaceFirst("^0+(?!$)", ""));
						int EH = Hour.length > 2 ? Integer.parseInt(Hour[2].split(":")[0]
								.toString().replaceFirst("^0+(?!$)", "")) : 0;

						if (Hour[1].equals("PM")) {
							SH = SH != 12 ? SH + 12 : SH;
						}
						if (Hour.length == 4) {
							if (Hour[3].equals("PM")) {
								EH = EH != 12 ? EH + 12 : EH;
							}
						}
						// A header without an end time leaves EH at 0. So it matches only when
						// both the current hour and its start hour are 0.
						if (getCurrentHour() <= EH
								&& getCurrentHour() >= SH) {
							positiontoscroll = ii;
							break;
						}

					}

				}

				if (TabName.size() >= 1)
					setUpListViewAndTab(selectedTabPosition, positiontoscroll);
				break;
			}

		}
	}

	/**
	 * Binds the adapter and title of the day at the field selectedTabPosition, and clears the
	 * search box. It attaches the item click and search listeners, then scrolls when the target is
	 * non-zero. TargetApi covers smoothScrollToPositionFromTop, which runs only behind the version
	 * check below.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setUpListViewAndTab(final int selectedTabPosition2,
			int ScrollpostitionForCurrentdate) {
		TextView activities_tabname = (TextView) findViewById(R.id.activity_tabname);

		activities_tabname.setTypeface(TypeFaceTextviewBold);
		activities_tabname.setText(TabName.get(selectedTabPosition));
		activityListView.setAdapter(AdapterList.get(selectedTabPosition));
		LinearLayout SearchEditTextLinearlayoutActivities = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayoutactivities);
		SearchEditTextLinearlayoutActivities.setVisibility(View.VISIBLE);
		final EditText Search = (EditText) findViewById(R.id.searchbox);
		Search.setText("");
		// Only activity rows can be clicked, because the adapter reports header rows as disabled.
		// The activity key is read from the row's hidden Activity_Key text, which getView fills.
		activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				arg1.setPressed(true);
				TextView A_Key = (TextView) arg1.findViewById(R.id.Activity_Key);
				Intent i = new Intent(ActivityListOnDateTime.this,
						ActivityInfo.class);
				i.putExtra("ActivityKey", A_Key.getText().toString());
				i.putExtra("EventKey", Eventkey);
				i.putExtra("ComeFromMap", ComeFromMap);
				// The menu name is read from the application object at click time rather than from
				// this screen's title.
				i.putExtra("FromMenu", ((ApplicationClass) getApplication())
						.getMenuName());

				i.putExtra("isActivtyList", true);

				startActivity(i);

			}
		});

		final ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
		Search.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable arg0) {

			    // An empty box hides the clear button.
			    if (Search.getText().toString().equals("")) {
			    	ClearButtion.setVisibility(View.GONE);
				}
				    	
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			   
			    if (Search.getText().toString().equals("")) {
			    	ClearButtion.setVisibility(View.GONE);
				}
				
			}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			    if (Search.getText().toString().equals("")) {
			    	ClearButtion.setVisibility(View.GONE);
				}
				
				// The button is shown on every change; for an emptied box, afterTextChanged runs
				// next and hides it again.
				ClearButtion.setVisibility(View.VISIBLE);
				
				textlength = arg0.length();
				// The filter always starts from the full current day, not from the previous
				// result, so deleting characters widens the results again.
				arr_sort.clear();

				for (int j = 0; j < ArrayListOfActivityDataList.get(
						selectedTabPosition).size(); j++) {
					String SearchString = "";
					// Header rows are searched by their time text. Activity rows are searched by
					// name, plus presenter and location when those are non-null.
					if (ArrayListOfActivityDataList.get(selectedTabPosition)
							.get(j) instanceof String) {
						SearchString = (String) ArrayListOfActivityDataList
								.get(selectedTabPosition).get(j);

					}

					else {

						ActivitiesClass Ac = (ActivitiesClass) ArrayListOfActivityDataList
								.get(selectedTabPosition).get(j);
						SearchString = Ac.getEAC_ActivityName();
						if (Ac.getPresenterlistString() != null) {
							SearchString = SearchString + " "
									+ Ac.getPresenterlistString();
						}
						if (Ac.getELR_Name() != null) {
							SearchString = SearchString + " " + Ac.getELR_Name();
						}

					}

					// get all the value we have

					if (textlength == 0) {

						// An empty query copies every row of the day, headers included.
						arr_sort.add(ArrayListOfActivityDataList.get(
								selectedTabPosition).get(j));

					}

					// text fetches matches with our Array

					if (textlength <= SearchString.length()) {

						// Matches ignore case. The prefix test is followed by a contains test on
						// lowercased text, so "note" matches "Keynote".
						if ((textlength != 0)
								&& (arg0.toString()
										.equalsIgnoreCase((String) SearchString
												.subSequence(0, textlength))
										|| SearchString.toLowerCase()
												.contains(
														arg0.toString()
																.toLowerCase()))) {

							// A matching header brings along every activity row after it, up to
							// the next header. A matching activity is added alone, without its
							// header.
							if (ArrayListOfActivityDataList.get(
									selectedTabPosition).get(j) instanceof String) {

								arr_sort.add(ArrayListOfActivityDataList
										.get(selectedTabPosition).get(j));
								int k = j + 1;
								while (k < ArrayListOfActivityDataList.get(
										selectedTabPosition).size()) {

									if (ArrayListOfActivityDataList.get(
											selectedTabPosition).get(k) instanceof ActivitiesClass) {

										arr_sort.add(ArrayListOfActivityDataList
												.get(selectedTabPosition).get(
														k));
										k = k + 1;
									}

									else {
										break;
									}

								}

							}

							else {
								arr_sort.add(ArrayListOfActivityDataList
										.get(selectedTabPosition).get(j));
							}
						}

					}

				}

				AdapterHelper helper = new AdapterHelper();

				// Copies are passed because arr_sort is cleared on the next keystroke. update
				// clears and refills the list the adapter was built on, which is also its objects
				// field, so that list ends with the filtered rows.
				helper.update(
						new SessionCustomAdapter(ActivityListOnDateTime.this,
								new ArrayList<Object>(arr_sort)),
						new ArrayList<Object>(arr_sort), activityListView);

			}

		});

		// 0 means no scroll. Newer platforms scroll smoothly with the row at the top, API 8 to 10
		// scroll smoothly to the row, and older ones jump there.
		if (ScrollpostitionForCurrentdate != 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				activityListView.smoothScrollToPositionFromTop(
						ScrollpostitionForCurrentdate, 0);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				activityListView
						.smoothScrollToPosition(ScrollpostitionForCurrentdate);
			} else {
				activityListView.setSelectionFromTop(
						ScrollpostitionForCurrentdate, 0);

			}

		}

	}

	/**
	 * Opens its own connection, separate from db1, to read every favorite activity key stored for
	 * this event. The cursor and connection are closed in finally. Any exception returns null
	 * instead of a list.
	 */
	private ArrayList<String> getActivityFavoritekeyList() {

		ArrayList<String> KeyList = new ArrayList<String>();
		EventDataBaseConnect connect = null;
		Cursor countCursor = null;

		try {
			connect = new EventDataBaseConnect(
					ActivityListOnDateTime.this);
			SQLiteDatabase db = connect.open();
			countCursor = db.query("Activity_Favorite",
					new String[] { "Activity_Key" }, "Event_Key = ?",
					new String[] { Eventkey }, null, null, null);
			while (countCursor.moveToNext()) {
				KeyList.add(countCursor.getString(0).toString());
			}

		} catch (Exception e) {
			KeyList = null;
		} finally {
			if (countCursor != null) {
				countCursor.close();
			}
			if (connect != null) {
				connect.close();
			}
		}
		return KeyList;
	}

	/**
	 * Turns the Activities JSON into an ordered map from date to that day's rows. The flag field
	 * selects the activities, and check = 1 additionally allows the map filter. A JSONException,
	 * for example from a missing field outside favorites mode, is printed, and the map returned is
	 * empty.
	 */
	private HashMap<String, ArrayList<Object>> PrepareSessionData1(
			String MenuName, int check) {

		ArrayList<ActivitiesClass> ObjectList = new ArrayList<ActivitiesClass>();
		StringBuilder ActivityJson = NetworkCheck.getStringFromJsonFile(
				ActivityListOnDateTime.this, Eventkey, "Activities");

		Set<String> SetOf_Date = new LinkedHashSet<String>();
		LinkedHashMap<String, ArrayList<Object>> HashForAdapter = new LinkedHashMap<String, ArrayList<Object>>();

		Set<String> SetOf_Date_time = new LinkedHashSet<String>();
		ArrayList<String> list = null;
		// The favorite keys are needed only in favorites mode.
		if (flag.equals("2")) {
			list = getActivityFavoritekeyList();
		}
		try {
			JSONObject ACTIVITYOBJECT = new JSONObject(String.valueOf(ActivityJson));
			JSONArray jsonActivitiesArray = ACTIVITYOBJECT
					.getJSONArray("Activities");
			// Only on resume and only when the application marks the user as coming from the map.
			// Then only activities whose ELR_ImageMapCoordinateKEY equals the mapCoordKey extra
			// are kept. The marker is reset so later resumes show everything, and any failure here
			// leaves the array unfiltered.
			if (check == 1) {
				try {
					if (((ApplicationClass) getApplication()).flagUserComeFrom
							.equals("MAP")) {

						JSONArray newJsonActivitiesArray = null;
						coordKey = extras.getString("mapCoordKey");

						newJsonActivitiesArray = new JSONArray();
						for (int count = 0; count < jsonActivitiesArray.length(); count++) {
							JSONObject subobj = jsonActivitiesArray
									.getJSONObject(count);
							String ELR_ImageMapCoordinateKEY = subobj
									.getString("ELR_ImageMapCoordinateKEY");

							if (ELR_ImageMapCoordinateKEY.equals(coordKey)) {
								newJsonActivitiesArray.put(subobj);
							}
						}
						jsonActivitiesArray = new JSONArray();
						jsonActivitiesArray = newJsonActivitiesArray;
						((ApplicationClass) getApplication()).flagUserComeFrom = "";
					}

				} catch (Exception e) {
				}

			}
			// The Settings object supplies the list image flags copied onto every activity.
			JSONObject jsonActivitiesOBJSetting = ACTIVITYOBJECT
					.getJSONObject("Settings");

			for (int count = 0; count < jsonActivitiesArray.length(); count++) {

				JSONObject subobj = jsonActivitiesArray.getJSONObject(count);

				ActivitiesClass Ac = new ActivitiesClass();

				// In favorites mode an activity is kept only if its key is among the favorite
				// keys. Any exception, including from a null key list, skips just that activity.
				if (flag.equals("2")) {

					try {

						String ActivityKey = subobj
								.getString("EAC_EventActivityKEY");
						if (list.size() > 0 && NetworkCheck.nullCheck(ActivityKey)) {
							for (int j = 0; j < list.size(); j++) {
								if (list.get(j).equals(ActivityKey)) {
									Ac.setEAC_ActivityName(subobj
											.getString("EAC_ActivityName"));
									// The literal text "null" is stored as an empty string, so
									// getView can hide empty presenter and location lines.
									if (subobj.getString("ELR_Name").equals(
											"null")) {
										Ac.setELR_Name("");
									} else {
										Ac.setELR_Name(subobj
												.getString("ELR_Name"));
									}
									if (subobj.getString("EPR_FirstName")
											.equals("null")) {
										Ac.setPresenterlistString("");
									} else {
										Ac.setPresenterlistString(subobj
												.getString("EPR_FirstName"));
									}
									Ac.setEAC_Date(subobj.getString("EAC_Date"));
									Ac.setEAC_EventActivityKEY(subobj
											.getString("EAC_EventActivityKEY"));
									Ac.setEAC_EndTime(subobj
											.getString("EAC_EndTime"));
									Ac.setEAC_StartTime(subobj
											.getString("EAC_StartTime"));
									Ac.setSAC_DisplayListImageFlag(jsonActivitiesOBJSetting
											.getString("SAC_DisplayListImage"));
									Ac.setSAC_DisplayListDefaultImage(jsonActivitiesOBJSetting
											.getString("SAC_DisplayListDefaultImage"));
									Ac.setEAC_Imagepath(subobj
											.getString("EAC_Thumbnail"));
									SetOf_Date
											.add(subobj.getString("EAC_Date"));
									// Each slot is recorded as start=end=date. The set drops
									// repeats, so activities sharing a slot produce one header.
									SetOf_Date_time.add((subobj
											.getString("EAC_StartTime") + "="
											+ subobj.getString("EAC_EndTime")
											+ "=" + subobj.getString("EAC_Date")));

									// More than one track marks the activity as multitrack.
									// Exactly one track gives it that track's ColorCode, since the
									// loop breaks after the first element. An empty array sets
									// neither.
									if (NetworkCheck.nullCheckWithField(subobj,
											"TrackList")) {
										
										JSONArray TrackList = subobj.getJSONArray("TrackList");

										if (TrackList.length() > 1) {
											Ac.setMultitrack(true);
										}
										else {
											for (int k = 0; k < TrackList
													.length(); k++) {
												Ac.setColorCode(TrackList
														.getJSONObject(k)
														.getString("ColorCode"));
												break;
											}
										}

									}
									ObjectList.add(Ac);
								}
							}
						}
					} catch (Exception w) {
					}
				} else {
					// Mode "1" keeps every activity, copying the same fields as the favorites
					// branch.
					if (flag.equals("1")) {
						
						Ac.setEAC_ActivityName(subobj
								.getString("EAC_ActivityName"));
						if (subobj.getString("ELR_Name").equals("null")) {
							Ac.setELR_Name("");
						} else {
							Ac.setELR_Name(subobj.getString("ELR_Name"));
						}
						if (subobj.getString("EPR_FirstName").equals("null")) {
							Ac.setPresenterlistString("");
						} else {
							Ac.setPresenterlistString(subobj
									.getString("EPR_FirstName"));
						}
						Ac.setEAC_Date(subobj.getString("EAC_Date"));
						Ac.setEAC_EventActivityKEY(subobj
								.getString("EAC_EventActivityKEY"));
						Ac.setEAC_EndTime(subobj.getString("EAC_EndTime"));
						Ac.setEAC_StartTime(subobj.getString("EAC_StartTime"));
						Ac.setSAC_DisplayListImageFlag(jsonActivitiesOBJSetting
								.getString("SAC_DisplayListImage"));
						Ac.setSAC_DisplayListDefaultImage(jsonActivitiesOBJSetting
								.getString("SAC_DisplayListDefaultImage"));
						Ac.setEAC_Imagepath(subobj
								.getString("EAC_Thumbnail"));
						SetOf_Date.add(subobj.getString("EAC_Date"));
						SetOf_Date_time.add((subobj.getString("EAC_StartTime") + "="
								+ subobj.getString("EAC_EndTime") + "="
								+ subobj.getString("EAC_Date")));
												
						if (NetworkCheck.nullCheckWithField(subobj,
								"TrackList")) {
							
							JSONArray TrackList = subobj.getJSONArray("TrackList");

							if (TrackList.length() > 1) {
								Ac.setMultitrack(true);
							}
							else {
								for (int k = 0; k < TrackList
										.length(); k++) {
									Ac.setColorCode(TrackList
											.getJSONObject(k)
											.getString("ColorCode"));
									break;
								}
							}

						}

						ObjectList.add(Ac);

					} else {
						// Any other mode keeps only activities whose type name equals MenuName
						// exactly.
						if (subobj.getString("ECT_ActivityTypeName").equals(
								MenuName)) {
							if (subobj.getString("EPR_FirstName").equals(
									"null")) {
								Ac.setPresenterlistString("");
							} else {
								Ac.setPresenterlistString(subobj
										.getString("EPR_FirstName"));
							}
							Ac.setEAC_ActivityName(subobj
									.getString("EAC_ActivityName"));
							if (subobj.getString("ELR_Name").equals("null")) {
								Ac.setELR_Name("");
							} else {
								Ac.setELR_Name(subobj.getString("ELR_Name"));
							}
							Ac.setEAC_Date(subobj.getString("EAC_Date"));
							Ac.setEAC_EventActivityKEY(subobj
									.getString("EAC_EventActivityKEY"));
							Ac.setEAC_EndTime(subobj.getString("EAC_EndTime"));
							Ac.setEAC_StartTime(subobj
									.getString("EAC_StartTime"));
							Ac.setSAC_DisplayListImageFlag(jsonActivitiesOBJSetting
									.getString("SAC_DisplayListImage"));
							Ac.setSAC_DisplayListDefaultImage(jsonActivitiesOBJSetting
									.getString("SAC_DisplayListDefaultImage"));
							Ac.setEAC_Imagepath(subobj
									.getString("EAC_Thumbnail"));
							SetOf_Date.add(subobj.getString("EAC_Date"));
							SetOf_Date_time.add((subobj.getString("EAC_StartTime")
									+ "=" + subobj.getString("EAC_EndTime")
									+ "=" + subobj.getString("EAC_Date")));
							
							if (NetworkCheck.nullCheckWithField(subobj,
									"TrackList")) {
								
								JSONArray TrackList = subobj.getJSONArray("TrackList");

								if (TrackList.length() > 1) {
									Ac.setMultitrack(true);
								}
								else {
									for (int kk = 0; kk < TrackList
											.length(); kk++) {
										Ac.setColorCode(TrackList
												.getJSONObject(kk)
												.getString("ColorCode"));
										break;
									}
								}

							}

							ObjectList.add(Ac);
						}
					}
				}
			}

			LinkedHashMap<String, ArrayList<String>> Hash_dates_Times = new LinkedHashMap<String, ArrayList<String>>();

			ArrayList<String> SetOf_Date_time_List = new ArrayList<String>(
					SetOf_Date_time);
			ArrayList<String> SetOf_DateList = new ArrayList<String>(SetOf_Date);
			// Dates are sorted as plain strings, and this order becomes the tab order.
			Collections.sort(SetOf_DateList);

			for (int i = 0; i < SetOf_DateList.size(); i++) {
				ArrayList<String> Times = new ArrayList<String>();
				String value = SetOf_DateList.get(i);

				for (int k = 0; k < SetOf_Date_time_List.size(); k++) {
					// A slot belongs to a date when its text contains that date. Its start and end
					// are joined with a space to form the header text.
					if (SetOf_Date_time_List.get(k).contains(value.toString())) {

						String str[] = SetOf_Date_time_List.get(k).split("=");
						Times.add(str[0] + " " + str[1]);

					}
				}
				ArrayList<String> Times2 = sortTime(Times);
				Hash_dates_Times.put(value, Times2);
			}

			for (String hashkey : Hash_dates_Times.keySet()) {

				ArrayList<String> TempList = null;
				TempList = new ArrayList<String>();
				ArrayList<Object> TempObject = new ArrayList<Object>();

				TempList = Hash_dates_Times.get(hashkey);

				// Each header is followed by every kept activity with the same start, end and
				// date, in JSON order. The full activity list is scanned for each header.
				for (int cc = 0; cc < TempList.size(); cc++) {
					String Times = TempList.get(cc);
					TempObject.add(Times);

					for (int count = 0; count < ObjectList.size(); count++) {
						ActivitiesClass Ac = ObjectList.get(count);

						String Start_End_Time = Ac.getEAC_StartTime() + " "
								+ Ac.getEAC_EndTime();
						if (Start_End_Time.equals(Times)
								&& Ac.getEAC_Date().equals(hashkey))
							TempObject.add(Ac);
					}
				}
				// Insertion order of this LinkedHashMap keeps the sorted dates, and each header
				// keeps the order returned by sortTime.
				HashForAdapter.put(hashkey, TempObject);
			}

			return HashForAdapter;

		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return HashForAdapter;

	}

	/**
	 * Sets up the bottom banner. With no sponsor images and the application's banner flag set, it
	 * shows a fixed image that can open AboutUs. Otherwise a runnable cycles the sponsor images,
	 * and a tap opens the sponsor last shown.
	 */
	private void animation() {

		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();

		itemsArray = ((ApplicationClass) getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication())
				.getSponsersKeyPathList();

		boolean ProfileImageFlag = ((ApplicationClass) getApplication())
				.isSSP_DisplayProfilePageOnBanner();
		final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

	
		// Both sponsor lists must be empty for the fixed image to be used.
		if (itemsArray.size() == 0 && itemsArrayKey.size() == 0
				&& ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.poweredbyavodigy);
			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);
			} catch (Exception e) {
			}

			bannerImageView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.poweredbyavodigy));
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(ActivityListOnDateTime.this,
								AboutUs.class);
						i.putExtra("ekey", Eventkey);
						i.putExtra("Name", "Example Studio");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);

					}
				});
			} else {
				bannerImageView.setClickable(false);
			}

		} else {
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// ImagePos holds the index last set by the runnable below, so the key
						// passed belongs to the image on screen.
						if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {

							Intent i = new Intent(ActivityListOnDateTime.this,
									SponsersInfo.class);
							i.putExtra("ekey", Eventkey);
							i.putExtra("SponserFlag", "actdetails");
							i.putExtra("MyfavoriteTitle",
									((ApplicationClass) getApplication())
											.getMyFavoriteTitle());
							i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);

							startActivity(i);

						}

					}
				});
			} else {
				bannerImageView.setClickable(false);
			}
			// The handler is bound to the thread running this method. The first run of the
			// runnable happens on a new thread, and each later run is posted to the handler every
			// 1550 ms.
			final Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				int i = 0;

				public void run() {
					ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

					if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {

						File f = new File(getApplicationContext()
								.getFilesDir().toString(), itemsArray.get(i));

						ImagePos = i;

						Bitmap iconBitmap = BitmapFactory.decodeFile(f
								.getAbsolutePath());
						DisplayMetrics dm = new DisplayMetrics();
						try {

							dm = new DisplayMetrics();
							setTopBanner11(dm, bannerImageView, iconBitmap);

						} catch (Exception e) {

						}

						// The index moves by two each tick and wraps to 0 once past the last
						// image. With five images it shows 0, 2, 4, 0; with four, 0, 2, 0.
						i++;
						i++;
						if (i > itemsArray.size() - 1) {
							i = 0;
						}
						handler.postDelayed(this, 1550);

					} else {
						// Without sponsor images the banner is hidden and no further run is
						// posted.
						bannerImageView.setVisibility(View.GONE);
					}

				}
			};
			new Thread(runnable).start();

		}

	}

	// Check boolean if repeat is found
	public boolean avoidRepeat(int a, ArrayList<Integer> selectedVal) {
		// Returns true when a is not in selectedVal, that is, when a start time has not been
		// emitted yet.
		for (int k = 0; k < selectedVal.size(); k++) {
			if (a == selectedVal.get(k)) {
				return false;
			}
		}
		return true;
	}

	// Sorts the time ranges by start time, grouping ranges with equal start times
	public ArrayList<String> sortTime(ArrayList<String> list) {
		// Each range is converted to minutes after midnight. "01:30 PM 03:00 PM" gives from
		// 13*60+30 = 810 and to 15*60 = 900. Any part that fails to parse counts as 0, and a range
		// without an end time gets a to of 0.
		ArrayList<ListValue> list2 = new ArrayList<ActivityListOnDateTime.ListValue>();
		for (int i = 0; i < list.size(); i++) {
			int th1 = 0;
			try {
				th1 = Integer.parseInt(list.get(i).split(" ")[0].split(":")[0]);
				System.out.println("th1.............." + th1);
			} catch (Exception ee) {
			
			}
			int tm1 = 0;
			try {
				tm1 = Integer.parseInt(list.get(i).split(" ")[0].split(":")[1]);
			} catch (Exception ee) {
				
			}
			System.out.println("tm1.............." + tm1);
			String ampm1 = "";
			try {
				ampm1 = list.get(i).split(" ")[1];
			} catch (Exception ee) {

			}
			
			System.out.println("ampm1.............." + ampm1);
			// The AM/PM test ignores case. 12 PM stays 12, and 12 AM is not changed either.
			if (ampm1.toLowerCase().contains("pm")) {
				th1 = (th1 != 12) ? (th1 + 12) : th1;
			}
			
			int timeFrom = th1 * 60 + tm1;
			System.out.println("timeFrom................" + timeFrom);
			
			int th2 = 0;
			try {
				if (list.get(i).split(" ").length > 2)
					th2 = Integer.parseInt(list.get(i).split(" ")[2].split(":")[0]);
			} catch (Exception ee) {
				Log.i("Rxception", ee.getMessage());
			}
			System.out.println("th2.............." + th2);
			int tm2 = 0;
			try {
				tm2 = Integer.parseInt(list.get(i).split(" ")[2].split(":")[1]);
			} catch (Exception e) {

			}
			System.out.println("tm2.............." + tm2);
			String ampm2 = null;

			try {
				ampm2 = list.get(i).split(" ")[3];
			} catch (Exception ee) {
				
			}
			System.out.println("ampm2.............." + ampm2);
			if (ampm2 != null) {

				if (ampm2.toLowerCase().contains("pm")) {
					th2 = (th2 != 12) ? (th2 + 12) : th2;
				}
			}
			
			int timeTo = th2 * 60 + tm2;
			System.out.println("timeTo................" + timeTo);
			
			ListValue lval = new ListValue();
			lval.fromTime = timeFrom;
			lval.originalTime = list.get(i);
			lval.toTime = timeTo;
			// flag 1 makes compareTo order by start time in the first sort below.
			lval.flag = 1;
			list2.add(lval);
		}
		// sorting array as per time from
		Collections.sort(list2);
		ArrayList<ListValue> finalBack = new ArrayList<ActivityListOnDateTime.ListValue>();
		ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
		// Walks the ranges by start time and emits each start once. A start with no other range is
		// emitted alone. Ranges sharing a start are gathered, flagged 2, and emitted ordered by
		// end time, so "09:00 AM 11:00 AM" follows "09:00 AM 10:00 AM". Their start is then
		// recorded so later members are skipped.
		for (int i = 0; i < list2.size(); i++) {
			boolean result = false;
			if (chkArrayList.size() > 0) {
				result = avoidRepeat(list2.get(i).fromTime, chkArrayList);
			}
			if (chkArrayList.size() == 0 || result == true) {
				int count = 0;
				ArrayList<ListValue> toComp = new ArrayList<ActivityListOnDateTime.ListValue>();

				for (int j = 0; j < list2.size(); j++) {
					System.out.println("time from..after.."
							+ list2.get(i).originalTime);
					if (i != j) {
						if (list2.get(i).fromTime == list2.get(j).fromTime) {
							ListValue l = new ListValue();
							// l refers to the entry in list2 itself, so flag 2 also stays on that
							// entry.
							l = list2.get(j);
							l.flag = 2;
							toComp.add(l);
							count++;
						}
					}
				}
				if (count > 0) {
					ListValue l = new ListValue();
					l = list2.get(i);
					l.flag = 2;
					toComp.add(l);
					chkArrayList.add(l.fromTime);
					System.out.println("count > 0........" + l.originalTime);
				}
				if (count == 0) {
					finalBack.add(list2.get(i));
					chkArrayList.add(list2.get(i).fromTime);
				} else {
					
					for (int m = 0; m < toComp.size(); m++) {
						System.out.println("time from else before...."
								+ toComp.get(m).originalTime);
					}
					System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "
							+ toComp.size());
					
					Collections.sort(toComp);
					Collections.reverse(toComp);
					
					for (int m = 0; m < toComp.size(); m++) {
						System.out.println("time from else middle...."
								+ toComp.get(m).originalTime);
					}
					
					// With every member flagged 2, this sort orders the group by end time
					// ascending. The reverse before it only changes the order of ranges with equal
					// end times.
					Collections.sort(toComp);
					System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "
							+ toComp.size());
					finalBack.addAll(toComp);
					
					for (int m = 0; m < toComp.size(); m++) {
						System.out.println("time from else after...."
								+ toComp.get(m).originalTime);
					}
				}
			}
		}
		ArrayList<String> sortedTImeArray = new ArrayList<String>();
		for (int i = 0; i < finalBack.size(); i++) {
			System.out.println("time from...."
					+ finalBack.get(i).fromTime);
			// Only the original strings are returned, in the final order.
			sortedTImeArray.add(finalBack.get(i).originalTime);
		}
		
		return sortedTImeArray;
	}

	// This class sort out if there is multiple time to all time should be sort
	// out first by From then To
	public class ListValue implements Comparable<ListValue> {
		/**
		 * fromTime and toTime are minutes after midnight, originalTime is the header text, and
		 * flag picks the sort key.
		 */
		int fromTime;
		int toTime;
		String originalTime;
		int flag;

		/**
		 * The key depends on the other object's flag: 1 compares start times, any other value
		 * compares end times. For 810-900 against a flag-2 range 810-960 the result is 900 - 960 =
		 * -60, so this one sorts first.
		 */
		public int compareTo(ListValue lval) {
			if (lval.flag == 1) {
				return this.fromTime - lval.fromTime;
			} else if (lval.flag != 1) {
				return this.toTime - lval.toTime;
			} else
				return 0;
		}
	}

	// This class is used for update the Lisview day wise conferences

	public class AdapterHelper {
		/**
		 * Clearing and re-adding edit the list the adapter was built on. notifyDataSetChanged and
		 * setAdapter then make the list view show that adapter.
		 */
		public void update(SessionCustomAdapter arrayAdapter,
				ArrayList<Object> listOfObject, ListView lv) {
			arrayAdapter.clear();
			for (Object object : listOfObject) {
				arrayAdapter.add(object);
			}
			arrayAdapter.notifyDataSetChanged();
			lv.setAdapter(arrayAdapter);
		}
	}

	// Adapter showing the time headers and the activities of one day
	private class SessionCustomAdapter extends ArrayAdapter<Object> {

		/**
		 * The same list passed to the ArrayAdapter superclass, so adds and clears made through the
		 * adapter appear here too.
		 */
		ArrayList<Object> objects = null;
		Context context = null;

		/**
		 * Header strings report disabled, which stops them from receiving item clicks. Activity
		 * rows stay enabled.
		 */
		@Override
		public boolean isEnabled(int position) {
			boolean disable = true;
			if (objects.get(position) instanceof String) {
				disable = false;
			}
			return disable;
		}

		public SessionCustomAdapter(Context context,
				ArrayList<Object> exerciselist) {
			super(context,
					R.layout.activity_list_datewise_header_with_time, exerciselist);
			this.objects = exerciselist;
			this.context = context;
		}

		/**
		 * Inflates a new row for every position, using the header layout for strings and the
		 * detail layout for activities.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater l = getLayoutInflater();
			View row = null;
			if (objects.get(position) instanceof String) {
				row = l.inflate(R.layout.activity_list_datewise_header_with_time,
						parent, false);
				TextView label = (TextView) row
						.findViewById(R.id.header_activities_menu_details);
				label.setTypeface(TypeFaceTextviewBold);

				// The header text is split on spaces and rejoined with a dash between start and
				// end. "09:00 AM 10:30 AM" is shown as "09:00 AM - 10:30 AM". Text starting with a
				// space is shown unchanged.
				String dateStr[] = ((CharSequence) objects.get(position)).toString()
						.split(" ");
				if(dateStr[0].equals("")){
					label.setText(objects.get(position).toString());
				}else if(dateStr.length==1){
					label.setText(dateStr[0]);
				}else if(dateStr.length==2){
					label.setText(dateStr[0]+" "+dateStr[1]);
				}else if(dateStr.length==3){
					label.setText(dateStr[0]+" "+dateStr[1]+" - "+dateStr[2]);
				}else{
					label.setText(dateStr[0]+" "+dateStr[1]+" - "+dateStr[2]+" "+dateStr[3]);
				}
			} else {
				ActivitiesClass Ac = new ActivitiesClass();
				Ac = (ActivitiesClass) objects.get(position);

				row = l.inflate(R.layout.activities_menu_header_below_details,
						parent, false);
				// To make add and delete favorite image to active and
				// non-active state
				ImageView add_schdule_image = (ImageView) row
						.findViewById(R.id.activity_menu_details_image);
				// Favorite state is read through db1 for each row drawn. A favorite gets the
				// filled icon at full opacity, and any other row the empty icon at alpha 63 of
				// 255.
				Cursor Check = db1.query("Activity_Favorite",
						new String[] { "Activity_Key" }, "Activity_Key = ? and Event_Key = ?",
						new String[] { Ac.getEAC_EventActivityKEY(), Eventkey }, null, null,
						null);
				if (Check.getCount() > 0) {
					add_schdule_image.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.favon));
					add_schdule_image.setAlpha(255);
				} else {
					add_schdule_image.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.favoff));
					add_schdule_image.setAlpha(63);
				}
				Check.close();
				TextView TxtEAC_ActivityName = (TextView) row
						.findViewById(R.id.txtEAC_ActivityName);
				
				LinearLayout ll_note_favorite = (LinearLayout) row
						.findViewById(R.id.ll_note_favorite);
				
				// The stripe colour is the multitrack drawable, else #2692D0 for an empty or
				// "null" code, else "#" plus the code. The code must therefore be hex digits that
				// Color.parseColor accepts.
				if (Ac.isMultitrack())
					ll_note_favorite.setBackgroundResource(R.drawable.multiple_track_in_list);
				else if (Ac.getColorCode().equals("")
						|| (Ac.getColorCode().equals("null"))
						|| (Ac.getColorCode() == null))
					ll_note_favorite.setBackgroundColor(Color
							.parseColor("#2692D0"));
				else 
					ll_note_favorite.setBackgroundColor(Color
							.parseColor("#" + Ac.getColorCode()));
				
				
				TxtEAC_ActivityName.setTypeface(TypeFaceTextviewBold);
				TextView TxtPresentersEPR_FirstName = (TextView) row
						.findViewById(R.id.txtEPR_FirstName);

				TxtPresentersEPR_FirstName.setTypeface(TypeFaceTextviewRegular);

				TextView TxtLocationELR_Name = (TextView) row
						.findViewById(R.id.txtLocationELR_Name);

				TxtLocationELR_Name.setTypeface(TypeFaceTextviewRegular);

				TextView ActivityKey = (TextView) row
						.findViewById(R.id.Activity_Key);

				ImageView ImgActivityImage = (ImageView) row
						.findViewById(R.id.activity_image);

				TxtEAC_ActivityName.setText(Ac.getEAC_ActivityName());
				// Presenter and location lines are hidden when empty or the literal "null". This
				// feeds the height adjustments further down.
				if (!Ac.getPresenterlistString().equals("")
						&& !Ac.getPresenterlistString().equals("null")) {
					TxtPresentersEPR_FirstName.setVisibility(View.VISIBLE);
					TxtPresentersEPR_FirstName.setText(Ac
							.getPresenterlistString());
				} else {
					TxtPresentersEPR_FirstName.setVisibility(View.GONE);
					TxtPresentersEPR_FirstName.setText("");
				}

				if (!Ac.getELR_Name().equals("")
						&& !Ac.getELR_Name().equals("null")) {
					TxtLocationELR_Name.setVisibility(View.VISIBLE);
					TxtLocationELR_Name.setText(Ac.getELR_Name());
				} else {
					TxtLocationELR_Name.setVisibility(View.GONE);
					TxtLocationELR_Name.setText("");
				}

				LinearLayout activityimageLayout = (LinearLayout) row
						.findViewById(R.id.activityimageLayout);

				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				try {
					// Images are used only when the settings flag is the text "true". The activity
					// thumbnail is loaded from app storage after NetworkCheck rewrites its
					// backslashes. Without a thumbnail, the placeholder appears only if the
					// default-image flag is "true". Any exception shows the placeholder.
					if (Ac.getSAC_DisplayListImageFlag().equals("true")) {

						if (!Ac.getEAC_Imagepath().equals("")
								&& !Ac.getEAC_Imagepath().equals("null")
								&& Ac.getEAC_Imagepath() != null) {

							File f = new File(context.getApplicationContext()
									.getFilesDir().toString(),
									"/"
											+ NetworkCheck.buildImagePathforSlash(
													"\\", Ac.getEAC_Imagepath()));
							Bitmap iconBitmap = BitmapFactory.decodeFile(f
									.getAbsolutePath());

							Bitmap resizeImage = NetworkCheck.getImageBitmap(
									iconBitmap, metrics);
							Drawable d = new BitmapDrawable(context
									.getResources(), resizeImage);

							activityimageLayout.setVisibility(View.VISIBLE);
							ImgActivityImage.setBackgroundDrawable(d);
						} else if (Ac.getSAC_DisplayListDefaultImage()
								.equals("true")) {
							activityimageLayout.setVisibility(View.VISIBLE);
							Bitmap bitmap = ((BitmapDrawable) getApplicationContext()
									.getResources().getDrawable(
											R.drawable.noimageavailable))
									.getBitmap();
							if (bitmap != null) {

								Bitmap resizeImage = NetworkCheck.getImageBitmap(
										bitmap, metrics);
								ImgActivityImage.setImageBitmap(resizeImage);
							}
						}
					}
				} catch (Exception e) {

					activityimageLayout.setVisibility(View.VISIBLE);
					Bitmap bitmap = ((BitmapDrawable) getApplicationContext()
							.getResources().getDrawable(
									R.drawable.noimageavailable)).getBitmap();
					if (bitmap != null) {

						Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap,
								metrics);
						ImgActivityImage.setImageBitmap(resizeImage);
					}

				}
				// With both secondary lines hidden, the name gets a 50 px minimum height and
				// vertical centering. With only the location shown, the details layout gets them
				// instead.
				if (TxtPresentersEPR_FirstName.getVisibility() == View.GONE
						&& TxtLocationELR_Name.getVisibility() == View.GONE) {
					TxtEAC_ActivityName.setMinimumHeight(50);
					TxtEAC_ActivityName.setGravity(Gravity.CENTER_VERTICAL);
					TxtEAC_ActivityName.setPadding(5, 0, 9, 0);

				} else if (TxtPresentersEPR_FirstName.getVisibility() == View.GONE
						&& TxtLocationELR_Name.getVisibility() == View.VISIBLE) {

					RelativeLayout activity_details_layout = (RelativeLayout) row
							.findViewById(R.id.activity_details_layout);
					activity_details_layout.setMinimumHeight(50);
					activity_details_layout.setGravity(Gravity.CENTER_VERTICAL);
					activity_details_layout.setPadding(5, 0, 9, 0);
				}

				// Fills the hidden key text that the item click listener reads.
				ActivityKey.setText(Ac.getEAC_EventActivityKEY());
				ImageView noteTrack_Fav = (ImageView) row
						.findViewById(R.id.noteTrack);
				// The note icon stays dimmed unless the event's notes file holds a non-blank Note
				// for this activity and event. The file is read again for each row.
				noteTrack_Fav.setAlpha(63);
				
				String path = getFilesDir().toString()+"/"+Eventkey;
				
				File file=new File(path,ApplicationClass.ActivityNotesFileName+".json");
				
				if (file.exists()) {
					StringBuilder Str = NetworkCheck.getStringFromJsonFile(context,
							Eventkey, ApplicationClass.ActivityNotesFileName);
					
					try {
						JSONObject jsonObj = new JSONObject(Str.toString());
						JSONArray jsonNotesArray = jsonObj.getJSONArray("Notes");

						for (int i = 0; i < jsonNotesArray.length(); i++) {
							JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
							// The first matching note decides the icon's opacity, and the search
							// stops there.
							if (NoteObj.getString("profileKey").equals(
									Ac.getEAC_EventActivityKEY())
									&& NoteObj.getString("eventKey").equals(
											Eventkey)) {
								if (NoteObj.getString("Note").trim().length() > 0) {
									noteTrack_Fav.setAlpha(255);
								} else {
									noteTrack_Fav.setAlpha(63);
								}
								
								break;
							}
						}
						
					} catch (Exception o) {
						Log.i("", o.getMessage());
			
					}
				
				}else{
					noteTrack_Fav.setAlpha(63);
				}
				

			}
			return row;
		}
	}
}
