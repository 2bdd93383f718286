/*
 * Shows one exhibitor's profile, chosen by the key in the launching intent, from the event's
 * locally stored "Exhibitors" JSON, and wires up the profile's actions. onCreate reads the extras
 * and fills the views through displayInfoOnExhibitor, which also stores the map keys, booth,
 * contact fields and image path in fields that later click handlers read. It then sets the visited
 * and favourite icons from the local SQLite tables. The click handlers toggle rows in User_Visited
 * and Exbitors_Favorite, open the booth map, notes, schedule, gallery and check-in flows, and the
 * public View-taking methods start calls, mail and web pages. onResume re-reads a schedule JSON
 * for the schedule icon, and a PhoneCallListener registered before a call is unregistered in
 * onDestroy.
 */
package com.valdatix.nevc2014;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.os.Bundle;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import com.valdatix.schdule.PhotoGalleryActivity;
import com.valdatix.schdule.ScheduleModuleManagement;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.parse.ParseUser;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.CustomGoogleAnalytics;
import utils.NetworkCheck;

public class ExhibitorInfo extends MeetingCaddieBaseActivity {

	/**
	 * Event key from the "eventkey" extra; it names the per-event folder under the app files
	 * directory and fills every Event_Key column written here.
	 */
	private String ekey = null;
	/**
	 * Key of the exhibitor to show, from the "ExhibitorKey" extra; it is matched against
	 * EEX_EventExhibitorKEY and used as the row key in both SQLite tables.
	 */
	private String exhibitorKey = null;
	private Typeface TypeFaceTextviewBold = null;
	/**
	 * Exhibitor display name, set only when EEX_DisplayName has a value; it is passed to the map,
	 * note and schedule screens and may stay null.
	 */
	private String SubjectName = null;
	private Typeface TypeFaceForTextviewRegular = null;
	/**
	 * The four social URLs are assigned only when the social section is shown; the matching button
	 * handlers pass them on as they are.
	 */
	private String exhibitor_facebook_Url = null;
	private String exhibitor_twiter_Url = null;
	private String exhibitor_Googleplus_Url = null;
	private String exhibitor_Linkedin_Url = null;
	/**
	 * Raw phone value, assigned only when the phone/email/website block is shown; the call dialog
	 * dials this unformatted value.
	 */
	private String exhibitor_tele = null;
	/**
	 * Assigned in the same block as the phone; the schedule button treats null, "" and the literal
	 * "null" as missing and refuses to continue.
	 */
	private String exhibitor_mail = null;
	private String exhibitor_description = null;
	private String exhibitor_webside = null;
	/**
	 * Raw EEX_Image path, set only when the settings enable profile images; when it stays null,
	 * the favourite insert leaves out the image column and feed calls receive null.
	 */
	private String ImagePathOfExhibitorForAddToSchdule = null;
	/**
	 * String flag copied from SEX_DisplayProfileImage; it defaults to "false" and is written into
	 * the favourite row's ImageFlag column.
	 */
	private String EImageFlag = "false";
	private String ProfileDefaultImageFlag="false";
	TextView ExhibitorTitleName = null;
	String BoothInfo = null;
	String ContactPerson = null;
	/**
	 * Overwritten for every exhibitor scanned in displayInfoOnExhibitor until the match breaks the
	 * loop, so it ends up holding the matched exhibitor's map key, or the last scanned one's if
	 * none matched.
	 */
	String mapKey = "";
	String coordsKey = "";
	RelativeLayout llBooth = null;
	/**
	 * Becomes true only when a booth ID is shown; the booth row's click handler opens the map only
	 * while this is true.
	 */
	boolean boothClickFlag = false;
	private String favoritename = null;
	/**
	 * Created in onCreate only when ApplicationClass.flagForGoogleAnalytics is set; every use here
	 * sits behind the same flag.
	 */
	CustomGoogleAnalytics GoogleAnalytics = null;
	/**
	 * Screen name sent to analytics; displayInfoOnExhibitor replaces it with the exhibitor's type
	 * name when one is present.
	 */
	String Name_for_google_analytics = "Exhibitor Info";
	ApplicationResource AppResource = null;
	boolean ExhibitorFlag = false;
	String FromMenu = null;
	String flag=null;
	/**
	 * Current call-state listener; telButtonEvent replaces it before each call, and onDestroy
	 * unregisters it.
	 */
	private PhoneCallListener phoneListener = null;

	

	/**
	 * Only delegates to the base class, so the result of the sign-in screen started with request
	 * code 42 is not acted on here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.exbitorsinfo);
		AppResource = ApplicationResource.getInstance(this.getApplicationContext());
		ExhibitorTitleName = (TextView) findViewById(R.id.Title);
		ExhibitorTitleName.setText(R.string.Exhibitor_Name);
		// The launching intent must carry extras, because the following lines read from the bundle
		// without a null check.
		Bundle extra = getIntent().getExtras();
		ExhibitorFlag = extra.getBoolean("ExhibitorFlag");
		FromMenu = extra.getString("FromMenu");
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceForTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		ekey = extra.getString("eventkey");
		flag = extra.getString("flag");
		if(ApplicationClass.flagForGoogleAnalytics){
			GoogleAnalytics = CustomGoogleAnalytics.getInstance(getApplicationContext(), ekey);	
		}
		favoritename = ((ApplicationClass) getApplication()).getMyFavoriteTitle();
		exhibitorKey = extra.getString("ExhibitorKey");
		// Loads the event's "Exhibitors" JSON from local storage; displayInfoOnExhibitor parses it
		// and catches its own errors.
		StringBuilder ExbitorsJson = NetworkCheck.getStringFromJsonFile(this, ekey, "Exhibitors");
		// Must run before the booth and feed code below, which read mapKey, boothClickFlag,
		// SubjectName and the display-name view that this call fills.
		displayInfoOnExhibitor(ExbitorsJson, exhibitorKey);
		// Sets the visited icon from User_Visited before any click can change it.
		checkExhibitorVisitedFlag();
		llBooth = (RelativeLayout) findViewById(R.id.llBooth);
		
		TextView ActivityLocation = (TextView) findViewById(R.id.txtBoothName);
		ImageView ImageView1 = (ImageView) findViewById(R.id.imageView3);

		// NetworkCheck.nullCheck is the has-value guard used throughout this class, so this branch
		// runs when the matched exhibitor has no map key: the arrow is hidden, the booth text is
		// greyed and the row cannot be clicked.
		if(!NetworkCheck.nullCheck(mapKey))
		{
			ImageView1.setVisibility(View.GONE);
			ActivityLocation.setTextColor(getResources().getColor(R.color.GRAY_24));
			llBooth.setClickable(false);
		}
		else
		{
			ImageView1.setVisibility(View.VISIBLE);
			llBooth.setClickable(true);
			llBooth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try 
					{
						// A map key alone is not enough; the map opens only if
						// displayInfoOnExhibitor actually showed a booth ID.
						if(boothClickFlag){
						Intent i = new Intent(ExhibitorInfo.this,TouchImageViewActivity.class);
						((ApplicationClass) ExhibitorInfo.this.getApplication()).flagUserComeFrom="EXHIBITOR_INFO";
						i.putExtra("ekey", ekey);
						i.putExtra("mapkey", mapKey);
						i.putExtra("ExhibitorKey",exhibitorKey);
						i.putExtra("coordsKey", coordsKey);
						i.putExtra("displayName", SubjectName);
						// FromList false, together with ExhibitorKey and coordsKey, lets the map
						// screen work with this single exhibitor's coordinates.
						i.putExtra("FromList", false);
						startActivity(i);
						}
					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		final ImageView noteImage = (ImageView) findViewById(R.id.noteTrack);
		// Per-event folder under the app files directory; the notes file is read only if it
		// already exists there.
		String path = getFilesDir().toString() + "/" + ekey;
		boolean fileExist = new File(path, ApplicationClass.ExhibitorsNotesFileName + ".json").exists();
		if (fileExist) {
			StringBuilder Str = NetworkCheck.getStringFromJsonFile(this, ekey, ApplicationClass.ExhibitorsNotesFileName);

			try {
				JSONObject obj = new JSONObject(Str.toString());
				JSONArray jsonNotesArray = obj.getJSONArray("Notes");
				// Scans the Notes array for the first entry whose profileKey and eventKey match
				// this exhibitor and event, sets the note icon, and stops at that match.
				for (int i = 0; i < jsonNotesArray.length(); i++) {
					JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
					if (NoteObj.getString("profileKey").equals(exhibitorKey) && NoteObj.getString("eventKey").equals(ekey)) {
						if (NoteObj.getString("Note").trim().length() > 0) {
							
							noteImage.setImageDrawable(getResources().getDrawable(R.drawable.infoaddnote));
						} else {
							noteImage.setImageDrawable(getResources().getDrawable(R.drawable.infoaddnote));
						}
						break;
					}
				}
			} catch (Exception e1) {
				// A malformed notes file is only logged; the icon keeps its layout default.
				Log.i("", e1.getMessage());
			}
		}
		noteImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the exhibitor and event keys, screen title, notes file name, and the
				// name, booth, contact, mail and phone values collected earlier, with type tag "E"
				// and the icon view.
				NoteDialog.writeNoteJson(ExhibitorInfo.this, exhibitorKey, ekey, ExhibitorTitleName.getText().toString(), ApplicationClass.ExhibitorsNotesFileName, SubjectName, BoothInfo, ContactPerson, exhibitor_mail, exhibitor_tele, "E", noteImage);
			}
		});

		ImageView addto_schedule_Image = (ImageView) findViewById(R.id.addto_schedule_Image);

		addto_schedule_Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventDataBaseConnect edbc1 = new EventDataBaseConnect(ExhibitorInfo.this);
				SQLiteDatabase db1 = edbc1.open();
				// Looks up a favourite row for this exhibitor in this event; the count decides
				// whether the tap removes or adds.
				Cursor c_ser = db1.query("Exbitors_Favorite", new String[] { "Exbitors_Key" }, "Exbitors_Key = ? and Event_Key = ?", new String[] { exhibitorKey, ekey }, null, null, null);
				if (c_ser.getCount() > 0) {

					// true means a row already exists, so addToFavrite deletes it; otherwise it
					// inserts one.
					addToFavrite(v, true);

				} else {
					addToFavrite(v, false);
				}
				// Cursor and connection are closed on every tap because a new connection is opened
				// for each click.
				c_ser.close();
				edbc1.close();
			}
		});
		
		ImageView addto_checkin_Image = (ImageView)findViewById(R.id.addto_checkin_Image);
		
		// The check-in icon is made visible only when activity feeds are enabled; otherwise it
		// keeps its layout visibility.
		if(PrefOfMyActivityFeeds.getShowFeedsActivity(this))
		{
			addto_checkin_Image.setVisibility(View.VISIBLE);
		}
				
		addto_checkin_Image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			try {
					ImageView addto_checkin_Image = (ImageView)findViewById(R.id.addto_checkin_Image);

				    // Check-in needs a signed-in Parse user; without one, the sign-in screen opens
				    // in "checkin" mode instead.
				    if(ParseUser.getCurrentUser()!= null)
				    {
					// Needs either a Wi-Fi or a general connection; when signed in but offline,
					// the tap does nothing.
					if(NetworkCheck.checkNetworkConnectionWithWifi(ExhibitorInfo.this) || NetworkCheck.checkNetworkConnection(ExhibitorInfo.this))
					{
						TextView eEEX_DisplayName = (TextView)findViewById(R.id.exhibitor_ex_name);
						ActivityFeeds fd1 = new ActivityFeeds();
						// Hands the icon, exhibitor key, check-in type, shown name, event key and
						// image path to ActivityFeeds, which takes over the check-in.
						fd1.checkInStatus(addto_checkin_Image,exhibitorKey, Constants.TYPE_PARSE_CHECKIN_EXHIBITOR, eEEX_DisplayName.getText().toString(), ekey, false, ImagePathOfExhibitorForAddToSchdule);						
					}
				  }
				  else
				  {
					  Intent ii=new Intent(ExhibitorInfo.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					  ii.putExtra("dialogtype", "Signin");
					  ii.putExtra("from", "checkin");
					  ii.putExtra("reqestCode", 42);
					  // Request code 42 goes both in the extras and in the call; onActivityResult
					  // here only calls super.
					  startActivityForResult(ii, 42);
					
				  }
				} catch (Exception e) {
				}
				
				
			}
		});
		
				
		final ImageView btn_visits = (ImageView) findViewById(R.id.btn_visits);
		
		btn_visits.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					
					EventDataBaseConnect connect = new EventDataBaseConnect(ExhibitorInfo.this);
					SQLiteDatabase db = connect.open();
					// Counts visited rows by Key only, without the event key, so a mark made for
					// this exhibitor key under any event counts as visited.
					Cursor VisitCursor = db.query("User_Visited", null, "Key = ?", new String[] { exhibitorKey }, null, null, null);
					int c = VisitCursor.getCount();
					VisitCursor.close();
					if (c > 0) {
						// Toggles off by deleting every row with this key; the icon flips to off
						// only when at least one row was removed.
						int del=db.delete("User_Visited", "Key = ?", new String[] { exhibitorKey });
							if(del>0){
							btn_visits.setImageResource(R.drawable.info_checkinoff);
							}
					} else {
						// Toggles on with a row holding the event, the exhibitor key and Type
						// "Exhibitor"; insert returns the new row id, or -1 on failure.
						ContentValues cv = new ContentValues();
						cv.put("Event_Key", ekey);
						cv.put("Key", exhibitorKey);
						cv.put("Type", "Exhibitor");
						long dd = db.insert("User_Visited", null, cv);
						// Only a positive row id shows "Visited" and switches the icon on, so a
						// failed insert leaves the icon unchanged.
						if (dd > 0) {
							showMessage("Visited");
							btn_visits.setImageResource(R.drawable.info_checkinon);
						}
					}
					db.close();
					connect.close();
				} catch (Exception e) {
				}

			}
		});
		
		
		ImageView schdule = (ImageView) findViewById(R.id.schdule);

		
		

		schdule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the mail field as the gate for scheduling, since it is null unless the
				// contact button block was filled; the literal string "null" from the JSON counts
				// as missing too.
				if (exhibitor_mail == null || exhibitor_mail.equals("") || exhibitor_mail.equals("null")) {
					final Dialog dialog = new Dialog(ExhibitorInfo.this, R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_box);
					dialog.setCancelable(true);
					Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
					okButton.requestFocus();
					Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
					// Single-button notice: Cancel is hidden and OK only dismisses.
					cancelButton.setVisibility(View.GONE);
					okButton.setText("Ok");
					TextView title = (TextView) dialog.findViewById(R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					message.setVisibility(View.GONE);
					title.setText("No exhibitor contact info available, cannot proceed.");
					title.setGravity(Gravity.CENTER_HORIZONTAL);
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});

					cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					if (dialog != null) {
						// Showing a dialog on a finishing activity fails with a window-token error
						// on Android, so it is shown only while the activity is still alive.
						if (!ExhibitorInfo.this.isFinishing()) {
							dialog.show();
						}
					}
				} else {

					// Opens scheduling with this event, exhibitor and display name; onResume later
					// refreshes the schedule icon when this screen returns.
					Intent ScheduleIntent = new Intent(ExhibitorInfo.this, ScheduleModuleManagement.class);
					ScheduleIntent.putExtra("EventKey", ekey);
					ScheduleIntent.putExtra("exhibitorKey", exhibitorKey);
					ScheduleIntent.putExtra("Title", SubjectName);
					startActivity(ScheduleIntent);
				}
			}
		});

		ImageView photos = (ImageView) findViewById(R.id.photos);

		// Opens the photo gallery for this event and exhibitor; launch failures are ignored.
		photos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent PhotoGalleryIntent = new Intent(ExhibitorInfo.this, PhotoGalleryActivity.class);
					PhotoGalleryIntent.putExtra("EventKey", ekey);
					PhotoGalleryIntent.putExtra("exhibitorKey", exhibitorKey);
					startActivity(PhotoGalleryIntent);
				} catch (Exception e) {

				}

			}
		});
		
		
		// Each creation of this screen adds a visit entry to the activity feed when feeds are on;
		// it reads the name from the view, so it depends on displayInfoOnExhibitor having run.
		if(PrefOfMyActivityFeeds.getShowFeedsActivity(this))
		{
			try{
			  TextView eEEX_DisplayName = (TextView)findViewById(R.id.exhibitor_ex_name);
			  ActivityFeeds fd1 = new ActivityFeeds();
			  fd1.addActivityFeedsImplicitly(Constants.TYPE_PARSE_VISIT_EXHIBITOR,eEEX_DisplayName.getText().toString(), ApplicationClass.ClientKey, ekey, exhibitorKey, false, ImagePathOfExhibitorForAddToSchdule);
			}catch(Exception e){}	
		}
		
		// Banner display from the base activity is best effort; any failure leaves the banner view
		// as it is.
		try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(this, bannerImageView);
		} catch (Exception e) {

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the schedule icon to "on" on every resume, then switches it to "off" if the
		// schedule JSON has an entry whose ReceiverKEY is this exhibitor.
		final ImageView schdule = (ImageView) findViewById(R.id.schdule);
		schdule.setImageResource(R.drawable.info_scheduleon);
		try {
			// A missing file or bad JSON jumps to the empty catch and leaves the icon "on".
			StringBuilder Data = NetworkCheck.getStringFromJsonFile(this, ekey, "/Exhibitors/Schedule");
			JSONObject obj = new JSONObject(Data.toString());
			JSONArray jArray = obj.getJSONArray("Schedule");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject Obj = jArray.getJSONObject(i);
				if (Obj.getString("ReceiverKEY").equals(exhibitorKey)) {
					schdule.setImageResource(R.drawable.info_scheduleoff);
					break;
				}

			}
		} catch (Exception e) {

		}
	}
	
	
	/**
	 * Sets the visited icon from whether any User_Visited row has this exhibitor's key, using the
	 * same key-only query as the toggle handler.
	 */
	private void checkExhibitorVisitedFlag()
	{
		EventDataBaseConnect connect = null;
		SQLiteDatabase db = null; 
		try {
			connect = new EventDataBaseConnect(this);
			db = connect.open();
			Cursor VisitCursor = db.query("User_Visited", null, "Key = ?", new String[] { exhibitorKey }, null, null, null);
			int c = VisitCursor.getCount();
			VisitCursor.close();
			ImageView btn_visits = (ImageView) findViewById(R.id.btn_visits);
			if (c > 0) {				
				btn_visits.setImageResource(R.drawable.info_checkinon);
			} else {				
				btn_visits.setImageResource(R.drawable.info_checkinoff);
			}
			// Closes the database and helper on success; the catch closes them too before logging.
			db.close();
			connect.close();
		}catch(Exception e){
			
			db.close();
			connect.close();
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
		// Unregisters the call listener so the telephony service stops calling back into this
		// activity once it is destroyed.
		if (phoneListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// GoogleAnalytics exists only when this flag was set in onCreate, so this block relies on
		// the same flag.
		if(ApplicationClass.flagForGoogleAnalytics){
			GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
			// Sends the event name, category "Exhibitor", and the screen name, which is the
			// exhibitor type name when displayInfoOnExhibitor found one.
			GoogleAnalytics.sendEventInfoToGoogleAnalytics(((ApplicationClass)getApplication()).getEVENT_NAME(),"Exhibitor",Name_for_google_analytics);
		}	
	}

	public void backToMenuScreen(View v) {
		// Converts 40 dp to pixels for the current display; at density 2.0 that gives 80 px, used
		// as the slide distance.
		int TOTAL_DRAGGING_DISTANCE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		// Prepares the slide-out using the inner_content view before the menu activity starts; the
		// zero transition then suppresses the default animation.
		SlideoutActivity.prepare(ExhibitorInfo.this, R.id.inner_content, TOTAL_DRAGGING_DISTANCE);
		startActivity(new Intent(this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	@SuppressWarnings("deprecation")
	private void addToFavrite(View v, Boolean flagDelete) {

		if (!flagDelete) {
			if(PrefOfMyActivityFeeds.getShowFeedsActivity(ExhibitorInfo.this))
			{
				// Feed posting needs Wi-Fi or a general connection; the insert below still runs
				// offline.
				if((NetworkCheck.checkNetworkConnectionWithWifi(ExhibitorInfo.this)) || NetworkCheck.checkNetworkConnection(ExhibitorInfo.this))
				{		
				  TextView eEEX_DisplayName = (TextView)findViewById(R.id.exhibitor_ex_name);
				
				  try{
					  ActivityFeeds fd1 = new ActivityFeeds();
					  fd1.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_EXHIBITOR,eEEX_DisplayName.getText().toString(), ApplicationClass.ClientKey, ekey, exhibitorKey, false, ImagePathOfExhibitorForAddToSchdule);
				  }catch(Exception e){}	
				}  
			}
		}

		EventDataBaseConnect edbc1 = new EventDataBaseConnect(this);
		SQLiteDatabase db1 = edbc1.open();
		if (flagDelete) {
			// Deletes by exhibitor and event key; a count of zero leaves the icon and message
			// unchanged.
			int dd1 = db1.delete("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?", new String[] { exhibitorKey, ekey });
			if (dd1 > 0) {
				// Message text comes from AppResource, with the local string plus the favourites
				// title as fallback; any {MENU_NAME} placeholder is replaced by that title. For
				// example, "Saved in {MENU_NAME}" with title "My Favorites" becomes "Saved in My
				// Favorites".
				String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + favoritename);
				showMessage(this, AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", favoritename));
				((ImageView) v).setImageResource(R.drawable.favoff);
			}
		} else {
			
			
			try {
				// Analytics is reported for additions only, and its failures are swallowed so they
				// never block the insert.
				if(ApplicationClass.flagForGoogleAnalytics){
					GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
					GoogleAnalytics.sendEventInfoToGoogleAnalytics(((ApplicationClass)getApplication()).getEVENT_NAME(),getResources().getString(R.string.analytics_exhibitor_addto_fav_type),Name_for_google_analytics);
				}	
			} catch (Exception e) {
			}
			
			TextView Exhibitor_Name = (TextView) findViewById(R.id.exhibitor_ex_name);
			ContentValues cv = new ContentValues();
			cv.put("Exbitors_Key", exhibitorKey);
			// The stored name is read from the display-name view, so it is whatever
			// displayInfoOnExhibitor put there, or the layout default when the exhibitor has no
			// name.
			cv.put("Exbitors_Name", Exhibitor_Name.getText().toString());
			if(ImagePathOfExhibitorForAddToSchdule != null)
			{
				cv.put("Exbitors_ImagePath", ImagePathOfExhibitorForAddToSchdule);
			}
			cv.put("Event_Key", ekey);
			// Email, description and phone are stored as they are; they may be null when their
			// sections were not filled.
			cv.put("Exbitors_Email", exhibitor_mail);
			cv.put("Exbitors_Description",exhibitor_description);
			cv.put("Exbitors_Phone", exhibitor_tele);
			cv.put("ImageFlag", EImageFlag);
			// ContactId is always stored as 0 for exhibitor favourites.
			cv.put("ContactId", 0);
			cv.put("ImageFlag", EImageFlag);
			long dd = db1.insert("Exbitors_Favorite", null, cv);
			// insert returns -1 on failure, so only a real row id shows "Added!" and switches the
			// star on.
			if (dd > 0) {
				String messageshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + favoritename);
				showMessage(this, AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", favoritename));
				ImageView actvFav = (ImageView) v;
				actvFav.setImageResource(R.drawable.favon);
			}
		}

		
		// Closes the helper that opened the database for this call.
		edbc1.close();

	}

	/**
	 * Finds the exhibitor whose EEX_EventExhibitorKEY equals the given key and fills every profile
	 * section from that object, with the top-level "Settings" object deciding which sections and
	 * labels appear. Along the way it sets the fields that later handlers read: map keys, booth,
	 * name, contact, social and image values. Any exception aborts the rest quietly, so later
	 * sections stay in their layout state.
	 */
	private void displayInfoOnExhibitor(StringBuilder exbitorsJson, String exhibitorKey2) {

		try {
			JSONObject jobj = null;
			JSONArray jsonexbitorsArray = null;
			jobj = new JSONObject(exbitorsJson.toString());
			jsonexbitorsArray = jobj.getJSONArray("Exhibitors");

			// Settings are read before the loop because every section below tests its SEX_ flags
			// and labels.
			JSONObject SettingsExhibitor = jobj.getJSONObject("Settings");
			// Replaces the default title with the configured heading only when one is set.
			if(NetworkCheck.nullCheck(SettingsExhibitor.getString("SEX_ProfilePageHeading")))
			{
				ExhibitorTitleName.setText(SettingsExhibitor.getString("SEX_ProfilePageHeading"));
			}
			for (int i = 0; i < jsonexbitorsArray.length(); i++) {
				JSONObject EObj = jsonexbitorsArray.getJSONObject(i);

				// These two are assigned before the key test, so every non-matching exhibitor
				// overwrites them until the match breaks the loop.
				mapKey = EObj.getString("IMC_EventMapKEY");
				coordsKey = EObj.getString("IMC_ImageMapCoordinateKEY");
				if (EObj.getString("EEX_EventExhibitorKEY").equals(exhibitorKey2)) {
					TextView eEEX_DisplayName = (TextView) findViewById(R.id.exhibitor_ex_name);
					TextView eEET_DisplayName = (TextView) findViewById(R.id.exhibitor_EET_DisplayName);
					TextView exhibitor_Boothtext = (TextView) findViewById(R.id.booth_text);
					TextView txtBoothName = (TextView) findViewById(R.id.txtBoothName);
					// Image flags come from settings, not from the exhibitor; the image block runs
					// only when SEX_DisplayProfileImage is the exact string "true".
					EImageFlag = SettingsExhibitor.getString("SEX_DisplayProfileImage");
					ProfileDefaultImageFlag =SettingsExhibitor.getString("SEX_DisplayProfileDefaultImage");
					try {
						LinearLayout imageborder = (LinearLayout) findViewById(R.id.imageborder);
						if(EImageFlag.equals("true"))
						{
						DisplayMetrics metrics = new DisplayMetrics();
				        getWindowManager().getDefaultDisplay().getMetrics(metrics);

						String Path = EObj.getString("EEX_Image");
						ImagePathOfExhibitorForAddToSchdule = Path;
						// A real path loads the stored image; an empty or "null" path falls back
						// to the placeholder only when the default-image setting is also "true".
						if (!Path.equals("null") && !Path.equals("")) {
							
							imageborder.setVisibility(View.VISIBLE);
							setExhibitorImage(Path);
							
						}
						else if(ProfileDefaultImageFlag.equals("true"))
						{
							imageborder.setVisibility(View.VISIBLE);
							ImageView Exhibitorimageview = (ImageView) findViewById(R.id.exhibitor_image);
							// The placeholder is scaled to the display metrics before it is shown.
							BitmapDrawable drawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
							Bitmap bitmap = drawable.getBitmap();
							if (bitmap != null) {
								Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
								Exhibitorimageview.setImageBitmap(resizeImage);
							}
						}
					}
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (!EObj.getString("EEX_DisplayName").equals("null") && !EObj.getString("EEX_DisplayName").equals("")) {
						eEEX_DisplayName.setVisibility(View.VISIBLE);
						eEEX_DisplayName.setText(EObj.getString("EEX_DisplayName"));
						// SubjectName is set only here, so an exhibitor without a display name
						// leaves it null for the map, note and schedule screens.
						SubjectName = EObj.getString("EEX_DisplayName");
						eEEX_DisplayName.setTypeface(TypeFaceTextviewBold);
					}
					if (!EObj.getString("EET_DisplayName").equals("null") && !EObj.getString("EET_DisplayName").equals("")) {
						eEET_DisplayName.setVisibility(View.VISIBLE);
						eEET_DisplayName.setText(EObj.getString("EET_DisplayName").trim());
						// The trimmed type name also becomes the analytics screen name used by
						// onStart and later events.
						Name_for_google_analytics=EObj.getString("EET_DisplayName").trim();
						eEET_DisplayName.setTypeface(TypeFaceForTextviewRegular);
					}

					// A booth ID is shown only when SEX_DisplayBooth is "true". In the labelled
					// case booth_text gets "Label: ID", in the unlabelled case just the ID; in
					// both, booth_text is hidden and txtBoothName shows the bare ID. If booth
					// display is off, boothClickFlag stays false.
					if (!EObj.getString("EBO_BoothID").equals("null") && !EObj.getString("EBO_BoothID").equals("")) {
						if (SettingsExhibitor.getString("SEX_DisplayBooth").equals("true")) {
							if (!SettingsExhibitor.getString("SEX_BoothLabel").equals("null") && !SettingsExhibitor.getString("SEX_BoothLabel").equals("")) {
								TextView timeView = (TextView) findViewById(R.id.timeView);
								timeView.setVisibility(View.VISIBLE);
								
								exhibitor_Boothtext.setVisibility(View.GONE);
								
								exhibitor_Boothtext.setText(SettingsExhibitor.getString("SEX_BoothLabel") + ": " + EObj.getString("EBO_BoothID"));
								String strBooth=EObj.getString("EBO_BoothID");
								txtBoothName.setText(strBooth);
								boothClickFlag=true;
								BoothInfo = EObj.getString("EBO_BoothID");
							} else {
								TextView timeView = (TextView) findViewById(R.id.timeView);
								timeView.setVisibility(View.VISIBLE);
								boothClickFlag=true;
								exhibitor_Boothtext.setVisibility(View.GONE);
								exhibitor_Boothtext.setText(EObj.getString("EBO_BoothID"));
								txtBoothName.setText(EObj.getString("EBO_BoothID"));
								BoothInfo = EObj.getString("EBO_BoothID");
							}
						}
					}
					else{
						 // With no booth ID the whole booth row is hidden and map clicks stay
						 // disabled.
						 RelativeLayout llBooth = (RelativeLayout) findViewById(R.id.llBooth);
						llBooth.setVisibility(View.GONE);
						boothClickFlag=false;
					}

					// Document Detail-------------------------------

					try {
						// Documents are listed only when SEX_DisplayDocument parses as true; a
						// missing Documents array throws into the empty catch below, and the
						// section is skipped.
						if (Boolean.parseBoolean(SettingsExhibitor.getString("SEX_DisplayDocument"))) {
							JSONArray ExhibitorDocumentListArray = EObj.getJSONArray("Documents");

							if (ExhibitorDocumentListArray.length() != 0) {
								LinearLayout exhibitor_ll_document_list_layout = (LinearLayout) findViewById(R.id.exhibitor_ll_document_list_layout);
								RelativeLayout rl_of_doc_header_pro = (RelativeLayout) findViewById(R.id.rl_of_doc_header_pro);
								TextView  exhibitor_document_list_header_textview = (TextView) findViewById(R.id.exhibitor_document_list_header_textview);
							
								exhibitor_ll_document_list_layout.setVisibility(View.VISIBLE);
								// The section header and its bar appear only when a document label
								// is configured; the rows are added either way.
								if(NetworkCheck.nullCheck(SettingsExhibitor.getString("SEX_DocumentLabel")))
								{
								exhibitor_document_list_header_textview.setText(SettingsExhibitor.getString("SEX_DocumentLabel"));
								exhibitor_document_list_header_textview.setVisibility(View.VISIBLE);
								rl_of_doc_header_pro.setVisibility(View.VISIBLE);
								}
								for (int j = 0; j < ExhibitorDocumentListArray.length(); j++) {
									JSONObject docJsonObj = ExhibitorDocumentListArray.getJSONObject(j);

									LayoutInflater documentInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View Exhibitor_Activity_document_item = documentInflater.inflate(R.layout.document_custom_layout, null);
									TextView doc_name_textview = (TextView) Exhibitor_Activity_document_item.findViewById(R.id.doc_name_textview);
									doc_name_textview.setTypeface(TypeFaceTextviewBold);
									TextView Doc_type_textview = (TextView) Exhibitor_Activity_document_item.findViewById(R.id.doc_type_textview);
									Doc_type_textview.setTypeface(TypeFaceForTextviewRegular);

									TextView doc_mime_type_textview = (TextView) Exhibitor_Activity_document_item.findViewById(R.id.doc_mime_type_textview);
									doc_mime_type_textview.setTypeface(TypeFaceForTextviewRegular);

									final TextView edo_path = (TextView) Exhibitor_Activity_document_item.findViewById(R.id.edo_path);

									final TextView doc_key_textview = (TextView) Exhibitor_Activity_document_item.findViewById(R.id.doc_key_textview);

									final ImageView imageView1 = (ImageView) Exhibitor_Activity_document_item.findViewById(R.id.imageView1);

									final ProgressBar progressBar = (ProgressBar) Exhibitor_Activity_document_item.findViewById(R.id.doc_pdf_progressbar);

									final Button open_pdf = (Button) Exhibitor_Activity_document_item.findViewById(R.id.doc_pdf_btn);
									open_pdf.setTypeface(TypeFaceForTextviewRegular);

									// Local copy path: external storage root plus EDO_Path with
									// backslashes turned into slashes, so "Docs\\Guide.pdf"
									// becomes "<external>/Docs/Guide.pdf".
									final File file = new File(Environment.getExternalStorageDirectory() + "/" + docJsonObj.getString("EDO_Path").replace("\\", "/"));
									// An already downloaded file gets a visible open button at
									// once; otherwise a tap on the row starts the download.
									if (file.exists()) {
										imageView1.setVisibility(View.GONE);
										open_pdf.setVisibility(View.VISIBLE);

										open_pdf.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												Uri path = Uri.fromFile(file);
												Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
												pdfIntent.setDataAndType(path, "application/pdf");
												// Opens the file with any app that handles
												// application/pdf; if none exists, a centred toast
												// says so.
												pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												try {
													startActivity(pdfIntent);
												} catch (ActivityNotFoundException e) {
													Toast toast = Toast.makeText(getApplicationContext(), "No application is available to view this pdf file", Toast.LENGTH_LONG);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.show();
												}
											}
										});
									} else {
										Exhibitor_Activity_document_item.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												String DocName = ((TextView) v.findViewById(R.id.doc_name_textview)).getText().toString();
												// Unlike the other network checks here, a download
												// needs both checkNetworkConnection and
												// checkNetworkConnectionWithWifi to return true.
												if (NetworkCheck.checkNetworkConnection(getApplicationContext()) && (NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext()))) {

													if (!file.exists()) {
														if(PrefOfMyActivityFeeds.getShowFeedsActivity(ExhibitorInfo.this))
														{
															try{
																ActivityFeeds fd1 = new ActivityFeeds();															
																// Feed entry for the download uses the document
																// name, the key from doc_key_textview and the raw
																// path stored in the row.
																fd1.addActivityFeedsImplicitly(Constants.TYPE_EXHIBITOR_DOCUMENT_DOWNLOAD,DocName, ApplicationClass.ClientKey, ekey,doc_key_textview.getText().toString(), false, ((TextView) v.findViewById(R.id.edo_path)).getText().toString());
																}catch(Exception e){}
															
														}
														
														try {
															if(ApplicationClass.flagForGoogleAnalytics){
																GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
																GoogleAnalytics.sendEventInfoToGoogleAnalytics(((ApplicationClass)getApplication()).getEVENT_NAME(),getResources().getString(R.string.analytics_exhibitor_doc_download_type),Name_for_google_analytics);
															}	
														} catch (Exception e) {
														}
														// The download URL is
														// ApplicationClass.EventsUrlImage plus the raw
														// EDO_Path kept in edo_path; Downloader receives the
														// row's progress bar, open button, path view, name
														// and icon.
														new Downloader((ProgressBar) v.findViewById(R.id.doc_pdf_progressbar), ExhibitorInfo.this, (Button) v.findViewById(R.id.doc_pdf_btn), (TextView) v.findViewById(R.id.edo_path), DocName, (ImageView) v.findViewById(R.id.imageView1)).execute(ApplicationClass.EventsUrlImage + edo_path.getText().toString());
													}
													// Attaches the open-file handler in the same click
													// that starts the download, pointing at the local
													// path computed above.
													open_pdf.setOnClickListener(new OnClickListener() {

														@Override
														public void onClick(View v) {
															try {
																Uri path = Uri.fromFile(file);
																Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
																pdfIntent.setDataAndType(path, "application/pdf");
																pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																try {
																	startActivity(pdfIntent);
																} catch (ActivityNotFoundException e) {
																	Toast toast = Toast.makeText(getApplicationContext(), "No application is available to view this pdf file", Toast.LENGTH_LONG);
																	toast.setGravity(Gravity.CENTER, 0, 0);
																	toast.show();
																}
															} catch (Exception e) {
															}
														}
													});
												} else {
													// Offline taps show the configured no-network alert
													// and hide the row's open button and progress bar.
													showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
													open_pdf.setVisibility(View.GONE);
													progressBar.setVisibility(View.GONE);
												}
											}
										});
									}

									if (!docJsonObj.getString("EDO_Name").equals("null") && !docJsonObj.getString("EDO_Name").equals("")) {
										doc_name_textview.setVisibility(View.VISIBLE);
										doc_name_textview.setText(docJsonObj.getString("EDO_Name"));
									} else {
										doc_name_textview.setVisibility(View.GONE);
									}

									// Size is shown whenever it is not the literal "null"; an
									// empty string still makes the view visible.
									if (docJsonObj.getString("EDO_Size") != null && !docJsonObj.getString("EDO_Size").equals("null")) {
										Doc_type_textview.setText(docJsonObj.getString("EDO_Size"));
										Doc_type_textview.setVisibility(View.VISIBLE);
									} else {
										Doc_type_textview.setVisibility(View.GONE);
									}

									if (!docJsonObj.getString("LDT_MIMEType").equals("null") && !docJsonObj.getString("LDT_MIMEType").equals("")) {
										doc_mime_type_textview.setVisibility(View.GONE);
										doc_mime_type_textview.setText(docJsonObj.getString("LDT_MIMEType"));
									} else {
										doc_mime_type_textview.setVisibility(View.GONE);
									}

									// Stores the raw path in the row so the click handler can
									// rebuild the download URL and feed data from the view itself.
									edo_path.setText(docJsonObj.getString("EDO_Path"));

									exhibitor_ll_document_list_layout.addView(Exhibitor_Activity_document_item);

								}
							}
						}

					} catch (Exception e1) {

					}

					// Document End Detail--------------------
					exhibitor_description = EObj.getString("EEX_Description");
					LinearLayout NlcEngagement_layout = (LinearLayout) findViewById(R.id.ll_Description);
					TextView NlcEngagementHederName = (TextView) findViewById(R.id.Description_Header);
					NlcEngagementHederName.setTypeface(TypeFaceTextviewBold);
					TextView NlcEngagementText = (TextView) findViewById(R.id.Description_text);
					NlcEngagementText.setTypeface(TypeFaceForTextviewRegular);
					// The description section appears only when the text is non-blank and not
					// "null"; its header appears only when SEX_DescriptionLabel is set.
					if (!EObj.getString("EEX_Description").trim().equals("") && !EObj.getString("EEX_Description").equals("null") && EObj.getString("EEX_Description") != null) {
						NlcEngagement_layout.setVisibility(View.VISIBLE);
						if(NetworkCheck.nullCheck(SettingsExhibitor.getString("SEX_DescriptionLabel")))
						{
						NlcEngagementHederName.setVisibility(View.VISIBLE);
						NlcEngagementHederName.setText(SettingsExhibitor.getString("SEX_DescriptionLabel"));
						}
						NlcEngagementText.setVisibility(View.VISIBLE);
						NlcEngagementText.setText(EObj.getString("EEX_Description"));
					}

					LinearLayout Summary_layout = (LinearLayout) findViewById(R.id.ll_Summary);
					TextView SummaryHederName = (TextView) findViewById(R.id.summary_Header);
					SummaryHederName.setTypeface(TypeFaceTextviewBold);
					WebView SummaryText = (WebView) findViewById(R.id.Summary_text);
					// Summary is HTML, so it is shown in a WebView after CustomFont wraps it, with
					// an empty base URL.
					if (!EObj.getString("EEX_Summary").trim().equals("") && !EObj.getString("EEX_Summary").equals("null") && EObj.getString("EEX_Summary") != null) {
						Summary_layout.setVisibility(View.VISIBLE);
						if(NetworkCheck.nullCheck(SettingsExhibitor.getString("SEX_SummaryLabel")))
						{
						SummaryHederName.setVisibility(View.VISIBLE);
						SummaryHederName.setText(SettingsExhibitor.getString("SEX_SummaryLabel"));
						}
						SummaryText.setVisibility(View.VISIBLE);

						SummaryText.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(EObj.getString("EEX_Summary")), "text/html", "UTF-8", "null");
					}

					LinearLayout DetailInfo_layout = (LinearLayout) findViewById(R.id.ll_Detail_Info);
					TextView DetailInfoHederName = (TextView) findViewById(R.id.Detail_Info_Header);
					DetailInfoHederName.setTypeface(TypeFaceTextviewBold);
					WebView DetailInfoText = (WebView) findViewById(R.id.Detail_Info_text);
					if (!EObj.getString("EEX_Detailinfo").trim().equals("") && !EObj.getString("EEX_Detailinfo").equals("null") && EObj.getString("EEX_Detailinfo") != null) {
						DetailInfo_layout.setVisibility(View.VISIBLE);
						if(NetworkCheck.nullCheck(SettingsExhibitor.getString("SEX_DetailInfoLabel")))
						{
						DetailInfoHederName.setVisibility(View.VISIBLE);
						DetailInfoHederName.setText(SettingsExhibitor.getString("SEX_DetailInfoLabel"));
						}
						DetailInfoText.setVisibility(View.VISIBLE);
						DetailInfoText.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(EObj.getString("EEX_Detailinfo")), "text/html", "UTF-8", "null");
					}
					
					LinearLayout Notes_layout = (LinearLayout) findViewById(R.id.ll_Notes);
					TextView NotesHederName = (TextView) findViewById(R.id.Notes_Header);
					NotesHederName.setTypeface(TypeFaceTextviewBold);
					WebView NotesText = (WebView) findViewById(R.id.Notes_text);
					// Notes are also HTML in a WebView; the section appears only when EEX_Notes
					// has a value.
					if (NetworkCheck.nullCheck(EObj.getString("EEX_Notes"))) {
						Notes_layout.setVisibility(View.VISIBLE);
						if(NetworkCheck.nullCheck(SettingsExhibitor.getString("SEX_NotesLabel")))
						{
							NotesHederName.setVisibility(View.VISIBLE);
							NotesHederName.setText(SettingsExhibitor.getString("SEX_NotesLabel"));
						}
						NotesText.setVisibility(View.VISIBLE);
						NotesText.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(EObj.getString("EEX_Notes")), "text/html", "UTF-8", "null");
					}

					LinearLayout Contact_Person_layout = (LinearLayout) findViewById(R.id.Contact_Person_layout);
					// Contact details require SEX_DisplayContact to be "true". The && pairs bind
					// tighter than ||, so each pair tests one field, and the section shows if any
					// one of name, title, email, phone or fax is neither empty nor "null".
					if (SettingsExhibitor.getString("SEX_DisplayContact").equals("true")) {
						try {
							if (!EObj.getString("EEX_ContactName").trim().equals("") && !EObj.getString("EEX_ContactName").equals("null") || !EObj.getString("EEX_Title").equals("") && !EObj.getString("EEX_Title").equals("null")
									|| !EObj.getString("EEX_Email").equals("") && !EObj.getString("EEX_Email").equals("null") || !EObj.getString("EEX_Phone").equals("") && !EObj.getString("EEX_Phone").equals("null")
									|| !EObj.getString("EEX_Fax").equals("") && !EObj.getString("EEX_Fax").equals("null")) {
								Contact_Person_layout.setVisibility(View.VISIBLE);
								TextView E_Name = (TextView) findViewById(R.id.contact_Person_name);

								TextView E_Title = (TextView) findViewById(R.id.contact_Person_Title);

								TextView E_Email = (TextView) findViewById(R.id.contact_Person_Email);

								TextView E_Phone = (TextView) findViewById(R.id.contact_Person_Phone);

								TextView E_FAX = (TextView) findViewById(R.id.contact_Person_Fax);

								E_Name.setTypeface(TypeFaceForTextviewRegular);
								E_Title.setTypeface(TypeFaceForTextviewRegular);
								E_Email.setTypeface(TypeFaceForTextviewRegular);
								E_Phone.setTypeface(TypeFaceForTextviewRegular);
								E_FAX.setTypeface(TypeFaceForTextviewRegular);
								if (NetworkCheck.nullCheck(SettingsExhibitor.getString("SEX_ContactLabel"))) {
									TextView contact_person_header_text = (TextView) findViewById(R.id.contact_Header);
									contact_person_header_text.setVisibility(View.VISIBLE);
									contact_person_header_text.setTypeface(TypeFaceTextviewBold);
									contact_person_header_text.setText(SettingsExhibitor.getString("SEX_ContactLabel"));
								}
								if (NetworkCheck.nullCheck(EObj.getString("EEX_ContactName"))) {
									E_Name.setVisibility(View.VISIBLE);
									E_Name.setText(EObj.getString("EEX_ContactName"));
									// ContactPerson is set only here and is later passed to the
									// note dialog.
									ContactPerson = EObj.getString("EEX_ContactName");
								}
								if (NetworkCheck.nullCheck(EObj.getString("EEX_Title"))) {
									E_Title.setVisibility(View.VISIBLE);
									E_Title.setText(EObj.getString("EEX_Title"));

								}
								if (NetworkCheck.nullCheck(EObj.getString("EEX_Email"))) {
									E_Email.setVisibility(View.VISIBLE);
									E_Email.setText(EObj.getString("EEX_Email"));

								}
								if (NetworkCheck.nullCheck(EObj.getString("EEX_Phone"))) {
									// The phone shown is the formatted value from
									// getSeparatorToPhoneCheck, while exhibitor_tele, assigned
									// later, keeps the raw value for dialling.
									String number = NetworkCheck.getSeparatorToPhoneCheck(EObj.getString("EEX_Phone"));
									E_Phone.setVisibility(View.VISIBLE);
									E_Phone.setText(number);

								}
								if (NetworkCheck.nullCheck(EObj.getString("EEX_Fax"))) {
									E_FAX.setVisibility(View.VISIBLE);
									E_FAX.setText(EObj.getString("EEX_Fax"));
								}
							}

						} catch (Exception e1) {
							e1.printStackTrace();
						}
					} else {
						// When contact display is off, this hides the ll_Follow layout rather than
						// the contact layout.
						LinearLayout contact_me_layout = (LinearLayout) findViewById(R.id.ll_Follow);
						contact_me_layout.setVisibility(View.GONE);
					}
					// These display metrics scale every social and contact icon below.
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					// Social Link:--------------------------------------------
					if (SettingsExhibitor.getString("SEX_DisplaySocialInfo").equals("true")) {
						// The social section appears only if at least one of the four URLs has a
						// value, and only when SEX_DisplaySocialInfo is "true".
						if(NetworkCheck.nullCheckWithField(EObj, "EXS_FacebookPageURL") || NetworkCheck.nullCheckWithField(EObj, "EXS_TwitterPageURL") || NetworkCheck.nullCheckWithField(EObj, "EXS_GooglePlusPageURL")
								|| NetworkCheck.nullCheckWithField(EObj, "EXS_LinkedInPageURL")) {
							LinearLayout exhibitor_social_info_button_layout = (LinearLayout) findViewById(R.id.exhibitor_social_info_button_layout);
							exhibitor_social_info_button_layout.setVisibility(View.VISIBLE);
							TextView exhibitor_SocialInfo_header_textview = (TextView) findViewById(R.id.SocialInfo_Header);
							exhibitor_SocialInfo_header_textview.setTypeface(TypeFaceTextviewBold);
							exhibitor_facebook_Url = EObj.getString("EXS_FacebookPageURL");
							exhibitor_twiter_Url = EObj.getString("EXS_TwitterPageURL");
							exhibitor_Googleplus_Url = EObj.getString("EXS_GooglePlusPageURL");
							exhibitor_Linkedin_Url = EObj.getString("EXS_LinkedInPageURL");
							if(NetworkCheck.nullCheck(SettingsExhibitor.getString("SEX_SocialInfoLabel")))
							{
							exhibitor_SocialInfo_header_textview.setVisibility(View.VISIBLE);
							exhibitor_SocialInfo_header_textview.setText(SettingsExhibitor.getString("SEX_SocialInfoLabel"));
							}
							ImageButton facebookbtn = (ImageButton) findViewById(R.id.Exhibitor_facebook);
							Bitmap faceicon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconswhite_24_facebook);
                            Drawable fd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(faceicon, metrics));
                            facebookbtn.setImageDrawable(fd);

							ImageButton Twitter = (ImageButton) findViewById(R.id.Exhibitor_twiter);
							Bitmap twittericon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconswhite_24_twitter);
                            Drawable td = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(twittericon, metrics));
                            Twitter.setImageDrawable(td);

							ImageButton googleplus = (ImageButton) findViewById(R.id.Exhibitor_Googleplus);
							Bitmap gplusicon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconswhite_24_gplus);
                            Drawable gd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(gplusicon, metrics));
                            googleplus.setImageDrawable(gd);

							ImageButton Linkedin = (ImageButton) findViewById(R.id.Exhibitor_Linkedin);
							Bitmap linkedicon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconswhite_24_linkedin);
                            Drawable ld = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(linkedicon, metrics));
                            Linkedin.setImageDrawable(ld);
							
							// Each social button is enabled with its active background only when
							// its own URL has a value; disabled buttons keep their layout
							// background.
							if (NetworkCheck.nullCheck(exhibitor_facebook_Url)) {
								facebookbtn.setClickable(true);
								facebookbtn.setEnabled(true);
								facebookbtn.setBackgroundResource(R.drawable.facebook_button_back_draw_active);

							} else {

								facebookbtn.setClickable(false);
								facebookbtn.setEnabled(false);
							}
							if (NetworkCheck.nullCheck(exhibitor_Googleplus_Url)) {
								googleplus.setClickable(true);
								googleplus.setEnabled(true);
								googleplus.setBackgroundResource(R.drawable.google_plus_back_button_active);

							} else {
								googleplus.setClickable(false);
								googleplus.setEnabled(false);
							}
							if (NetworkCheck.nullCheck(exhibitor_Linkedin_Url)) {
								Linkedin.setClickable(true);
								Linkedin.setEnabled(true);
								Linkedin.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);

							} else {
								Linkedin.setClickable(false);
								Linkedin.setEnabled(false);
							}
							if (NetworkCheck.nullCheck(exhibitor_twiter_Url)) {
								Twitter.setClickable(true);
								Twitter.setEnabled(true);
								Twitter.setBackgroundResource(R.drawable.twitter_button_draw_active);
							} else {
								Twitter.setClickable(false);
								Twitter.setEnabled(false);
							}

						}
					}

					// Address Layout Call----------------------
					if (SettingsExhibitor.getString("SEX_DisplayAddress").equals("true")) {
						LinearLayout location_info_layout = (LinearLayout) findViewById(R.id.location_info_layout);
						if (!EObj.getString("EEX_AddressLine1").equals("null") && !EObj.getString("EEX_AddressLine1").equals("") || !EObj.getString("EEX_AddressLine2").equals("null")
								&& !EObj.getString("EEX_AddressLine2").equals("") || !EObj.getString("EEX_AddressLine3").equals("null") && !EObj.getString("EEX_AddressLine3").equals("")) {
							if (!SettingsExhibitor.getString("SEX_AddressLabel").equals("null") && !SettingsExhibitor.getString("SEX_AddressLabel").trim().equals("")) {
								TextView location_Header_textview = (TextView) findViewById(R.id.location_Header_textview);
								location_Header_textview.setVisibility(View.VISIBLE);
								location_Header_textview.setText(SettingsExhibitor.getString("SEX_AddressLabel"));
								location_Header_textview.setTypeface(TypeFaceTextviewBold);
								location_info_layout.setVisibility(View.VISIBLE);
								TextView addr1 = (TextView) findViewById(R.id.exhibitor_address_line1);
								TextView addr2 = (TextView) findViewById(R.id.exhibitor_address_line2);
								TextView addr3 = (TextView) findViewById(R.id.exhibitor_address_line3);
								addr1.setTypeface(TypeFaceForTextviewRegular);
								addr2.setTypeface(TypeFaceForTextviewRegular);
								addr3.setTypeface(TypeFaceForTextviewRegular);
								if (!EObj.getString("EEX_AddressLine1").equals("null") && !EObj.getString("EEX_AddressLine1").trim().equals("")) {
									addr1.setVisibility(View.VISIBLE);
									addr1.setText(EObj.getString("EEX_AddressLine1"));

								}
								if (!EObj.getString("EEX_AddressLine2").equals("null") && !EObj.getString("EEX_AddressLine2").trim().equals("")) {
									addr2.setVisibility(View.VISIBLE);
									addr2.setText(EObj.getString("EEX_AddressLine2"));

								}
								if (!EObj.getString("EEX_AddressLine3").equals("null") && !EObj.getString("EEX_AddressLine3").trim().equals("")) {
									addr3.setVisibility(View.VISIBLE);
									addr3.setText(EObj.getString("EEX_AddressLine3"));
								}

								TextView Ex_city_country = (TextView) findViewById(R.id.exhibitor_city_state_zipcode);
								Ex_city_country.setTypeface(TypeFaceForTextviewRegular);
								String Ex_city = EObj.getString("EEX_City");
								String Ex_state = EObj.getString("EEX_State");
								String Ex_Country = EObj.getString("EEX_Country");
								String Ex_ZipCode = EObj.getString("EEX_PostalCode");

								// City, state and zip merge into one line. For example,
								// "Boston","MA","02101" gives "Boston, MA 02101"; city and zip
								// only give "Boston 02101"; state and zip give "MA, 02101"; zip
								// alone gives "02101".
								if ((!Ex_city.equals("null") && !Ex_city.equals("") && Ex_city != null) || (!Ex_state.equals("null") && !Ex_state.equals("") && Ex_state != null)
										|| (!Ex_ZipCode.equals("null") && !Ex_ZipCode.equals("") && Ex_ZipCode != null)) {
									Ex_city_country.setVisibility(View.VISIBLE);
									if ((!Ex_city.equals("null") && !Ex_city.equals("") && Ex_city != null)) {
										Ex_city_country.setText(Ex_city);
										if (!Ex_state.equals("null") && !Ex_state.equals("") && Ex_state != null) {
											Ex_city_country.append(", " + Ex_state);
											if (!Ex_ZipCode.equals("null") && !Ex_ZipCode.equals("") && Ex_ZipCode != null) {
												Ex_city_country.append(" " + Ex_ZipCode);
											}
										} else if (!Ex_ZipCode.equals("null") && !Ex_ZipCode.equals("") && Ex_ZipCode != null) {
											Ex_city_country.append(" " + Ex_ZipCode);

										}
									}
									// The fallback steps run only while the line is still empty,
									// so a city already written is never replaced.
									if (Ex_city_country.getText().length() <= 0) {
										if (!Ex_state.equals("null") && !Ex_state.equals("") && Ex_state != null) {
											Ex_city_country.setText(Ex_state);
											if (!Ex_ZipCode.equals("null") && !Ex_ZipCode.equals("") && Ex_ZipCode != null) {
												Ex_city_country.append(", " + Ex_ZipCode);
											}
										}
									}
									if (Ex_city_country.getText().length() <= 0) {
										if (!Ex_ZipCode.equals("null") && !Ex_ZipCode.equals("") && Ex_state != null) {
											Ex_city_country.setText(Ex_ZipCode);
										}
									}

									TextView Ex_country = (TextView) findViewById(R.id.country);
									Ex_country.setTypeface(TypeFaceForTextviewRegular);

									// The country line is hidden for the US spellings that
									// countryFlag recognises and shown for any other non-empty
									// value.
									if (!Ex_Country.equals("null") && !Ex_Country.equals("") && Ex_Country != null && !countryFlag(Ex_Country)) {
										Ex_country.setVisibility(View.VISIBLE);
										Ex_country.setText(Ex_Country);
									}
								}
							} else {
								location_info_layout.setVisibility(View.VISIBLE);
								TextView addr1 = (TextView) findViewById(R.id.exhibitor_address_line1);
								TextView addr2 = (TextView) findViewById(R.id.exhibitor_address_line2);
								TextView addr3 = (TextView) findViewById(R.id.exhibitor_address_line3);
								addr1.setTypeface(TypeFaceForTextviewRegular);
								addr2.setTypeface(TypeFaceForTextviewRegular);
								addr3.setTypeface(TypeFaceForTextviewRegular);
								if (!EObj.getString("EEX_AddressLine1").equals("null") && !EObj.getString("EEX_AddressLine1").trim().equals("")) {
									addr1.setVisibility(View.VISIBLE);
									addr1.setText(EObj.getString("EEX_AddressLine1"));

								}
								if (!EObj.getString("EEX_AddressLine2").equals("null") && !EObj.getString("EEX_AddressLine2").trim().equals("")) {
									addr2.setVisibility(View.VISIBLE);
									addr2.setText(EObj.getString("EEX_AddressLine2"));

								}
								if (!EObj.getString("EEX_AddressLine3").equals("null") && !EObj.getString("EEX_AddressLine3").trim().equals("")) {
									addr3.setVisibility(View.VISIBLE);
									addr3.setText(EObj.getString("EEX_AddressLine3"));
								}

								TextView Ex_city_country = (TextView) findViewById(R.id.exhibitor_city_state_zipcode);
								Ex_city_country.setTypeface(TypeFaceForTextviewRegular);
								String Ex_city = EObj.getString("EEX_City");
								String Ex_state = EObj.getString("EEX_State");
								String Ex_Country = EObj.getString("EEX_Country");
								String Ex_ZipCode = EObj.getString("EEX_PostalCode");
								// Same city/state/zip composition as the labelled branch above,
								// without the address header.
								if ((!Ex_city.equals("null") && !Ex_city.equals("") && Ex_city != null) || (!Ex_state.equals("null") && !Ex_state.equals("") && Ex_state != null)
										|| (!Ex_ZipCode.equals("null") && !Ex_ZipCode.equals("") && Ex_ZipCode != null)) {
									Ex_city_country.setVisibility(View.VISIBLE);
									if ((!Ex_city.equals("null") && !Ex_city.equals("") && Ex_city != null)) {
										Ex_city_country.setText(Ex_city);
										if (!Ex_state.equals("null") && !Ex_state.equals("") && Ex_state != null) {
											Ex_city_country.append(", " + Ex_state);
											if (!Ex_ZipCode.equals("null") && !Ex_ZipCode.equals("") && Ex_ZipCode != null) {
												Ex_city_country.append(" " + Ex_ZipCode);
											}
										} else if (!Ex_ZipCode.equals("null") && !Ex_ZipCode.equals("") && Ex_ZipCode != null) {
											Ex_city_country.append(" " + Ex_ZipCode);

										}
									}
									if (Ex_city_country.getText().length() <= 0) {
										if (!Ex_state.equals("null") && !Ex_state.equals("") && Ex_state != null) {
											Ex_city_country.setText(Ex_state);
											if (!Ex_ZipCode.equals("null") && !Ex_ZipCode.equals("") && Ex_ZipCode != null) {
												Ex_city_country.append(", " + Ex_ZipCode);
											}
										}
									}
									if (Ex_city_country.getText().length() <= 0) {
										if (!Ex_ZipCode.equals("null") && !Ex_ZipCode.equals("") && Ex_state != null) {
											Ex_city_country.setText(Ex_ZipCode);
										}
									}

									TextView Ex_country = (TextView) findViewById(R.id.country);
									Ex_country.setTypeface(TypeFaceForTextviewRegular);

									if (!Ex_Country.equals("null") && !Ex_Country.equals("") && Ex_Country != null && !countryFlag(Ex_Country)) {
										Ex_country.setVisibility(View.VISIBLE);
										Ex_country.setText(Ex_Country);
									}
								}
							}
						}
					}
					// Product Layout:--------------------------------------------
					if (SettingsExhibitor.getString("SEX_DisplayProduct").equals("true")) {
						LinearLayout Product_layout = (LinearLayout) findViewById(R.id.Product_layout);
                        RelativeLayout rl_of_product_header_pro = (RelativeLayout) findViewById(R.id.rl_of_product_header_pro);
						JSONArray ProductArray = null;
						try {
							ProductArray = EObj.getJSONArray("Products");
						} catch (Exception e) {
							
						}
						if (ProductArray != null) {
							if (ProductArray.length() != 0) {

								for (int index = 0; index < ProductArray.length(); index++) {
									JSONObject Product = ProductArray.getJSONObject(index);
									// A product gets a row when at least one of Name, ShortInfo or
									// DetailInfo is neither empty nor "null"; rows with none of
									// these are skipped.
									if ((!Product.getString("Name").equals("null") && !Product.getString("Name").equals("")) || (!Product.getString("ShortInfo").equals("null") && !Product.getString("ShortInfo").equals("")) || (!Product.getString("DetailInfo").equals("null") && !Product.getString("DetailInfo").equals(""))) {
										Product_layout.setVisibility(View.VISIBLE);
										// With a product label, the header and its bar are shown
										// and names are bold; without one, the rows are added with
										// a regular-weight name and no header.
										if (!SettingsExhibitor.getString("SEX_ProductLabel").equals("null") && !SettingsExhibitor.getString("SEX_ProductLabel").trim().equals("")) {
											TextView product_header_textview = (TextView) findViewById(R.id.Product_Header_textview);
											product_header_textview.setVisibility(View.VISIBLE);
                                            rl_of_product_header_pro.setVisibility(View.VISIBLE);
											product_header_textview.setTypeface(TypeFaceTextviewBold);
											product_header_textview.setText(SettingsExhibitor.getString("SEX_ProductLabel"));

											LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
											View ProductView = inflater.inflate(R.layout.sponsors_profile_product_list_layout, null);
											TextView Spr_product_name = (TextView) ProductView.findViewById(R.id.Spr_product_name);
											Spr_product_name.setTypeface(TypeFaceTextviewBold);
											TextView Spr_product_shortinfo = (TextView) ProductView.findViewById(R.id.Spr_product_shortinfo);
											Spr_product_shortinfo.setTypeface(TypeFaceForTextviewRegular);
											TextView Spr_product_detailInfo = (TextView) ProductView.findViewById(R.id.Spr_product_detailInfo);
											Spr_product_detailInfo.setTypeface(TypeFaceForTextviewRegular);

											if ((!Product.getString("Name").equals("null")) && !Product.getString("Name").equals("")) {
												Spr_product_name.setVisibility(View.VISIBLE);
												Spr_product_name.setText(Product.getString("Name"));
											}
											if ((!Product.getString("ShortInfo").equals("null")) && !Product.getString("ShortInfo").equals("")) {
												Spr_product_shortinfo.setVisibility(View.VISIBLE);
												Spr_product_shortinfo.setText(Product.getString("ShortInfo"));
											}

											if ((!Product.getString("DetailInfo").equals("null")) && !Product.getString("DetailInfo").equals("")) {
												Spr_product_detailInfo.setVisibility(View.VISIBLE);
												Spr_product_detailInfo.setText(Product.getString("DetailInfo"));
											}

											Product_layout.addView(ProductView);

										} else {
											LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
											View ProductView = inflater.inflate(R.layout.sponsors_profile_product_list_layout, null);
											TextView Spr_product_name = (TextView) ProductView.findViewById(R.id.Spr_product_name);
											Spr_product_name.setTypeface(TypeFaceForTextviewRegular);
											TextView Spr_product_shortinfo = (TextView) ProductView.findViewById(R.id.Spr_product_shortinfo);
											Spr_product_shortinfo.setTypeface(TypeFaceForTextviewRegular);
											TextView Spr_product_detailInfo = (TextView) ProductView.findViewById(R.id.Spr_product_detailInfo);
											Spr_product_detailInfo.setTypeface(TypeFaceForTextviewRegular);

											if ((!Product.getString("Name").equals("null")) && !Product.getString("Name").equals("")) {
												Spr_product_name.setVisibility(View.VISIBLE);
												Spr_product_name.setText(Product.getString("Name"));
											}
											if ((!Product.getString("ShortInfo").equals("null")) && !Product.getString("ShortInfo").equals("")) {
												Spr_product_shortinfo.setVisibility(View.VISIBLE);

												Spr_product_shortinfo.setText(Product.getString("ShortInfo"));
											}

											if ((!Product.getString("DetailInfo").equals("null")) && !Product.getString("DetailInfo").equals("")) {
												Spr_product_detailInfo.setVisibility(View.VISIBLE);

												Spr_product_detailInfo.setText(Product.getString("DetailInfo"));
											}

											Product_layout.addView(ProductView);
										}
									}
								}
							}
						}
					}

					// The bottom phone/mail/web bar, and the three fields it assigns, exist only
					// if at least one of these values is present, so the schedule button and call
					// dialog see null otherwise.
					if (NetworkCheck.nullCheckWithField(EObj, "EEX_Phone") || NetworkCheck.nullCheckWithField(EObj, "EEX_Email") || NetworkCheck.nullCheckWithField(EObj, "EEX_WebSite")) {
						LinearLayout ll_bottom_button_layout = (LinearLayout) findViewById(R.id.exhibitor_ll_tel_web_button_layout);						
						ll_bottom_button_layout.setVisibility(View.VISIBLE);
						exhibitor_tele = EObj.getString("EEX_Phone");
						exhibitor_mail = EObj.getString("EEX_Email");
						exhibitor_webside = EObj.getString("EEX_WebSite");
						ImageButton telButton = (ImageButton) findViewById(R.id.Exhibitor_tel);
						Bitmap telicon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconswhite_24call);
                        Drawable td = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(telicon, metrics));
                        telButton.setImageDrawable(td);

						ImageButton mailButton = (ImageButton) findViewById(R.id.Exhibitor_mail);
						Bitmap mailicon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconswhite_24_email);
                        Drawable md = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(mailicon, metrics));
                        mailButton.setImageDrawable(md);

						ImageButton WebButton = (ImageButton) findViewById(R.id.Exhibitor_web);
						Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconswhite_24_web);
                        Drawable wd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(icon, metrics));
                        WebButton.setImageDrawable(wd);
						// Each button gets an active background and is enabled only when its own
						// value is present, and an inactive background otherwise.
						if (NetworkCheck.nullCheck(exhibitor_tele)) {

							telButton.setClickable(true);
							telButton.setEnabled(true);
							telButton.setBackgroundResource(R.drawable.tel_btn_active_1);
						} else {

                            telButton.setBackgroundResource(R.drawable.tel_btn_inactive_0);
							telButton.setClickable(false);
							telButton.setEnabled(false);
						}
						if (NetworkCheck.nullCheck(exhibitor_mail)) {
							mailButton.setClickable(true);
							mailButton.setEnabled(true);
							mailButton.setBackgroundResource(R.drawable.email_btn_active_1);
						} else {

							mailButton.setClickable(false);
							mailButton.setEnabled(false);
                            mailButton.setBackgroundResource(R.drawable.email_btn_inactive_0);
						}
						if (NetworkCheck.nullCheck(exhibitor_webside)) {
							WebButton.setClickable(true);
							WebButton.setEnabled(true);
							WebButton.setBackgroundResource(R.drawable.web_btn_active_1);
						} else {

                            WebButton.setBackgroundResource(R.drawable.web_btn_inactive_0);
							WebButton.setClickable(false);
							WebButton.setEnabled(false);
						}
					}
					// Syncs the favourite star once the matched exhibitor is shown.
					checkAddToSchdule();
					// Stops at the first matching exhibitor, which fixes mapKey and coordsKey at
					// that exhibitor's values.
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true when the lower-cased country is one of five US spellings, e.g. "USA" becomes
	 * "usa" and returns true, which hides the country line.
	 */
	private boolean countryFlag(String Country) {
		if (Country.toLowerCase().equals("u.s.a.") || Country.toLowerCase().equals("usa") || Country.toLowerCase().equals("us") || Country.toLowerCase().equals("united states") || Country.toLowerCase().equals("united states of america")) {

		} else {
			return false;
		}
		return true;
	}

	/**
	 * Sets the favourite star from whether an Exbitors_Favorite row exists for this exhibitor and
	 * event; the add/remove handler uses the same query.
	 */
	private void checkAddToSchdule() {
		EventDataBaseConnect edbc1 = new EventDataBaseConnect(this);
		SQLiteDatabase db1 = edbc1.open();
		Cursor c_ser = db1.query("Exbitors_Favorite", new String[] { "Exbitors_Key" }, "Exbitors_Key = ? and Event_Key = ?", new String[] { exhibitorKey, ekey }, null, null, null);
		ImageView addto_schedule_Image = (ImageView) findViewById(R.id.addto_schedule_Image);
		if (c_ser.getCount() > 0) {
			addto_schedule_Image.setImageResource(R.drawable.favon);
		} else {
			addto_schedule_Image.setImageResource(R.drawable.favoff);
		}
		c_ser.close();
		edbc1.close();
	}

	@SuppressWarnings("deprecation")
    public void telButtonEvent(View v) {

		final Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();

		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

		okButton.setText(AppResource.getValue("APP.CallConfirmAlertOKButtonLabel", "Call"));
		cancelButton.setText(AppResource.getValue("APP.CallConfirmAlertCancelButtonLabel", "Cancel"));
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setVisibility(View.GONE);
		title.setText(exhibitor_tele);

		title.setGravity(Gravity.CENTER_HORIZONTAL);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// Unregisters any earlier listener first, so repeated calls never leave two
				// listeners active.
				if (phoneListener != null) {
					telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
				}
				phoneListener = new PhoneCallListener();
				// Registered before the call intent so the listener sees the off-hook and idle
				// states of this call.
				telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
				if (!exhibitor_tele.equals("") && !exhibitor_tele.equals(null)) {
					try {
						// ACTION_CALL dials directly; if the call cannot be started, for example
						// because the phone permission is missing, the catch shows "Unable to
						// call.".
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:" + exhibitor_tele));
						startActivity(callIntent);
					} catch (Exception e) {
						showMessage("Unable to call.");
					}
				} else {
					showMessage("Check Phone Number.");
				}

				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		if (dialog != null) {
			if (!this.isFinishing()) {
				dialog.show();
			}
		}
	}
	
	/**
	 * Watches call state after a call starts here: off-hook sets isPhoneCalling, and a later idle
	 * brings the app forward and unregisters the listener.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		private boolean isPhoneCalling = false;

		String LOG_TAG = "PHONE";

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				isPhoneCalling = true;
			}

			// The idle state reported right after registration is ignored because isPhoneCalling
			// is still false; only an idle that follows off-hook acts.
			if (state == TelephonyManager.CALL_STATE_IDLE) {
				if (isPhoneCalling) {
					// Relaunches the app's own launch intent with CLEAR_TOP to return the user
					// after the call, then stops listening so this happens once per call.
					Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					isPhoneCalling = false;
					((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
				}
			}
		}
	}

	/**
	 * Sends a plain-text ACTION_SEND with the exhibitor address in EXTRA_EMAIL through a chooser
	 * with an empty title; a launch failure shows an error message.
	 */
	public void mailButtonEvent(View v) {

		try {
			Intent emailIntent2 = new Intent(Intent.ACTION_SEND);
			emailIntent2.setType("text/plain");
			emailIntent2.putExtra(Intent.EXTRA_EMAIL, new String[] { exhibitor_mail });
			this.startActivity(Intent.createChooser(emailIntent2, ""));
		} catch (Exception e) {
			showMessage("Error in sending mail.");
		}

	}

	/**
	 * Loads the exhibitor image from the app files directory, with the stored path's backslashes
	 * converted by buildImagePathforSlash. The image is scaled to the display metrics and set as
	 * the view's background. If decoding gives null or throws, the bundled placeholder is scaled
	 * and set as the image source instead.
	 */
	private void setExhibitorImage(String path) {
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ImageView Exhibitorimageview = (ImageView) findViewById(R.id.exhibitor_image);
		try {
			File f = new File(getApplicationContext().getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\", path));
			Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
			if (iconBitmap != null) {
				Bitmap resizeImage = NetworkCheck.getImageBitmap(iconBitmap, metrics);
				Drawable d = new BitmapDrawable(getResources(), resizeImage);
				Exhibitorimageview.setBackgroundDrawable(d);
			} else {
				BitmapDrawable drawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
				Bitmap bitmap = drawable.getBitmap();
				if (bitmap != null) {
					Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
					Exhibitorimageview.setImageBitmap(resizeImage);
				}
			}

		} catch (Exception e) {
			BitmapDrawable drawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap != null) {
				Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
				Exhibitorimageview.setImageBitmap(resizeImage);
			}
		}
	}

	/**
	 * Counts the distinct non-empty EET_DisplayName values across all exhibitors in the event
	 * file, keeping first-seen order in a LinkedHashSet. For example, types "Gold", "Silver",
	 * "Gold" give 2. Any read or parse failure returns 0.
	 */
	@SuppressWarnings("unused")
	private int checkTypeList() {
		Set<String> PresenterDisplayNameSet = new LinkedHashSet<String>();
		try {
			StringBuilder PresenterJson = NetworkCheck.getStringFromJsonFile(this, ekey, "Exhibitors");
			JSONObject jobj = new JSONObject(PresenterJson.toString());
			JSONArray jsonPresentersArray = null;
			if (NetworkCheck.nullCheckWithField(jobj, "Exhibitors")) {
				jsonPresentersArray = jobj.getJSONArray("Exhibitors");
			}
			if (jsonPresentersArray != null) {
				for (int i = 0; i < jsonPresentersArray.length(); i++) {
					JSONObject subobj = jsonPresentersArray.getJSONObject(i);
					if (NetworkCheck.nullCheckWithField(subobj, "EET_DisplayName")) {
						if (!subobj.getString("EET_DisplayName").equals("null") && !subobj.getString("EET_DisplayName").equals("")) {
							PresenterDisplayNameSet.add(subobj.getString("EET_DisplayName"));
						}
					}
				}
			}
		} catch (Exception e) {
			return 0;
		}
		return PresenterDisplayNameSet.size() == 0 ? 0 : PresenterDisplayNameSet.size();
	}

	/**
	 * Shows the pressed back icon, then finishes this activity to return to the previous screen.
	 */
	public void backToBackScreen(View v) {
		final ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}

	/**
	 * Opens the Twitter URL in WebViewActivity when checkNetworkConnection passes; otherwise it
	 * shows the configured no-network alert.
	 */
	public void twitterButtonEvent(View v) {

		if (NetworkCheck.checkNetworkConnection(this)) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", exhibitor_twiter_Url);
			i.putExtra("EventKey", ekey);
			i.putExtra("EventWeb", "presenInfo");
			i.putExtra("Name", "Twitter");
			startActivity(i);
		} else {

			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

		}

	}

	/**
	 * Opens the exhibitor website in WebViewActivity under the name "Website", using the same
	 * network check and alert as the social handlers.
	 */
	public void webButtonEvent(View v) {

		if (NetworkCheck.checkNetworkConnection(this)) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", exhibitor_webside);
			i.putExtra("EventKey", ekey);
			i.putExtra("EventWeb", "presenInfo");
			i.putExtra("Name", "Website");
			startActivity(i);
		} else {

			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

		}

	}

	/**
	 * Opens the LinkedIn URL in WebViewActivity, with the same network gate and alert.
	 */
	public void linkedInButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(this)) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", exhibitor_Linkedin_Url);
			i.putExtra("EventKey", ekey);
			i.putExtra("EventWeb", "presenInfo");
			i.putExtra("Name", "LinkedIn");
			startActivity(i);
		} else {

			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

		}

	}

	/**
	 * Opens the Google+ URL in WebViewActivity, with the same network gate and alert.
	 */
	public void googleplusButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(this)) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", exhibitor_Googleplus_Url);
			i.putExtra("EventKey", ekey);
			i.putExtra("EventWeb", "presenInfo");
			i.putExtra("Name", "GooglePlus");
			startActivity(i);
		} else {

			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

		}
	}

	/**
	 * Opens the Facebook URL in WebViewActivity, with the same network gate and alert.
	 */
	public void facebookButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(this)) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", exhibitor_facebook_Url);
			i.putExtra("EventKey", ekey);
			i.putExtra("EventWeb", "presenInfo");
			i.putExtra("Name", "Facebook");
			startActivity(i);
		} else {

			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

		}
	}
}
