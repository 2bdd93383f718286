/*
 * Shows one agenda of an event: a header filled from the event's cached Info JSON, and below it
 * the activities linked to that agenda, split into one list per date that arrow buttons page
 * through. onCreate reads the ekey and AgendakEY extras and fills the header. PrepareSessionData1
 * then groups the matching activities by date and time slot, with sortTime ordering the slots, and
 * each date becomes a SessionCustomAdapter plus a label at the same index of TabName.
 * setUpListViewAndTab shows whichever entry the field selectedTabPosition points to. The favourite
 * star toggles a row in the Agenda_Favorite table of the SQLite database opened in onCreate and
 * closed in onDestroy, removing any linked calendar event; other buttons write notes, post
 * check-ins and feed entries, and open the tapped activity.
 */
package com.valdatix.nevc2014;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.parse.ParseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class AgendaInfoActivity extends MeetingCaddieBaseActivity {

	ListView AgendasListView = null;
	/**
	 * Index of the date tab now shown. It indexes TabName and AdapterList together, and the arrow
	 * handlers keep it within 0 to TabName.size() - 1.
	 */
	private int selectedTabPosition = 0;
	private ImageButton leftArrowImageView;
	private ImageButton rightArrowImageView;
	int textlength = 0;
	private Typeface TypeFaceTextviewBold = null;
	String Eventkey = null;
	private Typeface TypeFaceTextviewRegular = null;
	String AgendakEY = null;
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Index of the sponsor image the banner runnable loaded last, so a banner tap opens the
	 * sponsor at that same index of itemsArrayKey.
	 */
	private int ImagePos = 0;
	/**
	 * Database helper opened in onCreate. db1 is its open database, shared by the favourite
	 * queries and the adapter's click listener, and onDestroy closes the helper.
	 */
	EventDataBaseConnect edbc1 = null;
	/**
	 * Date labels for the tabs, one per entry of AdapterList and in the same order; both are
	 * filled from the date-keyed map in onCreate.
	 */
	final ArrayList<String> TabName = new ArrayList<String>();
	SQLiteDatabase db1 = null;
	ArrayList<AgendaInfoActivity.SessionCustomAdapter> AdapterList = new ArrayList<AgendaInfoActivity.SessionCustomAdapter>();
	private ArrayList<ArrayList<Object>> ArrayListOfActivityDataList = new ArrayList<ArrayList<Object>>();
	ApplicationResource AppResource = null;
	private String favoritename = null;
	/**
	 * Raw date and times of the matched agenda, copied from the Info JSON only after every header
	 * field before them has been read. They stay null if that read stops early, and addToFavrite
	 * then leaves those columns out of the new row.
	 */
	String AgendaDateString = null, AgendaStartTime = null, AgendaEndTime = null;
	String AgendaDescription = "", AgendaDescriptionHeader = "",
			HeaderTitle = null;

	/**
	 * Only forwards to the base class, so the result of the sign-in screen started with request
	 * code 42 gets no handling of its own here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Converts 40 dp to pixels for the current screen, for example 80 px at a density of 2.0. It
	 * hands that width and the inner_content view to SlideoutActivity.prepare, then opens the menu
	 * screen with overridePendingTransition(0, 0) switching the transition animation off.
	 */
	public void backToMenuScreen(View v) {
		int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(AgendaInfoActivity.this, R.id.inner_content,
				width);
		startActivity(new Intent(this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	/**
	 * Swaps the back button to its pressed image just before finish closes this screen.
	 */
	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agenda_info_layout);
		favoritename = ((ApplicationClass) this.getApplication())
				.getMyFavoriteTitle();
		AppResource = ApplicationResource
				.getInstance(getApplicationContext());
		edbc1 = new EventDataBaseConnect(this);
		db1 = edbc1.open();

		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont
				.getTypeFaceForTextviewRegular(this);
		// The launching intent must carry extras, because getExtras returns null otherwise and the
		// next line throws. ekey selects the event's cached JSON files, and AgendakEY selects the
		// agenda to show.
		Bundle extra = getIntent().getExtras();
		Eventkey = extra.getString("ekey");
		AgendakEY = extra.getString("AgendakEY");

		StringBuilder InfoJson = NetworkCheck.getStringFromJsonFile(this,
				Eventkey, "Info");
		AgendasListView = (ListView) findViewById(R.id.AgendasListView);
		View HeaderView = getLayoutInflater().inflate(
				R.layout.ll_agendaheader, null);
		// The header is added before any adapter is set, so it scrolls with the list. List
		// positions therefore run one past the adapter's items, which is why the item click reads
		// the key from the row view rather than from the position.
		AgendasListView.addHeaderView(HeaderView);
		// A missing or empty Info file leaves the header fields as inflated and HeaderTitle null.
		if (InfoJson != null && !InfoJson.toString().equals("")) {
			try {
				JSONObject infoobject = new JSONObject(InfoJson.toString());
				JSONObject AgentaListObject = infoobject
						.getJSONObject("EventAgendaList");
				JSONArray AgendaArray = AgentaListObject
						.getJSONArray("Agendas");
				JSONObject Settings = AgentaListObject
						.getJSONObject("Settings");
				TextView Title = (TextView) this.findViewById(R.id.Title);
				HeaderTitle = Settings.getString("SAG_ListPageHeading");
				Title.setText(HeaderTitle);
				Title.setTypeface(TypeFaceTextviewBold);
				// Linear search for the agenda whose EAG_EventAgendaKEY equals AgendakEY. The
				// first match fills the header and ends the loop, so later duplicates are ignored.
				// A missing key throws JSONException, which the catch below logs, and the fields
				// set so far stay in place.
				for (int i = 0; i < AgendaArray.length(); i++) {
					JSONObject SubAgendaObj = AgendaArray.getJSONObject(i);
					if (SubAgendaObj.get("EAG_EventAgendaKEY").equals(AgendakEY)) {
						TextView Agenda_Name = (TextView) this
								.findViewById(R.id.Agenda_Name);
						TextView Agenda_Time = (TextView) this
								.findViewById(R.id.Agenda_Time);
						
						Agenda_Name.setVisibility(View.VISIBLE);
						Agenda_Time.setVisibility(View.VISIBLE);
						if (NetworkCheck.nullCheck(SubAgendaObj
								.getString("EAG_Activity"))) {
							Agenda_Name.setVisibility(View.VISIBLE);
							Agenda_Name.setText(SubAgendaObj
									.getString("EAG_Activity"));
						}
						// The time line is hidden only when both start and end are empty. If only
						// one side is empty the line still shows, for example as 9:00 AM - .
						if (SubAgendaObj.getString("EAG_StartTime").equals("")
								&& SubAgendaObj.getString("EAG_EndTime")
										.equals("")) {
							Agenda_Time.setVisibility(View.GONE);
						} else {
							Agenda_Time.setText(SubAgendaObj
									.getString("EAG_StartTime")
									+ " - "
									+ SubAgendaObj.getString("EAG_EndTime"));
						}
						if (NetworkCheck.nullCheckWithField(SubAgendaObj,
								"EAG_Date")) {
							TextView Agenda_Date = (TextView) this
									.findViewById(R.id.Agenda_Date);
							Agenda_Date.setVisibility(View.VISIBLE);
							String Sdate;
							// The separator argument is chosen by whether the raw date contains a
							// hyphen. The tab labels below use the same choice and the same output
							// pattern, so the header date and the tab names come out in one
							// format.
							if (SubAgendaObj.getString("EAG_Date")
									.contains("-")) {
								Sdate = NetworkCheck.getDateStringInStringFormat("-",
												SubAgendaObj.getString("EAG_Date"),"EEEE, MMMM  dd");
							} else {
								Sdate = NetworkCheck.getDateStringInStringFormat("+",
										 SubAgendaObj.getString("EAG_Date"), "EEEE, MMMM  dd");
							}
							Agenda_Date.setText(Sdate);
							Agenda_Date.setTypeface(TypeFaceTextviewRegular);
						}
						if (NetworkCheck.nullCheckWithField(SubAgendaObj,
								"EAG_Description")) {
							AgendaDescription = SubAgendaObj
									.getString("EAG_Description");
							AgendaDescriptionHeader = Settings
									.getString("SAG_DescriptionLabel");
							// The description block becomes visible only when its text passes
							// nullCheck. Its heading is made visible only when the Settings label
							// passes too, though the heading text is set in both cases.
							if (NetworkCheck.nullCheck(AgendaDescription)) {
								LinearLayout ll_description_layout = (LinearLayout) findViewById(R.id.ll_description_layout);
								ll_description_layout.setVisibility(View.VISIBLE);
								TextView DescriptionHeader = (TextView) HeaderView
										.findViewById(R.id.agenda_DescriptionHeader);
								if (NetworkCheck
										.nullCheck(AgendaDescriptionHeader)) {
									DescriptionHeader
											.setVisibility(View.VISIBLE);
								}
								TextView DescriptionText = (TextView) HeaderView
										.findViewById(R.id.agenda_Description);
								DescriptionHeader
										.setText(AgendaDescriptionHeader);
								DescriptionText.setText(AgendaDescription);
							}

						}
						AgendaDateString = SubAgendaObj.getString("EAG_Date");
						AgendaStartTime = SubAgendaObj
								.getString("EAG_StartTime");
						AgendaEndTime = SubAgendaObj.getString("EAG_EndTime");
						break;
					}
				}
			} catch (Exception e) {
				Log.i("------------------->", "" + e.getMessage());
			}

		}

		// PrepareSessionData1 returns a LinkedHashMap, so this loop follows its insertion order,
		// which is the dates sorted as raw strings. Each entry yields one adapter and one tab
		// label at the same index.
		HashMap<String, ArrayList<Object>> AdapterHash = PrepareSessionData1(AgendakEY);
		Iterator<String> iterator = AdapterHash.keySet().iterator();
		while (iterator.hasNext()) {
			String hashkey = iterator.next();
			AgendaInfoActivity.SessionCustomAdapter adp = new AgendaInfoActivity.SessionCustomAdapter(
					this, AdapterHash.get(hashkey));
			AdapterList.add(adp);
			ArrayListOfActivityDataList.add(AdapterHash.get(hashkey));
			String Sdate;
			if (hashkey.contains("-")) {
				Sdate = NetworkCheck.getDateStringInStringFormat("-", hashkey,
						"EEEE, MMMM  dd");
			} else {
				Sdate = NetworkCheck.getDateStringInStringFormat("+", hashkey,
						"EEEE, MMMM  dd");
			}
			TabName.add(Sdate);
		}
		// Sets the favourite icon from the database. If this fails, the icon keeps the image the
		// layout defines.
		try {
			checkActivityAddToSchudule();
		} catch (Exception e) {
			
		}
		leftArrowImageView = (ImageButton) findViewById(R.id.left_arrow);
		rightArrowImageView = (ImageButton) findViewById(R.id.right_arrow);

		RelativeLayout gallery_relative_layout = (RelativeLayout) findViewById(R.id.gallery_relative_layout);

		// With more than one tab only the left arrow is hidden, since the first tab is shown. With
		// exactly one tab both arrows are hidden. With none, the fallback near the end of onCreate
		// takes over.
		if (TabName.size() > 1) {
			leftArrowImageView.setVisibility(View.INVISIBLE);
			gallery_relative_layout.setVisibility(View.VISIBLE);
		} else if (TabName.size() == 1) {
			gallery_relative_layout.setVisibility(View.VISIBLE);
			leftArrowImageView.setVisibility(View.INVISIBLE);
			rightArrowImageView.setVisibility(View.INVISIBLE);
		}

		if (TabName.size() >= 1) {
			gallery_relative_layout.setVisibility(View.VISIBLE);
			setUpListViewAndTab(selectedTabPosition, 0);
		}

		// Steps back one tab unless already on the first, then recomputes both arrows from the new
		// index: left is hidden on tab 0 and right on the last tab. With three tabs, pressing left
		// on tab 2 gives tab 1 with both arrows shown.
		leftArrowImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (selectedTabPosition >= 0) {
					if (selectedTabPosition != 0) {
						selectedTabPosition--;
					}

					if (selectedTabPosition == 0) {
						leftArrowImageView.setVisibility(View.INVISIBLE);
					} else {
						leftArrowImageView.setVisibility(View.VISIBLE);
					}

					if (selectedTabPosition == TabName.size() - 1) {
						rightArrowImageView.setVisibility(View.INVISIBLE);
					} else {
						rightArrowImageView.setVisibility(View.VISIBLE);
					}

					setUpListViewAndTab(selectedTabPosition, 0);
				}
			}
		});
		// Steps forward only while a later tab exists, so the index never passes TabName.size() -
		// 1. With three tabs, two presses from tab 0 reach tab 2 and hide the right arrow.
		rightArrowImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (selectedTabPosition < TabName.size() - 1) {
					selectedTabPosition++;

					if (selectedTabPosition == 0) {
						leftArrowImageView.setVisibility(View.INVISIBLE);
					} else {
						leftArrowImageView.setVisibility(View.VISIBLE);
					}

					if (selectedTabPosition == TabName.size() - 1) {
						rightArrowImageView.setVisibility(View.INVISIBLE);
					} else {
						rightArrowImageView.setVisibility(View.VISIBLE);
					}
					setUpListViewAndTab(selectedTabPosition, 0);
				}
			}
		});

		// The notes file sits under the app's files directory, in a folder named by Eventkey, as
		// the notes file name plus .json. Its existence is checked here directly, but it is read
		// through NetworkCheck with the same event key and name. Only a note whose profileKey and
		// eventKey match this agenda and event sets the icon.
		final ImageView noteImage = (ImageView) findViewById(R.id.noteTrack);
		String path = getFilesDir().toString() + "/" + Eventkey;
		File f = new File(path, ApplicationClass.AgendaNotesFileName + ".json");
		if (f.exists()) {
			StringBuilder Str = NetworkCheck.getStringFromJsonFile(this,
					Eventkey, ApplicationClass.AgendaNotesFileName);
			try {
				JSONObject JsonObjectNotes = new JSONObject(Str.toString());
				JSONArray jsonNotesArray = JsonObjectNotes
						.getJSONArray("Notes");
				for (int i1 = 0; i1 < jsonNotesArray.length(); i1++) {
					JSONObject NoteObj = jsonNotesArray.getJSONObject(i1);
					if (NoteObj.getString("profileKey").equals(AgendakEY)
							&& NoteObj.getString("eventKey").equals(Eventkey)) {
						if (NoteObj.getString("Note").trim().length() > 0) {
							noteImage
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.infoaddnote));
						} else {
							noteImage
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.infoaddnote));
						}
						break;
					}

				}

			} catch (Exception e) {
				Log.i("", e.getMessage());
			}

		}
		// Reads name, date and title from the views at tap time, so they carry whatever the header
		// fill set. They are passed to NoteDialog.writeNoteJson with the type marker ag and the
		// icon view.
		noteImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TextView Agenda_Name = (TextView) AgendaInfoActivity.this
						.findViewById(R.id.Agenda_Name);
				TextView Agenda_Date = (TextView) AgendaInfoActivity.this
						.findViewById(R.id.Agenda_Date);
				TextView Title = (TextView) AgendaInfoActivity.this
						.findViewById(R.id.Title);
				NoteDialog.writeNoteJson(AgendaInfoActivity.this, AgendakEY,
						Eventkey, Title.getText().toString(),
						ApplicationClass.AgendaNotesFileName, Agenda_Name
								.getText().toString(), Agenda_Date.getText()
								.toString(), "", "", "", "ag", noteImage);
			}
		});

		final ImageView addto_schedule_Image = (ImageView) findViewById(R.id.addto_schedule_Image);

		// Toggles the favourite. An existing Agenda_Favorite row for this agenda and event means
		// remove, and none means add; the cursor is used only for its count.
		addto_schedule_Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// check database
				Cursor c_ser = db1.query("Agenda_Favorite", null,
						"Agenda_Key = ? and Event_Key = ?", new String[] {
								AgendakEY, Eventkey }, null, null, null);
				if (c_ser.getCount() > 0) {
					c_ser.close();
					addToFavrite(v, true);

				} else {
					addToFavrite(v, false);
				}
				c_ser.close();

			}

		});

		final ImageView addto_checkin_Image = (ImageView) findViewById(R.id.addto_checkin_Image);

		// The check-in icon and its spacer appear only when the activity-feed preference is on.
		if (PrefOfMyActivityFeeds
				.getShowFeedsActivity(AgendaInfoActivity.this)) {
			View sp_3 = findViewById(R.id.sp_3);
			sp_3.setVisibility(View.VISIBLE);
			addto_checkin_Image.setVisibility(View.VISIBLE);
		}

		// A signed-in user checks in only when either network check passes; an offline tap does
		// nothing. Without a user, the sign-in screen opens with request code 42. Any exception
		// here is dropped.
		addto_checkin_Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					if (ParseUser.getCurrentUser() != null) {
						if (NetworkCheck
								.checkNetworkConnectionWithWifi(AgendaInfoActivity.this)
								|| NetworkCheck
										.checkNetworkConnection(AgendaInfoActivity.this)) {
							TextView Agenda_Name = (TextView) AgendaInfoActivity.this
									.findViewById(R.id.Agenda_Name);
							ActivityFeeds fd1 = new ActivityFeeds();
							fd1.checkInStatus(addto_checkin_Image, AgendakEY,
									Constants.TYPE_PARSE_CHECKIN_AGENDA,
									Agenda_Name.getText().toString(), Eventkey,
									false, "");
						}
					} else {
						// User is null

						Intent ii = new Intent(
								AgendaInfoActivity.this,
								SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						ii.putExtra("dialogtype", "Signin");
						ii.putExtra("from", "checkin");
						ii.putExtra("reqestCode", 42);
						startActivityForResult(ii, 42);
					}

				} catch (Exception e) {
				}

			}

		});

		// Implicitely Add to active feeds
		if (PrefOfMyActivityFeeds
				.getShowFeedsActivity(AgendaInfoActivity.this)) {
			// Posts a visit entry on every creation of this screen while the preference is on. It
			// runs after the header fill, so Agenda_Name already holds the agenda's name. Unlike
			// the favourite path, it makes no network check.
			try {
				TextView Agenda_Name = (TextView) AgendaInfoActivity.this
						.findViewById(R.id.Agenda_Name);
				ActivityFeeds fd1 = new ActivityFeeds();
				fd1.addActivityFeedsImplicitly(
						Constants.TYPE_PARSE_VISIT_AGENDA, Agenda_Name
								.getText().toString(),
						ApplicationClass.ClientKey, Eventkey, AgendakEY,
						false, "");
			} catch (Exception e) {
			}

		}
		try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			// Banner setup comes from the base class. Any exception is dropped so the screen still
			// opens.
			DisplayBanner(this, bannerImageView);
		} catch (Exception e) {
		}
		try {

			// No activities for this agenda. The header view alone becomes the content and its own
			// title bar and banner are shown. The title is set again because it is a different
			// view, and the date gallery is hidden. Exceptions are dropped.
			if (TabName.size() == 0) {
				setContentView(HeaderView);
				View header = findViewById(R.id.header);
				header.setVisibility(View.VISIBLE);
				RelativeLayout include1 = (RelativeLayout) findViewById(R.id.list_banner);
				include1.setVisibility(View.VISIBLE);
				TextView Title = (TextView) AgendaInfoActivity.this
						.findViewById(R.id.Title);
				Title.setText(HeaderTitle);
				Title.setTypeface(TypeFaceTextviewBold);
				RelativeLayout gallery_layout = (RelativeLayout) findViewById(R.id.gallery_relative_layout);
				gallery_layout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stops the banner, then closes the database helper opened in onCreate. The listeners use db1,
	 * so nothing may query it after this.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
		if (edbc1 != null) {
			edbc1.close();
		}
	}

	/**
	 * Shows favon when a favourite row exists for this agenda and event, and favoff otherwise.
	 * onCreate calls this once; after that, addToFavrite updates the icon itself.
	 */
	private void checkActivityAddToSchudule() {
		Cursor c_ser = db1.query("Agenda_Favorite",
				new String[] { "Agenda_Key" },
				"Agenda_Key = ? and Event_Key = ?", new String[] { AgendakEY,
						Eventkey }, null, null, null);
		ImageView addto_schedule_Image = (ImageView) findViewById(R.id.addto_schedule_Image);
		if (c_ser.getCount() > 0) {
			addto_schedule_Image.setImageResource(R.drawable.favon);
		} else {
			addto_schedule_Image.setImageResource(R.drawable.favoff);
		}
		c_ser.close();

	}

	/**
	 * flagDelete true removes the favourite and false adds it; the caller decides by querying the
	 * table first. Before the insert, adding also posts a favourite entry to the activity feed
	 * when the preference is on and a network is present.
	 */
	@TargetApi(14)
	private void addToFavrite(View v, Boolean flagDelete) {
		if (!flagDelete) {
			if (PrefOfMyActivityFeeds
					.getShowFeedsActivity(AgendaInfoActivity.this)
					&& (NetworkCheck
							.checkNetworkConnectionWithWifi(AgendaInfoActivity.this) || NetworkCheck
							.checkNetworkConnection(AgendaInfoActivity.this))) {
				try {
					TextView Agenda_Name = (TextView) AgendaInfoActivity.this
							.findViewById(R.id.Agenda_Name);
					ActivityFeeds fd1 = new ActivityFeeds();
					fd1.addActivityFeedsImplicitly(
							Constants.TYPE_PARSE_FAV_AGENDA, Agenda_Name
									.getText().toString(),
							ApplicationClass.ClientKey, Eventkey, AgendakEY,
							false, "");
				} catch (Exception e) {
				}

			}
		}

		if (flagDelete) {

			Cursor cursor = db1.query("Agenda_Favorite",
					new String[] { "Agenda_EventId" },
					"Agenda_Key = ? and Event_Key = ?", new String[] {
							AgendakEY, Eventkey }, null, null, null);
			// Agenda_EventId holds a calendar event id. The text 0, written on every insert below,
			// means no event is linked, and the calendar delete is skipped.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {

				if (!cursor.getString(0).equals("0")) {
					// Below API 14 the provider URI comes from returnCalenderEventUri, because
					// CalendarContract exists only from API 14. In that branch a non-numeric id
					// makes parseLong throw out of this method, whereas the newer branch drops
					// such errors.
					if (Build.VERSION.SDK_INT < 14) {
						Uri DeleteEventsUri = Uri
								.parse(returnCalenderEventUri());
						Uri eventUri = ContentUris.withAppendedId(
								DeleteEventsUri,
								Long.parseLong(cursor.getString(0)));
						if (!cursor.getString(0).equals("0")) {
							getContentResolver().delete(eventUri, null, null);
						}
					} else {
						try {
							Uri deleteUri = ContentUris.withAppendedId(
									CalendarContract.Events.CONTENT_URI,
									Long.parseLong(cursor.getString(0)));
							getContentResolver().delete(deleteUri, null, null);
						} catch (Exception e) {
							
						}
					}

				}

			}
			// The row is deleted whether or not a calendar event was removed, but the message and
			// icon change only if a row went. The message falls back to the string resource plus
			// favoritename, and any {MENU_NAME} in a configured text becomes favoritename. The
			// result is the title, a new line, then that message.
			int del = db1.delete("Agenda_Favorite",
					"Agenda_Key = ? and Event_Key = ?", new String[] { AgendakEY,
							Eventkey });
			if (del > 0) {
				String messageshow = AppResource.getValue(
						"APP.FavoriteRemoveSuccessMessage", getResources()
								.getString(R.string.removedfavorite)
								+ " "
								+ favoritename);
				showMessage(
						this,
						AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed")
								+ "\n"
								+ messageshow.replace("{MENU_NAME}",
										favoritename));

				((ImageView) v).setImageResource(R.drawable.favoff);
			}
			cursor.close();
		} else {
			// Builds the new row from the header's name text and the raw date and times. Null
			// values are left out rather than stored.
			ContentValues cv = new ContentValues();
			TextView Agenda_Name = (TextView) AgendaInfoActivity.this
					.findViewById(R.id.Agenda_Name);
			cv.put("Agenda_Key", AgendakEY);
			cv.put("Event_Key", Eventkey);
			cv.put("Agenda_Name", Agenda_Name.getText().toString());
			if (AgendaDateString != null) {
				cv.put("Agenda_Date", AgendaDateString);
			}
			if (AgendaStartTime != null) {
				cv.put("Agenda_Time_Start", AgendaStartTime);
			}
			cv.put("Agenda_EventId", "0");
			if (AgendaEndTime != null) {
				cv.put("Agenda_Time_End", AgendaEndTime);
			}

			// insert returns -1 on failure, so only a real row id shows the Added message and
			// switches the icon to favon.
			long rowId = db1.insert("Agenda_Favorite", null, cv);
			if (rowId > 0) {
				String messageshow = AppResource.getValue(
						"APP.FavoriteAddSuccessMessage", getResources()
								.getString(R.string.addedfavorite)
								+ " "
								+ favoritename);
				showMessage(
						this,
						AppResource.getValue("APP.FavoriteAddSuccessTitle",
								"Added!")
								+ "\n"
								+ messageshow.replace("{MENU_NAME}",
										favoritename));

				((ImageView) v).setImageResource(R.drawable.favon);

			}
		}
	}

	/**
	 * Shows the tab that the field selectedTabPosition points to. The first argument is not read,
	 * so callers must set the field first. A nonzero second argument scrolls to that list
	 * position; every call here passes 0.
	 */
	@TargetApi(11)
	private void setUpListViewAndTab(int selectedTabPosition2,
			int scrollpostitionForCurrentdate) {

		TextView activities_tabname = (TextView) findViewById(R.id.activity_tabname_agenda);
		activities_tabname.setText((CharSequence) TabName.get(selectedTabPosition));
		AgendasListView.setAdapter(AdapterList.get(selectedTabPosition));

		// The adapter's isEnabled disables header rows, so clicks reach only activity rows. The
		// key comes from the row's hidden Activity_Key text, which avoids the offset the list
		// header adds to positions.
		AgendasListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {
					arg1.setPressed(true);
					TextView A_Key = (TextView) arg1
							.findViewById(R.id.Activity_Key);
					Intent i = new Intent(AgendaInfoActivity.this,
							ActivityInfo.class);
					i.putExtra("ActivityKey", A_Key.getText().toString());
					i.putExtra("EventKey", Eventkey);
					AgendaInfoActivity.this.startActivity(i);
				} catch (Exception e) {
				}
			}
		});
		if (scrollpostitionForCurrentdate != 0)
			AgendasListView.smoothScrollToPositionFromTop(
					scrollpostitionForCurrentdate, 2);

	}

	/**
	 * Builds the per-date lists from the event's Activities JSON. Each date's list holds every
	 * time slot string followed by the activities in that slot. For A and B at 9:00 AM to 10:00 AM
	 * and C at 1:00 PM to 2:00 PM, it gives 9:00 AM 10:00 AM, A, B, 1:00 PM 2:00 PM, C. A missing
	 * file becomes the text null, which JSONObject rejects, so the catch returns an empty map.
	 */
	private HashMap<String, ArrayList<Object>> PrepareSessionData1(
			String AgendakEY) {

		ArrayList<ActivitiesClass> ObjectList = new ArrayList<ActivitiesClass>();
		StringBuilder ActivityJson = NetworkCheck.getStringFromJsonFile(this,
				Eventkey, "Activities");
		Set<String> SetOf_Date = new LinkedHashSet<String>();
		LinkedHashMap<String, ArrayList<Object>> HashForAdapter = new LinkedHashMap<String, ArrayList<Object>>();
		Set<String> SetOf_Date_time = new LinkedHashSet<String>();

		try {
			JSONObject ACTIVITYOBJECT = new JSONObject(String.valueOf(ActivityJson));
			JSONArray jsonActivitiesArray = ACTIVITYOBJECT
					.getJSONArray("Activities");
			JSONObject jsonActivitiesOBJSetting = ACTIVITYOBJECT
					.getJSONObject("Settings");

			// For each activity, one ActivitiesClass is filled from this outer object when its
			// AgendaList has an entry for the agenda and that entry's ActivityKEY names some
			// activity in the array. The inner loop only confirms that the key exists, and its
			// break stops at the first hit.
			for (int count = 0; count < jsonActivitiesArray.length(); count++) {
				JSONObject subobj = jsonActivitiesArray.getJSONObject(count);
				ActivitiesClass Ac = new ActivitiesClass();
				if (NetworkCheck.nullCheckWithField(subobj, "AgendaList")) {
					JSONArray AgendaList = subobj.getJSONArray("AgendaList");
					if (AgendaList.length() > 0) {
						for (int i = 0; i < AgendaList.length(); i++) {
							JSONObject AgendaListObject = AgendaList
									.getJSONObject(i);
							if (AgendaListObject.getString("AgendaKEY")
									.equals(AgendakEY)) {
								String ActiKey = AgendaListObject
										.getString("ActivityKEY");
								for (int j = 0; j < jsonActivitiesArray
										.length(); j++) {
									if (jsonActivitiesArray.getJSONObject(j)
											.getString("EAC_EventActivityKEY")
											.equals(ActiKey)) {
										Ac.setEAC_ActivityName(subobj
												.getString("EAC_ActivityName"));
										// A JSON null reads back from getString as the text null,
										// so it is stored as an empty location.
										if (subobj.getString("ELR_Name")
												.equals("null")) {
											Ac.setELR_Name("");
										} else {
											Ac.setELR_Name(subobj
													.getString("ELR_Name"));
										}
										Ac.setEAC_Date(subobj
												.getString("EAC_Date"));
										Ac.setEAC_EventActivityKEY(subobj
												.getString("EAC_EventActivityKEY"));
										Ac.setEAC_EndTime(subobj.getString("EAC_EndTime"));
										Ac.setEAC_StartTime(subobj.getString("EAC_StartTime"));
										Ac.setSAC_DisplayListImageFlag(jsonActivitiesOBJSetting.getString("SAC_DisplayListImage"));
										Ac.setSAC_DisplayListDefaultImage(jsonActivitiesOBJSetting.getString("SAC_DisplayListDefaultImage"));
										Ac.setEAC_Imagepath(subobj.getString("EAC_Thumbnail"));
										SetOf_Date.add(subobj
												.getString("EAC_Date"));
										// Slot keys join start, end and date with =. The
										// LinkedHashSet keeps one copy of each distinct triple, so
										// activities that share a slot get a single header.
										SetOf_Date_time.add(subobj
												.getString("EAC_StartTime")
												+ "="
												+ subobj.getString("EAC_EndTime")
												+ "="
												+ subobj.getString("EAC_Date"));
										// Presenterlist

										Ac.setPresenterlistString(subobj
												.getString("EPR_FirstName"));
										ObjectList.add(Ac);

										break;
									}

								}

							}
						}

					}
				}
			}
			
			LinkedHashMap<String, ArrayList<String>> Hash_dates_Times = new LinkedHashMap<String, ArrayList<String>>();
			ArrayList<String> SetOf_Date_time_List = new ArrayList<String>(SetOf_Date_time);
		
			// The TreeSet orders dates as plain strings, which sets the tab order. A slot goes to
			// a date when its joined key contains the date text, and splitting on = turns it back
			// into start and end joined by a space.
			Iterator value1 = (new TreeSet<String>(SetOf_Date)).iterator();
			while (value1.hasNext()) {
				ArrayList<String> Times = new ArrayList<String>();
				Object value = value1.next();
				for (int k = 0; k < SetOf_Date_time_List.size(); k++) {
					if (SetOf_Date_time_List.get(k).contains(value.toString())) {
						String[] str = SetOf_Date_time_List.get(k).split("=");
						Times.add(str[0] + " " + str[1]);
					}
				}
				Hash_dates_Times.put(value.toString(), sortTime(Times));
			}
			
			/**************
			 * Prepare for Adapter
			 ***********************************/

			for (String hashkey : Hash_dates_Times.keySet()) {
				// Each slot string is followed by every activity whose joined start and end, and
				// whose date, match it. Each activity therefore lands under the slot built from
				// its own times.
				ArrayList<Object> TempKeyList = new ArrayList<Object>();
				ArrayList<Object> TempObject = new ArrayList<Object>();
				ArrayList<String> TempList = Hash_dates_Times.get(hashkey);
				for (int cc = 0; cc < TempList.size(); cc++) {
					String Times = TempList.get(cc);
					TempObject.add(Times);
					for (int count = 0; count < ObjectList.size(); count++) {
						ActivitiesClass Ac = ObjectList.get(count);
						String Start_End_Time = Ac.getEAC_StartTime() + " "
								+ Ac.getEAC_EndTime();
						if (Start_End_Time.equals(Times)
								&& Ac.getEAC_Date().equals(hashkey)) {
							TempObject.add(Ac);
						}
						
					}
				}
				HashForAdapter.put(hashkey, TempObject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return HashForAdapter;

	}

	/**
	 * Orders slot strings of the form "start end", such as "9:00 AM 10:30 AM", by start time.
	 * Slots that share a start are ordered by end time. The original strings are returned
	 * unchanged. A first token that is not "h:mm" (no start time) counts as 0:00. A string without
	 * a space has no AM/PM token, so its hours are taken as they stand. PrepareSessionData1 only
	 * catches JSONException.
	 */
	public ArrayList<String> sortTime(ArrayList<String> list) {
		// Each string becomes minutes since midnight for its start and its end. For example, 1:30
		// PM 3:00 PM gives a start of 13*60+30 = 810 and an end of 15*60 = 900.
		int th1, tm1, th2, tm2, timeFrom, timeTo;
		String ampm1, ampm2;
		ArrayList<ListValue> list2 = new ArrayList<ListValue>();
		for (int i = 0; i < list.size(); i++) {
			try { th1 = Integer.parseInt((list.get(i).split(" ")[0]).split(":")[0]); } catch (Exception e) { th1 = 0; }
			System.out.println("th1.............." + th1);
			
			try { tm1 = Integer.parseInt((list.get(i).split(" ")[0]).split(":")[1]); } catch (Exception e) { tm1 = 0; }
			System.out.println("tm1.............." + tm1);
			
			try { ampm1 = (list.get(i).split(" ")[1]); } catch (Exception e) { ampm1 = ""; }
			System.out.println("ampm1.............." + ampm1);
			// 12 PM is noon and 12 AM is midnight on a 24-hour clock
			if (ampm1.toLowerCase().contains("pm") && th1 != 12) {
				th1 = th1 + 12;
			} else if (ampm1.toLowerCase().contains("am") && th1 == 12) {
				th1 = 0;
			}
			timeFrom = (th1 * 60) + tm1;
			System.out.println("timeFrom................" + timeFrom);
		
			// The end hour is read from the third token only when there is one, so a missing end
			// counts as 0:00. For the end only PM is adjusted, so an end of 12 AM stays at 720
			// minutes.
			th2 = 0;
			try {
				if (list.get(i).split(" ").length > 2) {
					th2 = Integer
							.parseInt((list.get(i).split(" ")[2]).split(":")[0]);
				}
			} catch (Exception e) {
				
				Log.i("Rxception", e.getMessage());
			}
			System.out.println("th2.............." + th2);
			
			try { tm2 = Integer.parseInt((list.get(i).split(" ")[2]).split(":")[1]); } catch (Exception e) { tm2 = 0; }
			System.out.println("tm2.............." + tm2);
			
			ampm2 = null;
			try {
				ampm2 = (list.get(i).split(" ")[3]);
			} catch (Exception e) {
		
			}
			System.out.println("ampm2.............." + ampm2);
			
			if (ampm2 != null && (ampm2.toLowerCase().contains("pm")) && th2 != 12) {
				th2 = th2 + 12;
			}
			timeTo = (th2 * 60) + tm2;
			System.out.println("timeTo................" + timeTo);
			
			ListValue lval = new ListValue();
			lval.fromTime = timeFrom;
			lval.originalTime = list.get(i);
			lval.toTime = timeTo;
			lval.flag = 1;
			list2.add(lval);

		}
		// This first sort is by start, since every flag is still 1 and compareTo switches on the
		// argument's flag.
		Collections.sort(list2);
		ArrayList<ListValue> finalBack = new ArrayList<AgendaInfoActivity.ListValue>();
		ArrayList<Integer> chkArrayList=new ArrayList<Integer>();
		// Walks the start-sorted list. chkArrayList records start times already emitted, so a
		// group of equal starts is emitted once, at its first member. For example, 9:00 AM 11:00
		// AM, 9:00 AM 10:00 AM and 8:00 AM 9:00 AM give 8:00 AM 9:00 AM first, then the 9:00 AM
		// pair ordered by end, with 10:00 before 11:00.
		for (int i = 0; i < list2.size(); i++) {
			boolean result=false;
			if(chkArrayList.size()>0){
				result=avoidRepeat(list2.get(i).fromTime,chkArrayList);
			}
			if(chkArrayList.size()==0 || result){
				ListValue l = new ListValue();
				int count = 0;
				ArrayList<ListValue> toComp = new ArrayList<ListValue>();
				for (int j = 0; j < list2.size(); j++) {

					System.out.println("time from..after.." + list2.get(i).originalTime);

					if (i != j) {
						// Gathers the other entries with the same start. These are the list2
						// objects themselves, so their flag changes in place.
						if ((list2.get(i).fromTime) == (list2.get(j).fromTime)) {
							l = new ListValue();
							l = list2.get(j);
							// flag 2 makes compareTo order by end time
							l.flag = 2;
							toComp.add(l);
							count++;
						}
					}
				}
				if (count > 0) {
					l = new ListValue();
					l = list2.get(i);
					l.flag = 2;
					toComp.add(l);
					chkArrayList.add(l.fromTime);
					System.out.println("count > 0........" + l.originalTime);
				}
				if (count == 0) {
					finalBack.add(list2.get(i));
					chkArrayList.add(list2.get(i).fromTime);
				} else {
					
					for (int m = 0; m < toComp.size(); m++) {
						System.out.println("time from else before...."+ toComp.get(m).originalTime);
					}
					System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "+ toComp.size());
					ArrayList<ListValue> al=new ArrayList<ListValue>();
					// Only the last sort decides the group's order; since every member has flag 2,
					// it orders by end time.
					Collections.sort(toComp);
					Collections.reverse(toComp);
					for (int m = 0; m < toComp.size(); m++) {
						System.out.println("time from else middle...."+ toComp.get(m).originalTime);
					}
					Collections.sort(toComp);
					System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "+ toComp.size());
					finalBack.addAll(toComp);

					for (int m = 0; m < toComp.size(); m++) {
						System.out.println("time from else after...."+ toComp.get(m).originalTime);
					}
				}
			}
		}
		// Returns the original strings in the final order, with each input string appearing once.
		ArrayList<String> sortedTImeArray = new ArrayList<String>();
		for (int i = 0; i < finalBack.size(); i++) {
			System.out.println("time from...." + finalBack.get(i).fromTime);
			sortedTImeArray.add(finalBack.get(i).originalTime);
		}
		return sortedTImeArray;
	}

	/**
	 * Returns false when a is already in the list and true otherwise, found by a linear scan.
	 */
	public boolean avoidRepeat(int a, ArrayList<Integer> selectedVal) {
		boolean z = true;
		for (int k = 0; k < selectedVal.size(); k++) {
			if (a == (selectedVal.get(k))) {
				z = false;
				break;
			}
		}
		return z;
	}

	/**
	 * One slot: the start and end in minutes, the source string, and a flag that chooses what
	 * compareTo compares.
	 */
	public class ListValue implements Comparable<ListValue> {
		int fromTime;
		int toTime;
		String originalTime;
		int flag;

		@Override
		public int compareTo(ListValue lval) {
			int i;
			System.out.println("toTime compared .....at listvalue. FLAG>>>>>>..."+lval.flag);
			if (lval.flag == 1) {
				i = this.fromTime - lval.fromTime;
			} else if (lval.flag != 1) {
				System.out
						.println("toTime compared .....at listvalue...."+lval.originalTime);
				i = this.toTime - lval.toTime;

			} else {
				System.out.println("no data to sort...........");
				i = 0;
			}
			return i;
		}

	}

	/**
	 * Renders a per-date list that mixes slot strings and ActivitiesClass items. Strings become
	 * time headers, and everything else is cast to ActivitiesClass. A fresh row is inflated on
	 * every call.
	 */
	private class SessionCustomAdapter extends ArrayAdapter<Object> {
		ArrayList<Object> objects = null;
		Context context = null;

		public SessionCustomAdapter(Context context, ArrayList<Object> objects) {
			super(context, R.layout.notes_layout_in_myfavrite, objects);
			this.objects = objects;
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View row = null;

			LayoutInflater inflater = getLayoutInflater();

			TextView label;
			if (objects.get(position) instanceof String) {
				row = inflater.inflate(R.layout.activity_list_datewise_header_with_time, parent, false);
				label = (TextView) row
						.findViewById(R.id.header_activities_menu_details);
				label.setTypeface(TypeFaceTextviewBold);
			
				// Splits the slot on spaces. Four tokens such as 9:00 AM 10:00 AM show as 9:00 AM
				// - 10:00 AM, three show as the first two, a dash, then the third, and two show as
				// they are. Tokens past the fourth are dropped.
				String[] dateStr = ((CharSequence) objects.get(position))
						.toString().split(" ");
			
				if (dateStr.length == 1)
					label.setText(dateStr[0]);
				else if (dateStr.length == 2)
					label.setText(dateStr[0] + " " + dateStr[1]);
				else if (dateStr.length == 3)
					label.setText(dateStr[0] + " " + dateStr[1] + " - "
							+ dateStr[2]);
				else
					label.setText(dateStr[0] + " " + dateStr[1] + " - "
							+ dateStr[2] + " " + dateStr[3]);
			} else {

				ActivitiesClass Ac = new ActivitiesClass();
				Ac = (ActivitiesClass) objects.get(position);
				row = inflater.inflate(
						R.layout.activities_menu_header_below_details, parent,
						false);
				LinearLayout ll_note_favorite = (LinearLayout) row
						.findViewById(R.id.ll_note_favorite);
				ll_note_favorite.setVisibility(View.GONE);
				ImageView view = (ImageView) row
						.findViewById(R.id.activity_menu_details_image);
				TextView ActivityName = (TextView) row
						.findViewById(R.id.txtEAC_ActivityName);
				ActivityName.setTypeface(TypeFaceTextviewBold);
				TextView ActivityPresentor = (TextView) row
						.findViewById(R.id.txtEPR_FirstName);
				ActivityPresentor.setTypeface(TypeFaceTextviewRegular);
				TextView ActivityLocation = (TextView) row
						.findViewById(R.id.txtLocationELR_Name);
				ActivityLocation.setTypeface(TypeFaceTextviewRegular);
				TextView ActivityKey = (TextView) row
						.findViewById(R.id.Activity_Key);
				ImageView ImgActivityImage = (ImageView) row
						.findViewById(R.id.activity_image);

				ActivityName.setText(Ac.getEAC_ActivityName());
			
				// The presenter and location rows are hidden when their text is empty or the text
				// null.
				if (!Ac.getPresenterlistString().equals("")
						&& !Ac.getPresenterlistString().equals("null")) {
					ActivityPresentor.setVisibility(View.VISIBLE);
					ActivityPresentor.setText(Ac.getPresenterlistString());
				} else {
					ActivityPresentor.setVisibility(View.GONE);
					ActivityPresentor.setText("");
				}
				if (!Ac.getELR_Name().equals("")
						&& !Ac.getELR_Name().equals("null")) {
					ActivityLocation.setVisibility(View.VISIBLE);
					ActivityLocation.setText(Ac.getELR_Name());
				} else {
					ActivityLocation.setVisibility(View.GONE);
					ActivityLocation.setText("");
				}

				LinearLayout activityimageLayout = (LinearLayout) row
						.findViewById(R.id.activityimageLayout);
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);

				// With the image flag true and a path present, the thumbnail is loaded from the
				// app's files directory and resized for the screen. Without a path, the
				// placeholder shows when the default-image flag is true. Any exception, such as a
				// null path or a failed decode, also falls back to the placeholder. When the flag
				// is not true, the image block keeps its inflated visibility.
				try {
					if (Ac.getSAC_DisplayListImageFlag().equals("true")) {
						if (!Ac.getEAC_Imagepath().equals("")
								&& !Ac.getEAC_Imagepath().equals("null") && Ac.getEAC_Imagepath()!=null)
						{
							Bitmap iconBitmap = BitmapFactory
									.decodeFile(new File(
											context.getApplicationContext()
													.getFilesDir()
													.toString(),
											"/"
													+ NetworkCheck
															.buildImagePathforSlash(
																	"\\", Ac.getEAC_Imagepath()))
											.getAbsolutePath());
							Bitmap resizeImage = NetworkCheck.getImageBitmap(
									iconBitmap, metrics);
							Drawable d = new BitmapDrawable(
									context.getResources(), resizeImage);
							activityimageLayout.setVisibility(View.VISIBLE);
							ImgActivityImage.setBackgroundDrawable(d);
						}
	
						else
						{
							if(Ac.getSAC_DisplayListDefaultImage().equals("true"))
							{
								activityimageLayout.setVisibility(View.VISIBLE);
								Bitmap bitmap = ((BitmapDrawable) getApplicationContext()
										.getResources().getDrawable(
												R.drawable.noimageavailable))
										.getBitmap();
								if (bitmap != null) {
									Bitmap resizeImage = NetworkCheck.getImageBitmap(
											bitmap, metrics);
									ImgActivityImage.setImageBitmap(resizeImage);
							     }
						     }
					   }
				   }

				} catch (Exception e) {
					activityimageLayout.setVisibility(View.VISIBLE);
					Bitmap bitmap = ((BitmapDrawable) getApplicationContext()
							.getResources().getDrawable(
									R.drawable.noimageavailable)).getBitmap();
					if (bitmap != null) {
						Bitmap resizeImage = NetworkCheck.getImageBitmap(
								bitmap, metrics);
						ImgActivityImage.setImageBitmap(resizeImage);
				     }
				
				}

				// When neither presenter nor location shows, the name alone gets a 60 px minimum
				// height and vertical centring so the row keeps its height.
				if (ActivityPresentor.getVisibility() == View.GONE
						&& ActivityLocation.getVisibility() == View.GONE) {
					ActivityName.setMinimumHeight(60);
					ActivityName.setGravity(Gravity.CENTER_VERTICAL);
					ActivityName.setPadding(5, 0, 9, 0);
				}
				// Hidden key, read back by the list's item click listener to open ActivityInfo.
				ActivityKey.setText(Ac.getEAC_EventActivityKEY());
			}

			return row;

		}

		/**
		 * Toggles an Activity_Favorite row for one activity, removing any linked calendar event
		 * before the row. The position argument is not stored.
		 */
		class addToActivityFavriteClickListener implements View.OnClickListener {
			ActivitiesClass A_Object = null;

			public addToActivityFavriteClickListener(int pos,
					ActivitiesClass active) {
				A_Object = active;
			}

			@Override
			@TargetApi(14)
			public void onClick(View v) {
				String A_key = A_Object.getEAC_EventActivityKEY();
				// check database
				Cursor c_ser = db1.query("Activity_Favorite",
						new String[] { "Activity_Key" },
						"Activity_Key = ? and Event_Key = ?", new String[] {
								A_key, Eventkey }, null, null, null);
				if (c_ser.getCount() > 0) {
					c_ser.close();

					Cursor cursor = db1.query("Activity_Favorite",
							new String[] { "Activity_EventId" },
							"Activity_Key = ? and Event_Key = ?", new String[] {
									A_key, Eventkey }, null, null, null);
					// This cursor is handed to the activity to manage rather than closed here.
					startManagingCursor(cursor);
					cursor.moveToFirst();

					if (cursor.getCount() > 0) {
						if (Build.VERSION.SDK_INT < 14) {
							Uri DeleteEventsUri = Uri
									.parse(returnCalenderEventUri());
							Uri eventUri = ContentUris.withAppendedId(
									DeleteEventsUri,
									Long.parseLong(cursor.getString(0)));
							if (!cursor.getString(0).equals("0")) {
								getContentResolver().delete(eventUri, null,
										null);
							}
						} else {
							Uri deleteUri = ContentUris.withAppendedId(
									CalendarContract.Events.CONTENT_URI,
									Long.parseLong(cursor.getString(0)));
							getContentResolver().delete(deleteUri, null, null);
						}

					}

					int del = db1.delete("Activity_Favorite",
							"Activity_Key = ? and Event_Key = ?", new String[] {
									A_key, Eventkey });
					if (del > 0) {
						showMessage(AgendaInfoActivity.this,
								"Removed from favorite.");
						v.setVisibility(View.GONE);
					}
				} else {
					c_ser.close();
					String A_name = A_Object.getEAC_ActivityName();
					String A_Location = A_Object.getELR_Name();
					String A_Date = A_Object.getEAC_Date();
					String A_Start_time = A_Object.getEAC_StartTime();
					String A_End_time = A_Object.getEAC_EndTime();

					// The presenter name is the first presenter's first and last name; with no
					// presenters the column is left out.
					ArrayList<ActivitiesClass.ActivityPresenterListClass> PresenterList = A_Object
							.getActvityObjectPresenterList();
					String Activity_PresenterName = null;
					if (PresenterList.size() > 0) {
						ActivitiesClass.ActivityPresenterListClass Accp = PresenterList.get(0);
						Activity_PresenterName = Accp.getEPR_FirstName() + " "
								+ Accp.getEPR_LastName();
					}
					ContentValues cv = new ContentValues();
					cv.put("Activity_Key", A_key);
					cv.put("Activity_Name", A_name);
					cv.put("Activity_Date", A_Date);
					cv.put("Location", A_Location);
					cv.put("Activity_Stime", A_Start_time);
					cv.put("Activity_Etime", A_End_time);
					cv.put("Activity_EventId", "0");
					cv.put("Event_Key", Eventkey);
					if (Activity_PresenterName != null) {
						cv.put("A_PresenterName", Activity_PresenterName);
					}
				}
			}
		}

		/**
		 * Slot strings are disabled, so header rows can't be selected or clicked.
		 */
		@Override
		public boolean isEnabled(int position) {
			boolean disable = true;
			if (objects.get(position) instanceof String) {
				disable = false;
			}

			return disable;

		}
	}

	/**
	 * Sponsor banner. With no sponsor images or keys and the powered-by flag set, a fixed image
	 * shows and is not clickable. Otherwise a runnable shows the images in turn, and when the
	 * profile flag is set, a tap opens SponsersInfo for the image shown last.
	 */
	private void animation() {
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();

		itemsArray = ((ApplicationClass) this.getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) this.getApplication())
				.getSponsersKeyPathList();

		boolean ProfileImageFlag = ((ApplicationClass) this.getApplication())
				.isSSP_DisplayProfilePageOnBanner();

		final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
		if (itemsArray.size() == 0 && itemsArrayKey.size() == 0
				&& ((ApplicationClass) this.getApplication())
						.isValdatixFlagBanner()) {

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
			bannerImageView.setClickable(false);

		} else {
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (itemsArray.size() > 0
								&& itemsArrayKey.size() >= 0) {

							Intent i = new Intent(AgendaInfoActivity.this,
									SponsersInfo.class);
							i.putExtra("ekey", Eventkey);
							i.putExtra(
									"MyfavoriteTitle",
									((ApplicationClass) AgendaInfoActivity.this
											.getApplication())
											.getMyFavoriteTitle());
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

			// The Handler binds to the looper of the thread that calls this method. The runnable's
			// first run happens on the new Thread, and each later run is posted to that Handler
			// 1550 ms after the previous one.
			final Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				int i = 0;

				@Override
				public void run() {

					ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

					if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {

						File f = new File(getApplicationContext().getFilesDir()
								.toString(), itemsArray.get(i));

						ImagePos = i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f
								.getAbsolutePath());
						DisplayMetrics dm = new DisplayMetrics();
						try {
							dm = new DisplayMetrics();
							setTopBanner11(dm, bannerImageView, iconBitmap);
						} catch (Exception e) {
						
						}

						// Wraps the index, so three images go 0, 1, 2, 0. ImagePos was set before
						// the increment, so it names the image just loaded.
						i++;

						if (i > itemsArray.size() - 1) {
							i = 0;
						}

						handler.postDelayed(this, 1550);
					} else {
						bannerImageView.setVisibility(View.GONE);
					}

				}
			};

			new Thread(runnable).start();
			
		}
	}

	/**
	 * Picks the legacy calendars URI by API level: the calendar authority up to API 7,
	 * com.android.calendar from 8 to 13, and null from 14 on, where CalendarContract supplies the
	 * URIs.
	 */
	public String returnCalenderUri() {
		String Uris = null;
		if (Build.VERSION.SDK_INT <= 7) {
			Uris = "content://calendar/calendars";
		} else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
			Uris = "content://com.android.calendar/calendars";
		}

		return Uris;
	}

	/**
	 * Same split for the events URI. Callers in this class use it only below API 14, so the null
	 * case never reaches Uri.parse here.
	 */
	public String returnCalenderEventUri() {
		String UriEvent = null;
		if (Build.VERSION.SDK_INT <= 7) {
			UriEvent = "content://calendar/events";
		} else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
			UriEvent = "content://com.android.calendar/events";
		}

		return UriEvent;
	}

	/**
	 * ArrayAdapter keeps the list it was built with, so clear also empties the objects field that
	 * getView reads. Passing that same list as listOfObject would leave nothing to add back.
	 * Setting the adapter again re-attaches it to lv.
	 */
	public class AdapterHelper {
		public void update(SessionCustomAdapter arrayAdapter,
				ArrayList<Object> listOfObject, ListView lv) {
			arrayAdapter.clear();
			for (Object object : listOfObject) {
				arrayAdapter.add(object);
			}
			arrayAdapter.notifyDataSetChanged();
			lv.setAdapter(arrayAdapter);

		}
	}
}
