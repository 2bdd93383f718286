/*
 * Shows the list of maps for one event, read from the Maps.json file stored under a folder named
 * by the event key in the app's files directory. onCreate parses each JSON entry into a
 * MapMenuItem, sorts the entries by name and binds them to a ListView through ListMenuAdapter. A
 * search box installs a new filtered adapter on each keystroke, and the click listener looks the
 * tapped item up in the full list so it works against either adapter. The map type decides whether
 * TouchImageViewActivity or MapWebview opens, and MapWebview types check the network first.
 * animation() rotates sponsor banner images taken from ApplicationClass.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class MapData extends MeetingCaddieBaseActivity {

	/**
	 * Event key taken from the "ekey" extra; it names the folder readMapJson reads from and is
	 * passed on to every activity this screen starts.
	 */
	String Eventkey = null;
	StringBuilder MapJsonString = null;
	/**
	 * Banner image file names (relative to the files directory) and their matching sponsor keys,
	 * both filled from ApplicationClass in animation().
	 */
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Index of the banner image shown last, written by the rotation runnable and read by the
	 * banner click to pick the matching sponsor key.
	 */
	private int ImagePos = 0;
	private Typeface TypeFaceTextviewBold = null;

	private Typeface TypeFaceTextviewRegular = null;

	/**
	 * Full, sorted list of map entries. The initial adapter wraps this list, the search filters it
	 * without changing it, and the click listener indexes into it.
	 */
	ArrayList<MapMenuItem> MenuTypeObjectList = new ArrayList<MapData.MapMenuItem>();
	ApplicationResource AppResource = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapdata);

		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(MapData.this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(MapData.this);

		Bundle extra = getIntent().getExtras();
		// The starting intent must carry extras; "ekey" and "Name" are read from them.
		Eventkey = extra.getString("ekey");
		String Name = extra.getString("Name");

		AppResource = ApplicationResource.getInstance(getApplicationContext());

		TextView Title = (TextView) findViewById(R.id.Title);
		Title.setText(Name);
		Title.setTypeface(TypeFaceTextviewBold);

		// On a read failure this is an empty builder, so the JSONObject constructor below throws,
		// the exception is caught and the list stays empty.
		MapJsonString = readMapJson();

		try {

			JSONObject jsonObject = new JSONObject(MapJsonString.toString());
			JSONArray jsonMapsArray = jsonObject.getJSONArray("Maps");

			for (int j = 0; j < jsonMapsArray.length(); j++) {

				JSONObject jobj = jsonMapsArray.getJSONObject(j);

				MapMenuItem MenuObject = new MapMenuItem();
				// getString throws JSONException when a key is missing. The catch sits outside the
				// loop, so one bad entry ends parsing and only the entries before it stay in the
				// list.
				MenuObject.setMenuKey(jobj.getString("EMA_EventMapKEY"));

				// The event-level name wins over the map-level one; if neither field passes the
				// check, MenuName is set to an empty string.
				if (NetworkCheck.nullCheckWithField(jobj, "EMA_DisplayName")) {

					MenuObject.setMenuName(jobj.getString("EMA_DisplayName"));

				} else if (NetworkCheck.nullCheckWithField(jobj, "LMP_DisplayName")) {

					MenuObject.setMenuName(jobj.getString("LMP_DisplayName"));
				} else {
					MenuObject.setMenuName("");
				}

				MenuObject.setMenuType(jobj.getString("LMP_MapTypeName"));

				MenuTypeObjectList.add(MenuObject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sorts with MapMenuItem.compareTo, a case-sensitive String compare, so "Zoo" sorts before
		// "apple".
		Collections.sort(MenuTypeObjectList);

		ListMenuAdapter Adapter = new ListMenuAdapter(MapData.this,
				MenuTypeObjectList);
		final ListView lv = (ListView) findViewById(R.id.listView1);

		lv.setOnItemClickListener(MenuItemListClickListener);
		lv.setAdapter(Adapter);

		EditText SearchMapMenuName = (EditText) findViewById(R.id.searchbox_in_maps_menu_details);
		// The watcher filters MenuTypeObjectList, which must already be sorted and filled here so
		// search results keep that order.
		addSearchTOEditText(MenuTypeObjectList, SearchMapMenuName, lv);
		// =====================Showing Search Box When scrolling starts=================
		final LinearLayout searchLinearBox = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
		// The search box appears on the first scroll-state change and stays visible; onResume
		// hides it again.
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				searchLinearBox.setVisibility(LinearLayout.VISIBLE);
			}
		});
		
		// Any exception from showing the banner is caught and dropped, so the list still appears.
		try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner( this, bannerImageView);
		} catch (Exception e) {
		}

	}
	
	protected void onDestroy() {

        super.onDestroy();
		// Stops the banner that DisplayBanner started in onCreate.
		cancelBanner();

    };

	AdapterView.OnItemClickListener MenuItemListClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			((ApplicationClass) getApplication()).flagUserComeFrom = "MAP";
			view.setPressed(true);
			// The row may come from a search adapter over a filtered list: index the full list by that row's item.
			position = MenuTypeObjectList.indexOf(parent.getItemAtPosition(position));

			// "Image", "Text" and "InteractiveMap" all open TouchImageViewActivity with the same
			// extras and differ only in MapType. A type matching none of the branches does nothing
			// on tap.
			if (MenuTypeObjectList.get(position).getMenuType().equals("Image")) {

				Intent i = new Intent(MapData.this, TouchImageViewActivity.class);
				i.putExtra("ekey", Eventkey);
				i.putExtra("MapType",
						MenuTypeObjectList.get(position).getMenuType());
				i.putExtra("mapkey",
						MenuTypeObjectList.get(position).getMenuKey());
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.putExtra("FromList", true);
				startActivity(i);

			} else if (MenuTypeObjectList.get(position).getMenuType()
					.equals("Text")) {

				Intent i = new Intent(MapData.this, TouchImageViewActivity.class);
				i.putExtra("ekey", Eventkey);
				i.putExtra("MapType",
						MenuTypeObjectList.get(position).getMenuType());
				i.putExtra("mapkey",
						MenuTypeObjectList.get(position).getMenuKey());
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.putExtra("FromList", true);
				startActivity(i);

			} else if (MenuTypeObjectList.get(position).getMenuType()
					.equals("InteractiveMap")) {

				Intent i = new Intent(MapData.this, TouchImageViewActivity.class);
				i.putExtra("ekey", Eventkey);
				i.putExtra("MapType",
						MenuTypeObjectList.get(position).getMenuType());
				i.putExtra("mapkey",
						MenuTypeObjectList.get(position).getMenuKey());
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.putExtra("FromList", true);
				startActivity(i);

			} else if (MenuTypeObjectList.get(position).getMenuType()
					.equals("Locate")) {
				
				// Both checks must return true to open the map. If either one fails, the same
				// localized no-network message is shown, with English defaults.
				boolean network_no_wifi = NetworkCheck.checkNetworkConnection(MapData.this.getApplicationContext());
			    boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(MapData.this.getApplicationContext());
				
				if(!network_no_wifi){
					
					showMessage((AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"))); 
					
				} else if (!network_no_wifi_Available){
					
					showMessage((AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"))); 
				
				} else {

					Intent i = new Intent(MapData.this, MapWebview.class);
					i.putExtra("ekey", Eventkey);
					i.putExtra("mapkey",
							MenuTypeObjectList.get(position).getMenuKey());
					// MapWebview receives 0 for "Locate" and 1 for "DrivingDirection"; the two
					// branches are otherwise the same.
					i.putExtra("routeOrSingleLocation", 0);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
					
				}

			} else if (MenuTypeObjectList.get(position).getMenuType()
					.equals("DrivingDirection")) {
				
				boolean network_no_wifi = NetworkCheck.checkNetworkConnection(MapData.this.getApplicationContext());
				boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(MapData.this.getApplicationContext());
				
				if(!network_no_wifi){

					showMessage((AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible")));
					
				}  else if (!network_no_wifi_Available){
					
					showMessage((AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"))); 
				
				} else {

					Intent i = new Intent(MapData.this, MapWebview.class);
					i.putExtra("ekey", Eventkey);
					i.putExtra("mapkey",
							MenuTypeObjectList.get(position).getMenuKey());
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					i.putExtra("routeOrSingleLocation", 1);
					startActivity(i);
					
				}
			}
		}
	};

	// ================backToBackScreen()=================================
	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(
				(null == getCurrentFocus()) ? null : getCurrentFocus()
						.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Takes the sponsor image and key lists from ApplicationClass. When both are empty and the
	 * banner flag is set, it shows a fixed drawable that can open AboutUs. Otherwise it rotates
	 * the sponsor images, and a tap opens the sponsor of the image currently shown.
	 */
	private void animation() {
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		itemsArray = ((ApplicationClass) getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication())
				.getSponsersKeyPathList();

		boolean ProfileImageFlag = ((ApplicationClass) getApplication())
				.isSSP_DisplayProfilePageOnBanner();

		ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

		if (itemsArray.size() == 0 && itemsArrayKey.size() == 0
				&& ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {

			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.poweredbyavodigy);

			try {

				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm,
						bannerImageView);

			} catch (Exception e) {
			}

			// The fixed drawable is set as the background after getSponsorsBannerWidth has sized
			// the view from the same bitmap.
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.poweredbyavodigy));

			// The profile flag alone decides whether the banner reacts to taps, in both the fixed
			// and the rotating case.
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);

				bannerImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						Intent i = new Intent(MapData.this, AboutUs.class);
						i.putExtra("ekey", Eventkey);
						i.putExtra("Name", "Example Vendor");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
					public void onClick(View view) {

						if (itemsArray.size() > 0) {
							if (itemsArrayKey.size() >= 0) {
								Intent i = new Intent(MapData.this,
										SponsersInfo.class);
								i.putExtra("ekey", Eventkey);
								i.putExtra("MyfavoriteTitle",
										((ApplicationClass) getApplication())
												.getMyFavoriteTitle());
								// Uses ImagePos so the sponsor matches the image currently shown,
								// not the next one queued.
								i.putExtra("sponsers_key",
										itemsArrayKey.get(ImagePos));
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

								startActivity(i);

							}
						}
					}
				});

			} else {
				bannerImageView.setClickable(false);
			}

			// The handler binds to the thread that calls animation(). The first run executes on
			// the new Thread started below, and every later run is posted to this handler.
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				int i = 0;

				@Override
				public void run() {

					// With no images the banner is hidden and the runnable does not reschedule
					// itself, so rotation ends.
					ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
					if (itemsArray.size() > 0) {
						if (itemsArrayKey.size() >= 0) {
							File f = new File(getApplicationContext()
									.getFilesDir().toString(), itemsArray
									.get(i));

							ImagePos = i;

							Bitmap iconBitmap = BitmapFactory
									.decodeFile(f.getAbsolutePath());
							DisplayMetrics metrics = new DisplayMetrics();
							try {
								DisplayMetrics dm = new DisplayMetrics();
								setTopBanner11(dm, bannerImageView, iconBitmap);
							} catch (Exception ignore) {
							}

							// Wraps the index: with 3 images, the images shown run 0, 1, 2, 0, and
							// so on.
							i++;
							if (i > itemsArray.size() - 1) {
								i = 0;
							}
							// Each run schedules the next one 1550 ms later.
							handler.postDelayed(this, 1550L); // 1.55sec
						}
					} else {
						bannerImageView
								.setVisibility(android.view.View.GONE);
					}
				}
			};

			new Thread(runnable).start();

		}

	}

	/**
	 * Adapter that shows each entry's name in the regular typeface and its key in a second text
	 * view. The holder field is reassigned on every getView call before it is used.
	 */
	private class ListMenuAdapter extends ArrayAdapter<MapMenuItem> {
		private final Context context;
		private final ArrayList<MapMenuItem> MenuObject;
		private ViewHolder holder = null;

		class ViewHolder {
			TextView Name;
			TextView MapMenuKey;

		}

		public ListMenuAdapter(Context context,
				ArrayList<MapMenuItem> MenuObject) {
			super(context, R.layout.custom_item_map_menu, MenuObject);
			this.context = context;
			this.MenuObject = MenuObject;

		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {

			// A recycled row is reused only when its tag is this adapter's ViewHolder; otherwise a
			// new row is inflated and tagged.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) context

				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.custom_item_map_menu,
						parent, false);

				holder = new ViewHolder();

				holder.Name = (TextView) rowView.findViewById(R.id.name);
				holder.MapMenuKey = (TextView) rowView
						.findViewById(R.id.mapmenukey);
				rowView.setTag(holder);

			}

			holder.Name.setText(MenuObject.get(position).getMenuName());
			holder.Name.setTypeface(TypeFaceTextviewRegular);
			holder.MapMenuKey.setText(MenuObject.get(position).getMenuKey());

			return rowView;
		}
	}

	/**
	 * Setting empty text fires the search watcher. Since every name contains "", the full list
	 * returns as a new adapter, and afterTextChanged hides the clear button.
	 */
	public void clearSearchBox(View v) {

		EditText SearchMapMenuName = (EditText) findViewById(R.id.searchbox_in_maps_menu_details);
		SearchMapMenuName.setText("");
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(
				(null == getCurrentFocus()) ? null : getCurrentFocus()
						.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	// ===============Reading Map Json======================
	private StringBuilder readMapJson() {

		StringBuilder Mapjson = new StringBuilder();

		File file = new File(getApplicationContext().getFilesDir().toString(),
				"/" + Eventkey + "/" + "Maps.json");

		try {

			BufferedReader brmenureader = new BufferedReader(new FileReader(
					file));

			String line;
			while ((line = brmenureader.readLine()) != null) {
				Mapjson.append(line);
				Mapjson.append('\n');

			}
			brmenureader.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Mapjson;
	}

	/**
	 * One map entry: display name, key and type. Ordering is by name; equals is not overridden, so
	 * indexOf in the click listener matches the same object instance that the filtered list holds.
	 */
	class MapMenuItem implements Comparable<MapMenuItem> {

		String MenuName = null;
		String MenuKey = null;
		String MenuType = null;

		public String getMenuType() {
			return MenuType;
		}

		public void setMenuType(String menuType) {
			MenuType = menuType;
		}

		public String getMenuName() {
			return MenuName;
		}

		public void setMenuName(String menuName) {
			MenuName = menuName;
		}

		public String getMenuKey() {
			return MenuKey;
		}

		public void setMenuKey(String menuKey) {
			this.MenuKey = menuKey;
		}

		@Override
		public int compareTo(MapMenuItem another) {
			return this.MenuName.compareTo(another.getMenuName());
		}

	}

	/**
	 * Attaches a watcher that rebuilds the list on each text change and toggles the clear button.
	 */
	private void addSearchTOEditText(final ArrayList<MapMenuItem> MenuList,
			EditText MapMenu, final ListView lv) {

		MapMenu.addTextChangedListener(new TextWatcher() {

			// Runs after onTextChanged, so an empty box ends with the clear button hidden even
			// though onTextChanged made it visible.
			public void afterTextChanged(Editable s) {
				EditText SearchMapMenuName = (EditText) findViewById(R.id.searchbox_in_maps_menu_details);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (SearchMapMenuName.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				EditText SearchMapMenuName = (EditText) findViewById(R.id.searchbox_in_maps_menu_details);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (SearchMapMenuName.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				EditText SearchMapMenuName = (EditText) findViewById(R.id.searchbox_in_maps_menu_details);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (SearchMapMenuName.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}

				// The button is made visible on every change; whether it stays visible depends on
				// the afterTextChanged check.
				ClearButtion.setVisibility(View.VISIBLE);

				ArrayList<MapMenuItem> MenuListSearch = new ArrayList<MapMenuItem>();
				MenuListSearch.clear();

				for (int i = 0; i < MenuList.size(); i++) {

					// A prefix match is also a contains match, so the test amounts to a
					// case-insensitive contains: "hall" matches "Exhibit Hall A".
					if (MenuList.get(i).getMenuName().toLowerCase()
							.startsWith(s.toString().toLowerCase())
							|| MenuList.get(i).getMenuName().toLowerCase()
									.contains(s.toString().toLowerCase())) {

						MenuListSearch.add(MenuList.get(i));
					}
				}

				// Each keystroke builds a fresh list and adapter and leaves MenuList untouched, so
				// clearing the text restores every entry in sorted order.
				ListMenuAdapter Adapter = new ListMenuAdapter(MapData.this,
						MenuListSearch);
				lv.setAdapter(Adapter);

			}
		});

	}

	@SuppressWarnings("deprecation")
	public void backToMenuScreen(View v) {

		// Converts 40 dp to pixels, for example 80 px at density 2.0. This width and the
		// inner_content view id are passed to SlideoutActivity.prepare before ContextMenuActivity
		// starts with no transition animation.
		int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, width);
		Intent i = new Intent(this, ContextMenuActivity.class);
		startActivity(i);
		overridePendingTransition(0, 0);

	}

	@Override
	protected void onResume() {

		// Clearing the search text restores the full list through the watcher, and the search box
		// stays hidden until the next scroll.
		super.onResume();
		((EditText) findViewById(R.id.searchbox_in_maps_menu_details))
				.setText("");
		((LinearLayout) findViewById(R.id.SearchEditTextLinearlayout)).setVisibility(View.GONE);
	}

}
