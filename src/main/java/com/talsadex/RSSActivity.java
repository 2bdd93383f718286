/*
 * Shows a searchable list of news items for one event. onCreate reads the event key and menu name
 * from the intent and takes the feed URL from stored JSON. When a network check passes, it starts
 * RSSItemAsyncTack, which parses the feed off the UI thread with NewsParser and turns each item
 * into an RSSItem. When the task finishes, it fills the list view, wires up the search filter and
 * makes a row click open .mp4 links in an outside viewer and other links in WebViewActivity. The
 * progress dialog pd is shared by the task and onDestroy.
 */
package com.talsadex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.nevc2014.AboutUs;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;
import com.valdatix.nevc2014.SponsersInfo;
import com.valdatix.nevc2014.WebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import utils.NetworkCheck;

public class RSSActivity extends MeetingCaddieBaseActivity {

	RSSItem item;

	boolean network_no_wifi;
	boolean network_no_wifi_Available;

	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Index of the banner image shown most recently; the banner click opens the sponsor at this
	 * same index in itemsArrayKey, so the two lists must line up.
	 */
	private int ImagePos = 0;
	private String Eventkey = null;

	String Memuname = null;

	public String RSSurl = null;
	ProgressDialog pd = null;;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_list);

		// get intent parameters
		Bundle extras = getIntent().getExtras();
		// ekey selects this event's data and is passed on to every screen opened from here; Name
		// becomes the screen title.
		Eventkey = extras.getString("ekey");
		Memuname = extras.getString("Name");

		TextView faceheadingTitle = (TextView) findViewById(R.id.Title);
		faceheadingTitle.setText(Memuname);

		pd = new ProgressDialog(this);

		// When stored JSON exists for this key, the feed URL is its NewsInfo.ENF_URL; if the JSON
		// is missing or lacks that field, RSSurl stays null.
		StringBuilder RSSJson = NetworkCheck.getStringFromJsonFile(this,
				Eventkey, "getnewsfeed");
		if (RSSJson != null) {
			// Process the JSON
			try {
				RSSurl = new JSONObject(RSSJson.toString()).getJSONObject(
						"NewsInfo").getString("ENF_URL");
			} catch (Exception je) {

			}

		}

		try {
			network_no_wifi = NetworkCheck
					.checkNetworkConnection(getApplicationContext());
			network_no_wifi_Available = NetworkCheck
					.checkNetworkConnectionWithWifi(getApplicationContext());
			// The task starts when either check passes. Otherwise the list stays empty and no
			// dialog is shown.
			if (network_no_wifi || network_no_wifi_Available) {
				// A null RSSurl makes NewsParser fail inside parse, which ends in an empty list
				// rather than a crash.
				RSSItemAsyncTack rsstask = new RSSItemAsyncTack(RSSurl);
				rsstask.execute();

			}
		} catch (Exception e) {

		}

		try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(this, bannerImageView);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed first.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		cancelBanner();
	}

	/**
	 * Each edit rebuilds the visible list from the full list passed in, not from the last filtered
	 * result, so deleting characters brings items back.
	 */
	private void addSearchTOEditText(final List<RSSItem> list) {
		EditText rssListSearch = (EditText) findViewById(R.id.rssListSearch);
		rssListSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				EditText rssListSearch = (EditText) findViewById(R.id.rssListSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (rssListSearch.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
				// afterTextChanged runs after this call and hides the button again, so it ends up
				// hidden whenever the box is empty.
				ClearButtion.setVisibility(View.VISIBLE);
				ArrayList<RSSItem> RSSSearchObjectList = new ArrayList<RSSItem>();
				RSSSearchObjectList.clear();
				for (int i = 0; i < list.size(); i++) {
					// A match is a case-insensitive substring of the title or the description. For
					// example, the query vote matches the title Early Voting Opens, and an empty
					// query matches every item.
					if (list.get(i).getTitle().toLowerCase()
							.startsWith(s.toString().toLowerCase())
							|| list.get(i).getTitle().toLowerCase()
									.contains(s.toString().toLowerCase())
							|| list.get(i).getDescription().toLowerCase()
									.startsWith(s.toString().toLowerCase())
							|| list.get(i).getDescription().toLowerCase()
									.contains(s.toString().toLowerCase())) {
						RSSSearchObjectList.add(list.get(i));
					}
				}

				ListView rssItemList = (ListView) findViewById(R.id.rssListview);
				RSSItemAdapter adapter = new RSSItemAdapter(
						getApplicationContext(), R.layout.rssitem,
						RSSSearchObjectList, Eventkey);
				rssItemList.setAdapter(adapter);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				EditText rssListSearch = (EditText) findViewById(R.id.rssListSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (rssListSearch.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
			}

			// Hides the clear button once the box is empty.
			@Override
			public void afterTextChanged(Editable s) {
				EditText rssListSearch = (EditText) findViewById(R.id.rssListSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (rssListSearch.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}

			}

		});
	}

	public void clearSearchBox(View v) {
		((EditText) findViewById(R.id.rssListSearch)).setText("");
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public void backToBackScreen(View v) {

		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		// Swaps in the pressed image, closes the screen and hides the soft keyboard.
		finish();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Shows a banner built from the sponsor lists held by ApplicationClass. With no sponsor images
	 * and the banner flag set, a fixed drawable is shown; otherwise the sponsor images rotate.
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
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);

			} catch (Exception e) {
			}

			bannerImageView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.poweredbyavodigy));

			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent i = new Intent(RSSActivity.this, AboutUs.class);
						i.putExtra("ekey", Eventkey);
						i.putExtra("Name", "Example Vendor");
						i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

						// Opens the sponsor for the image on screen, using the index stored by the
						// rotation in ImagePos.
						if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
							Intent i = new Intent(RSSActivity.this,
									SponsersInfo.class);
							i.putExtra("ekey", Eventkey);
							i.putExtra("MyfavoriteTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle());
							i.putExtra("sponsers_key",
									itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}

					}

				});
			} else {
				bannerImageView.setClickable(false);
			}

			final Handler handler = new Handler();
			Runnable runnable = new Runnable() {

				int i = 0;

				// Each run shows image i, records it in ImagePos and reposts itself after 1550 ms.
				// With three images, i cycles 0, 1, 2, 0.
				public void run() {

					ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
					if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
						File f = new File(getApplicationContext()
								.getFilesDir().toString(), itemsArray
								.get(i));
						ImagePos = i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f
								.getAbsolutePath());
						DisplayMetrics dm = new DisplayMetrics();
						try {
							DisplayMetrics metrics = new DisplayMetrics();
							setTopBanner11(metrics, bannerImageView, iconBitmap);
						} catch (Exception e) {
						}

						i++;
						if (i > itemsArray.size() - 1) {
							i = 0;
						}
						handler.postDelayed(this, 1550);
					} else {
						// If the image list is empty, the banner is hidden and the runnable stops
						// reposting.
						bannerImageView.setVisibility(View.GONE);
					}
				}
			};
			new Thread(runnable).start();

		}

	}

	public class RSSItemAsyncTack extends AsyncTask<Void, Void, Void> {
		String rSSurl = null;
		List<RSSItem> itemList = new ArrayList<RSSItem>();

		public RSSItemAsyncTack(String rSSurl) {
			super();
			this.rSSurl = rSSurl;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background work, so the dialog shows while the feed
			// downloads.
			pd.setCancelable(true);
			pd.show();
			pd.setMessage("Loading...");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Network access and parsing happen here, off the UI thread. itemList is written only
			// here and read in onPostExecute, which AsyncTask runs after this returns.
			final NewsParser parser = new NewsParser(rSSurl);
			parser.parse();
			final NewsParser.RssFeed feed = parser.getFeed();

			// Packing items
			if (null != feed && feed.getItems() != null) {
				for (NewsParser.Item i : feed.getItems()) {
					itemList.add(new RSSItem(i.getTitle(), i.getUrl(), i
							.getPublishedDate(), i.getDescription()));
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pd.isShowing()) {
				pd.dismiss();
			}
			try {

				// Set adapter into ListView
				ListView rssItemList = (ListView) findViewById(R.id.rssListview);
				RSSItemAdapter adapter = new RSSItemAdapter(
						getApplicationContext(), R.layout.rssitem, itemList,
						Eventkey);

				rssItemList.setAdapter(adapter);

				addSearchTOEditText(itemList);

				rssItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						arg1.setPressed(true);
						// The URL is read from the row's own view, not by position, because after
						// a search the adapter holds a filtered list whose positions differ from
						// itemList.
						TextView rssURL = (TextView) arg1
								.findViewById(R.id.RSSURl);

						// Links ending in .mp4 go to any app that can view them, and an error such
						// as no matching app is ignored; every other link opens inside
						// WebViewActivity.
						if (rssURL.getText().toString().endsWith(".mp4")) {
							try {
								Intent i = new Intent();
								i.setAction(Intent.ACTION_VIEW);
								i.addCategory(Intent.CATEGORY_BROWSABLE);
								i.setData(Uri.parse(rssURL.getText().toString()));
								startActivity(i);
							} catch (Exception e) {

							}
						} else {
							Intent i = new Intent(RSSActivity.this,
									WebViewActivity.class);
							i.putExtra("url", rssURL.getText().toString());
							i.putExtra("EventKey", Eventkey);
							i.putExtra("Name", "Website");

							startActivity(i);
						}

					}
				});

			} catch (Exception e) {

				e.printStackTrace();

			}
		}

	}

	public void backToMenuScreen(View v) {
		// 40 dp is converted to pixels for the current screen; at density 2.0 that gives 80. The
		// menu activity then opens with no transition animation.
		int distance = 40;
		int leftMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, distance, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(RSSActivity.this, R.id.inner_content,
				leftMargin);
		startActivity(new Intent(RSSActivity.this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);

	}

}
