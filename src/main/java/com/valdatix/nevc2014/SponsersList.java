/*
 * Shows the sponsors of one event as a searchable list and opens a sponsor's detail screen when a
 * row is tapped. Each resume rebuilds the list from three sources: the event's Sponsers.json file,
 * an optional notes JSON file, and the Sponsers_Favorite table. The flag extra picks which
 * sponsors are kept: "0" keeps one sponsor type, "2" keeps favorites, and any other value keeps
 * them all. Back navigation counts the favorites and the distinct sponsor display names to choose
 * between the event menu and the sponsor type screen. onPause saves the scroll position and
 * onResume restores it after the rebuild.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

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

/* ========================================================
 * @Class        :    SponsersList  
 * @Description  :    This Class display the list of Sponsorss
======================================================== */

public class SponsersList extends MeetingCaddieBaseActivity {

	/*
	 * Define variables to store the values
	 */
	private String Eventkey = null;
	/**
	 * Sponsor type name from the "Name" extra; it is the header text and, when flag is "0", the
	 * exact EST_DisplayName a sponsor must have to be listed.
	 */
	private String SponsersType = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Backing list for the unfiltered adapter; onResume empties it and setUpSponsersObjectList
	 * refills it, and the search watcher filters from it.
	 */
	private ArrayList<Sponsors> SponsersObjectList = new ArrayList<Sponsors>();
	private TextView SponsersTypeHeader = null;
	/**
	 * First visible row index, written in onPause and applied in onResume after the list is
	 * rebuilt.
	 */
	private int SavePosition = 0;
	/**
	 * Kept so the previous watcher can be detached before a new one is added on each rebuild.
	 */
	private TextWatcher SearchTextWatcher = null;
	/**
	 * List mode: "0" shows one type, "2" shows favorites, anything else shows every sponsor;
	 * onResume may change "2" to "1".
	 */
	private String flag = "0";
	/**
	 * Adapter over the full list; search results go through separate adapters, so this field keeps
	 * pointing at the unfiltered one.
	 */
	SponsersListCustomAdapterOuter AdapterSponsers = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sponsers_list);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);

		Bundle extra = getIntent().getExtras();
		// The event key scopes the JSON file paths, the favorites queries and every intent this
		// screen starts.
		Eventkey = extra.getString("ekey");
		SponsersType = extra.getString("Name");
		// Overwrites the "0" default with the caller's mode; the list itself is not built here but
		// in onResume.
		flag = extra.getString("flag");

		SponsersTypeHeader = (TextView) findViewById(R.id.Title);
		SponsersTypeHeader.setTypeface(TypeFaceTextviewBold);
		SponsersTypeHeader.setText(SponsersType);

		/*
		 * Show the banner
		 */
		try {
			// Any banner failure is swallowed so the header and list still load.
			ImageView bannerImageView = (ImageView) this.findViewById(R.id.itemtext);
			DisplayBanner(SponsersList.this, bannerImageView);
		} catch (Exception e) {

		}
	}

	/*
	 * This method performs a functionality of on back pressed.
	 * 
	 * @param : int keyCode, KeyEvent event
	 * 
	 * @return : boolean
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Computed before the switch, so every key press re-reads the sponsor JSON even when the
		// key is not Back.
		int typeCount = checkTypeList();

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			/* If there are no favorites and at most one type then goto the MenuActivity else goto the SponsersTypeActivity */
			if (getSponsorsFavoritekeyList().size() < 1 && typeCount <= 1) {
				// Example: no favorites and only one distinct sponsor type (or none) means the
				// type screen would offer no choice, so Back goes straight to the event menu; two
				// types or one favorite goes to SponsersTypeActivity instead.
				Intent i = new Intent(SponsersList.this, MenuActivity.class);
				i.putExtra("eventkey", Eventkey);
				// CLEAR_TOP with SINGLE_TOP reuses an existing MenuActivity in the task and
				// removes the screens above it instead of stacking a new copy.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				SponsersList.this.startActivity(i);

				finish();
			} else {

				Intent i = new Intent(SponsersList.this,
						SponsersTypeActivity.class);
				// The type screen is given back the same event key and type name it originally
				// passed here.
				i.putExtra("ekey", Eventkey);
				i.putExtra("Name", SponsersType);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);

				SponsersList.this.startActivity(i);

				finish();

			}

			break;

		default:
			// Any key other than Back is left to the default activity handling.
			return super.onKeyDown(keyCode, event);
		}
		// Only the back key reaches here and is reported as handled.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		/* Cancel the banner */
		cancelBanner();
		// Releases the sponsor objects, which can hold resized bitmap drawables, once the activity
		// is gone.
		if (SponsersObjectList != null) {
			SponsersObjectList.clear();
			SponsersObjectList = null;
		}
	}

	/*
	 * This method return the ArrayList of Sposers Key
	 * 
	 * @param : none
	 * 
	 * @return : ArrayList<String>
	 */
	private ArrayList<String> getSponsorsFavoritekeyList() {

		// Collects every Sponsers_Key stored for the current event, in cursor order.
		ArrayList<String> KeyList = new ArrayList<String>();
		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();

			// Get favorite Sponsers id list
			Cursor countCursor = db.query("Sponsers_Favorite", new String[] { "Sponsers_Key" }, "Event_Key = ?", new String[] { Eventkey }, null, null, null);
			while (countCursor.moveToNext()) {
				KeyList.add(countCursor.getString(0).toString());
			}
			countCursor.close();
			db.close();
			edbc.close();
		} catch (Exception e) {
			// Any database failure yields null rather than a partial list.
			KeyList = null;
		}
		return KeyList;
	}

	/*
	 * This method performs a actions of menu.
	 * 
	 * @param : view
	 * 
	 * @return : none
	 */
	public void backToMenuScreen(View v) {
		// Converts 40 dp to pixels for the current screen; for example, a density of 2.0 gives 80
		// pixels, truncated to an int by the cast.
		int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		// The slide-out state is prepared with the inner content view and offset before the
		// context menu activity starts.
		SlideoutActivity.prepare(SponsersList.this, R.id.inner_content, width);
		startActivity(new Intent(SponsersList.this, ContextMenuActivity.class));
		// Zero animations let the slide-out effect replace the normal activity transition.
		overridePendingTransition(0, 0);
	}

	/*
	 * This method performs a actions of previous form.
	 * 
	 * @param : view
	 * 
	 * @return : none
	 */
	public void backToBackScreen(View v) {

		int typeCount = checkTypeList();

		// The back button switches to its pressed image before the screen is left.
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));

		// The keyboard is hidden using the tapped view's window token, because the search box may
		// still hold focus.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// Same routing rule as the Back key: no favorites and at most one sponsor type leads to
		// the menu, otherwise to the type screen.
		if (getSponsorsFavoritekeyList().size() < 1 && typeCount <= 1) {
			Intent i = new Intent(SponsersList.this, MenuActivity.class);
			i.putExtra("eventkey", Eventkey);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			SponsersList.this.startActivity(i);

			finish();
		} else {

			Intent i = new Intent(SponsersList.this,
					SponsersTypeActivity.class);
			i.putExtra("ekey", Eventkey);
			i.putExtra("Name", SponsersType);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			SponsersList.this.startActivity(i);
			finish();

		}

	}

	/*
	 * This method set up the ArrayList of SponsersObject
	 * 
	 * @param : none
	 * 
	 * @return : void
	 */
	private void setUpSponsersObjectList() {

		// Declared outside the try so the queries can use them and they can be closed at the end;
		// if opening fails they stay null and favorite marking is skipped.
		EventDataBaseConnect edbc = null;
		SQLiteDatabase db = null;

		// Open database
		try {
			edbc = new EventDataBaseConnect(this);
			db = edbc.open();
		} catch (Exception e) {

		}

		try {
			// Screen metrics are handed to NetworkCheck.getImageBitmap to size every sponsor
			// image.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			JSONArray JsonSponsersArray = null;
			JSONObject Settings;
			StringBuilder textmenujson = getSponsersJson();
			// The file must parse as an object with both a "Sponsors" array and a "Settings"
			// object; if either is missing the outer catch leaves the list empty, yet the adapter
			// and click listener are still set up below.
			JSONObject jsonObjectSponsers = new JSONObject(textmenujson.toString());
			JsonSponsersArray = jsonObjectSponsers.getJSONArray("Sponsors");
			Settings = jsonObjectSponsers.getJSONObject("Settings");
			JSONArray jsonNotesArray = null;

			// Collect Notes if saved
			try {
				// Notes live at filesDir/<event key>/<SponsersNotesFileName>.json; if that file is
				// missing or fails to parse, jsonNotesArray stays null and no sponsor gets a note
				// status.
				final String SessionPathNotes = getFilesDir().toString() + "/" + Eventkey;
				File Notesfile = new File(SessionPathNotes, ApplicationClass.SponsersNotesFileName + ".json");
				if (Notesfile.exists()) {
					StringBuilder textjsonNotes = NetworkCheck.getStringFromJsonFile(this, Eventkey, ApplicationClass.SponsersNotesFileName);
					JSONObject jsonObjectNotes = new JSONObject(textjsonNotes.toString());
					jsonNotesArray = jsonObjectNotes.getJSONArray("Notes");
				}
			} catch (Exception e) {
			}

			ArrayList<String> list = null;
			// The favorite keys are loaded once, before the loop, and only in favorites mode.
			if (flag.equals("2")) {
				list = getSponsorsFavoritekeyList();
			}

			for (int i = 0; i < JsonSponsersArray.length(); i++) {
				// Per-sponsor try: one malformed sponsor entry is skipped without stopping the
				// rest.
				try {
				final JSONObject subobj = JsonSponsersArray.getJSONObject(i);

				// Neither favorites nor a single type: list all sponsors
				if (!flag.equals("2") && !flag.equals("0")) {
					Sponsors SponsersObject = new Sponsors();

					// An empty website or the literal text "null" is stored as an empty string,
					// which keeps the search filter's lowercase calls working on every object.
					if ((subobj.getString("ESS_WebSite") != null) && (!subobj.getString("ESS_WebSite").equals("")) && !(subobj.getString("ESS_WebSite").equals("null"))) {
						SponsersObject.setSponsersMail(subobj.getString("ESS_WebSite"));
					} else {
						SponsersObject.setSponsersMail("");
					}

					SponsersObject.setSponsorsImage(subobj.getString("ESS_SmallLogo"));
					SponsersObject.setSponsorsKey(subobj.getString("ESS_EventSponsorKEY"));

					if ((subobj.getString("ESS_SponsorName") != null) && (!subobj.getString("ESS_SponsorName").equals("")) && !(subobj.getString("ESS_SponsorName").equals("null"))) {
						SponsersObject.setSponsorsName(subobj.getString("ESS_SponsorName"));
					} else {
						SponsersObject.setSponsorsName("");
					}

					// Only this all-sponsors branch copies the two Settings image flags onto the
					// object; the other two branches read them but do not store them.
					SponsersObject.setSSP_DisplayListImageFlag(Settings.getString("SSP_DisplayListImage"));
					SponsersObject.setSSP_DisplayListDefaultImage(Settings.getString("SSP_DisplayListDefaultImage"));

					// Update NoteStatus
					if (jsonNotesArray != null) {
						// The first note whose profileKey and eventKey both match decides the
						// status: "Great booth" gives true, while "   " trims to length 0 and
						// gives false.
						for (int j = 0; j < jsonNotesArray.length(); j++) {

							try {
								final JSONObject NoteObj = jsonNotesArray.getJSONObject(j);

								// Check if Note with same Sponser Key then changed the NoteStatus
								if (NoteObj.getString("profileKey").equals(subobj.getString("ESS_EventSponsorKEY")) && NoteObj.getString("eventKey").equals(Eventkey)) {
									// If note string is not empty then set the NoteStatus true otherwise false
									if (NoteObj.getString("Note").trim().length() > 0) {
										SponsersObject.setNotesAvalible(true);
									} else {
										SponsersObject.setNotesAvalible(false);
									}
									break;
								}
							} catch (Exception ex) {
								// A malformed note entry ends the scan, so notes after it are
								// never checked for this sponsor.
								Log.i("", ex.getMessage());
								break;
							}
						}
					}

					/* If the DispalyImage tab is ON the select the Image or if all the other flag is false then select the deafult image */
					if (Settings.getBoolean("SSP_DisplayListImage") && !subobj.getString("ESS_SmallLogo").equals("null")) {
						// The logo path is rebuilt by NetworkCheck.buildImagePathforSlash and
						// resolved under the app's files directory.
						File f = new File(getApplicationContext().getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\", subobj.getString("ESS_SmallLogo")));

						// If the logo file does not exist, no image is set at all, not even the
						// default one.
						if (f.exists()) {
							/* Get the image from local directory */
							Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
							// A file that exists but does not decode falls back to the bundled
							// dummyperson image, resized the same way.
							if (iconBitmap != null) {
								/* Get proper image size based on screen size */
								Bitmap resizeImage = NetworkCheck.getImageBitmap(iconBitmap, metrics);
								Drawable d = new BitmapDrawable(getResources(), resizeImage);
								SponsersObject.setSponsorImage(d);
							} else {
								/* Get proper image size based on screen size */
								Drawable defaultsponsersimg = getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
								Bitmap bitmap = ((BitmapDrawable) defaultsponsersimg).getBitmap();
								if (bitmap != null) {
									Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
									Drawable d = new BitmapDrawable(getResources(), resizeImage);
									SponsersObject.setSponsorImage(d);
								}
							}

						}
					} else if (Settings.getBoolean("SSP_DisplayListDefaultImage")) {
						// Reached when list images are off or the logo is "null"; the default
						// image is used only if SSP_DisplayListDefaultImage is true.
						Drawable defaultsponsersimg = getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
						Bitmap bitmap = ((BitmapDrawable) defaultsponsersimg).getBitmap();
						if (bitmap != null) {
							/* Get proper image size based on screen size */
							Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
							Drawable d = new BitmapDrawable(getResources(), resizeImage);
							SponsersObject.setSponsorImage(d);
						}

					}

					/* If the database is open check present record */
					if (edbc != null && db != null) {
						try {
							// One query per sponsor checks whether its key is saved as a favorite
							// for this event; a query failure is logged and leaves the favorite
							// flag unset.
							final Cursor Check = db.query("Sponsers_Favorite", new String[] { "Sponsers_Key" }, "Sponsers_Key = ? and Event_Key = ?", new String[] { subobj.getString("ESS_EventSponsorKEY"), Eventkey }, null, null, null);
							if (Check.getCount() > 0) {
								SponsersObject.setAddedToFav(true);
							} else {
								SponsersObject.setAddedToFav(false);
							}
							Check.close();
						} catch (Exception e) {
							Log.i("---------------------->", e.getMessage());
						}
					}

					// optString gives "" for a missing ColorCode, so both a missing code and the
					// text "null" end up as an empty color.
					if (!subobj.optString("ColorCode").equals("null") && !subobj.optString("ColorCode").equals("")) {
						SponsersObject.setTrackFirstColor(subobj.getString("ColorCode"));
					} else {
						SponsersObject.setTrackFirstColor("");
					}

					SponsersObjectList.add(SponsersObject);
				} else {
					// Type mode: only sponsors whose display name equals SponsersType are built;
					// all others are skipped silently.
					if (flag.equals("0")) {

						// Example: with SponsersType "Gold", a sponsor with EST_DisplayName "Gold"
						// is listed, while "gold" or "Silver" is not, because equals is
						// case-sensitive.
						if (SponsersType.equals(subobj.getString("EST_DisplayName"))) {

							Sponsors SponsersObject = new Sponsors();

							if ((subobj.getString("ESS_WebSite") != null) && (!subobj.getString("ESS_WebSite").equals("")) && !(subobj.getString("ESS_WebSite").equals("null"))) {
								SponsersObject.setSponsersMail(subobj.getString("ESS_WebSite"));
							} else {
								SponsersObject.setSponsersMail("");
							}
							SponsersObject.setSponsorsImage(subobj.getString("ESS_SmallLogo"));

							if (Settings.getBoolean("SSP_DisplayListImage") && !subobj.getString("ESS_SmallLogo").equals("null")) {
								File f = new File(getApplicationContext().getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\", subobj.getString("ESS_SmallLogo")));
								if (f.exists()) {
									Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
									if (iconBitmap != null) {
										Bitmap resizeImage = NetworkCheck.getImageBitmap(iconBitmap, metrics);
										Drawable d = new BitmapDrawable(getResources(), resizeImage);
										SponsersObject.setSponsorImage(d);
									} else {
										Drawable defaultsponsersimg = getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
										Bitmap bitmap = ((BitmapDrawable) defaultsponsersimg).getBitmap();

										if (bitmap != null) {
											Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
											Drawable d = new BitmapDrawable(getResources(), resizeImage);
											SponsersObject.setSponsorImage(d);
										}
									}
								}
							} else if (Settings.getBoolean("SSP_DisplayListDefaultImage")) {
								Drawable defaultsponsersimg = getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
								Bitmap bitmap = ((BitmapDrawable) defaultsponsersimg).getBitmap();

								if (bitmap != null) {
									Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
									Drawable d = new BitmapDrawable(getResources(), resizeImage);
									SponsersObject.setSponsorImage(d);
								}
							}

							// Key and name are set after the image here; the result is the same as
							// in the other branches, since each setter is independent.
							SponsersObject.setSponsorsKey(subobj.getString("ESS_EventSponsorKEY"));
							if ((subobj.getString("ESS_SponsorName") != null) && (!subobj.getString("ESS_SponsorName").equals("")) && !(subobj.getString("ESS_SponsorName").equals("null"))) {
								SponsersObject.setSponsorsName(subobj.getString("ESS_SponsorName"));
							} else {
								SponsersObject.setSponsorsName("");
							}

							// Update NoteStatus
							if (jsonNotesArray != null) {
								for (int j = 0; j < jsonNotesArray.length(); j++) {
									try {
										final JSONObject NoteObj = jsonNotesArray.getJSONObject(j);

										// Check if Note with same Sponser Key then changed the NoteStatus
										if (NoteObj.getString("profileKey").equals(subobj.getString("ESS_EventSponsorKEY")) && NoteObj.getString("eventKey").equals(Eventkey)) {
											// If note string is not empty then set the NoteStatus true otherwise false
											if (NoteObj.getString("Note").trim().length() > 0) {
												SponsersObject.setNotesAvalible(true);
											} else {
												SponsersObject.setNotesAvalible(false);
											}
											break;
										}
									} catch (Exception ex) {
										Log.i("", ex.getMessage());
										break;
									}
								}
							}

							if (edbc != null && db != null) {
								try {
									// Same favorite lookup as in the all-sponsors branch; here a
									// failure is ignored without logging.
									final Cursor Check = db.query("Sponsers_Favorite", new String[] { "Sponsers_Key" }, "Sponsers_Key = ? and Event_Key = ?", new String[] { subobj.getString("ESS_EventSponsorKEY"), Eventkey }, null, null, null);
									if (Check.getCount() > 0) {
										SponsersObject.setAddedToFav(true);
									} else {
										SponsersObject.setAddedToFav(false);
									}
									Check.close();
								} catch (Exception e) {
								}
							}

							if (!subobj.optString("ColorCode").equals("null") && !subobj.optString("ColorCode").equals("")) {
								SponsersObject.setTrackFirstColor(subobj.getString("ColorCode"));
							} else {
								SponsersObject.setTrackFirstColor("");
							}

							SponsersObjectList.add(SponsersObject);
						}

					} else {

						// Favorites: a failure on one sponsor skips only that sponsor
						try {
							// Favorites mode: the sponsor is built once for every entry in the
							// favorites list that equals its key, and a sponsor whose key is not
							// listed is skipped.
							String SponsorKey = subobj.getString("ESS_EventSponsorKEY");
							// The loop runs only when at least one favorite was loaded and
							// NetworkCheck.nullCheck accepts the sponsor key.
							if (list.size() > 0 && NetworkCheck.nullCheck(SponsorKey)) {

								for (int j = 0; j < list.size(); j++) {
									if (list.get(j).equals(SponsorKey)) {

										Sponsors SponsersObject = new Sponsors();

										if ((subobj.getString("ESS_WebSite") != null) && (!subobj.getString("ESS_WebSite").equals("")) && !(subobj.getString("ESS_WebSite").equals("null"))) {
											SponsersObject.setSponsersMail(subobj.getString("ESS_WebSite"));
										} else {
											SponsersObject.setSponsersMail("");
										}

										SponsersObject.setSponsorsImage(subobj.getString("ESS_SmallLogo"));

										if (Settings.getBoolean("SSP_DisplayListImage") && !subobj.getString("ESS_SmallLogo").equals("null")) {
											File f = new File(getApplicationContext().getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\", subobj.getString("ESS_SmallLogo")));
											if (f.exists()) {
												Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
												if (iconBitmap != null) {
													Bitmap resizeImage = NetworkCheck.getImageBitmap(iconBitmap, metrics);
													Drawable d = new BitmapDrawable(getResources(), resizeImage);
													SponsersObject.setSponsorImage(d);
												} else {
													Drawable defaultsponsersimg = getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
													Bitmap bitmap = ((BitmapDrawable) defaultsponsersimg).getBitmap();

													if (bitmap != null) {
														Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
														Drawable d = new BitmapDrawable(getResources(), resizeImage);
														SponsersObject.setSponsorImage(d);
													}
												}
											}
										} else if (Settings.getBoolean("SSP_DisplayListDefaultImage")) {
											Drawable defaultsponsersimg = getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
											Bitmap bitmap = ((BitmapDrawable) defaultsponsersimg).getBitmap();

											if (bitmap != null) {
												Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
												Drawable d = new BitmapDrawable(getResources(), resizeImage);
												SponsersObject.setSponsorImage(d);
											}
										}

										SponsersObject.setSponsorsKey(subobj.getString("ESS_EventSponsorKEY"));

										if ((subobj.getString("ESS_SponsorName") != null) && (!subobj.getString("ESS_SponsorName").equals("")) && !(subobj.getString("ESS_SponsorName").equals("null"))) {
											SponsersObject.setSponsorsName(subobj.getString("ESS_SponsorName"));
										} else {
											SponsersObject.setSponsorsName("");
										}

										// Update NoteStatus
										if (jsonNotesArray != null) {
											for (int k = 0; k < jsonNotesArray.length(); k++) {
												try {
													final JSONObject NoteObj = jsonNotesArray.getJSONObject(k);

													// Check if Note with same Sponser Key then changed the NoteStatus
													if (NoteObj.getString("profileKey").equals(subobj.getString("ESS_EventSponsorKEY")) && NoteObj.getString("eventKey").equals(Eventkey)) {
														// If note string is not empty then set the NoteStatus true otherwise false
														if (NoteObj.getString("Note").trim().length() > 0) {
															SponsersObject.setNotesAvalible(true);
														} else {
															SponsersObject.setNotesAvalible(false);
														}
														break;
													}
												} catch (Exception ex) {
													Log.i("", ex.getMessage());
													break;
												}
											}
										}

										if (edbc != null && db != null) {
											try {
												// Favorites were already matched by key, but the
												// flag is still read from the table so that each row
												// shows its favorite state.
												final Cursor Check = db.query("Sponsers_Favorite", new String[] { "Sponsers_Key" }, "Sponsers_Key = ? and Event_Key = ?", new String[] { subobj.getString("ESS_EventSponsorKEY"), Eventkey }, null, null, null);
												if (Check.getCount() > 0) {
													SponsersObject.setAddedToFav(true);
												} else {
													SponsersObject.setAddedToFav(false);
												}
												Check.close();
											} catch (Exception e) {
											}
										}

										if (!subobj.optString("ColorCode").equals("null") && !subobj.optString("ColorCode").equals("")) {
											SponsersObject.setTrackFirstColor(subobj.getString("ColorCode"));
										} else {
											SponsersObject.setTrackFirstColor("");
										}

										SponsersObjectList.add(SponsersObject);

									}

								}
							}
						} catch (Exception e) {
						}

					}
				}
				} catch (Exception e) {
				}
			}

		} catch (Exception e) {

		}

		final ListView SponsersListView = (ListView) findViewById(R.id.SponsersList);
		// Sorting uses the ordering defined by Sponsors itself, before either the adapter or the
		// search watcher sees the list.
		Collections.sort(SponsersObjectList);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The search watcher added next is given this same full list, so every query filters from
		// all loaded sponsors, not from earlier results.
		AdapterSponsers = new SponsersListCustomAdapterOuter(SponsersList.this, SponsersObjectList, Eventkey, metrics);
		SponsersListView.setAdapter(AdapterSponsers);

		/* Add search Text */
		addSearchTOEditText(SponsersObjectList);

		/* Set the listener on ListView item */
		SponsersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				// Marks the row as pressed so the tap shows before the detail screen opens.
				arg1.setPressed(true);
				Intent i = new Intent(SponsersList.this, SponsersInfo.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.putExtra("ekey", Eventkey);
				// The current mode is passed on, including a "1" set by onResume, so the detail
				// screen receives the same list context.
				i.putExtra("flag", flag);
				i.putExtra("isSponsorsList", true);
				// The key comes from the row's Sponsers_key view, so a filtered list opens the tapped sponsor.
				i.putExtra("sponsers_key", ((TextView) arg1.findViewById(R.id.Sponsers_key)).getText().toString());
				SponsersList.this.startActivity(i);
			}
		});

		// Closed only after every favorite query in the loop has run.
		if (db != null) {
			db.close();
		}
		if (edbc != null) {
			edbc.close();
		}

	}

	/*
	 * This method gives the feature for the search functionality
	 * 
	 * @param : ArrayList<Sponsers> SponsersObjectList
	 * 
	 * @return : none
	 */
	private void addSearchTOEditText(ArrayList<Sponsors> SponsersObjectList) {

		EditText SearchSponsersName = (EditText) findViewById(R.id.sponsersSearch);
		// Each rebuild adds a watcher, so the old one is removed first; otherwise several
		// watchers, each holding its own list, would react to every keystroke.
		if (SearchTextWatcher != null) {
			SearchSponsersName.removeTextChangedListener(SearchTextWatcher);
		}
		SearchTextWatcher = new TextWatcher() {

			public void afterTextChanged(Editable s) {
				EditText SponsersEditText = (EditText) findViewById(R.id.sponsersSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				// The clear button is hidden whenever the box is empty after an edit.
				if (SponsersEditText.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				EditText SponsersEditText = (EditText) findViewById(R.id.sponsersSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (SponsersEditText.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				EditText SponsersEditText = (EditText) findViewById(R.id.sponsersSearch);
				ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
				if (SponsersEditText.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);
				}
				// Any text change shows the clear button; when the box becomes empty,
				// afterTextChanged hides it again.
				ClearButtion.setVisibility(View.VISIBLE);
				ArrayList<Sponsors> SponsersSearchObjectList = new ArrayList<Sponsors>();
				SponsersSearchObjectList.clear();

				// A sponsor matches when its lowercased name contains the lowercased query, or,
				// failing that, its website does; for example, "AC" matches "Acme", and an empty
				// query matches every sponsor.
				for (int i = 0; i < SponsersObjectList.size(); i++) {
					if (SponsersObjectList.get(i).getSponsorsName()
							.toLowerCase().startsWith(s.toString())
							|| SponsersObjectList.get(i).getSponsorsName()
									.toLowerCase()
									.contains(s.toString().toLowerCase())) {
						SponsersSearchObjectList.add(SponsersObjectList.get(i));
					} else if (SponsersObjectList.get(i).getSponsersMail()
							.toLowerCase()
							.startsWith(s.toString().toLowerCase())
							|| SponsersObjectList.get(i).getSponsersMail()
									.toLowerCase()
									.contains(s.toString().toLowerCase())) {
						SponsersSearchObjectList.add(SponsersObjectList.get(i));
					}
				}

				// Each keystroke gets a new adapter over the filtered list.
				final ListView SponsersListView = (ListView) findViewById(R.id.SponsersList);
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				final SponsersListCustomAdapterOuter adapter = new SponsersListCustomAdapterOuter(
						SponsersList.this, SponsersSearchObjectList, Eventkey, metrics);

				SponsersListView.setAdapter(adapter);
			}
		};
		SearchSponsersName.addTextChangedListener(SearchTextWatcher);
	}

	/*
	 * When user click on cancel button then remove text from SponsersEditText
	 * 
	 * @param : View v
	 * 
	 * @return : none
	 */
	public void clearSearchBox(View v) {
		EditText SponsersEditText = (EditText) findViewById(R.id.sponsersSearch);
		// Setting empty text runs the search watcher, which puts every sponsor back in the list
		// and hides the clear button.
		SponsersEditText.setText("");
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/*
	 * Return the JSON string of Sponsers
	 * 
	 * @param : none
	 * 
	 * @return : StringBuilder
	 */
	private StringBuilder getSponsersJson() {

		StringBuilder textmenujson = new StringBuilder();
		// Reads <files dir>/<event key>/Sponsers.json.
		File file = new File(getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/Sponsers.json");
		BufferedReader brmenureader = null;
		try {
			brmenureader = new BufferedReader(new FileReader(file));
			String line = null;
			while ((line = brmenureader.readLine()) != null) {
				textmenujson.append(line);
				// A newline is kept after each line, so the returned text has the same line breaks
				// as the file.
				textmenujson.append('\n');
			}
			brmenureader.close();
		} catch (Exception e) {
			// On a read failure the method returns whatever was read so far, possibly nothing, and
			// the caller's JSON parse then fails.
			e.printStackTrace();
		}
		return textmenujson;
	}

	/*
	 * Return the Number of type from the JSON
	 * 
	 * @param : none
	 * 
	 * @return : int
	 */
	private int checkTypeList() {

		int size = 0;

		// The set drops duplicate display names; for example, "Gold", "Silver", "Gold" and "" give
		// {Gold, Silver}, so the count is 2.
		Set<String> PresenterDisplayNameSet = new LinkedHashSet<String>();

		try {

			// The sponsors JSON is read through NetworkCheck.getStringFromJsonFile with the event
			// key and the name "Sponsers".
			StringBuilder PresenterJson = NetworkCheck.getStringFromJsonFile(this, Eventkey, "Sponsers");
			JSONObject jobj = new JSONObject(PresenterJson.toString());
			JSONArray jsonPresentersArray = null;

			if (NetworkCheck.nullCheckWithField(jobj, "Sponsors")) {
				jsonPresentersArray = jobj.getJSONArray("Sponsors");
			}

			if (jsonPresentersArray != null) {

				for (int i = 0; i < jsonPresentersArray.length(); i++) {

					JSONObject subobj = jsonPresentersArray.getJSONObject(i);

					// Entries with a missing display name, an empty one or the text "null" are not
					// counted as a type.
					if ((NetworkCheck.nullCheckWithField(subobj, "EST_DisplayName")) && !subobj.getString("EST_DisplayName").equals("null") && !subobj.getString("EST_DisplayName").equals("")) {

						PresenterDisplayNameSet.add(subobj.getString("EST_DisplayName"));

					}
				}
			}
		} catch (Exception e) {
			// Any read or parse failure counts as zero types, which sends Back to the event menu
			// when there are also no favorites.
			return size;
		}

		if (PresenterDisplayNameSet.size() != 0) {
			size = PresenterDisplayNameSet.size();
		}

		return size;
	}

	/*
	 * Called when the activity comes to the foreground; reloads the sponsor list
	 * 
	 * @param : none
	 * 
	 * @return : void
	 */
	@Override
	protected void onResume() {
		super.onResume();

		int typeCount = checkTypeList();

		// Example: opened in favorites mode, but every favorite has since been removed while at
		// least one type exists, so the mode falls back to "1" and every sponsor is shown instead
		// of an empty list.
		if (flag.equals("2")) {
			if (getSponsorsFavoritekeyList().size() == 0 && typeCount >= 1) {
				flag = "1";
			}
		}

		try {

			// The list is emptied and the current adapter told about it before the rebuild, so it
			// never draws stale rows while the list is refilled.
			SponsersObjectList.clear();

			if (AdapterSponsers != null) {
				AdapterSponsers.notifyDataSetChanged();
			}

			// Creates a new adapter and search watcher over the refilled list, replacing the ones
			// from the previous resume.
			setUpSponsersObjectList();
			final ListView SponsersListView = (ListView) findViewById(R.id.SponsersList);
			EditText SponsersEditText = (EditText) findViewById(R.id.sponsersSearch);
			// Clearing the box runs the new watcher, which again shows every sponsor and resets
			// any search typed before the pause.
			SponsersEditText.setText("");
			LinearLayout wholeLayout = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
			wholeLayout.setVisibility(View.VISIBLE);
			// Restores the row saved in onPause; this must follow the rebuild, or the position
			// would be applied to the old adapter.
			SponsersListView.setSelectionFromTop(SavePosition, 0);
		} catch (Exception e) {

		}
	}

	/*
	 * When the activity is not in foreground then save the first visible position so it can be restored on resume
	 * 
	 * @param : none
	 * 
	 * @return : void
	 */
	@Override
	protected void onPause() {
		super.onPause();
		final ListView lv = (ListView) findViewById(R.id.SponsersList);
		// Only the first visible index is saved, so the restored list shows that row at the top
		// with no pixel offset.
		SavePosition = lv.getFirstVisiblePosition();
	}

}
