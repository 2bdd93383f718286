/*
 * Builds the area category screen for one event. getAreaInfoJson reads a JSON file from the app's
 * files directory, in a folder named by the ekey extra. prepareAreaInfoList reduces its AreaInfos
 * entries to one AreaInfo per distinct EAC_Category, with a count of that category's entries,
 * sorts them and binds them to the list through AreaMenuAdapter. Tapping a row opens AreaInfoList
 * for that category. The sponsor banner is started through DisplayBanner in onCreate and stopped
 * through cancelBanner in onDestroy.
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
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class AreaCategoryList extends MeetingCaddieBaseActivity {

	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	private int ImagePos = 0;
	/**
	 * Event key from the launching intent; it names the folder that holds AreaInfo.json and is
	 * passed on to every screen opened from here.
	 */
	private String ekey = null;
	private Typeface TypeFaceTextviewBold = null;
	/**
	 * Loaded in onCreate before the list is built, because the adapter applies it to each row it
	 * inflates.
	 */
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Holds one entry per distinct category, sorted once and never changed afterwards; the adapter
	 * and the row click listener share it, so a clicked position indexes this sorted order.
	 */
	ArrayList<AreaInfo> MenuAreaInfoObjectList = new ArrayList<AreaInfo>();
	private String Name = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_category_list);

		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont
				.getTypeFaceForTextviewRegular(this);

		/* display selected category type(Menu Name) */
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, and this line would then throw.
		// ekey must be read before getAreaInfoJson runs, because the file path is built from it.
		ekey = extras.getString("ekey");
		Name = extras.getString("MenuInfoName");

		TextView Area_Type = (TextView) findViewById(R.id.Title);
		Area_Type.setTypeface(TypeFaceTextviewBold);
		Area_Type.setText(Name);

		/* Get Area Info Json Data from the internal memory */
		StringBuilder AreaInfoJson = getAreaInfoJson();

		/* Store AreaInfoList Json Data in local Arraylist */
		prepareAreaInfoList(AreaInfoJson);
		/* Display Sponsors banner */
		try {

			// The try block swallows any banner failure, so the list still shows without it.
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(AreaCategoryList.this, bannerImageView);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the DisplayBanner call made in onCreate.
		cancelBanner();
	}

	// on click of back button goto back screen.
	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		// Shows the pressed image on the button before the screen closes.
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();

	}

	// on click of List button goto MenuScreen.
	public void backToMenuScreen(View v) {
		// Converts 40 dp to pixels for the current density, truncated to an int: 40 at density 1.5
		// gives 60, and at density 2.0 gives 80.
		int val = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(AreaCategoryList.this, R.id.inner_content,
				val);

		Intent Intent = new Intent(AreaCategoryList.this,
				ContextMenuActivity.class);

		startActivity(Intent);
		// Passing 0 for both animations suppresses the default activity transition.
		overridePendingTransition(0, 0);
	}

	/*
	 * Display areainfo list - INPUT: StringBuilder areaInfoJson OUTPUT: Display
	 * AreaInfo List.
	 */
	private void prepareAreaInfoList(StringBuilder areaInfoJson) {
		// Insertion order is kept, and add returns false for a name already present. Only the
		// first entry of each category therefore creates an AreaInfo.
		Set<String> MenuAreaInfoNameSet = new LinkedHashSet<String>();
		try {
			/* Parsing Json Data */
			JSONObject AREAJSONOBJECT = new JSONObject(areaInfoJson.toString());
			JSONArray JsonAreaInfoArray = AREAJSONOBJECT
					.getJSONArray("AreaInfos");
			// A missing Settings object, a missing key or a non-numeric sort order throws here or
			// below. The empty catch then leaves the list empty and sets no adapter.
			JSONObject setObj = AREAJSONOBJECT.getJSONObject("Settings");
			for (int i = 0; i < JsonAreaInfoArray.length(); i++) {
				JSONObject subobj = JsonAreaInfoArray.getJSONObject(i);
				// For categories Food, Bar, Food, the set accepts Food at i=0 and Bar at i=1 and
				// rejects Food at i=2. The sort order, image and key of each row therefore come
				// from the category's first entry.
				boolean ifadd = MenuAreaInfoNameSet.add(subobj
						.getString("EAC_Category"));
				if (ifadd) {
					AreaInfo AreaInfo = new AreaInfo();
					AreaInfo.setAreaInfoName(subobj.getString("EAC_Category"));
					AreaInfo.setEAC_SortOrder(Integer.parseInt(subobj
							.getString("EAC_SortOrder")));
					AreaInfo.setImagePath(subobj.getString("EAC_Image"));
					// The flag comes from Settings, so every row gets the same value.
					AreaInfo.setCategoryImageFlag(setObj
							.getString("SAI_DisplayAreaCategoryListImage"));
					AreaInfo.setAreaInfoKey(subobj
							.getString("EAC_EventAreaCategoryKEY"));
					AreaInfo.setEac_Category(subobj.getString("EAC_Category"));
					/* count entries belonging to this category */
					int temp = 0;
					// Counts every entry in the array with this category, including the first.
					// Food, Bar, Food gives Food 2 and Bar 1. The cost grows with the square of
					// the array length.
					for (int count = 0; count < JsonAreaInfoArray.length(); count++) {
						JSONObject subobj1 = JsonAreaInfoArray
								.getJSONObject(count);
						if (AreaInfo.getAreaInfoName().equals(
								subobj1.getString("EAC_Category"))) {
							temp = temp + 1;
						}

					}
					AreaInfo.setAreaInfoTotalCount(temp);
					MenuAreaInfoObjectList.add(AreaInfo);
				}
			}

			// Orders by EAC_SortOrder and breaks ties by the lower-cased category name. Sorting
			// must happen before the adapter is built, so that click positions match the displayed
			// rows.
			Collections.sort(MenuAreaInfoObjectList);
			ListView lv = (ListView) findViewById(R.id.AreaCategoryList);
			AreaMenuAdapter adapter = new AreaMenuAdapter(this,
					MenuAreaInfoObjectList);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					arg1.setPressed(true);

					Intent i = new Intent(AreaCategoryList.this,
							AreaInfoList.class);
					i.putExtra("ekey", ekey);
					// The category name goes out under the same extra key this screen reads for
					// its own title.
					i.putExtra("MenuInfoName",
							MenuAreaInfoObjectList.get(arg2).getEac_Category());
					// If AreaInfoList is already in the task, the activities above it are cleared
					// and the existing instance receives the intent instead of a new one being
					// created.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);

				}
			});

		} catch (Exception e) {
		}

	}

	/* Adapter showing each area category with its entry count and image. */
	private class AreaMenuAdapter extends ArrayAdapter<AreaInfo> {
		private final Context context;
		private final ArrayList<AreaInfo> values;

		public AreaMenuAdapter(Context context, ArrayList<AreaInfo> values) {
			super(context, R.layout.text_arrow_commonlist_layout, values);
			this.context = context;
			this.values = values;

		}

		/**
		 * A row view is reused only when its tag is a ViewHolder; otherwise
		 * area_category_list_item is inflated, which replaces the layout given to the superclass.
		 * The typeface and view lookups are done once per inflated row.
		 */
		@Override
		public View getView(int position, View rowView, ViewGroup parent) {

			ViewHolder holder;
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();

			} else {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.area_category_list_item,
						parent, false);
				holder = new ViewHolder();
				holder.Name = (TextView) rowView.findViewById(R.id.AreaName);
				holder.Name.setTypeface(TypeFaceTextviewRegular);
				holder.AreaInfoCount = (TextView) rowView
						.findViewById(R.id.AreaTypeCount);
				holder.AreaInfoImage = (ImageView) rowView
						.findViewById(R.id.AreaImage);
				holder.ImageLayout = (LinearLayout) rowView
						.findViewById(R.id.imageborderlayout);
				holder.area_category_main_rl = (RelativeLayout) rowView
						.findViewById(R.id.area_category_main_rl);
				rowView.setTag(holder);
			}

			holder.Name.setText(values.get(position).getAreaInfoName());

			// The count is turned into a String, because setText with a bare int would be taken as
			// a resource id.
			holder.AreaInfoCount.setText(this.values.get(position)
					.getAreaInfoTotalCount()
					+ "");

			// Images are handled only when the Settings flag is exactly the string "true".
			if (values.get(position).getCategoryImageFlag().equals("true")) {

				holder.ImageLayout.setVisibility(View.VISIBLE);
				holder.AreaInfoImage.setVisibility(View.VISIBLE);
				DisplayMetrics metrics = new DisplayMetrics();

				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Both are cleared first because a recycled row may still carry the previous row's
				// bitmap. A file image is set as the background, while the placeholder is set as
				// the image.
				holder.AreaInfoImage.setImageDrawable(null);
				holder.AreaInfoImage.setBackgroundDrawable(null);
				try {
					// When the path passes NetworkCheck.nullCheck, the file is loaded; otherwise
					// the placeholder drawable is used.
					if (NetworkCheck.nullCheck(values.get(position)
							.getImagePath())) {

						/* convert the backslash-separated path to a relative file path */
						StringTokenizer st = new StringTokenizer(values.get(
								position).getImagePath(), "\\");

						// The path Images\Area\x.png becomes /Images/Area/x.png, resolved under
						// the files directory. Empty tokens between consecutive backslashes are
						// skipped.
						StringBuffer relativePath = new StringBuffer("");
						while (st.hasMoreTokens()) {
							relativePath.append("/" + st.nextToken());
						}

						File f = new File(context.getApplicationContext()
								.getFilesDir().toString(),
								relativePath.toString());
						// decodeFile returns null when the file is missing or undecodable, and
						// that result is passed straight to NetworkCheck.getImageBitmap.
						Bitmap iconBitmap = BitmapFactory.decodeFile(f
								.getAbsolutePath());

						Bitmap resizeImage = NetworkCheck.getImageBitmap(
								iconBitmap, metrics);

						Drawable d = new BitmapDrawable(
								context.getResources(), resizeImage);
						holder.AreaInfoImage.setBackgroundDrawable(d);

					} else {

						BitmapDrawable drawable = (BitmapDrawable) getApplicationContext()
								.getResources().getDrawable(
										R.drawable.noimageavailable);
						Bitmap bitmap = drawable.getBitmap();

						if (bitmap != null) {

							Bitmap resizeImage = NetworkCheck.getImageBitmap(
									bitmap, metrics);

							holder.AreaInfoImage.setImageBitmap(resizeImage);
						}
					}
				} catch (Exception e) {

					// Any exception while loading falls back to the same resized placeholder as
					// the no-path case.
					BitmapDrawable drawable = (BitmapDrawable) getApplicationContext()
							.getResources().getDrawable(
									R.drawable.noimageavailable);
					Bitmap bitmap = drawable.getBitmap();

					if (bitmap != null) {
						Bitmap resizeImage = NetworkCheck.getImageBitmap(
								bitmap, metrics);

						holder.AreaInfoImage.setImageBitmap(resizeImage);
					}

				}

			}
			return rowView;
		}

		/**
		 * Caches a row's child views so findViewById runs only when a row is inflated, not on
		 * every bind.
		 */
		class ViewHolder {

			TextView Name;
			TextView AreaInfoCount;
			ImageView AreaInfoImage;
			LinearLayout ImageLayout;
			RelativeLayout area_category_main_rl;

		}

	}

	/* Sponsors Banner displayed , and also set some event to banner. */
	private void animation() {

		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		itemsArray = ((ApplicationClass) getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication())
				.getSponsersKeyPathList();

		boolean ProfileImageFlag = ((ApplicationClass) getApplication())
				.isSSP_DisplayProfilePageOnBanner();

		final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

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

			bannerImageView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.poweredbyavodigy));
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent i = new Intent(AreaCategoryList.this,
								AboutUs.class);
						i.putExtra("ekey", ekey);
						i.putExtra("Name", "Valdatix");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
					public void onClick(View v) {

						if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {

							Intent i = new Intent(AreaCategoryList.this,
									SponsersInfo.class);
							i.putExtra("ekey", ekey);
							i.putExtra("MyfavoriteTitle", ((ApplicationClass) getApplication()).getMyFavoriteTitle());
							i.putExtra("sponsers_key",
									itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);

						}

					}
				});
			} else {
				bannerImageView.setClickable(false);
			}
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {

				int i = 0;

				@Override
				public void run() {

					final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

					if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {

						if (itemsArray.size() > 0) {

							File f = new File(getApplicationContext()
									.getFilesDir().toString(),
									itemsArray.get(i));
							ImagePos = i;
							Bitmap iconBitmap = BitmapFactory.decodeFile(f
									.getAbsolutePath());

							DisplayMetrics dm = new DisplayMetrics();
							try {
								dm = new DisplayMetrics();
								setTopBanner11(dm, bannerImageView, iconBitmap);
							} catch (Exception e) {

							}
							/* cycle to the next sponsor image */
							i++;
							if (i > itemsArray.size() - 1) {
								i = 0;
							}

							handler.postDelayed(this, 1550);

						}

					} else {
						bannerImageView.setVisibility(View.GONE);

					}
				}
			};

			new Thread(runnable).start();
		}
	}

	/**
	 * Reads filesDir/<ekey>/AreaInfo.json line by line. A newline is appended after each line
	 * because readLine strips line terminators. On failure it shows a message and returns whatever
	 * was read, possibly nothing; parsing that then fails inside prepareAreaInfoList's catch.
	 */
	private StringBuilder getAreaInfoJson() {
		String line = null;
		StringBuilder textmenujson = new StringBuilder();
		BufferedReader brmenureader = null;
		File file = new File(getApplicationContext().getFilesDir().toString(),
				"/" + ekey + "/AreaInfo.json");
		try {

			brmenureader = new BufferedReader(new FileReader(file));
			while ((line = brmenureader.readLine()) != null) {
				textmenujson.append(line);
				textmenujson.append('\n');
			}
			// The reader is closed again in finally for the failure path, and closing an already
			// closed BufferedReader has no effect.
			brmenureader.close();
		} catch (Exception e) {
			e.printStackTrace();
			showMessage("Can not read a file");
		} finally {
			if (brmenureader != null) {
				try {
					brmenureader.close();
				} catch (Exception e) {
				}
			}
		}

		return textmenujson;
	}

}
