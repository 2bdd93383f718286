/*
 * Shows the track types of one event as a searchable, name-sorted list and opens the track listing
 * for the track the user taps. onCreate takes the event key from the intent, getTracksJson reads
 * that event's Tracks.json from app storage, and parseJSON_Obj fills the heading labels and two
 * lists: the one on screen and a full backup. MyListAdapter draws whatever ETR_TrackList holds.
 * searchTrackList rebuilds that list from the backup on each text change. A tap on a track whose
 * count is above zero starts TracksListDateTimeWise, passing the track's fields and the headings
 * from the Settings object.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class TrackTypeList extends MeetingCaddieBaseActivity
{
	/**
	 * Keys of the Tracks.json layout: TAG_TRACKS names the array of track entries and TAG_SETTINGS
	 * the object holding the heading labels; the other two are read from each track entry.
	 */
	private static final String TAG_EVENT_KEY = "ETR_EventTrackKEY";
	private static final String TAG_NAME = "ETR_Name";
	private static final String TAG_TRACKS = "Tracks";
	private static final String TAG_SETTINGS = "Settings";

	/**
	 * Tracks the adapter shows right now. ETR_TrackListBackup keeps every parsed track so a filter
	 * can be undone; both lists hold the same ListValue objects.
	 */
	ArrayList<ListValue> ETR_TrackList = new ArrayList<>();
	ArrayList<ListValue> ETR_TrackListBackup = new ArrayList<>();
	/**
	 * name is the screen title from the "Name" extra; eKey picks the folder that holds Tracks.json
	 * and is passed on as EKEY.
	 */
	String name = "", eKey;

	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;

	/**
	 * Banner image paths and sponsor keys from ApplicationClass, used by animation(); ImagePos is
	 * the index of the image now on screen, so a banner tap opens that image's sponsor key.
	 */
	private ArrayList<String> itemsArrayKey = null;
	private ArrayList<String> itemsArray = null;
	private int ImagePos = 0;
	EditText edtSearch;

	/**
	 * Headings read from the Settings object by parseJSON_Obj; they are not shown here, only
	 * passed unchanged to TracksListDateTimeWise.
	 */
	String TrackListTitle = null;

	String activityHeadStr = "";
	String TrackDescriptionLabel = null;
	String TrackDescriptionText = null;

	String TrackSummeryLabel = null;
	String TrackSummeryText = null;

	String TrackDetailInfoLabel = null;
	String TrackDetailInfoText = null;

	String TrackNoteLabel = null;
	String TrackNoteText = null;

	String Track_DisplayActivityList = null;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.track_type_activity);

		// eKey must be set before getTracksJson runs, because the file path is built from it; a
		// missing extra makes the folder name the text "null".
		name = getIntent().getStringExtra("Name");
		eKey = getIntent().getStringExtra("ekey");

		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont
				.getTypeFaceForTextviewRegular(this);

		TextView Title = ((TextView) findViewById(R.id.Title));
		Title.setTypeface(TypeFaceTextviewBold);
		Title.setText(name);

		// Read the stored tracks file of this event
		StringBuilder JsonTrack = getTracksJson();
		// Stays null when the file is empty or not valid JSON. In that case the track lists stay
		// empty.
		JSONObject jObj = null;
		try
		{
			jObj = new JSONObject(JsonTrack.toString());
		} catch (JSONException e)
		{
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}

		// Once we have our JSON object, fill the track lists
		if (jObj != null)
		{
			// The returned list is not needed here, since parseJSON_Obj stores its results in the
			// fields.
			parseJSON_Obj(jObj);
		}

		ListView lv = (ListView) findViewById(R.id.lvTracks);
		adapter = new MyListAdapter(this.getApplicationContext());
		lv.setAdapter(adapter);

		adapter.notifyDataSetChanged();
		final LinearLayout searchLinearBox = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
		// Any scroll state change shows the search bar. onResume hides it, so it appears again
		// only once the user scrolls.
		lv.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1)
			{
				searchLinearBox.setVisibility(View.VISIBLE);

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
			}

		});

		lv.setClickable(true);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{

				try
				{
					arg1.setPressed(true);
					ListValue lVal = new ListValue();
					String ETR_CodeStr = "";
					String ETR_DescriptionStr = "";
					String ETR_Note = "";
					// getItemAtPosition goes through the adapter, so while a filter is active the
					// position maps to the filtered ETR_TrackList, not to the backup.
					lVal = (ListValue) lv.getItemAtPosition(arg2);
					try
					{
						// A JSON null read with getString arrives as the text "null", so it is
						// treated like an empty value before being passed on.
						if (lVal.note == null || lVal.note.equals("null")
								|| lVal.note.equals(""))
						{
							ETR_Note = "";
						} else
						{
							ETR_Note = lVal.note;
						}

						try
						{
							if (lVal.description == null
									|| lVal.description.equals("null")
									|| lVal.description.equals(""))
							{
								ETR_DescriptionStr = "";
							} else
							{
								ETR_DescriptionStr = lVal.description;
							}
						} catch (Exception e)
						{
							System.out
									.println("if description check........" + e);
						}

						try
						{
							if (lVal.code == null
									|| lVal.code.equals("null")
									|| lVal.code.equals(""))
							{
								ETR_CodeStr = "";
							} else
							{
								ETR_CodeStr = lVal.code;
							}
						} catch (Exception e)
						{
							System.out.println("if code check........"
									+ e);
						}
					} catch (Exception ex)
					{
						System.out.println("if check........" + ex);
					}
					try
					{
						// parseJSON_Obj stores "0" for a missing count, so such tracks land in the
						// toast branch. Any exception here is only printed, and the tap then does
						// nothing.
						if (Integer.parseInt(lVal.track_count) > 0)
						{

							Intent i = new Intent(TrackTypeList.this,
									TracksListDateTimeWise.class);

							i.putExtra("EKEY", eKey);
							i.putExtra("ETKEY", lVal.eventTracvkKey);
							i.putExtra("NAME", lVal.name);
							i.putExtra("CODE", ETR_CodeStr);
							i.putExtra("DESCRIPTION", ETR_DescriptionStr);
							i.putExtra("SUMMERY", lVal.summery);
							i.putExtra("DETAILINFO", lVal.detailInfo);
							i.putExtra("NOTE", ETR_Note);
							i.putExtra("ACTIVITY_HEADING", activityHeadStr);
							i.putExtra("ACTIVITY_DES_HEADING",
									TrackDescriptionLabel);
							i.putExtra("ACTIVITY_SUMMERY_HEADING",
									TrackSummeryLabel);
							i.putExtra("ACTIVITY_DETAILINFO_HEADING",
									TrackDetailInfoLabel);
							i.putExtra("NOTEHEADING", TrackNoteLabel);
							i.putExtra("TITLE", TrackListTitle);
							i.putExtra("DisplayActivityListFlag",
									Track_DisplayActivityList);

							// Request code 10 identifies this start if a result comes back.
							startActivityForResult(i, 10);
						} else
						{
							Toast toast = Toast
									.makeText(
											getApplicationContext(),
											"Track count is zero, please select another track ",
											Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					} catch (Exception e)
					{
						System.out.println("Error.................." + e);
					}
				} catch (Exception e)
				{
					System.out.println("Error.................." + e);
				}
			}
		});

		edtSearch = (EditText) findViewById(R.id.edtSearch);
		edtSearch.setVisibility(View.VISIBLE);
		// Each edit refilters the list from the backup using the whole current text, so deleting
		// characters widens the result again.
		edtSearch.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// The views are looked up again by id on each callback instead of using the
				// edtSearch field.
				EditText edtSearch = (EditText) findViewById(R.id.edtSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (edtSearch.getText().toString().equals(""))
				{
					ClearButtion.setVisibility(View.GONE);
				}
				ClearButtion.setVisibility(View.VISIBLE);
				searchTrackList(edtSearch.getText().toString());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
				EditText edtSearch = (EditText) findViewById(R.id.edtSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (edtSearch.getText().toString().equals(""))
				{
					ClearButtion.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				EditText edtSearch = (EditText) findViewById(R.id.edtSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (edtSearch.getText().toString().equals(""))
				{
					ClearButtion.setVisibility(View.GONE);
				}

			}
		});

		// banner image
		try
		{
			// A failure while setting up the banner is ignored, so the list screen still opens.
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(this, bannerImageView);
		} catch (Exception e)
		{
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		cancelBanner();
	}

	/**
	 * Setting the text to "" fires the TextWatcher, which restores the full backup list; the
	 * keyboard is then hidden.
	 */
	public void clearSearchBox(View v)
	{
		EditText edtSearch = (EditText) findViewById(R.id.edtSearch);
		edtSearch.setText("");
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
inputManager.hideSoftInputFromWindow(
getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public void backToMenuScreen(View v)
	{
		// 40 dp in pixels for this screen, e.g. 80 px at a density of 2.0, handed to
		// SlideoutActivity.prepare together with inner_content before the menu starts with no
		// transition animation.
		int _xDelta = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(TrackTypeList.this, R.id.inner_content,
				_xDelta);
		Intent menuIntent = new Intent(TrackTypeList.this,
				ContextMenuActivity.class);
		startActivity(menuIntent);
		overridePendingTransition(0, 0);
	}

	// Search Track list
	public void searchTrackList(String searchHint)
	{
		if (ETR_TrackListBackup.size() > 0)
		{
			if (searchHint.trim().length() > 0)
			{
				ETR_TrackList.clear();
				for (int k = 0; k < ETR_TrackListBackup.size(); k++)
				{

					ListValue lVal = new ListValue();
					lVal = ETR_TrackListBackup.get(k);
					if (lVal.name.toLowerCase().contains(
							searchHint.toLowerCase()))
					{
						ETR_TrackList.add(lVal);
					}
				}
				adapter.notifyDataSetChanged();
			} else
			{
				ETR_TrackList.clear();
				ETR_TrackList.addAll(ETR_TrackListBackup);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Reads the Settings labels first, then every track entry. If any Settings key or the Tracks
	 * array is missing, the outer catch logs it and the lists stay as they were, which on first
	 * load means empty. An error inside one track entry drops only that track. Both lists are
	 * sorted at the end.
	 */
	private ArrayList<ListValue> parseJSON_Obj(JSONObject jsonObj)
	{
		JSONArray trackEvent;
		try
		{
			JSONObject jsonObjSettings = jsonObj.getJSONObject(TAG_SETTINGS);

			// getString throws when a key is absent, so all seven Settings labels must be present
			// for any track to load.
			activityHeadStr = jsonObjSettings.getString("STR_ActivityLabel");
			TrackDescriptionLabel = jsonObjSettings
					.getString("STR_DesciptionLabel");
			TrackSummeryLabel = jsonObjSettings.getString("STR_SummaryLabel");
			TrackDetailInfoLabel = jsonObjSettings
					.getString("STR_DetailInfoLabel");
			TrackNoteLabel = jsonObjSettings.getString("STR_NotesLabel");

			TrackListTitle = jsonObjSettings
					.getString("STR_ProfilePageHeading");
			Track_DisplayActivityList = jsonObjSettings
					.getString("STR_DisplayActivityList");

			trackEvent = jsonObj.getJSONArray(TAG_TRACKS);
			// New lists replace the old ones. The adapter reads the field on each call, so it sees
			// them without being rebuilt.
			ETR_TrackList = new ArrayList<>();
			ETR_TrackListBackup = new ArrayList<>();
			int all_track_count = 0;
			for (int i = 0; i < trackEvent.length(); i++)
			{
				try
				{
				// Each entry needs ETR_Name, ETR_ColorCode, ETR_Code, TrackCount, ETR_Description,
				// ETR_Summary, ETR_DetailInfo, ETR_Notes and ETR_EventTrackKEY; a missing key
				// throws and the catch below skips the entry.
				JSONObject jsonTEObj = trackEvent.getJSONObject(i);
				ListValue lval = new ListValue();
				lval.name = jsonTEObj.getString(TAG_NAME);
				lval.colorCode = jsonTEObj.getString("ETR_ColorCode");
				if (jsonTEObj.getString("ETR_Code").equals("null")
						|| jsonTEObj.getString("ETR_Code").equals(""))
				{
					lval.code = "";
				} else
				{
					lval.code = jsonTEObj.getString("ETR_Code");
				}
				
				// A missing count becomes "0", which the item click treats as an empty track. A
				// non-numeric count makes parseInt throw, and the catch below then skips only
				// that track.
				if (jsonTEObj.getString("TrackCount").equals("null")
                        || jsonTEObj.getString("TrackCount").equals(""))
                {
                    lval.track_count = "0";
                } else
                {
                    lval.track_count = jsonTEObj.getString("TrackCount");
                    all_track_count = all_track_count + Integer.parseInt(jsonTEObj.getString("TrackCount"));
                }

				String dec_str = jsonTEObj.getString("ETR_Description");
				if (dec_str.equals("null") || dec_str.equals(""))
				{
					lval.description = "";
				} else
				{
					lval.description = dec_str;
				}

				lval.summery = jsonTEObj.getString("ETR_Summary");
				lval.detailInfo = jsonTEObj.getString("ETR_DetailInfo");

				if (jsonTEObj.getString("ETR_Notes").equals("null")
						|| jsonTEObj.getString("ETR_Notes").equals(""))
				{
					lval.note = "";
				} else
				{
					lval.note = jsonTEObj.getString("ETR_Notes");
				}

				if (jsonTEObj.getString("ETR_Notes").equals("null")
						|| jsonTEObj.getString("ETR_Notes").equals(""))
				{
					lval.note = "";
				} else
				{
					lval.note = jsonTEObj.getString("ETR_Notes");
				}

				lval.eventTracvkKey = jsonTEObj.getString(TAG_EVENT_KEY);
				
				// The same object goes into both lists, so the filtered view and the backup share
				// the track data.
				ETR_TrackList.add(lval);
				ETR_TrackListBackup.add(lval);
				} catch (Exception e)
				{
					Log.e("Track entry skipped", "......." + e);
				}
			}
			
		} catch (Exception e)
		{
			Log.e("Json object is null", "......." + e);
		}

		// Both lists use the same case-insensitive order, so clearing a filter shows the tracks in
		// the same order as before.
		Collections.sort(ETR_TrackList);
		Collections.sort(ETR_TrackListBackup);
		return ETR_TrackList;
	}

	/**
	 * Reads the file line by line, putting back the newline after each line. On any failure it
	 * shows "Can not read a file" and returns what was read so far, possibly nothing, which
	 * onCreate's parse then rejects.
	 */
	private StringBuilder getTracksJson()
	{

		String path = getApplicationContext().getFilesDir().toString();
		StringBuilder textmenujson = new StringBuilder();
		// The child path is appended to the files directory, giving <filesDir>/<eKey>/Tracks.json.
		File file = new File(path, "/" + eKey + "/Tracks.json");

		String line;
		try (BufferedReader brmenureader = new BufferedReader(new FileReader(
				file)))
		{
			while ((line = brmenureader.readLine()) != null)
			{
				textmenujson.append(line);
				textmenujson.append('\n');
			}
			brmenureader.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			showMessage("Can not read a file");
		}
		return textmenujson;
	}

	/**
	 * Shows the pressed back image, closes the screen and hides the keyboard.
	 */
	public void backToBackScreen(View v)
	{
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
inputManager.hideSoftInputFromWindow(
getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	MyListAdapter adapter;

	/**
	 * One track entry. compareTo compares upper-cased names so sorting ignores case, e.g. "apple"
	 * comes before "Banana".
	 */
	class ListValue implements Comparable<ListValue>
	{
		String name;
		String colorCode;
		String note;
		String description;
		String code;
		String eventTracvkKey;
		String listTitle;
		String track_count;
		String summery;
		String detailInfo;

		@Override
		public int compareTo(ListValue listVal)
		{
			return this.name.toUpperCase().compareTo(
					listVal.name.toUpperCase());
		}
	}

	/**
	 * Reads the outer ETR_TrackList on every call, so changing that list and calling
	 * notifyDataSetChanged is all a refresh needs. Item ids are simply positions.
	 */
	public class MyListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;

		public MyListAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return ETR_TrackList.size();
		}

		@Override
		public ListValue getItem(int position)
		{
			return ETR_TrackList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Inflates a row only when no recycled view is given and caches its child views in a
		 * ViewHolder tag; recycled rows reuse the tag and are only rebound to the track at this
		 * position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			ViewHolder holder;
			View vi = convertView;

			ListValue lval = new ListValue();
			lval = ETR_TrackList.get(position);
			if (convertView == null)
			{
				vi = mInflater.inflate(R.layout.track_list_items, null);
				holder = new ViewHolder();

				holder.name = (TextView) vi.findViewById(R.id.name);
				holder.name.setTypeface(TypeFaceTextviewRegular);
				
				holder.trackCount = (TextView) vi.findViewById(R.id.tracksCount);              
                holder.description = (TextView) vi.findViewById(R.id.tracksDescription);
				
				holder.description
               .setTypeface(TypeFaceTextviewRegular);

                holder.image_track = (Button) vi.findViewById(R.id.image_track);
                vi.setTag(holder);
			} else
			{
				holder = (ViewHolder) vi.getTag();
			}
			
			 holder.name.setText(lval.name);
			
			holder.trackCount
            .setTypeface(TypeFaceTextviewRegular);
			
			// A count containing "allTracks" hides the count label; any other value is shown as
			// text.
			if(lval.track_count.contains("allTracks")){
				holder.trackCount.setVisibility(View.GONE);
			}else{
			 holder.trackCount.setVisibility(View.VISIBLE);
             holder.trackCount.setText(lval.track_count);
			}
			
             // description is kept hidden in the list
             if(lval.description.equals("null")||lval.description.equals(""))
             {
                 holder.description.setVisibility(View.GONE);
                 
             }else{
                holder.description.setVisibility(View.GONE);
                 holder.description.setText(lval.description);
             }

             // Codes are stored without '#', so "FF8800" becomes "#FF8800"; an empty or "null"
             // code falls back to #2692D0.
             if(lval.colorCode.equals("")||lval.colorCode.equals("null")||lval.colorCode==null)
             {
               
                 holder.image_track.setBackgroundColor(Color.parseColor("#2692D0"));
             }else
             {                
                 holder.image_track.setBackgroundColor(Color.parseColor("#"+lval.colorCode));
             }
             // The holder also keeps the key, code and note of the track now bound to this row.
             holder.ref = lval.eventTracvkKey;
             holder.etrcode = lval.code;
             holder.note= lval.note;
             return vi;
     }
	}

	/**
	 * Cached row views plus the key, code and note of the track the row shows.
	 */
	class ViewHolder
	{
		String ref;
		String etrcode;
		String note;
		TextView name;
		TextView trackCount;
        TextView description;      
        Button image_track;
	}

	/**
	 * Picks the banner mode. With no sponsor images or keys and the app flag set, it shows a
	 * bundled drawable, sized by NetworkCheck.getSponsorsBannerWidth, whose tap opens AboutUs when
	 * ProfileImageFlag is true. Otherwise it cycles the sponsor images, and a tap opens
	 * SponsersInfo for the key at ImagePos.
	 */
	private void animation()
	{
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();

		itemsArray = ((ApplicationClass) this.getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) this.getApplication())
				.getSponsersKeyPathList();

		final boolean ProfileImageFlag = ((ApplicationClass) this
				.getApplication()).isSSP_DisplayProfilePageOnBanner();

		final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
		if (itemsArray.size() == 0 && itemsArrayKey.size() == 0
				&& ((ApplicationClass) this.getApplication()).isValdatixFlagBanner())
		{
			Bitmap iconBitmap = BitmapFactory.decodeResource(this
					.getResources(), R.drawable.poweredbyavodigy);

			try
			{
				DisplayMetrics dm = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm,
						bannerImageView);

			} catch (Exception e1)
			{
			}
			bannerImageView.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.poweredbyavodigy));
			if (ProfileImageFlag)
			{
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Intent i = new Intent(TrackTypeList.this,
								AboutUs.class);
						i.putExtra("ekey", eKey);
						i.putExtra("Name", "Valdatix");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
					}
				});
			} else
			{
				bannerImageView.setClickable(false);
			}
		} else
		{
			if (ProfileImageFlag)
			{
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						{
							if (itemsArray.size() > 0
									&& itemsArrayKey.size() >= 0)
							{
								Intent i = new Intent(TrackTypeList.this,
										SponsersInfo.class);
								i.putExtra("ekey", eKey);

								i.putExtra("MyfavoriteTitle",
										((ApplicationClass) getApplication())
												.getMyFavoriteTitle());

								i.putExtra("sponsers_key",
										itemsArrayKey.get(ImagePos));

								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(i);
							}
						}
					}
				});
			} else
			{
				bannerImageView.setClickable(false);
			}

			// set the imageview balnk when no images
			final Handler handler = new Handler();
			Runnable runnable = new Runnable()
			{
				int i = 0;

				public void run()
				{

					final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

					if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0)
					{
						final File f = new File(getApplicationContext()
								.getFilesDir().toString(), itemsArray.get(i));
						// ImagePos is set before the bitmap is shown so a tap always maps to the
						// current image's key.
						ImagePos = i;
						final Bitmap iconBitmap = BitmapFactory
								.decodeFile(f.getAbsolutePath());
						DisplayMetrics dm = new DisplayMetrics();
						try
						{
							DisplayMetrics displayMetrics = new DisplayMetrics();
							TrackTypeList.this.setTopBanner11(displayMetrics,
									bannerImageView, iconBitmap);
						} catch (Exception ex)
						{
						}

						// Steps through the images and wraps to the start, e.g. with three images
						// 0, 1, 2, 0, one step every 1550 ms.
						i++;
						int size = itemsArray.size();
						if (i > size - 1)
						{
							i = 0;
						}
						handler.postDelayed(this, 1550);
					} else
					{
						// With no images the banner is hidden and the runnable stops reposting
						// itself.
						bannerImageView.setVisibility(View.GONE);
					}
				}
			};

			Thread thread = new Thread(runnable);
			thread.start();

		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		EditText edtSearch = (EditText) findViewById(R.id.edtSearch);
		// Clearing the text fires the TextWatcher, which restores the full list when the user
		// comes back; the search bar stays hidden until the next scroll.
		edtSearch.setText("");
		// SearchEditTextLinearlayout
		LinearLayout searchLinearBox = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
		searchLinearBox.setVisibility(View.GONE);
	}

}
