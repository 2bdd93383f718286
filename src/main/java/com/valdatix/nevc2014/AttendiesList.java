/*
 * Shows an event's attendees as an alphabetical list with one-letter headers, a live search box
 * and a tap-through to each attendee's details. onCreate reads the event key from the launching
 * intent and starts LoadAttendeesListTask. That task reads Attendees.json from the app's files
 * directory off the main thread, builds Attendees objects and flattens them into one list in which
 * each header String is followed by the attendees filed under it. Back on the main thread the task
 * binds SessionCustomAdapter to that list and attaches the search watcher and the click listener.
 * onPause and onResume save and restore the scroll position, and onResume also empties the search
 * box.
 */
package com.valdatix.nevc2014;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class AttendiesList extends MeetingCaddieBaseActivity {
	/**
	 * Event key from the launching intent's "ekey" extra. It names the folder under the files
	 * directory that holds Attendees.json and is passed on to AttendeesInfo, so it must be set
	 * before the load task starts.
	 */
	private String Eventkey = null;
	int textlength = 0;
	private Typeface TypeFaceTextviewRegular = null;
	private Typeface TypeFaceTextviewBold = null;

	final ArrayList<String> TabName = new ArrayList<String>();
	ArrayList<SessionCustomAdapter> AdapterList = new ArrayList<AttendiesList.SessionCustomAdapter>();
	boolean first = false;
	/**
	 * Header letters collected while parsing: one entry per distinct first character of a trimmed
	 * last name, plus "#" when any last name is missing. For example, Smith, Stone and Adams give
	 * S and A once each.
	 */
	Set<String> Set_of_Single_Char = new LinkedHashSet<String>();
	/**
	 * Index of the first visible row, saved in onPause and scrolled back to in onResume.
	 */
	private int SavePosition = 0;
	/**
	 * The launching intent must carry extras, with the screen title under "Name" and the event key
	 * under "ekey".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendies_list);

		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(AttendiesList.this);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(AttendiesList.this);
		
		Bundle extras = getIntent().getExtras();
		String TitleString = extras.getString("Name");
		Eventkey = extras.getString("ekey");
		TextView Title = (TextView) findViewById(R.id.Title);
		Title.setText(TitleString);
		Title.setTypeface(TypeFaceTextviewBold);
		// Started after Eventkey is assigned because the task builds the JSON file path from it;
		// the task's result reaches the screen later, in onPostExecute.
		new LoadAttendeesListTask().execute();

		// Any exception from the banner setup is swallowed, so the list screen still opens without
		// a banner.
		try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(this, bannerImageView);
		} catch (Exception e) {
		}

	}

	/*** on back button click get the current view ***/
	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		// Shows the pressed-state back icon before the activity closes.
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		// finish only marks the activity to close; the method keeps running, so the keyboard is
		// still hidden below.
		finish();
		// This hides the soft keyboard for the window of the tapped view.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	
	/**
	 * Opens the slide-out menu. 40 dp is turned into pixels for the current screen density, so at
	 * a density of 2.0 the width is 80 px. SlideoutActivity.prepare gets that width and the
	 * inner_content view before ContextMenuActivity starts.
	 */
	public void backToMenuScreen(View v) {
		/*** actual menu width ***/
		int width = (int) TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						40,
						getResources().getDisplayMetrics());

		/*** slide the content to right ***/
		SlideoutActivity.prepare(AttendiesList.this, R.id.inner_content, width);
		/*** startactivity ***/
		startActivity(new Intent(this, ContextMenuActivity.class));

		// Passing 0 for both animations turns off the default transition when the menu activity
		// starts.
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Returns the full text of Attendees.json for the current event, with one newline after each
	 * line read. On any exception or OutOfMemoryError it logs the error and returns whatever was
	 * read so far, which is empty when the file is missing.
	 */
	private StringBuilder getAttendeesJson() {
		BufferedReader reader = null;
		StringBuilder json = new StringBuilder();
		// The path is filesDir/<Eventkey>/Attendees.json, so each event's attendees live in their
		// own folder.
		File file = new File(getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/Attendees.json");
		try {
			reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				json.append(line);
				json.append('\n');
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oome) {
			oome.printStackTrace();
		} finally {
			// The reader is null when opening the file failed, so there is nothing to close in
			// that case.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		// An empty builder here makes the JSONObject constructor in the load task throw, which the
		// task reports as a failed load.
		return json;
	}

	private void PrepareAttendeesData1() {
		ArrayList<Attendees> ObjectList = new ArrayList<Attendees>();

		StringBuilder attendiesJson = getAttendeesJson();

		JSONObject obj = null;
		JSONArray jArray = null;
		JSONObject subobj = null;
		try {
			obj = new JSONObject(attendiesJson.toString());
			jArray = obj.getJSONArray("Attendees");
			for (int count = 0; count < jArray.length(); count++) {
				subobj = jArray.getJSONObject(count);

				Attendees At = new Attendees();
				if (NetworkCheck.nullCheck(subobj.getString("ERE_FirstName"))) {
					At.setERE_FirstName(subobj.getString("ERE_FirstName"));
				} else {
					At.setERE_FirstName("");
				}
				if (NetworkCheck.nullCheck(subobj.getString("ERE_MiddleName"))) {
					At.setERE_MiddleName(subobj.getString("ERE_MiddleName"));
				} else {
					At.setERE_MiddleName("");
				}
				if (NetworkCheck.nullCheck(subobj.getString("ERE_LastName"))) {
					At.setERE_LastName(subobj.getString("ERE_LastName").trim());
					Set_of_Single_Char.add(String.valueOf(subobj.getString("ERE_LastName").trim().charAt(0)));
				} else {
					At.setERE_LastName("");
				}
				if (NetworkCheck.nullCheck(subobj.getString("ERE_Title"))) {
					At.setERE_Title(subobj.getString("ERE_Title"));
				} else {
					At.setERE_Title("");
				}
				if (NetworkCheck.nullCheck(subobj.getString("ERE_CompanyName"))) {
					At.setERE_CompanyName(subobj.getString("ERE_CompanyName"));
				} else {
					At.setERE_CompanyName("");
				}
				if (NetworkCheck.nullCheck(subobj.getString("ERE_EventRegistrationKey"))) {
					At.setERE_EventRegistrationKey(subobj.getString("ERE_EventRegistrationKey"));
				}
				if (NetworkCheck.nullCheck(subobj.getString("ERE_Suffix"))) {
					At.setERE_Suffix(subobj.getString("ERE_Suffix"));
				}
				if (NetworkCheck.nullCheck(subobj.getString("ERE_Prefix"))) {
					At.setERE_Prefix(subobj.getString("ERE_Prefix"));
				}

				ObjectList.add(At);
			}// for
			Collections.sort(ObjectList);
			ArrayList<String> SetOf_Date_time_List = new ArrayList<String>(Set_of_Single_Char);
			Collections.sort(SetOf_Date_time_List);

			ArrayList<Object>list=new ArrayList<Object>();
			
			for (int k = 0; k < SetOf_Date_time_List.size(); k++) {
				ArrayList<Object> TempObject = new ArrayList<Object>();
				for (int i = 0; i < ObjectList.size(); i++) {
					Attendees Att=ObjectList.get(i);
					String ls=ObjectList.get(i).getERE_LastName();
					if(ls.startsWith(SetOf_Date_time_List.get(k))){
						TempObject.add(Att);
					}
				}//for
				list.add(SetOf_Date_time_List.get(k));
				list.addAll(TempObject);
				
			}
			ListView lv=(ListView)findViewById(R.id.Attendieslist);
			 setAttendeesAdapter(lv,list);
			 setSearchForAttendees(list);
			 lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						view.setPressed(true);
						TextView AttendeesKeytext=(TextView)view.findViewById(R.id.AttendiesrKeyTextView);
						String AttendeesKey=(String) AttendeesKeytext.getText();
						Intent i = new Intent(AttendiesList.this,AttendeesInfo.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							i.putExtra("eventkey", Eventkey);
							i.putExtra("attendeesKey",AttendeesKey);
							startActivity(i);
					}
				
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	/** Set the adapter of attendees ***/
	
	private void setAttendeesAdapter(final ListView lv, ArrayList<Object> list) {
		// A new adapter is created on every call, so any search results on screen are replaced by
		// the list passed in.
		final SessionCustomAdapter adp = new SessionCustomAdapter(AttendiesList.this, list);
		lv.setAdapter(adp);
	}
	
	
	/**
	 * Wires the search box to filter the full header-and-attendee list. The list passed in must be
	 * the complete list built by the load task, since an empty query restores it as is.
	 */
	private void setSearchForAttendees(final ArrayList<Object> list) {

		final ListView lv = (ListView) findViewById(R.id.Attendieslist);
		final EditText AttendeesSearchADetails = (EditText) findViewById(R.id.AttendeesSearch);

		AttendeesSearchADetails.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
				EditText AttendeesEditText=(EditText) findViewById(R.id.AttendeesSearch);
				ImageButton ClearButtion=(ImageButton) findViewById(R.id.clearButtion);
				
				
				// An empty box shows the full list again, headers included, and hides the clear
				// button.
				if(AttendeesEditText.getText().toString().equals("")){
					setAttendeesAdapter(lv, list);
					ClearButtion.setVisibility(View.GONE);
				}
				// This also runs when the box was just emptied. The empty query then matches every
				// attendee, so this pass sets a header-less adapter with all attendees;
				// afterTextChanged, which the framework calls next, puts the full list back and
				// hides the button again.
				ClearButtion.setVisibility(View.VISIBLE);
				ArrayList<Object>AttendeesSearchResult=new ArrayList<Object>();
				AttendeesSearchResult.clear();
				// Header Strings are skipped, so search results never contain letter headers.
				for(int i=0;i<list.size();i++){
					
					if(!(list.get(i) instanceof String)){
					if(list.get(i) instanceof Object){
							Attendees Ac=(Attendees)list.get(i);
							// Case-insensitive match: an attendee is kept when the query appears
							// anywhere in the first name, last name, title or company name. For
							// example, "an" matches a first name of Ann and a last name of Moran.
							if ((Ac.getERE_FirstName().toLowerCase().startsWith(s.toString().toLowerCase()))
									|| (Ac.getERE_FirstName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))
									|| (Ac.getERE_LastName().toLowerCase().startsWith(s.toString().toLowerCase()))
									|| (Ac.getERE_LastName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))
									|| (Ac.getERE_Title().toLowerCase().startsWith(s.toString().toLowerCase()))
									|| (Ac.getERE_Title().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))
									|| (Ac.getERE_CompanyName().toLowerCase().startsWith(s.toString().toLowerCase()))
									|| (Ac.getERE_CompanyName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))) {
								AttendeesSearchResult.add(Ac);
							}
					}
					}
				}//for
				ListView lv1 = (ListView) findViewById(R.id.Attendieslist);
				// Results go into a fresh adapter, so the full list passed in stays untouched for
				// when the box is cleared.
				SessionCustomAdapter adp = new SessionCustomAdapter(getApplicationContext(), AttendeesSearchResult);
				lv1.setAdapter(adp);
			}

			// Also restores the full list when the box is empty before an edit, such as just
			// before the first character is typed.
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				EditText AttendeesEditText=(EditText) findViewById(R.id.AttendeesSearch);
				ImageButton ClearButtion=(ImageButton) findViewById(R.id.clearButtion);
				
				
				if(AttendeesEditText.getText().toString().equals("")){
					setAttendeesAdapter(lv, list);
					ClearButtion.setVisibility(View.GONE);
				}
			}

			// Called after onTextChanged for the same edit, so an emptied box ends with the full
			// list and a hidden clear button, whatever onTextChanged set.
			public void afterTextChanged(Editable s) {
				EditText AttendeesEditText=(EditText) findViewById(R.id.AttendeesSearch);
				ImageButton ClearButtion=(ImageButton) findViewById(R.id.clearButtion);
				
				
				if(AttendeesEditText.getText().toString().equals("")){
					setAttendeesAdapter(lv, list);
					ClearButtion.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/** Adapter showing letter headers (not clickable) followed by attendee rows. ***/
	private class SessionCustomAdapter extends ArrayAdapter<Object> {

		/**
		 * The same list object the adapter was built with; isEnabled and getView read positions
		 * from it directly.
		 */
		ArrayList<Object> objects = null;
		Context context = null;

		public SessionCustomAdapter(Context context,ArrayList<Object> objects2) {
			super(context, R.layout.attendees_heder_details, objects2);
			this.objects = objects2;
			this.context = context;
		}
		/**
		 * Header rows are disabled, so ListView gives them no pressed state and never passes their
		 * clicks to the item click listener.
		 */
		@Override
		public boolean isEnabled(int position) {
		    if (objects.get(position) instanceof String)
		       return false;
		    else
		       return true;
		}

		/**
		 * Builds each row from scratch rather than reusing convertView. A String becomes a bold
		 * letter header; an Attendees becomes a name row with title, company and a hidden
		 * registration key.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			if (objects.get(position) instanceof String) {
		         convertView=inflater.inflate(R.layout.attendiee_header, parent,false);
		         TextView SingleChar=(TextView)convertView.findViewById(R.id.header_activities_menu_details);
		         SingleChar.setTypeface(TypeFaceTextviewBold);
		         SingleChar.setTextColor(Color.parseColor("#333333"));
		         SingleChar.setText((String) objects.get(position));
		    }
		    else if (objects.get(position) instanceof Object) {
		         Attendees Ac=(Attendees) objects.get(position);
			
				// The title and company views keep the visibility set in this freshly inflated
				// layout unless their values pass the checks below.
				convertView = inflater.inflate(R.layout.attendees_list_custom_items, parent, false);
				TextView AtteenseesFName = (TextView) convertView.findViewById(R.id.Attendees_First_last_Name);
				AtteenseesFName.setTypeface(TypeFaceTextviewBold);

				TextView AttendeesTitle = (TextView) convertView.findViewById(R.id.Attendees_Title_Company_name);
				AttendeesTitle.setTypeface(TypeFaceTextviewRegular);

				TextView AttendeesComp = (TextView) convertView.findViewById(R.id.Attendees_Company_name);
				AttendeesComp.setTypeface(TypeFaceTextviewRegular);

				// Holds the registration key on the row so the click listener can read it back
				// from the tapped view.
				TextView AttendeesKey = (TextView) convertView.findViewById(R.id.AttendiesrKeyTextView);
				String Title = Ac.getERE_Title();
				String CName = Ac.getERE_CompanyName();
					// Joins prefix, first name, middle name, last name and suffix with single
					// spaces, skipping parts that NetworkCheck.nullCheck rejects. For example, Dr,
					// Ann, J, Lee and Jr give "Dr Ann J Lee Jr"; with no prefix, the name starts
					// at Ann with no leading space.
					StringBuilder Name=new StringBuilder();
					if(NetworkCheck.nullCheck(Ac.getERE_Prefix())){
						Name=Name.append(Ac.getERE_Prefix());
					}
					if(NetworkCheck.nullCheck(Ac.getERE_FirstName())){
						
						if(Name.length()>0)
						Name =Name.append(" "+Ac.getERE_FirstName());
						else
						Name =Name.append(Ac.getERE_FirstName());
					}
					if(NetworkCheck.nullCheck(Ac.getERE_MiddleName())){
						
						if(Name.length()>0)
						Name =Name.append(" "+Ac.getERE_MiddleName());
						else
						Name =Name.append(Ac.getERE_MiddleName());	
					}
					if(NetworkCheck.nullCheck(Ac.getERE_LastName())){
						
						if(Name.length()>0)
						Name =Name.append(" "+Ac.getERE_LastName());
						else
							Name =Name.append(Ac.getERE_LastName());
					}
					if(NetworkCheck.nullCheck(Ac.getERE_Suffix())){
						
						if(Name.length()>0)
						Name =Name.append(" "+Ac.getERE_Suffix());
						else
							Name =Name.append(Ac.getERE_Suffix());
					}
					AtteenseesFName.setVisibility(View.VISIBLE);
					AtteenseesFName.setText(Name);
					if(NetworkCheck.nullCheck(Title)){
					
					
					AttendeesTitle.setVisibility(View.VISIBLE);
					AttendeesTitle.setText(Ac.getERE_Title());
					}
					if(NetworkCheck.nullCheck(CName)){
					
						AttendeesComp.setVisibility(View.VISIBLE);
						AttendeesComp.setText(Ac.getERE_CompanyName());
					}
				
				AttendeesKey.setText(Ac.getERE_EventRegistrationKey());
			}
			return convertView;
		}
	}
	
	/**
	 * Emptying the text fires the search watcher, which restores the full list and hides the clear
	 * button; the keyboard is then closed for the tapped view's window.
	 */
	public void clearSearchBox(View v){
		EditText AttendeesEditText=(EditText) findViewById(R.id.AttendeesSearch);
		AttendeesEditText.setText("");
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/*** cancel banner ***/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the banner from the base activity once this screen is destroyed.
		cancelBanner();
	}
	/**
	 * True only for a non-null string that is neither the literal text "null" nor blank after
	 * trimming. For example, "  " and "null" give false, while " Lee " gives true.
	 */
	public boolean nullCheck(String listImagePath) {
		return (listImagePath != null && !(listImagePath
				.equals("null")) && !(listImagePath.trim().equals(""))) ? true
				: false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		for(int i=0;i<AdapterList.size();i++)
		{
			AdapterList.get(i).notifyDataSetChanged();
		}
		
		
		final ListView lv = (ListView) findViewById(R.id.Attendieslist);
		lv.invalidateViews();
		EditText AttendeesEditText=(EditText) findViewById(R.id.AttendeesSearch);
		// Clearing the box goes through the search watcher, if one is attached, so returning from
		// the details screen shows the full list with headers again.
		AttendeesEditText.setText("");
		// Scrolls so that the row saved in onPause sits at the top, with no offset.
		lv.setSelectionFromTop(SavePosition, 0);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		ListView lv = (ListView) findViewById(R.id.Attendieslist);
		// Stores the index of the top visible row, header rows included, for onResume to scroll
		// back to.
		SavePosition=lv.getFirstVisiblePosition();
	}
	
	/**
	 * Loads and groups attendees off the main thread. onPreExecute shows a progress dialog,
	 * doInBackground fills list, and onPostExecute hides the dialog and binds list to the screen
	 * on the main thread.
	 */
	class LoadAttendeesListTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Flat display list built in doInBackground, with each header String followed by its
		 * attendees. It stays empty when parsing fails before grouping.
		 */
		ArrayList<Object>list=new ArrayList<Object>();
		ProgressDialog pd = null;
		/**
		 * Set when any exception occurs during parsing or grouping, so onPostExecute can show an
		 * error toast while still binding whatever list holds.
		 */
		boolean loadFailed = false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(AttendiesList.this);
			pd.setMessage("Please wait..");
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... Params) {
			ArrayList<Attendees> ObjectList = new ArrayList<Attendees>();

			StringBuilder attendiesJson = getAttendeesJson();

			JSONObject obj = null;
			JSONArray jArray = null;
			JSONObject subobj = null;
			try {
				// An empty or malformed file, or a missing "Attendees" array, throws here and ends
				// the load with loadFailed set.
				obj = new JSONObject(attendiesJson.toString());
				jArray = obj.getJSONArray("Attendees");
				for (int count = 0; count < jArray.length(); count++) {
					subobj = jArray.getJSONObject(count);

					Attendees At = new Attendees();
					// getString throws when a key is absent, so every record must carry all eight
					// ERE_ fields or the load fails with an empty list.
					if (NetworkCheck.nullCheck(subobj.getString("ERE_FirstName"))) {
						At.setERE_FirstName(subobj.getString("ERE_FirstName"));
					} else {
						At.setERE_FirstName("");
					}
					if (NetworkCheck.nullCheck(subobj.getString("ERE_MiddleName"))) {
						At.setERE_MiddleName(subobj.getString("ERE_MiddleName"));
					} else {
						At.setERE_MiddleName("");
					}
					if (NetworkCheck.nullCheck(subobj.getString("ERE_LastName"))) {
						At.setERE_LastName(subobj.getString("ERE_LastName").trim());
						// The header is the first character of the trimmed last name, kept in its
						// original case, so lowercase names get their own lowercase headers.
						Set_of_Single_Char.add(String.valueOf(subobj.getString("ERE_LastName").trim().charAt(0)));
					} else {
						At.setERE_LastName("");
						// Attendees without a last name are listed under a "#" header.
						Set_of_Single_Char.add("#");
					}
					if (NetworkCheck.nullCheck(subobj.getString("ERE_Title"))) {
						At.setERE_Title(subobj.getString("ERE_Title"));
					} else {
						At.setERE_Title("");
					}
					if (NetworkCheck.nullCheck(subobj.getString("ERE_CompanyName"))) {
						At.setERE_CompanyName(subobj.getString("ERE_CompanyName"));
					} else {
						At.setERE_CompanyName("");
					}
					if (NetworkCheck.nullCheck(subobj.getString("ERE_EventRegistrationKey"))) {
						At.setERE_EventRegistrationKey(subobj.getString("ERE_EventRegistrationKey"));
					}
					if (NetworkCheck.nullCheck(subobj.getString("ERE_Suffix"))) {
						At.setERE_Suffix(subobj.getString("ERE_Suffix"));
					}
					if (NetworkCheck.nullCheck(subobj.getString("ERE_Prefix"))) {
						At.setERE_Prefix(subobj.getString("ERE_Prefix"));
					}

					ObjectList.add(At);
				}// for
				// Orders attendees by Attendees' own compareTo; the grouping loop below walks this
				// order, so rows under each header keep it.
				Collections.sort(ObjectList);
				ArrayList<String> SetOf_Date_time_List = new ArrayList<String>(Set_of_Single_Char);
				// Headers sort by String order, so "#" comes before capital letters and lowercase
				// letters come after them; for example, {S, #, A, b} becomes [#, A, S, b].
				Collections.sort(SetOf_Date_time_List);

				
				
				// For each header, collects every attendee whose last name starts with it, then
				// appends the header followed by those attendees. For example, last names Smith,
				// Adams and an empty one give [#, the no-surname attendee, A, Adams, S, Smith].
				for (int k = 0; k < SetOf_Date_time_List.size(); k++) {
					ArrayList<Object> TempObject = new ArrayList<Object>();
					for (int i = 0; i < ObjectList.size(); i++) {
						Attendees Att=ObjectList.get(i);
						String ls=ObjectList.get(i).getERE_LastName();
						// An empty last name is matched as "#", which files it under the "#"
						// header.
						if((ls.length() > 0 ? ls : "#").startsWith(SetOf_Date_time_List.get(k))){
							TempObject.add(Att);
						}
					}//for
					list.add(SetOf_Date_time_List.get(k));
					list.addAll(TempObject);
					
				}
				
			}catch(Exception e){
				e.printStackTrace();
				loadFailed = true;
				
			}
			
			
			return null;
		}
		
		/**
		 * Runs on the main thread after doInBackground, so this is where the parsed list reaches
		 * the ListView.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if( pd.isShowing() && pd != null){
				pd.dismiss();
			}
			// The list is bound even after a failure, so the screen shows whatever was built,
			// which is empty when parsing failed.
			if (loadFailed) {
				Toast.makeText(AttendiesList.this, "Unable to load the attendee list.", Toast.LENGTH_LONG).show();
			}
			ListView lv=(ListView)findViewById(R.id.Attendieslist);
			 setAttendeesAdapter(lv,list);
			 // The search watcher keeps this full list as its restore target.
			 setSearchForAttendees(list);
			 lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						view.setPressed(true);
						// Reads the registration key that getView stored on the row; header rows
						// never reach here because the adapter disables them.
						TextView AttendeesKeytext=(TextView)view.findViewById(R.id.AttendiesrKeyTextView);
						String AttendeesKey=(String) AttendeesKeytext.getText();
						Intent i = new Intent(AttendiesList.this,AttendeesInfo.class);
							// With CLEAR_TOP and SINGLE_TOP, if an AttendeesInfo is already in the
							// task, the activities above it are cleared and that instance receives
							// this intent instead of a new one being created.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							i.putExtra("eventkey", Eventkey);
							i.putExtra("attendeesKey",AttendeesKey);
							startActivity(i);
					}
				
			});
		}
		
	}
}
