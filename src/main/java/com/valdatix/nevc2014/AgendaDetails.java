/*
 * Shows an event's agenda as one list per day, built from the event's "Info" JSON, with left and
 * right arrows stepping between the day tabs. onCreate opens the event database and calls
 * prepareAgendaData, which fills the TabName and AgendaList lists so that the same index means the
 * same day. It then selects the tab whose name matches today's date and finds a session that spans
 * the current hour. populateAgendaListData binds a new AgendaAdapter for that day. Each row bind
 * queries db1 for favorites and reads the notes JSON file, so db1 stays open until onDestroy. A
 * search box filters the current day by name or time text.
 */
package com.valdatix.nevc2014;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class AgendaDetails extends MeetingCaddieBaseActivity {

	/**
	 * Event key taken from the "ekey" extra; it locates the event's JSON files, filters the
	 * favorite query and is passed on to AgendaInfoActivity.
	 */
	private String Eventkey =null;
	private Typeface TypeFaceTextviewBold=null;
	private Typeface TypeFaceTextviewRegular=null;

	/**
	 * A TreeSet keeps each EAG_Date once and iterates the dates in natural string order, so tab
	 * order follows the string order of the raw date values.
	 */
	private Set<String> UniqeAgendaDates = new TreeSet<String>();
	private ImageButton leftArrowImageView;
	private ImageButton rightArrowImageView;
	/**
	 * Sponsor image paths and their keys, loaded from the application object by animation();
	 * ImagePos is the index of the image on screen, so a banner click can open the matching key.
	 */
	private ArrayList<String> itemsArray=null;
	private ArrayList<String> itemsArrayKey=null;
	private int ImagePos=0;
	/**
	 * Index into both TabName and AgendaList; the arrow handlers keep it within 0 to
	 * TabName.size()-1, and the search watchers read it on every keystroke.
	 */
	private int selectedTabPosition=0;
	private ArrayList<String> TabName=null;
	/**
	 * Labels read from the agenda "Settings" object in prepareAgendaData; getView uses the
	 * summary, detail and notes labels as row heading text.
	 */
	private String SAG_DescriptionLabel=null;
	private String SAG_DetailInfoLabel=null;
	private String SAG_SummaryLabel=null;
	private String SAG_NotesLabel=null;
	private ListView agendaListView=null;
	/**
	 * One inner list of sessions per day tab, at the same index as TabName.
	 */
	ArrayList<ArrayList<AgendaInfo>> AgendaList = new ArrayList<ArrayList<AgendaInfo>>();
	/**
	 * Every adapter bound by populateAgendaListData is appended here, one per tab switch; filtered
	 * search adapters are not added.
	 */
	ArrayList<AgendaAdapter> AgendaAdapterList = new ArrayList<AgendaAdapter>();
	String Name=null;
	/**
	 * Opened in onCreate and closed in onDestroy; AgendaAdapter.getView queries db1 for every row
	 * it binds.
	 */
	EventDataBaseConnect edbc1 = null;
	SQLiteDatabase db1 = null;
	/**
	 * Row index on today's tab of the first session spanning the current hour; 0 means no scroll.
	 */
	int positiontoscroll=0;
	@Override 
	protected void onResume() { 
		super.onResume(); 
		// notifyDataSetChanged makes each adapter bind its rows again, so the favorite query and
		// the notes file are read afresh after returning from another activity.
		for (int i = 0; i < AgendaAdapterList.size(); i++) {
			AgendaAdapterList.get(i).notifyDataSetChanged();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The database is opened before any adapter exists because the first list bind queries
		// db1.
		edbc1 = new EventDataBaseConnect(this);
		db1 = edbc1.open();
		setContentView(R.layout.agendadetails);
		TypeFaceTextviewBold=CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular=CustomFont.getTypeFaceForTextviewRegular(this);
		Bundle extra = getIntent().getExtras();
		TextView AgendaTabName = (TextView)findViewById(R.id.agenda_tabname);
		AgendaTabName.setTypeface(TypeFaceTextviewBold);

		// The launching intent must carry extras; getExtras returns null otherwise, and this line
		// then throws.
		Eventkey=extra.getString("ekey");
		Name=extra.getString("Name");
		TextView Title = (TextView) findViewById(R.id.Title);
		Title.setTypeface(TypeFaceTextviewBold);
		Title.setText(Name);

		leftArrowImageView=(ImageButton)findViewById(R.id.left_arrow);
		rightArrowImageView=(ImageButton)findViewById(R.id.right_arrow);

		StringBuilder InfoJson=NetworkCheck.getStringFromJsonFile(this, Eventkey, "Info");

		agendaListView = (ListView) findViewById(R.id.agendaListView);
		// TabName must exist before prepareAgendaData, which appends one formatted date per day to
		// it.
		TabName = new ArrayList<String>();

		// Afterwards TabName and AgendaList hold one entry per distinct date; if parsing fails
		// they can be partial or empty.
		prepareAgendaData(InfoJson);

		// The initial arrow state assumes tab 0: several tabs show only the right arrow, one tab
		// shows neither, and with no tabs the layout's own visibility stays.
		if(TabName.size()>1){
			leftArrowImageView.setVisibility(View.INVISIBLE);
		}
		else if(TabName.size()==1)
		{
			leftArrowImageView.setVisibility(View.INVISIBLE);
			rightArrowImageView.setVisibility(View.INVISIBLE);

		}
		leftArrowImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs while selectedTabPosition still holds the old day, so the search watchers
				// that fire on the cleared text rebind the old day's full list;
				// populateAgendaListData below then replaces it with the new day.
				clearSearchBoxOnEveryNextOrPreviousClickClick();
				if(selectedTabPosition>=0)
				{
					// At tab 0 the index stays 0, and the same day is rebound.
					if(!(selectedTabPosition == 0))
					{
						selectedTabPosition=selectedTabPosition-1;
					}
					// Arrows are recomputed from the new index. With 3 tabs, moving from 1 to 0
					// hides the left arrow and shows the right.
					if(selectedTabPosition == 0)
					{
						leftArrowImageView.setVisibility(View.INVISIBLE);
					}else{
						leftArrowImageView.setVisibility(View.VISIBLE);
					}
					if(selectedTabPosition == TabName.size()-1)
					{
						rightArrowImageView.setVisibility(View.INVISIBLE);
					}else{
						rightArrowImageView.setVisibility(View.VISIBLE);
					}


					TextView AgendaTabName = (TextView)findViewById(R.id.agenda_tabname);
					AgendaTabName.setText(TabName.get(selectedTabPosition).toString());
					// A scroll position of 0 means manual navigation never jumps to the current
					// session.
					populateAgendaListData(selectedTabPosition,0);
				}
			}
		});
		rightArrowImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearSearchBoxOnEveryNextOrPreviousClickClick();
				// Moves only when a later tab exists; with 3 tabs, a click at index 2 does
				// nothing.
				if(selectedTabPosition<(TabName.size()-1))
				{
					selectedTabPosition=selectedTabPosition+1;
					if(selectedTabPosition == 0)
					{
						leftArrowImageView.setVisibility(View.INVISIBLE);
					}else{
						leftArrowImageView.setVisibility(View.VISIBLE);
					}
					if(selectedTabPosition == TabName.size()-1)
					{
						rightArrowImageView.setVisibility(View.INVISIBLE);
					}else{
						rightArrowImageView.setVisibility(View.VISIBLE);
					}


					TextView AgendaTabName = (TextView)findViewById(R.id.agenda_tabname);
					AgendaTabName.setText(TabName.get(selectedTabPosition).toString());
					populateAgendaListData(selectedTabPosition,0);
				}
			}
		});
		// Today is formatted with the same "EEEE, MMMM dd" pattern that prepareAgendaData uses for
		// tab names, so a plain string match finds today's tab. If nothing matches, tab 0 stays
		// selected.
		CharSequence s  = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
		for (int count = 0; count < TabName.size(); count++) {
			if(s.toString().equals(TabName.get(count).toString())){
				selectedTabPosition=count;
				if(selectedTabPosition>0 && selectedTabPosition<TabName.size())
				{
					leftArrowImageView.setVisibility(View.VISIBLE);
					rightArrowImageView.setVisibility(View.VISIBLE);
				}
				else if(selectedTabPosition==0 && TabName.size()>1)
				{
					leftArrowImageView.setVisibility(View.INVISIBLE);
					rightArrowImageView.setVisibility(View.VISIBLE);
				}else if(selectedTabPosition==0 && TabName.size()==1)
				{
					leftArrowImageView.setVisibility(View.INVISIBLE);
					rightArrowImageView.setVisibility(View.INVISIBLE);
				}
				// Checked after the branches above, so a last tab with an index above 0, which the
				// first branch set to show both arrows, ends with the right arrow hidden.
				if(selectedTabPosition==TabName.size()-1 && TabName.size()>1)
				{
					leftArrowImageView.setVisibility(View.VISIBLE);
					rightArrowImageView.setVisibility(View.INVISIBLE);
				}
				// find the first session of today that spans the current hour
				int size=AgendaList.get(selectedTabPosition).size();
				// Sessions are scanned in list order and the first match wins; if none matches,
				// positiontoscroll stays 0.
				for (int ii = 0; ii < size; ii++) {
					if(AgendaList.get(selectedTabPosition).get(ii).getAgendaCombinedTime() instanceof String){
						String [] Hour=AgendaList.get(selectedTabPosition).get(ii).getAgendaCombinedTime().split(" ");
						// The time label is split on spaces and read as start, start AM/PM,
						// separator, end, and an optional fifth token for the end AM/PM; without
						// an end token EH stays 0. The regex drops leading zeros but keeps a lone
						// zero, so "09" gives 9 and "00" gives 0.
						int SH=Integer.parseInt(Hour[0].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
						int EH=0;
						if(Hour.length>3)
						EH=Integer.parseInt(Hour[3].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));	
						// Example: "10:30 AM - 12:15 PM" splits into five tokens, giving SH=10 and
						// EH=12 (12 PM is not shifted). The row then matches any current hour from
						// 10 to 12. "1:00 PM - 2:00 PM" gives 13 and 14.
						if(Hour[1].equals("PM") && SH!=12)
						{
							SH=SH+12;
						}
						if(Hour.length==5){
							if(Hour[4].equals("PM") && EH!=12)
							{
								EH=EH+12;
							}
						}
						// Both ends compare whole hours, so a session ending at 12:15 still
						// matches at 12:50.
						if(getCurrentHour() <=EH && getCurrentHour()>=SH){
							positiontoscroll=ii;
							break;
						}
					}
				}
				// Stops at the first tab whose name equals today.
				break;
			}
		}
		// Binds only when at least one day exists; with no agenda data the list stays empty and
		// the tab label keeps its layout text.
		if(TabName.size()>=1){	
			AgendaTabName.setText(TabName.get(selectedTabPosition).toString());
			populateAgendaListData(selectedTabPosition,positiontoscroll);
		}

		// Exceptions from the banner setup are swallowed, so a banner failure still leaves the
		// agenda shown.
		try{
			ImageView bannerImageView =(ImageView)findViewById(R.id.itemtext);
			DisplayBanner(this, bannerImageView);
		}catch(Exception e) {

		}
	}
	public int getCurrentHour()
	{
		// Builds a java.sql.Time from the current instant; getHours gives the local hour 0 to 23,
		// which matches the 24-hour values computed in onCreate.
		Time today = new Time(System.currentTimeMillis());
		return  today.getHours();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
		// Closes the database opened in onCreate, which every row bind uses.
		db1.close();
	}

	public void clearSearchBoxOnEveryNextOrPreviousClickClick()
	{
		// Empties the search box and hides the soft keyboard, using the box's own window token.
		EditText SearchPresenterName=(EditText)findViewById(R.id.searchbox);
		SearchPresenterName.setText("");
		Context context = getApplicationContext();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(SearchPresenterName.getWindowToken(), 0);
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void populateAgendaListData(int tabPosition,int positiontoscroll){
		// A new adapter is made on every call and appended to AgendaAdapterList, so onResume
		// refreshes all of them.
		AgendaAdapter ADAPTER = new AgendaAdapter(this,AgendaList.get(tabPosition));
		AgendaAdapterList.add(ADAPTER);
		agendaListView.setAdapter(ADAPTER);

		final LinearLayout SearchEditTextLinearlayoutagenda = (LinearLayout)findViewById(R.id.SearchEditTextLinearlayoutagenda);
		// The search bar is hidden on every bind, and the first scroll state change shows it
		// again.
		SearchEditTextLinearlayoutagenda.setVisibility(View.GONE);
		EditText Search = (EditText)findViewById(R.id.searchbox);
		// Each call adds one more TextWatcher to the same box. Every watcher reads the current
		// selectedTabPosition, so they all build the same filtered list.
		addSearchTOEditText(AgendaList.get(tabPosition), Search, agendaListView);    
		agendaListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				SearchEditTextLinearlayoutagenda.setVisibility(View.VISIBLE);
			}
		});



		agendaListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				// The agenda key is read from the clicked row's AgendaKey view rather than by
				// position, so clicks also work on rows of a filtered adapter.
				TextView AgendakEY = (TextView) arg1.findViewById(R.id.AgendaKey);
				TextView view = (TextView) arg1.findViewById(R.id.Agenda_Activity_Name);		
				Intent i = new Intent(AgendaDetails.this,AgendaInfoActivity.class);
				i.putExtra("ekey", Eventkey);
				i.putExtra("AgendakEY", AgendakEY.getText().toString());
				i.putExtra("Name", ((TextView)findViewById(R.id.Title)).getText().toString());
				startActivity(i);
			}
		});
		// An index of 0 skips scrolling.
		if(positiontoscroll==0){

		}
		else{
			// The scroll call depends on API level: 11 and up aligns the row to the top, 8 to 10
			// smooth-scrolls it into view, and older versions jump without animation.
			if (Build.VERSION.SDK_INT >= 11) {
				agendaListView.smoothScrollToPositionFromTop(positiontoscroll,0);
			}
			else if(Build.VERSION.SDK_INT >= 8) {
				agendaListView.smoothScrollToPosition(positiontoscroll);
			} else {
				agendaListView.setSelectionFromTop(positiontoscroll,0);
			}
		}
	}
	public void clearSearchBox(View v)
	{
		EditText SearchPresenterName=(EditText)findViewById(R.id.searchbox);
		SearchPresenterName.setText("");
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard through the decor view's window token with HIDE_NOT_ALWAYS, so a
		// keyboard opened explicitly by the user is not forced closed.
		inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	private void addSearchTOEditText(final ArrayList<AgendaInfo> AgendaInfoList,EditText SearchAgenda,final ListView lv) {
		SearchAgenda.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().equals(""))
				{
					ImageButton ClearButtion=(ImageButton) findViewById(R.id.clearButtion);	
					ClearButtion.setVisibility(View.GONE);	
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				{
					if(s.toString().equals(""))
					{
						ImageButton ClearButtion=(ImageButton) findViewById(R.id.clearButtion);	
						ClearButtion.setVisibility(View.GONE);	
					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				ImageButton ClearButtion=(ImageButton) findViewById(R.id.clearButtion);

				if(s.toString().equals(""))
				{
					ClearButtion.setVisibility(View.GONE);
				}
				// The button ends visible after any change, even to empty text; afterTextChanged
				// runs next and hides it again when the box is empty.
				ClearButtion.setVisibility(View.VISIBLE);



				ArrayList<AgendaInfo> AgendaListSearch = new ArrayList<AgendaInfo>();
				AgendaListSearch.clear();
				// Matching ignores case. A row is kept when its name contains the text (a
				// startsWith match is also a contains match) or its combined time contains it.
				// "pm" keeps every PM session, and empty text keeps all rows.
				for(int i=0;i<AgendaList.get(selectedTabPosition).size();i++)
				{
					if(AgendaList.get(selectedTabPosition).get(i).getAgendaName().toLowerCase().startsWith(s.toString().toLowerCase())||
							AgendaList.get(selectedTabPosition).get(i).getAgendaName().toLowerCase().contains(s.toString().toLowerCase())||
							AgendaList.get(selectedTabPosition).get(i).getAgendaCombinedTime().toLowerCase().contains(s.toString().toLowerCase()))
					{
						AgendaListSearch.add(AgendaList.get(selectedTabPosition).get(i));
					}

				}
				// The filtered adapter is not added to AgendaAdapterList, so onResume does not
				// refresh it.
				AgendaAdapter Adapter=new AgendaAdapter(AgendaDetails.this, AgendaListSearch);
				lv.setAdapter(Adapter);
			}
		});
	}
	public void backToMenuScreen(View v) {
		// applyDimension turns 40 dp into pixels for the screen density, for example 80 px at
		// density 2.0. overridePendingTransition(0, 0) turns off the default transition animation.
		int slideFactor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, slideFactor);
		Intent MyIntent = new Intent(this, ContextMenuActivity.class);
		startActivity(MyIntent);
		this.overridePendingTransition(0, 0);
	}
	public void backToBackScreen(View v) {

		ImageButton iv = (ImageButton) findViewById(R.id.back);
		// Shows the pressed back image, finishes the activity and hides the keyboard.
		iv.setImageDrawable(this.getResources().getDrawable(R.drawable.backdown));
		finish();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

	}
	/**
	 * Binds AgendaInfo rows into agenda_item_new. It keeps its own reference to the list it was
	 * given, so each filtered or per-day list gets its own adapter.
	 */
	private class AgendaAdapter extends ArrayAdapter<AgendaInfo> {
		private final Context context;
		private final ArrayList<AgendaInfo> AgendaList;

		public AgendaAdapter(Context context, ArrayList<AgendaInfo> Agendalist) {
			super(context, R.layout.agenda_item_new, Agendalist);
			this.context = context;
			AgendaList = Agendalist;
		}
		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			// A recycled row is reused when given; otherwise a new one is inflated without
			// attaching it to the parent.
			if (rowView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.agenda_item_new, parent, false);
			}
			TextView AgendaTime = (TextView) rowView.findViewById(R.id.Agenda_Activity_Time);
			AgendaTime.setTypeface(TypeFaceTextviewBold);

			TextView AgendaActivityName = (TextView) rowView.findViewById(R.id.Agenda_Activity_Name);
			AgendaActivityName.setTypeface(TypeFaceTextviewRegular);
			TextView AgendakEY = (TextView) rowView.findViewById(R.id.AgendaKey);
			AgendakEY.setTypeface(TypeFaceTextviewRegular);
			TextView AgendaActivityDescription = (TextView) rowView.findViewById(R.id.Agenda_Activity_Description);
			AgendaActivityDescription.setTypeface(TypeFaceTextviewRegular);

			TextView AgendaActivityHeadingSummary = (TextView) rowView.findViewById(R.id.Agenda_Activity_Heading_Summary);
			AgendaActivityHeadingSummary.setTypeface(TypeFaceTextviewRegular);

			TextView AgendaActivitySummary = (TextView) rowView.findViewById(R.id.Agenda_Activity_Summary);
			AgendaActivitySummary.setTypeface(TypeFaceTextviewRegular);

			TextView AgendaActivityHeadingDetailInfo = (TextView) rowView.findViewById(R.id.Agenda_Activity_Heading_DetailInfo);
			AgendaActivityHeadingDetailInfo.setTypeface(TypeFaceTextviewRegular);

			TextView AgendaActivityDetailInfo = (TextView) rowView.findViewById(R.id.Agenda_Activity_DetailInfo);
			AgendaActivityDetailInfo.setTypeface(TypeFaceTextviewRegular);

			TextView AgendaActivityHeadingNotes = (TextView) rowView.findViewById(R.id.Agenda_Activity_Heading_Notes);
			AgendaActivityHeadingNotes.setTypeface(TypeFaceTextviewRegular);

			TextView AgendaActivityNotes = (TextView) rowView.findViewById(R.id.Agenda_Activity_Notes);
			AgendaActivityNotes.setTypeface(TypeFaceTextviewRegular);

			//if both start and end time are empty

			if((AgendaList.get(position).getAgendaStartTime().equals("")) && (AgendaList.get(position).getAgendaEndTime().equals("")))
			{
				AgendaTime.setVisibility(View.GONE);
			}


			//if at least one of start and end time is set
			else{
				if(!NetworkCheck.nullCheck(AgendaList.get(position).getAgendaEndTime())){
					AgendaTime.setText(AgendaList.get(position).getAgendaStartTime());
				}
				else{
					AgendaTime.setText(AgendaList.get(position).getAgendaStartTime()+" - "+AgendaList.get(position).getAgendaEndTime());
				}

			}

			ImageView add_schdule_image = (ImageView) rowView.findViewById(R.id.activity_menu_details_image);
			
			// One query per bound row looks for this agenda key and event key in Agenda_Favorite.
			// Any hit shows favon at full alpha 255; otherwise favoff shows at 63, about a quarter
			// opacity. The cursor is closed right after.
			Cursor Check = db1.query("Agenda_Favorite", new String[] {"Agenda_Key"}, "Agenda_Key = ? and Event_Key = ?" , new String[]{ AgendaList.get(position).getAgendaKey(),Eventkey}, null, null, null);
			if(Check.getCount()>0)
			{
				
				add_schdule_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.favon));
				add_schdule_image.setAlpha(255);
			}

			else
			{
				add_schdule_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.favoff));
				add_schdule_image.setAlpha(63);
			}
			Check.close();
			// The notes icon starts dim. It brightens only when the notes file has a non-blank
			// note for this agenda and event.
			ImageView noteTrack = (ImageView) rowView.findViewById(R.id.noteTrack);
			noteTrack.setAlpha(63);
			// The notes file is files/<event key>/<AgendaNotesFileName>.json; it is read only when
			// present.
			String path=getFilesDir().toString()+"/"+Eventkey;
			File file = new File(path, ApplicationClass.AgendaNotesFileName+".json");
			if(file.exists()){
				StringBuilder Str = NetworkCheck.getStringFromJsonFile(context, Eventkey, ApplicationClass.AgendaNotesFileName);
				JSONObject JsonObjectNotes;
				try {
					JsonObjectNotes = new JSONObject(Str.toString());
					JSONArray jsonNotesArray=JsonObjectNotes.getJSONArray("Notes");
					for (int i= 0; i<jsonNotesArray.length(); i++)
					{
						JSONObject NoteObj=jsonNotesArray.getJSONObject(i);
						// A note's profileKey is compared with the agenda key. The first entry
						// matching both keys decides the icon, and the loop then stops.
						if(NoteObj.getString("profileKey").equals(AgendaList.get(position).getAgendaKey()) && NoteObj.getString("eventKey").equals(Eventkey))
						{

							if(NoteObj.getString("Note").trim().length()>0){
								noteTrack.setAlpha(255);
							}
							else{
								noteTrack.setAlpha(63);
							}
							break;
						}
					}
				} 
				catch (Exception e){
					Log.i("", e.getMessage());
				}	}
			else{

				noteTrack.setAlpha(63);
			}


			AgendaActivityName.setText(AgendaList.get(position).getAgendaName());

			// A field is hidden when it is empty or the literal text "null", which
			// JSONObject.getString returns for a JSON null.
			if(AgendaList.get(position).getAgendaDescription().equals("null")||AgendaList.get(position).getAgendaDescription().equals("")){
				AgendaActivityDescription.setVisibility(View.GONE);
			}
			else
			{
				AgendaActivityDescription.setText(AgendaList.get(position).getAgendaDescription());	
				AgendaActivityDescription.setVisibility(View.VISIBLE);	
			}

			if(AgendaList.get(position).getAgendaSummary().equals("null")||AgendaList.get(position).getAgendaSummary().equals("")){
				AgendaActivitySummary.setVisibility(View.GONE);	
				AgendaActivityHeadingSummary.setVisibility(View.GONE);	
			}
			else
			{
				// The heading gets its label plus ":" but stays GONE here as well, so only the
				// body text appears.
				AgendaActivityHeadingSummary.setText(SAG_SummaryLabel);	
				AgendaActivityHeadingSummary.setVisibility(View.GONE);	
				AgendaActivityHeadingSummary.append(":");
				AgendaActivitySummary.setText(AgendaList.get(position).getAgendaSummary());	
				AgendaActivitySummary.setVisibility(View.VISIBLE);	
			}
			if(AgendaList.get(position).getAgendaDetailInfo().equals("null")||AgendaList.get(position).getAgendaDetailInfo().equals("")){
				AgendaActivityHeadingDetailInfo.setVisibility(View.GONE);
				AgendaActivityDetailInfo.setVisibility(View.GONE);	
			}
			else
			{
				AgendaActivityHeadingDetailInfo.setText(SAG_DetailInfoLabel);	
				AgendaActivityHeadingDetailInfo.setVisibility(View.GONE);	
				AgendaActivityHeadingDetailInfo.append(":");
				AgendaActivityDetailInfo.setText(AgendaList.get(position).getAgendaDetailInfo());	
				AgendaActivityDetailInfo.setVisibility(View.VISIBLE);	
			}
			if(AgendaList.get(position).getAgendaNotes().equals("null")||AgendaList.get(position).getAgendaNotes().equals("")){

				AgendaActivityHeadingNotes.setVisibility(View.GONE);
				AgendaActivityNotes.setVisibility(View.GONE);	
			}
			else
			{
				AgendaActivityHeadingNotes.setText(SAG_NotesLabel);	
				AgendaActivityHeadingNotes.setVisibility(View.GONE);	
				AgendaActivityHeadingNotes.append(":");
				AgendaActivityNotes.setText(AgendaList.get(position).getAgendaNotes());	
				AgendaActivityNotes.setVisibility(View.VISIBLE);	
			}
			AgendakEY.setText(AgendaList.get(position).getAgendaKey());
			return rowView;
		}
	}
	/**
	 * Two passes over Agendas: the first collects the distinct dates and the Settings labels, and
	 * the second builds one session list per sorted date. Within a day, sessions keep their JSON
	 * order. Any exception, such as a missing key, ends parsing silently and leaves the lists with
	 * whatever was added so far.
	 */
	private void prepareAgendaData(StringBuilder InfoJson){
		try{
             JSONObject jObject = new JSONObject(InfoJson.toString());
			
			JSONObject AgentaListObject=jObject.getJSONObject("EventAgendaList");
			
			JSONArray AgendaArray=AgentaListObject.getJSONArray("Agendas");
			for(int i=0;i<AgendaArray.length();i++){
				JSONObject SubAgendaObj=AgendaArray.getJSONObject(i);
				UniqeAgendaDates.add(SubAgendaObj.getString("EAG_Date"));
				// Settings is read again on each iteration with the same values; if Agendas is
				// empty, the labels stay null.
				JSONObject Settings=AgentaListObject.getJSONObject("Settings");
				SAG_DescriptionLabel=Settings.getString("SAG_DescriptionLabel");
				SAG_SummaryLabel=Settings.getString("SAG_SummaryLabel");
				SAG_DetailInfoLabel=Settings.getString("SAG_DetailInfoLabel");
				SAG_NotesLabel=Settings.getString("SAG_NotesLabel");
			}
			Iterator<String> iter = UniqeAgendaDates.iterator();
			while (iter.hasNext()) 
			{
				ArrayList<AgendaInfo> AgendaObjectList = new ArrayList<AgendaInfo>();
				String AgendaDate=iter.next();
				for(int count=0;count<AgendaArray.length();count++)
				{
					// A fresh AgendaInfo is made for every JSON entry but kept only when its date
					// equals the current tab date.
					AgendaInfo AgendaInfoObject =new AgendaInfo(); 
					JSONObject AgendaArrayObject=AgendaArray.getJSONObject(count);
					if(AgendaDate.equals(AgendaArrayObject.getString("EAG_Date")))
					{
						AgendaInfoObject.setAgendaStartTime(AgendaArrayObject.getString("EAG_StartTime"));
						AgendaInfoObject.setAgendaEndTime(AgendaArrayObject.getString("EAG_EndTime"));
						AgendaInfoObject.setAgendaName(AgendaArrayObject.getString("EAG_Activity"));
						AgendaInfoObject.setAgendaKey(AgendaArrayObject.getString("EAG_EventAgendaKEY"));
						AgendaInfoObject.setAgendaDescription(AgendaArrayObject.getString("EAG_Description"));
						AgendaInfoObject.setAgendaSummary(AgendaArrayObject.getString("EAG_Summary"));
						AgendaInfoObject.setAgendaDetailInfo(AgendaArrayObject.getString("EAG_DetailInfo"));
						AgendaInfoObject.setAgendaNotes(AgendaArrayObject.getString("EAG_Notes"));
						AgendaObjectList.add(AgendaInfoObject);
					}
				}
				// Each date adds one session list here and one tab name below, which keeps the two
				// lists index-aligned.
				AgendaList.add(AgendaObjectList);
				String Sdate="";
				// The separator passed to NetworkCheck depends on whether the raw date contains
				// "-". The output uses the same pattern as the today check in onCreate.
				if(AgendaDate.contains("-")){
					Sdate=NetworkCheck.getDateStringInStringFormat("-",AgendaDate,"EEEE, MMMM dd");
				}
				else{
					Sdate=NetworkCheck.getDateStringInStringFormat("+",AgendaDate,"EEEE, MMMM dd");
				}
				TabName.add(Sdate);

			}		
		}catch (Exception e){

		}

	}
	/**
	 * Sets up the sponsor banner. When both sponsor lists are empty and the application's banner
	 * flag is set, a fixed drawable is shown and clicks are off. Otherwise a runnable cycles
	 * through the sponsor images, and clicks open SponsersInfo when the profile flag is set.
	 */
	private void animation()
	{
		itemsArray=new ArrayList<String>();
		itemsArrayKey=new ArrayList<String>();
		itemsArray=((ApplicationClass)this.getApplication()).getSponsersImagePathList();
		itemsArrayKey=((ApplicationClass)this.getApplication()).getSponsersKeyPathList();
		boolean ProfileImageFlag=((ApplicationClass)this.getApplication()).isSSP_DisplayProfilePageOnBanner();
		final ImageView bannerImageView =(ImageView)findViewById(R.id.itemtext);
		if(itemsArray.size()==0 && itemsArrayKey.size()==0 && ((ApplicationClass)this.getApplication()).isValdatixFlagBanner())
		{
			Bitmap iconBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
			 try {
					DisplayMetrics dm = new DisplayMetrics();
					this.getWindowManager().getDefaultDisplay().getMetrics(dm);
					NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);
				} catch (Exception e1) {
				}
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
			bannerImageView.setClickable(false);
		}
		else
		{

			if(ProfileImageFlag)
			{
				bannerImageView.setClickable(true);

				bannerImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens sponsor info only when at least one image exists, using the key at
						// ImagePos for the image currently shown.
						if(itemsArray.size()>0 && itemsArrayKey.size()>=0)
						{
							Intent i = new Intent(AgendaDetails.this, SponsersInfo.class);
							i.putExtra("ekey", Eventkey);
							i.putExtra("MyfavoriteTitle", ((ApplicationClass)AgendaDetails.this.getApplication()).getMyFavoriteTitle());
							i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos).toString());
							i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					}
				});
			}else
			{
				bannerImageView.setClickable(false);

			}


			// The first run starts on a new thread; later runs are posted every 1550 ms through
			// the handler made on the thread calling animation().
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				int i=0;
				@Override
				public void run() 
				{
					ImageView bannerImageView =(ImageView)findViewById(R.id.itemtext);
					if(itemsArray.size()>0 && itemsArrayKey.size()>=0)
					{
						File f= new File(getApplicationContext().getFilesDir().toString(),itemsArray.get(i).toString());
						// ImagePos is updated before the index advances, so a click opens the key
						// for the image just decoded.
						ImagePos=i;
						Bitmap iconBitmap=BitmapFactory.decodeFile(f.getAbsolutePath());


						DisplayMetrics displaymetrics = new DisplayMetrics();
						try{
							DisplayMetrics dm = new DisplayMetrics();
							setTopBanner11(dm, bannerImageView, iconBitmap);
						}catch(Exception e){

						}


						i++;
						// The index wraps to 0 after the last image; with 3 images it shows 0, 1,
						// 2, 0 and so on.
						if(i > itemsArray.size()-1)
						{
							i=0;
						}
						// It reposts only while images exist; with none, the banner is hidden and
						// the loop stops.
						handler.postDelayed(this, 1550);
					}
					else
						bannerImageView.setVisibility(View.GONE);
				}
			};
			new Thread(runnable).start();
		}

	}
}
