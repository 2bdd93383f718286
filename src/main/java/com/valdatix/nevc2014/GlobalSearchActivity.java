/*
 * Searches one event's presenter, sponsor, exhibitor, activity, attendee, agenda and area records
 * and lists the matches under section rows. The JSON text for each category comes from
 * NetworkCheck.getStringFromJsonFile. Each prepare method turns that text into MainObject records.
 * getSearchResult groups the records by section heading, keeps those containing the query and
 * rebuilds the shared SearchObject list, which ListCustomAdapter renders. A tap on a row reads the
 * key and type back from the row's text views and opens the matching detail screen with the event
 * key. onCreate expects the intent extras "ekey" and "Name".
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class GlobalSearchActivity extends MeetingCaddieBaseActivity
{

	String eName;
	int flagRes = 0 ;
	/**
	 * Event key taken from the "ekey" extra; it is the lookup key for every JSON load and is
	 * passed on to each detail screen.
	 */
	String ekey = null;
	ArrayList<ListCustomAdapter> AdapterList = new ArrayList<ListCustomAdapter>();
	ArrayList<Object> MainList = new ArrayList<Object>();
	/**
	 * Every record loaded for the current search, across all categories; it is cleared and
	 * refilled at the start of each getSearchResult call.
	 */
	ArrayList<MainObject> MainObjectList = new ArrayList<MainObject>();

	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Adapter bound to the list; getSearchResult replaces it after a search with matches, and the
	 * clear paths call notifyDataSetChanged on whichever instance is current.
	 */
	ListCustomAdapter Adapter = null;
	private int ImagePos = 0;
	/**
	 * Row index that onResume scrolls to the top of the list.
	 */
	private int SavePosition = 0;

	private Typeface TypeFaceTextviewRegular = null;
	private Typeface TypeFaceTextviewBold = null;
	TextView globalSearchTitle = null;

	/**
	 * Rows on screen, mixing Header, String and MainObject items in display order. Every adapter
	 * wraps this same list, so clearing it in place and notifying the adapter empties the screen.
	 */
	ArrayList<Object> SearchObject = new ArrayList<Object>();
	ApplicationResource AppRes = null;
	/**
	 * Renders SearchObject with one of two layouts, chosen by each item's runtime type; String
	 * items are also the only rows it disables.
	 */
	private class ListCustomAdapter extends ArrayAdapter<Object>
	{

		private Context context = null;
		private ArrayList<Object> ObjectsList = null;
		public ListCustomAdapter(Context context,ArrayList<Object> ObjectsList)
		{
			super(context,R.layout.globalsearch_row, ObjectsList);
			this.context = context;
			this.ObjectsList = ObjectsList;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent)
		{
			// The passed-in row is never reused; a layout is inflated on every call, so no
			// visibility or text carries over from a row of another type.
			LayoutInflater inflater = getLayoutInflater();
			// A Header row shows its name in bold, with its drawable as the icon background.
			if(ObjectsList.get(position) instanceof Header)
			{
				rowView = inflater.inflate(R.layout.global_search_details_header, parent, false);
				TextView SingleChar = (TextView) rowView.findViewById(R.id.header_activities_menu_details);
				ImageView imgIcon = (ImageView) rowView.findViewById(R.id.imageicon);
				SingleChar.setTypeface(TypeFaceTextviewBold);
				
				SingleChar.setText(((Header) ObjectsList.get(position)).getName());
				imgIcon.setBackgroundResource(((Header) ObjectsList.get(position)).getDrawable());	
			}
			else if(ObjectsList.get(position) instanceof MainObject)
			{
				// A record row also fills the event key, profile key and category views, because
				// the click listener reads those values back from the row view rather than from
				// the list.
				MainObject Ac = (MainObject)ObjectsList.get(position);
				rowView = inflater.inflate(R.layout.globalsearch_row, parent, false);
				TextView  ProfileName = (TextView) rowView.findViewById(R.id.profilename);
				ProfileName.setTypeface(TypeFaceTextviewBold);
				TextView  DisplayName = (TextView) rowView.findViewById(R.id.dispalyinfo);
				DisplayName.setTypeface(TypeFaceTextviewRegular);
				TextView  EventKey = (TextView) rowView.findViewById(R.id.eventKey);
				TextView  ProfileKey = (TextView) rowView.findViewById(R.id.profileKey);
				TextView  ProfileType = (TextView) rowView.findViewById(R.id.profiletype);
				TextView  ProfileOrganisation = (TextView) rowView.findViewById(R.id.profileorganisation);
				TextView  ProfileTitle = (TextView) rowView.findViewById(R.id.profiletitle);
				ProfileTitle.setTypeface(TypeFaceTextviewRegular);
				// Each optional field is made visible only when NetworkCheck.nullCheck accepts its
				// value; otherwise the layout's own visibility for that view stays as inflated.
				if(NetworkCheck.nullCheck(Ac.getProfileName()))
				{
					ProfileName.setVisibility(View.VISIBLE);
					ProfileName.setText(Ac.getProfileName());
				}
				if(NetworkCheck.nullCheck(Ac.getDisplayInfo()))
				{
					DisplayName.setVisibility(View.VISIBLE);
					DisplayName.setText(Ac.getDisplayInfo());
				}
			
				EventKey.setText(Ac.getEventKey());
				ProfileKey.setText(Ac.getProfileKey());
				ProfileType.setText(Ac.getProfileActivity());

				if(NetworkCheck.nullCheck(Ac.getProfileOrganisation()))
				{
					ProfileOrganisation.setVisibility(View.VISIBLE);
					ProfileOrganisation.setText(Ac.getProfileOrganisation());
				}

				if(NetworkCheck.nullCheck(Ac.getProfileTitle()))
				{
					ProfileTitle.setVisibility(View.VISIBLE);
					ProfileTitle.setText(Ac.getProfileTitle());
				}
				
				
			}
			else if(ObjectsList.get(position) instanceof String)
			{
				rowView = inflater.inflate(R.layout.global_search_details_header, parent, false);
				TextView SingleChar = (TextView) rowView.findViewById(R.id.header_activities_menu_details);
				SingleChar.setTypeface(TypeFaceTextviewBold);
				SingleChar.setText((String) ObjectsList.get(position));
			}
			return rowView;
		}
		@Override
		public boolean isEnabled(int position)
		{
			if (ObjectsList.get(position) instanceof String)
			{
				return false;
			}
			return true;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Extra must be non-null, so the launching intent has to carry extras; the "Name" extra
		// becomes the screen title.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_search_list);	


		AppRes = ApplicationResource.getInstance(getApplicationContext());

		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(GlobalSearchActivity.this);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(GlobalSearchActivity.this);

		Bundle Extra = getIntent().getExtras();

		ekey = Extra.getString("ekey");
		eName = Extra.getString("Name");
		globalSearchTitle = (TextView) findViewById(R.id.Title);
		globalSearchTitle.setText(eName);

		final ListView list = (ListView) findViewById(R.id.list);
		final EditText Search = (EditText) findViewById(R.id.GlobalSearch);
		Search.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		{ 
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// The search runs when the keyboard action is done, search, or the value 66.
				if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 66)
				{
					InputMethodManager inputManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					// A query that NetworkCheck.nullCheck rejects clears the results instead of
					// searching. Returning false leaves the action to the default handling as
					// well.
					if(NetworkCheck.nullCheck(Search.getText().toString()))
					{
						getSearchResult(String.valueOf(Search.getText() ));
					}
					else
					{
						MainObjectList.clear();
						SearchObject.clear();
						Adapter.notifyDataSetChanged();
					}
				}
				return false;
			}
		});

		// Links the clear button's visibility to the search text.
		addSearchTOEditText();
		// Sends the tapped record to a detail screen chosen by its category text. Each screen is
		// given the event key and profile key under its own extra names, for example "ekey" and
		// "sponsers_key" for sponsors. Rows whose category matches no branch, such as "Agenda",
		// open nothing. Any exception, for example from a row layout without these views, is
		// caught and the tap is ignored.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				try
				{
					view.setPressed(true);
					TextView ProfileKeyTextView = (TextView) view.findViewById(R.id.profileKey);
					String ProfileKey = ProfileKeyTextView.getText().toString();
					TextView ProfileActivity = (TextView) view.findViewById(R.id.profiletype);
					String profiletype = ProfileActivity.getText().toString();

					if(profiletype.equals("Presenters"))
					{
						Intent i = new Intent(GlobalSearchActivity.this,PresenterInfo.class );
						i.putExtra("eventkey", ekey);
						i.putExtra("PresenterKey", ProfileKey);
						startActivity(i);
					}
					else if(profiletype.equals("Sponsors"))
					{
						Intent i = new Intent(GlobalSearchActivity.this,SponsersInfo.class );
						i.putExtra("ekey", ekey);
						i.putExtra("sponsers_key", ProfileKey);
						startActivity(i);
					}
					else if(profiletype.equals("Exhibitors"))
					{
						Intent i = new Intent(GlobalSearchActivity.this,ExhibitorInfo.class );
						i.putExtra("eventkey", ekey);
						i.putExtra("ExhibitorKey", ProfileKey);
						startActivity(i);
					}
					else if(profiletype.equals("Activities"))
					{
						Intent i = new Intent(GlobalSearchActivity.this,ActivityInfo.class );
						i.putExtra("EventKey", ekey);
						i.putExtra("ActivityKey", ProfileKey);
						startActivity(i);
					}
					else if(profiletype.equals("Attendees"))
					{
						Intent i = new Intent(GlobalSearchActivity.this,AttendeesInfo.class );
						i.putExtra("eventkey", ekey);
						i.putExtra("attendeesKey", ProfileKey);
						startActivity(i);
					}
					else if(profiletype.equals("Info"))
					{
						// An "Info" category turns off clicking for the whole list instead of
						// opening a screen.
						list.setClickable(false);
					}
					else if(profiletype.equals("AreaInfo"))
					{
						Intent i=new Intent(GlobalSearchActivity.this, AreaInfoActivity.class);
						i.putExtra("eventkey", ekey);
						i.putExtra("Title", "");
						i.putExtra("AreaInfoKey",ProfileKey);
						startActivity(i);
					}
				}
				catch(Exception e)
				{
					
				}
			}
		});
		// Binds the first adapter to SearchObject, which is empty until a search runs.
		Adapter = new ListCustomAdapter(GlobalSearchActivity.this, SearchObject);
		list.setAdapter(Adapter);
		try
		{
			// The base-class banner is shown in the itemtext view; failures are swallowed, so a
			// missing banner never stops the screen from opening.
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(GlobalSearchActivity.this, bannerImageView);
		}
		catch(Exception e){}
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Stops the banner that DisplayBanner started, once the activity is being destroyed.
		cancelBanner();
	}
	/**
	 * Rebuilds SearchObject for query s in three passes: load every category, order the records by
	 * section heading, then filter by the query and insert a section row before the first match of
	 * each category. The flg counters record whether a category's section row was already added in
	 * this call.
	 */
	protected void getSearchResult(String s)
	{
		MainObjectList.clear();
		SearchObject.clear();
		int flgPresenter = 0;
		int flgSponser = 0;
		int flgExhibitor = 0;
		int flgActivity = 0;
		int flgAttendee = 0;
		int flgInfo = 0;
		int flgAreaInfo = 0;

		// Each category is loaded under its own name; a null result skips that category, so the
		// search still covers the rest.
		StringBuilder JsonStringPresenter = NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey,"Presenters");
		if( JsonStringPresenter  != null)
		{
			MainObjectList.addAll(preparePresenterList(JsonStringPresenter));
		}
		StringBuilder JsonStringSponser = NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey,"Sponsers");
		if( JsonStringSponser  != null)
		{
			MainObjectList.addAll(prepareSponserList(JsonStringSponser));
		}
		StringBuilder JsonStringExhibitor = NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey,"Exhibitors");
		if( JsonStringExhibitor  != null)
		{
			MainObjectList.addAll(prepareExhibitorList(JsonStringExhibitor));
		}
		StringBuilder JsonStringActivity = NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey,"Activities");
		if( JsonStringActivity  != null)
		{
			MainObjectList.addAll(prepareActivityList(JsonStringActivity));
		}
		StringBuilder JsonStringAttendees = NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey,"Attendees");
		if( JsonStringAttendees  != null)
		{
			MainObjectList.addAll(prepareAttendeeList(JsonStringAttendees));
		}
		StringBuilder JsonStringAgendaInfo = NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey,"Info");
		if( JsonStringAgendaInfo  != null)
		{
			MainObjectList.addAll(prepareAgendaList(JsonStringAgendaInfo));
		}
		StringBuilder JsonStringAreaInfo = NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey,"AreaInfo");
		if( JsonStringAreaInfo  != null)
		{
			MainObjectList.addAll(prepareAreaInfoList(JsonStringAreaInfo));
		}

		// Collects each distinct heading once, in first-seen order, then sorts the headings by
		// case-sensitive String order.
		int i,j = 0;
		Set<String> header = new LinkedHashSet<String>();
		
		for(j=0;j<MainObjectList.size();j++)
		{
			header.add(MainObjectList.get(j).getHeadername());
		}
		
    	ArrayList<String> headerList = new ArrayList<String>(header);
    	Collections.sort(headerList);
    	
    	// group the results by their section heading, in heading order
    	ArrayList<MainObject> MainObjectList1 = new ArrayList<MainObject>();
    	// Appends the records of each heading in sorted heading order, matching headings
    	// case-insensitively. For example, headings "Speakers" and "Exhibitors" sort to
    	// "Exhibitors", "Speakers", so exhibitor records come first. All records of one category
    	// share a single heading from that file's Settings, so each category ends up in one
    	// contiguous run.
    	for(j=0;j<headerList.size();j++)
    	{
    		for(i=0;i<MainObjectList.size();i++)
    		{
    			if(MainObjectList.get(i).getHeadername().equalsIgnoreCase(headerList.get(j)))
    			{
    				MainObjectList1.add(MainObjectList.get(i));
    			}
    		}
    	}
    	
		// A record matches when the lowercased query occurs anywhere in its name, organisation,
		// title or keywords; the startsWith tests accept nothing the contains tests reject. For
		// example, query "SMI" matches the name "John Smith" because "john smith" contains "smi".
		// Keywords come from optString, which yields "" for a missing key rather than null.
		for( i = 0 ; i < MainObjectList1.size();i++)
		{
			if(MainObjectList1.get(i).getProfileName().toLowerCase().startsWith(s.toString().toLowerCase()) || 
					MainObjectList1.get(i).getProfileName().toLowerCase().contains(s.toString().toLowerCase()) || 
					MainObjectList1.get(i).getProfileOrganisation().toLowerCase().startsWith(s.toString().toLowerCase()) || 
					MainObjectList1.get(i).getProfileOrganisation().toLowerCase().contains(s.toString().toLowerCase()) ||
					MainObjectList1.get(i).getProfileTitle().toLowerCase().startsWith(s.toString().toLowerCase()) || 
					MainObjectList1.get(i).getProfileTitle().toLowerCase().contains(s.toString().toLowerCase()) ||
					MainObjectList1.get(i).getKeyWords().toLowerCase().contains(s.toString().toLowerCase()))				
			{

				// The first match of a category adds a section row before it: a Header with the
				// category's icon when the heading passes nullCheck, otherwise the category name
				// as a disabled String row.
				if(MainObjectList1.get(i).getProfileActivity().equals("Activities"))
				{
					
					if(flgActivity == 0)
					{
						if(NetworkCheck.nullCheck(MainObjectList1.get(i).getHeadername()))
						{
							Header h = new Header(MainObjectList1.get(i).getHeadername(),R.drawable.sessions);
							SearchObject.add(h);
						}
						else
						{
							SearchObject.add("Activities");
						}
						flgActivity ++;
					}
					SearchObject.add(MainObjectList1.get(i));
				}
				if(MainObjectList1.get(i).getProfileActivity().equals("Presenters") )
				{
					if(flgPresenter == 0)
					{
						if(NetworkCheck.nullCheck(MainObjectList1.get(i).getHeadername()))
						{
							Header h = new Header(MainObjectList1.get(i).getHeadername(),R.drawable.type_speaker);
							SearchObject.add(h);
						}
						else
						{
							SearchObject.add("Presenters");
						}
						flgPresenter ++;
					}
					SearchObject.add(MainObjectList1.get(i));
				}
				if(MainObjectList1.get(i).getProfileActivity().equals("Sponsors") )
				{
					if(flgSponser == 0)
					{
						if(NetworkCheck.nullCheck(MainObjectList1.get(i).getHeadername()))
						{
							Header h = new Header(MainObjectList1.get(i).getHeadername(),R.drawable.type_sponsors);
							SearchObject.add(h);
						}
						else
						{
							SearchObject.add("Sponsors");
						}
						flgSponser ++;
					}
					SearchObject.add(MainObjectList1.get(i));
				}
				if(MainObjectList1.get(i).getProfileActivity().equals("Exhibitors") )
				{
					if(flgExhibitor == 0)
					{
						if(NetworkCheck.nullCheck(MainObjectList1.get(i).getHeadername()))
						{
							Header h = new Header(MainObjectList1.get(i).getHeadername(),R.drawable.type_exhibitor);
							SearchObject.add(h);
						}
						else
						{
							SearchObject.add("Exhibitors");
						}
						flgExhibitor ++;
					}
					SearchObject.add(MainObjectList1.get(i));
				}
				if(MainObjectList1.get(i).getProfileActivity().equals("Attendees") )
				{
					if(flgAttendee == 0)
					{
						if(NetworkCheck.nullCheck(MainObjectList1.get(i).getHeadername()))
						{
							Header h = new Header(MainObjectList1.get(i).getHeadername(),R.drawable.type_attendee);
							SearchObject.add(h);
						}
						else
						{
							SearchObject.add("Attendees");
						}
						flgAttendee ++;
					}
					SearchObject.add(MainObjectList1.get(i));
				}
				// Agenda sections always add a String row, either the heading or "Agenda", so they
				// never show an icon and cannot be tapped.
				if(MainObjectList1.get(i).getProfileActivity().equals("Agenda") )
				{
					if(flgInfo == 0)
					{
						if(NetworkCheck.nullCheck(MainObjectList1.get(i).getHeadername()))
						{
							SearchObject.add(MainObjectList1.get(i).getHeadername());
						}
						else
						{
							SearchObject.add("Agenda");
						}
						flgInfo ++;
					}
					SearchObject.add(MainObjectList1.get(i));
				}
				if(MainObjectList1.get(i).getProfileActivity().equals("AreaInfo") )
				{
					if(flgAreaInfo == 0)
					{
						if(NetworkCheck.nullCheck(MainObjectList1.get(i).getHeadername()))
						{
							Header h = new Header(MainObjectList1.get(i).getHeadername(),R.drawable.type_areainfo);
							SearchObject.add(h);
						}
						else
						{
							SearchObject.add("AreaInfo");
						}
						flgAreaInfo ++;
					}
					SearchObject.add(MainObjectList1.get(i));
				}
			}
		}
		// With no matches, the message joins the title and text from ApplicationResource, using
		// "Alert" and "No Record Found!" as defaults, and the empty list is redrawn.
		if(SearchObject.size() == 0)
		{
			showMessage(AppRes.getValue("GLOBAL_SEARCH.NoRecordsTitle","Alert") +"\n"+ AppRes.getValue("GLOBAL_SEARCH.NoRecordsMessage","No Record Found!"));
			Adapter.notifyDataSetChanged();
		}
		else
		{
			// With matches, a new adapter over the same SearchObject is set on the list and
			// replaces the Adapter field.
			ListView ListView = (ListView) findViewById(R.id.list);
			Adapter = new ListCustomAdapter(GlobalSearchActivity.this, SearchObject);
			ListView.setAdapter(Adapter);
		}
	}
	/**
	 * Converts 40 dp to pixels with the screen density (80 px at density 2.0). It passes that
	 * offset and the inner_content view to SlideoutActivity.prepare, then opens
	 * ContextMenuActivity with no transition animation.
	 */
	public void backToMenuScreen(View v)
	{
		int translationX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(GlobalSearchActivity.this, R.id.inner_content,translationX);
		startActivity(new Intent(this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	/**
	 * Shows the pressed back image, finishes the activity and hides the keyboard; finish only
	 * schedules the close, so the keyboard call after it still runs.
	 */
	public void backToBackScreen(View v)
	{
		ImageButton iv = (ImageButton) findViewById(R.id.back); 
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Turns presenter JSON into records, using the "Settings" object for the section heading and
	 * the "Presenters" array for the rows. The name is "First Last", and the last name is the sort
	 * key. Any parse error, such as a missing key read with getString, ends the loop, but records
	 * added before it are kept. The list is still sorted and returned, and it is empty when the
	 * first item fails.
	 */
	private ArrayList<MainObject> preparePresenterList(StringBuilder PresenterJsonString)
	{
		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();
		try
		{		
			JSONObject JsonObjectPresenter = new JSONObject(PresenterJsonString.toString());
			JSONObject PresenterSetting = JsonObjectPresenter.getJSONObject("Settings");
			JSONArray jsonPresenterArray = JsonObjectPresenter.getJSONArray("Presenters");
			for(int i = 0; i < jsonPresenterArray.length(); i++)
			{
				JSONObject subobj = jsonPresenterArray.getJSONObject(i);

				// Constructor arguments are positional: event key, profile key, name,
				// organisation, title, category, display info, heading, sort key, keywords.
				MainObject MainObject = new MainObject(
						ekey,
						subobj.getString("EPR_PresenterKEY"),
						subobj.getString("EPR_FirstName") + " " +subobj.getString("EPR_LastName"),
						subobj.getString("EPR_Title"),
						subobj.getString("EPR_Employer"),
						"Presenters","",
						PresenterSetting.getString("SPR_ListPageHeading"),
						subobj.getString("EPR_LastName"),
						subobj.optString("Keywords"));

				MainObjectListTemp.add(MainObject);				
			}
		}
		catch(Exception e)
		{
			
		}
		// Sorts by MainObject.compareTo, that is by the last-name field with case-sensitive String
		// order.
		Collections.sort(MainObjectListTemp);
		return MainObjectListTemp;
	}
	/**
	 * Same pattern for the "Sponsors" array under category "Sponsors". The contact name and web
	 * site fill the organisation and title slots, and the sponsor name is the sort key.
	 */
	private ArrayList<MainObject> prepareSponserList(StringBuilder SponserJsonString)
	{
		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();
		try
		{
			JSONObject jsonObjectSponsers = new JSONObject(SponserJsonString.toString());
			JSONObject SponsorsSetting = jsonObjectSponsers.getJSONObject("Settings");
			JSONArray JsonSponsersArray  = jsonObjectSponsers.getJSONArray("Sponsors");

			for(int i = 0; i < JsonSponsersArray.length(); i++)
			{
				JSONObject subobj = JsonSponsersArray.getJSONObject(i);
				MainObject MainObject = new MainObject(
						ekey,
						subobj.getString("ESS_EventSponsorKEY"),
						subobj.getString("ESS_SponsorName"),
						subobj.getString("ESS_ContactName"),
						subobj.getString("ESS_WebSite"),
						"Sponsors","", 
						SponsorsSetting.getString("SSP_ListPageHeading"),
						subobj.getString("ESS_SponsorName"),
						subobj.optString("Keywords"));
				MainObjectListTemp.add(MainObject);
			}
		}
		catch(Exception e)
		{
			
		}
		Collections.sort(MainObjectListTemp);
		return MainObjectListTemp;
	}
	/**
	 * Same pattern for the "Exhibitors" array. The contact name and booth ID fill the organisation
	 * and title slots, and the display name is the sort key.
	 */
	private ArrayList<MainObject> prepareExhibitorList(StringBuilder ExhibitorJsonString)
	{
		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();
		try
		{		
			JSONObject JsonObjectExhibitors = new JSONObject(ExhibitorJsonString.toString());
			JSONObject ExhibitorSetting = JsonObjectExhibitors.getJSONObject("Settings");

			JSONArray jsonExhibitorArray = JsonObjectExhibitors.getJSONArray("Exhibitors");

			for(int i = 0; i < jsonExhibitorArray.length(); i++)
			{
				JSONObject subobj = jsonExhibitorArray.getJSONObject(i);
				MainObject MainObject = new MainObject(
						ekey,
						subobj.getString("EEX_EventExhibitorKEY"),
						subobj.getString("EEX_DisplayName"),
						subobj.getString("EEX_ContactName"),
						subobj.getString("EBO_BoothID"),
						"Exhibitors","",
						ExhibitorSetting.getString("SEX_ListPageHeading"),
						subobj.getString("EEX_DisplayName"),
						subobj.optString("Keywords"));
				MainObjectListTemp.add(MainObject);				
			}
		}
		catch(Exception e)
		{
			
		}
		Collections.sort(MainObjectListTemp);
		return MainObjectListTemp;
	}
	/**
	 * Same pattern for the "Activities" array, with an empty organisation and the ELR_Name
	 * location as the title.
	 */
	private ArrayList<MainObject> prepareActivityList(StringBuilder ActivityJson)
	{
		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();		
		try
		{
			JSONObject ACTIVITYOBJECT = new JSONObject(ActivityJson.toString());
			JSONObject ACTIVITYSetting = ACTIVITYOBJECT.getJSONObject("Settings");
			JSONArray jsonActivitiesArray = ACTIVITYOBJECT.getJSONArray("Activities");
			for(int i = 0 ; i < jsonActivitiesArray.length() ; i++)
			{
				JSONObject subobj = jsonActivitiesArray.getJSONObject(i);

				// The display info is the presenter's full name, trimmed. An activity with no
				// presenter keys gives "" + " " + "" = " ", which trims to "", so its display line
				// stays hidden.
				MainObject MainObject = new MainObject(
						ekey,
						subobj.getString("EAC_EventActivityKEY"),
						subobj.getString("EAC_ActivityName"),
						"",
						subobj.getString("ELR_Name"),
						"Activities",
						(subobj.optString("EPR_FirstName") + " " + subobj.optString("EPR_LastName")).trim(),
								ACTIVITYSetting.getString("SAC_ListPageHeading"),
								subobj.getString("EAC_ActivityName"),
								subobj.optString("Keywords"));
				MainObjectListTemp.add(MainObject);
			}
		}
		catch(Exception e)
		{
			
		}
		Collections.sort(MainObjectListTemp);
		return MainObjectListTemp;
	}
	/**
	 * Same pattern for the "Attendees" array. The name is "First Last", the company and job title
	 * fill the organisation and title slots, and the last name is the sort key.
	 */
	private ArrayList<MainObject> prepareAttendeeList(StringBuilder AttendeeJson)
	{
		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();		
		try
		{
			JSONObject ACTIVITYOBJECT = new JSONObject(AttendeeJson.toString());
			JSONObject AttendeesSetting = ACTIVITYOBJECT.getJSONObject("Settings");
			JSONArray jsonAttendeesArray = ACTIVITYOBJECT.getJSONArray("Attendees");
			for(int i = 0 ; i < jsonAttendeesArray.length() ; i++)
			{
				JSONObject subobj = jsonAttendeesArray.getJSONObject(i);

				MainObject MainObject = new MainObject(
						ekey,
						subobj.getString("ERE_EventRegistrationKey"),
						subobj.getString("ERE_FirstName") + " " +subobj.getString("ERE_LastName"),
						subobj.getString("ERE_CompanyName"),
						subobj.getString("ERE_Title"),
						"Attendees","",
						AttendeesSetting.getString("SRE_ListPageHeading"),
						subobj.getString("ERE_LastName"),
						subobj.optString("Keywords"));
				MainObjectListTemp.add(MainObject);
			}
		}
		catch(Exception e)
		{
			
		}
		Collections.sort(MainObjectListTemp);
		return MainObjectListTemp;
	}
	/**
	 * Agenda data is nested one level deeper, inside "EventAgendaList", which holds both its
	 * Settings and its "Agendas" array.
	 */
	private ArrayList<MainObject> prepareAgendaList(StringBuilder AgendaJson)
	{
		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();		
		try
		{
			JSONObject infoobject = new JSONObject(AgendaJson .toString());
			JSONObject AgentaListObject  = infoobject.getJSONObject("EventAgendaList");
			JSONObject AgendaSetting  = AgentaListObject.getJSONObject("Settings");
			JSONArray AgendaArray = AgentaListObject.getJSONArray("Agendas");
			for(int i = 0; i < AgendaArray.length(); i++)
			{
				JSONObject subobj = AgendaArray.getJSONObject(i);
				// The organisation slot holds "start - end", for example "09:00 - 10:00". The
				// title slot is empty, and the activity text is both the name and the sort key.
				MainObject MainObject = new MainObject(
						ekey,
						subobj.getString("EAG_EventAgendaKEY"),
						subobj.getString("EAG_Activity"),
						subobj.getString("EAG_StartTime") + " - " +subobj.getString("EAG_EndTime"),
						"",
						"Agenda",
						"",
						AgendaSetting.getString("SAG_ListPageHeading"),subobj.getString("EAG_Activity"),
						subobj.optString("Keywords"));
				MainObjectListTemp.add(MainObject);
			}
		}
		catch(Exception e)
		{

		}
		Collections.sort(MainObjectListTemp);
		return MainObjectListTemp;
	}
	/**
	 * Reads the "AreaInfos" array before "Settings", so a missing Settings object throws before
	 * the loop and returns an empty list. The description and phone fill the organisation and
	 * title slots.
	 */
	private ArrayList<MainObject> prepareAreaInfoList(StringBuilder AreaInfoJson)
	{
		ArrayList<MainObject> MainObjectListTemp = new ArrayList<MainObject>();		
		try
		{
			JSONObject AreaInfoObject = new JSONObject(AreaInfoJson.toString());
			JSONArray JsonAreaInfoArray = AreaInfoObject.getJSONArray("AreaInfos");

			JSONObject AreainfoSetting = AreaInfoObject.getJSONObject("Settings");
			for(int i = 0; i < JsonAreaInfoArray.length(); i++)
			{
				JSONObject subobj = JsonAreaInfoArray.getJSONObject(i);

				MainObject MainObject = new MainObject(
						ekey,
						subobj.getString("EAI_EventAreaInfoKEY"),
						subobj.getString("EAI_Title"),
						subobj.getString("EAI_Description"),
						subobj.getString("EAI_Phone"),
						"AreaInfo","",
						AreainfoSetting.getString("SAI_ListPageHeading"),
						subobj.getString("EAI_Title"),
						subobj.optString("Keywords"));
				MainObjectListTemp.add(MainObject);
			}
		}
		catch(Exception e)
		{
			
		}
		Collections.sort(MainObjectListTemp);
		return MainObjectListTemp;
	} 
	/**
	 * Keeps the clear button in step with the text. onTextChanged alone both shows and hides it,
	 * while the before and after callbacks only hide it when the field is empty.
	 */
	private void addSearchTOEditText()
	{	
		final EditText Search = (EditText) findViewById(R.id.GlobalSearch);
		Search.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s) 
			{
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if(Search.getText().toString().equals(""))
				{
					ClearButtion.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if(Search.getText().toString().equals(""))
				{
					ClearButtion.setVisibility(View.GONE);
				}
			}

			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if(Search.getText().toString().equals(""))
				{
					ClearButtion.setVisibility(View.GONE);
				}
				else
				{
					ClearButtion.setVisibility(View.VISIBLE);
				}
			}

		}); 
	}
	/**
	 * Emptying the field fires the watcher, which hides the clear button. Only the rows on screen
	 * are cleared; MainObjectList keeps the last load until the next search.
	 */
	public void clearSearchBox(View v)
	{
		EditText Search = (EditText) findViewById(R.id.GlobalSearch);
		Search.setText("");
		SearchObject.clear();
		Adapter.notifyDataSetChanged();
		InputMethodManager inputManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	@Override
	protected void onResume() 
	{
		// Scrolls back to SavePosition and redraws the rows whenever the screen returns to the
		// foreground.
		super.onResume();
		ListView list = (ListView) findViewById(R.id.list);
		list.setSelectionFromTop(SavePosition, 0);
		list.invalidateViews();
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	/**
	 * One search result row. The category string in ProfileActivity drives both section grouping
	 * and click dispatch, and LastName is the sort key.
	 */
	class MainObject implements Comparable<MainObject>
	{
		String KeyWords = null;
		String EventKey = null;
		String ProfileOrganisation = null;
		String ProfileType = null;
		String ProfileKey = null;
		String ProfileName = null;
		String ProfileActivity = null;
		String ProfileTitle;
		String DisplayInfo;
		String Headername;
		String LastName ;
		
		/**
		 * Arguments are stored unchanged in the order given; the category parameter is saved into
		 * ProfileActivity.
		 */
		public MainObject(String eventKey,String profileKey,String profileName,String profileOrganisation,String profileTitle,String ProfileActivity1,String displayInfo,String headername,String lastName,String KeyWords) {
			super();
			EventKey = eventKey;
			ProfileKey = profileKey;
			ProfileName = profileName;
			this.ProfileActivity = ProfileActivity1;
			ProfileOrganisation = profileOrganisation;
			ProfileTitle = profileTitle;
			DisplayInfo = displayInfo;
			Headername = headername;
			LastName = lastName;
			this.KeyWords = KeyWords;
		}
		public String getLastName() {
			return LastName;
		}
		public void setLastName(String lastName) {
			LastName = lastName;
		}
		public String getKeyWords() {
			return KeyWords;
		}
		public void setKeyWords(String keyWords) {
			KeyWords = keyWords;
		}
		public String getHeadername() {
			return Headername;
		}
		public void setHeadername(String headername) {
			Headername = headername;
		}
		public String getEventKey() {
			return EventKey;
		}
		public String getProfileActivity() {
			return ProfileActivity;
		}
		public void setProfileActivity(String profileActivity) {
			ProfileActivity = profileActivity;
		}
		public String getDisplayInfo() {
			return DisplayInfo;
		}
		public void setDisplayInfo(String displayInfo) {
			DisplayInfo = displayInfo;
		}
		public void setEventKey(String eventKey) {
			EventKey = eventKey;
		}
		public String getProfileKey() {
			return ProfileKey;
		}
		public void setProfileKey(String profileKey) {
			ProfileKey = profileKey;
		}
		public String getProfileName() {
			return ProfileName;
		}
		public void setProfileName(String profileName) {
			ProfileName = profileName;
		}
		public String getProfileTitle() {
			return ProfileTitle;
		}
		public void setProfileTitle(String profileTitle) {
			ProfileTitle = profileTitle;
		}
		public String getProfileOrganisation() {
			return ProfileOrganisation;
		}
		public void setProfileOrganisation(String profileOrganisation) {
			ProfileOrganisation = profileOrganisation;
		}
		public String getProfileType() {
			return ProfileType;
		}
		public void setProfileType(String profileType) {
			ProfileType = profileType;
		}

		/**
		 * Case-sensitive comparison, so "van Dyke" sorts after "Zane" because lowercase letters
		 * come after uppercase ones. It relies on LastName being non-null, which the prepare
		 * methods ensure, since getString throws instead of returning null.
		 */
		public int compareTo(MainObject another) 
		{
			return LastName.compareTo(another.getLastName());
		}	
	}
	
	/**
	 * Section row with a title and the drawable resource ID that getView sets as the icon
	 * background.
	 */
	class Header
	{
		int drawable = 0;
		String Name = null;
		
		public Header(String Name,int drawable)
		{
			this.drawable = drawable;
			this.Name = Name;
		}
		public int getDrawable() {
			return drawable;
		}
		public void setDrawable(int drawable) {
			this.drawable = drawable;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
	}
	class SortedSearrchObjectClass{
		
	}
}
