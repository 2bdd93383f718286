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

public class MyFavrites extends MeetingCaddieBaseActivity {
	public View.OnTouchListener gestureListener;
	ListView lv = null;
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey=null;
	private int ImagePos = 0;
	int pos = 0;
	TextView TabNameText = null;
	private Typeface TypeFaceTextviewBold=null;
	private Typeface TypeFaceTextviewRegular=null;
	JSONObject Settings = null;
	String ekey=null;
	ArrayList<MyFavrites.Favrites> ListOfFavObject = new ArrayList<MyFavrites.Favrites>();
	ArrayList<ActivitiesClass> ActivityFavriteObjectList  = new ArrayList<ActivitiesClass>();
	ArrayList<Exhibitors> ExhibitorFavriteObjectList      = new ArrayList<Exhibitors>();
	ArrayList<Sponsors> SponserFavriteObjectList 		  = new ArrayList<Sponsors>();
	ArrayList<Presenter> PresenterFavriteObjectList       = new ArrayList<Presenter>();
	ArrayList<ActivitiesClass> AgendaFavriteObjectList 		  = new ArrayList<ActivitiesClass>();
	private int SavePosition=0;
	ArrayList<Object> ObjectNotesAndHeader = null;
	private ArrayList<Object> ArrayListOfActivityDataList = new ArrayList<Object>();
	int width=0;
	ApplicationResource AppResource = null;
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
	public void backToMenuScreen(View v) {
		// 40 dp converted to pixels, which is 80 px at density 2.0. It is passed as the slide-out
		// offset.
		int offset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
				.getDisplayMetrics());
		// The slide-out is prepared before the menu activity starts.
		SlideoutActivity.prepare(MyFavrites.this, R.id.inner_content, offset);

		startActivity(new Intent(MyFavrites.this, ContextMenuActivity.class));
		// Zero resources turn off the default transition, so only the slide-out is seen.
		overridePendingTransition(0, 0);

	}
	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		EditText SearchPresenterName = (EditText) findViewById(R.id.searchbox);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Hides the keyboard opened from the search box before the activity finishes.
		imm.hideSoftInputFromWindow(SearchPresenterName.getWindowToken(), 0);
		this.finish();
	}
	/**
	 * One favorites tab: the detail activity class, the heading shown, a type code ("a0", "p0",
	 * "e0", "s0", "ag", "n0") and the adapter that fills the list.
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

	int REL_SWIPE_MIN_DISTANCE = 0; 
	int REL_SWIPE_MAX_OFF_PATH = 0;
	int REL_SWIPE_THRESHOLD_VELOCITY = 0;

	@Override
	protected void onResume() {
		super.onResume();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width=metrics.widthPixels;

		// onResume needs at least one tab in ListOfFavObject and pos inside its range. onCreate
		// adds the Notes tab last, so the list is non-empty whenever the Settings block runs to
		// its end.
		if (ListOfFavObject.get(pos).getType().equals("a0"))
		{ 
			// Only the visible tab's adapter is rebuilt on each return. Its backing list is
			// emptied before the adapter getter runs again.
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
			ListOfFavObject.get(pos).setAdapter(getActivityNotesAdapter());
		}	
		else if (ListOfFavObject.get(pos).getType().equals("ag"))
		{ 
			AgendaFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getAgendaAdapter());
		}
		setListView(ListOfFavObject.get(pos));
		EditText SearchPresenterName = (EditText) findViewById(R.id.searchbox);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(SearchPresenterName.getWindowToken(), 0);
		// This restores the first visible row saved in onPause. It runs after setListView, so it
		// applies to the tab that was just set up.
		lv.setSelectionFromTop(SavePosition,0);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setFocusable(false);
		// Each resume builds a new detector and listener, which replaces the one set on the list
		// before.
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
	 * Maps slots 1 to 5 to notes file names. Any other value returns null.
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
	 * Reads the five notes files and groups their notes by profileType. Each key holds the full
	 * note list of one file.
	 */
	public Map<String, ArrayList<NoteList>> getNoteList()
	{

		Map<String, ArrayList<NoteList>> FileWiseNoteListObject  = new TreeMap<String, ArrayList<NoteList>>();
		JSONObject NotesJsonObject=null;
		for(int j=1;j<6;j++)
		{
			// File slots 1 to 5 match the cases in getJsonFileNameSeq. A file that yields null is
			// skipped.
			StringBuilder JsonStr=NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey, getJsonFileNameSeq(j));
			if(JsonStr!=null)
			{
				try
				{
					NotesJsonObject = new JSONObject(JsonStr.toString());
					JSONArray jsonNotesArray= NotesJsonObject.getJSONArray("Notes");
					// A file with an empty "Notes" array adds no entry to the map.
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
							tempHeader = NoteObj.getString("profileType");
							nl.setNoteType(NoteObj.getString("profileType"));
							nl.setActivityKey(NoteObj.getString("profileKey"));
							nl.setActivityIndicator(NoteObj.getString("activityIndicator"));
							TempNoteList.add(nl);
						}
						// The key is the profileType of the last note in the file. The TreeMap
						// keeps keys sorted. If two files end on the same profileType, the later
						// file replaces the earlier one.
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

	@Override
	protected void onPause() {
		super.onPause();
		ListView lv=(ListView) findViewById(R.id.favListView);
		// Saves the scroll position so onResume can restore it.
		SavePosition=lv.getFirstVisiblePosition();
	}    	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myfavrites);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras. getExtras() returns null without them, and this
		// line would then throw.
		ekey=extras.getString("ekey");
		String Name=extras.getString("Name");

		TextView Title = (TextView) findViewById(R.id.Title);
		Title.setText(Name);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts density-independent distances to pixels, rounding to nearest. At 320 dpi: 120
		// gives 240.5, stored as 240; 250 gives 500; 200 gives 400.
		REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * dm.densityDpi / 160.0f + 0.5);
		AppResource = ApplicationResource.getInstance(getApplicationContext());
		TextView ToastForDoubleTap      =  (TextView) findViewById(R.id.ToastForDoubleTap);
		ToastForDoubleTap.setText(AppResource.getValue("APP.SwipeToDeleteLabel","Swipe to delete"));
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
		StringBuilder FavritesJsonSettings = NetworkCheck.getStringFromJsonFile(this, ekey, "Favorites");
		TypeFaceTextviewBold=CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		Title.setTypeface(TypeFaceTextviewBold);
		lv = (ListView) findViewById(R.id.favListView);
		TabNameText = (TextView) findViewById(R.id.my_fav_tabname);
		TabNameText.setTypeface(TypeFaceTextviewBold);
		try {
			// Tabs are added in a fixed order: a0, p0, e0, s0, ag, then n0. pos indexes into this
			// list. A JSONException anywhere in this block ends it at that point, so later tabs,
			// including Notes, are not added.
			Settings = new JSONObject(FavritesJsonSettings.toString())
					.getJSONObject("Settings");

			// getBoolean throws JSONException if the key is missing.
			if(Settings.getBoolean("SFA_DisplayActivity"))
			{
				Favrites f=new Favrites();
				f.setActivityName(ActivityInfo.class);
				f.setAdapter(getActivityAdapter());
				f.setTabName(Settings.getString("SFA_ActivityHeading"));
				f.setType("a0");
				ListOfFavObject.add(f);

			}
			if(Settings.getBoolean("SFA_DisplayPresenter"))
			{
				Favrites f=new Favrites();
				f.setActivityName(PresenterInfo.class);
				f.setAdapter(getPresenterAdapter());
				f.setTabName(Settings.getString("SFA_PresenterHeading"));
				f.setType("p0");
				ListOfFavObject.add(f);
			}
			if(Settings.getBoolean("SFA_DisplayExhibitor"))
			{
				Favrites f=new Favrites();
				f.setActivityName(ExhibitorInfo.class);
				f.setAdapter(getExhibitorAdapter());
				f.setTabName(Settings.getString("SFA_ExhibitorHeading"));
				f.setType("e0");
				ListOfFavObject.add(f);
			}
			if(Settings.getBoolean("SFA_DisplaySponsor"))
			{
				Favrites f=new Favrites();
				f.setActivityName(SponsersInfo.class);
				f.setAdapter(getSponserAdapter());
				f.setTabName(Settings.getString("SFA_SponsorHeading"));
				f.setType("s0");
				ListOfFavObject.add(f);
			}
			
			// Unlike the other flags, the agenda flag goes through nullCheckWithField before
			// getBoolean. A missing key would otherwise throw and end the block before the Notes
			// tab is added.
			if(NetworkCheck.nullCheckWithField(Settings, "SFA_DisplayAgenda"))
			{
				if(Settings.getBoolean("SFA_DisplayAgenda"))
				{
					Favrites f=new Favrites();
					f.setActivityName(AgendaInfoActivity.class);
					f.setAdapter(getAgendaAdapter());
					f.setTabName(Settings.getString("SFA_AgendaHeading"));
					f.setType("ag");
					ListOfFavObject.add(f);
				}
			}

			// The Notes tab has no activity class set. Its ActivityName stays null.
			Favrites f=new Favrites();
			f.setAdapter(getActivityNotesAdapter());
			f.setTabName("Notes");
			f.setType("n0");
			ListOfFavObject.add(f);

		}catch (JSONException e1) {}

		ImageButton l = (ImageButton) findViewById(R.id.left_arrow);
		l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{ 
				clearSearchBoxOnEveryNextOrPreviousClickClick();
				if(pos>=0)
				{


					// At the first tab pos stays 0, and that tab is reloaded instead of moving.
					if(pos==0);
					else
						pos--;    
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
					// The left arrow is hidden on the first tab and the right arrow on the last,
					// so each arrow only appears when there is a tab in that direction.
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

		ImageButton r = (ImageButton) findViewById(R.id.right_arrow);
		r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				clearSearchBoxOnEveryNextOrPreviousClickClick();
				// On the last tab a right click does nothing.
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

		// Any exception from the banner is ignored, so a banner failure does not stop the screen
		// from opening.
		try {

			ImageView listTextView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(this,listTextView);

		} catch (Exception e) {

		}

	}

}
