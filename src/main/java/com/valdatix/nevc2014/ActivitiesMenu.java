/*
 * Shows one event's activity types, read from that event's Activities.json file in app storage,
 * each with how many activities it holds, and opens ActivityListOnDateTime for the tapped row.
 * onCreate takes the event key and title from the launching intent and sets up the title and
 * banner. Every onResume clears the row list, reads the file through getActicitiesJson and
 * rebuilds the rows in setActivityType. The rows live in ActivityNamevalues, which ListMenuAdapter
 * draws and the click listener indexes by the same position. Besides the type rows, an All row
 * always comes first, and a favorites row comes last when the event has favorites.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.schdule.ModuleVisitManagementClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class ActivitiesMenu extends MeetingCaddieBaseActivity{
	/**
	 * Event key from the launching intent; it names the folder under the app's files dir that
	 * holds Activities.json, and is passed on to the favorites count and the next screen.
	 */
	private String ekey = null;
	/**
	 * Label of the last tapped row, read from that row's name TextView in the click listener.
	 */
	private String MenuName=null;
	private Typeface TypeFaceTextviewBold=null;
	private Typeface TypeFaceTextviewRegular=null;
	/**
	 * Title text from the intent; it also forms the "All <Name>" label of the first row, which the
	 * click listener compares against.
	 */
	private String Name =null;
	/**
	 * Rows backing the list; the adapter and the click listener share this one list, so a tapped
	 * position maps straight to its ActivityType.
	 */
	ArrayList<ActivityType> ActivityNamevalues=new ArrayList<ActivityType>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TypeFaceTextviewBold=CustomFont.getTypeFaceForTextviewBold(this);
		Bundle extras = getIntent().getExtras();
		ekey=extras.getString("ekey");
		Name=extras.getString("Name");
		setContentView(R.layout.activitiesmenu);	
		
		TextView ActivityTitle=(TextView)findViewById(R.id.Title);
		ActivityTitle.setTypeface(TypeFaceTextviewBold);
		
		TypeFaceTextviewRegular=CustomFont.getTypeFaceForTextviewRegular(this);
        
       ActivityTitle.setText(Name);
       
       // Any failure while setting up the banner is swallowed, so the screen still opens without
       // it.
       try {
				ImageView bannerImageView=(ImageView)findViewById(R.id.itemtext);
				DisplayBanner(this, bannerImageView);
		} catch (Exception e) {
		}
       
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on each return to the screen, so old rows are cleared first or they would
		// be added twice.
		if(ActivityNamevalues!=null)ActivityNamevalues.clear();
		StringBuilder ActivitiesJson=getActicitiesJson();
		 setActivityType(ActivitiesJson);	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancelBanner pairs with the DisplayBanner call made in onCreate.
		cancelBanner();
	}
	public void backToMenuScreen(View v){
		// 40 dp converted to pixels for the current screen, e.g. 80 px at a density of 2.0, passed
		// as the right margin to SlideoutActivity.prepare before ContextMenuActivity starts.
		int rightMargin =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(ActivitiesMenu.this, R.id.inner_content, rightMargin);
		Intent intent = new Intent(ActivitiesMenu.this, ContextMenuActivity.class);
		startActivity(intent);
		// Turns off the window animation for this start.
		overridePendingTransition(0, 0);
	}
	public void backToBackScreen(View v){
		ImageButton iv =(ImageButton)findViewById(R.id.back);
		// Shows the pressed image on the back button before the activity closes.
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}
	/**
	 * Opens ActivityListOnDateTime for the tapped row with an empty calenderDate and TypeFlag
	 * true; flag is "1" for the All row, "2" for the favorites row and "0" for a single type.
	 */
	AdapterView.OnItemClickListener MenuItemListClickListener = new AdapterView.OnItemClickListener() 
	{
	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{	
			view.setPressed(true);
			view.getResources().getDrawable(R.drawable.list_selected);
			TextView tv=(TextView)view.findViewById(R.id.name);
			ActivitiesMenu.this.MenuName=tv.getText().toString();
				Intent i = new Intent (ActivitiesMenu.this, ActivityListOnDateTime.class);
				i.putExtra("calenderDate","");
				i.putExtra("ekey",ActivitiesMenu.this.ekey);
				i.putExtra("Name",ActivitiesMenu.this.MenuName);
				i.putExtra("TypeFlag",true);
				if(MenuName.equals("All "+Name)){
					i.putExtra("flag","1");
				}else{
					// position indexes ActivityNamevalues directly, which holds because the
					// adapter shows that same list in the same order.
					if(ActivityNamevalues.get(position).isFavFlag()){
						i.putExtra("flag","2");
					}else{
						i.putExtra("flag","0");
					}
				}
                startActivity(i);   
		}
	
	};
	/**
	 * Builds the rows in two passes over the Activities array: first the distinct type names in
	 * first-seen order, then, for each name, a count of matching entries and a sort order. A
	 * JSONException anywhere, including one from the empty text left when the file could not be
	 * read, skips setting a new adapter.
	 */
	private void setActivityType(StringBuilder ActivitiesJson) {
		int temp=0;
		int totalActivity=0;
		int totalCount=0;
		Set<String> ActivityDisplayNameSet = new LinkedHashSet<String>();
		JSONArray jsonActivitysArray;
		jsonActivitysArray = null;
		ModuleVisitManagementClass ActivityManagement = new ModuleVisitManagementClass(this);
		// Number of favorites stored for this event; above zero, it adds a favorites row at the
		// end.
		int ActivityCountinFavorite = ActivityManagement.getExhibitorCountInMyFavorite("Activity_Favorite", ekey,"Event_Key");
		try {
			final JSONObject jobj = new JSONObject(ActivitiesJson.toString());
			if (NetworkCheck.nullCheckWithField(jobj, "Activities")){
				jsonActivitysArray=jobj.getJSONArray("Activities");
			}
			// With no Activities array, totalCount stays 0, no names are collected, and only the
			// All row with count 0 is shown.
			if(jsonActivitysArray!=null){
				totalCount=jsonActivitysArray.length();
			}
			for(int i=0; i < totalCount; i++){
			final	JSONObject subobj = jsonActivitysArray.getJSONObject(i);
			 // Names that are missing, empty or the literal text "null" are skipped, but such
			 // entries still count toward totalCount.
			 if (NetworkCheck.nullCheckWithField(subobj, "ECT_ActivityTypeName") && subobj.getString("ECT_ActivityTypeName") != null
					 && !subobj.getString("ECT_ActivityTypeName").equals("null") && !subobj.getString("ECT_ActivityTypeName").equals("")) {
				ActivityDisplayNameSet.add(subobj.getString("ECT_ActivityTypeName"));
			 }
			}		
		    for (String string :ActivityDisplayNameSet) {
		    	// -1 marks a type with no usable ECT_SortOrder; when several entries share a name,
		    	// the last one that has a sort order wins.
		    	int tempsortorder=-1;
		    	temp=0;
			    for(int count=0; count < jsonActivitysArray.length(); count++){
				final	JSONObject subobj = jsonActivitysArray.getJSONObject(count);
					if(string.equals(subobj.optString("ECT_ActivityTypeName"))){
						if (NetworkCheck.nullCheckWithField(subobj, "ECT_SortOrder") && NetworkCheck.nullCheck(subobj.getString("ECT_SortOrder")) && subobj.getString("ECT_SortOrder") != null) {
							tempsortorder = subobj.getInt("ECT_SortOrder");            
						}		
							temp++;
					}
					
			    }
			 // Example: types Tour (sort 1, one entry) and Workshop (sort 2, two entries) give
			 // rows (Tour,1,1) and (Workshop,2,2).
			 ActivityNamevalues.add(new ActivityType(string,tempsortorder,temp,false));
			 totalActivity=totalActivity+temp;	
		    }
		   // Sorted before the All and favorites rows are added, so those two stay first and last.
		   Collections.sort(ActivityNamevalues);
		   ListView lv = (ListView)findViewById(R.id.listView1);
		   // A single type adds nothing beyond the All row, so it is replaced by the All row
		   // alone; the All count is every array entry, named or not.
		   if(ActivityNamevalues.size()==1){
			   ActivityNamevalues.clear();
			   ActivityNamevalues.add(0, new ActivityType("All "+Name, 0,totalCount,false));
		   }else{
			   ActivityNamevalues.add(0, new ActivityType("All "+Name, 0,totalCount,false));
		   }
		   if (ActivityCountinFavorite>0) {
			   // The favorites row takes its label from the application and is the only row with
			   // the favorite flag set, which drives both its star image and flag "2".
			   ActivityNamevalues.add(new ActivityType(((ApplicationClass) getApplication()).getMenuName(), 0,ActivityCountinFavorite,true));
			}
		   ListMenuAdapter adapter = new ListMenuAdapter(this, ActivityNamevalues);
		   lv.setAdapter(adapter);
           lv.setOnItemClickListener(MenuItemListClickListener);
		} catch (JSONException e) {
		}
	}
	/**
	 * One menu row: its label, sort order, number of activities and whether it is the favorites
	 * row; compareTo gives the order that Collections.sort uses.
	 */
	class ActivityType implements Comparable<ActivityType>{
      String ECT_DisplayName;
      int ECT_SortOrder;
      int count;
      boolean FavFlag=false;
	
		public ActivityType(String eCT_DisplayName, int eCT_SortOrder,int count,boolean favflag) {
			ECT_DisplayName = eCT_DisplayName;
			ECT_SortOrder = eCT_SortOrder;
			this.count=count;
			FavFlag=favflag;
		}
		
		public boolean isFavFlag() {
			return FavFlag;
		}

		public void setFavFlag(boolean favFlag) {
			FavFlag = favFlag;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getECT_DisplayName() {
			return ECT_DisplayName;
		}

		public void setECT_DisplayName(String eCT_DisplayName) {
			ECT_DisplayName = eCT_DisplayName;
		}

		public int getECT_SortOrder() {
			return ECT_SortOrder;
		}

		public void setECT_SortOrder(int eCT_SortOrder) {
			ECT_SortOrder = eCT_SortOrder;
		}

		@Override
		public int compareTo(ActivityType other) {
			int ECT_SortOrderComparisonResult=0;
			int ECT_DisplayNameComparisonResult;
			// Rows with no sort order (-1) come before rows that have one, and rows with equal
			// sort orders are ordered by name. For example,
			// (-1,"A") sorts before (1,"Z"), while (2,"B") sorts after (1,"A").
			if(this.getECT_SortOrder()==other.getECT_SortOrder()){
				ECT_SortOrderComparisonResult =0;
			}else{
				Integer a = getECT_SortOrder();
				Integer b = other.getECT_SortOrder();
				ECT_SortOrderComparisonResult = a.compareTo(b);
			}
				
			if (ECT_SortOrderComparisonResult == 0) {
				String str1 = this.getECT_DisplayName().toString();
				String str2 = other.getECT_DisplayName().toString();
				ECT_DisplayNameComparisonResult = str1.compareTo(str2);
				return ECT_DisplayNameComparisonResult;
			} else {
				return ECT_SortOrderComparisonResult;
			}
		} 
	}
	/**
	 * Reads the event's Activities.json line by line, keeping the line breaks. On any failure it
	 * shows a message and returns what was read so far, often an empty builder, which
	 * setActivityType then fails to parse.
	 */
	private StringBuilder getActicitiesJson(){
		StringBuilder textmenujson=new StringBuilder ();
		File file =new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Activities.json");
		BufferedReader brmenureader=null;
		try{
			 brmenureader=new BufferedReader(new FileReader(file));
			 String line;
			 	while ((line=brmenureader.readLine())!=null) {
			 		textmenujson.append(line).append('\n');
			}
			 brmenureader.close();
		}catch (Exception e) {
			showMessage("Can not read a file");
		}finally{
			// Closes the reader here as well, in case reading threw before the close in the try
			// block.
			if(brmenureader!=null){
				try{
					brmenureader.close();
				}catch (Exception e) {
				}
			}
		}
		return textmenujson;
	}
	/**
	 * Draws each ActivityType as a row with its name, its count and a star image shown only for
	 * the favorites row.
	 */
	private class ListMenuAdapter extends ArrayAdapter<ActivityType> {
		private final Context context;
		private final ArrayList<ActivityType> values;
		

		public ListMenuAdapter(Context context, ArrayList<ActivityType> values){
			super(context, R.layout.text_arrow_commonlist_layout, values);
			this.context = context;
			this.values=values;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row is reused only if its tag holds a ViewHolder; otherwise a fresh row
			// is inflated, the same as when no row is given.
			if (rowView != null) {
				if (rowView.getTag() instanceof ViewHolder) {
					holder = (ViewHolder) rowView.getTag();
				} else {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.text_arrow_commonlist_layout, parent,false);
					holder = new ViewHolder();
					holder.TxtECT_DisplayName = (TextView) rowView.findViewById(R.id.name);
					holder.TxtECT_DisplayName.setTypeface(TypeFaceTextviewRegular);
					holder.ActivityCount = (TextView) rowView.findViewById(R.id.ActivityTypeCount);
					holder.req =(ImageView)rowView.findViewById(R.id.req);
					rowView.setTag(holder);
				}
			}else{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.text_arrow_commonlist_layout, parent,false);
				holder = new ViewHolder();
				holder.TxtECT_DisplayName = (TextView) rowView.findViewById(R.id.name);
				holder.TxtECT_DisplayName.setTypeface(TypeFaceTextviewRegular);
				holder.ActivityCount = (TextView) rowView.findViewById(R.id.ActivityTypeCount);
				holder.req =(ImageView)rowView.findViewById(R.id.req);
				rowView.setTag(holder);
			}
			holder.TxtECT_DisplayName.setText(values.get(position).getECT_DisplayName());
			holder.req.setVisibility(values.get(position).isFavFlag()?View.VISIBLE:View.GONE);
			holder.ActivityCount.setVisibility(View.VISIBLE);
			// The count is turned into a String first, since setText with an int would look it up
			// as a resource id.
			holder.ActivityCount.setText(""+values.get(position).getCount());
			return rowView;
		}
		

       /**
        * Caches a row's child views in its tag, so findViewById runs only when a row is inflated.
        */
       class ViewHolder{
    	   TextView TxtECT_DisplayName;
    	   TextView ActivityCount;
    	   ImageView req;
    	   
       }
}
}
