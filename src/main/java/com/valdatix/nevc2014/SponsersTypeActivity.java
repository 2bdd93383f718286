/*
 * Shows an event's sponsor types as a tappable list, each with the number of sponsors in it, and
 * opens SponsersList for the chosen type. onResume reads the event's Sponsers.json from app
 * storage through getSponsersJson, groups its "Sponsors" entries by EST_DisplayName in
 * setSponsersType, and puts the rows into the shared SponsersNamevalues list behind a
 * ListMenuAdapter. The search watcher attached in onCreate holds that same list, so each rebuild
 * in onResume is seen by later searches. The event key and title come from the launching Intent's
 * "ekey" and "Name" extras, which the launcher must set.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Button;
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
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class SponsersTypeActivity extends MeetingCaddieBaseActivity {
	/**
	 * Event key from the Intent; it names the folder holding Sponsers.json and is passed on to
	 * SponsersList and to the favorites count lookup.
	 */
	private String ekey = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Screen title; it also forms the "All " + Name row label that the click handler tests for.
	 */
	private String Name = null;
	private ListMenuAdapter adapter = null;
	/**
	 * Rows for the list, rebuilt on every onResume; the search watcher filters this same instance.
	 */
	ArrayList<SponsersType> SponsersNamevalues = new ArrayList<SponsersType>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		// getExtras returns null when the Intent carries no extras, so the two reads below depend
		// on the launcher setting them.
		final Bundle extras = getIntent().getExtras(); // retrieving the value
		ekey = extras.getString("ekey");
		Name = extras.getString("Name");
		setContentView(R.layout.sponsers_type_activity);
		TextView ActivityTitle = (TextView) findViewById(R.id.Title);
		ActivityTitle.setTypeface(TypeFaceTextviewBold);
		ActivityTitle.setText(Name);
		// Any failure while showing the banner is swallowed so the list screen still opens.
		try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(SponsersTypeActivity.this, bannerImageView);//Displays the banner on the ImageView
		} catch (Exception e) {
		}
		// Runs before onResume fills the list; the watcher reads the list at each keystroke, not
		// now.
		addSearchTOEditText(SponsersNamevalues);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();//stops the banner
	}

	AdapterView.OnItemClickListener MenuItemListClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The row is taken from the adapter shown, which is the filtered one while searching.
			arg1.setPressed(true);
            System.out.println("sponserlist presses true...........");
			arg1.getResources().getDrawable(R.drawable.list_selected);
			TextView tv = (TextView) arg1.findViewById(R.id.name);
			String MenuName = tv.getText().toString();
			Intent i = new Intent(SponsersTypeActivity.this, SponsersList.class);
			i.putExtra("ekey", ekey);
			i.putExtra("Name", MenuName);
			// Rows go to SponsersList with different flags: "1" for the all-sponsors row, "2" for
			// the favorites row (the only row built with favflag true), and "0" for a single type
			// named in "Name".
			if (MenuName.equals("All " + Name)) {
				i.putExtra("flag", "1");
			} else {
				if (((SponsersType) arg0.getItemAtPosition(arg2)).isFavflag()==true) {
					i.putExtra("flag", "2");
				} else {
					i.putExtra("flag", "0");
				}
			}

			startActivity(i);
		}
	};

	public void clearSearchBox(View v) { // Method for clearing the Searchbox
		EditText SearchSponsersMenuName = (EditText) findViewById(R.id.searchbox_in_sponsers_menu_details);
		// Setting empty text fires the search watcher, and an empty query matches every row, so
		// the full list comes back.
		SearchSponsersMenuName.setText("");
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void backToBackScreen(View v) { // Method for going back to previous
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));// Setting the image
		finish();
	}

	/**
	 * Builds one row per distinct EST_DisplayName, plus an "All" row and, when favorites exist, a
	 * favorites row. A JSONException, including one from an empty file, leaves the list without
	 * an adapter. A missing ColorCode counts as no color.
	 */
	private void setSponsersType(StringBuilder SponsersJson, int sponsorCountinFavorite) {
		// LinkedHashSet drops repeated display names and keeps first-seen order, though the later
		// sort decides the final order.
		Set<String> MenuSponsersDisplayNameSet = new LinkedHashSet<String>();
		JSONArray jsonmenuArray = null;
		try {
			JSONObject jsonObjectSponsers = new JSONObject(SponsersJson.toString());
			
			if (NetworkCheck.nullCheckWithField(jsonObjectSponsers,"Sponsors")) {
				jsonmenuArray = jsonObjectSponsers.getJSONArray("Sponsors");
			}
			if(jsonmenuArray!=null)
			{
			for (int i = 0; i < jsonmenuArray.length(); i++) {
				JSONObject subobj = jsonmenuArray.getJSONObject(i);
				if (NetworkCheck.nullCheckWithField(subobj,"EST_DisplayName")) {
					MenuSponsersDisplayNameSet.add(subobj.getString("EST_DisplayName"));
				}
			}
			}
			// This loop runs only when the set is non-empty, which means jsonmenuArray was found,
			// so the inner loop never reads a null array.
			for (String str : MenuSponsersDisplayNameSet) {
				int temp = 0;
				// -1 means no sort order; compareTo sorts such types after ordered ones, by display name.
				int sortOrder = -1;
				String Colorcode = null;
				// Each type scans the whole array again. The count is the number of matching
				// entries; ColorCode comes from the last match, and sort order from the last match
				// that has one. Example: Gold(order 2), Silver(order 1), Gold(no order) give Gold
				// count 2 and order 2.
				for (int count = 0; count < jsonmenuArray.length(); count++) {
					JSONObject subobj = jsonmenuArray.getJSONObject(count);
					if (NetworkCheck.nullCheckWithField(subobj,"EST_DisplayName")) {
						if (str.equals(subobj.getString("EST_DisplayName"))) {

							// optString returns "" for a missing key and the text "null" for a
							// JSON null, so both become the empty color that the adapter treats as
							// none.
							if (subobj.optString("ColorCode").equals("null")||subobj.optString("ColorCode").equals("")) {
								Colorcode = "";
							} else {
								Colorcode = subobj.getString("ColorCode");
							}

							if (NetworkCheck.nullCheckWithField(subobj,"EST_SortOrder")) {
								if (NetworkCheck.nullCheck(subobj.getString("EST_SortOrder")) && subobj.getString("EST_SortOrder") != null)
									sortOrder = subobj.getInt("EST_SortOrder");
							}
							temp = temp + 1;
						}
					}
				}
				SponsersNamevalues.add(new SponsersType(str, sortOrder, temp, Colorcode,false));
			}
			ListView lv = (ListView)findViewById(R.id.sponsersmenulist);
			// Counts every array entry, including ones without EST_DisplayName, so the "All" count
			// can exceed the sum of the type counts.
			int totalSponsors = jsonmenuArray != null ? jsonmenuArray.length() : 0;
			// With exactly one type, its row is replaced by the "All" row alone, since both would
			// cover the same sponsors; with zero or several types, the "All" row is added beside
			// them.
			if (SponsersNamevalues.size() == 1) {
				SponsersNamevalues.clear();
				// Sort order 0 places the "All" row ahead of types ordered 1 or higher and ahead
				// of all unordered ones.
				SponsersType AllTypeSponsors = new SponsersType("All " + Name, 0, totalSponsors, "",false);//creating totaltype for showing in the Menulist
				SponsersNamevalues.add(AllTypeSponsors);
			} else {
				SponsersType AllTypeSponsors = new SponsersType("All " + Name, 0, totalSponsors, "",false);//creating totaltype for showing in the Menulist
				SponsersNamevalues.add(AllTypeSponsors);
			}
			Collections.sort(SponsersNamevalues);
			
			// Added after the sort, so the favorites row always ends up last.
			if (sponsorCountinFavorite > 0) {
				SponsersNamevalues.add(new SponsersType(((ApplicationClass)getApplication()).getMenuName(),0, sponsorCountinFavorite, "",true));
			}
			final LinearLayout searchLinearBox = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
			// Any scroll state change, whether start, fling or stop, hides the search box.
			lv.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					searchLinearBox.setVisibility(LinearLayout.GONE);
				}
			});
			// Replaces any adapter a search left behind, so the list shows every rebuilt row.
			adapter = new ListMenuAdapter(this, SponsersNamevalues);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(MenuItemListClickListener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Done on every resume so the counts and the favorites row reflect changes made on the
		// next screen.
		ModuleVisitManagementClass SponsorsManagement = new ModuleVisitManagementClass(this);
		int SponsorsCountinFavorite = SponsorsManagement.getExhibitorCountInMyFavorite("Sponsers_Favorite", ekey,"Event_Key");
		// Cleared first because setSponsersType only appends; without it rows would repeat after
		// each return.
		SponsersNamevalues.clear();
		StringBuilder SponsersJson = getSponsersJson();
		setSponsersType(SponsersJson, SponsorsCountinFavorite);
	}

	/**
	 * Filters by whether the lower-cased, trimmed name contains the lower-cased query. For
	 * example, "gol" matches "Gold Sponsors". The result goes to R.id.sponsersmenulist and replaces the
	 * adapter field.
	 */
	private void addSearchTOEditText(final ArrayList<SponsersType> sponsersNamevalues) {
		EditText SearchsponsersMenuName = (EditText) findViewById(R.id.searchbox_in_sponsers_menu_details);
		SearchsponsersMenuName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				EditText SearchSponsersMenuName = (EditText) findViewById(R.id.searchbox_in_sponsers_menu_details);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (SearchSponsersMenuName.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
				ClearButtion.setVisibility(View.VISIBLE);

				ArrayList<SponsersType> MenuSponsersListSearch = new ArrayList<SponsersType>();
				MenuSponsersListSearch.clear();
				// Reads the shared list, so results reflect the latest onResume rebuild. Example:
				// typing "sil" keeps "Silver Sponsors"; an empty query keeps every row.
				for (int i = 0; i < sponsersNamevalues.size(); i++) {
					if (sponsersNamevalues.get(i).getEST_DisplayName().toLowerCase().trim()
							.startsWith(s.toString())
							|| sponsersNamevalues.get(i).getEST_DisplayName().toLowerCase().trim()
									.contains(s.toString().toLowerCase())) {
						MenuSponsersListSearch.add(sponsersNamevalues.get(i));
					}
				}
				ListView lv = (ListView) findViewById(R.id.sponsersmenulist);
				adapter = new ListMenuAdapter(SponsersTypeActivity.this,
						MenuSponsersListSearch);
				lv.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				EditText SearchSponsersMenuName = (EditText) findViewById(R.id.searchbox_in_sponsers_menu_details);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (SearchSponsersMenuName.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				EditText SearchSponsersMenuName = (EditText) findViewById(R.id.searchbox_in_sponsers_menu_details);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (SearchSponsersMenuName.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
			}
		});

	}

	public void backToMenuScreen(View v) {// Method to MenuScreen
		// Converts 40 dp to pixels for the current screen, e.g. 80 px at density 2.0.
		int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(SponsersTypeActivity.this, R.id.inner_content,
				width);
		Intent intent = new Intent(SponsersTypeActivity.this,
				ContextMenuActivity.class);
		startActivity(intent);

		// Zero resource ids turn off the transition animation.
		overridePendingTransition(0, 0);
	}

	/**
	 * Reads filesDir/<ekey>/Sponsers.json line by line, adding a newline after each line. Any
	 * exception is printed and whatever was read so far is returned, so a missing file yields an
	 * empty builder that setSponsersType then fails to parse.
	 */
	private StringBuilder getSponsersJson() {
		StringBuilder textmenujson = new StringBuilder();
		File file = new File(getApplicationContext().getFilesDir().toString(),
				"/" + ekey + "/Sponsers.json");
		try {
			BufferedReader brmenureader = new BufferedReader(new FileReader(
					file));
			String line;
			while ((line = brmenureader.readLine()) != null) {
				textmenujson.append(line);
				textmenujson.append('\n');
			}
			brmenureader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return textmenujson;
	}

	/**
	 * One list row: a display name, its sort order, how many sponsors it covers, a color string
	 * and whether it is the favorites row.
	 */
	class SponsersType implements Comparable<SponsersType> {
		String EST_DisplayName;
		int EST_SortOrder;
		String colorCode = null;
		boolean favflag = false;

		public SponsersType(String eST_DisplayName,int eST_SortOrder, int count,
				String colorCode,boolean favflag) {
			super();
			EST_DisplayName = eST_DisplayName;
			EST_SortOrder = eST_SortOrder;
			this.count = count;
			this.colorCode = colorCode;
			this.favflag=favflag;
		}

		public boolean isFavflag() {
			return favflag;
		}

		public void setFavflag(boolean favflag) {
			this.favflag = favflag;
		}

		public String getColorCode() {
			return colorCode;
		}

		public void setColorCode(String colorCode) {
			this.colorCode = colorCode;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		/**
		 * Sponsor total shown in the row's count text.
		 */
		int count;

		public String getEST_DisplayName() {
			return EST_DisplayName;
		}

		public void setEST_DisplayName(String eST_DisplayName) {
			EST_DisplayName = eST_DisplayName;
		}

		public int getEST_SortOrder() {
			return EST_SortOrder;
		}

		public void setEST_SortOrder(int eST_SortOrder) {
			EST_SortOrder = eST_SortOrder;
		}

		@Override
		public int compareTo(SponsersType e2) {
			int EST_SortOrderComparisonResult = 0;
			if (this.getEST_SortOrder() != -1 && e2.getEST_SortOrder() != -1) {
				EST_SortOrderComparisonResult = Integer.valueOf(this
						.getEST_SortOrder()).compareTo(
						Integer.valueOf(e2.getEST_SortOrder()));
			} else if (this.getEST_SortOrder() != e2.getEST_SortOrder()) {
				EST_SortOrderComparisonResult = this.getEST_SortOrder() == -1 ? 1 : -1;
			}
			if (EST_SortOrderComparisonResult == 0) {
				return this.getEST_DisplayName().toString()
						.compareTo(e2.getEST_DisplayName().toString());
			}
			return EST_SortOrderComparisonResult;
		}
	}

	private class ListMenuAdapter extends ArrayAdapter<SponsersType> {
		private final Context context;
		/**
		 * getView reads rows from this list by position.
		 */
		private final ArrayList<SponsersType> sponsersNamevalues;

		public ListMenuAdapter(Context context, ArrayList<SponsersType> sponsersNamevalues) {
			super(context, R.layout.text_arrow_commonlist_layout, sponsersNamevalues);
			this.context = context;
			this.sponsersNamevalues = sponsersNamevalues;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row only when it carries this adapter's ViewHolder tag; otherwise
			// inflates a fresh one.
			if (rowView == null || !(rowView.getTag() instanceof ViewHolder)) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(
						R.layout.text_arrow_commonlist_layout, parent, false);
				holder = new ViewHolder();
				holder.Name = (TextView) rowView.findViewById(R.id.name);
				holder.ImageView = (ImageView) rowView.findViewById(R.id.req);
				holder.Name.setTypeface(TypeFaceTextviewRegular);
				holder.ActivityCount = (TextView) rowView.findViewById(R.id.ActivityTypeCount);
				holder.image_track = (Button) rowView
						.findViewById(R.id.image_track);
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			holder.Name.setText(sponsersNamevalues.get(position).EST_DisplayName);
			// Both visibilities are set on every call so a recycled row never keeps the state of
			// its previous item.
			if (sponsersNamevalues.get(position).isFavflag()==true) {
				holder.ImageView.setVisibility(View.VISIBLE);
				holder.image_track.setVisibility(View.GONE);
			} else {
				holder.ImageView.setVisibility(View.GONE);
				holder.image_track.setVisibility(View.GONE);
			}
			
			// A row with its own color shows it, and Color.parseColor throws
			// IllegalArgumentException on text it cannot parse. Rows without a color get a fixed
			// default color only when they are neither an "All " row nor the favorites row, whose
			// image stays visible.
			if (!(sponsersNamevalues.get(position).getColorCode().equals(""))) {
				holder.image_track.setVisibility(View.VISIBLE);
				holder.image_track.setBackgroundColor(Color.parseColor(sponsersNamevalues.get(position).getColorCode()));
			} else if (!sponsersNamevalues.get(position).EST_DisplayName.startsWith("All ")&&holder.ImageView.getVisibility()==View.GONE) {
				holder.image_track.setVisibility(View.VISIBLE);
				holder.image_track.setBackgroundColor(Color.parseColor("#2692D0"));
			}
			holder.ActivityCount.setVisibility(View.VISIBLE);
			holder.ActivityCount.setText(sponsersNamevalues.get(position).getCount()+"");
			
			return rowView;
		}

		class ViewHolder {
			ImageView ImageView;
			TextView Name;
			Button image_track;
			TextView ActivityCount;
		}
	}
}
