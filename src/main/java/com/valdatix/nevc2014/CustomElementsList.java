/*
 * onCreate reads the extras, fills Items once through loadItems and binds the list; each search
 * keystroke then builds a filtered copy and sets a fresh adapter, so Items itself is never changed
 * and clearing the search shows every item again. loadItems also sets Settings, which each row
 * reads when drawn, so it has to run before the adapter is set. The banner shown in onCreate is
 * cancelled in onDestroy.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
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

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

/**
 * Lists the items of one custom element (tile CustomItemElement; extras ekey, ELM_MenuName,
 * CEI_CustomElementKEY) from Customelements.json, sorted by name, with a search box. A tap opens
 * CustomElementsInfo for the item (extra CustomElementItem_key).
 */
public class CustomElementsList extends MeetingCaddieBaseActivity {

	private String ekey = null;
	private String eName = null;
	private String CEI_CustomElementKEY = null;
	/**
	 * Stays null when no element matches, and rows then show no image; when several elements
	 * match, the last one's Settings applies to every row.
	 */
	private JSONObject Settings = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	private final ArrayList<CustomElements> Items = new ArrayList<CustomElements>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_elements_list);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		Bundle extras = getIntent().getExtras();
		ekey = extras.getString("ekey");
		eName = extras.getString("ELM_MenuName");
		CEI_CustomElementKEY = extras.getString("CEI_CustomElementKEY");
		TextView Title = (TextView) findViewById(R.id.Title);
		Title.setText(eName);
		Title.setTypeface(TypeFaceTextviewBold);

		loadItems(NetworkCheck.getStringFromJsonFile(this, ekey, "Customelements"));
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new CustomElementsAdapter(this, Items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The key comes from the tapped row's key view, not from Items by position, so it
				// stays correct while a filtered adapter is showing.
				TextView key = (TextView) view.findViewById(R.id.customEleKeyTextView);
				Intent i = new Intent(CustomElementsList.this, CustomElementsInfo.class);
				i.putExtra("ekey", ekey);
				i.putExtra("ELM_MenuName", eName);
				i.putExtra("CustomElementItem_key", key.getText().toString());
				i.putExtra("CEI_CustomElementKEY", CEI_CustomElementKEY);
				startActivity(i);
			}
		});
		((EditText) findViewById(R.id.CustomElementSearch)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				findViewById(R.id.clearButtion).setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
				ArrayList<CustomElements> found = new ArrayList<CustomElements>();
				for (CustomElements c : Items) {
					// Case-insensitive substring match: typing ab keeps Cab and ABC, and an empty
					// text matches every item. The clear button above shows only while text is
					// present.
					if (c.getCustomElement_ItemName().toLowerCase().contains(s.toString().toLowerCase())) {
						found.add(c);
					}
				}
				((ListView) findViewById(R.id.list)).setAdapter(new CustomElementsAdapter(CustomElementsList.this, found));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Any failure showing the banner is swallowed so the list still opens.
		try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(this, bannerImageView);
		} catch (Exception e) {
		}
	}

	/** Items of the element CEI_CustomElementKEY (ignore case); date from CEI_DateTime1 in SCE_DateTime1Format. */
	private void loadItems(StringBuilder json) {
		try {
			// One try covers the whole parse: a malformed file or a missing required key
			// (getString, getJSONObject, getJSONArray) stops it, leaving Items with what was added
			// so far and unsorted, and no error is shown.
			JSONArray elements = new JSONObject(json.toString()).getJSONArray("CustomElements");
			for (int i = 0; i < elements.length(); i++) {
				JSONObject element = elements.getJSONObject(i);
				// Matching ignores case; items of every matching element are added, and all are
				// sorted together afterwards.
				if (!element.getString("ECE_CustomElementKEY").equalsIgnoreCase(CEI_CustomElementKEY)) {
					continue;
				}
				Settings = element.getJSONObject("Settings");
				JSONArray items = element.getJSONArray("ElementItemList");
				for (int j = 0; j < items.length(); j++) {
					JSONObject item = items.getJSONObject(j);
					CustomElements c = new CustomElements();
					c.setCustomElement_key(item.getString("CEI_CustomElementItemKEY"));
					c.setCustomElement_ItemName(item.optString("CEI_CustomElementItemName"));
					c.setCustomElement_ImagePath(item.optString("CEI_Image"));
					String date = item.optString("CEI_DateTime1"), format = Settings.optString("SCE_DateTime1Format");
					// A date is set only when SCE_DisplayDateOrDateRange is exactly the string
					// true and both the raw date and the format pass nullCheck; a failed
					// conversion just leaves the item without a date.
					if (Settings.optString("SCE_DisplayDateOrDateRange").equals("true") && NetworkCheck.nullCheck(date) && NetworkCheck.nullCheck(format)) {
						try {
							c.setCustomElement_Date(NetworkCheck.getDateStringInStringFormat(date.contains("-") ? "-" : "+", date, format));
						} catch (Exception e) {
						}
					}
					Items.add(c);
				}
			}
			Collections.sort(Items);
		} catch (Exception e) {
		}
	}

	class CustomElementsAdapter extends ArrayAdapter<CustomElements> {

		CustomElementsAdapter(Context context, ArrayList<CustomElements> items) {
			super(context, R.layout.custom_list_custom_item, items);
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// Rows are recycled, so every field and visibility is set on each call, and the image
			// block is hidden first; otherwise a reused row would keep the previous item's date or
			// image.
			if (row == null) {
				row = LayoutInflater.from(getContext()).inflate(R.layout.custom_list_custom_item, parent, false);
			}
			CustomElements c = getItem(position);
			TextView name = (TextView) row.findViewById(R.id.customEle_name);
			name.setTypeface(TypeFaceTextviewBold);
			name.setText(c.getCustomElement_ItemName());
			TextView date = (TextView) row.findViewById(R.id.customEle_date);
			date.setTypeface(TypeFaceTextviewRegular);
			date.setText(c.getCustomElement_Date());
			date.setVisibility(c.getCustomElement_Date() != null ? View.VISIBLE : View.GONE);
			((TextView) row.findViewById(R.id.customEleKeyTextView)).setText(c.getCustomElement_key());

			// List images as in the other lists: the item's CEI_Image when SCE_DisplayListImage is
			// "true", else the placeholder when SCE_DisplayListDefaultImage is "true".
			LinearLayout imageLayout = (LinearLayout) row.findViewById(R.id.customEleimageLayout);
			ImageView image = (ImageView) row.findViewById(R.id.customEle_image);
			imageLayout.setVisibility(View.GONE);
			if (Settings != null && Settings.optString("SCE_DisplayListImage").equals("true")) {
				Bitmap bitmap = null;
				if (NetworkCheck.nullCheck(c.getCustomElement_ImagePath())) {
					// The stored path is resolved under the app's files directory; a missing or
					// undecodable file gives null and the row stays without an image.
					File f = new File(getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\", c.getCustomElement_ImagePath()));
					bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
				} else if (Settings.optString("SCE_DisplayListDefaultImage").equals("true")) {
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dummyperson);
				}
				if (bitmap != null) {
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					image.setImageBitmap(NetworkCheck.getImageBitmap(bitmap, metrics));
					imageLayout.setVisibility(View.VISIBLE);
				}
			}
			return row;
		}
	}

	/**
	 * Setting empty text fires the watcher, which restores the full list and hides the clear
	 * button; the keyboard is then hidden using the tapped view's window token.
	 */
	public void clearSearchBox(View v) {
		((EditText) findViewById(R.id.CustomElementSearch)).setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}

	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}

	public void backToMenuScreen(View v) {
		// 40 dp in pixels for this display, e.g. 80 at density 2.0, is given to
		// SlideoutActivity.prepare with inner_content before ContextMenuActivity starts; the zero
		// transition turns off the system animation.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, width);
		startActivity(new Intent(this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}
}
