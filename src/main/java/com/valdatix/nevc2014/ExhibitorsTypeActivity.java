/*
 * Shows the exhibitor types for one event, each with a count of its exhibitors, read from an
 * Exhibitors.json file stored under the event key. It adds an "All" row at the top and, when
 * favorites exist, a favorites row at the end, and opens ExhibitorsListDetails when a row is
 * tapped. onCreate reads the intent extras and attaches the search watcher once. onResume clears
 * and rebuilds the shared type list from the file and the favorite count each time the screen
 * returns. The watcher holds that same list, so each query filters the latest rows and shows the
 * matches through a new adapter.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.valdatix.schdule.ModuleVisitManagementClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class ExhibitorsTypeActivity extends MeetingCaddieBaseActivity {

	/**
	 * Event key from the intent. It names the folder under the app files directory that holds
	 * Exhibitors.json, and it is passed to the favorites count and the detail screen.
	 */
	private String ekey = null;
	/**
	 * Set from the "Name" extra in onResume and used for the "All <name>" row label. The click
	 * listener later overwrites it with the tapped row's text.
	 */
	private String MenuName = null;
	/**
	 * Shared by the first adapter and the search watcher. It is cleared and refilled in place
	 * rather than replaced, so the reference the watcher captured stays current.
	 */
	ArrayList<ExhibitorType> ExhibitersNamevalues = new ArrayList<ExhibitorType>();
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Keeps the extra's name after MenuName is overwritten by a click, so the "All" row can still
	 * be recognised.
	 */
	private String MenuNameAll = null;
	private SetUpExhibitorListAdapter adapter = null;
	/**
	 * Read again in every onResume, so the activity needs to be started with extras.
	 */
	Bundle extra = null;
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.exhibitor_type_activity);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		// Get intent.
		Intent i = getIntent();
		extra = i.getExtras();
		ekey = extra.getString("ekey");
		
		// Any failure while showing the banner is swallowed, so the list still loads.
		try{
			// get exhibitor banner information
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(ExhibitorsTypeActivity.this,bannerImageView);
		}catch (Exception e) {
		}
		// Attached before onResume fills the list; the watcher reads whatever the list holds when
		// the text changes.
		setExhibitorToSearch(ExhibitersNamevalues);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}
	
	public void backToMenuScreen(View v){
		
		// Converts 40 dp to pixels for the current screen density, for example 80 px at density
		// 2.0, before the menu activity is started with no transition animation.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        SlideoutActivity.prepare(ExhibitorsTypeActivity.this, R.id.inner_content, width);
        startActivity(new Intent(ExhibitorsTypeActivity.this, ContextMenuActivity.class));
        overridePendingTransition(0, 0);
	}
	
	public void backToBackScreen(View v){
		ImageButton iv = (ImageButton)findViewById(R.id.back);
	    // Swaps in the pressed back image before the screen closes.
	    iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}
	
	/**
	 * Works in two passes. The first collects the distinct display names in order of first
	 * appearance, and the LinkedHashSet drops repeats. The second counts the exhibitors under each
	 * name and takes that type's sort order.
	 */
	private void listSetup(StringBuilder exhibitorjsonInfo,int exhibitorCountinFavorite){
		
		Set<String> ExhibitorDisplayNameSet = new LinkedHashSet<String>();
		JSONArray jsonexbitorsArray = null;
		try {
			JSONObject jobj = new JSONObject(exhibitorjsonInfo.toString());
			if(NetworkCheck.nullCheckWithField(jobj, "Exhibitors")){
				jsonexbitorsArray = jobj.getJSONArray("Exhibitors");
			}
			if (jsonexbitorsArray != null) {
				for (int i = 0; i < jsonexbitorsArray.length(); i++) {
					JSONObject subobj = jsonexbitorsArray.getJSONObject(i);
					if(NetworkCheck.nullCheckWithField(subobj, "EET_DisplayName")){
		    			// The text "null" is skipped as well as the empty string, because org.json
		    			// returns a JSON null as that text.
		    			if (!subobj.getString("EET_DisplayName").equals("null") && !subobj.getString("EET_DisplayName").equals("")) {
		    				ExhibitorDisplayNameSet.add(subobj.getString("EET_DisplayName"));
		    			}	
		    		}	
				}
			}
			// count the exhibitors of each type and take the type's sort order
			for(String str : ExhibitorDisplayNameSet) {
				int temp = 0;
				// -1 marks a type with no sort order, and compareTo places such types last. When
				// several exhibitors share a name, the last usable sort order among them wins.
				int sortOrder = -1;
				for (int count = 0; count < jsonexbitorsArray.length(); count++) {
					JSONObject subobj = jsonexbitorsArray.getJSONObject(count);
					if (str.equals(subobj.optString("EET_DisplayName"))) {
						if(NetworkCheck.nullCheckWithField(subobj, "EET_SortOrder")){
	                	    if (NetworkCheck.nullCheck(subobj.getString("EET_SortOrder")) && subobj.getString("EET_SortOrder") != null) {
	                	    	sortOrder = subobj.getInt("EET_SortOrder");
							}
						}
						temp++;
					}
				}
						// Example: exhibitors "Gold", "Gold", "Silver", with Gold having sort
						// order 2, yield ExhibitorType("Gold", 2, 2, false).
						ExhibitersNamevalues.add(new ExhibitorType(str,sortOrder,temp,false));
			}
			
			// Sorting happens before the "All" and favorites rows are added, so "All" stays first
			// and favorites stay last.
			Collections.sort(ExhibitersNamevalues);
			ListView lv = (ListView) findViewById(R.id.listView1);
			
			// A single type is dropped, leaving only the "All" row. Its count is the full array
			// length, which includes exhibitors with no display name.
			if(ExhibitersNamevalues.size()==1){
				ExhibitersNamevalues.clear();
				ExhibitersNamevalues.add(0, new ExhibitorType("All "+MenuName, 0,jsonexbitorsArray.length(),false));
			}else{
				ExhibitersNamevalues.add(0, new ExhibitorType("All "+MenuName, 0,jsonexbitorsArray.length(),false));
			}
			
			// The favorites row uses the application's exhibitor menu name and favflag true, and
			// it appears only for a nonzero count.
			if(exhibitorCountinFavorite!=0){
				ExhibitersNamevalues.add(new ExhibitorType(((ApplicationClass)getApplication()).getExhibitorMenuName(), 0,exhibitorCountinFavorite,true));
			}
			
			final LinearLayout exhibitorsearchlayout = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
			// Any change of scroll state hides the search bar.
			lv.setOnScrollListener(new AbsListView.OnScrollListener(){
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
				@Override
				public void onScrollStateChanged(AbsListView view,int scrollState) {
				exhibitorsearchlayout.setVisibility(View.GONE);
				}
			});
			
			adapter = new SetUpExhibitorListAdapter(ExhibitorsTypeActivity.this, ExhibitersNamevalues);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(ExhibiterItemListClickListener);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the row text as "Name" and a flag: "1" for the "All" row, "2" for the favorites row,
	 * "0" for an ordinary type.
	 */
	AdapterView.OnItemClickListener ExhibiterItemListClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
			// list item click listener.
			view.setPressed(true);
		    view.getResources().getDrawable(R.drawable.list_selected);
		    TextView textTextView = (TextView)view.findViewById(R.id.name);
		    MenuName = textTextView.getText().toString();
		    
		    Intent i = new Intent(ExhibitorsTypeActivity.this, ExhibitorsListDetails.class);
			i.putExtra("ekey", ekey);
			i.putExtra("Name", MenuName);
			
			// Example: with the extra name "Exhibitors", tapping "All Exhibitors" matches here and
			// sends flag "1".
			if(MenuName.equals("All "+MenuNameAll)){
				i.putExtra("flag", "1");
			}else{
				
				// The row is taken from the adapter shown, which is the filtered one while searching.
				if(((ExhibitorType) parent.getItemAtPosition(position)).isFavflag()){
					i.putExtra("flag", "2");
				}else{
					i.putExtra("flag", "0");
				}
			}
			startActivity(i);	    
		} 
	};
	
	/**
	 * getView reads rows by position from the list it was given. The ArrayAdapter base holds the
	 * same list for the row count and getItem.
	 */
	public class SetUpExhibitorListAdapter extends ArrayAdapter<ExhibitorType>{
		private ArrayList<ExhibitorType> exhibitersNamevalues = null;
		private Context c = null;
		
		public SetUpExhibitorListAdapter(Context context,ArrayList<ExhibitorType> exhibitersNamevalues) {
			super(context, R.layout.text_arrow_commonlist_layout,exhibitersNamevalues);
			this.exhibitersNamevalues = exhibitersNamevalues;
			this.c = context;
		}
		
		@Override
		public View getView(int position, View convertRow, ViewGroup parent) {
			View v = convertRow;
			ViewHolder holder;
			// A new row layout is inflated and its child views cached in a ViewHolder tag only
			// when no recycled view is passed in. The typeface is set once at that point.
			if (v == null) {
				// JUST USE THE COMMON LIST LAYOUT
				LayoutInflater inflater = getLayoutInflater();
				v = inflater.inflate(R.layout.text_arrow_commonlist_layout,null);
				holder = new ViewHolder();
				holder.Name = (TextView) v.findViewById(R.id.name);
				holder.req = (ImageView) v.findViewById(R.id.req);
				holder.ExhibiterCount = (TextView) v.findViewById(R.id.ActivityTypeCount);
				holder.Name.setTypeface(TypeFaceTextviewRegular);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			
			holder.Name.setText(exhibitersNamevalues.get(position).getEET_DisplayName());
			// The req icon is shown only on the favorites row.
			holder.req.setVisibility(exhibitersNamevalues.get(position).isFavflag() ? View.VISIBLE : View.GONE);
			holder.ExhibiterCount.setVisibility(View.VISIBLE);
			// Appending "" turns the count into text, so setText does not read the int as a
			// resource id.
			holder.ExhibiterCount.setText(exhibitersNamevalues.get(position).getCount()+"");
			return v;
		}
		
		public class ViewHolder {
			TextView Name;
			ImageView req;
			TextView ExhibiterCount;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Clearing on each resume stops the rebuilt rows from being appended after the old ones.
		if(ExhibitersNamevalues !=null){
			ExhibitersNamevalues.clear();
		}
		
		MenuName = extra.getString("Name");
		MenuNameAll = MenuName;
		TextView exhibitersname = (TextView) findViewById(R.id.Title);
		exhibitersname.setText(MenuName);
		
		StringBuilder exhibitorjsonInfo = getJsonFromFile();
		ModuleVisitManagementClass ExhibitorManagement = new ModuleVisitManagementClass(ExhibitorsTypeActivity.this);
		// Favorite exhibitors saved for this event; a count of zero keeps the favorites row out.
		int ExhibitorCountinFavorite = ExhibitorManagement.getExhibitorCountInMyFavorite("Exbitors_Favorite",ekey,"Event_Key");
		listSetup(exhibitorjsonInfo,ExhibitorCountinFavorite);
		((EditText)findViewById(R.id.ExhibitorSearch)).setText("");
		
		// Clearing the search text above fires the watcher, and an empty query matches every row
		// because contains("") is true.
		LinearLayout exhibitorsearchlayout = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
		exhibitorsearchlayout.setVisibility(View.GONE);
	}
	
	/**
	 * One list row: a display name, a shown count, a sort order (-1 when none) and favflag marking
	 * the favorites row.
	 */
	class ExhibitorType implements Comparable<ExhibitorType>{
		String EET_DisplayName; 
		int EET_SortOrder;
		int count;	
		boolean favflag=false;
		public boolean isFavflag() {
			return favflag;
		}
		public void setFavflag(boolean favflag) {
			this.favflag = favflag;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		
		public ExhibitorType(String eET_DisplayName, int eET_SortOrder,int count,boolean favflag) {
			super();
			EET_DisplayName = eET_DisplayName;
			EET_SortOrder = eET_SortOrder;
			this.count=count;
			this.favflag=favflag;
		}
		
		public String getEET_DisplayName() {
			return EET_DisplayName;
		}
		public void setEET_DisplayName(String eET_DisplayName) {
			EET_DisplayName = eET_DisplayName;
		}
		public int getEET_SortOrder() {
			return EET_SortOrder;
		}
		public void setEET_SortOrder(int eET_SortOrder) {
			EET_SortOrder = eET_SortOrder;
		}
		
		// sort order first (types without one go last), then display name
		@Override
		public int compareTo(ExhibitorType e2) {
			// Example: order 2 against -1 gives -1, so the ordered type comes first. Two types
			// with order 3, "Bronze" and "Gold", fall through to a case-sensitive name comparison,
			// which puts "Bronze" first.
			int EET_SortOrderComparisonResult = 0;
			if ((getEET_SortOrder() == -1) && (e2.getEET_SortOrder() == -1)) { 
				EET_SortOrderComparisonResult = 0; 
			} else if (getEET_SortOrder() == -1) {
				EET_SortOrderComparisonResult = 1;
			} else if (e2.getEET_SortOrder() == -1) {
				EET_SortOrderComparisonResult = -1;
	        } else { 
	        	EET_SortOrderComparisonResult = Integer.valueOf(getEET_SortOrder()).compareTo(e2.getEET_SortOrder()); 
				
	        } 
			if(EET_SortOrderComparisonResult == 0){
				EET_SortOrderComparisonResult = getEET_DisplayName().toString().compareTo(e2.getEET_DisplayName().toString()); 
			}
			return EET_SortOrderComparisonResult; 
		}
	}
	
	private void setExhibitorToSearch(final ArrayList<ExhibitorType> exhibitersNamevalues){
		// filters the type list as the search text changes
		
		EditText exhibiterSearchADetails = (EditText) findViewById(R.id.ExhibitorSearch);
		exhibiterSearchADetails.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				EditText ExhibitorEditText = (EditText) findViewById(R.id.ExhibitorSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if(ExhibitorEditText.getText().toString().equals("")){
					ClearButtion.setVisibility(View.GONE);
				}
				ClearButtion.setVisibility(View.VISIBLE);
				ArrayList<ExhibitorType> exhibitorMenuDisplayName = new ArrayList<ExhibitorsTypeActivity.ExhibitorType>();
				exhibitorMenuDisplayName.clear();
				
				for (int i = 0; i < exhibitersNamevalues.size(); i++) {
					
					// A row matches when its lowercased, trimmed name contains the lowercased
					// query. For example, "go" matches "Gold Sponsors". The "All" and favorites
					// rows are filtered the same way.
					if(exhibitersNamevalues.get(i).getEET_DisplayName().toLowerCase().trim().startsWith(s.toString()) || 
							exhibitersNamevalues.get(i).getEET_DisplayName().toLowerCase().trim().contains(s.toString().toLowerCase())){
						exhibitorMenuDisplayName.add(exhibitersNamevalues.get(i));
					}
				}
				ListView lv = (ListView) findViewById(R.id.listView1);
				// Each keystroke replaces the adapter. The click listener reads the row from
				// parent, so taps resolve against the filtered rows.
				adapter = new SetUpExhibitorListAdapter(ExhibitorsTypeActivity.this, exhibitorMenuDisplayName);
				lv.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				EditText ExhibitorEditText = (EditText) findViewById(R.id.ExhibitorSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if(ExhibitorEditText.getText().toString().equals("")){
					ClearButtion.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				EditText ExhibitorEditText = (EditText) findViewById(R.id.ExhibitorSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if(ExhibitorEditText.getText().toString().equals("")){
					ClearButtion.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Emptying the box fires the watcher, which restores the full list, and then the soft keyboard
	 * is hidden.
	 */
	public void clearSearchBox (View view){
		
		
		EditText exhibiterSearchADetails = (EditText) findViewById(R.id.ExhibitorSearch);
		exhibiterSearchADetails.setText("");
		InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
		inputManager.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	
	}
	
	/**
	 * Reads <filesDir>/<ekey>/Exhibitors.json line by line, joining the lines without breaks,
	 * which leaves the JSON valid. If reading fails, it returns what was read so far, possibly
	 * nothing, and the parse in listSetup then fails.
	 */
	private StringBuilder getJsonFromFile() {
		final StringBuilder build = new StringBuilder();
		BufferedReader din = null;
		try {
			String path = getFilesDir().getAbsolutePath() + "/" + ekey;
			File file = new File(path, "Exhibitors.json");

			din = new BufferedReader(new FileReader(file));
			String line;
			while ((line = din.readLine()) != null) {
				build.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (din != null) {
				try {
					din.close();
				} catch (Exception e) {
				}
			}
		}
		return build;
	}
}
