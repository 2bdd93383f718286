/*
 * Shows a searchable list of one event's exhibitors, read from the event's saved Exhibitors JSON
 * and filtered by the "flag" extra. The list is rebuilt on every onResume.
 * setUpExhibitorsObjectList merges each JSON entry with the shared Settings object, the saved
 * notes file and the favorite and visited rows in the database, then sorts the entries and binds a
 * fresh ExhibitorListAdapter. The search watcher copies matching entries into a separate adapter
 * and leaves ExhibitorsObjectList intact. goBack picks the menu or the types screen from the
 * favorites count and checkTypeList. onPause stores the scroll row that onResume restores.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

/* ========================================================
 * @Class        :    ExhibitorsListDetails
 * @Description  :    This Class display the list of Exhibitors
 *                    (extras "ekey", "Name", "flag": "1" all, "0" one type, "2" favorites)
======================================================== */

public class ExhibitorsListDetails extends MeetingCaddieBaseActivity {

	/*
	 * Read by ExhibitorRowClickListener, the row click listener.
	 */
	String ekey = null;
	/**
	 * Screen title, and in flag "0" mode the EET_DisplayName that an exhibitor must equal exactly
	 * to be listed.
	 */
	String MenuName = null;
	String flag = "1";
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * The full loaded list; onResume clears and refills it, and searching only reads it, so an
	 * empty search shows every loaded exhibitor again.
	 */
	private ArrayList<Exhibitors> ExhibitorsObjectList = new ArrayList<Exhibitors>();
	private ExhibitorListAdapter AdapterExhibitors = null;
	/**
	 * First visible row, saved in onPause and restored in onResume so that returning from another
	 * screen keeps the scroll position; it is 0 on the first open.
	 */
	private int SavePosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibiter_list_details);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);

		Bundle extra = getIntent().getExtras();
		ekey = extra.getString("ekey");
		MenuName = extra.getString("Name");
		flag = extra.getString("flag");

		TextView ExhibitorTypeHeader = (TextView) findViewById(R.id.Title);
		ExhibitorTypeHeader.setTypeface(TypeFaceTextviewBold);
		ExhibitorTypeHeader.setText(MenuName);

		/* Show the banner */
		try {
			ImageView bannerImageView = (ImageView) this.findViewById(R.id.itemtext);
			// Any banner failure is swallowed so that the list screen still opens.
			DisplayBanner(ExhibitorsListDetails.this, bannerImageView);
		} catch (Exception e) {
		}

		/* Add search Text */
		addSearchTOEditText();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the DisplayBanner call made in onCreate.
		cancelBanner();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes through goBack, so it lands on the same screen as the
		// on-screen back button rather than simply popping this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void backToMenuScreen(View v) {
		// 40 dp converted to pixels for the current density, e.g. 80 px at density 2.0.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(ExhibitorsListDetails.this, R.id.inner_content, width);
		startActivity(new Intent(ExhibitorsListDetails.this, ContextMenuActivity.class));
		// Passing 0, 0 turns off the default activity transition.
		overridePendingTransition(0, 0);
	}

	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		// Switches the back button to its pressed image before leaving.
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		goBack();
	}

	/*
	 * Same routing as MenuActivity used to come here: with no favorites and at most one type
	 * back to the menu, else to ExhibitorsTypeActivity for the module.
	 */
	private void goBack() {
		Intent i;
		// Example: no favorite rows and one type name opens MenuActivity, which takes the key as
		// "eventkey"; one favorite or two type names opens ExhibitorsTypeActivity, which takes it
		// as "ekey".
		if (getExhibitorFavoritekeyList().size() < 1 && checkTypeList() <= 1) {
			i = new Intent(ExhibitorsListDetails.this, MenuActivity.class);
			i.putExtra("eventkey", ekey);
		} else {
			i = new Intent(ExhibitorsListDetails.this, ExhibitorsTypeActivity.class);
			i.putExtra("ekey", ekey);
			i.putExtra("Name", ((ApplicationClass) getApplication()).getExhibitorMenuName());
		}
		// An existing instance of the target in the stack is reused and the activities above it
		// are removed, instead of a new copy being stacked.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		finish();
	}

	/*
	 * Keys of the exhibitors marked as favorite for this event.
	 */
	private ArrayList<String> getExhibitorFavoritekeyList() {
		ArrayList<String> KeyList = new ArrayList<String>();
		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();
			// Rows are matched on the event key only, and each row adds one key, duplicates
			// included.
			Cursor c = db.query("Exbitors_Favorite", new String[] { "Exbitors_Key" }, "Event_Key = ?", new String[] { ekey }, null, null, null);
			while (c.moveToNext()) {
				KeyList.add(c.getString(0));
			}
			c.close();
			db.close();
			edbc.close();
		} catch (Exception e) {
		}
		return KeyList;
	}

	/*
	 * Number of distinct non-empty exhibitor type names.
	 */
	private int checkTypeList() {
		// A set counts a repeated type once, e.g. the names "Gold", "Gold", "Silver" and "" count
		// 2.
		Set<String> DisplayNameSet = new LinkedHashSet<String>();
		try {
			JSONArray jsonArray = new JSONObject(NetworkCheck.getStringFromJsonFile(this, ekey, "Exhibitors").toString()).getJSONArray("Exhibitors");
			for (int i = 0; i < jsonArray.length(); i++) {
				String type = text(jsonArray.getJSONObject(i), "EET_DisplayName");
				if (!type.equals("")) {
					DisplayNameSet.add(type);
				}
			}
		} catch (Exception e) {
		}
		// If reading or parsing fails, the count covers only the names added before the failure, 0
		// if none.
		return DisplayNameSet.size();
	}

	/*
	 * The text of a field, "" when it is missing, empty or the text "null".
	 */
	private static String text(JSONObject obj, String field) {
		try {
			if (NetworkCheck.nullCheckWithField(obj, field) && NetworkCheck.nullCheck(obj.getString(field))) {
				return obj.getString(field);
			}
		} catch (Exception e) {
		}
		return "";
	}

	/*
	 * This method set up the ArrayList of ExhibitorsObject from Exhibitors.json
	 */
	private void setUpExhibitorsObjectList() {

		EventDataBaseConnect edbc = null;
		SQLiteDatabase db = null;
		// One connection serves the whole loop and is closed after it; if opening fails, db stays
		// null and the favorite and visited flags are not set.
		try {
			edbc = new EventDataBaseConnect(this);
			db = edbc.open();
		} catch (Exception e) {
		}

		try {
			DisplayMetrics metrics = new DisplayMetrics();
			// The metrics are passed to NetworkCheck.getImageBitmap for each exhibitor image.
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			JSONObject jsonObjectExhibitors = new JSONObject(NetworkCheck.getStringFromJsonFile(this, ekey, "Exhibitors").toString());
			JSONArray JsonExhibitorsArray = jsonObjectExhibitors.getJSONArray("Exhibitors");
			JSONObject Settings = jsonObjectExhibitors.optJSONObject("Settings");
			// Without Settings, an empty object makes every text(Settings, ...) return "", so no
			// flag equals "true" and booth and images stay hidden.
			if (Settings == null) {
				Settings = new JSONObject();
			}

			// Collect Notes if saved
			JSONArray jsonNotesArray = null;
			try {
				// Notes are read only if files/<ekey>/ExhibitorsNotesFileName.json exists; any
				// read or parse failure leaves jsonNotesArray null, and note state is then
				// skipped.
				File Notesfile = new File(getFilesDir().toString() + "/" + ekey, ApplicationClass.ExhibitorsNotesFileName + ".json");
				if (Notesfile.exists()) {
					StringBuilder textjsonNotes = NetworkCheck.getStringFromJsonFile(this, ekey, ApplicationClass.ExhibitorsNotesFileName);
					jsonNotesArray = new JSONObject(textjsonNotes.toString()).getJSONArray("Notes");
				}
			} catch (Exception e) {
			}

			// Favorite keys are read once before the loop; the list stays null unless flag is "2",
			// the only case that reads it.
			ArrayList<String> list = flag.equals("2") ? getExhibitorFavoritekeyList() : null;

			for (int i = 0; i < JsonExhibitorsArray.length(); i++) {
				// The per-entry try drops a malformed entry and keeps listing the others.
				try {
					final JSONObject subobj = JsonExhibitorsArray.getJSONObject(i);
					String ExhibitorKey = text(subobj, "EEX_EventExhibitorKEY");

					// "0" one type, "2" favorites, anything else all exhibitors
					if (flag.equals("0") && !text(subobj, "EET_DisplayName").equals(MenuName)) {
						continue;
					}
					if (flag.equals("2") && !list.contains(ExhibitorKey)) {
						continue;
					}

					Exhibitors ExhibitorsObject = new Exhibitors();
					// The exhibitor key goes into the type-key field; the adapter shows it in
					// ExhibiterKeyTextView for the row click listener.
					ExhibitorsObject.setEET_ExhibitorTypeKEY(ExhibitorKey);
					ExhibitorsObject.setEEX_DisplayName(text(subobj, "EEX_DisplayName"));
					ExhibitorsObject.setEET_DisplayName(text(subobj, "EET_DisplayName"));
					ExhibitorsObject.setEEX_Image(text(subobj, "EEX_Image"));
					ExhibitorsObject.setEEX_Email(text(subobj, "EEX_Email"));
					ExhibitorsObject.setEEX_Phone(text(subobj, "EEX_Phone"));
					ExhibitorsObject.setBoothId(text(subobj, "EBO_BoothID"));
					// The Settings values are the same for every exhibitor; the flags are compared
					// with the text "true" further down.
					ExhibitorsObject.setBoothHeading(text(Settings, "SEX_BoothLabel"));
					ExhibitorsObject.setSEX_DisplayBoothFlag(text(Settings, "SEX_DisplayBooth"));
					ExhibitorsObject.setSEX_DisplayListImageFlag(text(Settings, "SEX_DisplayListImage"));
					ExhibitorsObject.setSEX_DisplayListDefaultImageFlag(text(Settings, "SEX_DisplayListDefaultImage"));

					// Update NoteStatus: the first note with the same exhibitor and event key decides
					if (jsonNotesArray != null) {
						for (int j = 0; j < jsonNotesArray.length(); j++) {
							JSONObject NoteObj = jsonNotesArray.getJSONObject(j);
							if (NoteObj.getString("profileKey").equals(ExhibitorKey) && NoteObj.getString("eventKey").equals(ekey)) {
								// A note of only whitespace counts as no note.
								ExhibitorsObject.setNotAvalible(NoteObj.getString("Note").trim().length() > 0);
								break;
							}
						}
					}

					/* The file image when the list image is ON, else the default image if that is ON */
					Bitmap bitmap = null;
					if (ExhibitorsObject.getSEX_DisplayListImageFlag().equals("true") && NetworkCheck.nullCheck(ExhibitorsObject.getEEX_Image())) {
						File f = new File(getApplicationContext().getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\", ExhibitorsObject.getEEX_Image()));
						if (f.exists()) {
							bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
						}
					}
					// Example: list image "true" with no file falls back to the default image when
					// that flag is "true"; if both flags are "false" there is no image, and the
					// row hides its image layout.
					if (bitmap == null && ExhibitorsObject.getSEX_DisplayListDefaultImageFlag().equals("true")) {
						Drawable defaultimg = getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
						bitmap = ((BitmapDrawable) defaultimg).getBitmap();
					}
					if (bitmap != null) {
						ExhibitorsObject.setExhibitorImage(new BitmapDrawable(getResources(), NetworkCheck.getImageBitmap(bitmap, metrics)));
					}

					/* Favorite and visited state from the database */
					if (db != null) {
						// An exhibitor counts as a favorite when a row exists for this exhibitor
						// and this event, while visited matches the key alone in any event.
						Cursor Check = db.query("Exbitors_Favorite", new String[] { "Exbitors_Key" }, "Exbitors_Key = ? and Event_Key = ?", new String[] { ExhibitorKey, ekey }, null, null, null);
						ExhibitorsObject.setFavAdded(Check.getCount() > 0);
						Check.close();
						Cursor Visit = db.query("User_Visited", null, "Key = ?", new String[] { ExhibitorKey }, null, null, null);
						ExhibitorsObject.setVisited(Visit.getCount() > 0);
						Visit.close();
					}

					ExhibitorsObjectList.add(ExhibitorsObject);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}

		// Closed here so that the connection is released even when parsing stopped early.
		if (db != null) {
			db.close();
		}
		if (edbc != null) {
			edbc.close();
		}

		// Sorted with the natural ordering of Exhibitors before binding.
		Collections.sort(ExhibitorsObjectList);
		ListView ExhibitorsListView = (ListView) findViewById(R.id.exhibiterlist);
		// The adapter is kept so that the next onResume can notify it after clearing the shared
		// list.
		AdapterExhibitors = new ExhibitorListAdapter(ExhibitorsListDetails.this, ExhibitorsObjectList);
		ExhibitorsListView.setAdapter(AdapterExhibitors);
		ExhibitorsListView.setOnItemClickListener(new ExhibitorRowClickListener(this));
	}

	/*
	 * Filters the list on name or booth as the search text changes.
	 */
	private void addSearchTOEditText() {
		EditText SearchExhibitorName = (EditText) findViewById(R.id.ExhibitorSearch);
		SearchExhibitorName.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				// The clear button is visible only while there is search text.
				ClearButtion.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
				// Case-insensitive substring match on the name or the booth, e.g. "b12" matches
				// booth "B12"; an empty query matches every entry.
				String query = s.toString().toLowerCase();
				ArrayList<Exhibitors> ExhibitorsSearchObjectList = new ArrayList<Exhibitors>();
				for (Exhibitors e : ExhibitorsObjectList) {
					if (e.getEEX_DisplayName().toLowerCase().contains(query) || e.getBoothId().toLowerCase().contains(query)) {
						ExhibitorsSearchObjectList.add(e);
					}
				}
				ListView ExhibitorsListView = (ListView) findViewById(R.id.exhibiterlist);
				// A new adapter is made on each change, while AdapterExhibitors still holds the
				// full list.
				ExhibitorsListView.setAdapter(new ExhibitorListAdapter(ExhibitorsListDetails.this, ExhibitorsSearchObjectList));
			}
		});
	}

	/*
	 * When user click on cancel button then remove text from the search box
	 */
	public void clearSearchBox(View v) {
		EditText ExhibitorEditText = (EditText) findViewById(R.id.ExhibitorSearch);
		// Setting "" fires onTextChanged, which hides the clear button and shows every loaded
		// exhibitor.
		ExhibitorEditText.setText("");
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(ExhibitorEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/*
	 * Reloads the list on every return, e.g. after a favorite or visit was changed in ExhibitorInfo.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Favorites mode falls back to the full list once no favorites remain.
		if (flag.equals("2") && getExhibitorFavoritekeyList().size() == 0) {
			flag = "1";
		}

		// Clearing before the reload keeps entries from being added twice; the old adapter shares
		// this list, so it is told the list is now empty.
		ExhibitorsObjectList.clear();
		if (AdapterExhibitors != null) {
			AdapterExhibitors.notifyDataSetChanged();
		}
		setUpExhibitorsObjectList();

		EditText ExhibitorEditText = (EditText) findViewById(R.id.ExhibitorSearch);
		// Empties the search after the reload; this fires the watcher, which binds an adapter with
		// every newly loaded entry.
		ExhibitorEditText.setText("");
		LinearLayout wholeLayout = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
		wholeLayout.setVisibility(View.VISIBLE);
		ListView ExhibitorsListView = (ListView) findViewById(R.id.exhibiterlist);
		// Restores the row saved in onPause, or row 0 when nothing was saved.
		ExhibitorsListView.setSelectionFromTop(SavePosition, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ListView lv = (ListView) findViewById(R.id.exhibiterlist);
		// Saved here because onResume replaces the adapter, which would otherwise reset the
		// scroll.
		SavePosition = lv.getFirstVisiblePosition();
	}

	/*
	 * Rows of exbiter_custom_item_list: name, booth, image, favorite, visited and note icons, and
	 * the key in ExhibiterKeyTextView for the click listener.
	 */
	private class ExhibitorListAdapter extends ArrayAdapter<Exhibitors> {

		/**
		 * The same list is passed to super, so get(position) reads the list that ArrayAdapter
		 * counts.
		 */
		private ArrayList<Exhibitors> ExhibitorsList = null;

		public ExhibitorListAdapter(Context context, ArrayList<Exhibitors> ExhibitorsList) {
			super(context, R.layout.exbiter_custom_item_list, ExhibitorsList);
			this.ExhibitorsList = ExhibitorsList;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			View v = rowView;
			// Row views are recycled, so every visible part, including the hidden ones, is set
			// again on each call.
			if (v == null) {
				LayoutInflater inflater = getLayoutInflater();
				v = inflater.inflate(R.layout.exbiter_custom_item_list, null);
			}
			Exhibitors e = ExhibitorsList.get(position);

			TextView Name = (TextView) v.findViewById(R.id.Exhibiter_name);
			Name.setTypeface(TypeFaceTextviewBold);
			Name.setText(e.getEEX_DisplayName());

			TextView Booth = (TextView) v.findViewById(R.id.Booth);
			Booth.setTypeface(TypeFaceTextviewRegular);
			if ("true".equals(e.getSEX_DisplayBoothFlag()) && NetworkCheck.nullCheck(e.getBoothId())) {
				Booth.setVisibility(View.VISIBLE);
				// Example: heading "Booth" and id "12" show "Booth: 12"; an empty heading shows
				// just "12".
				Booth.setText(NetworkCheck.nullCheck(e.getBoothHeading()) ? e.getBoothHeading() + ": " + e.getBoothId() : e.getBoothId());
			} else {
				Booth.setVisibility(View.GONE);
			}

			((TextView) v.findViewById(R.id.ExhibiterKeyTextView)).setText(e.getEET_ExhibitorTypeKEY());

			LinearLayout imageLayout = (LinearLayout) v.findViewById(R.id.exhibiterimageLayout);
			if (e.getExhibitorImage() != null) {
				imageLayout.setVisibility(View.VISIBLE);
				((ImageView) v.findViewById(R.id.exhibiter_image)).setBackgroundDrawable(e.getExhibitorImage());
			} else {
				imageLayout.setVisibility(View.GONE);
			}

			((ImageView) v.findViewById(R.id.addfavrite)).setBackgroundResource(e.isFavAdded() ? R.drawable.favon : R.drawable.favoff);
			((ImageView) v.findViewById(R.id.addvisit)).setVisibility(e.isVisited() ? View.VISIBLE : View.GONE);
			((ImageView) v.findViewById(R.id.noteTrack)).setAlpha(e.isNotAvalible() ? 255 : 63);
			return v;
		}
	}

}
