/*
 * Builds and shows the presenter list for one event from the event's Presenters JSON file. Rows
 * are filtered by the flag mode, and each carries note, favorite and image state. onResume
 * rebuilds the whole list every time through setUpPresenterObjectList, then restores the scroll
 * row that onPause saved. The search watcher only builds filtered copies of PresenterObjectList
 * into new adapters. Both back paths go through goBack, which counts favorites in the database and
 * distinct types in the JSON to pick the screen to return to. Eventkey and flag are
 * package-visible so PresenterRowClickListener can pass them on to PresenterInfo.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
 * @Class        :    PresenterList
 * @Description  :    This Class display the list of Presenters
 *                    (extras "ekey", "Name", "flag": "1" all, "0" one type, "2" favorites)
======================================================== */

public class PresenterList extends MeetingCaddieBaseActivity {

	/*
	 * Read by PresenterRowClickListener, the row click listener.
	 */
	String Eventkey = null;
	/**
	 * onCreate replaces this default with the extra, and onResume may turn "2" into "1"; the setup
	 * loop and goBack read it afresh each time.
	 */
	String flag = "1";
	/**
	 * Used both as the header text and as the exact type name a presenter must have in "0" mode.
	 */
	private String PresenterType = null;
	private Typeface TypeFaceTextviewBold = null;
	/**
	 * The full list for the current flag, before any search. It is cleared and refilled on each
	 * onResume, and search reads it without changing it.
	 */
	private ArrayList<Presenter> PresenterObjectList = new ArrayList<Presenter>();
	/**
	 * Recreated on every reload. Search sets other adapters on the ListView but leaves this field
	 * pointing at the adapter over the full list.
	 */
	PresenterCustomAdapterOuter AdapterPresenter = null;
	/**
	 * First visible row, saved in onPause and restored at the end of onResume. It starts at 0, so
	 * the first display starts at the top.
	 */
	private int SavePosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presenter_list);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);

		// The extras must be present. The list itself is not built here; onResume, which runs
		// after onCreate, builds it.
		Bundle extra = getIntent().getExtras();
		Eventkey = extra.getString("ekey");
		PresenterType = extra.getString("Name");
		flag = extra.getString("flag");

		TextView PresenterTypeHeader = (TextView) findViewById(R.id.Title);
		PresenterTypeHeader.setTypeface(TypeFaceTextviewBold);
		PresenterTypeHeader.setText(PresenterType);

		/* Show the banner */
		try {
			// Any banner failure is swallowed so the screen still opens without a banner.
			ImageView bannerImageView = (ImageView) this.findViewById(R.id.itemtext);
			DisplayBanner(PresenterList.this, bannerImageView);
		} catch (Exception e) {
		}

		/* Add search Text */
		addSearchTOEditText();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through goBack instead of the default finish, and true stops the system
		// from handling it again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void backToMenuScreen(View v) {
		// 40 dp in pixels, e.g. 80 px at density 2.0: the slice of this screen left visible while
		// the side menu is open.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		// This must run before ContextMenuActivity starts, because it captures the picture of this
		// screen as it is now.
		SlideoutActivity.prepare(PresenterList.this, R.id.inner_content, width);
		startActivity(new Intent(PresenterList.this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		// Shows the pressed image of the button before the screen is left.
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		goBack();
	}

	/*
	 * Same routing as MenuActivity used to come here: with no favorites and at most one type
	 * back to the menu, else to PresenterTypeActivity for the module.
	 */
	private void goBack() {
		Intent i;
		// Example: no favorites and one type goes to MenuActivity under "eventkey". One favorite,
		// or two types, goes to PresenterTypeActivity under "ekey". The two targets expect
		// different extra names.
		if (getPresenterFavoritekeyList().size() < 1 && checkTypeList() <= 1) {
			i = new Intent(PresenterList.this, MenuActivity.class);
			i.putExtra("eventkey", Eventkey);
		} else {
			i = new Intent(PresenterList.this, PresenterTypeActivity.class);
			i.putExtra("ekey", Eventkey);
			i.putExtra("Name", ((ApplicationClass) getApplication()).getMenuName());
		}
		// CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the back stack and
		// drops everything above it; finish then ends this screen too.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		finish();
	}

	/*
	 * Keys of the presenters marked as favorite for this event.
	 */
	private ArrayList<String> getPresenterFavoritekeyList() {
		// Any failure is swallowed and the keys read so far are returned, so an unreadable
		// database counts as no favorites.
		ArrayList<String> KeyList = new ArrayList<String>();
		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();
			// Filters on the event only, so every favorite of this event counts, whatever the
			// current flag.
			Cursor c = db.query("Presenter_Favorite", new String[] { "Presenter_Key" }, "Event_Key = ?", new String[] { Eventkey }, null, null, null);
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
	 * Number of distinct non-empty presenter type names.
	 */
	private int checkTypeList() {
		// The set counts each name once, e.g. "Speaker", "Speaker", "Panelist" gives 2.
		Set<String> PresenterDisplayNameSet = new LinkedHashSet<String>();
		try {
			JSONObject jobj = new JSONObject(NetworkCheck.getStringFromJsonFile(this, Eventkey, "Presenters").toString());
			JSONArray jsonPresentersArray = jobj.getJSONArray("Presenters");
			for (int i = 0; i < jsonPresentersArray.length(); i++) {
				JSONObject subobj = jsonPresentersArray.getJSONObject(i);
				// Uses the same two checks as text(), so missing or empty type names are not
				// counted.
				if (NetworkCheck.nullCheckWithField(subobj, "EPT_PresenterTypeName") && NetworkCheck.nullCheck(subobj.getString("EPT_PresenterTypeName"))) {
					PresenterDisplayNameSet.add(subobj.getString("EPT_PresenterTypeName"));
				}
			}
		} catch (Exception e) {
		}
		// A file that cannot be read or parsed gives the count reached so far, which can be 0.
		return PresenterDisplayNameSet.size();
	}

	/*
	 * The text of a field, "" when it is missing, empty or the text "null".
	 */
	private static String text(JSONObject obj, String field) {
		try {
			// getString can throw; that is caught and gives "", so callers never receive null.
			if (NetworkCheck.nullCheckWithField(obj, field) && NetworkCheck.nullCheck(obj.getString(field))) {
				return obj.getString(field);
			}
		} catch (Exception e) {
		}
		return "";
	}

	/*
	 * This method set up the ArrayList of PresenterObject from Presenters.json
	 */
	private void setUpPresenterObjectList() {

		// A single connection serves the favorite lookups for every presenter. If opening fails,
		// db stays null and setFav is skipped for all rows.
		EventDataBaseConnect edbc = null;
		SQLiteDatabase db = null;
		try {
			edbc = new EventDataBaseConnect(this);
			db = edbc.open();
		} catch (Exception e) {
		}

		try {
			// The screen metrics are passed to getImageBitmap to scale each row image.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			JSONObject jsonObjectPresenters = new JSONObject(NetworkCheck.getStringFromJsonFile(this, Eventkey, "Presenters").toString());
			JSONArray JsonPresentersArray = jsonObjectPresenters.getJSONArray("Presenters");
			// Settings is optional. An empty object makes both optBoolean calls below false, so
			// rows get no image.
			JSONObject Settings = jsonObjectPresenters.optJSONObject("Settings");
			if (Settings == null) {
				Settings = new JSONObject();
			}

			// Collect Notes if saved
			JSONArray jsonNotesArray = null;
			try {
				// Notes live in files/<Eventkey>/<notes file>.json. A missing or unparsable file
				// leaves jsonNotesArray null and note status unset.
				File Notesfile = new File(getFilesDir().toString() + "/" + Eventkey, ApplicationClass.PresentersNotesFileName + ".json");
				if (Notesfile.exists()) {
					StringBuilder textjsonNotes = NetworkCheck.getStringFromJsonFile(this, Eventkey, ApplicationClass.PresentersNotesFileName);
					jsonNotesArray = new JSONObject(textjsonNotes.toString()).getJSONArray("Notes");
				}
			} catch (Exception e) {
			}

			// Favorites are read once before the loop, and only in "2" mode. The list is null
			// otherwise, and the check below reads it only when flag is "2".
			ArrayList<String> list = flag.equals("2") ? getPresenterFavoritekeyList() : null;

			// Each presenter has its own try, so a bad entry is skipped and the rest are still
			// listed.
			for (int i = 0; i < JsonPresentersArray.length(); i++) {
				try {
					final JSONObject subobj = JsonPresentersArray.getJSONObject(i);
					String PresenterKey = text(subobj, "EPR_PresenterKEY");

					// "0" one type, "2" favorites, anything else all presenters
					if (flag.equals("0") && !text(subobj, "EPT_PresenterTypeName").equals(PresenterType)) {
						continue;
					}
					if (flag.equals("2") && !list.contains(PresenterKey)) {
						continue;
					}

					Presenter PresenterObject = new Presenter();
					PresenterObject.setPresenter_key(PresenterKey);
					PresenterObject.setPresenter_FName(text(subobj, "EPR_FirstName"));
					String middle = text(subobj, "EPR_MiddleName");
					// A non-empty middle name is stored with a trailing space, so search can join
					// first, middle and last names directly. "Ann", " B ", "Lee" gives "Ann B
					// Lee"; an empty middle name gives "Ann Lee".
					PresenterObject.setPresenter_MName(middle.trim().equals("") ? "" : middle.trim() + " ");
					PresenterObject.setPresenter_LName(text(subobj, "EPR_LastName"));
					PresenterObject.setprefix(text(subobj, "EPR_Prefix"));
					PresenterObject.setsufix(text(subobj, "EPR_Suffix"));
					// The display name is first and last name only, without prefix, middle name or
					// suffix.
					PresenterObject.setPresenterName(text(subobj, "EPR_FirstName") + " " + text(subobj, "EPR_LastName"));
					PresenterObject.setPresenter_Title(text(subobj, "EPR_Title"));
					PresenterObject.setPresenter_Employer(text(subobj, "EPR_Employer"));
					PresenterObject.setPresenter_ImagePath(text(subobj, "EPR_Image"));
					PresenterObject.setPresenter_Email(text(subobj, "EPR_Email"));
					PresenterObject.setPresenter_Phone(text(subobj, "EPR_Phone"));
					PresenterObject.setSPR_DisplayListImage(Settings.optBoolean("SPR_DisplayListImage"));
					PresenterObject.setSPR_DisplayListDefaultImage(Settings.optBoolean("SPR_DisplayListDefaultImage"));

					// Update NoteStatus: the first note with the same presenter and event key decides
					if (jsonNotesArray != null) {
						for (int j = 0; j < jsonNotesArray.length(); j++) {
							JSONObject NoteObj = jsonNotesArray.getJSONObject(j);
							// Only the first note for this presenter and event counts. A note made
							// of spaces alone counts as no note.
							if (NoteObj.getString("profileKey").equals(PresenterKey) && NoteObj.getString("eventKey").equals(Eventkey)) {
								PresenterObject.setPresenterNotesAvalible(NoteObj.getString("Note").trim().length() > 0);
								break;
							}
						}
					}

					/* The file image when the list image is ON, else the default image if that is ON */
					Bitmap bitmap = null;
					if (PresenterObject.isSPR_DisplayListImage() && NetworkCheck.nullCheck(PresenterObject.getPresenter_ImagePath())) {
						// The stored image path is resolved under the app's files directory.
						File f = new File(getApplicationContext().getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\", PresenterObject.getPresenter_ImagePath()));
						if (f.exists()) {
							bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
						}
					}
					// The default image is used when the list image is off, the path is empty, the
					// file is missing or decoding fails, but only if the default setting is on.
					// With both settings off, no image is set.
					if (bitmap == null && PresenterObject.isSPR_DisplayListDefaultImage()) {
						Drawable defaultimg = getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
						bitmap = ((BitmapDrawable) defaultimg).getBitmap();
					}
					if (bitmap != null) {
						PresenterObject.setPresenterImage(new BitmapDrawable(getResources(), NetworkCheck.getImageBitmap(bitmap, metrics)));
					}

					/* Favorite state from the database */
					if (db != null) {
						// One query runs per presenter; it is a favorite when at least one row
						// matches both keys.
						Cursor Check = db.query("Presenter_Favorite", new String[] { "Presenter_Key" }, "Presenter_Key = ? and Event_Key = ?", new String[] { PresenterKey, Eventkey }, null, null, null);
						PresenterObject.setFav(Check.getCount() > 0);
						Check.close();
					}

					// Only presenters that were built without an exception reach the list.
					PresenterObjectList.add(PresenterObject);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}

		// The connection is closed after the loop, whether or not parsing succeeded.
		if (db != null) {
			db.close();
		}
		if (edbc != null) {
			edbc.close();
		}

		// Rows are ordered by Presenter's own compareTo.
		Collections.sort(PresenterObjectList);
		ListView PresenterListView = (ListView) findViewById(R.id.presenter_details);
		AdapterPresenter = new PresenterCustomAdapterOuter(PresenterList.this, PresenterObjectList, Eventkey);
		PresenterListView.setAdapter(AdapterPresenter);
		// The click listener reads the key from the row view, so it also works on the filtered
		// adapters set by search.
		PresenterListView.setOnItemClickListener(new PresenterRowClickListener(this));
	}

	/*
	 * Filters the list on name, title or employer as the search text changes.
	 */
	private void addSearchTOEditText() {
		EditText SearchPresenterName = (EditText) findViewById(R.id.PresenterSearch);
		SearchPresenterName.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Every keystroke rescans the full list. An empty query matches every presenter,
			// because contains("") is true, which restores the full list.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				// The clear button shows only while there is search text.
				ClearButtion.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
				String query = s.toString().toLowerCase();
				ArrayList<Presenter> PresenterSearchObjectList = new ArrayList<Presenter>();
				for (Presenter p : PresenterObjectList) {
					// Example: the query "ann b" matches "ann b lee" built from "Ann", "B ",
					// "Lee". Title and employer are tested case-insensitively too.
					String name = (p.getPresenter_FName() + " " + p.getPresenter_MName() + p.getPresenter_LName()).toLowerCase();
					if (name.contains(query) || p.getPresenter_Title().toLowerCase().contains(query) || p.getPresenter_Employer().toLowerCase().contains(query)) {
						PresenterSearchObjectList.add(p);
					}
				}
				ListView PresenterListView = (ListView) findViewById(R.id.presenter_details);
				// The filtered adapter replaces the one on the view only; AdapterPresenter still
				// wraps the full list.
				PresenterListView.setAdapter(new PresenterCustomAdapterOuter(PresenterList.this, PresenterSearchObjectList, Eventkey));
			}
		});
	}

	/*
	 * When user click on cancel button then remove text from the search box
	 */
	public void clearSearchBox(View v) {
		EditText PresenterEditText = (EditText) findViewById(R.id.PresenterSearch);
		// Setting empty text fires onTextChanged, which hides the clear button and brings back the
		// full list.
		PresenterEditText.setText("");
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Closes the soft keyboard after clearing.
		inputManager.hideSoftInputFromWindow(PresenterEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/*
	 * Reloads the list on every return, e.g. after a favorite was changed in PresenterInfo.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Favorites mode falls back to the full list once no favorites remain.
		if (flag.equals("2") && getPresenterFavoritekeyList().size() == 0) {
			flag = "1";
		}

		// Clearing first stops the reload from appending a second copy of every presenter to the
		// same list.
		PresenterObjectList.clear();
		if (AdapterPresenter != null) {
			AdapterPresenter.notifyDataSetChanged();
		}
		setUpPresenterObjectList();

		EditText PresenterEditText = (EditText) findViewById(R.id.PresenterSearch);
		// Any search text left from before is cleared after the reload.
		PresenterEditText.setText("");
		LinearLayout wholeLayout = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
		wholeLayout.setVisibility(View.VISIBLE);
		ListView PresenterListView = (ListView) findViewById(R.id.presenter_details);
		// This runs after the new adapter is set, so the saved row refers to the rebuilt list.
		PresenterListView.setSelectionFromTop(SavePosition, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ListView lv = (ListView) findViewById(R.id.presenter_details);
		// Saved here because onResume rebuilds the adapter, which would otherwise reset the scroll
		// to the top.
		SavePosition = lv.getFirstVisiblePosition();
	}

}
