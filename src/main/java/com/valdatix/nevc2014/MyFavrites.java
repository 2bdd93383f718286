/*
 * Shows one event's saved favourites as tabs for activities, presenters, exhibitors, sponsors,
 * agenda items and notes. The event's Favorites settings JSON decides which tabs exist. The index
 * pos selects the tab. Arrow clicks, onResume and configuration changes clear that tab's backing
 * list, refill it from its SQLite favourites table, wrap it in a new row adapter and pass it to
 * setListView, which also wires the search box and row clicks. Row adapters delete favourites
 * after a confirm dialog, and link or unlink phone calendar events or device contacts, storing the
 * linked id in the favourite row with "0" meaning none.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.CustomFont;
import utils.NetworkCheck;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CalendarContract.Events;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import android.provider.ContactsContract;
import android.widget.LinearLayout;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.view.View.OnClickListener;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.Data;
import android.database.SQLException;
import java.io.FileOutputStream;

/**
 * Builds on the app's base activity, which supplies DisplayBanner, cancelBanner and the
 * showMessage overloads used throughout. Most fields below are shared by the loaders, the row
 * adapters and the search watchers. Changing how one list is created or cleared therefore affects
 * all three.
 */
public class MyFavrites extends MeetingCaddieBaseActivity {
	public View.OnTouchListener gestureListener;
	/**
	 * The favourites list view, looked up once in onCreate. MyGestureDetector reads it to map a
	 * fling to a row. setListView and onPause look up the same view again by id instead of using
	 * this field.
	 */
	ListView lv = null;
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey=null;
	private int ImagePos = 0;
	/**
	 * Index into ListOfFavObject of the tab on screen. It starts at 0, so the first tab added in
	 * onCreate is shown first. The right arrow only advances while pos is below size - 1, and the
	 * left arrow never goes below 0, so pos stays a valid index once at least one tab exists.
	 */
	int pos = 0;
	TextView TabNameText = null;
	private Typeface TypeFaceTextviewBold=null;
	private Typeface TypeFaceTextviewRegular=null;
	/**
	 * The "Settings" object of the event's Favorites JSON. onCreate reads the SFA_ display flags
	 * and tab headings from it and does not use it afterwards.
	 */
	JSONObject Settings = null;
	/**
	 * Event key from the launching intent. Every favourites query, update and delete, and every
	 * notes file path, is scoped by it, so favourites of other events never appear on this screen.
	 */
	String ekey=null;
	// array of object with hold type as well as arrayadapter
	ArrayList<MyFavrites.Favrites> ListOfFavObject = new ArrayList<MyFavrites.Favrites>();
	/**
	 * Backing lists shared by the loaders, the adapters that wrap them and the search watchers
	 * that filter them. Each loader appends to its list, which is why every reload clears the list
	 * first; without the clear each favourite would be listed twice. getActivityAdapter also
	 * replaces the activity list with a new, time-sorted list.
	 */
	ArrayList<ActivitiesClass> ActivityFavriteObjectList  = new ArrayList<ActivitiesClass>();
	ArrayList<Exhibitors> ExhibitorFavriteObjectList      = new ArrayList<Exhibitors>();
	ArrayList<Sponsors> SponserFavriteObjectList 		  = new ArrayList<Sponsors>();
	ArrayList<Presenter> PresenterFavriteObjectList       = new ArrayList<Presenter>();
	ArrayList<ActivitiesClass> AgendaFavriteObjectList 		  = new ArrayList<ActivitiesClass>();
	/**
	 * First visible row of the list. onPause saves it and onResume passes it to
	 * setSelectionFromTop, so returning from a detail screen keeps the scroll place even though
	 * the adapter was rebuilt meanwhile.
	 */
	private int SavePosition=0;
	/**
	 * Flat list for the notes tab: each String is a section header, followed by the NoteList items
	 * filed under it. getActivityNotesAdapter replaces it on every call. The notes search reads it
	 * and note deletion removes items from it, so it is null until that loader has run.
	 */
	ArrayList<Object> ObjectNotesAndHeader = null;
	/**
	 * Result buffer for the notes search, cleared at the start of every keystroke. Only copies of
	 * it are given to an adapter, so the next clear does not empty the list on screen.
	 */
	private ArrayList<Object> ArrayListOfActivityDataList = new ArrayList<Object>();
	int width=0;
	/**
	 * Source of localised texts. Each getValue call below passes the text to show when no value is
	 * configured as its second argument.
	 */
	ApplicationResource AppResource = null;
	/**
	 * Labels for the add-contact and remove-contact dialogs and their result messages. They are
	 * read once in onCreate and shared by the presenter, exhibitor and sponsor adapters through
	 * their addInContact methods.
	 */
	String AddContactOkButton = null;
	String AddContactCancelButton = null;
	String RemoveContactOkButton  = null;
	String RemoveContactCancelButton = null;
	String AddContactTitle = null;
	String RemoveContactTitle = null;
	String AddContactMessage = null;
	String RemoveContactMessage = null;
	String AddedToContactMessge = null;
	String RemoveFrmContactMessage = null;
	String RemoveFrmContactTitle = null;
	String AddedToContactTitle = null;
	/**
	 * Click handler from the layout that opens ContextMenuActivity with this screen prepared for a
	 * slide-out of its inner content. The 40 dp offset is converted to pixels first, e.g. 80 px at
	 * density 2.0. overridePendingTransition(0, 0) turns off the default activity change
	 * animation.
	 */
	public void backToMenuScreen(View v) {
		int offset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
				.getDisplayMetrics());
		SlideoutActivity.prepare(MyFavrites.this, R.id.inner_content, offset);

		startActivity(new Intent(MyFavrites.this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);

	}
	/**
	 * Click handler for the back button. It swaps in the pressed image, hides the soft keyboard
	 * bound to the search box's window token, and then finishes the activity.
	 */
	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		EditText SearchPresenterName = (EditText) findViewById(R.id.searchbox);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(SearchPresenterName.getWindowToken(), 0);
		this.finish();
	}
	/**
	 * Describes one tab: the detail activity its rows open, the heading text, the type code that
	 * every branch in this class tests, and the adapter currently used for it. The notes tab has
	 * no activity class; its row clicks go through goToProFileListener.
	 */
	class Favrites
	{
		Class ActivityName=null;
		String TabName = null;
		String type=null;
		ArrayAdapter adapter = null;
		public ArrayAdapter getAdapter() {
			return adapter;
		}
		public void setAdapter(ArrayAdapter adapter) {
			this.adapter = adapter;
		}
		public Class getActivityName() {
			return ActivityName;
		}
		public void setActivityName(Class activityName) {
			ActivityName = activityName;
		}
		public String getTabName() {
			return TabName;
		}
		public void setTabName(String tabName) {
			TabName = tabName;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}

	}

	/**
	 * Swipe limits in pixels, set in onCreate from the screen density and 0 until then.
	 * MyGestureDetector uses REL_SWIPE_MIN_DISTANCE and REL_SWIPE_THRESHOLD_VELOCITY only when a
	 * fling arrives without a start event.
	 */
	int REL_SWIPE_MIN_DISTANCE = 0; 
	int REL_SWIPE_MAX_OFF_PATH = 0;
	int REL_SWIPE_THRESHOLD_VELOCITY = 0;

	/**
	 * Rebuilds the tab on screen each time the activity comes to the foreground, so favourites
	 * changed on a detail screen show up. It also runs right after onCreate, so the first display
	 * uses an adapter built here rather than the one onCreate made. Each branch clears the tab's
	 * backing list first because the loaders append.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Screen width in pixels, kept in the width field.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width=metrics.widthPixels;

		// Needs at least one tab. The list is empty only when reading the settings in onCreate
		// threw before any tab, the notes tab included, was added.
		if (ListOfFavObject.get(pos).getType().equals("a0"))
		{ 
			ActivityFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getActivityAdapter());
		}

		else if (ListOfFavObject.get(pos).getType().equals("p0"))
		{ 
			PresenterFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getPresenterAdapter());
		}	
		else if (ListOfFavObject.get(pos).getType().equals("e0"))
		{ 
			ExhibitorFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getExhibitorAdapter());
		}
		else if (ListOfFavObject.get(pos).getType().equals("s0"))
		{ 
			SponserFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getSponserAdapter());
		}
		else if (ListOfFavObject.get(pos).getType().equals("n0"))
		{ 
			// No clear is needed for notes, because getActivityNotesAdapter builds a new
			// ObjectNotesAndHeader on each call.
			ListOfFavObject.get(pos).setAdapter(getActivityNotesAdapter());
		}	
		else if (ListOfFavObject.get(pos).getType().equals("ag"))
		{ 
			AgendaFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getAgendaAdapter());
		}
		// Shows the rebuilt adapter and registers the search watcher and the row click handler for
		// it.
		setListView(ListOfFavObject.get(pos));
		EditText SearchPresenterName = (EditText) findViewById(R.id.searchbox);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(SearchPresenterName.getWindowToken(), 0);
		// Restores the scroll place saved by onPause. On the first start SavePosition is 0, which
		// is the top of the list.
		lv.setSelectionFromTop(SavePosition,0);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setFocusable(false);
		// A new detector is made on each resume and set as the list's touch listener, replacing
		// the previous one. The listener returns whatever the detector reports for each motion
		// event.
		final GestureDetector gestureDetector = new GestureDetector(this, new MyGestureDetector());
		View.OnTouchListener gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		lv.setOnTouchListener(gestureListener);



	} 
	/**
	 * Maps 1 to 5 to notes file names: 1 sponsors, 2 exhibitors, 3 presenters, 4 activities, 5
	 * agenda. Any other number returns null. getNoteList walks exactly this range, one file per
	 * number.
	 */
	public String getJsonFileNameSeq(int i)
	{
		String JsonFileName =null;
		switch (i) {
		case 1:JsonFileName=ApplicationClass.SponsersNotesFileName;
		break;
		case 2:JsonFileName=ApplicationClass.ExhibitorsNotesFileName;
		break;
		case 3:JsonFileName=ApplicationClass.PresentersNotesFileName;
		break;
		case 4:JsonFileName=ApplicationClass.ActivityNotesFileName;
		break;
		case 5:JsonFileName=ApplicationClass.AgendaNotesFileName;
		break;
		default:
			break;
		}
		return JsonFileName;
	}

	/**
	 * Reads all five notes files of the event and groups their notes under one header per file.
	 * The TreeMap orders headers by string, so the notes tab shows sections alphabetically, not in
	 * file order. A later file whose header equals an earlier one replaces that earlier entry in
	 * the map.
	 */
	public Map<String, ArrayList<NoteList>> getNoteList()
	{

		Map<String, ArrayList<NoteList>> FileWiseNoteListObject  = new TreeMap<String, ArrayList<NoteList>>();
		JSONObject NotesJsonObject=null;
		for(int j=1;j<6;j++)
		{
			// A null result skips this file. A parse error caught below also skips only this file,
			// so one unreadable file does not hide the notes of the others.
			StringBuilder JsonStr=NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey, getJsonFileNameSeq(j));
			if(JsonStr!=null)
			{
				try
				{
					NotesJsonObject = new JSONObject(JsonStr.toString());
					JSONArray jsonNotesArray= NotesJsonObject.getJSONArray("Notes");
					// A file with an empty Notes array adds no section, so no header appears
					// without notes under it.
					if(jsonNotesArray.length()>0)  
					{
						ArrayList<NoteList> TempNoteList = new ArrayList<NoteList>();
						String tempHeader = null;
						for(int i=0;i<jsonNotesArray.length();i++)
						{
							JSONObject  NoteObj    = jsonNotesArray.getJSONObject(i);
							NoteList nl = new NoteList();
							nl.setActivityname(NoteObj.getString("ProfileName"));
							nl.setActivityNotes(NoteObj.getString("Note"));
							// The header for the whole file is the profileType of its last note;
							// every note of the file is filed under that one header.
							tempHeader = NoteObj.getString("profileType");
							nl.setNoteType(NoteObj.getString("profileType"));
							nl.setActivityKey(NoteObj.getString("profileKey"));
							nl.setActivityIndicator(NoteObj.getString("activityIndicator"));
							TempNoteList.add(nl);
						}
						FileWiseNoteListObject.put(tempHeader, TempNoteList);
					}
				}
				catch (Exception e) {

					Log.i("", e.getMessage());
				}
			}
		}
		return FileWiseNoteListObject;

	}

	/**
	 * Saves the first visible row before another screen covers this one; onResume scrolls back to
	 * it after rebuilding the adapter.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ListView lv=(ListView) findViewById(R.id.favListView);
		SavePosition=lv.getFirstVisiblePosition();
	}    	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myfavrites);

		// Both extras are read without a check: ekey scopes every query and file on this screen,
		// and Name becomes the title.
		Bundle extras = getIntent().getExtras();
		ekey=extras.getString("ekey");
		String Name=extras.getString("Name");

		TextView Title = (TextView) findViewById(R.id.Title);
		Title.setText(Name);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts 120, 250 and 200 dp to pixels with rounding. At 480 dpi, 120 * 480 / 160 + 0.5
		// = 360.5, which the cast truncates to 360.
		REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * dm.densityDpi / 160.0f + 0.5);
		AppResource = ApplicationResource.getInstance(getApplicationContext());
		TextView ToastForDoubleTap      =  (TextView) findViewById(R.id.ToastForDoubleTap);
		// Hint text for the swipe gesture that reveals a row's delete button.
		ToastForDoubleTap.setText(AppResource.getValue("APP.SwipeToDeleteLabel","Swipe to delete"));
		// Texts for the contact dialogs. Titles and messages fall back to string resources, the
		// buttons to plain Ok and Cancel.
		AddContactOkButton      =  AppResource.getValue("FAVORITE.AddPhoneContactOKButtonLabel","Ok");
		AddContactCancelButton  =  AppResource.getValue("FAVORITE.AddPhoneContactCancelButtonLabel","Cancel");
		RemoveContactOkButton  =  AppResource.getValue("FAVORITE.RemovePhoneContactOKButtonLabel","Ok");
		RemoveContactCancelButton  =  AppResource.getValue("FAVORITE.RemovePhoneContactCancelButtonLabel","Cancel");
		AddContactTitle = AppResource.getValue("FAVORITE.AddPhoneContactTitle",getResources().getString(R.string.addcontacttitle));
		RemoveContactTitle=AppResource.getValue("FAVORITE.RemovePhoneContactTitle",getResources().getString(R.string.removecontacttitle));
		AddContactMessage  = AppResource.getValue("FAVORITE.AddPhoneContactMessage",getResources().getString(R.string.addcontactmessage));
		RemoveContactMessage = AppResource.getValue("FAVORITE.RemovePhoneContactMessage",getResources().getString(R.string.removecontactmessage));
		AddedToContactMessge = AppResource.getValue("FAVORITE.PhoneContactAddMessage",getResources().getString(R.string.addedcontact));
		AddedToContactTitle = AppResource.getValue("FAVORITE.PhoneContactAddTitle","Added!");
		RemoveFrmContactMessage = AppResource.getValue("FAVORITE.PhoneContactRemovedMessage",getResources().getString(R.string.removedcontact));
		RemoveFrmContactTitle = AppResource.getValue("FAVORITE.PhoneContactRemovedTitle","Removed!");
		// Raw Favorites settings of the event, parsed inside the try below.
		StringBuilder FavritesJsonSettings = NetworkCheck.getStringFromJsonFile(this, ekey, "Favorites");
		TypeFaceTextviewBold=CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		Title.setTypeface(TypeFaceTextviewBold);
		lv = (ListView) findViewById(R.id.favListView);
		TabNameText = (TextView) findViewById(R.id.my_fav_tabname);
		TabNameText.setTypeface(TypeFaceTextviewBold);
		// Tabs are appended in a fixed order, and pos indexes that order. A JSONException stops
		// the remaining tabs from being added, the notes tab included, and the tabs added before
		// it stay in place.
		try {
			Settings = new JSONObject(FavritesJsonSettings.toString())
					.getJSONObject("Settings");

			// A missing flag reads as false and a missing heading as an empty string.
			if(Settings.optBoolean("SFA_DisplayActivity"))
			{
				// Each tab records its detail activity class, its adapter built now from the
				// database, its heading and its type code.
				Favrites f=new Favrites();
				f.setActivityName(ActivityInfo.class);
				f.setAdapter(getActivityAdapter());
				f.setTabName(Settings.optString("SFA_ActivityHeading"));
				f.setType("a0");
				ListOfFavObject.add(f);

			}
			if(Settings.optBoolean("SFA_DisplayPresenter"))
			{
				Favrites f=new Favrites();
				f.setActivityName(PresenterInfo.class);
				f.setAdapter(getPresenterAdapter());
				f.setTabName(Settings.optString("SFA_PresenterHeading"));
				f.setType("p0");
				ListOfFavObject.add(f);
			}
			if(Settings.optBoolean("SFA_DisplayExhibitor"))
			{
				Favrites f=new Favrites();
				f.setActivityName(ExhibitorInfo.class);
				f.setAdapter(getExhibitorAdapter());
				f.setTabName(Settings.optString("SFA_ExhibitorHeading"));
				f.setType("e0");
				ListOfFavObject.add(f);
			}
			if(Settings.optBoolean("SFA_DisplaySponsor"))
			{
				Favrites f=new Favrites();
				f.setActivityName(SponsersInfo.class);
				f.setAdapter(getSponserAdapter());
				f.setTabName(Settings.optString("SFA_SponsorHeading"));
				f.setType("s0");
				ListOfFavObject.add(f);
			}
			
			// The agenda flag must pass nullCheckWithField and then getBoolean must succeed. A
			// value that is present but not a boolean throws JSONException, and through the catch
			// below both the agenda tab and the notes tab are then left out.
			if(NetworkCheck.nullCheckWithField(Settings, "SFA_DisplayAgenda"))
			{
				if(Settings.getBoolean("SFA_DisplayAgenda"))
				{
					Favrites f=new Favrites();
					f.setActivityName(AgendaInfoActivity.class);
					f.setAdapter(getAgendaAdapter());
					f.setTabName(Settings.optString("SFA_AgendaHeading"));
					f.setType("ag");
					ListOfFavObject.add(f);
				}
			}

			// When the settings parse succeeds, the notes tab is always added, as the last tab and
			// with no activity class.
			Favrites f=new Favrites();
			f.setAdapter(getActivityNotesAdapter());
			f.setTabName("Notes");
			f.setType("n0");
			ListOfFavObject.add(f);

		}catch (JSONException e1) {}

		// Left arrow: steps back one tab, stopping at 0, then reloads that tab from storage and
		// shows it.
		ImageButton l = (ImageButton) findViewById(R.id.left_arrow);
		l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{ 
				// Clearing the box first fires the current tab's watcher with empty text, before
				// the tab changes, so the next tab starts without a filter.
				clearSearchBoxOnEveryNextOrPreviousClickClick();
				if(pos>=0)
				{


					// On the first tab the index stays 0, but the tab is still reloaded and shown
					// again.
					if(pos==0);
					else
						pos--;    
					// Same reload rule as onResume: clear the tab's backing list, then build a new
					// adapter from the database.
					if (ListOfFavObject.get(pos).getType().equals("a0"))
					{ 
						ActivityFavriteObjectList.clear();
						ListOfFavObject.get(pos).setAdapter(getActivityAdapter());
					}

					if (ListOfFavObject.get(pos).getType().equals("p0"))
					{ 
						PresenterFavriteObjectList.clear();
						ListOfFavObject.get(pos).setAdapter(getPresenterAdapter());
					}
					if (ListOfFavObject.get(pos).getType().equals("e0"))
					{ 
						ExhibitorFavriteObjectList.clear();
						ListOfFavObject.get(pos).setAdapter(getExhibitorAdapter());
					}
					if (ListOfFavObject.get(pos).getType().equals("s0"))
					{ 
						SponserFavriteObjectList.clear();
						ListOfFavObject.get(pos).setAdapter(getSponserAdapter());
					}
					if (ListOfFavObject.get(pos).getType().equals("ag"))
					{ 
						AgendaFavriteObjectList.clear();
						ListOfFavObject.get(pos).setAdapter(getAgendaAdapter());
					}
					if (ListOfFavObject.get(pos).getType().equals("n0"))
					{ 
						ListOfFavObject.get(pos).setAdapter(getActivityNotesAdapter());
					}	

					setListView(ListOfFavObject.get(pos));
					// Repeats the arrow rule that setListView already applied: left arrow hidden
					// on the first tab, right arrow hidden on the last.
					if(pos==0)  
					{
						ImageButton left_arrow=(ImageButton) findViewById(R.id.left_arrow);
						left_arrow.setVisibility(View.INVISIBLE);

					}

					else
					{
						ImageButton left_arrow=(ImageButton) findViewById(R.id.left_arrow);
						left_arrow.setVisibility(View.VISIBLE);

					}
					if(pos==ListOfFavObject.size()-1)
					{
						ImageButton right_arrow=(ImageButton) findViewById(R.id.right_arrow);
						right_arrow.setVisibility(View.INVISIBLE);

					}
					else
					{
						ImageButton right_arrow=(ImageButton) findViewById(R.id.right_arrow);
						right_arrow.setVisibility(View.VISIBLE);

					}

				}
			}
		});

		// Right arrow. With three tabs, pos goes 0, 1, 2 and then stays, so on the last tab a
		// click only clears the search box.
		ImageButton r = (ImageButton) findViewById(R.id.right_arrow);
		r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				clearSearchBoxOnEveryNextOrPreviousClickClick();
				// Advances only while a later tab exists.
				if(pos<ListOfFavObject.size()-1)
				{
					pos++;
					if (ListOfFavObject.get(pos).getType().equals("a0"))
					{ 
						ActivityFavriteObjectList.clear();
						ListOfFavObject.get(pos).setAdapter(getActivityAdapter());
					}

					if (ListOfFavObject.get(pos).getType().equals("p0"))
					{ 
						PresenterFavriteObjectList.clear();
						ListOfFavObject.get(pos).setAdapter(getPresenterAdapter());
					}
					if (ListOfFavObject.get(pos).getType().equals("e0"))
					{ 
						ExhibitorFavriteObjectList.clear();
						ListOfFavObject.get(pos).setAdapter(getExhibitorAdapter());
					}
					if (ListOfFavObject.get(pos).getType().equals("s0"))
					{ 
						SponserFavriteObjectList.clear();
						ListOfFavObject.get(pos).setAdapter(getSponserAdapter());
					}   
					if (ListOfFavObject.get(pos).getType().equals("n0"))
					{ 
						ListOfFavObject.get(pos).setAdapter(getActivityNotesAdapter());
					}    
					if (ListOfFavObject.get(pos).getType().equals("ag"))
					{ 
						AgendaFavriteObjectList.clear();
						ListOfFavObject.get(pos).setAdapter(getAgendaAdapter());
					}
					setListView(ListOfFavObject.get(pos));
					if(pos==0)   
					{
						ImageButton left_arrow=(ImageButton) findViewById(R.id.left_arrow);
						left_arrow.setVisibility(View.INVISIBLE);

					}

					else
					{
						ImageButton left_arrow=(ImageButton) findViewById(R.id.left_arrow);
						left_arrow.setVisibility(View.VISIBLE);

					}
					if(pos==ListOfFavObject.size()-1)
					{
						ImageButton right_arrow=(ImageButton) findViewById(R.id.right_arrow);
						right_arrow.setVisibility(View.INVISIBLE);

					}
					else
					{
						ImageButton right_arrow=(ImageButton) findViewById(R.id.right_arrow);
						right_arrow.setVisibility(View.VISIBLE);

					}

				}
			}
		});

		// The banner goes into the itemtext image view. Any exception from DisplayBanner is
		// ignored, so the screen still opens without a banner.
		try {

			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(this,bannerImageView);

		} catch (Exception e) {

		}

	}

    /**
     * Refills an adapter from a list, notifies it and attaches it to the list view. The notes
     * search passes two copies of the same result: clear() empties the adapter's own copy and
     * add() refills it from the other. The NotesCustomAdapter's objects field is that same list,
     * so it stays in step with what is shown.
     */
    public class AdapterHelper {
        public void update(NotesCustomAdapter arrayAdapter, ArrayList<Object> listOfObject, ListView lv) {
            arrayAdapter
                    .clear();
            for (Object object : listOfObject) {
                arrayAdapter.add(object);
            }
            arrayAdapter
                    .notifyDataSetChanged();//Notify usllying adapter of data change
            lv.setAdapter(arrayAdapter);
        }
    }

    /** The search box's watcher for the tab on screen. */
    TextWatcher searchWatcher = null;

    /**
     * Releases the banner that DisplayBanner set up in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelBanner();
    }

    /**
     * Empties the search box and hides the keyboard. Setting the text fires the registered
     * watcher, which puts back the full list of the current tab before the arrows switch to
     * another tab.
     */
    public void clearSearchBoxOnEveryNextOrPreviousClickClick() {
        EditText SearchPresenterName = (EditText) this
                .findViewById(R.id.searchbox);
        SearchPresenterName.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(SearchPresenterName.getWindowToken(), 0);
    }

    /**
     * Clear-button handler with the same steps. The current tab's watcher then builds an
     * unfiltered adapter. onTextChanged shows the clear button, and afterTextChanged, which runs
     * last, hides it again because the text is empty.
     */
    public void clearSearchBox(View v) {
        EditText SearchPresenterName = (EditText) this
                .findViewById(R.id.searchbox);
        SearchPresenterName.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(SearchPresenterName.getWindowToken(), 0);
    }

    /**
     * Presents one tab: arrow visibility, heading, adapter, search watcher and row click handler.
     * Callers rebuild the tab's adapter before calling it, so the watcher and clicks always match
     * the rows shown.
     */
    private void setListView(final Favrites favrites) {
        // With only the notes tab, pos 0 is both the first and the last tab, so both arrows are
        // hidden.
        if (pos == 0) {
            final ImageButton left_arrow = (ImageButton) findViewById(R.id.left_arrow);
            left_arrow.setVisibility(View.INVISIBLE);
        } else {
            final ImageButton left_arrow = (ImageButton) findViewById(R.id.left_arrow);

            left_arrow.setVisibility(View.VISIBLE);
        }

        if (pos == (ListOfFavObject.size() - 1)) {
            final ImageButton right_arrow = (ImageButton) findViewById(R.id.right_arrow);

            right_arrow.setVisibility(View.INVISIBLE);

        } else {

            final ImageButton right_arrow = (ImageButton) findViewById(R.id.right_arrow);
            right_arrow.setVisibility(View.VISIBLE);
        }
        TabNameText.setText(favrites.getTabName());
        TabNameText.setTypeface(TypeFaceTextviewBold);
        // Same view as the lv field; the adapter set here is the parent adapter that the click
        // listener below receives.
        ListView lv = (ListView) findViewById(R.id.favListView);
        lv.setAdapter(favrites.getAdapter());
        EditText SearchExhibitor = (EditText) this
                .findViewById(R.id.searchbox);
        // The type code picks the search filter for this tab; "a0" and "ag" share the activity
        // filter, and getType() must be non-null. The previous tab's watcher is removed first.
        SearchExhibitor.removeTextChangedListener(searchWatcher);
        if (favrites.getType().equals("e0")) {
            addSearchTOEditTextExhibitors(SearchExhibitor, lv);
        }
        if (favrites.getType().equals("a0")) {
            addSearchTOEditTextActivity(SearchExhibitor, lv, ActivityFavriteObjectList);
        }
        if (favrites.getType().equals("p0")) {
            addSearchTOEditTextPresenters(SearchExhibitor, lv);
        }
        if (favrites.getType().equals("s0")) {
            addSearchTOEditTextSponsers(SearchExhibitor, lv);
        }
        if (favrites.getType().equals("n0")) {
            addSearchTOEditTextNoteList(SearchExhibitor, lv);
        }
        if (favrites.getType().equals("ag")) {
            addSearchTOEditTextActivity(SearchExhibitor, lv, AgendaFavriteObjectList);
        }
        // Each tab type reads its key from a hidden TextView in its own row layout. Each passes it
        // under extra names the target activity expects ("EventKey", "eventkey" and "ekey" differ
        // by type). "n0" rows open their profile through the notes adapter's goToProFileListener.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (favrites.getType().equals("a0")) {
                    TextView ActivityKeyTexview = (TextView) view.findViewById(R.id.Activity_Key);
                    String Activity_Id = ActivityKeyTexview.getText().toString();
                    Intent i = new Intent(MyFavrites.this, favrites.getActivityName());
                    // CLEAR_TOP brings back an existing instance of the detail activity in this
                    // task and finishes the activities above it, instead of stacking another copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("ActivityKey", Activity_Id);
                    i.putExtra("EventKey", ekey);
                    startActivity(i);

                } else if (favrites.getType().equals("p0")) {
                    Intent i = new Intent(MyFavrites.this, favrites.getActivityName());
                    TextView PresenterKeyTexview = (TextView) view.findViewById(R.id.PresenterKeyTextView);
                    String Presenter_Id = PresenterKeyTexview.getText().toString();
                    // With SINGLE_TOP as well, an instance already on top receives the intent
                    // through onNewIntent instead of being recreated.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("eventkey", ekey);
                    i.putExtra("PresenterKey", Presenter_Id);

                    startActivity(i);

                } else if (favrites.getType().equals("e0")) {
                    TextView ExhibitorsKeyTexview = (TextView) view.findViewById(R.id.ExhibiterKeyTextView);
                    String Exhibitor_Key = ExhibitorsKeyTexview.getText().toString();
                    Intent i = new Intent(MyFavrites.this, favrites.getActivityName());
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("eventkey", ekey);
                    i.putExtra("ExhibitorKey", Exhibitor_Key);
                    startActivity(i);
                }
                if (favrites.getType().equals("s0")) {
                    TextView SponserKey = (TextView) view.findViewById(R.id.Sponsers_key);
                    Intent i = new Intent(MyFavrites.this, favrites.getActivityName());
                    i.putExtra("ekey", ekey);
                    // The sponsor key is passed as the TextView's CharSequence, not as a String.
                    i.putExtra("sponsers_key", SponserKey.getText());
                    startActivity(i);

                }
                if (favrites.getType().equals("ag")) {
                    TextView AgendaKeyTexview = (TextView) view.findViewById(R.id.Activity_Key);
                    TextView ActivityNameTexview = (TextView) view.findViewById(R.id.my_schdule_activity_name);

                    String AgendaKey_Id = AgendaKeyTexview.getText().toString();
                    String AgendaName = ActivityNameTexview.getText().toString();

                    Intent i = new Intent(MyFavrites.this, favrites.getActivityName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The agenda detail screen gets the agenda key, the name shown in the row and
                    // the event key.
                    i.putExtra("AgendakEY", AgendaKey_Id);
                    i.putExtra("Name", AgendaName);
                    i.putExtra("ekey", ekey);
                    startActivity(i);


                }
                // Builds a goToProFileListener for the clicked note and runs it at once. Header
                // rows never reach this point, because isEnabled reports them as disabled.
                if (favrites.getType().equals("n0"))
                    ((NotesCustomAdapter) parent.getAdapter()).new goToProFileListener(parent.getItemAtPosition(position), view).onClick(view);

            }

        });
    }

    /**
     * Registers the presenter filter. On each change it builds a new list of the presenters whose
     * getPresenterFnameLname contains the text, ignoring case, and shows it through a new adapter.
     * PresenterFavriteObjectList itself is not changed, so empty text brings back every row.
     */
    private void addSearchTOEditTextPresenters(EditText searchPresenters, final ListView list_of_Fav_Presenters) {
        searchPresenters.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is hidden whenever the box is empty, before or after an edit.
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                if (s.toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);

                }
                // This overrides the GONE above. For empty text the button still ends hidden,
                // because afterTextChanged runs after onTextChanged.
                ClearButtion.setVisibility(View.VISIBLE);
                ArrayList<Presenter> PresenterFavriteObjectListSearch = new ArrayList<Presenter>();
                PresenterFavriteObjectListSearch.clear();
                for (int i = 0; i < PresenterFavriteObjectList.size(); i++) {
                    // A row is kept when either test passes, and contains also covers prefixes, so
                    // any substring matches. Example: "an" keeps "Dana Lee" and "Anne Roy" but
                    // drops "Tom Hill".
                    if (PresenterFavriteObjectList.get(i).getPresenterFnameLname().toLowerCase().startsWith(s.toString().toLowerCase()) || PresenterFavriteObjectList.get(i).getPresenterFnameLname().toLowerCase().contains(s.toString().toLowerCase())) {
                        PresenterFavriteObjectListSearch.add(PresenterFavriteObjectList.get(i));
                    }

                }
                // The filtered list is a new object on each keystroke, so row positions in this
                // adapter differ from those in PresenterFavriteObjectList.
                MySchedulePresenterCustomAdapter PresenterFavriteAdapter = new MySchedulePresenterCustomAdapter(MyFavrites.this, PresenterFavriteObjectListSearch);
                list_of_Fav_Presenters.setAdapter(PresenterFavriteAdapter);
            }
        });

    }

    /**
     * Same filter as for presenters, matched on the activity name against
     * ActivityFavriteObjectList (the sessions' or the agenda's list).
     */
    private void addSearchTOEditTextActivity(EditText searchActivity, final ListView list_of_Fav_Activity, final ArrayList<ActivitiesClass> ActivityFavriteObjectList) {
        // Captures the list object current at this call. Because getActivityAdapter swaps the
        // field for a new list, setListView registers this watcher again after each reload.
        searchActivity.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                if (s.toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);

                }
                ClearButtion.setVisibility(View.VISIBLE);
                ArrayList<ActivitiesClass> ActivityFavriteObjectListSearch = new ArrayList<ActivitiesClass>();
                ActivityFavriteObjectListSearch.clear();

                for (int i = 0; i < ActivityFavriteObjectList.size(); i++) {
                    // Matches on getEAC_ActivityName, ignoring case, with the same either-test
                    // rule as the presenter filter.
                    if (ActivityFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase().startsWith(s.toString().toLowerCase()) || ActivityFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase().contains(s.toString().toLowerCase())) {
                        ActivityFavriteObjectListSearch.add(ActivityFavriteObjectList.get(i));
                    }


                }
                MyScheduleActivityCustomAdapter adp = new MyScheduleActivityCustomAdapter(MyFavrites.this, ActivityFavriteObjectListSearch);
                // The adapter type follows the list's identity: the agenda field gives agenda
                // rows, any other list gives activity rows. The test is by reference, so it relies
                // on setListView passing AgendaFavriteObjectList itself.
                list_of_Fav_Activity.setAdapter(ActivityFavriteObjectList == AgendaFavriteObjectList ? new MyScheduleAgendaCustomAdapter(MyFavrites.this, ActivityFavriteObjectListSearch) : adp);
            }
        });

    }

    /**
     * Filters the header-and-note list used by the "n0" tab. ObjectNotesAndHeader must
     * be set before the first keystroke, or the loop at 346 fails on null.
     */
    private void addSearchTOEditTextNoteList(final EditText SearchSponsers, final ListView lv) {

        SearchSponsers.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                // SearchSponsers is the box whose text s carries, so this tests the same value as
                // s.
                if (SearchSponsers.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
                ClearButtion.setVisibility(View.VISIBLE);

                // Every check below depends on the query length; 0 means show every item.
                final int textlength = s.length();
                ArrayListOfActivityDataList.clear();
                for (int j = 0; j < ObjectNotesAndHeader.size(); j++) {

                    // The searchable text is a header's own text, or, for a note, its profile name
                    // and note text joined with spaces.
                    String SearchString;
                    if (ObjectNotesAndHeader.get(j) instanceof String) {
                        SearchString = (String) ObjectNotesAndHeader.get(j);
                    } else {
                        NoteList Ac = (NoteList) ObjectNotesAndHeader.get(j);
                        SearchString = Ac.getActivityname();
                        if (Ac.getActivityname() != null)
                            SearchString += " " + Ac.getActivityname();
                        if (Ac.getActivityNotes() != null)
                            SearchString += " " + Ac.getActivityNotes();
                    }
                    // With an empty query every item, header or note, is copied in its original
                    // order, and the continue below skips the matching steps.
                    if (textlength == 0)
                        ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(j));
                    // A query longer than the candidate text cannot match it, so the candidate is
                    // skipped. This check also keeps the subSequence call below inside the string.
                    if (textlength > SearchString.length()) continue;
                    if (textlength == 0) {
                        continue;
                    }
                    // The candidate is kept when it starts with the query, ignoring case, or
                    // contains it in lower case; otherwise it is skipped.
                    if (!(s.toString().equalsIgnoreCase((String) SearchString.subSequence(0, textlength)) || SearchString.toLowerCase().contains(s.toString().toLowerCase()))) {
                        continue;
                    }
                    // A matching header brings along all the notes listed under it
                    if (ObjectNotesAndHeader.get(j) instanceof String) {
                        ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(j));

                        // Copies notes until the next header, so only this header's own section
                        // comes along.
                        for (int k = j + 1; k < ObjectNotesAndHeader.size(); k++) {

                            if (ObjectNotesAndHeader.get(k) instanceof NoteList) {
                                ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(k));
                            } else {
                                break;
                            }
                        }
                        continue;
                    } else {
                        // A note that matches on its own is added unless its header already
                        // brought it in; the check compares by reference. When the header itself
                        // did not match, such a note is shown without a header.
                        boolean x = false;
                        for (int i = 0; i < ArrayListOfActivityDataList.size(); i++) {
                            if (ArrayListOfActivityDataList.get(i) instanceof NoteList) {
                                if (ArrayListOfActivityDataList.get(i) == ObjectNotesAndHeader.get(j)) {
                                    x = true;
                                    break;
                                }
                            }
                        }
                        if (!x)
                            ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(j));
                    }
                }
                // Copies are passed so that clearing the reused buffer on the next keystroke does
                // not change the rows on screen.
                new AdapterHelper().update(new NotesCustomAdapter(MyFavrites.this, new ArrayList<Object>(ArrayListOfActivityDataList)), new ArrayList<Object>(ArrayListOfActivityDataList), lv);
            }
        });
    }

    /**
     * Same filter as for presenters, matched on getSponsorsName against SponserFavriteObjectList.
     */
    private void addSearchTOEditTextSponsers(final EditText SearchSponsers, final ListView lv) {
        SearchSponsers.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                if (s.toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);

                }
                ClearButtion.setVisibility(View.VISIBLE);
                ArrayList<Sponsors> SponserFavriteObjectListSearch = new ArrayList<Sponsors>();
                SponserFavriteObjectListSearch.clear();
                for (int i = 0; i < SponserFavriteObjectList.size(); i++) {
                    if (SponserFavriteObjectList.get(i).getSponsorsName().toLowerCase().startsWith(s.toString().toLowerCase()) || SponserFavriteObjectList.get(i).getSponsorsName().toLowerCase().contains(s.toString().toLowerCase())) {
                        SponserFavriteObjectListSearch.add(SponserFavriteObjectList.get(i));
                    }


                }


                MyScheduleSponsersCustomAdapter adp = new MyScheduleSponsersCustomAdapter(MyFavrites.this, SponserFavriteObjectListSearch);
                lv.setAdapter(adp);
            }
        });
    }

    /**
     * Same filter as for presenters, matched on getEEX_DisplayName against
     * ExhibitorFavriteObjectList.
     */
    private void addSearchTOEditTextExhibitors(EditText SearchExhibitor,
                                               final ListView list_of_Fav_Exhibitors) {
        SearchExhibitor.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                if (s.toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);

                }
                ClearButtion.setVisibility(View.VISIBLE);
                ArrayList<Exhibitors> ExhibitorFavriteObjectListSearch = new ArrayList<Exhibitors>();
                ExhibitorFavriteObjectListSearch.clear();
                for (int i = 0; i < ExhibitorFavriteObjectList.size(); i++) {
                    if (ExhibitorFavriteObjectList.get(i).getEEX_DisplayName().toLowerCase().startsWith(s.toString().toLowerCase()) || ExhibitorFavriteObjectList.get(i).getEEX_DisplayName().toLowerCase().contains(s.toString().toLowerCase())) {
                        ExhibitorFavriteObjectListSearch.add(ExhibitorFavriteObjectList.get(i));
                    }

                }
                MyScheduleExhibitorCustomAdapter ExhibitorFavriteAdapter = new MyScheduleExhibitorCustomAdapter(MyFavrites.this, ExhibitorFavriteObjectListSearch);
                list_of_Fav_Exhibitors.setAdapter(ExhibitorFavriteAdapter);
            }
        });

    }

    /**
     * Appends the event's sponsor favourites to SponserFavriteObjectList and wraps that list in a
     * new adapter; callers clear the list first. A database error is ignored, so the list keeps
     * whatever rows were added before it.
     */
    private MyScheduleSponsersCustomAdapter getSponserAdapter() {
        try {
            EventDataBaseConnect edbc = new EventDataBaseConnect(this);
            SQLiteDatabase db = edbc.open();
            // Column order matters: getString() below reads these columns by position. The
            // website (3) is no e-mail, so it is not read; Sponsers_Ref (6) is the sponsor type.
            Cursor c = db.query("Sponsers_Favorite", new String[]{
                    "Sponsers_TypeName", "Sponsers_Key", "Sponsers_SmallLogo", "Sponsers_Website",
                    "Sponsers_Phone", "ContactId", "Sponsers_Ref"
            }, "Event_Key = ?", new String[]{ekey}, null, null, null);
            // Move the cursor to first position
            if (c.getCount() > 0) {
                // Walks every row in the order the query returns them; no ordering is requested.
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    Sponsors SponserObject = new Sponsors();
                    SponserObject.setSponsorsName(c.getString(0));
                    SponserObject.setSponsorsKey(c.getString(1));
                    SponserObject.setSponsorsImage(c.getString(2));
                    SponserObject.setSponsorsType(c.getString(6));
                    SponserObject.setSponsersPhone(c.getString(4));
                    // ContactId is "0" when no device contact is linked, otherwise the raw contact
                    // id; the adapter picks the add or remove icon from it.
                    SponserObject.setContactFlag(c.getString(5));
                    SponserFavriteObjectList.add(SponserObject);
                    c.moveToNext();
                }
            }
            c.close();
            edbc.close();
        } catch (Exception e) {
        }
        // The adapter wraps the shared list itself, not a copy, so deletions in the adapter also
        // shrink SponserFavriteObjectList.
        MyScheduleSponsersCustomAdapter adp = new MyScheduleSponsersCustomAdapter(this, SponserFavriteObjectList);
        return adp;
    }

	/********************************************** Get EXhibitor Favorite ***************************************************/
	private MyScheduleExhibitorCustomAdapter getExhibitorAdapter(){

		try {


			// Same pattern for Exbitors_Favorite. Columns are read by position in the order
			// listed, so the column array and the getString indexes must be changed together.
			EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
			SQLiteDatabase db = edbc.open();
			Cursor c =db.query("Exbitors_Favorite",
				new String[] {
						"Exbitors_Name","Exbitors_Description","Exbitors_catagory","Exbitors_products","Exbitors_ImagePath","Exbitors_Email","Exbitors_Phone","Exbitors_Key","ContactId","ImageFlag"
   				},"Event_Key = ?", new String[]{ekey}, null, null, null);
			if(c.getCount() >0){
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					Exhibitors exhibitorObj = new Exhibitors();
					exhibitorObj.setEEX_DisplayName(c.getString(0));
					exhibitorObj.setEEX_Description(c.getString(1));
					exhibitorObj.setEEX_Catagory(c.getString(2));
					exhibitorObj.setEEX_Products(c.getString(3));
					exhibitorObj.setEEX_Image(c.getString(4));
					exhibitorObj.setEEX_Email(c.getString(5));
					exhibitorObj.setEEX_Phone(c.getString(6));
					// This setter stores Exbitors_Key. The row shows it in ExhibiterKeyTextView,
					// and row clicks, deletes and contact updates match rows on it.
					exhibitorObj.setEET_ExhibitorTypeKEY(c.getString(7));
					exhibitorObj.setContactFlag(c.getString(8));
					// ImageFlag "true" makes getView show an image; any other value hides the
					// image area.
					exhibitorObj.setImageFlag(c.getString(9));
					
					ExhibitorFavriteObjectList.add(exhibitorObj);
					c.moveToNext();
				}
			}
			c.close();
			edbc.close();



		} catch (Exception e) {
		}

		return new MyScheduleExhibitorCustomAdapter(this, ExhibitorFavriteObjectList);

	}
	
	/******************************************* Get Presenter Favorite Code *********************************************************/
	private MySchedulePresenterCustomAdapter getPresenterAdapter(){

		// Loads Presenter_Favorite rows for the event into PresenterFavriteObjectList. Each
		// presenter's image is decoded here, so getView only assigns a drawable.
		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Presenter_Favorite",
				new String[] { "Presenter_Name","Presenter_Title","Presenter_Employer","Presenter_Key","Presenter_Phone","Presenter_Email","Presenter_ImagePath","ContactId"
					}, "Event_Key = ?", new String[]{ekey}, null, null, null);
			if(c.getCount() >0){
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					Presenter PresenterObject = new Presenter();
					PresenterObject.setPresenterFnameLname(c.getString(0));
					PresenterObject.setPresenter_Title(c.getString(1));
					PresenterObject.setPresenter_Employer(c.getString(2));
					PresenterObject.setPresenter_key(c.getString(3));
					PresenterObject.setPresenter_Phone(c.getString(4));
					PresenterObject.setPresenter_Email(c.getString(5));
					PresenterObject.setPresenter_ImagePath(c.getString(6));
					// Image work happens once per load, not each time a row is drawn.
					if(PresenterObject.getPresenterImage()==null){
						 DisplayMetrics metrics = new DisplayMetrics();
						 getWindowManager().getDefaultDisplay().getMetrics(metrics);
						 try{
						// The text "null" stands for no stored path, and the dummyperson
						// placeholder is used instead.
						if(!PresenterObject.getPresenter_ImagePath().equals("null")){
						    // stored path uses backslashes; rebuild it relative to the app's files dir
						    StringTokenizer st = new StringTokenizer(PresenterObject.getPresenter_ImagePath(),"\\");
							StringBuffer relativePath =new StringBuffer("");
							while (st.hasMoreTokens()) {
							      // Each token becomes "/token", so a stored path img\p\1.png
							      // turns into /img/p/1.png, resolved under getFilesDir().
							      relativePath.append("/"+st.nextToken());
							}
							Bitmap myBitmap=BitmapFactory.decodeFile(new File(getApplicationContext().getFilesDir().toString(), relativePath.toString()).getAbsolutePath());
							// The decoded bitmap goes through NetworkCheck.getImageBitmap with the
							// display metrics before it is wrapped as a drawable.
							Bitmap resizeImage=NetworkCheck.getImageBitmap(myBitmap,metrics);
							Drawable d=new BitmapDrawable(getResources(),resizeImage);
							PresenterObject.setPresenterImage(d);
						}
						else{
							Bitmap bitmap= ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.dummyperson)).getBitmap();
							if(bitmap!=null){
								Bitmap resizeImage=NetworkCheck.getImageBitmap(bitmap,metrics);
								Drawable d  = new BitmapDrawable(getResources(),resizeImage);
								PresenterObject.setPresenterImage(d);
							}
						} 
						 }
						 catch(Exception nf){
								// Any failure while reading or converting the file falls back to
								// the placeholder, so a bad path does not stop the list from
								// loading.
								Bitmap bitmap= ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.dummyperson)).getBitmap();
								if(bitmap!=null){
									Bitmap resizeImage=NetworkCheck.getImageBitmap(bitmap,metrics);
									Drawable d  = new BitmapDrawable(getResources(),resizeImage);
									PresenterObject.setPresenterImage(d);
								}
							 
						 }
					}

					// ContactId "0" means not linked; any other value is the raw contact id added
					// earlier from this screen.
					PresenterObject.setContactFlag(c.getString(7));
					PresenterFavriteObjectList.add(PresenterObject);
					c.moveToNext();
				}
			}
			c.close();
			edbc.close();

		} catch (Exception e) {
		}
       return new MySchedulePresenterCustomAdapter(this, PresenterFavriteObjectList);

			}
	
	/*********************************** Get Activity Notes records from database ***********************************************************************************/	
		
	private  NotesCustomAdapter  getActivityNotesAdapter(){
		// Returns null when building the list throws; setListView then gives the notes tab no
		// adapter.
		NotesCustomAdapter adapter = null;
		try{
		Map<String, ArrayList<NoteList>> NotesStringListHash = getNoteList();
		// A new list on each call. The adapter, the notes search and note deletion all share this
		// object, and replacing it here leaves older adapters holding the previous list.
		ObjectNotesAndHeader=new ArrayList<Object>();
		
		// each key is a header row followed by its notes
		for(String key:NotesStringListHash.keySet()){
				ObjectNotesAndHeader.add(key);
			for(int j=0;j<NotesStringListHash.get(key).size();j++){
				ObjectNotesAndHeader.add(NotesStringListHash.get(key).get(j));
			}
			
		}
		// Built with the application context. Rows are inflated through the activity's
		// getLayoutInflater, and note deletion finds the notes folder through this context.
		adapter=new NotesCustomAdapter(getApplicationContext(), ObjectNotesAndHeader);
		}catch(Exception e){
		}
		return adapter;
	}

	 
	/***************************************** Get Agenda Favorite objects ***********************************************************************************/
	
	private MyScheduleAgendaCustomAdapter getAgendaAdapter(){
		try {

			// Loads Agenda_Favorite rows for the event into AgendaFavriteObjectList, parses the
			// milliseconds of each date, then orders the list by them. An exception ends the load
			// early, keeping the rows already added and skipping the sort.
			EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Agenda_Favorite",
				new String[] { "Agenda_Name","Agenda_Date","Agenda_Time_Start","Agenda_Time_End","Agenda_Key","Agenda_EventId"
					}, "Event_Key = ?", new String[]{ekey}, null, null, null);
			if(c.getCount() >0){
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {

					ActivitiesClass Ac = new ActivitiesClass();
					Ac.setEAC_ActivityName(c.getString(0));
					Ac.setEAC_Date(c.getString(1));
					String strDateLong;
					int idx1 = 0, idx2 = 0;

					// milliseconds lie between "(" and the time zone sign
					if (c.getString(1).contains("-")) {
						idx1 = c.getString(1).indexOf("(");
						idx2 = c.getString(1).lastIndexOf("-");

					} else
					{
						idx1 = c.getString(1).indexOf("(");
						idx2 = c.getString(1).lastIndexOf("+");
					}

					// For /Date(1400000000000-0500)/, idx1 is at "(" and idx2 at the last "-", so
					// the text between them is 1400000000000. A date with neither sign gives idx2
					// = -1, substring throws, and the load stops there.
					strDateLong = c.getString(1).substring(idx1 + 1, idx2);
					long l = Long.valueOf(strDateLong);
					Ac.setMilliseconds(l);
					Ac.setEAC_StartTime(c.getString(2));
					Ac.setEAC_EndTime(c.getString(3));
					Ac.setEAC_EventActivityKEY(c.getString(4));
					// Agenda_EventId becomes the calendar flag: "0" means not in the phone
					// calendar, any other value is the calendar event id that the calendar
					// listener deletes.
					Ac.setCalenderAddRemoveFlag(c.getString(5));

					AgendaFavriteObjectList.add(Ac);
					c.moveToNext();
				}
			}
			c.close();
			edbc.close();

			// This comparator compares the second start to the first, so it sorts the latest start
			// first. The reverse below turns that into oldest first.
			Collections.sort(AgendaFavriteObjectList, new Comparator<ActivitiesClass>() {

				@Override
				public int compare(ActivitiesClass first, ActivitiesClass second) {

					return Long.valueOf(second.getMilliseconds()).compareTo(Long.valueOf(first.getMilliseconds()));

				}
			});
			Collections.reverse(AgendaFavriteObjectList);


		} catch (Exception e2) {
		}

		// Wraps the shared list itself, so deletions and calendar changes in the adapter act on
		// AgendaFavriteObjectList.
		return new MyScheduleAgendaCustomAdapter(this, AgendaFavriteObjectList);
			}
	
	/*****************************************************Get Activity Favorite objects*************************************************************************/

	private MyScheduleActivityCustomAdapter getActivityAdapter(){
		
		try {
			
			// Like getAgendaAdapter, for Activity_Favorite with location and presenter name, plus
			// a second ordering by start time within each day through sortTime.
			EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Activity_Favorite",
				new String[] { "Activity_Name","Activity_Date","Activity_Stime","Activity_Etime","Location","Activity_Key","Activity_EventId","A_PresenterName"
					}, "Event_Key = ?", new String[]{ekey}, null, null, null);
			// The finally closes the cursor and the connection even when parsing a row throws.
			try {
			if(c.getCount() >0){
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {

					ActivitiesClass Ac = new ActivitiesClass();
					Ac.setEAC_ActivityName(c.getString(0));
					Ac.setEAC_Date(c.getString(1));
					String strDateLong;
					int idx1 = 0, idx2 = 0;

					// milliseconds lie between "(" and the time zone sign
					if (c.getString(1).contains("-")) {
						idx1 = c.getString(1).indexOf("(");
						idx2 = c.getString(1).lastIndexOf("-");

					} else
					{
						idx1 = c.getString(1).indexOf("(");
						idx2 = c.getString(1).lastIndexOf("+");
					}


					strDateLong = c.getString(1).substring(idx1 + 1, idx2);

					long l = Long.valueOf(strDateLong);
					Ac.setMilliseconds(l);

					Ac.setEAC_StartTime(c.getString(2));
					Ac.setEAC_EndTime(c.getString(3));
					Ac.setELR_Name(c.getString(4));
					Ac.setEAC_EventActivityKEY(c.getString(5));
					Ac.setCalenderAddRemoveFlag(c.getString(6));

					String A_Presenter_Name;
					// A null presenter name becomes "", which getView treats as no presenter line.
					if(c.getString(7)!=null){
						A_Presenter_Name=c.getString(7);
					}
					else{
						A_Presenter_Name="";
					}
					Ac.setPresenterUnderFavriteActivity(A_Presenter_Name);
					ActivityFavriteObjectList.add(Ac);

					c.moveToNext();
				}
			}
			} finally {
			c.close();
			edbc.close();
			}

			// Same latest-first comparator as in getAgendaAdapter, followed by a reverse. The
			// result is ascending by milliseconds, so the date set below collects days in
			// chronological order.
			Collections.sort(ActivityFavriteObjectList, new Comparator<ActivitiesClass>() {

				@Override
				public int compare(ActivitiesClass first, ActivitiesClass second) {

					return Long.valueOf(second.getMilliseconds()).compareTo(Long.valueOf(first.getMilliseconds()));

				}
			});

			Collections.reverse(ActivityFavriteObjectList);
			
			// LinkedHashSet keeps first-seen order, so the dates come out earliest first, each
			// once. Dates are compared as their full stored text.
			Set<String> SetOf_Date = new LinkedHashSet<String>();
			for (int i = 0; i < ActivityFavriteObjectList.size(); i++) {
				
				SetOf_Date.add(ActivityFavriteObjectList.get(i).getEAC_Date());
			}
			Log.i("====================================", SetOf_Date.toString());
			
			// Replaces the field with the list sortTime builds, and the adapter below wraps that
			// new list. If sortTime throws, the field keeps the millisecond order from the sort
			// above.
			ActivityFavriteObjectList = sortTime(ActivityFavriteObjectList, SetOf_Date);
			
			
		} catch (Exception e3) {
				 
		}

		return new MyScheduleActivityCustomAdapter(this, ActivityFavriteObjectList);
	}
	
	
	
	// Per date, orders activities by start time; activities sharing a start time are ordered by end time
	public ArrayList<ActivitiesClass> sortTime(
			ArrayList<ActivitiesClass> activityFavriteObjectList2, Set<String> setOf_Date) {
		
		// Works one date at a time, in the order of setOf_Date, so days keep their order and only
		// entries within a day move.
		ArrayList<ActivitiesClass> sortedTImeArray = new ArrayList<ActivitiesClass>();
		ArrayList<String> dateList = new ArrayList<String>(setOf_Date);
		ArrayList<ListValue> list2 = null;
		
		for (int j = 0; j < dateList.size(); j++) {
			
			String date = dateList.get(j);
			list2 = new ArrayList<ListValue>();
			
			for (int i = 0; i < activityFavriteObjectList2.size(); i++) {
				
				// Gathers the day's entries by matching the whole date text, ignoring case.
				if(activityFavriteObjectList2.get(i).getEAC_Date().equalsIgnoreCase(date)){
					
					ListValue lval = new ListValue();

					// Start and end are joined by a space, e.g. "02:30 PM 03:45 PM", so split(" ")
					// gives start clock, start AM/PM, end clock and end AM/PM at indexes 0 to 3.
					String Time = activityFavriteObjectList2.get(i).getEAC_StartTime()+ " "+ activityFavriteObjectList2.get(i).getEAC_EndTime();
					int th1 = 0, th2 = 0, tm1 = 0, tm2 = 0, finalTh1 = 0, finalTh2 = 0;
					
					try {
						// A part that fails to parse stays 0.
						th1 = Integer.parseInt(Time.split(" ")[0].split(":")[0]);
						System.out.println("th1.............."+ th1);
					} catch (Exception e) {
					}
					
					try {
						tm1 = Integer.parseInt(Time.split(" ")[0].split(":")[1]);
					} catch (Exception e) {
					}
					System.out.println("tm1.............."+ tm1);


					// A start time with no second token throws here; getActivityAdapter's catch
					// then leaves the list in millisecond order.
					String ampm1 = Time.split(" ")[1];
					System.out.println("ampm1.............."+ ampm1);

					// PM adds 12 hours except at 12, so "02:30 PM" gives 14 * 60 + 30 = 870
					// minutes.
					if (ampm1.toLowerCase().contains("pm")) {
						if (th1 != 12)
							th1 = th1 + 12;
					}

					finalTh1 = (th1 * 60) + tm1;

					System.out.println("timeFrom................"+ finalTh1);

					try {
						if (Time.split(" ").length > 2)
							th2 = Integer.parseInt(Time.split(" ")[2].split(":")[0]);
					} catch (Exception e) {
						Log.i("Rxception", e.getMessage());
					}
					System.out.println("th2.............."+ th2);
					
					try {
						tm2 = Integer.parseInt(Time.split(" ")[2].split(":")[1]);
					} catch (Exception e) {
					}
					System.out.println("tm2.............."+ tm2);

					String ampm2 = null;
					try {
						ampm2 = Time.split(" ")[3];
					} catch (Exception e) {
					}
					System.out.println("ampm2.............."+ ampm2);

					if (ampm2 != null && ampm2.toLowerCase().contains("pm")) {
						if (th2 != 12)
							th2 = th2 + 12;

					}
					// End in minutes the same way: "03:45 PM" gives 15 * 60 + 45 = 945, and
					// missing end parts leave 0.
					finalTh2 = (th2 * 60) + tm2;

					System.out.println("timeTo................"+ finalTh2);

					lval.fromTime = finalTh1;
					lval.originalTime = Time;
					lval.toTime = finalTh2;
					// Flag 1 makes compareTo order by start minute in the sort below.
					lval.flag = 1;
					lval.Act = activityFavriteObjectList2.get(i);

					list2.add(lval);
				}
			}
				// Orders the day's entries by start minute, since every flag is still 1 here.
				Collections.sort(list2);

				ArrayList<ListValue> finalBack = new ArrayList<MyFavrites.ListValue>();
				
				// Start minutes already emitted, so each group of equal starts is emitted only
				// once.
				ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
				
				for (int i = 0; i < list2.size(); i++) {

					boolean result = false;
					if (chkArrayList.size() > 0) {

						// avoidRepeat is true when this start minute has not been emitted yet.
						result = avoidRepeat(list2.get(i).fromTime, chkArrayList);
					}
					if ((chkArrayList.size() == 0) || (result) == true) {
						int count = 0;
						ListValue l = null;
						ArrayList<ListValue> toComp = new ArrayList<MyFavrites.ListValue>();

						// Collects the other entries with the same start and sets their flag to 2,
						// so sorts of the group compare end times.
						for (int j1 = 0; j1 < list2.size(); j1++) {
							System.out.println("time from..after.."+ list2.get(i).originalTime);
							
							if ((i != j1) && (list2.get(i).fromTime == list2.get(j1).fromTime)) {
								l = list2.get(j1);
								l.flag = 2;
								toComp.add(l);

								count++;
							}
						}
						// The current entry joins its group, and the shared start is recorded so
						// the other members of the group are skipped later.
						if (count > 0) {
							l = list2.get(i);
							l.flag = 2;
							toComp.add(l);
							chkArrayList.add(l.fromTime);
							System.out
									.println("count > 0........" + l.originalTime);
						}
						// A start that no other entry shares is emitted as it is.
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
							
							// After these steps the group is ascending by end time. Example: two
							// 9:00 starts ending at 10:00 and 9:30 come out with the 9:30 end
							// first.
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

				// Only the wrapped activities are returned, in the order built above; the
				// ListValue wrappers are dropped.
				for (int i = 0; i < finalBack.size(); i++) {
					System.out.println("time from...."
							+ finalBack.get(i).fromTime);
						sortedTImeArray.add(finalBack.get(i).Act);
				}
				
		}
		return sortedTImeArray; 
	}
	
	
	/**
	 * Wraps one activity with its start and end as minutes since midnight, the joined time text,
	 * and a flag that chooses the sort key.
	 */
	public class ListValue implements Comparable<ListValue> {
    	
    	ActivitiesClass Act;
    	int fromTime;
    	int toTime;
    	int flag;
    	String originalTime;
    	

    	// flag 1 compares by start time, otherwise by end time
    	@Override
    	public int compareTo(ListValue arg0) {
    		
    		// The key comes from the argument's flag. sortTime gives all entries in one sort the
    		// same flag, so both sides compare the same field.
    		if(arg0.flag == 1){
    			return this.fromTime - arg0.fromTime;
    		}
    		else if(arg0.flag != 1){
    			return this.toTime - arg0.toTime;
    		}
    		return 0;

    	}
    	
    }

	
		
		
		
		/**
		 * Returns false when time already appears in selectedVal and true otherwise, including for
		 * an empty list. Example: 540 with [540, 600] gives false, and 555 gives true.
		 */
		public boolean avoidRepeat(int time, ArrayList<Integer> selectedVal) {
			
			boolean available = true;

			for (int k = 0; k < selectedVal.size(); k++) {
				
				if (time == selectedVal.get(k)) {
					available = false;
					break;
				} else
					available = true;

			}

			return available;
		}

	/**
	 * Calendar events URI for API levels below 14: the older provider URI at level 7 or lower, the
	 * newer one from 8 to 13. At 14 and above it returns null, and callers use
	 * CalendarContract.Events.CONTENT_URI instead.
	 */
	public String returnCalenderEventUri(){
		String UriEvent = null;
		if(Build.VERSION.SDK_INT <= 7){
			UriEvent = "content://calendar/events";
		}
		else if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14){
			UriEvent = "content://com.android.calendar/events";
		}
		return UriEvent;
	}

	/**
	 * Rebuilds the current tab after a configuration change handled in place, with the same
	 * clear-then-load rule. An ag tab keeps its current adapter, and setListView shows it again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(ListOfFavObject.get(pos).getType().equals("a0")){
			ActivityFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getActivityAdapter());
		}
		if(ListOfFavObject.get(pos).getType().equals("p0")){
			PresenterFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getPresenterAdapter());
		}
		if(ListOfFavObject.get(pos).getType().equals("e0")){
			ExhibitorFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getExhibitorAdapter());
		}
		if(ListOfFavObject.get(pos).getType().equals("s0")){
			SponserFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getSponserAdapter());
		}
		if(ListOfFavObject.get(pos).getType().equals("n0")){
			ListOfFavObject.get(pos).setAdapter(getActivityNotesAdapter());
		}
		setListView(ListOfFavObject.get(pos));
	}

	/**
	 * Turns horizontal flings on the list into a show-or-hide toggle of the flung row's delete
	 * button. Deleting itself happens only through that button's dialog.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Distance in pixels and speed in pixels per second, used when both fling events are
		 * known.
		 */
		private static final int SWIPE_THRESHOLD = 100;
		private static final int SWIPE_VELOCITY_THRESHOLD = 100;

		private int temp_position = -1;

		protected MotionEvent mLastOnDownEvent = null;

		@Override
		public boolean onDown(final MotionEvent e) {

			// Records the row under the finger and returns true, so the detector reports the down
			// event as handled.
			temp_position = lv.pointToPosition((int) e.getX(), (int) e.getY());
			return true;
		}

		@Override
		public boolean onFling(final MotionEvent e1, final MotionEvent e2,
				final float velocityX, final float velocityY) {

			// Always returns false, so the fling is not reported as consumed.
			final boolean result = false;
			try {

				// Without a start event the end point decides: an end x below
				// REL_SWIPE_MIN_DISTANCE counts as a left fling, above it as a right one, and both
				// toggle the button the same way. At 320 dpi that limit is 240 px.
				if (e1 == null) {

					if (e2.getX() < REL_SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {

						final int pos = lv.pointToPosition((int) e2.getX(),
								(int) e2.getY());
						// pointToPosition returns an adapter position, or -1 when no row is under
						// the point. Subtracting the first visible position gives the child index,
						// and the check below skips both the -1 case and rows not on screen.
						final View child = lv.getChildAt(pos - lv.getFirstVisiblePosition());
						if (pos >= 0 && child != null) {

							final Button delete = (Button) child
									.findViewById(R.id.buttonDelete);
							// Toggles the delete button between VISIBLE and GONE; a row whose
							// layout has no such button is left alone.
							if (delete != null
									&& delete.getVisibility() == Button.VISIBLE) {
								delete.setVisibility(Button.GONE);

							} else if (delete != null
									&& delete.getVisibility() == Button.GONE) {
								delete.setVisibility(Button.VISIBLE);

							}

						}
					}

					else if (e2.getX() > REL_SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {

						final int pos = lv.pointToPosition((int) e2.getX(),
								(int) e2.getY());
						final View child = lv.getChildAt(pos - lv.getFirstVisiblePosition());
						if (pos >= 0 && child != null) {

							final Button delete = (Button) child
									.findViewById(R.id.buttonDelete);
							if (delete != null
									&& delete.getVisibility() == Button.VISIBLE) {
								delete.setVisibility(Button.GONE);

							} else if (delete != null
									&& delete.getVisibility() == Button.GONE) {
								delete.setVisibility(Button.VISIBLE);

							}

						}

					}

				}

				else if (e2 == null) {

				}

				else {

					// Needs a mainly horizontal fling longer than 100 px and faster than 100 px/s.
					// Example: dx = -150, dy = 40, vx = 800 counts as a left fling.
					final float diffY = e2.getY() - e1.getY();
					final float diffX = e2.getX() - e1.getX();
					if (Math.abs(diffX) > Math.abs(diffY)) {
						if (Math.abs(diffX) > SWIPE_THRESHOLD
								&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
							if (diffX > 0) {

								// The row is found at the start x and the end y.
								final int pos = lv.pointToPosition(
										(int) e1.getX(), (int) e2.getY());
								final View child = lv.getChildAt(pos - lv.getFirstVisiblePosition());
								if (pos >= 0 && child != null) {

									final Button delete = (Button) child
											.findViewById(R.id.buttonDelete);
									if (delete != null
											&& delete.getVisibility() == Button.VISIBLE) {
										delete.setVisibility(Button.GONE);

									} else if (delete != null
											&& delete.getVisibility() == Button.GONE) {
										delete.setVisibility(Button.VISIBLE);

									}

								}

							}
							// left swipe
							else {

								final int pos = lv.pointToPosition(
										(int) e1.getX(), (int) e2.getY());
								final View child = lv.getChildAt(pos - lv.getFirstVisiblePosition());
								if (pos >= 0 && child != null) {

									final Button delete = (Button) child
											.findViewById(R.id.buttonDelete);
									if (delete != null
											&& delete.getVisibility() == Button.VISIBLE) {
										delete.setVisibility(Button.GONE);

									} else if (delete != null
											&& delete.getVisibility() == Button.GONE) {
										delete.setVisibility(Button.VISIBLE);

									}

								}

							}

						}

					}

				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return result;

		}

	}

	/**
	 * Row adapter for the activity tab and its search results. It keeps the list it was given, so
	 * deletes and calendar flag changes act on that list in place.
	 */
	class MyScheduleActivityCustomAdapter extends
			ArrayAdapter<ArrayList<ActivitiesClass>> {
		private final Context context;
		private ArrayList<ActivitiesClass> ActivityFavriteObjectList1 = null;

		public MyScheduleActivityCustomAdapter(final Context context,
				final ArrayList ActivityFavriteObjectList) {
			// ArrayAdapter and ActivityFavriteObjectList1 share one list, so removing from it and
			// calling notifyDataSetChanged updates the row count.
			super(context, R.layout.event_list_item, ActivityFavriteObjectList);

			this.context = context;
			this.ActivityFavriteObjectList1 = ActivityFavriteObjectList;
		}

		/**
		 * Holds a row's views on its tag, so a reused row skips the view lookups.
		 */
		class ViewHolder {

			TextView ActivtySchduleName;
			TextView ActivityLocation;
			TextView ActivityDate;
			TextView ActivtiyTime;
			TextView Activtykey;
			ImageView image;
			TextView jsondate;
			Button deleteButton;
			TextView Activity_Presenter;

		}

		// when retrune value and setting value for views are donw this
		// method is call

		@Override
		public View getView(final int position, View rowView,
				final ViewGroup parent) {

			ViewHolder holder = null;

			// A view is reused only if its tag is this adapter's ViewHolder. The list swaps
			// adapters between tabs and searches, so views left by other adapters are inflated
			// anew.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {

				holder = (ViewHolder) rowView.getTag();
			}

			else {
				final LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				rowView = inflater.inflate(R.layout.my_schdule_list_item, parent, false);
				holder = new ViewHolder();

				holder.ActivtySchduleName = (TextView) rowView
						.findViewById(R.id.my_schdule_activity_name);
				holder.ActivtySchduleName.setTypeface(TypeFaceTextviewBold);

				holder.ActivityLocation = (TextView) rowView
						.findViewById(R.id.myschdule_activity_Location);
				holder.ActivityLocation.setTypeface(TypeFaceTextviewRegular);

				holder.ActivityDate = (TextView) rowView
						.findViewById(R.id.activity_date);
				holder.ActivityDate.setTypeface(TypeFaceTextviewRegular);

				holder.ActivtiyTime = (TextView) rowView
						.findViewById(R.id.activity_Time);
				holder.ActivtiyTime.setTypeface(TypeFaceTextviewRegular);

				holder.Activtykey = (TextView) rowView
						.findViewById(R.id.Activity_Key);

				holder.image = (ImageView) rowView
						.findViewById(R.id.myschdule_image);
				holder.jsondate = (TextView) rowView
						.findViewById(R.id.activity_json_date);
				holder.deleteButton = (Button) rowView
						.findViewById(R.id.buttonDelete);

				holder.Activity_Presenter = (TextView) rowView
						.findViewById(R.id.myschdule_activity_presenter);
				rowView.setTag(holder);
			}

			// The delete listener is rebuilt on every bind, so a recycled row keeps its current
			// position.
			holder.deleteButton.setOnClickListener(new DeleteClickListener(
					rowView, position));

			// Flag "0" shows the add-to-calendar icon; any other value, which is a calendar event
			// id, shows the remove icon.
			if (ActivityFavriteObjectList1.get(position)
					.getCalenderAddRemoveFlag().equals("0")) {
				holder.image.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addcalendar_1));

			} else {
				holder.image.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.removecalendar_1));

			}
			// The calendar listener is also rebuilt on each bind, with the current position and
			// row.
			holder.image.setOnClickListener(new addToCalenderActivityClickListener(
					position, rowView));

			// A name stored as "null" or left blank skips the name view, leaving it unchanged.
			final String scName = ActivityFavriteObjectList1.get(position)
					.getEAC_ActivityName();
			final String location = ActivityFavriteObjectList1.get(position)
					.getELR_Name();
			ActivityFavriteObjectList1.get(position)
					.getEAC_Date();

			// Activity name

			if (scName.equals("null") || scName.trim().equals("")
					|| scName == null) {

			} else {

				holder.ActivtySchduleName.setVisibility(View.VISIBLE);
				holder.ActivtySchduleName.setText(ActivityFavriteObjectList1
						.get(position).getEAC_ActivityName());

			}
			// Location
			if (location == null || location.equals("null")
					|| location.trim().equals("")) {

			} else {
				// Activity Location
				holder.ActivityLocation.setText("Location: "
						+ ActivityFavriteObjectList1.get(position).getELR_Name());
			}

			// The raw stored date goes into a hidden view, from which the calendar listener parses
			// the day.
			holder.jsondate.setText(ActivityFavriteObjectList1.get(position)
					.getEAC_Date());

			String strdate = null;

			// The sign found in the stored date is passed to getDateStringInStringFormat, with the
			// pattern EEEE, MMMM dd for the day shown.
			if (ActivityFavriteObjectList1.get(position)
					.getEAC_Date().contains("-")) {

				strdate = NetworkCheck.getDateStringInStringFormat("-",
						ActivityFavriteObjectList1.get(position)
								.getEAC_Date(), "EEEE, MMMM dd");

			} else {

				strdate = NetworkCheck.getDateStringInStringFormat("+",
						ActivityFavriteObjectList1.get(position)
								.getEAC_Date(), "EEEE, MMMM dd");
			}

			// Activity Date //sessiondate

			holder.ActivityDate.setText(strdate);
			holder.ActivtiyTime.setText(ActivityFavriteObjectList1.get(position)
					.toString());

			// Activity Date

			if (strdate == null) {

			} else {

				holder.ActivityDate.setVisibility(View.VISIBLE);
				holder.ActivityDate.setText(strdate);
			}
			// Activity Time //sessiontime
			final String ActTime = ActivityFavriteObjectList1.get(position)
					.getEAC_StartTime()
					+ " - "
					+ ActivityFavriteObjectList1.get(position)
							.getEAC_EndTime();

			// The time text is "start - end". The calendar listener splits this exact text on " -
			// ", so both places must keep the same format.
			if (ActTime.equals("null") || ActTime.trim().equals("")
					|| ActTime == null) {

			} else {

				holder.ActivtiyTime.setVisibility(View.VISIBLE);
				holder.ActivtiyTime.setText(ActTime);
			}
			// Hidden key: row clicks, deletes and calendar updates read the activity key from this
			// view.
			holder.Activtykey.setText(ActivityFavriteObjectList1.get(position)
					.getEAC_EventActivityKEY());

			// presenter name under sessiondetails

			if (ActivityFavriteObjectList1.get(position)
					.getPresenterUnderFavriteActivity().equals("")
					|| ActivityFavriteObjectList1.get(position)
							.getPresenterUnderFavriteActivity().equals("null")
					|| ActivityFavriteObjectList1.get(position)
							.getPresenterUnderFavriteActivity() == null) {

			} else {
				// The presenter line is shown only for a non-empty name other than "null".
				holder.Activity_Presenter.setVisibility(View.VISIBLE);
				holder.Activity_Presenter
						.setText(ActivityFavriteObjectList1.get(position)
								.getPresenterUnderFavriteActivity());
			}

			return rowView;
		}

		/**
		 * Confirms, then removes any linked phone calendar event, deletes the Activity_Favorite
		 * row for this key and event, and drops the item from the adapter's list.
		 */
		class DeleteClickListener implements View.OnClickListener {

			View rowView;

			int position;

			public DeleteClickListener(final View v, final int position) {
				this.position = position;
				this.rowView = v;
			}

			@Override
			public void onClick(final View vdelbtn) {

				final Dialog dialog = new Dialog(MyFavrites.this,
                                            R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);

				final Button DeleteButton = (Button) dialog
						.findViewById(R.id.dialog_ok);
				DeleteButton.requestFocus();
				final Button CancelButton = (Button) dialog
						.findViewById(R.id.dialog_cancel);

				final TextView title = (TextView) dialog.findViewById(R.id.title);
				final TextView message = (TextView) dialog.findViewById(R.id.message);
				DeleteButton.setText(AppResource.getValue(
						"APP.FavoriteRemoveOKButtonLabel", "Delete"));
				CancelButton.setText(AppResource.getValue(
						"APP.FavoriteRemoveCancelButtonLabel", "Cancel"));

				// Title and message come from AppResource with {MENU_NAME} replaced by the
				// favourites menu title; the fallback texts already contain that title.
				final String RemoveTitle = AppResource.getValue(
						"APP.FavoriteRemoveTitle",
						((ApplicationClass) getApplication())
								.getMyFavoriteTitle() +" "+ "Delete");

				title.
						setText(RemoveTitle.replace("{MENU_NAME}",
								((ApplicationClass) getApplication())
										.getMyFavoriteTitle()));

				final String RemoveMessage = AppResource.getValue(
						"APP.FavoriteRemoveMessage",
						"Do you want to remove this from "
								+ ((ApplicationClass)
                                                                        getApplication())
                                                                                .getMyFavoriteTitle()
			        				+ "?");

				message
						.
								setText(RemoveMessage.replace("{MENU_NAME}",
										((ApplicationClass) getApplication())
												.getMyFavoriteTitle()));

				// Delete button listener (Favorite Confirmation Page)
				DeleteButton.setOnClickListener(new View.OnClickListener() {

					@Override
					@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					public void onClick(final View v) {

						try {
							// The key is read from the row's hidden view, so it belongs to the
							// item the row was last bound to.
							final TextView key = (TextView) rowView
									.findViewById(R.id.Activity_Key);

							final EventDataBaseConnect edbc1 = new EventDataBaseConnect(
									MyFavrites.this);
							final SQLiteDatabase db1 = edbc1.open();
							final Cursor c_ser = db1.query("Activity_Favorite",
									new String[] { "Activity_EventId" },
									"Activity_Key = ? and Event_Key = ?",
									new String[] { key.getText().toString(),ekey
											}, null, null, null);
							c_ser.moveToFirst();

							String Event_Id1 = null;

							// Event id "0" means no calendar event is linked.
							if (c_ser.getCount() > 0) {
								Event_Id1 = c_ser.getString(0);
							}

							if (Event_Id1.equals("0")) {

							} else {
								// Below API 14 the event is deleted through
								// returnCalenderEventUri, from 14 on through
								// CalendarContract.Events. The stored id must parse as a long.
								if (Build.VERSION.SDK_INT < 14) {
									final Uri DeleteEventsUri = Uri
											.parse(returnCalenderEventUri());
									final Uri eventUri = ContentUris
											.withAppendedId(DeleteEventsUri,
													Long.parseLong(c_ser
															.getString(0)));
									getContentResolver().delete(eventUri, null,
											null);
								} else {

									final Uri deleteUri = ContentUris
											.withAppendedId(
													CalendarContract.Events.CONTENT_URI,
													Long.parseLong(c_ser
															.getString(0)));
									final int rows = getContentResolver()
											.delete(deleteUri, null, null);
									Log.i("delete a event", rows + "");
								}

							}

							c_ser.close();

							try {

								// Removes the favourite by activity key within this event, whether
								// or not a calendar event was deleted.
								final long countinsert = db1
										.delete("Activity_Favorite",
												"Activity_Key = ? and Event_Key = ?",
												new String[] { key.getText()
										.toString(),ekey
														});

								if (countinsert > 0) {

									final String messageshow = AppResource
											.getValue(
													"APP.FavoriteRemoveSuccessMessage",
													"This has been removed from "
															+ ((ApplicationClass)
																				getApplication()).getMyFavoriteTitle());
									showMessage(AppResource.getValue(
											"APP.FavoriteRemoveSuccessTitle",
											"Removed")
											+ "\n"
											+ messageshow.replace(
													"{MENU_NAME}",
													((ApplicationClass)
								                                         getApplication()).getMyFavoriteTitle()));

									Log.i("delete a event", countinsert + "");

									// position is the index at bind time. notifyDataSetChanged
									// rebinds the rows, so their listeners get the new positions.
									ActivityFavriteObjectList1.remove(position);

									MyScheduleActivityCustomAdapter.this.notifyDataSetChanged();

									// Hides the delete button that was clicked.
									vdelbtn.setVisibility(View.GONE);

								}

							} catch (final Exception e) {
							}

							edbc1.close();

							if (dialog != null) {
								dialog.dismiss();

							}

						} catch (final Exception e) {

						}

					}
				});

				// Cancel button listener
				CancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {

						// Cancel closes the dialog and hides the row's delete button again.
						if (dialog != null) {
							dialog.dismiss();

						}

						final Button deleteButton = (Button) rowView
								.findViewById(R.id.buttonDelete);
						if (deleteButton.getVisibility() == View.VISIBLE) {
							deleteButton.setVisibility(View.GONE);
						}

					}

				});

				// The dialog is not shown for an activity that is finishing.
				if (dialog != null && !MyFavrites.this.isFinishing()) {
					dialog.show();

				}

			}
		}


		/**
		 * Adds the activity to the phone calendar or removes it from there. It rebuilds the start
		 * and end times from the row's hidden date and its time text, then looks up
		 * Activity_EventId: "0" offers to add, any other value offers to remove.
		 */
		class addToCalenderActivityClickListener implements View.OnClickListener {
			
			int Activityposition;
			private View view = null;
			public addToCalenderActivityClickListener(int pos, View rowView) {
				Activityposition=pos;
				view = rowView;
			}

			@Override
			public void onClick(final View v) {
				try {
					EventDataBaseConnect edbc1 = new EventDataBaseConnect(MyFavrites.this);
					TextView Datestring = (TextView) view.findViewById(R.id.activity_json_date);
					TextView ActivityTime = (TextView) view.findViewById(R.id.activity_Time);
					TextView Location = (TextView) view.findViewById(R.id.myschdule_activity_Location);
					TextView ActivityName = (TextView) view.findViewById(R.id.my_schdule_activity_name);
					TextView key = (TextView) view.findViewById(R.id.Activity_Key);

					// The stored date has the form "/Date(<millis>-zone)/" or "/Date(<millis>+zone)/"
					Date dd;
					// For text like (1400000000000+0100), the digits between "(" and the sign are
					// read as epoch milliseconds.
					if(Datestring.getText().toString().contains("-")){
						int idx1 = Datestring.getText().toString().indexOf("(");
						int idx2 = Datestring.getText().toString().indexOf("-");
						long l = Long.valueOf(Datestring.getText().toString().substring(idx1+1,idx2));
						dd = new Date(l); 
					}else{
						int idx1 = Datestring.getText().toString().indexOf("(");
						int idx2 = Datestring.getText().toString().indexOf("+");
						long l = Long.valueOf(Datestring.getText().toString().substring(idx1+1,idx2));
						dd = new Date(l); 
					}
					// The day is read in UTC, while beginTime and endTime below use the device
					// time zone, so the clock times are set on that UTC date in local time.
					Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					cal.setTime(dd);

					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH); 
					int day = cal.get(Calendar.DATE);	

					String CompleteTime = ActivityTime.getText().toString(); 

					// The time text is "start - end" as getView writes it; DatePart[0] is the
					// start and DatePart[1] the end, each like "02:30 PM".
					String[] DatePart = CompleteTime.split(" - ");
					String[] TimeStart = DatePart[0].split(":");
					String[] TimeEnd = DatePart[1].split(":");

					Calendar beginTime = Calendar.getInstance();

					// replaceFirst drops one leading zero, e.g. "09" becomes "9".
					int hour = Integer.parseInt(TimeStart[0].replaceFirst("^0", ""));
					// Converts 12-hour to 24-hour: PM adds 12, except that 12 PM stays 12, and 12 AM
					// gives 0.
					if(DatePart[0].contains("PM")&& hour !=12)
					{
						hour+=12;
					}
					else if(DatePart[0].contains("AM")&& hour ==12)
					{
						hour=0;
					}
					// Minutes are the first two characters after ":", so "30 PM" gives "30". The
					// regex removes leading zeros but keeps the last digit, so "00" becomes "0".
					int min =Integer.parseInt(TimeStart[1].substring(0,2).replaceFirst( "^0+(?!$)", ""));

					// Calendar.set keeps the seconds and milliseconds of getInstance(), that is,
					// of the current time.
					beginTime.set(year,month,day,hour,min);
					final long startMillis = beginTime.getTimeInMillis();

					Calendar endTime = Calendar.getInstance();

					int Ehour = Integer.parseInt(TimeEnd[0].replaceFirst( "^0", ""));
					// End minutes drop a single leading zero, e.g. "05" becomes "5".
					int Emin = Integer.parseInt(TimeEnd[1].substring(0,2).replaceFirst( "^0", ""));
					if(DatePart[1].contains("PM")&& Ehour !=12)
					{
						Ehour+=12;
					}
					else if(DatePart[1].contains("AM")&& Ehour ==12)
					{
						Ehour=0;
					}
					endTime.set(year,month,day,Ehour,Emin);
					final long endMillis = endTime.getTimeInMillis();	


					// Looks up the stored calendar event id for this activity and event.
					final SQLiteDatabase db1 = edbc1.open();
					final Cursor c_ser = db1.query("Activity_Favorite",new String[] { "Activity_EventId" }, "Activity_Key = ? and Event_Key = ?", new String[]{key.getText().toString(),ekey}, null, null, null);
					c_ser.moveToFirst();
					String Event_Id1 = null;
					if(c_ser.getCount() >0)
					{
						Event_Id1 = c_ser.getString(0);
					}

					// Remove path: the cursor stays open for the dialog's handlers, which close it
					// and the connection when a button is pressed.
					if(!Event_Id1.equals("0"))
					{

						final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_box);
						dialog.setCancelable(true);
						Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
						Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
						TextView title = (TextView) dialog.findViewById(R.id.title);
						TextView message = (TextView) dialog.findViewById(R.id.message);
						title.setTypeface(TypeFaceTextviewBold);
						message.setTypeface(TypeFaceTextviewRegular);

						okButton.setTypeface(TypeFaceTextviewRegular);
						okButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKButtonLabel","Ok"));
						cancelButton.setTypeface(TypeFaceTextviewRegular);
						cancelButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKCancelLabel","Cancel"));
						title.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarTitle","Remove from Phone Calendar"));
						message.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarMessage","Do you want to remove this from your phone calendar?"));

						okButton.setOnClickListener(new View.OnClickListener() {
							@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
							@Override
							public void onClick(View view1) {
								int rows;
								if (Build.VERSION.SDK_INT < 14) {
									Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
									Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
									rows = getContentResolver().delete(eventUri, null, null);
								} 
								else {				
									Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
									rows = getContentResolver().delete(deleteUri, null, null);					
								}
								// The row is reset to "0" only when the calendar provider deleted
								// an event.
								if (rows > 0) {
									ContentValues cv = new ContentValues();
									cv.put("Activity_EventId", "0");

									if (db1.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?",new String[]{key.getText().toString(),ekey }) > 0) {

										// Updates the list item and the clicked icon v directly;
										// the rows are not rebound.
										ActivityFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag("0");
										v.setBackgroundDrawable(getResources().getDrawable(R.drawable.addcalendar_1));
										showMessage(getApplicationContext(), AppResource.getValue("FAVORITE.PhoneCalendarRemovedTitle","Removed!") +"\n"+AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage","Removed from phone calendar"));
									}
								}	
								c_ser.close();
								edbc1.close();
								if(dialog != null)dialog.dismiss();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view1) {
								if(dialog != null)dialog.dismiss();
								c_ser.close();
								edbc1.close();
							}
						});
						if(dialog != null && !isFinishing())dialog.show();
					}
					else
					{

						final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_box);
						dialog.setCancelable(true);

						// On the add path the cursor is no longer needed, so it is closed here.
						c_ser.close();
						Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
						okButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarOKLabel","Ok"));
						Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
						cancelButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarCancelLabel","Cancel"));

						TextView title = (TextView) dialog.findViewById(R.id.title);
						TextView message = (TextView) dialog.findViewById(R.id.message);

						title.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarTitle","Add to Phone Calendar"));				
						message.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarMessage","Do you want to add this to your phone calendar?"));
						okButton.setOnClickListener(new View.OnClickListener() {
							@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
							@Override
							public void onClick(View okView) {
								String EventId = null;

								// From API 8 to 13 the event is written with raw column names to
								// the URI from returnCalenderEventUri. Both branches use calendar
								// id 1 and UTC as the event time zone.
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < 14) {

									ContentValues event = new ContentValues();
									event.put("calendar_id", 1);

									event.put("title", ActivityName.getText().toString());
									event.put("description", ActivityName.getText().toString());
									event.put("eventLocation",  Location.getText().toString());
									event.put("dtstart", startMillis);
									event.put("dtend", endMillis);
									event.put("allDay", 0);
									event.put("eventStatus", 1);
									event.put("visibility", 1);
									event.put("hasAlarm", 1);
									event.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());

									Uri eventsUri = Uri.parse(returnCalenderEventUri());
									Uri url = getContentResolver().insert(eventsUri, event);
									// The new event's id is the last path segment of the returned
									// URI.
									EventId = url.getLastPathSegment();
								}							
								else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){	

									TimeZone tz = TimeZone.getTimeZone("UTC");
									ContentResolver cr = getContentResolver();
									ContentValues values = new ContentValues();						
									values.put(Events.DTSTART, startMillis);
									values.put(Events.DTEND, endMillis);
									values.put(Events.TITLE,  ActivityName.getText().toString());
									values.put(Events.DESCRIPTION, ActivityTime.getText().toString() + " " + Location.getText().toString() + " " + ActivityName.getText().toString());

									values.put(Events.CALENDAR_ID, 1);
									values.put(Events.EVENT_TIMEZONE, tz.getID());
									Uri eventsContentUri = Events.CONTENT_URI;
									Uri inserurl = cr.insert (eventsContentUri, values);
									EventId = inserurl.getLastPathSegment();
								}

								// EventId stays null at API 7 and below, where neither branch
								// runs, and then nothing is stored.
								if(EventId != null)
								{
									ContentValues cv = new ContentValues();
									cv.put("Activity_EventId", EventId);

									SQLiteDatabase db1 = edbc1.open();
									// Stores the event id, so the next click on this row offers
									// removal.
									if (db1.update("Activity_Favorite", cv, "Activity_Key = ?", new String[]{key.getText().toString()}) > 0) {
										v.setBackgroundDrawable(getResources().getDrawable(R.drawable.removecalendar_1));
										showMessage(MyFavrites.this, AppResource.getValue("FAVORITE.PhoneCalendarAddTitle","Added!") +"\n"+AppResource.getValue("FAVORITE.PhoneCalendarAddMessage","Added to phone calendar"));
										ActivityFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag(EventId);
									}

									db1.close();
									edbc1.close();

								}
								if (dialog != null)dialog.dismiss();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view1) {
								if(dialog != null)dialog.dismiss();
							}
						});
						if(dialog != null && !isFinishing())
						{
							dialog.show();
						}

					}


				} catch (Exception e) {
					// Any exception thrown before a dialog appears, such as a time text without
					// ":" or an unparsable number, ends here with this message.
					showMessage(context, "Start Time must be before End Time");
				}
			}
		}
	}

	/**
	 * Row adapter for agenda favourites and their search results. It uses the same row layout and
	 * calendar flag rules as the activity adapter, without location or presenter lines, backed by
	 * Agenda_Favorite.
	 */
	class MyScheduleAgendaCustomAdapter extends ArrayAdapter<ArrayList<ActivitiesClass>> {

		private final Context context;
		private ArrayList<ActivitiesClass> AgendaFavriteObjectList1 = null;

		public MyScheduleAgendaCustomAdapter(Context context, ArrayList AgendaFavriteObjectListTemp) {
			super(context, R.layout.my_schdule_list_item, AgendaFavriteObjectListTemp);
			this.context = context;
			AgendaFavriteObjectList1 = AgendaFavriteObjectListTemp;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {

			ViewHolder holder = null;
			// Inflates a new row unless the view carries this adapter's ViewHolder.
			if ((rowView == null) || !(rowView.getTag() instanceof ViewHolder)) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.my_schdule_list_item,parent, false);
				holder = new ViewHolder();										    					
				holder.ActivtySchduleName = (TextView) rowView.findViewById(R.id.my_schdule_activity_name);
				holder.ActivtySchduleName.setTypeface(TypeFaceTextviewBold);
				holder.ActivityDate = (TextView) rowView.findViewById(R.id.activity_date);
				holder.ActivityDate.setTypeface(TypeFaceTextviewRegular);
				holder.ActivtiyTime = (TextView) rowView.findViewById(R.id.activity_Time);
				holder.ActivtiyTime.setTypeface(TypeFaceTextviewRegular);
				holder.Activtykey = (TextView) rowView.findViewById(R.id.Activity_Key);
				holder.image = (ImageView) rowView.findViewById(R.id.myschdule_image);
				holder.jsondate = (TextView) rowView.findViewById(R.id.activity_json_date);
				holder.deleteButton = (Button) rowView.findViewById(R.id.buttonDelete);
				rowView.setTag(holder);
			}
			else {
				holder = (ViewHolder) rowView.getTag();
			}
			// Listeners are rebuilt on every bind, so a reused row acts on its current position.
			holder.deleteButton.setOnClickListener(new DeleteClickListener(rowView, position));		
			if(AgendaFavriteObjectList1.get(position).getCalenderAddRemoveFlag().equals("0")){
				holder.image.setBackgroundDrawable(getResources().getDrawable(R.drawable.addcalendar_1));
			}
			else{
				holder.image.setBackgroundDrawable(getResources().getDrawable(R.drawable.removecalendar_1));
			}
			holder.image.setOnClickListener(new addToCalenderActivityClickListener(position, rowView));

			String strDate = "";
			String scName =AgendaFavriteObjectList1.get(position).getEAC_ActivityName();
			AgendaFavriteObjectList1.get(position).getEAC_Date();

			if (!scName.equals("null") && !scName.trim().equals("") && scName != null) {
				holder.ActivtySchduleName.setVisibility(View.VISIBLE);
				holder.ActivtySchduleName.setText(AgendaFavriteObjectList1.get(position).getEAC_ActivityName());
			}

			// Hidden raw date, parsed again by the calendar listener.
			holder.jsondate.setText(AgendaFavriteObjectList1.get(position).getEAC_Date());

			if(AgendaFavriteObjectList1.get(position).getEAC_Date().contains("-"))
			{
				strDate = NetworkCheck.getDateStringInStringFormat("-",AgendaFavriteObjectList1.get(position).getEAC_Date(),"EEEE, MMMM dd");
			}
			else
			{
				strDate = NetworkCheck.getDateStringInStringFormat("+",AgendaFavriteObjectList1.get(position).getEAC_Date(),"EEEE, MMMM dd");
			}
			holder.ActivityDate.setText(strDate);

			if(strDate != null) {
				holder.ActivityDate.setVisibility(View.VISIBLE);
				holder.ActivityDate.setText(strDate);
			}

			// Same "start - end" text that the calendar listener splits on " - ".
			String ActTime =AgendaFavriteObjectList1.get(position).getEAC_StartTime() + " - " +AgendaFavriteObjectList1.get(position).getEAC_EndTime();


			if (!ActTime.equals("null") && !ActTime.trim().equals("") && ActTime != null) {
				holder.ActivtiyTime.setVisibility(View.VISIBLE);
				holder.ActivtiyTime.setText(ActTime);
			}

			holder.Activtykey.setText(AgendaFavriteObjectList1.get(position).getEAC_EventActivityKEY());
			return rowView;
		}

		class ViewHolder {

			TextView ActivityDate;
			TextView jsondate;
			TextView ActivtiyTime;
			TextView ActivtySchduleName;
			TextView Activtykey;
			ImageView image;
			Button deleteButton;
		}

		/**
		 * Same flow as the activity delete, on Agenda_Favorite and its Agenda_EventId.
		 */
		class DeleteClickListener implements android.view.View.OnClickListener {

			int position;
			View rowView;	

			public DeleteClickListener(View v,int ps){

				this.position=ps;

				this.rowView=v;

			}

			@Override
			public void onClick(final View vdelbtn) {

				final Dialog dialog = new Dialog(MyFavrites.this,
						R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);

				final Button okButton = (Button) dialog
						.findViewById(R.id.dialog_ok);
				okButton.requestFocus();
				final Button cancelButton = (Button) dialog
						.findViewById(R.id.dialog_cancel);
				final TextView title = (TextView) dialog
						.findViewById(R.id.title);
				final TextView message = (TextView) dialog
						.findViewById(R.id.message);

				okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
				cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));
				String RemoveTitle = AppResource.getValue("APP.FavoriteRemoveTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle()+" "+"Delete");
				title.setText(RemoveTitle.replace("{MENU_NAME}",((ApplicationClass)getApplication()).getMyFavoriteTitle()));
				String RemoveMessage = AppResource.getValue("APP.FavoriteRemoveMessage","Do you want to remove this from "+((ApplicationClass)getApplication()).getMyFavoriteTitle()+"?" );
				message.setText(RemoveMessage.replace("{MENU_NAME}",((ApplicationClass)getApplication()).getMyFavoriteTitle()));

				okButton.setOnClickListener(new View.OnClickListener() {
					@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					@Override
					public void onClick(View view) {

						try {


							@SuppressWarnings("deprecation")
							TextView key = (TextView) rowView
							.findViewById(R.id.Activity_Key);
							EventDataBaseConnect edbc1= new EventDataBaseConnect(MyFavrites.this);
							SQLiteDatabase db1=edbc1.open();
							Cursor c_ser = db1.query("Agenda_Favorite",new String[] {"Agenda_EventId"} , "Agenda_Key = ? and Event_Key = ?", new String[] {key.getText().toString(),ekey}, null, null,null);
							c_ser.moveToFirst();
							String Event_Id1 = null;
							if(c_ser.getCount()>0){		
								Event_Id1 = c_ser.getString(0);
							}
							// A value other than "0" means a calendar event is linked, and it is
							// removed before the favourite.
							if(!Event_Id1.equals("0"))
							{
								if(Build.VERSION.SDK_INT < 14)
								{
									Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
									Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
									MyFavrites.this.getContentResolver().delete(eventUri, null, null);
								}
								else
								{
									Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
									int rows = getContentResolver().delete(deleteUri, null, null);
									Log.i("delete a event", rows+"");
								}
							}
							c_ser.close();
							try {
								// Removes the favourite by agenda key within this event.
								long  countinsert=db1.delete("Agenda_Favorite","Agenda_Key = ? and Event_Key = ?", new String[]{key.getText().toString(),ekey
								});
								if(countinsert>0){
									String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", "This has been removed from "+((ApplicationClass)getApplication()).getMyFavoriteTitle());
									showMessage(AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed")+"\n"+messageshow.replace("{MENU_NAME}",((ApplicationClass)getApplication()).getMyFavoriteTitle()));
									Log.i("delete a event", countinsert+"");
									AgendaFavriteObjectList1.remove(position);
									notifyDataSetChanged();	
									vdelbtn.setVisibility(View.GONE);


								}
							} catch (Exception e) {
							}
							edbc1.close();
							if (dialog != null) {
								dialog.dismiss();
							}

						} catch (Exception e) {


						}

					}
				});



				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (dialog != null) {
							dialog.dismiss();
						}


								Button deleteButton=(Button)rowView.findViewById(R.id.buttonDelete);
								if(deleteButton.getVisibility()==View.VISIBLE){
								deleteButton.setVisibility(View.GONE);
								}



					}
				});
				if (dialog != null && !isFinishing()) {
					dialog.show();
				}

			}

		}
		/**
		 * Same steps as the activity calendar listener, on Agenda_Favorite and Agenda_EventId.
		 */
		class addToCalenderActivityClickListener implements android.view.View.OnClickListener {
			private  View view=null;
			int Activityposition;



			public addToCalenderActivityClickListener(int pos, View  rowView){
				Activityposition=pos;
				view=rowView;


			}

			@Override
			public void onClick(final View v) {
				try {
					final EventDataBaseConnect edbc1= new EventDataBaseConnect(MyFavrites.this);
					TextView Datestring=(TextView)view.findViewById(R.id.activity_json_date);
					final TextView ActivityTime = (TextView) view
							.findViewById(R.id.activity_Time);
					final TextView Location = (TextView) view
							.findViewById(R.id.myschdule_activity_Location);
					final TextView ActivityName = (TextView) view
							.findViewById(R.id.my_schdule_activity_name);
					final TextView key=(TextView)view.findViewById(R.id.Activity_Key);
					Date dd;



					if(ActivityTime.getText().toString().split("-").length>0){
						// The date text holds epoch milliseconds between "(" and the offset sign
						if(Datestring.getText().toString().contains("-"))
						{
							int idx1 = Datestring.getText().toString().indexOf( "(" );
							int idx2 = Datestring.getText().toString().indexOf( "-" );
							final long l = Long.valueOf((
									Datestring.getText().toString()).substring(idx1 +1 , idx2));
							dd=new Date(l);
						}
						else
						{
							int idx1 = Datestring.getText().toString().indexOf( "(" );
							int idx2 = Datestring.getText().toString().indexOf( "+" );
							final long l = Long.valueOf((
									Datestring.getText().toString()).substring(idx1 +1 , idx2));
							dd=new Date(l);
						}
						Calendar cal =Calendar.getInstance(TimeZone.getTimeZone("UTC"));
						cal.setTime(dd);

						final int year=cal.get(Calendar.YEAR);
						final int month=cal.get(Calendar.MONTH);
						// DAY_OF_MONTH is the same field as the DATE used by the activity
						// listener.
						final int day=cal.get(Calendar.DAY_OF_MONTH);


						String CompleteTime=ActivityTime.getText().toString();
						String[] DatePart=CompleteTime.split(" - ");



						String[] TimeStart=(DatePart[0]).split(":");
						String[] TimeEnd=(DatePart[1]).split(":");



						Calendar beginTime = Calendar.getInstance();
						int hour=Integer.parseInt(TimeStart[0].replaceFirst("^0", ""));

						// 12-hour to 24-hour: "02:30 PM" becomes 14, "12:15 PM" stays 12, and
						// "12:15 AM" becomes 0.
						if(DatePart[0].contains("PM")){
							if(hour!=12){
								hour=hour+12;
							}
						}
						else if(DatePart[0].contains("AM")&&hour==12){
							hour=0;
						}
						// Same minute parsing as the activity listener: "00" becomes "0", "30"
						// stays "30".
						int min=Integer.parseInt((TimeStart[1].substring(0, 2)).replaceFirst("^0+(?!$)", ""));
						beginTime.set(year, month, day, hour, min);
						final long startMillis = beginTime.getTimeInMillis();

						Calendar endTime = Calendar.getInstance();
						int Ehour=Integer.parseInt(TimeEnd[0].replaceFirst("^0", ""));
						int Emin=Integer.parseInt((TimeEnd[1].substring(0, 2)).replaceFirst("^0", ""));
						if(DatePart[1].contains("PM")){
							if(Ehour!=12){
								Ehour=Ehour+12;
							}
						}
						else if(DatePart[1].contains("AM")&&Ehour==12){
							Ehour=0;
						}
						endTime.set(year, month, day, Ehour, Emin);
						final long endMillis = endTime.getTimeInMillis();



						final SQLiteDatabase db1=edbc1.open();
						final Cursor c_ser = db1.query("Agenda_Favorite",new String[] {"Agenda_EventId"} , "Agenda_Key = ? and Event_Key = ?", new String[] {key.getText().toString(),ekey}, null, null,null);
						c_ser.moveToFirst();
						String Event_Id1 = null;
						if(c_ser.getCount()>0){		
							Event_Id1 = c_ser.getString(0);

						}
						// A value other than "0": offer removal, keeping the cursor open for the
						// dialog's handlers.
						if(!Event_Id1.equals("0")){
							
							final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_box);
							dialog.setCancelable(true);
							

							final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
							final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
							
							final TextView title = (TextView) dialog.findViewById(R.id.title);
							final TextView message = (TextView) dialog.findViewById(R.id.message);
							
							title.setTypeface(TypeFaceTextviewBold);
							message.setTypeface(TypeFaceTextviewRegular);
							okButton.setTypeface(TypeFaceTextviewRegular);
							okButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKButtonLabel", "Ok"));
							cancelButton.setTypeface(TypeFaceTextviewRegular);
							cancelButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKCancelLabel", "Cancel"));
							title.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarTitle", "Remove from Phone Calendar"));
							message.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarMessage", "Do you want to remove this from your phone calendar?"));
							okButton.setOnClickListener(new View.OnClickListener() {

								@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
								@Override
								public void onClick(View view) {
									int rows =0;
									if(Build.VERSION.SDK_INT < 14)
									{
										Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
										Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
										rows = MyFavrites.this.getContentResolver().delete(eventUri, null, null);
									}
									else
									{
										Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
										rows = getContentResolver().delete(deleteUri, null, null);
									}

									if(rows>0){

										ContentValues cv=new ContentValues();
										cv.put("Agenda_EventId", "0");
										long	countinsert=db1.update("Agenda_Favorite", cv,"Agenda_Key = ? and Event_Key = ?", new String[]{key.getText().toString(),ekey
										});
										if(countinsert>0){
											AgendaFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag("0");
											v.setBackgroundDrawable(getResources().getDrawable( R.drawable.addcalendar_1)); 
											showMessage(getApplicationContext(), AppResource.getValue("FAVORITE.PhoneCalendarRemovedTitle", "Removed!")+"\n"+AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage", "Removed from phone calendar"));
										}

									}

									c_ser.close();
									edbc1.close();

									if (dialog != null) {
										dialog.dismiss();
									}

								}
							});
							cancelButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (dialog != null) {
										dialog.dismiss();
									}
									c_ser.close();
									edbc1.close();

								}
							});
							
							if (dialog != null && !isFinishing()) {
								dialog.show();
							}

						}
						else{
							
							final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_box);
							dialog.setCancelable(true);

							c_ser.close();
							Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
							okButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarOKLabel", "Ok"));
							
							Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
							cancelButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarCancelLabel", "Cancel"));
							
							final TextView title = (TextView) dialog.findViewById(R.id.title);
							final TextView message = (TextView) dialog.findViewById(R.id.message);
							title.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarTitle", "Add to Phone Calendar"));
							message.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarMessage", "Do you want to add this to your phone calendar?"));
							okButton.setOnClickListener(new View.OnClickListener() {
								@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
								@Override
								public void onClick(View view) {
									String EventId = null;
									// From API 8 to 13 raw column names are used, from 14 on
									// CalendarContract.Events; below 8 EventId stays null.
									if ((Build.VERSION.SDK_INT >7) && (Build.VERSION.SDK_INT < 14) ) {

										ContentValues event = new ContentValues();
										event.put("calendar_id", 1);
										event.put("title", ActivityName.getText().toString());
										event.put("description",  ActivityName.getText().toString());
										event.put("eventLocation",Location.getText().toString());
										event.put("dtstart",startMillis);
										event.put("dtend",  endMillis);
										event.put("allDay", 0);
										event.put("eventStatus", 1);
										event.put("visibility", 1);
										event.put("hasAlarm", 1);
										event.put("eventTimezone",  TimeZone.getTimeZone("UTC").getID());
										Uri eventsUri = Uri.parse(returnCalenderEventUri());
										Uri url = getContentResolver().insert(eventsUri,event);

										EventId = url.getLastPathSegment();
									}
									else if (Build.VERSION.SDK_INT >= 14) {
										TimeZone tz = TimeZone.getTimeZone("UTC");
										ContentResolver cr = getContentResolver();
										ContentValues values = new ContentValues();
										values.put(Events.DTSTART, startMillis);
										values.put(Events.DTEND, endMillis);
										values.put(Events.TITLE, ActivityName.getText().toString());
										values.put(Events.DESCRIPTION, ActivityTime.getText().toString()+" "+Location.getText().toString()+" " + ActivityName.getText().toString());
										values.put(Events.CALENDAR_ID, 1);
										values.put(Events.EVENT_TIMEZONE, tz.getID());
										
										Uri eventsContentUri = Events.CONTENT_URI;
										Uri inserurl = cr.insert(eventsContentUri, values);
										EventId = inserurl.getLastPathSegment();
									}
									if(EventId!=null){
										ContentValues cv=new ContentValues();
										cv.put("Agenda_EventId", EventId);
										SQLiteDatabase db1=edbc1.open();
										// Stores the new event id, so the next click offers
										// removal.
										long	countinsert=db1.update("Agenda_Favorite",cv,"Agenda_Key = ?", new String[]{key.getText().toString()

										});

										if(countinsert>0){
											v.setBackgroundDrawable(getResources().getDrawable( R.drawable.removecalendar_1)); 
											showMessage(MyFavrites.this, AppResource.getValue("FAVORITE.PhoneCalendarAddTitle", "Added!")+"\n"+AppResource.getValue("FAVORITE.PhoneCalendarAddMessage", "Added to phone calendar"));
											AgendaFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag(EventId);
										}

										db1.close();
										edbc1.close();
									}

									if (dialog != null) {
										dialog.dismiss();
									}

								}
							});
							cancelButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (dialog != null) {
										dialog.dismiss();
									}

								}
							});
							
							if (dialog != null && !isFinishing()) {
								dialog.show();
							}
							
						}

					}

				} catch (Exception e) {
					showMessage(context,"Start Time must be before End Time");
				}
			}

		}
	}

	/**
	 * Row adapter for exhibitor favourites and their search results. Rows show an optional
	 * description, products and category, an image when ImageFlag is "true", and a contacts icon
	 * driven by the contact flag.
	 */
	class MyScheduleExhibitorCustomAdapter extends ArrayAdapter<Exhibitors> 
	{

		private ArrayList<Exhibitors> ExhibitorObjectList =null;

		private Context context;

		public MyScheduleExhibitorCustomAdapter(Context context,
				ArrayList<Exhibitors> ActivityObjectList) {
			super(context, R.layout.exhibitors_custom_layout_in_favorite,
					ActivityObjectList);
			this.context = context;
			this.ExhibitorObjectList = ActivityObjectList;

		}


		/**
		 * Constructor For Adapter
		 * @param context Context Object
		 * @param textViewResourceId Layout ID of a row
		 * @param Exhibitorobject Array object
		 */
		public MyScheduleExhibitorCustomAdapter(Context context, int textViewResourceId,	ArrayList<Exhibitors> Exhibitorobject) 
		{
				// Same as the other constructor, with the row layout id passed in.
				super(context, textViewResourceId,Exhibitorobject);  
				this.context = context;              
				this.ExhibitorObjectList = Exhibitorobject; 
					
		}



		@Override
		public View getView(int position, View row, ViewGroup parent) 
		{
			// A view is reused only if it holds this adapter's ViewHolder.
			View rowView;
			ViewHolder viewHolder;
			// comparing View.

			if(row != null && (row.getTag() instanceof ViewHolder)){

				rowView = row;
				viewHolder = (ViewHolder) row.getTag();
			}

			else {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.exhibitors_custom_layout_in_favorite, parent, false);

				viewHolder = new ViewHolder();
				viewHolder.ExhibitorName = (TextView)rowView.findViewById(R.id.Exhibiter_name);
				viewHolder.ExhibitorName.setTypeface(TypeFaceTextviewBold);

				viewHolder.ExhibitorDescription = (TextView)rowView.findViewById(R.id.exhibitor_Description);
				viewHolder.ExhibitorDescription.setTypeface(TypeFaceTextviewRegular);

				viewHolder.ExhibitorCatagory = (TextView)rowView.findViewById(R.id.exhibitor_Catagory);
				viewHolder.ExhibitorCatagory.setTypeface(TypeFaceTextviewRegular);

				viewHolder.ExhibitorProducts = (TextView)rowView.findViewById(R.id.exhibitor_Products);
				viewHolder.ExhibitorProducts.setTypeface(TypeFaceTextviewRegular);

				viewHolder.ExhibitorImage=(ImageView)rowView.findViewById(R.id.exhibiter_image);
				viewHolder.ExhibitorKey=(TextView)rowView.findViewById(R.id.ExhibiterKeyTextView);
				viewHolder.add_contacts = (ImageView)rowView.findViewById(R.id.addContacts);
				viewHolder.add_contacts.setVisibility(View.VISIBLE);

				viewHolder.deleteButton = (Button) rowView.findViewById(R.id.buttonDelete);

				rowView.setTag(viewHolder);

			}

			// Rebind on every call so a recycled row deletes its current item
			viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(rowView,position));
			// The contact listener is rebuilt on each bind with the current position and row.
			viewHolder.add_contacts.setOnClickListener(new addToContactClickListener(position,rowView));

			viewHolder.ExhibitorName.setText(ExhibitorObjectList.get(position).getEEX_DisplayName());

			// Each optional text is shown only when it is not null, not "null" and not empty, and
			// hidden otherwise, so a reused row does not keep an earlier row's text.
			if(ExhibitorObjectList.get(position).getEEX_Description()!=null && !ExhibitorObjectList.get(position).getEEX_Description().equals("null") 
					&&!ExhibitorObjectList.get(position).getEEX_Description().equals("") && ExhibitorObjectList.get(position).getEEX_Description() != null )
			{
				viewHolder.ExhibitorDescription.setVisibility(View.VISIBLE);
				viewHolder.ExhibitorDescription.setText(ExhibitorObjectList.get(position).getEEX_Description());
			}
			else
			{
				viewHolder.ExhibitorDescription.setVisibility(View.GONE);
			}

			if((ExhibitorObjectList.get(position).getEEX_Products()!=null)&&(!ExhibitorObjectList.get(position).getEEX_Products().equals("null"))&&(!ExhibitorObjectList.get(position).getEEX_Products().equals("")))
			{
				viewHolder.ExhibitorProducts.setVisibility(View.VISIBLE);
				viewHolder.ExhibitorProducts.setText(ExhibitorObjectList.get(position).getEEX_Products().trim());
			}
			else
			{
				viewHolder.ExhibitorProducts.setVisibility(View.GONE);
			}



			if(ExhibitorObjectList.get(position).getEEX_Catagory()!=null && !ExhibitorObjectList.get(position).getEEX_Catagory().equals("null") 
					&&!ExhibitorObjectList.get(position).getEEX_Catagory().equals("") && ExhibitorObjectList.get(position).getEEX_Catagory() != null )
			{
				viewHolder.ExhibitorCatagory.setVisibility(View.VISIBLE);
				viewHolder.ExhibitorCatagory.setText(ExhibitorObjectList.get(position).getEEX_Catagory());
			}
			else
			{

				viewHolder.ExhibitorCatagory.setVisibility(View.GONE);
			}

			// Any flag other than null or "0" shows the remove icon. After adding a contact the
			// listener sets the flag to "", which counts as linked.
			if(ExhibitorObjectList.get(position).getContactFlag()!=null && !ExhibitorObjectList.get(position).getContactFlag().equals("0"))
			{
				viewHolder.add_contacts.setImageDrawable(getResources().getDrawable(R.drawable.removecalendar));
			}
			else
			{
				viewHolder.add_contacts.setImageDrawable(getResources().getDrawable(R.drawable.addcalendar));
			}

			// Hidden key that row clicks read.
			viewHolder.ExhibitorKey.setText(ExhibitorObjectList.get(position).getEET_ExhibitorTypeKEY());
			Bitmap resizeImage;
			Drawable d;
			LinearLayout ExhibitorimageLayout=(LinearLayout)rowView.findViewById(R.id.exhibiterimageLayout);
			try
			{

				DisplayMetrics metrics=new DisplayMetrics();

				getWindowManager().getDefaultDisplay().getMetrics(metrics);

				// ImageFlag "true" with a stored path decodes the file under the files folder, and
				// with "null" shows the placeholder. Any other flag, or any exception, hides the
				// image area.
				if(ExhibitorObjectList.get(position).getImageFlag().equals("true"))
				{

					if(!ExhibitorObjectList.get(position).getEEX_Image().equals("null"))
					{
						// Rebuilds the backslash-separated path with "/" under getFilesDir(), as
						// getPresenterAdapter does.
						StringTokenizer st = new StringTokenizer(ExhibitorObjectList.get(position).getEEX_Image(),"\\");
						StringBuffer relativePath=new StringBuffer("");
						while(st.hasMoreTokens())
						{
							relativePath.append("/"+st.nextToken());
						}
						resizeImage=NetworkCheck.getImageBitmap(BitmapFactory.decodeFile(new File(context.getApplicationContext().getFilesDir().toString(),relativePath.toString()).getAbsolutePath()), metrics);
						d=new BitmapDrawable(context.getResources(),resizeImage);
						ExhibitorimageLayout.setVisibility(View.VISIBLE);

						viewHolder.ExhibitorImage.setVisibility(View.VISIBLE);
						viewHolder.ExhibitorImage.setBackgroundDrawable(d);
					}
					else
					{
						// Set Image Default
						BitmapDrawable TempItem=(BitmapDrawable)getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
						Bitmap Item=TempItem.getBitmap();
						if(Item!=null)
						{
							resizeImage=NetworkCheck.getImageBitmap(Item,metrics);
							viewHolder.ExhibitorImage.setImageBitmap(resizeImage);
						}
					}
				}
				else
				{
					LinearLayout exhibiterimageLayout=(LinearLayout)rowView.findViewById(R.id.exhibiterimageLayout);
					exhibiterimageLayout.setVisibility(View.GONE);

				}
			}

			catch (Exception e)
			{
				LinearLayout exhibiterimageLayout=(LinearLayout)rowView.findViewById(R.id.exhibiterimageLayout);
				exhibiterimageLayout.setVisibility(View.GONE);
			}



			return rowView;
		}



		/**
		 * Holds the views of one row
		 */
		class ViewHolder 
		{    
			TextView ExhibitorName;
			TextView ExhibitorDescription;
			TextView ExhibitorCatagory;
			TextView ExhibitorProducts;
			TextView ExhibitorKey;
			ImageView add_contacts;
			ImageView add_favrite_image;
			ImageView ExhibitorImage;
			Button deleteButton;
		}

		/**
		 * Click listener of the delete button of a row
		 */
		class DeleteClickListener implements  View.OnClickListener
		{

			/**
			 * OnClick Item Position
			 */
			int position1;

			/**
			 * viewObject
			 */
			View rowView;

			/**
			 * Constructor 
			 * @param v row view
			 * @param position item position
			 */
			public DeleteClickListener(View v,int position) 
			{
				position1 = position;
				rowView= v;
				
				
			}

			/**
			 * On confirm: look up the row's ContactId, delete the linked raw contact unless it is
			 * "0", then delete the favourite row and drop it from the list.
			 */
			@Override
			public void onClick(final View vdelbtn) 
			{
				
				final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);
				
				Button okButton = (Button)dialog.findViewById(R.id.dialog_ok);
				okButton.requestFocus();
				
				Button cancelButton = (Button)dialog.findViewById(R.id.dialog_cancel);
				TextView title = (TextView)dialog.findViewById(R.id.title);
				TextView message = (TextView)dialog.findViewById(R.id.message);
				
				okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel","Delete"));
				cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel","Cancel"));
				
				String RemoveTitle = AppResource.getValue("APP.FavoriteRemoveTitle",((ApplicationClass)getApplication()).getMyFavoriteTitle() + " " +"Delete");
				
				title.setText(RemoveTitle.replace("{MENU_NAME}", ((ApplicationClass)getApplication()).getMyFavoriteTitle()));
				
				String RemoveMessage = AppResource.getValue("APP.FavoriteRemoveMessage","Do you want to remove this from " + ((ApplicationClass)getApplication()).getMyFavoriteTitle() + "?");
				message.setText(RemoveMessage.replace("{MENU_NAME}", ((ApplicationClass)getApplication()).getMyFavoriteTitle()));
				
				okButton.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v)
					{
						try
						{
							int del;
							// Prepare Data base Object
							EventDataBaseConnect EventDataBase = new EventDataBaseConnect(MyFavrites.this);

							// Open Data base
							SQLiteDatabase db = EventDataBase.open();
							
							// Errors in the contact lookup or removal are ignored, so the
							// favourite is still deleted.
							try
							 {
								 Cursor c_ser = db.query("Exbitors_Favorite",
										 new String[]{"ContactId"},
										 "Exbitors_Key = ? and Event_Key = ?",
										 new String[]{ExhibitorObjectList.get(position1).getEET_ExhibitorTypeKEY().toString(),ekey},
										 null, null, null);
								 
								 c_ser.moveToFirst();
								 String ContactId = null;
								 if(c_ser.getCount() > 0)
								 {
									 ContactId = c_ser.getString(0);
								 }
								 
								 if(ContactId != null && !ContactId.equals("0"))
				            	{
				            	long d = getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
				            			ContactsContract.RawContacts._ID + " = ? ",new String[]{ContactId});
				            			if (d != 0){
				            			   Log.i("delete from calender",d+"");
				            			}
				            	}
								
							 }
							 catch(Exception e)
							 {
								
							 }
							 
							// Delete data from Favorite
							del=db.delete("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?",new String[]{ExhibitorObjectList.get(position1).getEET_ExhibitorTypeKEY(),ekey});

							
							if(del>0)
							{
								ExhibitorObjectList.remove(position1);
								MyScheduleExhibitorCustomAdapter.this.notifyDataSetChanged();
								
								String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",
										"This has been removed from " + ((ApplicationClass)getApplication()).getMyFavoriteTitle());
								
								showMessage(AppResource.getValue("APP.FavoriteRemoveSuccessTitle","Removed") + "\n" + messageshow.replace("{MENU_NAME}", ((ApplicationClass)getApplication()).getMyFavoriteTitle()));
							}
							if(dialog!=null)
							{
								dialog.dismiss();
							}
							// Hides the clicked delete button whether or not a row was deleted.
							vdelbtn.setVisibility(View.GONE);
							// close Data Base
							EventDataBase.close();
						}
						catch(Exception e)
							{

						}
					}
				});
				
				cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						if(dialog != null)
						{
							dialog.dismiss();
						}
						
						Button deleteButton = (Button)rowView.findViewById(R.id.buttonDelete);
						if(deleteButton.getVisibility() == View.VISIBLE)
		    			{
							deleteButton.setVisibility(View.GONE);
		    			}
					}
				});
				
				if(dialog !=null && !isFinishing())
				{
					dialog.show();
				}

			}

		}

		/**
		 * Reads ContactId from the database on each click: "0" opens the add dialog, any other
		 * value opens the remove dialog, and a missing row opens nothing.
		 */
		class addToContactClickListener implements OnClickListener 
		{
			int Exhibitorposition;
			private View view				= null;
			
			public addToContactClickListener(int pos, View rowView) 
			{
				Exhibitorposition = pos;
				view			  = rowView;
			}

			@Override
			public void onClick(View v) 
			{ 
				EventDataBaseConnect edbc 	   		= new EventDataBaseConnect(MyFavrites.this);
				SQLiteDatabase db1 			   		= edbc.open();
				Cursor c_ser 						= db1.query("Exbitors_Favorite", new String[]{"ContactId"},  
				          "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorObjectList.get(Exhibitorposition).getEET_ExhibitorTypeKEY().toString(), ekey} ,null, null, null);
				c_ser.moveToFirst();
				String ContactId = null;
				if(c_ser.getCount() > 0)
				{
					ContactId = c_ser.getString(0);
				}
				if(ContactId != null && ContactId.equals("0"))
				{
					addInContact(true, ExhibitorObjectList.get(Exhibitorposition), view, Exhibitorposition);
				}
				else if(ContactId != null)
				{
					addInContact(false, ExhibitorObjectList.get(Exhibitorposition), view, Exhibitorposition);
				}
				c_ser.close();
				edbc.close();
			}
			
			/**
			 * Shows the add or remove contact dialog. Adding inserts a raw contact with name,
			 * mobile phone and work email in one batch and stores the new raw contact id in
			 * ContactId. Removing resets ContactId to "0" and then deletes that raw contact.
			 */
			private void addInContact(final Boolean flagaddDelete, final Exhibitors Pobject, final View v, int pos) 
			{
		        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        dialog.setContentView(R.layout.dialog_box);
		        dialog.setCancelable(true);
		        Button okButton 	= (Button) dialog.findViewById(R.id.dialog_ok);
		        Button cancelButton	= (Button) dialog.findViewById(R.id.dialog_cancel);
		        TextView title 	 	= (TextView)dialog.findViewById(R.id.title);
		        TextView message 	= (TextView)dialog.findViewById(R.id.message);
		 
		        title.setTypeface(TypeFaceTextviewBold);
		 
		        message.setTypeface(TypeFaceTextviewRegular);
		        okButton.setTypeface(TypeFaceTextviewRegular);
		 
		        cancelButton.setTypeface(TypeFaceTextviewRegular);
		        
		        okButton.setText(flagaddDelete ? AddContactOkButton : RemoveContactOkButton);
		        cancelButton.setText(flagaddDelete ? AddContactCancelButton : RemoveContactCancelButton);
		        title.setText(flagaddDelete ? AddContactTitle : RemoveContactTitle);
				message.setText(flagaddDelete ? AddContactMessage : RemoveContactMessage);
		
		        okButton.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) 
					{
						long update;
						if(flagaddDelete)
						{
							ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
							// Index 0, the raw contact insert; the data inserts back-reference its
							// result to get the new raw contact id.
							int rawContactInsertIndex = ops.size();
							// Null account type and name create a contact that is not tied to any
							// account.
							ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
							        .withValue(RawContacts.ACCOUNT_TYPE, null)
							        .withValue(RawContacts.ACCOUNT_NAME, null)
							        .build());
		
							ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
							        .withValueBackReference(StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
							        .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
							        .withValue(StructuredName.DISPLAY_NAME, String.valueOf(ExhibitorObjectList.get(Exhibitorposition).getEEX_DisplayName()))
							        .build());
					        
							ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
							        .withValueBackReference(
							        StructuredName.RAW_CONTACT_ID, 
							        rawContactInsertIndex)
							        .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							        .withValue(Phone.NUMBER, String.valueOf(ExhibitorObjectList.get(Exhibitorposition).getEEX_Phone()))
							        .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
							        .build());
							
							ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
							        .withValueBackReference(
							        Email.RAW_CONTACT_ID, 
							        0)
							        .withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
							        .withValue(Email.DATA, String.valueOf(ExhibitorObjectList.get(Exhibitorposition).getEEX_Email()))
							        .withValue(Email.TYPE, Email.TYPE_WORK)
							        .build());
							try 
							{
								// Runs all inserts as one batch; res[0] is the result of the raw
								// contact insert.
								ContentProviderResult[] res = getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
								if(res != null)
								{
									if(res[0] != null)
									{
										// path is "/raw_contacts/<id>"
										String uri = res[0].uri.getPath().substring(14);
										// Example: "/raw_contacts/57".substring(14) gives "57",
										// since "/raw_contacts/" is 14 characters long.
										int contact_id = new Integer(uri);
										ContentValues cv = new ContentValues();
										cv.put("ContactId", contact_id);
										EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
										SQLiteDatabase db  = edbc.open();
										update = db.update("Exbitors_Favorite", cv, "Exbitors_Key = ? and Event_Key = ?", new String[]{ Pobject.getEET_ExhibitorTypeKEY(), ekey});
										edbc.close();
										if(update != 0)
										{
											showMessage(getApplicationContext(), AddedToContactTitle+"\n"+AddedToContactMessge);
											ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
											v1.setVisibility(View.VISIBLE);
											v1.setImageDrawable(getResources().getDrawable(R.drawable.removecalendar));
											// An empty flag marks the item as linked, so getView
											// shows the remove icon.
											ExhibitorObjectList.get(Exhibitorposition).setContactFlag("");
											notifyDataSetChanged();
										}
									}
								}
							}
							catch (RemoteException e)
							{
							} 
							catch (OperationApplicationException e) 
							{
							}
						}
						else
						{
							ContentValues cv = new ContentValues();
							cv.put("ContactId", "0");
							EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
							SQLiteDatabase db1 = edbc.open();
							// Reads the linked id before it is reset, so the right raw contact can
							// be deleted.
							Cursor c_ser = db1.query("Exbitors_Favorite", new String[]{"ContactId" },  
									"Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorObjectList.get(Exhibitorposition).getEET_ExhibitorTypeKEY().toString(), ekey}, null, null, null);
							c_ser.moveToFirst();
							
							String ContactId = null;
							if(c_ser.getCount() > 0)
							{
								ContactId 		 = c_ser.getString(0);
							}
							c_ser.close();
							update 	   		 	 = db1.update("Exbitors_Favorite", cv,
								     "Exbitors_Key = ? and Event_Key = ?", new String[]{Pobject.getEET_ExhibitorTypeKEY(), ekey});
							// The contact is deleted only after the row was reset; when the update
							// changes nothing, both the contact and the link stay.
							if(update != 0 && ContactId != null)
							{
								long count = getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID +" = ? ",  new String[]{ContactId});
								if(count != 0)
								{
									showMessage(getApplicationContext(), RemoveFrmContactTitle+"\n"+RemoveFrmContactMessage);
								}
								ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
								v1.setVisibility(View.VISIBLE);
								v1.setImageDrawable(getResources().getDrawable(R.drawable.addcalendar));
								ExhibitorObjectList.get(Exhibitorposition).setContactFlag("0");
								notifyDataSetChanged();
							}
							db1.close();
						}
						if(dialog != null)
				        {
							dialog.dismiss();
				        }
					}
		        	
		        });
		        
		        cancelButton.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) 
					{
						if(dialog != null)
				        {
							dialog.dismiss();
				        }
					}
		        	
		        });
		 
		        // Shown only while the activity is not finishing.
		        if(dialog != null)
		        {
		        	if(!MyFavrites.this.isFinishing())
		        	{
		        		dialog.show();
		        	}
		        }
		    }
		}
	}

	
	/**
	 * Lists the favourite presenters for event ekey. The ContactId column of Presenter_Favorite links
	 * each favourite to a device contact: "0" means none, any other value is the raw contact id that
	 * was created for it.
	 */
	//  Favourite presenter list adapter
	
	class MySchedulePresenterCustomAdapter extends ArrayAdapter<Presenter>{
		private Context context;
		ArrayList<Presenter> PresenterObjectList = null;
		
		/**
		 * ArrayAdapter and PresenterObjectList share one list, so deletes and contact flag changes
		 * act on it in place.
		 */
		public MySchedulePresenterCustomAdapter(Context context,ArrayList<Presenter> objects) {
			super(context, R.layout.presenter_list_custom_item_layout, objects);
			this.context=context;
			PresenterObjectList=objects;
		}
		@Override
		public View getView(final int position, View rowView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();

			} else {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.presenter_list_custom_item_layout, parent, false);
				holder = new  ViewHolder();

				// The note area of the shared row layout is hidden for favourites.
				holder.ll_note_favorite = (LinearLayout)rowView.findViewById(R.id.ll_note_favorite);
				holder.ll_note_favorite.setVisibility(View.GONE);
				
				holder.PresenterName=(TextView )rowView.findViewById(R.id.Presenter_name);
				holder.PresenterName.setTypeface(TypeFaceTextviewBold);

				holder.PresenterTitle=(TextView )rowView.findViewById(R.id.Presenter_title);
				holder.PresenterTitle.setTypeface(TypeFaceTextviewRegular);

				holder.PresenterEmployer=(TextView )rowView.findViewById(R.id.Presenter_Employer);
				holder.PresenterEmployer.setTypeface(TypeFaceTextviewRegular);

				holder.PresenterImage=(ImageView )rowView.findViewById(R.id.presenter_image);
				holder.PresenterKey=(TextView )rowView.findViewById(R.id.PresenterKeyTextView);
								
				holder.add_favrite_image = (ImageView) rowView.findViewById(R.id.addfavrite);

				holder.add_contacts = (ImageView) rowView.findViewById(R.id.addContacts);
				holder.add_contacts.setVisibility(View.VISIBLE);
				
				holder.deleteButton = (Button) rowView.findViewById(R.id.buttonDelete);
							
				holder.PresenterimageLayout = (LinearLayout)rowView.findViewById(R.id.presenterimageLayout);
				
				rowView.setTag(holder);
			}
			holder.deleteButton.setOnClickListener(new DeleteClickListener(rowView,position)) ;
			
			holder.add_contacts.setOnClickListener((new addToPresenterContactClickListener(position,rowView)));
			holder.ll_note_favorite.setVisibility(View.GONE);
			
			holder.PresenterName.setText(PresenterObjectList.get(position).getPresenterFnameLname());
			holder.PresenterName.setVisibility(View.VISIBLE);
			
			holder.PresenterTitle.setText(PresenterObjectList.get(position).getPresenter_Title());
			holder.PresenterTitle.setVisibility(View.VISIBLE);

			holder.PresenterEmployer.setText(PresenterObjectList.get(position).getPresenter_Employer());
			holder.PresenterEmployer.setVisibility(View.VISIBLE);
			
			
			holder.PresenterKey.setText(PresenterObjectList.get(position).getPresenter_key());
			
			holder.add_favrite_image=(ImageView )rowView.findViewById(R.id.addfavrite);
			// INVISIBLE hides the favourite icon but keeps its space in the shared layout.
			holder.add_favrite_image.setVisibility(View.INVISIBLE);
			
			holder.add_contacts.setVisibility(View.VISIBLE);
			// A contact flag other than "0" means the presenter is already in the device contacts
			if(PresenterObjectList.get(position).getContactFlag()!=null && !PresenterObjectList.get(position).getContactFlag().equals("0")){
				holder.add_contacts.setImageDrawable(MyFavrites.this.getResources().getDrawable(R.drawable.removecalendar));
			}else{
				holder.add_contacts.setImageDrawable(MyFavrites.this.getResources().getDrawable(R.drawable.addcalendar));
			}	
			
			holder.PresenterimageLayout.setVisibility(View.VISIBLE);
			holder.PresenterImage.setVisibility(View.VISIBLE);
			// Uses the drawable prepared by getPresenterAdapter; no decoding happens while drawing
			// rows.
			holder.PresenterImage.setImageDrawable(PresenterObjectList.get(position).getPresenterImage());
			
			return rowView;
		}	
		
	class ViewHolder {
			
		TextView PresenterName, PresenterTitle, PresenterEmployer, PresenterKey;
		LinearLayout ll_note_favorite, PresenterimageLayout;
		ImageView PresenterImage, add_favrite_image, add_contacts ;
		Button deleteButton;

		}
		
		
		/**
		 * Reads ContactId on each click and opens the add dialog for "0", the remove dialog for
		 * any other value.
		 */
		class addToPresenterContactClickListener implements View.OnClickListener{

			int Presenterposition;
			View view;
			
			public addToPresenterContactClickListener(int position, View v) {
			Presenterposition=position;
			view=v;
			}

			@Override
			public void onClick(View v) {

				EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
				SQLiteDatabase db = edbc.open();	
				
				Cursor c_ser = db.query("Presenter_Favorite",
							new String[] {"ContactId"},
							"Presenter_Key = ? and Event_Key = ?",
							new String[] {PresenterObjectList.get(Presenterposition).getPresenter_key().toString(), ekey},
							null, null, null);
				
					c_ser.moveToFirst();
					
					String ContactId = null;				
					if(c_ser.getCount()>0)
						ContactId = c_ser.getString(0);
				
				// ContactId "0" means the presenter has not been added to the contacts yet
				if(ContactId!=null && ContactId.equals("0")){
					
					addInContact(true, PresenterObjectList.get(Presenterposition), view, Presenterposition);

				}else if(ContactId!=null){
					
					addInContact(false, PresenterObjectList.get(Presenterposition), view, Presenterposition);
				}
				
				c_ser.close();
				edbc.close();
				
			}
			
			
			/**
			 * Like the exhibitor version, plus an organisation entry holding the employer as
			 * company and the presenter's title.
			 */
			private void addInContact(final Boolean flagaddDelete, final Presenter Pobject, final View v, final int pos){
								
				final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);

				Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);

				Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
				TextView title      = (TextView) dialog.findViewById(R.id.title);
				TextView message    = (TextView) dialog.findViewById(R.id.message);
								
				title.setTypeface(TypeFaceTextviewBold);
				message.setTypeface(TypeFaceTextviewRegular);
				okButton.setTypeface(TypeFaceTextviewRegular);
				okButton.setText(flagaddDelete?AddContactOkButton:RemoveContactOkButton);
				cancelButton.setText(flagaddDelete?AddContactCancelButton:RemoveContactCancelButton);
				title.setText(flagaddDelete?AddContactTitle:RemoveContactTitle);
				message.setText(flagaddDelete?AddContactMessage:RemoveContactMessage);
				
				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Pobject.getPresenterFnameLname();
						Pobject.getPresenter_Email();
						Pobject.getPresenter_Phone();
						Pobject.getPresenter_Employer();
						
						if(flagaddDelete){
							ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

							  int rawContactInsertIndex = ops.size();
							  ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
							    .withValue(RawContacts.ACCOUNT_TYPE, null)
							    .withValue(RawContacts.ACCOUNT_NAME, null)
							    .build());
							  ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
							     .withValueBackReference(Phone.RAW_CONTACT_ID,rawContactInsertIndex)
							     .withValue(Data.MIMETYPE,StructuredName.CONTENT_ITEM_TYPE)
							     .withValue(StructuredName.DISPLAY_NAME,PresenterObjectList.get(Presenterposition).getPresenterFnameLname())
							     .build());
								  ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
									     .withValueBackReference(Phone.RAW_CONTACT_ID,rawContactInsertIndex)
									     .withValue(Data.MIMETYPE,Phone.CONTENT_ITEM_TYPE)
									     .withValue(Phone.NUMBER, String.valueOf(PresenterObjectList.get(Presenterposition).getPresenter_Phone()))
									     .withValue(Phone.TYPE,Phone.TYPE_MOBILE)
									     .build());
									  ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
									     .withValueBackReference(Phone.RAW_CONTACT_ID,0)
									     .withValue(Data.MIMETYPE,Email.CONTENT_ITEM_TYPE)
									     .withValue(Email.DATA,  String.valueOf(PresenterObjectList.get(Presenterposition).getPresenter_Email()))
									     .withValue(Email.TYPE, Email.TYPE_WORK)
									     .build());
									  ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
									     .withValueBackReference(Phone.RAW_CONTACT_ID,0)
									     .withValue(Data.MIMETYPE,Organization.CONTENT_ITEM_TYPE)
									     .withValue(Organization.COMPANY,  String.valueOf(PresenterObjectList.get(Presenterposition).getPresenter_Employer()))
									     .withValue(Organization.TYPE, Organization.TYPE_WORK)
									     .withValue(Organization.TITLE, String.valueOf(PresenterObjectList.get(Presenterposition).getPresenter_Title()))
									     .withValue(Organization.TYPE, Organization.TYPE_WORK)
									     .build());
							  ContentProviderResult[] res;
							  try {
								  	
								// The authority string is the same value as
								// ContactsContract.AUTHORITY, which the other adapters use.
								res = getContentResolver().applyBatch("com.android.contacts", ops);
								
								if(res!=null && res[0]!=null){
									// Strip the "/raw_contacts/" prefix to get the new raw contact id
									String uri = res[0].uri.getPath().substring(14);
									
									// Example: "/raw_contacts/57" leaves "57", stored as 57.
									int contact_id = new Integer(uri);
									
									ContentValues cv = new ContentValues();
									cv.put("ContactId", contact_id);
									EventDataBaseConnect edbc1 = new EventDataBaseConnect(MyFavrites.this);
									SQLiteDatabase db = edbc1.open();
									

									long update =db.update("Presenter_Favorite",cv , "Presenter_Key = ? and Event_Key = ?", new String[] {Pobject.getPresenter_key(), ekey});
									edbc1.close();
									if(update!=0){
										MyFavrites.this.showMessage(getApplicationContext(), AddedToContactTitle+"\n"+AddedToContactMessge);
										ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
										v1.setVisibility(View.VISIBLE);
										v1.setImageDrawable(MyFavrites.this.getResources().getDrawable(R.drawable.removecalendar));
										PresenterObjectList.get(Presenterposition).setContactFlag("");
										notifyDataSetChanged();
									}
								}
							  } catch (RemoteException e) {
								  
							  } catch (OperationApplicationException e) {
								  
							  }						
						}else{
							
							ContentValues cv = new ContentValues();
							cv.put("ContactId", "0");
							EventDataBaseConnect edbc1 = new EventDataBaseConnect(MyFavrites.this);
							SQLiteDatabase db = edbc1.open();			
							
							Cursor c_ser = db.query("Presenter_Favorite",
										new String[] {"ContactId"},
										"Presenter_Key = ? and Event_Key = ?",
										new String[] {PresenterObjectList.get(Presenterposition).getPresenter_key().toString(), ekey},
										null, null, null);
								
								c_ser.moveToFirst();
								
								String ContactId = null;				
								if(c_ser.getCount()>0)
									ContactId = c_ser.getString(0);
								c_ser.close();
							
							// Resets the link first, then deletes the raw contact whose id was
							// read just above.
							long update =db.update("Presenter_Favorite",cv , "Presenter_Key = ? and Event_Key = ?", new String[] {Pobject.getPresenter_key(), ekey});
							
							if(update!=0 && ContactId!=null){
								long d = getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID+" = ? ", new String[]{ContactId});
								if(d!=0){
									MyFavrites.this.showMessage(getApplicationContext(), RemoveFrmContactTitle+"\n"+RemoveFrmContactMessage);
								}
								ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
								v1.setVisibility(View.VISIBLE);
								v1.setImageDrawable(MyFavrites.this.getResources().getDrawable(R.drawable.addcalendar));
								PresenterObjectList.get(Presenterposition).setContactFlag("0");
								notifyDataSetChanged();
								
							}
							db.close();
						}
						
						if(dialog!=null){
							dialog.dismiss();	
						}
						
					}

				});

				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if(dialog!=null){
							dialog.dismiss();
						}
					}
				});

				if(dialog!=null && !isFinishing()){
					dialog.show();
				}
			}
		}		
		
		
		class DeleteClickListener implements View.OnClickListener{
			
			int position1;
			View rowView;
			public DeleteClickListener(View v,int pos) {
				position1=pos;
				rowView = v;
			}

			@Override
			public void onClick(final View vdelbtn) {

				// Same delete flow as the other adapters, on Presenter_Favorite, including removal
				// of a linked device contact.
				final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);

				Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
                okButton.requestFocus();
				Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
				TextView title      = (TextView) dialog.findViewById(R.id.title);
				TextView message    = (TextView) dialog.findViewById(R.id.message);
				
				okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
				cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel",
						"Cancel"));
				String RemoveTitle = AppResource.getValue("APP.FavoriteRemoveTitle",
						((ApplicationClass) getApplication()).getMyFavoriteTitle()
								+ " " + "Delete");
				
				title.setText(RemoveTitle.replace("{MENU_NAME}",((ApplicationClass) getApplication()).getMyFavoriteTitle()));

				String RemoveMessage = AppResource.getValue("APP.FavoriteRemoveMessage",
										"Do you want to remove this from "
												+ ((ApplicationClass) getApplication())
												.getMyFavoriteTitle() + "?");
				message.setText(RemoveMessage.replace("{MENU_NAME}", ((ApplicationClass) getApplication()).getMyFavoriteTitle()));

				
				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try{
							
							EventDataBaseConnect edbc1 = new EventDataBaseConnect(MyFavrites.this);
							
							SQLiteDatabase db = edbc1.open();
							try {
								Cursor c_ser = db.query("Presenter_Favorite",
										new String[] {"ContactId"},
										"Presenter_Key = ? and Event_Key = ?",
										new String[] {PresenterObjectList.get(position1).getPresenter_key().toString(), ekey},
										null, null, null);
								
								c_ser.moveToFirst();
								
								String ContactId = null;				
									if(c_ser.getCount()>0)
										ContactId = c_ser.getString(0);
								
								// Also remove the linked device contact, if one was added
								if(ContactId!=null && !ContactId.equals("0")){
												
									long d = getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID+" = ? ", new String[]{ContactId});
									if(d!=0){
										Log.i("delete from calender", ""+d);								
									}
												
								}
							}catch (Exception e) {
								
							}
							// Deletes by presenter key within this event.
							int del = db.delete("Presenter_Favorite", "Presenter_Key = ? and Event_Key = ?", new String[]{PresenterObjectList.get(position1).getPresenter_key(), ekey});
								if(del>0){
										Log.i("$$$$$$$$$",del+"");
										PresenterObjectList.remove(position1);
										notifyDataSetChanged();
										
										String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",
												"This has been removed from "
														+ ((ApplicationClass) getApplication())
														.getMyFavoriteTitle());
										MyFavrites.this.showMessage(AppResource.getValue("APP.FavoriteRemoveSuccessTitle",
																"Removed") +"\n" +messageshow.replace("{MENU_NAME}",((ApplicationClass) getApplication()).getMyFavoriteTitle()));
										
								}
								
								if(dialog!=null){
									dialog.dismiss();	
								}
								
								vdelbtn.setVisibility(View.GONE);
								
								edbc1.close();
						}catch (Exception e) {
								
						}
								
					}

				});

				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if(dialog!=null){
							dialog.dismiss();
						}
						
						Button deleteButton = (Button) rowView.findViewById(R.id.buttonDelete);
						if(deleteButton.getVisibility()==View.VISIBLE)
							deleteButton.setVisibility(View.GONE);
						
					}
				});

				if(dialog!=null && !isFinishing()){
					dialog.show();	
				}
				
			}
			
		}
		
		
		}

	/**
	 * Row adapter for sponsor favourites and their search results. It shows name, type, image and
	 * a contacts icon.
	 */
	class MyScheduleSponsersCustomAdapter extends
			ArrayAdapter<Sponsors> {
		private ArrayList<Sponsors> SponserFavriteObjectList = null;
		private Context context;

		public MyScheduleSponsersCustomAdapter(Context context,
				ArrayList<Sponsors> SponserFavriteObjectList) {
			super(context, R.layout.sponsers_myschedule_item,
					SponserFavriteObjectList);
			this.context = context;
			this.SponserFavriteObjectList = SponserFavriteObjectList;

		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			ViewHolder holder = null;
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				
				holder = (ViewHolder) rowView.getTag();
			}

			else {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflate the views from XML
				rowView = inflater.inflate(R.layout.sponsers_myschedule_item,
						parent, false);

				// Set up the view holder
				holder = new ViewHolder();
				holder.SponsersName = (TextView) rowView
						.findViewById(R.id.sponsers_name);
				holder.SponsersName
				.setTypeface(MyFavrites.this.TypeFaceTextviewBold );
				
				holder.Sponsers_short_title = (TextView) rowView
						.findViewById(R.id.sponsers_short_title);
				holder.Sponsers_short_title
				.setTypeface(MyFavrites.this.TypeFaceTextviewRegular );
				
				holder.Sponsers_display_name = (TextView) rowView.findViewById(R.id.sponsers_display_name);
				holder.Sponsers_display_name
				.setTypeface(MyFavrites.this.TypeFaceTextviewRegular );
				

				holder.SponsersImage = (ImageView) rowView
						.findViewById(R.id.sponsers_image);
				holder.Sponsers_key = (TextView) rowView
						.findViewById(R.id.Sponsers_key);
				
				holder.add_contacts = (ImageView) rowView
						.findViewById(R.id.addContacts);
				
				holder.deleteButton = (Button) rowView
						.findViewById(R.id.buttonDelete);
				// The delete and contact listeners are attached only when a row is first inflated,
				// with the position the row had then.
				holder.deleteButton
						.setOnClickListener(new DeleteClickListener(rowView,
								position));
				
				
				holder.add_contacts.setVisibility(View.VISIBLE);
				holder.add_contacts.setOnClickListener(new addToContactClickListener(position,rowView));
				
			}
			
			holder.SponsersName.setText(this.SponserFavriteObjectList
					.get(position).getSponsorsName());
			
			// The display-name view shows the sponsor type.
			holder.Sponsers_display_name.setText(this.SponserFavriteObjectList.get(position).getSponsorsType());
			
			holder.Sponsers_key.setText(this.SponserFavriteObjectList
					.get(position).getSponsorsKey());
			
			// A contact flag other than "0" means the sponsor is already in the phone contacts
			if(this.SponserFavriteObjectList
					.get(position).getContactFlag()!=null && !this.SponserFavriteObjectList
					.get(position).getContactFlag().equals("0"))
			{
				holder.add_contacts.setImageDrawable(getResources().getDrawable(R.drawable.removecalendar));
			}
			else
			{
				holder.add_contacts.setImageDrawable(getResources().getDrawable(R.drawable.addcalendar));
			}
			
			
			DisplayMetrics matrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(matrics);
			try
			{
			// An image path of "null" shows noimageavailable; otherwise the file under
			// getFilesDir() is decoded.
			if (!SponserFavriteObjectList
					.get(position).getSponsorsImage().equals("null")) {
			// Stored image paths use backslashes; rebuild them relative to the files directory
			StringTokenizer st=new StringTokenizer(SponserFavriteObjectList
					.get(position).getSponsorsImage(),"\\");
			StringBuffer relativePath=new StringBuffer("");
			while(st.hasMoreTokens())
			{
				String pathName=st.nextToken();
				relativePath.append("/"+pathName);
			}
			
			File imgFile = new File(context.getApplicationContext().getFilesDir().toString(), relativePath.toString());
		
			Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, matrics);
			Drawable d = new BitmapDrawable(context.getResources(), resizeImage);
				holder.SponsersImage.setBackgroundDrawable(d);
			}
			else
			{
				Bitmap bitmap = ((BitmapDrawable) MyFavrites.this.getApplicationContext().getResources()
				 		.getDrawable(R.drawable.noimageavailable)).getBitmap();
				if (bitmap != null) {
					Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, matrics);
					holder.SponsersImage.setImageBitmap(resizeImage);
				}
			}
			}
			catch(Exception e)
			{
				// Any failure while loading the image falls back to the same placeholder.
				Bitmap bitmap = ((BitmapDrawable) MyFavrites.this.getApplicationContext().getResources()
				 		.getDrawable(R.drawable.noimageavailable)).getBitmap();
				if (bitmap != null) {
					Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, matrics);
					holder.SponsersImage.setImageBitmap(resizeImage);
				}
			}
			

			return rowView;
		}

		class ViewHolder {
			TextView SponsersName, Sponsers__type,Sponsers_display_name,Sponsers_short_title;
			
			ImageView SponsersImage,add_contacts;
			TextView Sponsers_key;
			Button deleteButton;

		}

		
		/**
		 * Same delete flow as the other adapters, on Sponsers_Favorite.
		 */
		class DeleteClickListener implements OnClickListener {
			int position1;
			View rowView;

			public DeleteClickListener(View v, int position2) {
				this.position1 = position2;
				this.rowView = v;

			}

			@Override
			public void onClick(final View vdelbtn) {

				final Dialog dialog = new Dialog(MyFavrites.this,R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(
						Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);
				Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
				okButton.requestFocus();
				Button cancelButton = (Button) dialog
						.findViewById(R.id.dialog_cancel);
				
				TextView title=(TextView)dialog.findViewById(R.id.title);
				TextView message=(TextView)dialog.findViewById(R.id.message);
				
				okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
				cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));
				
				String RemoveTitle=AppResource.getValue("APP.FavoriteRemoveTitle", ((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle()+" "+"Delete");
				title.setText(RemoveTitle.replace("{MENU_NAME}", ((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle()));
				
				String RemoveMessage=AppResource.getValue("APP.FavoriteRemoveMessage", 
						"Do you want to remove this from "+((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle()+"?");
				message.setText(RemoveMessage.replace("{MENU_NAME}", ((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle()));
				// On confirm, remove the favourite and any linked phone contact, then close the dialog
				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							EventDataBaseConnect edbc1 = new EventDataBaseConnect(MyFavrites.this);
							SQLiteDatabase db1 = edbc1.open();
							
								
							{
								try
								{
								Cursor c_ser = db1.query("Sponsers_Favorite", new String[]{"ContactId"},
										"Sponsers_Key = ? and Event_Key = ?",
										new String[] {
												SponserFavriteObjectList
														.get(position1)
														.getSponsorsKey().toString(),
												ekey }, null, null, null);
								c_ser.moveToFirst();
								String ContactId=null;
								
								if (c_ser.getCount() > 0) {
									 ContactId=c_ser.getString(0);
																
								}
								if(ContactId!=null && !ContactId.equals("0")){
								    long d =	getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID+" = ? ", new String[] {ContactId});
								    if(d!=0)
								    	Log.i("delete from calender", String.valueOf(d));
								    
								}
								}catch(Exception e){}
								// Deletes by sponsor key within this event.
								int del = db1.delete("Sponsers_Favorite",
										"Sponsers_Key = ? and Event_Key = ?",
										new String[] {
												SponserFavriteObjectList
														.get(position1)
														.getSponsorsKey(),
												ekey });
								if (del > 0) {
									SponserFavriteObjectList
											.remove(position1);
									MyScheduleSponsersCustomAdapter.this
											.notifyDataSetChanged();
									String messageshow=AppResource.getValue("APP.FavoriteRemoveSuccessMessage",
													"This has been removed from "+((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle());
									showMessage(AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") +"\n"+
											messageshow.replace("{MENU_NAME}", ((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle()));
									
									
								}
							}
							
							if (dialog != null)
								dialog.dismiss();

							// Hides the clicked delete button whether or not a row was deleted.
							vdelbtn.setVisibility(View.GONE);

							edbc1.close();
						} catch (Exception e) {

						}

					}
				});
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null)
							dialog.dismiss();

						Button deleteButton = (Button) rowView
								.findViewById(R.id.buttonDelete);
						if (deleteButton.getVisibility() == View.VISIBLE)
							deleteButton.setVisibility(View.GONE);

					}
				});
				// now that the dialog is set up, it's time to show it
				if (dialog != null && !isFinishing())
					dialog.show();
			}
		}

		/**
		 * Reads ContactId on each click and chooses the add or the remove dialog from it.
		 */
		class addToContactClickListener implements OnClickListener
		{
			int Sponserposition;
			private View view=null;
			
			public addToContactClickListener(int pos,View rowView) {
				this.Sponserposition=pos;
				view=rowView;
			}
					
			@Override
			public void onClick(View v) {
				
				try
				{				
					EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
					SQLiteDatabase db1 = edbc.open();					
				
					Cursor c_ser = db1.query("Sponsers_Favorite", new String[]{"ContactId"},
							"Sponsers_Key = ? and Event_Key = ?",
							new String[] {
									SponserFavriteObjectList.get(Sponserposition)
											.getSponsorsKey().toString(),
									ekey }, null, null, null);
					c_ser.moveToFirst();
					String ContactId=null;
					
					if (c_ser.getCount() > 0) {
						ContactId=c_ser.getString(0);
					
					}
					// "0" means no contact yet: offer to add; otherwise offer to remove
					if(ContactId!=null && ContactId.equals("0") )
					{
						addInContact(true,SponserFavriteObjectList.get(Sponserposition),view,Sponserposition);
					} else if (ContactId != null) {
						addInContact(false,SponserFavriteObjectList.get(Sponserposition),view,Sponserposition);
					}
					c_ser.close();					
					edbc.close();
				} 
				
				catch (SQLException e) {
				
			
				} 

				
			
		}

		/**
		 * The add path always inserts a phone entry, with an empty number when
		 * NetworkCheck.nullCheck rejects the phone; an email entry is added only when the mail
		 * passes that check.
		 */
		private void addInContact(Boolean flagaddDelete,final Sponsors Pobject,final View v,final int pos) {
			
			final Dialog dialog = new Dialog(context,R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
			Button cancelButton = (Button) dialog
					.findViewById(R.id.dialog_cancel);
			
			TextView title=(TextView)dialog.findViewById(R.id.title);
			TextView message=(TextView)dialog.findViewById(R.id.message);
			
			title.setTypeface(TypeFaceTextviewBold);
			message.setTypeface(TypeFaceTextviewRegular);
			
			okButton.setTypeface(TypeFaceTextviewRegular);
			cancelButton.setTypeface(TypeFaceTextviewRegular);
			
			okButton.setText(flagaddDelete?AddContactOkButton:RemoveContactOkButton);
			cancelButton.setText(flagaddDelete?AddContactCancelButton:RemoveContactCancelButton);
			title.setText(flagaddDelete?AddContactTitle:RemoveContactTitle);
			message.setText(flagaddDelete?AddContactMessage:RemoveContactMessage);
			
			// On confirm, add or remove the phone contact, then close the dialog
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(flagaddDelete){
					ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			        // Index 0, the raw contact insert that the data inserts refer back to.
			        int rawContactInsertIndex = ops.size();
			        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
			        		.withValue(RawContacts.ACCOUNT_TYPE, null)
			        		.withValue(RawContacts.ACCOUNT_NAME, null)	        		
			                .build());
			      
			        
			        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
			        		.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
			                        rawContactInsertIndex)
			        		.withValue(ContactsContract.Data.MIMETYPE,
			        				StructuredName.CONTENT_ITEM_TYPE)
			        		.withValue(StructuredName.DISPLAY_NAME, new StringBuilder(String.valueOf(SponserFavriteObjectList.get(Sponserposition)
											.getSponsorsName())).toString())
			                .build());
					
			        if(NetworkCheck.nullCheck(SponserFavriteObjectList
		    				.get(Sponserposition).getSponsersPhone()))
			        {
			        ops.add(ContentProviderOperation.
			        		newInsert(ContactsContract.Data.CONTENT_URI)
			                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
			                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
			                .withValue(Phone.NUMBER, new StringBuilder(String.valueOf(SponserFavriteObjectList
									.get(Sponserposition).getSponsersPhone())).toString())
			                .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
			                .build());
			        }
			        else
			        {
		          ops.add(ContentProviderOperation.
		          		newInsert(ContactsContract.Data.CONTENT_URI)
		                  .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
		                  .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
		                  .withValue(Phone.NUMBER, new StringBuilder().toString())
		                  .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
		                  .build());
			        }
			        
			        if(NetworkCheck.nullCheck(SponserFavriteObjectList.get(Sponserposition).getSponsersMail()))
			        ops.add(ContentProviderOperation.
			        		newInsert(ContactsContract.Data.CONTENT_URI)
			                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
			                .withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
			                .withValue(Email.DATA, new StringBuilder(String.valueOf(SponserFavriteObjectList
									.get(Sponserposition).getSponsersMail())).toString())
			                .withValue(Email.TYPE, Email.TYPE_WORK)			                
			                .build());
					
					try {
						ContentProviderResult[] res = getContentResolver().applyBatch(
								ContactsContract.AUTHORITY, ops);
						if(res!=null && res[0]!=null)
						{
						// Strip the "/raw_contacts/" prefix to get the new raw contact id
						String uri = res[0].uri.getPath().substring(14);
						int contact_id = new Integer(uri);
						
						ContentValues cv=new ContentValues();
						cv.put("ContactId", contact_id);
						
						// Opens a fresh connection; db1.close() below closes it.
						SQLiteDatabase db1 = new EventDataBaseConnect(MyFavrites.this).open();
						
						long update=db1.update("Sponsers_Favorite", cv,
								"Sponsers_Key = ? and Event_Key = ?",
								new String[] { Pobject.getSponsorsKey(),ekey });
						db1.close();
						if(update!=0)
						{
							showMessage(getApplicationContext(), AddedToContactTitle+"\n"+AddedToContactMessge);
							ImageView v=(ImageView)view.findViewById(R.id.addContacts);
							v.setVisibility(View.VISIBLE);
							v.setImageDrawable(getResources().getDrawable(R.drawable.removecalendar));
							SponserFavriteObjectList.get(Sponserposition).setContactFlag("");
							notifyDataSetChanged();
							
						}
						}
					} catch (RemoteException | OperationApplicationException e) {
					} 
					
			        }else {
			    			
							// Remove path: reset ContactId to "0", then delete the raw contact
							// read below.
							ContentValues cv=new ContentValues();
							cv.put("ContactId", "0");
							
							SQLiteDatabase db1 = new EventDataBaseConnect(MyFavrites.this).open();
							
							
							Cursor c_ser = db1.query("Sponsers_Favorite", new String[]{"ContactId"},
									"Sponsers_Key = ? and Event_Key = ?",
									new String[] {
											SponserFavriteObjectList.get(Sponserposition)
													.getSponsorsKey().toString(),
											ekey }, null, null, null);
							c_ser.moveToFirst();
							String ContactId=null;
							
							if (c_ser.getCount() > 0) {
								 ContactId=c_ser.getString(0);
															
							}
							c_ser.close();
							long update=db1.update("Sponsers_Favorite", cv,
									"Sponsers_Key = ? and Event_Key = ?",
									new String[] { Pobject.getSponsorsKey(),ekey });
							if(update!=0 && ContactId!=null)
							{
								long delete=getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID+" = ? ", new String[] {ContactId});
								if(delete!=0)
								{
									showMessage(getApplicationContext(), RemoveFrmContactTitle+"\n"+RemoveFrmContactMessage);
								}
								
								ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
								
								v1.setVisibility(View.VISIBLE);
								v1.setImageDrawable(getResources().getDrawable(R.drawable.addcalendar));
								SponserFavriteObjectList.get(Sponserposition).setContactFlag("0");
								notifyDataSetChanged();
							}
							db1.close();			
			    		}
										
					if (dialog != null)
						dialog.dismiss();
					

				}
			});
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null)
						dialog.dismiss();
				}
			});
			
			if (dialog != null && !isFinishing())
				dialog.show();
		}
		}
	}

	  // Lists section headers (String items) and saved notes (NoteList items).
	  private class NotesCustomAdapter extends ArrayAdapter<Object>
	    {
			
			/**
			 * The same list that ArrayAdapter holds, so removing from it changes the row count.
			 */
			ArrayList<Object> objects = null;
			Context context = null;
			
			public NotesCustomAdapter(Context context,
					ArrayList<Object> objects) {
				super(context,
						R.layout.notes_layout_in_myfavrite,
						objects);
				this.objects = objects;
				this.context = context;
			}
	    	
	    	@Override
	    	public View getView(final int position, View convertView, ViewGroup parent)
	    	{
	    			// A new row is inflated on each call, without reusing convertView, because
	    			// headers and notes use different layouts.
	    			View row = null;
	    			
	    			LayoutInflater inflater = getLayoutInflater();
	    			
	    			  // A String item is a header row; any other item is cast to NoteList.
	    			  if(objects.get(position) instanceof String)
	    			  {
	    				  
	    					row = inflater.inflate(
		    						R.layout.notes_layout_in_myfavrite, 
		    						parent, 
		    						false);
	    					TextView label=(TextView)row.findViewById(R.id.header_activities_menu_details);
	    					label.setTypeface(TypeFaceTextviewBold);
	    					label.setText(objects.get(position).toString());
	    			  
	    			  }
	    			  else
	    			  {
	    				  NoteList Ac = (NoteList)objects.get(position);
		    			 
		    			    row = inflater.inflate(
		    						R.layout.my_favorite_activity_notes, 
		    						parent, 
		    						false);
		    			    
		    			
		    			  TextView Name = (TextView)row.findViewById(R.id.ActivityName);
		    			  Name.setText(Ac.getActivityname());
		    			  Name.setTypeface(TypeFaceTextviewBold);
		    			  
		    			  
		    			  
		    			  TextView ActivityNote = (TextView)row.findViewById(R.id.ActivityNote);
		    			  ActivityNote.setText(Ac.getActivityNotes());
		    			  ActivityNote.setTypeface(TypeFaceTextviewRegular);
		    			 
		    			  Button deleteButton=(Button)row.findViewById(R.id.buttonDelete);
		    			  // Each note row gets a listener holding its note and its position in
		    			  // this adapter's list.
		    			  deleteButton.setOnClickListener(new DeleteClickListener(row,position,Ac));
		    			  
	    			  }
	    			  
	    			
					
					return row;
	    	}
	    	
	    	/**
	    	 * Confirms, then deletes the note from its JSON file and from the lists.
	    	 */
	    	class DeleteClickListener implements View.OnClickListener
	    	{
	    		View rowView = null;
	    		NoteList ac = null;
	    		int deletePosition = 0;
	    		
	    		public DeleteClickListener(View row, int position,NoteList ac)
	    		{
	    			this.deletePosition = position;
	    			this.rowView = row;
	    			this.ac = ac;
	    		}
				public void onClick(final View vdelbtn) {
					final Dialog dialog = new Dialog(MyFavrites.this,R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					 
					dialog.setContentView(R.layout.dialog_box);
					dialog.setCancelable(true);

					Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
					okButton.setText(AppResource.getValue("FAVORITE.RemoveNoteOKButtonLabel", "Delete"));
					okButton.requestFocus();
					
					Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancelButton.setText(AppResource.getValue("FAVORITE.RemoveNoteCancelButtonLabel", "Cancel"));

					TextView title = (TextView) dialog.findViewById(R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					title.setText(AppResource.getValue("FAVORITE.RemoveNoteTitle", "Note Delete"));
					message.setText(AppResource.getValue("FAVORITE.RemoveNoteMessage", "Do you want delete this Note?"));
					
					okButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
						
							try {
	String ProfileKey = ac.getActivityKey();
	String Indicator = ac.getActivityIndicator();
	
	// The indicator picks the file: A activities, P presenters, E exhibitors, S sponsors, ag
	// agenda. Any other value changes nothing, but the dialog still closes.
	if (Indicator.equals("A")) {
		try {
			deleteProfileFromJson(ProfileKey,ApplicationClass.ActivityNotesFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} else if (Indicator.equals("P")) {
		try {
			deleteProfileFromJson(ProfileKey,ApplicationClass.PresentersNotesFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} else if (Indicator.equals("E")) {
		try {
		     deleteProfileFromJson(ProfileKey,ApplicationClass.ExhibitorsNotesFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	if (Indicator.equals("S")) {
		try {
			deleteProfileFromJson(ProfileKey,ApplicationClass.SponsersNotesFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	if (Indicator.equals("ag")) {
		try {
		     deleteProfileFromJson(ProfileKey,ApplicationClass.AgendaNotesFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
								if (dialog != null)
									dialog.dismiss();
	  							
	  							// notifying list adapter about data changes
	  							// so that it renders the list view with updated data
	  							notifyDataSetChanged();
								// Hides the clicked delete button.
								vdelbtn.setVisibility(View.GONE);
							} catch (Exception e) {
								
							}
							
							
						}
						// Rewrites the notes file without the deleted note; once no notes remain,
						// deletes the file and removes the section header from the list.
						private void deleteProfileFromJson(String ProfileKey,String FileNameProilfeName) {
							
							try {
								// The notes file is <files dir>/<ekey>/<name>.json; it is
								// rewritten or deleted below.
								String Path = context.getFilesDir().toString() + "/"
	    							+ ekey;
	    					File f = new File(Path, FileNameProilfeName + ".json");
							
	    						StringBuilder JsonStr = NetworkCheck.getStringFromJsonFile(getApplicationContext(),
	    								ekey, FileNameProilfeName);
						     JSONObject UserProfMainObject = null;
	    						 
     	    				 // BaseObject collects the notes to keep and is then written back over
     	    				 // the file.
     	    				 JSONObject BaseObject = new JSONObject();
     	    				 JSONArray Elements = new JSONArray();
	    							
	    							if(JsonStr != null)
	    							{
	    								
	    									try {
	    										UserProfMainObject = new JSONObject(JsonStr.toString());
	    										JSONArray  jsonNotesArray = UserProfMainObject.getJSONArray("Notes");
		    									
	    									    if((jsonNotesArray.length())>0){
	    									      for (int i = 0; i < jsonNotesArray.length(); i++)
	    									    	{
	    									    		// Notes with another profile key are copied into the
	    									    		// new array, while a match is removed from this
	    									    		// adapter's list and from ObjectNotesAndHeader.
	    									    		JSONObject NoteObj  = jsonNotesArray.getJSONObject(i);
	    									    		String ProFKey = NoteObj.getString("profileKey");
	    									    			if(ProFKey.equals(ProfileKey))
	    									    			{
	    									    				// deletePosition indexes this adapter's list, a copy
	    									    				// after a search; the full list drops the same note.
	    									    				ObjectNotesAndHeader.remove(objects.remove(deletePosition));
	    									    			}
	    									    		else
	    									    		{
	    									    			Elements.put(NoteObj);
	    									    			// Notes is put only once a note is kept, so
	    									    			// BaseObject has no Notes key when none remain.
	    									    			BaseObject.put("Notes", Elements);
	    									    		}
										    			
	    									    	}
	    									    }
	    										
	    									} catch (Exception e) {
	    										Log.i("",e.getMessage());
											}
	    								
	    							}
	    							 
	    							// Overwrites the file with the notes that remain.
	    							if(f.exists())
	    							{
	    								FileOutputStream fout = new FileOutputStream(f);
				    					fout.write((BaseObject.toString()).getBytes());
					    					fout.close();
					    					showMessage(AppResource.getValue("FAVORITE.NoteRemovedTitle", "Deleted!")+"\n"+AppResource.getValue("FAVORITE.NoteRemovedMessage", "Note has been deleted"));
	    							}
	    						    
									    // When none remain, the file is deleted and the header,
									    // just before the removed note, goes too. Example: header
									    // at 3 and its only note at 4; after the note is removed,
									    // index 3 is the header.
									    if(BaseObject.isNull("Notes")){
									    	f.delete();
									      ObjectNotesAndHeader.remove(objects.remove(deletePosition-1));
									     }
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					cancelButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (dialog != null)
								dialog.dismiss();
							Button deleteButton= (Button)rowView.findViewById(R.id.buttonDelete);
							if (deleteButton.getVisibility() == View.VISIBLE) {
								deleteButton.setVisibility(View.GONE);
							}
						}
					});

					if (dialog != null && !MyFavrites.this.isFinishing()) {
						dialog.show();
					}
					
					
				}
	    	}
	        
	        /**
	         * Opens the detail screen of the profile a note belongs to, with the same extras as
	         * the row clicks in setListView.
	         */
	        class goToProFileListener implements View.OnClickListener
		    {
	        	Object Obj = null;
	        	View row = null;
	        	public goToProFileListener(Object Nl,View row)
	        	{
	        		Obj = Nl;
	        		this.row = row;
	        	}
	        	
	        	
				public void onClick(View v) {
					if(Obj instanceof NoteList)
					{
						View rowView = row.findViewById(R.id.buttonDelete);
						// Opens only while the delete button is hidden; otherwise the row is made
						// unclickable.
						if(rowView.getVisibility() == View.GONE)
						{
							String ProfileKey = ((NoteList)Obj).getActivityKey();
							String Indicator = ((NoteList)Obj).getActivityIndicator();
							 if(Indicator.equals("A"))
		 					 {
									Intent i = new Intent(MyFavrites.this,ActivityInfo.class);
									i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									i.putExtra("ActivityKey", ProfileKey);
									i.putExtra("EventKey", ekey);
									startActivity(i);
								}
								else if(Indicator.equals("P"))
								{
									
									Intent i = new Intent(MyFavrites.this,PresenterInfo.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									i.putExtra("eventkey", ekey);
									i.putExtra("PresenterKey", ProfileKey);
									startActivity(i);
								}
								else if(Indicator.equals("E"))
								{
									
									Intent i = new Intent(MyFavrites.this,ExhibitorInfo.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									i.putExtra("eventkey", ekey);
									i.putExtra("ExhibitorKey", ProfileKey);
									startActivity(i);
								}
							  if(Indicator.equals("S"))
							  {
								  Intent i = new Intent(MyFavrites.this,SponsersInfo.class);
									i.putExtra("ekey", ekey);
									i.putExtra("sponsers_key", ProfileKey);
									 startActivity(i);
							  }
							  
							  if(Indicator.equals("ag"))
							  {
								  	  Intent i = new Intent(MyFavrites.this,AgendaInfoActivity.class);
									  i.putExtra("ekey", ekey);
									  i.putExtra("AgendakEY", ProfileKey);
									  startActivity(i);
								  }
						}
						else
						{
							row.setClickable(false);
						}
					}
					
					
				}
		    	
		    }
	        
	        /**
	         * Header rows report disabled, so the list delivers no clicks for them.
	         */
	        public boolean isEnabled(int position) {
	          
	    		boolean disable = true;
	    		if(objects.get(position) instanceof String)
				{
				
					disable = false;
				}

	    		return disable;
	    	}
	    }
}
