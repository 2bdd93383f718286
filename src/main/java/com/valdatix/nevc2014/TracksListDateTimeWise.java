/*
 * Shows one track's header details (name, code, description, summary, more detail and note) above
 * a list of that track's activities, grouped by date, with one date shown at a time and left/right
 * arrows to move between dates. onCreate reads the intent extras and fills a header view that is
 * added to the ListView. It then calls PrepareSessionData1, which loads the event's activities
 * JSON, keeps the activities for the track, and builds one mixed list per date: a time-slot String
 * followed by the activities in that slot. Each date gets a SessionCustomAdapter. AdapterList,
 * ArrayListOfActivityDataList and TabName are filled together, so one index picks a date's
 * adapter, raw list and label, and setUpListViewAndTab installs the entry at selectedTabPosition.
 * onPause and onResume save and restore the scroll position, and onDestroy closes the database
 * opened in onCreate.
 */
package com.valdatix.nevc2014;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class TracksListDateTimeWise extends MeetingCaddieBaseActivity {
	/**
	 * Index of the date being shown, into TabName, AdapterList and ArrayListOfActivityDataList;
	 * starts at 0 and is changed only by the arrow click listeners.
	 */
	private int selectedTabPosition = 0;
	private String MenuName = null;
	private String Eventkey = null;
	private String EventTracksKey = null;
	/**
	 * Length of the current search text, set on each text change and used as the prefix length for
	 * matching.
	 */
	int textlength = 0;
	/**
	 * Filter results for the current search; cleared on every text change, then copied before
	 * being handed to an adapter.
	 */
	private ArrayList<Object> arr_sort = new ArrayList<Object>();
	/**
	 * Unfiltered per-date lists in the same order as AdapterList; the search filter reads the
	 * entry for selectedTabPosition.
	 */
	private ArrayList<ArrayList<Object>> ArrayListOfActivityDataList = new ArrayList<ArrayList<Object>>();
	private ImageButton leftArrowImageView;
	private ImageButton rightArrowImageView;
	private Typeface TypeFaceTextviewRegular = null;
	private Typeface TypeFaceTextviewBold = null;
	/**
	 * Formatted date labels, one per date key, in the order PrepareSessionData1 returns them.
	 */
	final ArrayList<String> TabName = new ArrayList<String>();
	/**
	 * Sponsor image file names and their keys, taken from the application object by animation();
	 * ImagePos indexes both lists.
	 */
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Index of the sponsor image on the banner right now, so a banner click opens that sponsor's
	 * key.
	 */
	private int ImagePos = 0;
	/**
	 * Database helper and connection opened in onCreate, used by the favorite listener and closed
	 * in onDestroy.
	 */
	EventDataBaseConnect edbc1 = null;
	SQLiteDatabase db1 = null;
	/**
	 * One adapter per date, never replaced by filtering; switching dates reinstalls the full list
	 * from here.
	 */
	ArrayList<SessionCustomAdapter> AdapterList = new ArrayList<TracksListDateTimeWise.SessionCustomAdapter>();
	boolean first = false;
	/**
	 * Expand state for the header info panel: true means the next click on the note header shows
	 * the panel.
	 */
	boolean flagNote = true;
	int SavePosiotion = 0;
	ListView TracksListView = null;
	private String DisplayActivityListFlag = null;
	/**
	 * Header inflated in onCreate; setUpListViewAndTab finds the date label, search box and note
	 * header inside it.
	 */
	View myHeaderView = null;
	/**
	 * First visible list position, saved in onPause and restored in onResume.
	 */
	int SavePosition = 0;
	
	public void backToMenuScreen(View v) {
		// A margin of 40 dp converted to pixels for the current screen density, e.g. 80 px at
		// density 2.0, sets the width passed to SlideoutActivity.prepare before the menu activity
		// starts.
		int SlideMenu_MarginRight = 40;
		int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, SlideMenu_MarginRight,
				getResources().getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, width);
		startActivity(new Intent(this, ContextMenuActivity.class));
		// Passing 0, 0 suppresses the default window animation for the menu launch.
		overridePendingTransition(0, 0);
	}

	public void backToBackScreen(View v) {
		// Shows the pressed back image before the activity finishes.
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}

	public void clearSearchBox(View v) {
		EditText et = (EditText) findViewById(R.id.searchbox);
		et.setText("");
		// The keyboard is hidden using the decor view's window token, so it closes whichever field
		// had focus.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Builds the screen in a fixed order: database and fonts, then the header view from the
	 * extras, then either the per-date activity list or a collapsed header, and last the banner.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trackslistdatetimewise);
		edbc1 = new EventDataBaseConnect(TracksListDateTimeWise.this);
		db1 = edbc1.open();
		TypeFaceTextviewRegular = CustomFont
				.getTypeFaceForTextviewRegular(TracksListDateTimeWise.this);
		TypeFaceTextviewBold = CustomFont
				.getTypeFaceForTextviewBold(TracksListDateTimeWise.this);

		// The launching intent must carry extras; every label and text below is read from them,
		// and each section appears only when its text passes NetworkCheck.nullCheck.
		Bundle extras = getIntent().getExtras();
		MenuName = extras.getString("TITLE");
		DisplayActivityListFlag = extras.getString("DisplayActivityListFlag");
		final ListView lv = (ListView) findViewById(R.id.tracksListView);
		// Inflated with the list as parent but not attached, so it gets list layout params; as a
		// header view it sits at position 0 and scrolls with the rows.
		myHeaderView = getLayoutInflater().inflate(
				R.layout.track, lv, false);
		
		lv.addHeaderView(myHeaderView);
		TextView txtNoteHeader = (TextView) myHeaderView
				.findViewById(R.id.txtNoteHeader);
		txtNoteHeader.setText(MenuName);
		txtNoteHeader.setTypeface(TypeFaceTextviewRegular);

		// The track key picks which activities PrepareSessionData1 keeps; the value "allKey" keeps
		// every activity of the event.
		EventTracksKey = extras.getString("ETKEY");
		Eventkey = extras.getString("EKEY");

		TracksListView = (ListView) findViewById(R.id.tracksListView);

		String ETR_Name = extras.getString("NAME");
		String ETR_Code = extras.getString("CODE");
		String ETR_DescriptionLabel = extras.getString("ACTIVITY_DES_HEADING");
		String ETR_DescriptionStr = extras.getString("DESCRIPTION");
		String ETR_SummeryLabel = extras.getString("ACTIVITY_SUMMERY_HEADING");
		String ETR_SummeryText = extras.getString("SUMMERY");
		String ETR_DetailInfoLabel = extras
				.getString("ACTIVITY_DETAILINFO_HEADING");
		String ETR_DetailInfoText = extras.getString("DETAILINFO");
		String SPR_NoteHeading = extras.getString("NOTEHEADING");
		String ETR_Note = extras.getString("NOTE");
		String SPR_ActivityHeading = extras.getString("ACTIVITY_HEADING");
		String TitleStr = extras.getString("TITLE");
		TextView Title = (TextView) findViewById(R.id.Title);
		Title.setTypeface(TypeFaceTextviewBold);
		Title.setText(TitleStr);

		TextView txtName = (TextView) myHeaderView
				.findViewById(R.id.txtETR_Name);
		txtName.setTypeface(TypeFaceTextviewBold);
		TextView txtCode = (TextView) myHeaderView.findViewById(R.id.txtCode);
		txtCode.setTypeface(TypeFaceTextviewRegular);
		TextView txtTitle2 = (TextView) myHeaderView
				.findViewById(R.id.txtTitle2);
		txtTitle2.setTypeface(TypeFaceTextviewBold);
		// Name and code are made visible only when present; otherwise their visibility is left as
		// the layout defines it.
		if (NetworkCheck.nullCheck(ETR_Name)) {
			txtName.setVisibility(View.VISIBLE);
			txtName.setText(ETR_Name);
		}
		if (NetworkCheck.nullCheck(ETR_Code)) {
			txtCode.setVisibility(View.VISIBLE);
			txtCode.setText(ETR_Code);
		}

		LinearLayout DescriptionLayout = (LinearLayout) myHeaderView
				.findViewById(R.id.ll_Description);
		TextView DescriptionHeaderText = (TextView) myHeaderView
				.findViewById(R.id.Description_Header);
		DescriptionHeaderText.setTypeface(TypeFaceTextviewBold);
		TextView DescriptionText = (TextView) myHeaderView
				.findViewById(R.id.Description_text);
		DescriptionText.setTypeface(TypeFaceTextviewRegular);
		// The section layout opens only when the body text exists; its heading is shown only when
		// the heading is also present.
		if (NetworkCheck.nullCheck(ETR_DescriptionStr)) {
			DescriptionLayout.setVisibility(View.VISIBLE);
			if (NetworkCheck.nullCheck(ETR_DescriptionLabel)) {
				DescriptionHeaderText.setVisibility(View.VISIBLE);
				DescriptionHeaderText.setText(ETR_DescriptionLabel);
			}
			DescriptionText.setVisibility(View.VISIBLE);
			DescriptionText.setText(ETR_DescriptionStr);

		}

		LinearLayout SummeryLayout = (LinearLayout) myHeaderView
				.findViewById(R.id.ll_Summary);
		TextView SummeryHeaderText = (TextView) myHeaderView
				.findViewById(R.id.summary_Header);
		WebView SummeryText = (WebView) myHeaderView
				.findViewById(R.id.Summary_text);
		if (NetworkCheck.nullCheck(ETR_SummeryText)) {
			SummeryLayout.setVisibility(View.VISIBLE);
			if (NetworkCheck.nullCheck(ETR_SummeryLabel)) {
				SummeryHeaderText.setVisibility(View.VISIBLE);
				SummeryHeaderText.setText(ETR_SummeryLabel);
			}
			SummeryText.setVisibility(View.VISIBLE);

			// The summary is HTML, wrapped by the CustomFont helper and loaded with an empty base
			// URL; the history URL is the literal string "null".
			SummeryText
					.loadDataWithBaseURL("", CustomFont
							.getTypeFaceForWebviewRegular(ETR_SummeryText),
							"text/html", "UTF-8", "null");
		}

		LinearLayout DetailInfoLayout = (LinearLayout) myHeaderView
				.findViewById(R.id.ll_Detail_Info);
		TextView DetailInfoHeaderText = (TextView) myHeaderView
				.findViewById(R.id.Detail_Info_Header);
		WebView DetailInfoText = (WebView) myHeaderView
				.findViewById(R.id.Detail_Info_text);
		if (NetworkCheck.nullCheck(ETR_DetailInfoText)) {
			DetailInfoLayout.setVisibility(View.VISIBLE);
			if (NetworkCheck.nullCheck(ETR_DetailInfoLabel)) {
				DetailInfoHeaderText.setVisibility(View.VISIBLE);
				DetailInfoHeaderText.setText(ETR_DetailInfoLabel);
			}
			DetailInfoText.setVisibility(View.VISIBLE);
			DetailInfoText
					.loadDataWithBaseURL("", CustomFont
							.getTypeFaceForWebviewRegular(ETR_DetailInfoText),
							"text/html", "UTF-8", "null");
		}

		LinearLayout NotesLayout = (LinearLayout) myHeaderView
				.findViewById(R.id.ll_Notes);
		TextView NotesHeaderText = (TextView) myHeaderView
				.findViewById(R.id.Notes_Header);
		WebView NotesText = (WebView) myHeaderView.findViewById(R.id.Notes_text);
		if (NetworkCheck.nullCheck(ETR_Note)) {
			NotesLayout.setVisibility(View.VISIBLE);
			if (NetworkCheck.nullCheck(SPR_NoteHeading)) {
				NotesHeaderText.setVisibility(View.VISIBLE);
				NotesHeaderText.setText(SPR_NoteHeading);
			}
			NotesText.setVisibility(View.VISIBLE);
			NotesText.loadDataWithBaseURL("", CustomFont
					.getTypeFaceForWebviewRegular(ETR_Note), "text/html", "UTF-8",
					"null");
		}

		RelativeLayout gallery_relative_layout = (RelativeLayout) myHeaderView
				.findViewById(R.id.gallery_relative_layout);
		final TextView spacer = (TextView) myHeaderView.findViewById(R.id.spacer);
		final RelativeLayout rlNoteHeader = (RelativeLayout) myHeaderView
				.findViewById(R.id.rlNoteHeader);
		final RelativeLayout rl_of_doc_header_pro = (RelativeLayout) myHeaderView
				.findViewById(R.id.rl_of_doc_header_pro);
		// The activity list is shown unless the flag is explicitly "false"
		if (!NetworkCheck.nullCheck(DisplayActivityListFlag)
				|| !DisplayActivityListFlag.equals("false")) {
			// The activity heading row appears only when a heading was passed, even though the
			// list below is still built.
			if (NetworkCheck.nullCheck(SPR_ActivityHeading)) {
				rl_of_doc_header_pro.setVisibility(View.VISIBLE);
				txtTitle2.setVisibility(View.VISIBLE);
				txtTitle2.setText(SPR_ActivityHeading);
			}
			// The returned map is a LinkedHashMap filled in sorted date order, so iterating its
			// keys keeps AdapterList, ArrayListOfActivityDataList and TabName in that order and
			// aligned by index.
			HashMap<String, ArrayList<Object>> AdapterHash = PrepareSessionData1(EventTracksKey);
			for (String hashkey : AdapterHash.keySet()) {
				SessionCustomAdapter adp = new SessionCustomAdapter(
						TracksListDateTimeWise.this,
						AdapterHash.get(hashkey));
				AdapterList.add(adp);
				ArrayListOfActivityDataList.add(AdapterHash.get(hashkey));

				String Sdate;
				// Keys containing "-" are passed to the date formatter with "-" as separator, all
				// others with "+"; the result follows the pattern "EEEE, MMMM  dd" (day name,
				// month name, two spaces, day of month).
				if (hashkey.contains("-")) {
					Sdate = NetworkCheck.getDateStringInStringFormat("-",
							hashkey, "EEEE, MMMM  dd");
				} else {
					Sdate = NetworkCheck.getDateStringInStringFormat("+",
							hashkey, "EEEE, MMMM  dd");
				}
				TabName.add(Sdate);

			}

			leftArrowImageView = (ImageButton) myHeaderView
					.findViewById(R.id.left_arrow);
			rightArrowImageView = (ImageButton) myHeaderView
					.findViewById(R.id.right_arrow);
			// Viewing starts on the first date, so the left arrow begins hidden; with a single
			// date both arrows are hidden, and with none the whole arrow area is hidden below.
			if (TabName.size() > 1) {
				leftArrowImageView.setVisibility(View.INVISIBLE);
			} else if (TabName.size() == 1) {
				leftArrowImageView.setVisibility(View.INVISIBLE);
				rightArrowImageView.setVisibility(View.INVISIBLE);
			}

			// setUpListViewAndTab indexes TabName and AdapterList, so it runs only when at least
			// one date exists.
			if (TabName.size() >= 1) {
				setUpListViewAndTab(selectedTabPosition, 0);
			}

			// With no dates the list is hidden and the header view is placed in the no-tracks
			// layout, so the track details still show without any activity rows.
			if (TabName.size() == 0) {
				LinearLayout whenNoTracks = (LinearLayout) findViewById(R.id.whenNoTracks);
				gallery_relative_layout.setVisibility(View.GONE);
				whenNoTracks.setVisibility(View.VISIBLE);
				TracksListView.setVisibility(View.GONE);
				rl_of_doc_header_pro.setVisibility(View.GONE);
				whenNoTracks.addView(myHeaderView);
				txtTitle2.setVisibility(View.GONE);
			}

			leftArrowImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final ListView presentListView = (ListView) findViewById(R.id.tracksListView);
					// Position 1 is the first row after the header, so each date switch starts at
					// the top of its activities.
					presentListView.setSelectionFromTop(1, 0);
					if (selectedTabPosition >= 0) {
						// Position 0 is the floor; a click there only refreshes the arrows and the
						// list.
						if (selectedTabPosition != 0) {
							selectedTabPosition--;
						}
						if (selectedTabPosition == 0) {
							leftArrowImageView
									.setVisibility(View.INVISIBLE);
						} else {
							leftArrowImageView.setVisibility(View.VISIBLE);
						}
						if (selectedTabPosition == TabName.size() - 1) {
							rightArrowImageView
									.setVisibility(View.INVISIBLE);
						} else {
							rightArrowImageView.setVisibility(View.VISIBLE);
						}
						setUpListViewAndTab(selectedTabPosition, 0);
					}
				}
			});
			// Moves forward only while a later date exists; e.g. with 3 dates, going from 1 to 2
			// shows the left arrow and hides the right one.
			rightArrowImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (selectedTabPosition < TabName.size() - 1) {
						selectedTabPosition++;
						if (selectedTabPosition == 0) {
							leftArrowImageView
									.setVisibility(View.INVISIBLE);
						} else {
							leftArrowImageView.setVisibility(View.VISIBLE);
						}
						if (selectedTabPosition == TabName.size() - 1) {
							rightArrowImageView
									.setVisibility(View.INVISIBLE);
						} else {
							rightArrowImageView.setVisibility(View.VISIBLE);
						}
						setUpListViewAndTab(selectedTabPosition, 0);
					}
				}
			});
		} else {
			// When the flag is "false" the date arrows, activity heading, note header and spacer
			// are hidden, and the list is made invisible but keeps its space.
			txtTitle2.setVisibility(View.GONE);
			rl_of_doc_header_pro.setVisibility(View.GONE);
			gallery_relative_layout.setVisibility(View.GONE);
			lv.setVisibility(View.INVISIBLE);
			spacer.setVisibility(View.GONE);
			rlNoteHeader.setVisibility(View.GONE);
		}

		/*************** Banner *********************/
		try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(TracksListDateTimeWise.this, bannerImageView);
		} catch (Exception e) {
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner is cancelled before the database closes; a null check guards the close.
		cancelBanner();
		if (db1 != null) {
			db1.close();
		}
	}

	/**
	 * Puts the date at the selectedTabPosition field on screen: label, adapter, reset search,
	 * click, scroll and search listeners, and the note toggle. The first parameter is not read; a
	 * nonzero second parameter scrolls smoothly to that position at the end.
	 */
	private void setUpListViewAndTab(int selectedTabPosition2,
			int ScrollpostitionForCurrentdate) {
		TextView activities_tabname = (TextView) myHeaderView
				.findViewById(R.id.activity_tabname);
		activities_tabname.setText(TabName.get(selectedTabPosition));
		// Replacing the adapter keeps the header view, since headers belong to the ListView and
		// not to the adapter.
		TracksListView.setAdapter(AdapterList.get(selectedTabPosition));

		final LinearLayout searchLinear = (LinearLayout) myHeaderView
				.findViewById(R.id.SearchEditTextLinearlayouttracks);
		// Each date switch hides and empties the search bar, so a filter from the previous date
		// does not carry over.
		searchLinear.setVisibility(View.GONE);

		final EditText Search = (EditText) myHeaderView
				.findViewById(R.id.searchbox);
		Search.setText("");

		final ListView presentListView = TracksListView;
		presentListView.setSelectionFromTop(1, 0);
		// String time rows are disabled by the adapter, so clicks come from activity rows, whose
		// hidden Activity_Key text goes to ActivityInfo with the event key; a view without that
		// TextView, such as the header, gives a null A_Key and the resulting exception is
		// swallowed.
		TracksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					view.setPressed(true);
					TextView A_Key = (TextView) view
							.findViewById(R.id.Activity_Key);
					Intent i = new Intent(TracksListDateTimeWise.this,
							ActivityInfo.class);
					i.putExtra("ActivityKey", A_Key.getText().toString());
					i.putExtra("EventKey", Eventkey);
					startActivity(i);
				} catch (Exception e) {
				}
			}
		});
		
		TracksListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Any change in scroll state hides the search bar again.
				searchLinear.setVisibility(View.GONE);
				EditText et = (EditText) myHeaderView.findViewById(R.id.searchbox);
				et.setCursorVisible(true);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visableItemCount, int totalItems) {
			}
		});

		final ImageButton ClearButtion = (ImageButton) myHeaderView
				.findViewById(R.id.clearButtion);
		Search.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (Search.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (Search.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (Search.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);

				}
				ClearButtion.setVisibility(View.VISIBLE);
				// Filters the current date's raw list by a case-insensitive prefix: time strings
				// are matched as they are, activities through their toString(). E.g. typing "9:3"
				// keeps the slot "9:30 AM 10:30 AM"; entries shorter than the typed text are
				// skipped so subSequence stays in range.
				textlength = s.length();
				arr_sort.clear();
				String SearchString = null;
				for (int j = 0; j < ArrayListOfActivityDataList.get(selectedTabPosition).size(); j++) {
					if (ArrayListOfActivityDataList.get(selectedTabPosition)
							.get(j) instanceof String) {
						SearchString = (String) ArrayListOfActivityDataList
								.get(selectedTabPosition).get(j);
					} else {
						ActivitiesClass Ac = (ActivitiesClass) ArrayListOfActivityDataList
								.get(selectedTabPosition).get(j);
						SearchString = Ac.toString();
					}
					if (textlength <= SearchString.length()) {
						if (s.toString().equalsIgnoreCase(
								(String) SearchString
										.subSequence(0, textlength))) {
							arr_sort.add(ArrayListOfActivityDataList.get(
									selectedTabPosition).get(j));
						}
					}
				}
				// Two separate copies are passed because update() clears the adapter's own backing
				// list before re-adding; with the same list, the items would be emptied before
				// they were added. The filtered adapter replaces only the list's adapter, and
				// AdapterList keeps the full one.
				AdapterHelper update = new AdapterHelper();
				update.update(new SessionCustomAdapter(
						TracksListDateTimeWise.this, new ArrayList<Object>(arr_sort)), new ArrayList<Object>(
						arr_sort), TracksListView);
			}
		});

		// Callers pass 0 here, so the list stays at the first-row position set above unless a
		// nonzero target is given.
		if (ScrollpostitionForCurrentdate != 0) {
			presentListView.smoothScrollToPositionFromTop(ScrollpostitionForCurrentdate, 2);
		}

		
		/*********** Note *******************************************************/
		final LinearLayout llTopInfo = (LinearLayout) myHeaderView.findViewById(R.id.llTopInfo);
		final ImageView imgPlusMinusNoteHeader = (ImageView) myHeaderView.findViewById(R.id.imgPlusMinusNoteHeader);
		final RelativeLayout rlNoteHeader = (RelativeLayout) myHeaderView.findViewById(R.id.rlNoteHeader);
		// Each date switch shows the info panel with the down icon, but flagNote is left as it
		// was, so what the next header click does depends on earlier clicks.
		llTopInfo.setVisibility(View.VISIBLE);
		imgPlusMinusNoteHeader.setImageDrawable(getResources().getDrawable(
				R.drawable.down));
		rlNoteHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flagNote) {
					llTopInfo.setVisibility(View.VISIBLE);
					flagNote = false;
					imgPlusMinusNoteHeader.setImageDrawable(getResources()
							.getDrawable(R.drawable.up));
				} else {
					flagNote = true;
					llTopInfo.setVisibility(View.GONE);
					imgPlusMinusNoteHeader.setImageDrawable(getResources()
							.getDrawable(R.drawable.down));
				}
			}
		});
	
	}

	/*********** Animation ************************************************************/
	private void animation() {
		// Sponsor banner rotation: with no sponsor images and the application's banner flag set, a
		// bundled image is shown, scaled to the display width. Otherwise the sponsor images are
		// cycled on the banner, and either way the banner is clickable only when the profile flag
		// is set.
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		itemsArray = ((ApplicationClass) getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication())
				.getSponsersKeyPathList();

		boolean ProfileImageFlag = (((ApplicationClass) getApplication())
				.isSSP_DisplayProfilePageOnBanner());
		final ImageView bannerImageView = (ImageView) TracksListDateTimeWise.this
				.findViewById(R.id.itemtext);
		// Both sponsor lists must be empty and the application flag on for the bundled image; any
		// other case goes to the rotating branch.
		if (itemsArray.size() == 0 && itemsArrayKey.size() == 0
				&& (((ApplicationClass) getApplication()).isValdatixFlagBanner())) {
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.poweredbyavodigy);

			/****************** Change Banner Width ******************/
			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Scaling failures are ignored, and the bundled image is then set at its own size.
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);
			} catch (Exception e) {
			}

			bannerImageView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.poweredbyavodigy));
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				// With the profile flag, a tap opens AboutUs with the event key; CLEAR_TOP with
				// SINGLE_TOP reuses an existing AboutUs instance.
				bannerImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(TracksListDateTimeWise.this,
								AboutUs.class);
						i.putExtra("ekey", Eventkey);
						i.putExtra("Name", "Acme Events");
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
						// Clicks act only while sponsor images exist, and ImagePos selects the key
						// of the image on screen.
						if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
							Intent i = new Intent(TracksListDateTimeWise.this,
									SponsersInfo.class);
							i.putExtra("ekey", Eventkey);
							i.putExtra("MyfavoriteTitle",
									((ApplicationClass) getApplication())
											.getMyFavoriteTitle());
							i.putExtra("sponsers_key",
									itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);
						}
					}
				});
			} else {
				bannerImageView.setClickable(false);
			}

			// The first run happens on a new thread; each later run is posted through handler,
			// which is bound to the looper of the thread that called animation(), every 1550 ms.
			final Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				int i = 0;

				@Override
				public void run() {
					ImageView bannerImageView = (ImageView) TracksListDateTimeWise.this
							.findViewById(R.id.itemtext);
					if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
						// Sponsor images are files in the app's files directory, named by
						// itemsArray entries.
						File f = new File(getApplicationContext().getFilesDir()
								.toString(), itemsArray.get(i));
						ImagePos = i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f
								.getAbsolutePath());
						DisplayMetrics metrics = new DisplayMetrics();
						try {
							DisplayMetrics dm = new DisplayMetrics();
							setTopBanner11(dm, bannerImageView, iconBitmap);
						} catch (Exception e1) {
						}

						// The index wraps to 0 after the last image; e.g. with 3 images the order
						// is 0, 1, 2, 0, and so on.
						i++;
						if (i > itemsArray.size() - 1) {
							i = 0;
						}
						handler.postDelayed(this, 1550);
					} else {
						// With no sponsor images the banner is hidden and no further run is
						// posted, which ends the rotation.
						bannerImageView.setVisibility(View.GONE);
					}
				}
			};
			new Thread(runnable).start();
		}
	}

	/**
	 * Builds the date-to-rows map from the event's "Activities" JSON file, which needs a top-level
	 * "Activities" array and "Settings" object. It collects the matching activities and their
	 * distinct dates and "start=end=date" slots, sorts dates as strings and slots with sortTime,
	 * then lays out each date as slot header Strings each followed by the activities in that slot.
	 */
	private HashMap<String, ArrayList<Object>> PrepareSessionData1(String ETK) {
		ArrayList<ActivitiesClass> ObjectList = new ArrayList<ActivitiesClass>();
		StringBuilder ActivityJson = NetworkCheck.getStringFromJsonFile(
				TracksListDateTimeWise.this, Eventkey, "Activities");
		Set<String> SetOf_Date = new LinkedHashSet<String>();
		LinkedHashMap<String, ArrayList<Object>> HashForAdapter = new LinkedHashMap<String, ArrayList<Object>>();
		Set<String> SetOf_Date_time = new LinkedHashSet<String>();
		try {
			JSONObject ACTIVITYOBJECT = new JSONObject(
					String.valueOf(ActivityJson));
			JSONArray jsonActivitiesArray = ACTIVITYOBJECT
					.getJSONArray("Activities");
			JSONObject jsonActivitiesOBJSetting = ACTIVITYOBJECT
					.getJSONObject("Settings");
			for (int count = 0; count < jsonActivitiesArray.length(); count++) {
				JSONObject subobj = jsonActivitiesArray.getJSONObject(count);
				ActivitiesClass Ac = new ActivitiesClass();
				

				// "allKey" keeps every activity; any other key keeps only activities that list
				// that track.
				if (ETK.equals("allKey")) {
					
					Ac.setEAC_ActivityName(subobj
							.getString("EAC_ActivityName"));
					// A JSON location of the literal string "null" is stored as an empty string,
					// so the row hides the location.
					String ELR_Name = (subobj.getString("ELR_Name")
							.equals("null")) ? "" : subobj
							.getString("ELR_Name");
					Ac.setELR_Name(ELR_Name);
					Ac.setEAC_Date(subobj.getString("EAC_Date"));
					Ac.setEAC_EventActivityKEY(subobj
							.getString("EAC_EventActivityKEY"));
					Ac.setEAC_EndTime(subobj.getString("EAC_EndTime"));
					Ac.setEAC_StartTime(subobj.getString("EAC_StartTime"));
					Ac.setSAC_DisplayListImageFlag(jsonActivitiesOBJSetting
							.getString("SAC_DisplayListImage"));
					Ac.setSAC_DisplayListDefaultImage(jsonActivitiesOBJSetting
							.getString("SAC_DisplayListDefaultImage"));
					Ac.setEAC_Imagepath(subobj.getString("EAC_Thumbnail"));
					// Linked sets drop repeated dates and repeated start/end/date combinations
					// while keeping first-seen order; the combination uses "=" as separator so it
					// can be split later.
					SetOf_Date.add(subobj.getString("EAC_Date"));
					SetOf_Date_time.add(subobj.getString("EAC_StartTime") + "="
							+ subobj.getString("EAC_EndTime") + "="
							+ subobj.getString("EAC_Date"));
					Ac.setPresenterlistString(subobj.getString("EPR_FirstName"));

					ObjectList.add(Ac);
				} else {
					// An activity is kept when a TrackList entry has this TrackKEY; the scan of
					// the whole array only checks that the entry's ActivityKEY exists, the fields
					// are still copied from subobj, and break stops at the first match.
					if (NetworkCheck.nullCheckWithField(subobj, "TrackList")) {
						JSONArray TrackList = subobj.getJSONArray("TrackList");
						if (TrackList.length() > 0) {
							for (int i = 0; i < TrackList.length(); i++) {
								JSONObject TrackListObject = TrackList
										.getJSONObject(i);
								if (TrackListObject.getString("TrackKEY")
										.equals(ETK)) {
									String ActiKey = TrackListObject
											.getString("ActivityKEY");
									for (int j = 0; j < jsonActivitiesArray
											.length(); j++) {
										if (jsonActivitiesArray
												.getJSONObject(j)
												.getString("EAC_EventActivityKEY")
												.equals(ActiKey)) {
											
											Ac.setEAC_ActivityName(subobj
													.getString("EAC_ActivityName"));
											String ELR_Name = (subobj
													.getString("ELR_Name")
													.equals("null")) ? "" : subobj
													.getString("ELR_Name");
											Ac.setELR_Name(ELR_Name);
											Ac.setEAC_Date(subobj
													.getString("EAC_Date"));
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
											SetOf_Date.add(subobj
													.getString("EAC_Date"));
											SetOf_Date_time.add(subobj
													.getString("EAC_StartTime")
													+ "="
													+ subobj.getString("EAC_EndTime")
													+ "="
													+ subobj.getString("EAC_Date"));
											Ac.setPresenterlistString(subobj
													.getString("EPR_FirstName"));

											ObjectList.add(Ac);
											break;
										}
									}
								}
							}
						}
					}
				}
			}

			LinkedHashMap<String, ArrayList<String>> Hash_dates_Times = new LinkedHashMap<String, ArrayList<String>>();
			ArrayList<String> SetOf_Date_time_List = new ArrayList<String>(
					SetOf_Date_time);
			// TreeSet orders dates by string comparison, so dates appear in calendar order only if
			// their string form sorts that way.
			TreeSet<String> sortedSet = new TreeSet<String>(SetOf_Date);
			for (Iterator<String> itr = sortedSet.iterator(); itr.hasNext();) {
				ArrayList<String> Times = new ArrayList<String>();
				String value = itr.next();
				for (int k = 0; k < SetOf_Date_time_List.size(); k++) {
					// Slots are assigned to a date when the combined string contains it; e.g.
					// "9:30 AM=10:30 AM=D" splits into "9:30 AM 10:30 AM" under date D.
					if (SetOf_Date_time_List.get(k).contains(value.toString())) {

						String[] str = SetOf_Date_time_List.get(k)
								.split("=");
						Times.add(str[0] + " " + str[1]);
					}
					
				}
				Times = sortTime(Times);
				Hash_dates_Times.put(value, Times);
			}
			// Flattens each date into one list: a slot string, then every activity whose "start
			// end" equals it on that date. E.g. slots ["9:00 AM 10:00 AM"] with two matching
			// activities give [slot, Ac1, Ac2].
			for (String hashkey : Hash_dates_Times.keySet()) {
				ArrayList<Object> AddTempObject = new ArrayList<Object>();
				ArrayList<Object> TempObject = new ArrayList<Object>() ;
				ArrayList<String> TempList = Hash_dates_Times.get(hashkey);
				int cc = 0;
				while (cc < TempList.size()) {
					String Times = TempList.get(cc);
					TempObject.add(Times);
					for (int count = 0; count < ObjectList.size(); count++) {
						ActivitiesClass Ac = ObjectList.get(count);
						String Start_End_Time = Ac.getEAC_StartTime() + " "
								+ Ac.getEAC_EndTime();
						if (Start_End_Time.equals(Times)
								&& Ac.getEAC_Date().equals(hashkey)) {
							TempObject.add(Ac);
						}
					}
					cc++;
				}
				HashForAdapter.put(hashkey, TempObject);
			}
		} catch (JSONException e) {
			// A JSONException in the activity loop skips all grouping, so the map comes back empty
			// and onCreate shows the no-tracks layout.
			e.printStackTrace();
		}
		return HashForAdapter;
	}

	/**
	 * SDK 7 and below use the old calendar authority, SDK 8 to 13 use com.android.calendar, and
	 * from SDK 14 null is returned, since CalendarContract is used there.
	 */
	public String returnCalenderUri() {
		String Uris = null;
		if (Build.VERSION.SDK_INT <= 7) {
			Uris = "content://calendar/calendars";
		} else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
			Uris = "content://com.android.calendar/calendars";
		}
		return Uris;

	}

	/**
	 * Same version split as returnCalenderUri but for events; the favorite listener calls it only
	 * below SDK 14.
	 */
	public String returnCalenderEventUri() {
		String UriEvent = null;
		if (Build.VERSION.SDK_INT <= 7) {
			UriEvent = "content://calendar/events";
		} else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
			UriEvent = "content://com.android.calendar/events";
		}

		return UriEvent;
	}

	/**
	 * Returns true when value is not yet in selectedVal; e.g. 570 against [570, 600] gives false.
	 */
	public boolean avoidRepeat(int value, ArrayList<Integer> selectedVal) {
		boolean result = true;
		for (int k = 0; k < selectedVal.size(); k++) {
			if (value == selectedVal.get(k)) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Orders slot strings of the form "h:mm AM h:mm PM" by start time. Slots that share a start
	 * time are emitted together as one group, ordered inside by toTime. An entry with no second
	 * token has no AM/PM, so its hours are taken as they stand. A first token that is not "h:mm"
	 * (no start time) counts as 0:00.
	 */
	public ArrayList<String> sortTime(ArrayList<String> list) {

		ArrayList<ListValue> list2 = new ArrayList<ListValue>();
		for (int i = 0; i < list.size(); i++) {
			int timeFrom;
			int timeTo;

			// Parse failures leave an hour or minute at 0, so a malformed start token counts as
			// midnight.
			int th1 = 0, tm1 = 0;
			try { th1 = Integer
					.parseInt(list.get(i).split(" ")[0].split(":")[0]); } catch (Exception e) { }
			System.out.println("th1.............." + th1);
			try { tm1 = Integer
					.parseInt(list.get(i).split(" ")[0].split(":")[1]); } catch (Exception e) { }
			System.out.println("tm1.............." + tm1);
			String ampm1;
			try { ampm1 = list.get(i).split(" ")[1]; } catch (Exception e) { ampm1 = ""; }
			System.out.println("ampm1.............." + ampm1);
			// A "pm" in the second token adds 12 hours except at 12 PM. "9:30 PM" gives (9 + 12) *
			// 60 + 30 = 1290 minutes, and "9:30 AM" gives 570.
			if (ampm1.toLowerCase().contains("pm") && th1 != 12) {
				th1 += 12;
			}
			timeFrom = th1 * 60 + tm1;
			System.out.println("timeFrom................" + timeFrom);

			int th2 = 0;
			try {

				// The end hour is read only when there is a third token; otherwise the end time
				// stays 0.
				if (list.get(i).split(" ").length > 2) {

					th2 = Integer.parseInt(list.get(i).split(" ")[2].split(":")[0]);

				}
			} catch (Exception e) {
				Log.i("Rxception", e.getMessage());
			}
			System.out.println("th2.............." + th2);
			int tm2 = 0;
			try { tm2 = Integer
					.parseInt(list.get(i).split(" ")[2].split(":")[1]); } catch (Exception e) { }
			System.out.println("tm2.............." + tm2);
			// With no fourth token ampm2 stays null and the end hour gets no PM adjustment.
			String ampm2 = null;

			try {
				ampm2 = list.get(i).split(" ")[3];

			} catch (Exception e) {
			}

			System.out.println("ampm2.............." + ampm2);
			if (ampm2 != null) {
				if (ampm2.toLowerCase().contains("pm") && th2 != 12) {
					th2 += 12;
				}
			}

			timeTo = th2 * 60 + tm2;
			System.out.println("timeTo................" + timeTo);
			ListValue lval = new ListValue();
			lval.fromTime = timeFrom;
			lval.originalTime = list.get(i);
			lval.toTime = timeTo;
			// Flag 1 makes compareTo compare fromTime, so the next sort orders the list by start
			// time.
			lval.flag = 1;// just for indication that it is from time
			list2.add(lval);

		}
		Collections.sort(list2);
		int count = 0;
		ArrayList<ListValue> finalBack = new ArrayList<ListValue>();
		ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
		// Each start time is handled once, recorded in chkArrayList. Entries that share it get
		// flag 2 (the same objects from list2) and are emitted together, sorted by toTime. E.g.
		// "9:00 AM 11:00 AM" and "9:00 AM 10:00 AM" both start at 540 and come out with 10:00
		// first.
		for (int i = 0; i < list2.size(); i++) {
			boolean  result = false;
			if(chkArrayList.size() > 0){
			 result =	avoidRepeat(list2.get(i).fromTime,
					chkArrayList);}
			if (chkArrayList.size() == 0 || result) {
				count = 0;
				ArrayList<ListValue> toComp = new ArrayList<ListValue>();
				for (int j = 0; j < list2.size(); j++) {
					System.out.println("time from..after.."
							+ list2.get(i).originalTime);
					if (i != j) {
						if (list2.get(i).fromTime == list2.get(j).fromTime) {
							ListValue l = new ListValue();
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
					ArrayList<ListValue> listTemp = new ArrayList<ListValue>();
					// With every flag at 2, only the last sort decides the order: ascending
					// toTime.
					Collections.sort(toComp);
					Collections.reverse(toComp);
					for (int m = 0; m < toComp.size(); m++) {
						System.out.println("time from else middle...."
								+ toComp.get(m).originalTime);
					}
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
		// The grouped order is mapped back to the input strings, so the output holds the same
		// entries as the input, reordered.
		ArrayList<String> sortedTImeArray = new ArrayList<String>();
		for (int i = 0; i < finalBack.size(); i++) {
			System.out.println("time from...."
					+ finalBack.get(i).fromTime);
			sortedTImeArray.add(finalBack.get(i).originalTime);
		}
		return sortedTImeArray;
	}

	/**
	 * Clears the adapter, refills it from listOfObject and installs it on lv; listOfObject must
	 * not be the adapter's own backing list, or clear() would empty it first.
	 */
	public class AdapterHelper {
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

	/**
	 * Sort key for one slot string: start and end in minutes since midnight plus the original
	 * text; flag picks which time compareTo uses.
	 */
	public class ListValue implements Comparable<ListValue> {
		int fromTime;
        int toTime;
		String originalTime;
		int flag;

		@Override
		public int compareTo(ListValue lval) {
			System.out.println("toTime compared .....at listvalue. FLAG>>>>>>..."
					+ lval.flag);
			// The field is chosen by the argument's flag: 1 compares fromTime, anything else
			// compares toTime. Minute values stay small, so the subtraction cannot overflow.
			int i;
			if (lval.flag == 1) {
				i = fromTime - lval.fromTime;
			} else {
if(lval.flag != 1){
				System.out.println("toTime compared .....at listvalue...."
						+ lval.originalTime);
				i = toTime - lval.toTime;}
else{
						System.out.println("no data to sort...........");
						i = 0;
					}
				
			}

			return i;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ListView tracklist = (ListView) findViewById(R.id.tracksListView);
		// invalidateViews rebuilds the visible rows, then the position saved in onPause is
		// restored.
		if (tracklist != null)
			tracklist.invalidateViews();
		tracklist.setSelectionFromTop(SavePosition, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the first visible position, so returning from ActivityInfo shows the same part of
		// the list.
		ListView tracklist = (ListView) findViewById(R.id.tracksListView);
		if (tracklist != null)
			SavePosition = tracklist.getFirstVisiblePosition();
	}

	/**
	 * Renders a date's mixed list: String entries as time-slot header rows, which are disabled,
	 * and ActivitiesClass entries as activity rows carrying their key in a hidden TextView.
	 */
	private class SessionCustomAdapter extends ArrayAdapter<Object> {
		ArrayList<Object> objects = null;
		Context context = null;

		public SessionCustomAdapter(Context context, ArrayList<Object> objects) {
			super(context, R.layout.notes_layout_in_myfavrite, objects);
			this.objects = objects;
			this.context = context;
		}

		@Override
		public boolean isEnabled(int position) {
			// Time headers report disabled, so the list does not send item clicks for them.
			if (objects.get(position) instanceof String)
				return false;
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = null;
			LayoutInflater inflater = getLayoutInflater();

			if (objects.get(position) instanceof String) {
				row = inflater.inflate(
						R.layout.activity_list_datewise_header_with_time,
						parent, false);

				TextView label = (TextView) row
						.findViewById(R.id.header_activities_menu_details);
				label.setTypeface(TypeFaceTextviewBold);
				// The slot string is split on spaces: "9:00 AM 10:00 AM" has 4 tokens and shows
				// "9:00 AM - 10:00 AM", 3 tokens show "a b - c", and tokens after the fourth are
				// dropped.
				String[] dateStr = ((CharSequence) objects.get(position))
						.toString().split(" ");

				if (dateStr.length == 1) {
					label.setText(dateStr[0]);
				} else if (dateStr.length == 2) {
					label.setText(dateStr[0] + " " + dateStr[1]);
				} else if (dateStr.length == 3) {
					label.setText(dateStr[0] + " " + dateStr[1] + " - "
							+ dateStr[2]);
				} else {
					label.setText(dateStr[0] + " " + dateStr[1] + " - "
							+ dateStr[2] + " " + dateStr[3]);
				}

			} else {

				ActivitiesClass Ac = new ActivitiesClass();
				Ac = (ActivitiesClass) objects.get(position);

				row = inflater.inflate(R.layout.activities_menu_header_below_details, parent, false);

				LinearLayout ll_note_favorite = (LinearLayout) row.findViewById(R.id.ll_note_favorite);
				// The favorite and note controls from this row layout are hidden on this screen.
				ll_note_favorite.setVisibility(View.GONE);
				ImageView view = (ImageView) row.findViewById(R.id.activity_menu_details_image);
				TextView ActivityName = (TextView) row.findViewById(R.id.txtEAC_ActivityName);
				ActivityName.setTypeface(
						TypeFaceTextviewBold);

				TextView ActivityPresentor = (TextView) row.findViewById(R.id.txtEPR_FirstName);
				ActivityPresentor.setTypeface(TypeFaceTextviewRegular);

				TextView ActivityLocation = (TextView) row.findViewById(R.id.txtLocationELR_Name);
				ActivityLocation.setTypeface(TypeFaceTextviewRegular);

				TextView ActivityKey = (TextView) row.findViewById(R.id.Activity_Key);
				final ImageView ImgActivityImage = (ImageView) row.findViewById(R.id.activity_image);

				ActivityName.setText(Ac.getEAC_ActivityName());
				// Presenter and location lines hide when empty or the literal "null", and their
				// text is cleared as well.
				if(!Ac.getPresenterlistString().equals("") && !Ac.getPresenterlistString().equals("null") )
				{
				ActivityPresentor.setVisibility(View.VISIBLE);
				ActivityPresentor.setText(Ac.getPresenterlistString());
				} else{
				ActivityPresentor.setVisibility(View.GONE);
				ActivityPresentor.setText("");
				}
				if(!Ac.getELR_Name().equals("")&& !Ac.getELR_Name().equals("null"))
				{
				ActivityLocation.setVisibility(View.VISIBLE);
                ActivityLocation.setText(Ac.getELR_Name());
                }else{
				ActivityLocation.setVisibility(View.GONE);
				ActivityLocation.setText("");
				}

				final LinearLayout activityimageLayout = (LinearLayout) row.findViewById(R.id.activityimageLayout);
				
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				try {
					// Images appear only when the settings flag is "true": the thumbnail path from
					// buildImagePathforSlash is read from the app files directory, and with no
					// path the placeholder is used if the default-image flag is "true". Any
					// exception in this block also falls back to the placeholder.
					if (Ac.getSAC_DisplayListImageFlag().equals("true")) {
						if (!Ac.getEAC_Imagepath().equals("")
								&& !Ac.getEAC_Imagepath().equals("null")
								&& Ac.getEAC_Imagepath() != null) {
							File f = new File(context
									.getApplicationContext().getFilesDir()
									.toString(),
									"/"
											+ NetworkCheck
													.buildImagePathforSlash("\\", Ac.getEAC_Imagepath()));
							Bitmap iconBitmap = BitmapFactory.decodeFile(f
									.getAbsolutePath());
							Bitmap resizeImage = NetworkCheck
									.getImageBitmap(iconBitmap, metrics);
							Drawable d = new BitmapDrawable(
									context
											.getResources(), resizeImage);
							activityimageLayout
									.setVisibility(View.VISIBLE);
							ImgActivityImage.setBackgroundDrawable(d);
						} else {
							if (Ac.getSAC_DisplayListDefaultImage().equals(
									"true")) {
								activityimageLayout
										.setVisibility(View.VISIBLE);

								Drawable mydrawable = getApplicationContext()
										.getResources()
										.getDrawable(R.drawable.noimageavailable);
								Bitmap bitmap = ((BitmapDrawable) mydrawable)
										.getBitmap();
								if (bitmap != null) {
									Bitmap resizeImage = NetworkCheck
											.getImageBitmap(bitmap, metrics);
									ImgActivityImage
											.setImageBitmap(resizeImage);
								}
							}
						}

					}
				} catch (Exception e) {
					activityimageLayout.setVisibility(View.VISIBLE);

					Drawable mydrawable = getApplicationContext()
							.getResources().getDrawable(
									R.drawable.noimageavailable);
					Bitmap bitmap = ((BitmapDrawable) mydrawable).getBitmap();
					if (bitmap != null) {
						Bitmap resizeImage = NetworkCheck.getImageBitmap(
								bitmap, metrics);
						ImgActivityImage.setImageBitmap(resizeImage);
					}
				}
				// With both secondary lines gone, the name alone fills the row: minimum height 60
				// px, centred vertically, with 5 px left and 9 px right padding.
				if (ActivityPresentor.getVisibility() == View.GONE
						&& ActivityLocation.getVisibility() == View.GONE) {
					ActivityName.setMinimumHeight(60);
					ActivityName.setGravity(Gravity.CENTER_VERTICAL);
					int padding_in_px = 5;
					int padding_in_px_right = 9;
					ActivityName.setPadding(padding_in_px, 0,
							padding_in_px_right, 0);
				}
				// The item click listener reads this hidden key to open ActivityInfo.
				ActivityKey.setText(Ac.getEAC_EventActivityKEY());
			}
			return row;
		}

		/**
		 * Toggles an activity as a favorite in Activity_Favorite, keyed by activity and event. An
		 * existing row loses its linked calendar event and is deleted; otherwise values for a new
		 * row are built with Activity_EventId "0". The pos argument is not kept.
		 */
		class addToActivityFavriteClickListener implements View.OnClickListener {
			ActivitiesClass A_Object = null;

			public addToActivityFavriteClickListener(int pos, ActivitiesClass active) {
				A_Object = active;
			}

			@Override
			public void onClick(View v) {
				String A_key = A_Object.getEAC_EventActivityKEY();
				Cursor c_ser = db1.query("Activity_Favorite",
						new String[] { "Activity_Key" },
						"Activity_Key = ? and Event_Key = ?", new String[] {
								A_key, Eventkey }, null, null, null);
				// The first cursor only checks that the row exists and is closed at once; the
				// second, which reads the calendar event id, is handed to the activity to manage.
				if (c_ser.getCount() > 0) {
					c_ser.close();
					Cursor cursor = db1.query("Activity_Favorite",
							new String[] { "Activity_EventId" },
							"Activity_Key = ? and Event_Key = ?", new String[] {
									A_key, Eventkey }, null, null, null);
					startManagingCursor(cursor);
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						if (Build.VERSION.SDK_INT < 14) {
							Uri DeleteEventsUri = Uri
									.parse(returnCalenderEventUri());
							Uri eventUri = ContentUris.withAppendedId(
									DeleteEventsUri,
									Long.parseLong(cursor.getString(0)));
							// On the legacy path an id of "0", the value new rows store, is never
							// deleted; from SDK 14 the id is deleted through CalendarContract
							// without that check.
							if (!cursor.getString(0).equals("0")) {
								getContentResolver().delete(eventUri, null,
										null);
							}
						} else {
							Uri deleteUri = ContentUris
									.withAppendedId(
											CalendarContract.Events.CONTENT_URI,
											Long.parseLong(cursor.getString(0)));
							getContentResolver().delete(deleteUri, null, null);
						}

					}

					int i = db1.delete("Activity_Favorite",
							"Activity_Key = ? and Event_Key = ?", new String[] {
									A_key, Eventkey });
					// The view is hidden and a message shown only when at least one row was
					// actually deleted.
					if (i > 0) {
						showMessage(TracksListDateTimeWise.this,
								"Removed from favorite.");
						v.setVisibility(View.GONE);
					}
				} else {
					String A_name = A_Object.getEAC_ActivityName();
					String A_Location = A_Object.getELR_Name();
					String A_Date = A_Object.getEAC_Date();
					String A_Start_time = A_Object.getEAC_StartTime();
					String A_End_time = A_Object.getEAC_EndTime();
					ArrayList<ActivitiesClass.ActivityPresenterListClass> PresenterList = A_Object
							.getActvityObjectPresenterList();
					String Activity_PresenterName = null;
					// The presenter name is "first last" of the first presenter, and the column is
					// set only when one exists.
					if (PresenterList.size() > 0) {
						ActivitiesClass.ActivityPresenterListClass Accp = PresenterList.get(0);
						Activity_PresenterName = Accp.getEPR_FirstName() + " "
								+ Accp.getEPR_LastName();
					}
					ContentValues cv = new ContentValues();
					cv.put("Activity_Key", A_key);
					cv.put("Activity_Name", A_name);
					cv.put("Activity_Date", A_Date);
					cv.put("Location", A_Location);
					cv.put("Activity_Stime", A_Start_time);
					cv.put("Activity_Etime", A_End_time);
					cv.put("Activity_EventId", "0");
					cv.put("Event_Key", Eventkey);
					if (Activity_PresenterName != null) {
						cv.put("A_PresenterName", Activity_PresenterName);
					}

				}
			}
		}
	}
}
