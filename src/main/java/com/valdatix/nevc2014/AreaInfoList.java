/*
 * Shows a searchable, title-sorted list of area information entries for one event, read from a
 * locally stored event JSON file. onCreate takes the event key and menu names from the launching
 * Intent, sets the title, loads the "AreaInfo" JSON through NetworkCheck and passes it to
 * prepareAreaInfoList. That method filters entries by category, sorts them, binds the adapter and
 * then installs the search watcher. The watcher filters that same list again on every keystroke.
 * The shared Settings object decides whether rows show images. onPause records the scroll position
 * and onResume clears the search and scrolls back to it.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

/*********Class used to Show the List of the Area Info*******/

public class AreaInfoList extends MeetingCaddieBaseActivity {

	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	private int ImagePos = 0;
	/**
	 * Event key from the launching Intent; used to load the JSON file and passed on as "eventkey"
	 * when a row is opened.
	 */
	private String ekey = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Category chosen in the menu; the value "All" turns off category filtering and makes the
	 * title show MName instead.
	 */
	private String MenuName = null;
	private String MName= null;
	private TextView Title = null;
	/**
	 * Index of the first visible row, captured in onPause and restored in onResume; starts at 0,
	 * so the first display is scrolled to the top.
	 */
	private int SavePosition = 0;
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.area_info_list);

          /* Creating the TypeFace for TextView */
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		// The Intent must carry extras; getExtras returns null otherwise and the next line would
		// throw.
		Bundle extras = getIntent().getExtras();
		ekey = extras.getString("ekey");
		MenuName = extras.getString("MenuInfoName");
		MName= extras.getString("MenuName");
		Title = (TextView)findViewById(R.id.Title);
		// MenuName must be non-null here, because equals is called on it.
		if(MenuName.equals("All")){
			Title.setText(MName);
		}else{
			Title.setText(MenuName);
		}
		Title.setTypeface(TypeFaceTextviewBold);
		/***** Getting the Area Info List from the Event Json *****/
	StringBuilder Json = NetworkCheck.getStringFromJsonFile(this, ekey, "AreaInfo");
	
		/*****Parsing the Json and showing the value ********/
			prepareAreaInfoList(Json);
		
		/******* Displaying the Banner ********************/
			try {
				// Any exception from banner setup is swallowed, so a banner problem cannot stop
				// the list screen from showing.
				ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext); 
				DisplayBanner(this, bannerImageView);		
			} catch (Exception e) {

			}

	}

	@Override
	protected void onDestroy(){

		super.onDestroy();
		// Stops the banner started by DisplayBanner in onCreate.
		cancelBanner();
		
	}
  
	/******** Clearing the Search Field *************/
	public void clearSearchBox(View v){
		
		// Setting "" fires the search watcher, and since every string contains "", the full list
		// comes back.
		EditText SearchAreaInfoName = (EditText)findViewById(R.id.AreaInfoSearch);
		SearchAreaInfoName.setText("");
		
		// Uses the decor view's window token, so the keyboard hides whichever view has focus.
		InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**** Parsing and sorting the Json to Show Values for the List Adapter ******************/
	
	private void prepareAreaInfoList(StringBuilder json) {

		// Declared outside the try so that on a parse failure the adapter still gets a list
		// (possibly empty) and a settings object that may be null; e.g. if "Settings" is missing,
		// getJSONObject throws before the loop and nothing is listed.
		ArrayList<JSONObject> AreaInfoObjectsList = new ArrayList<JSONObject>();
		JSONObject AREASEttingJSONOBJECT=null;
		try {
			JSONObject AREAJSONOBJECT = new JSONObject(json.toString());
			JSONArray JsonAreaInfoArray = AREAJSONOBJECT.getJSONArray("AreaInfos");
			AREASEttingJSONOBJECT=AREAJSONOBJECT.getJSONObject("Settings");
	
			// An entry is kept when EAC_Category equals MenuName, or for every entry when MenuName
			// is "All"; an entry without EAC_Category throws, which ends the loop and skips the
			// sort, leaving only the entries already added.
			for (int i = 0; i < JsonAreaInfoArray.length(); i++) {
				/******** Category check with the Menu Title Name****************/
				 if(JsonAreaInfoArray.getJSONObject(i).getString("EAC_Category").equals(MenuName)){
					 AreaInfoObjectsList.add(JsonAreaInfoArray.getJSONObject(i));
				 }else if(MenuName.equals("All")){
					 AreaInfoObjectsList.add(JsonAreaInfoArray.getJSONObject(i));
				 }
			}
			// Ascending by EAI_Title using case-sensitive String.compareTo, so "Zoo" sorts before
			// "art"; an unreadable title compares as the empty string and sorts first.
			Collections.sort(AreaInfoObjectsList, new Comparator<JSONObject>() {

				@Override
				public int compare(JSONObject json1, JSONObject json2) {

					String valA = new String();
					String valB = new String();

					try {
						valA = (String) json1.get("EAI_Title");
						valB = (String) json2.get("EAI_Title");

					} catch (JSONException e) {
					}
					return valA.compareTo(valB);
				}
			});
			

		} catch (Exception e) {
		}
		// This full filtered list is also captured by the search watcher as the source for every
		// search.
		AreaInfoListCustomAdapter ADapter = new AreaInfoListCustomAdapter(
				AreaInfoList.this, AreaInfoObjectsList,AREASEttingJSONOBJECT);
        ListView AreaInfoListView = (ListView)findViewById(R.id.AreaInfoListview);
        AreaInfoListView.setAdapter(ADapter);
		// The clicked row's key is read from its AreaInfoKeyTextView rather than from the
		// position, so it stays correct after a search swaps in a shorter list.
		AreaInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {

				view.setPressed(true);
				TextView AreaInfoKey = (TextView)view.findViewById(R.id.AreaInfoKeyTextView);
				Intent i = new Intent(AreaInfoList.this,AreaInfoActivity.class);
				i.putExtra("eventkey", ekey);
				i.putExtra("Title", MenuName);
				i.putExtra("AreaInfoKey", AreaInfoKey.getText().toString());
				// If AreaInfoActivity is already in the task, the activities above it are closed
				// and that instance is reused instead of a new one being stacked.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
			}
		});
		// Must run after the list is built, because the watcher keeps a reference to this list and
		// this settings object.
		addSearchTOEditText(AreaInfoObjectsList,AREASEttingJSONOBJECT);
	}

	private void addSearchTOEditText(final ArrayList<JSONObject> AreaInfoObjectsList, final JSONObject aREASEttingJSONOBJECT) {
        EditText SearchAreaInfoName = (EditText)findViewById(R.id.AreaInfoSearch);
        SearchAreaInfoName.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				
				// Hides the clear button whenever the field ends up empty; this runs after
				// onTextChanged has made the button visible.
				EditText SearchAreaInfoName = (EditText)findViewById(R.id.AreaInfoSearch);
				ImageButton ClearButtion = (ImageButton)findViewById(R.id.clearButtion);
				   if(SearchAreaInfoName.getText().toString().equals("")){
					  ClearButtion.setVisibility(View.GONE);
				   }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				EditText SearchAreaInfoName = (EditText)findViewById(R.id.AreaInfoSearch);
				ImageButton ClearButtion = (ImageButton)findViewById(R.id.clearButtion);
				   if(SearchAreaInfoName.getText().toString().equals("")){
					  ClearButtion.setVisibility(View.GONE);
				   }
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// Runs on every edit, including the programmatic clears in clearSearchBox and
				// onResume.
				EditText SearchAreaInfoEditText = (EditText)findViewById(R.id.AreaInfoSearch);
				ImageButton ClearButtion = (ImageButton)findViewById(R.id.clearButtion);
				   if(SearchAreaInfoEditText.getText().toString().equals("")){
					  ClearButtion.setVisibility(View.GONE);
				   }
			      // Made visible on each change; for empty text, afterTextChanged hides it again.
			      ClearButtion.setVisibility(View.VISIBLE);
				ArrayList<JSONObject> AreaInfoSearchObjectList = new ArrayList<JSONObject>();
				AreaInfoSearchObjectList.clear();
				// Case-insensitive substring match on title, description, phone or URL; e.g.
				// "park" matches the title "Central Park". The checks stop at the first match, so
				// a missing later key drops an entry only when the earlier fields did not match.
				for (int i = 0; i < AreaInfoObjectsList.size(); i++) {
					try {
						if (AreaInfoObjectsList.get(i).getString("EAI_Title")
								.toLowerCase()
								.contains(s.toString().toLowerCase())||AreaInfoObjectsList.get(i).getString("EAI_Description")
								.toLowerCase()
								.contains(s.toString().toLowerCase())||AreaInfoObjectsList.get(i).getString("EAI_Phone")
								.toLowerCase()
								.contains(s.toString().toLowerCase())||AreaInfoObjectsList.get(i).getString("EAI_URL")
								.toLowerCase()
								.contains(s.toString().toLowerCase())) {

							AreaInfoSearchObjectList.add(AreaInfoObjectsList.get(i));
							
						}
					} catch (Exception e) {

					}
					
				}

				ListView AreaInfoListView = (ListView) findViewById(R.id.AreaInfoListview);
			    // A new adapter is built on each keystroke, reusing the same settings object.
			    AreaInfoListCustomAdapter Adapter = new AreaInfoListCustomAdapter(AreaInfoList.this,AreaInfoSearchObjectList,aREASEttingJSONOBJECT);
				AreaInfoListView.setAdapter(Adapter);
				
			}
        	
        });
		
	}
	
/************* Custom Adapter which is used to show the Value in the list with the bind of data by using Viewholder ***********************/
	
	class AreaInfoListCustomAdapter extends ArrayAdapter<JSONObject> {

		/**
		 * Holds the list passed in, so getView reads entries from the list the adapter was built
		 * with.
		 */
		private Context context;
		private ArrayList<JSONObject> AreaInfoObjectsList = null;
		private JSONObject aREASEttingJSONOBJECT=null;

		public AreaInfoListCustomAdapter(Context context,
				ArrayList<JSONObject> AreaInfoObjectsList,JSONObject aREASEttingJSONOBJECT) {
			super(context, R.layout.area_info_list_custom_layout,
					AreaInfoObjectsList);
			this.context = context;
			this.AreaInfoObjectsList = AreaInfoObjectsList;
			this.aREASEttingJSONOBJECT=aREASEttingJSONOBJECT;
		}

		/**
		 * Uses the recycled row's ViewHolder when its tag is one; otherwise inflates the row
		 * layout and looks up the child views, setting a bold typeface on the title and a regular
		 * one on the other texts.
		 */
		public View getView(final int position, View rowView, ViewGroup parent) {
			ViewHolder holder;

			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.area_info_list_custom_layout, parent, false);
				holder = new ViewHolder();

				holder.AreaInfoTitle = (TextView) rowView.findViewById(R.id.areainfo_title);
				holder.AreaInfoTitle.setTypeface(TypeFaceTextviewBold);
				holder.AreaInfoDesc=(TextView) rowView.findViewById(R.id.AreaInfoDesc);
				holder.AreaInfoDesc.setTypeface(TypeFaceTextviewRegular);
				holder.AreaInfoPhone = (TextView) rowView.findViewById(R.id.areainfo_phone);
				holder.AreaInfoPhone.setTypeface(TypeFaceTextviewRegular);
				holder.AreaInfoImage=(ImageView)rowView.findViewById(R.id.areainfo_image);
				holder.AreaInfoWeb = (TextView) rowView.findViewById(R.id.areainfo_web);
				holder.AreaInfoWeb.setTypeface(TypeFaceTextviewRegular);
				holder.layoutAreaInfoListImage=(LinearLayout)rowView.findViewById(R.id.areaimageLayout);
				holder.AreaInfoKey= (TextView) rowView.findViewById(R.id.AreaInfoKeyTextView);
			
			
		}
			try {
				// A text is shown only when its value is neither blank nor the literal "null",
				// which is what getString returns for a JSON null. A missing key throws
				// JSONException, and the catch at the end skips the rest of this row's binding.
				if(!AreaInfoObjectsList.get(position).getString("EAI_Title").equals("null")  && !AreaInfoObjectsList.get(position).getString("EAI_Title").trim().equals("")&& AreaInfoObjectsList.get(position).getString("EAI_Title") != null)
				{
					holder.AreaInfoTitle.setVisibility(View.VISIBLE);
					holder.AreaInfoTitle.setText(AreaInfoObjectsList.get(position).getString("EAI_Title"));
				}
				
				if(!AreaInfoObjectsList.get(position).getString("EAI_Description").equals("null")  && !AreaInfoObjectsList.get(position).getString("EAI_Description").trim().equals("")&& AreaInfoObjectsList.get(position).getString("EAI_Description") != null)
				{
					holder.AreaInfoDesc.setVisibility(View.VISIBLE);
					holder.AreaInfoDesc.setText(AreaInfoObjectsList.get(position).getString("EAI_Description"));
				}
				
				if(!AreaInfoObjectsList.get(position).getString("EAI_Phone").equals("null")  && !AreaInfoObjectsList.get(position).getString("EAI_Phone").trim().equals("")&& AreaInfoObjectsList.get(position).getString("EAI_Phone") != null)
				{
					// A phone number starting with "(" is shown trimmed as it is; any other number
					// is passed through NetworkCheck.getSeparatorToPhoneCheck first.
					if(AreaInfoObjectsList.get(position).getString("EAI_Phone").startsWith("(")){
						holder.AreaInfoPhone.setVisibility(View.VISIBLE);		
					holder.AreaInfoPhone.setText(AreaInfoObjectsList.get(position).getString("EAI_Phone").trim().toString());
					}else{
						String number = NetworkCheck.getSeparatorToPhoneCheck(AreaInfoObjectsList.get(position).getString("EAI_Phone"));
						holder.AreaInfoPhone.setVisibility(View.VISIBLE);
					holder.AreaInfoPhone.setText(number);
					}
				}
				
				if(!AreaInfoObjectsList.get(position).getString("EAI_URL").equals("null")  && !AreaInfoObjectsList.get(position).getString("EAI_URL").trim().equals("")&& AreaInfoObjectsList.get(position).getString("EAI_URL") != null)
				{
					holder.AreaInfoWeb.setVisibility(View.VISIBLE);
					holder.AreaInfoWeb.setText(AreaInfoObjectsList.get(position).getString("EAI_URL"));
				}
				
				 // Written into the row for the click handler. The settings object must be
				 // non-null here, because only JSONException is caught.
				 holder.AreaInfoKey.setText(AreaInfoObjectsList.get(position).getString("EAI_EventAreaInfoKEY"));
				 String ListImageFlag = aREASEttingJSONOBJECT.getString("SAI_DisplayListImage");
				 String ListImagePath=AreaInfoObjectsList.get(position).getString("EAI_Image");
				 String DefaultListImageFlag = aREASEttingJSONOBJECT.getString("SAI_DisplayListDefaultImage");
				 
				 /**** Getting the Dimensions of the Device ***************/
				 if(ListImageFlag.equals("true")){
					 
					 // Screen metrics are passed to NetworkCheck.getImageBitmap to size both the
					 // entry image and the placeholder.
					 DisplayMetrics metrics = new DisplayMetrics();
				     getWindowManager().getDefaultDisplay().getMetrics(metrics);
				     
				     /******** Getting the path of the Image *****************/
				     boolean NullCheck = nullCheck(ListImagePath);
				     // For a usable path, the file is looked up under the app's files directory,
				     // with the path first converted by buildImagePathforSlash using "\\". A
				     // missing file leaves the image unset. A file that cannot be decoded shows
				     // the noimageavailable placeholder.
				     if(NullCheck){
				     File f = new File(context.getApplicationContext().getFilesDir().toString(),
								"/" + NetworkCheck.buildImagePathforSlash("\\",ListImagePath));
				     	if(f.exists()){
				     		
				     		holder.layoutAreaInfoListImage.setVisibility(View.VISIBLE);
				     		holder.AreaInfoImage.setVisibility(View.VISIBLE);
				     		Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
				     		if(iconBitmap != null)
				     		{
				     		Bitmap resizeImage = NetworkCheck.getImageBitmap(iconBitmap,metrics);
				     		Drawable d = new BitmapDrawable( context.getResources(),resizeImage);
				     		holder.AreaInfoImage.setBackgroundDrawable(d);
				     		}else{
				     			// Placeholder for a file that exists but could not be decoded; it
				     			// is set with setImageBitmap, while a decoded image is set as the
				     			// background.
				     			BitmapDrawable drawable =(BitmapDrawable)getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
								Bitmap bitmap = drawable.getBitmap();
								if(bitmap!=null)
								{
								Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap,metrics);
								holder.AreaInfoImage.setImageBitmap(resizeImage);
								}
				     		}
				     	}
				     }else{
				    	// With no usable image path, the placeholder is shown only when
				    	// SAI_DisplayListDefaultImage is "true".
				    	if(DefaultListImageFlag.equals("true")){
				    		 holder.AreaInfoImage.setVisibility(View.VISIBLE);
				    		 holder.layoutAreaInfoListImage.setVisibility(View.VISIBLE);
                             BitmapDrawable drawable =(BitmapDrawable)getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
				    		 Bitmap bitmap = drawable.getBitmap();
						     if(bitmap!=null)
						     {
						     Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap,metrics);
						     holder.AreaInfoImage.setImageBitmap(resizeImage);
						     }
				    	}
				     }
				 }
			} catch (JSONException e) {
				e.printStackTrace();
			}

		
			
			return rowView;
		}

		class ViewHolder {
			TextView AreaInfoTitle = null;
			TextView AreaInfoDesc=null;
			TextView AreaInfoPhone = null;
			ImageView AreaInfoImage=null;
			TextView AreaInfoWeb = null;
			TextView AreaInfoKey=null;
			LinearLayout layoutAreaInfoListImage=null;
		}
	}

	/**
	 * Returns true only for a non-null path that is neither the literal "null" nor blank; e.g. "
	 * " gives false.
	 */
	public boolean nullCheck(String listImagePath) {
		
		if(listImagePath != null && !listImagePath.equals("null") && !listImagePath.trim().equals("")){
			
			return true;
		}else{
			return false;
		}
	
	}
	
	/******** Onclick Event opening the Slide-out Menu **********************/
	
	public void backToMenuScreen(View v ){
        
		// Converts 40dp to pixels for the current density (80 px at density 2.0) and passes it to
		// SlideoutActivity.prepare before ContextMenuActivity starts; overridePendingTransition(0,
		// 0) turns off the default animation.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, width);
		startActivity(new Intent(this, ContextMenuActivity.class));
		
		overridePendingTransition(0, 0);
	}

	public void backToBackScreen(View v ){
		   // Shows the pressed back image, then finishes and hides the keyboard using the search
		   // field's window token.
		   ImageButton iv = (ImageButton) findViewById(R.id.back);
           iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
           EditText SearchAreaInfoEditText = (EditText)findViewById(R.id.AreaInfoSearch);
			finish();
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(SearchAreaInfoEditText.getWindowToken(), 0);
	
	}
	
	protected void onResume(){
		super.onResume();
		// Clearing the search fires the watcher added in onCreate, so the full list is restored
		// before scrolling to the position saved in onPause.
		EditText SearchAreaInfoEditText = (EditText)findViewById(R.id.AreaInfoSearch);
		SearchAreaInfoEditText.setText("");
		LinearLayout SearchLinear = (LinearLayout)findViewById(R.id.SearchEditTextLinearlayout);
		SearchLinear.setVisibility(View.VISIBLE);
		ListView lv = (ListView) findViewById(R.id.AreaInfoListview);
		lv.setSelectionFromTop(SavePosition,0);


	}

	protected void onPause(){
		super.onPause();
		// Saved here so that onResume can scroll back to the same row.
		ListView lv = (ListView) findViewById(R.id.AreaInfoListview);
		SavePosition = lv.getFirstVisiblePosition();
	}


}
