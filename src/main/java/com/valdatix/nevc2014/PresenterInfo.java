/*
 * Shows one presenter's profile for an event. onCreate reads the event's Presenters.json from
 * internal storage, and loadUiWithData finds the entry whose EPR_PresenterKEY matches the intent's
 * key. It then fills name, title, employer, description, image, summary, detail, notes, social
 * links, contact buttons, a dated activity list, documents and additional info, and flags in the
 * JSON's Settings object decide which of these appear. Fields set during that pass, such as email,
 * phone, web and social URLs and the image path and flag, are read later by click handlers, the
 * favorite insert and the note dialog, so they hold data only after loadUiWithData has matched the
 * presenter. Favorite state lives in the local Presenter_Favorite table, keyed by presenter key
 * and event key. When the feeds preference is on, visits, favorites, check-ins and document
 * downloads are also posted to the activity feed.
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
import android.os.AsyncTask;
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
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.parse.ParseUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.CustomGoogleAnalytics;
import utils.NetworkCheck;

public class PresenterInfo extends MeetingCaddieBaseActivity
{
	/**
	 * Event key from the intent. It names the per-event folder under the app's files directory and
	 * limits every favorite query and note lookup to this event.
	 */
	private String Eventkey=null;
	/**
	 * Bold and regular typefaces are loaded once in onCreate, before loadUiWithData applies them
	 * to the text views it fills.
	 */
	private Typeface TypeFaceTextviewBold=null;
	private Typeface TypeFaceTextviewRegular=null;
	/**
	 * Social profile URLs are copied from the PSI_* fields only when the social section is shown;
	 * otherwise they stay null. The matching button handlers pass them on as the "url" extra.
	 */
	private String GooglePlusUrl=null;
	private String LinkedInUrl=null;
	private String TwitterUrl=null;
	private String facebookUrl=null;
	/**
	 * Website text, assigned only inside the contact block when at least one of website, email or
	 * phone passes the field check. It is passed to WebViewActivity and to the note dialog.
	 */
	private String Epr_web=null;
    /**
     * Trimmed full name, set only when the assembled name is not blank. The note dialog receives
     * it as its subject.
     */
    private String SubjectName=null;
	/**
	 * Phone and email are copied from EPR_Phone and EPR_Email as soon as the presenter matches,
	 * before any display check. They can therefore hold the text "null", which the rest of this
	 * class treats as absent.
	 */
	private String PresenterPhoneNumber=null;
	private String PresenterEmail = null;
	private String PresenterKey = null;
	/**
	 * Relative image path of the presenter, or null when none was given. The favorite insert
	 * leaves Presenter_ImagePath out while it is null, and check-ins and feeds pass it along.
	 */
	private String ImagePathOfPresenterForAddToSchdule = null;
	/**
	 * Copy of Settings.SPR_DisplayProfileImage that is stored in the favorite row's ImageFlag
	 * column. It is "false" until loadUiWithData overwrites it.
	 */
	private String PImageFlag="false";
	/**
	 * Title view. Its text may be replaced by SPR_ProfilePageHeading, and the note dialog reads it
	 * as the note title.
	 */
	TextView presenterInfoTitle = null;

	/**
	 * Only one document download runs at a time. A row tap is ignored while this task reports
	 * AsyncTask.Status.RUNNING.
	 */
	private Downloader MyDocDownloader = null;
	/**
	 * Call-state listener, created on the first confirmed call and unregistered in onDestroy.
	 */
	private PhoneCallListener phoneListener = null;

	/**
	 * Screen name sent to analytics. It starts as a generic label and becomes the presenter's full
	 * name once the profile loads, so onStart reports the name.
	 */
	String Name_for_google_analytics="Presenter Info";
	/**
	 * Favorites menu title from the application object. It is substituted for {MENU_NAME} in
	 * favorite messages and passed to ActivityInfo.
	 */
	private String favoritename=null;
	ApplicationResource AppResource=null;
	/**
	 * Created only when ApplicationClass.flagForGoogleAnalytics is set, and every use below checks
	 * the same flag first.
	 */
	CustomGoogleAnalytics GoogleAnalytics=null;
	
	/**
	 * Copied from the intent extras in onCreate.
	 */
	String FromMenu = null;
	boolean isPresenter = false;
	String flag=null;

	 /**
	  * The sign-in screen started with request code 42 returns here. The result is only handed to
	  * the superclass, so a check-in is not repeated after sign-in.
	  */
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		// The order here matters: the layout must be set before any findViewById, and the
		// typefaces and title view must exist before loadUiWithData styles views and may overwrite
		// the title.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presenter_info);
		AppResource=ApplicationResource.getInstance(getApplicationContext());
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(PresenterInfo.this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(PresenterInfo.this);
		// getExtras can return null when the intent carries no extras, and the next line then
		// throws. Callers must supply at least eventkey and PresenterKey for the page to load
		// data.
		Bundle extra = getIntent().getExtras();
		Eventkey = extra.getString("eventkey");
		FromMenu = extra.getString("FromMenu");
		isPresenter = extra.getBoolean("isPresenter");
		PresenterKey=extra.getString("PresenterKey");
		flag=extra.getString("flag");

		//------------------FLAG FOR GOOGLE ANALYTICS IS SET IN APPLICATION CLASS---------------------------------------
		if(ApplicationClass.flagForGoogleAnalytics){
			// The analytics tracker is obtained per event key.
			GoogleAnalytics = CustomGoogleAnalytics.getInstance(getApplicationContext(), Eventkey);
		}
		//------------- get data for view according to presenter key and event key-------
		favoritename=((ApplicationClass)this.getApplication()).getMyFavoriteTitle();
		// The title gets the resource default first, so it still has text when the presenter JSON
		// lacks a heading or fails to parse.
		presenterInfoTitle=(TextView)findViewById(R.id.Title);
		presenterInfoTitle.setText(getResources().getString(R.string.Presenterinfo_title));
		presenterInfoTitle.setTypeface(TypeFaceTextviewBold);
		// If the file cannot be read, the builder is empty. The JSON parse inside loadUiWithData
		// then throws and is swallowed, so the layout keeps its defaults.
		StringBuilder PresenterJson=getPresenterJsonData(Eventkey);
		loadUiWithData(PresenterJson,PresenterKey);

//=============Handling note button==========================================
final ImageView noteImage=(ImageView) findViewById(R.id.noteTrack);
	
	// The notes file sits at files dir / event key / PresentersNotesFileName.json. It is read only
	// if it exists.
	String path = getFilesDir().toString() + "/" + Eventkey;
	File isFileFound = new File(path, ApplicationClass.PresentersNotesFileName + ".json");
	if (isFileFound.exists()) {
		// Scans the Notes array for the first entry whose profileKey and eventKey both equal this
		// page's keys. That entry sets the note icon, and the loop breaks so later duplicates are
		// ignored.
		StringBuilder Str = NetworkCheck.getStringFromJsonFile(this, Eventkey,ApplicationClass.PresentersNotesFileName);
		try {
			JSONObject jobj = new JSONObject(Str.toString());
			JSONArray jsonNotesArray = jobj.getJSONArray("Notes");
			
			for (int i = 0; i < jsonNotesArray.length(); i++)
			{
				JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
				if (NoteObj.getString("profileKey").equals(PresenterKey) &&
					NoteObj.getString("eventKey").equals(Eventkey))
				{
					if (NoteObj.getString("Note").trim().length()>0)
					{
						noteImage.setImageDrawable(getResources().getDrawable(R.drawable.infoaddnote));
					}
					else
					{
						noteImage.setImageDrawable(getResources().getDrawable(R.drawable.infoaddnote));
					}
					break;
				}
			}
		} catch (Exception e)
		{
			// A malformed notes file or a missing field is only logged, and the note icon keeps
			// its layout default.
			Log.i("", e.getMessage());
		}
	}
	// The note dialog gets the current title text, SubjectName, website, email and phone set by
	// loadUiWithData, the type "P" and the icon view. The icon view lets the dialog update it
	// after saving.
	noteImage.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			NoteDialog.writeNoteJson(PresenterInfo.this,PresenterKey, Eventkey,
					presenterInfoTitle.getText().toString(), ApplicationClass.PresentersNotesFileName,SubjectName,"", Epr_web, PresenterEmail, PresenterPhoneNumber,"P", noteImage);
		}
	});
	
	// To check whether Presenter exists in Favorite database or not.
	ImageView addto_schedule_Image=(ImageView)findViewById(R.id.addto_schedule_Image);
	// Each tap queries the table again. An existing row for this presenter and event means the tap
	// removes the favorite; no row means it adds one, so the icon toggles between favon and
	// favoff.
	addto_schedule_Image.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){
		// A fresh database helper is opened and closed for every tap, so no connection stays open
		// between taps.
		EventDataBaseConnect edbc1=new EventDataBaseConnect(PresenterInfo.this);
		SQLiteDatabase db1=edbc1.open();
		Cursor c_ser = db1.query("Presenter_Favorite", new String[] { "Presenter_Key" }, "Presenter_Key = ? and Event_Key = ?", new String[] { PresenterKey,Eventkey }, null, null, null);
		if(c_ser.getCount() >0){ addToFavrite(v,true); }
		else { addToFavrite(v,false); }
		c_ser.close();
		edbc1.close();
	}});
	
	// The check-in icon is made visible only when activity feeds are enabled. The listener is
	// attached in every case.
	final ImageView addto_checkin_Image=(ImageView)findViewById(R.id.addto_checkin_Image);
	if(PrefOfMyActivityFeeds.getShowFeedsActivity(PresenterInfo.this))
	{
		addto_checkin_Image.setVisibility(View.VISIBLE);
	}
	addto_checkin_Image.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			try
			{
				
			// A signed-in user checks in only when either network check passes, and with no
			// network the tap does nothing. Without a user, the sign-in screen opens with
			// dialogtype Signin and request code 42.
			if(ParseUser.getCurrentUser()!=null)
			{
			if(NetworkCheck.checkNetworkConnectionWithWifi(PresenterInfo.this) || NetworkCheck.checkNetworkConnection(PresenterInfo.this))
			{
				TextView Presenter_Name = (TextView) findViewById(R.id.presenter_name);
				ActivityFeeds fd1=new ActivityFeeds();
				// Passes the displayed name and the remembered image path, both set earlier by
				// loadUiWithData.
				fd1.checkInStatus(addto_checkin_Image, PresenterKey, Constants.TYPE_PARSE_CHECKIN_PRESENTER, Presenter_Name.getText().toString(),Eventkey, false, ImagePathOfPresenterForAddToSchdule);
			}
			}
			else
			{
				Intent ii=new Intent(PresenterInfo.this,SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
				ii.putExtra("dialogtype", "Signin");
				ii.putExtra("from", "checkin");
				ii.putExtra("reqestCode", 42);
				startActivityForResult(ii, 42);
			}
			}
			catch(Exception e){}
		}});
	
	//For only profile page view
	if(PrefOfMyActivityFeeds.getShowFeedsActivity(PresenterInfo.this))
	{
		try
		{
			TextView Presenter_Name = (TextView) findViewById(R.id.presenter_name);
			ActivityFeeds fd1=new ActivityFeeds();
			fd1.addActivityFeedsImplicitly(Constants.TYPE_PARSE_VISIT_PRESENTER, Presenter_Name.getText().toString(),ApplicationClass.ClientKey,Eventkey,PresenterKey,false,ImagePathOfPresenterForAddToSchdule);
		}
		catch(Exception e){}
	}
	
	try
	{
		ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
		// Banner failures are caught here so that they cannot abort the rest of onCreate.
		DisplayBanner(this,bannerImageView);
	}
	catch(Exception e){}
		
}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Stops the banner, then unregisters the call-state listener with LISTEN_NONE so the
		// telephony service no longer calls into this finished activity.
		cancelBanner();
		if (phoneListener != null)
		{
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Runs on every start and reports the screen name together with the event name under the
		// "Speaker" category.
		if(ApplicationClass.flagForGoogleAnalytics){
			GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
			GoogleAnalytics.sendEventInfoToGoogleAnalytics(((ApplicationClass)this.getApplication()).getEVENT_NAME(), "Speaker", Name_for_google_analytics);
		}
	}
	/**
	 * flagDelete true removes the favorite and false inserts it. The caller decides which by first
	 * querying the table.
	 */
	private void addToFavrite(View v,Boolean flagDelete)
	{
	// A feed entry is posted only when adding, with feeds enabled and either network available.
	// This happens before the database write, so the post goes out even if the insert then fails.
	if(!flagDelete && PrefOfMyActivityFeeds.getShowFeedsActivity(PresenterInfo.this) ){
			if(NetworkCheck.checkNetworkConnectionWithWifi(PresenterInfo.this) || NetworkCheck.checkNetworkConnection(PresenterInfo.this)){
				TextView Presenter_Name = (TextView) findViewById(R.id.presenter_name);
				try
				{
					ActivityFeeds fd1=new ActivityFeeds();
					fd1.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_PRESENTER, Presenter_Name.getText().toString(),ApplicationClass.ClientKey,Eventkey,PresenterKey,false,ImagePathOfPresenterForAddToSchdule);
				}
				catch(Exception e){}
			}
		}
	
		// The database is opened here and closed at the end of the method, after either branch.
		EventDataBaseConnect edbc1=new EventDataBaseConnect(PresenterInfo.this);
		SQLiteDatabase db1= edbc1.open();
		if(flagDelete){
//-----------------------------REMOVE FROM FAVORITE---------------------------------------
			int del = db1.delete("Presenter_Favorite", "Presenter_Key = ? and Event_Key = ?", new String[] {PresenterKey,Eventkey});
			if (del > 0) 
			{

				// The message comes from app resources, with a localized default built from
				// favoritename. If the configured value is "Removed from {MENU_NAME}" and
				// favoritename is "My Picks", the user sees "Removed from My Picks".
				String messageshow=AppResource.getValue("APP.FavoriteRemoveSuccessMessage",getResources().getString(R.string.removedfavorite)+" "+favoritename);
				showMessage(PresenterInfo.this,AppResource.getValue("APP.FavoriteRemoveSuccessTitle","Removed")+"\n"+messageshow.replace("{MENU_NAME}", favoritename));
				ImageView iv=(ImageView)v;
				iv.setImageResource(R.drawable.favoff);
			}

		}
		else
		{
			//-----------------------------ADD TO FAVORITE---------------------------------------		    
			try
			{
				// ============Google analytics----------------------
				if(ApplicationClass.flagForGoogleAnalytics)
				{
					GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
					GoogleAnalytics.sendEventInfoToGoogleAnalytics(((ApplicationClass)this.getApplication()).getEVENT_NAME(), getResources().getString(R.string.analytics_speaker_addto_fav_type), Name_for_google_analytics);
				}

			} 
			catch(Exception e){}

			// The row is built from the rendered text views, so a hidden title or employer is
			// stored as an empty string.
			TextView Presenter_Name = (TextView) findViewById(R.id.presenter_name);
			TextView Presenter_Employer = (TextView) findViewById(R.id.presenter_employer);
			TextView Presenter_Epr_title = (TextView) findViewById(R.id.presenter_title);
			//-----------------------------ADD TO FAVORITE---------------------------------------	
			ContentValues cv = new ContentValues();
			cv.put("Presenter_Key",PresenterKey);
			cv.put("Presenter_Name", Presenter_Name.getText().toString());
			cv.put("Presenter_Employer",Presenter_Employer.getText().toString());
			cv.put("Presenter_Title", Presenter_Epr_title.getText().toString());
			cv.put("Presenter_Title",Presenter_Epr_title.getText().toString());
			// ImageFlag records the profile-image setting that was in force when the favorite was
			// saved.
			cv.put("ImageFlag",PImageFlag );
			if(ImagePathOfPresenterForAddToSchdule != null)
			{
				cv.put("Presenter_ImagePath",ImagePathOfPresenterForAddToSchdule);
			}
			cv.put("Event_Key",Eventkey);
			cv.put("Presenter_Email",PresenterEmail);
			cv.put("Presenter_Phone",PresenterPhoneNumber);
			// ContactId starts at 0 for every new favorite.
			cv.put("ContactId",0);
			
			// insert returns the new row id, or -1 on failure. Only a positive id shows the
			// message and sets the favon icon.
			long success = db1.insert("Presenter_Favorite", null, cv);
			if(success > 0){
				String messageshow=AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite)+" "+favoritename);
				showMessage(PresenterInfo.this, AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!")+"\n"+messageshow.replace("{MENU_NAME}", favoritename));
				ImageView iv=(ImageView)v;
				iv.setImageResource(R.drawable.favon);	
			}
		}
		edbc1.close();
	} 
	/**
	 * Counts the distinct presenter type names in the event's Presenters file, skipping missing,
	 * "null" and empty values. The LinkedHashSet removes duplicates: types Speaker, Panelist,
	 * Speaker and "null" give 2. A parse error returns the count gathered before the error.
	 */
	private int checkTypeList() {
		int i = 0;
		Set<String> PresenterDisplayNameSet = new LinkedHashSet<String>();
		try {
			StringBuilder PresenterJson = NetworkCheck.getStringFromJsonFile(this, Eventkey, "Presenters");
			JSONObject jobj = new JSONObject(PresenterJson.toString());

			JSONArray jsonPresentersArray = null;
			if (NetworkCheck.nullCheckWithField(jobj, "Presenters")) {
				jsonPresentersArray = jobj.getJSONArray("Presenters");
			}

			if (jsonPresentersArray != null) {
				for (int i1 = 0; i1 < jsonPresentersArray.length(); i1++) {
					JSONObject subobj = jsonPresentersArray.getJSONObject(i1);
					if (NetworkCheck.nullCheckWithField(subobj,
							"EPT_PresenterTypeName")
							&& !subobj.getString("EPT_PresenterTypeName")
									.equals("null")
							&& !subobj.getString("EPT_PresenterTypeName")
									.equals("")) {
						PresenterDisplayNameSet.add(subobj
								.getString("EPT_PresenterTypeName"));
					}

				}
			}
		} catch (Exception e) {

		}
		// Both branches return the set size, which is 0 for an empty set.
		if (PresenterDisplayNameSet.size() == 0) {
			return 0;
		} else {
			return PresenterDisplayNameSet.size();
		}
	}
/**
 * Shows the pressed back drawable, then closes this screen.
 */
public void backToBackScreen(View v){
		ImageButton iv=(ImageButton)findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
	  finish();
	}
/**
 * Converts 40dp to pixels with the display metrics, so a density of 2.0 gives 80 px. It prepares
 * SlideoutActivity on inner_content with that width, then opens ContextMenuActivity with no
 * transition animation.
 */
public void backToMenuScreen(View v)
{
	// For Menu
	int menuWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,getResources().getDisplayMetrics());
	SlideoutActivity.prepare(this, R.id.inner_content, menuWidth);
	startActivity(new Intent(this, ContextMenuActivity.class));
	overridePendingTransition(0, 0);
}
	
	/**
	 * Walks the Presenters array, renders the first entry whose key matches, refreshes the
	 * favorite icon and returns. If no entry matches, nothing is filled in. A failure while
	 * parsing the root, Presenters or Settings, or in the name, title, employer or description
	 * block, silently ends the whole method; later sections have their own try blocks so that one
	 * bad section does not stop the rest.
	 */
	private void loadUiWithData(StringBuilder PresenterJson,String presenterKey)
	{
		try
		{
			JSONObject PresenterJsonObject = new JSONObject(
					PresenterJson.toString());
			JSONArray jsonActivitiesArray = PresenterJsonObject
					.getJSONArray("Presenters");
			JSONObject Settings = PresenterJsonObject.getJSONObject("Settings");
			// The heading replaces the title only when NetworkCheck.nullCheck accepts it.
			if(NetworkCheck.nullCheck(Settings.getString("SPR_ProfilePageHeading"))){
				presenterInfoTitle.setText(Settings.getString("SPR_ProfilePageHeading"));

			}
			for (int j = 0; j < jsonActivitiesArray.length(); j++) 
			{
				JSONObject PrsenterJsonObject = jsonActivitiesArray.getJSONObject(j);
				if (PrsenterJsonObject.getString("EPR_PresenterKEY").equals(presenterKey)) 
				{
					String PresenterFname;
					String PresenterMname;
					String PresenterLname;
					// Email and phone are stored before any display decision, for the mail, call,
					// note and favorite paths.
					PresenterEmail = PrsenterJsonObject.getString("EPR_Email");
					PresenterPhoneNumber = PrsenterJsonObject.getString("EPR_Phone");
					String prefix;
					String suffix;

					TextView Presenter_Name = (TextView) findViewById(R.id.presenter_name);

					// Name parts that are empty or the text "null" become empty strings. A kept
					// middle name gets a trailing space so the join below needs no extra
					// separator.
					if (PrsenterJsonObject.getString("EPR_FirstName").equals("null")|| PrsenterJsonObject.getString("EPR_FirstName").equals("")) 
					{
						PresenterFname = "";
					} 
					else
					{
						PresenterFname = PrsenterJsonObject
								.getString("EPR_FirstName");
					}
					if (!NetworkCheck.nullCheck(PrsenterJsonObject.getString("EPR_MiddleName")))
					{
						PresenterMname = "";
					}
					else
					{
						PresenterMname = PrsenterJsonObject.getString("EPR_MiddleName") + " ";
					}

					if (PrsenterJsonObject.getString("EPR_LastName").equals("null")	|| PrsenterJsonObject.getString("EPR_LastName").equals("")) 
					{
						PresenterLname = "";
					}
					else 
					{
						PresenterLname = PrsenterJsonObject.getString("EPR_LastName");
					}

					if (PrsenterJsonObject.getString("EPR_Prefix").equals("null") || PrsenterJsonObject.getString("EPR_Prefix").equals(""))
					{
						prefix = "";
					}
					else 
					{
						prefix = PrsenterJsonObject.getString("EPR_Prefix");
					}
					if (PrsenterJsonObject.getString("EPR_Suffix").equals("null") || PrsenterJsonObject.getString("EPR_Suffix").equals(""))
					{
						suffix = "";
					} else
					{
						suffix = PrsenterJsonObject.getString("EPR_Suffix");
					}

					// Example: prefix Dr, first Ana, no middle, last Lee, no suffix gives "Dr Ana
					// Lee ", trimmed to "Dr Ana Lee". With middle J it becomes "Dr Ana J Lee ". If
					// every part is empty the result is only spaces, which trims to "" and hides
					// the view.
					String pNameString;
					if (prefix != null && !prefix.equals("")
							&& !prefix.equals("null")) 
						{
						pNameString = prefix + " " + PresenterFname + " " + (PresenterMname) + PresenterLname + " " + suffix;

					}else 
					{
						pNameString = PresenterFname + " " + (PresenterMname)+ PresenterLname + " " + suffix;


					}
					Presenter_Name.setTypeface(TypeFaceTextviewBold);
					if (pNameString.trim().length() > 0) 
					{
						Presenter_Name.setVisibility(View.VISIBLE);
						Presenter_Name.setText(pNameString.trim());
						// The trimmed name also becomes the analytics screen name and the note
						// subject.
						Name_for_google_analytics=pNameString.trim();
						SubjectName =  pNameString.trim();
					} else 
					{
						Presenter_Name.setVisibility(View.GONE);
					}

					TextView Presenter_Epr_title = (TextView) findViewById(R.id.presenter_title);
					Presenter_Epr_title.setTypeface(TypeFaceTextviewRegular);
					// The title is hidden and cleared when it is empty or "null"; otherwise it is
					// shown trimmed.
					if (PrsenterJsonObject.getString("EPR_Title").equals("null") || PrsenterJsonObject.getString("EPR_Title").equals("")) 
					{
						Presenter_Epr_title.setText("");
						Presenter_Epr_title.setVisibility(View.GONE);

					}
					else 
					{
						Presenter_Epr_title.setText(PrsenterJsonObject.getString("EPR_Title").trim());
						Presenter_Epr_title.setVisibility(View.VISIBLE);
					}

					TextView Presenter_Employer = (TextView) findViewById(R.id.presenter_employer);
					Presenter_Employer.setTypeface(TypeFaceTextviewRegular);
					// The employer follows the same rule as the title. Its text later goes into
					// the favorite row.
					if (PrsenterJsonObject.getString("EPR_Employer").equals("null") || PrsenterJsonObject.getString("EPR_Employer").equals("")) 
					{
						Presenter_Employer.setVisibility(View.GONE);
						Presenter_Employer.setText("");
					}
					else 
					{
						Presenter_Employer.setVisibility(View.VISIBLE);
						Presenter_Employer.setText(PrsenterJsonObject.getString("EPR_Employer").trim());
					}

//------------------------------------------------DESCRIPTION-----------------------------------------------------------------------
					
					LinearLayout layout_desc=(LinearLayout)findViewById(R.id.ll_description_layout);
					TextView presenter_Description_Header=(TextView)findViewById(R.id.description_heading_txt);
					TextView presenter_EPR_Description=(TextView)findViewById(R.id.presenter_EPR_Description);
					if(NetworkCheck.nullCheck(PrsenterJsonObject.getString("EPR_Description")))
					{
						layout_desc.setVisibility(View.VISIBLE);
						if(NetworkCheck.nullCheck(Settings.getString("SPR_DescriptionLabel"))){
							presenter_Description_Header.setVisibility(View.VISIBLE);
							presenter_Description_Header.setText(Settings.getString("SPR_DescriptionLabel"));
						}
						presenter_EPR_Description.setVisibility(View.VISIBLE);
						presenter_EPR_Description.setText(PrsenterJsonObject.getString("EPR_Description"));
						
					}
					
//--------------------------------------IMAGE----------------------------------------------------------------------------------------------
					String SPR_DisplayProfileImage = Settings.getString("SPR_DisplayProfileImage");
					PImageFlag = SPR_DisplayProfileImage;
					String Path;

					ImageView Presenterimageview = (ImageView) findViewById(R.id.presenter_image);
					LinearLayout imageborder = (LinearLayout) findViewById(R.id.imageborder);
					try
					{
						if (SPR_DisplayProfileImage.equals("true"))
						{
							Path = PrsenterJsonObject.getString("EPR_Image");
							// With no image path, SPR_DisplayProfileDefaultImage "true" shows the
							// placeholder scaled to the display, and any other value hides both
							// the image and its border.
							if (Path == null || Path.equals("null") || Path.equals(""))
							{
								if (Settings.getString("SPR_DisplayProfileDefaultImage").equals("true"))
								{

									DisplayMetrics metrics = new DisplayMetrics();
									getWindowManager().getDefaultDisplay().getMetrics(metrics);

									BitmapDrawable drawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
									Bitmap bitmap = drawable.getBitmap();
									if(bitmap != null)
									{
										Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap,metrics);
										Presenterimageview.setImageBitmap(resizeImage);
									}

								} else
								{
									imageborder.setVisibility(View.GONE);
									Presenterimageview.setVisibility(View.GONE);
								}
							} else 
							{
								// The path is remembered for favorites, check-ins and feeds before
								// the image file is loaded.
								ImagePathOfPresenterForAddToSchdule = Path;
								setPresenterImage(Path);
							}

						}
					} catch (Exception e) {
						imageborder.setVisibility(View.GONE);
						Presenterimageview.setVisibility(View.GONE);
					}

//--------------------------------------SUMMARY----------------------------
				    try
				    {
					     
					      	LinearLayout ll_summary_layout = (LinearLayout) findViewById(R.id.ll_summary_layout);
					      	TextView presenter_summary_header = (TextView) findViewById(R.id.presenter_summary_header_textview);					      	
							presenter_summary_header.setTypeface(TypeFaceTextviewBold);
							// A summary that is empty or "null" hides the block. Otherwise the
							// block is shown, the label is applied when present, and the HTML is
							// loaded into the WebView after CustomFont wraps it.
							if (PrsenterJsonObject.getString("EPR_Summary").equals("null") || PrsenterJsonObject.getString("EPR_Summary").equals("")) 
							{
								ll_summary_layout.setVisibility(View.GONE);
								presenter_summary_header.setVisibility(View.GONE);
							}
							else 
							{
								ll_summary_layout.setVisibility(View.VISIBLE);
								if(NetworkCheck.nullCheck(Settings.getString("SPR_SummaryLabel"))){
									presenter_summary_header.setVisibility(View.VISIBLE);
									presenter_summary_header.setText(Settings.getString("SPR_SummaryLabel"));
								}
								if (PrsenterJsonObject.getString("EPR_Summary").equals("null") || PrsenterJsonObject.getString("EPR_Summary").equals("")) 
								{							
									
								}
								else 
								{
									WebView EPR_Credential_and_EPR_SummaryWebView=(WebView)findViewById(R.id.EPR_Summary_Webview);
									EPR_Credential_and_EPR_SummaryWebView.setVisibility(View.VISIBLE);
									// Loaded with an empty base URL and "null" as the history URL.
									// Relative links in the HTML therefore have no base to resolve
									// against.
									EPR_Credential_and_EPR_SummaryWebView.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(PrsenterJsonObject.getString("EPR_Summary")), "text/html", "UTF-8", "null");

								}
							}
				    }
				    catch(Exception e){}
//-------------------------------------------DETAIL------------------
				    
				    try{
						// The detail section follows the summary pattern. The WebView is hidden
						// along with the block when the field is empty or "null".
						LinearLayout ll_detail_layout = (LinearLayout) findViewById(R.id.ll_detail_layout);
					      	TextView presenter_detail_header_textview = (TextView) findViewById(R.id.presenter_detail_header_textview);
					      	presenter_detail_header_textview.setTypeface(TypeFaceTextviewBold);
					   		WebView EPR_DetailInfo_WebView=(WebView)findViewById(R.id.EPR_DetailInfo_WebView);
					   		
							if (PrsenterJsonObject.getString("EPR_DetailInfo").equals("null") || PrsenterJsonObject.getString("EPR_DetailInfo").equals("")) 
							{
								ll_detail_layout.setVisibility(View.GONE);
								presenter_detail_header_textview.setVisibility(View.GONE);
								EPR_DetailInfo_WebView.setVisibility(View.GONE);
							}
							else 
							{
								ll_detail_layout.setVisibility(View.VISIBLE);
								if(NetworkCheck.nullCheck(Settings.getString("SPR_DetailInfoLabel"))){
									presenter_detail_header_textview.setVisibility(View.VISIBLE);
									presenter_detail_header_textview.setText(Settings.getString("SPR_DetailInfoLabel"));
								}
								if (PrsenterJsonObject.getString("EPR_DetailInfo").equals("null") || PrsenterJsonObject.getString("EPR_DetailInfo").equals("")) 
								{							
									
								}
								else 
								{
									EPR_DetailInfo_WebView.setVisibility(View.VISIBLE);
									EPR_DetailInfo_WebView.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(PrsenterJsonObject.getString("EPR_DetailInfo")), "text/html", "UTF-8", "null");

								}
							}
				    }
				    catch(Exception e)
				    {
				    	
				    }
				    
				   //----------------------------------------------NOTES-----------------------
				    try
				    {
				    	 LinearLayout ll_notes_layout = (LinearLayout) findViewById(R.id.ll_notes_layout);
				    	 TextView presenter_notes_header_textview = (TextView) findViewById(R.id.presenter_notes_header_textview);
				    	 presenter_notes_header_textview.setTypeface(TypeFaceTextviewBold);					 
				    	 WebView presenter_notes_data_textview = (WebView) findViewById(R.id.presenter_notes_data_textview);
				    	
				    	 // EPR_Notes is read once and reused for both the check and the WebView
				    	 // content.
				    	 String noteStr =PrsenterJsonObject.getString("EPR_Notes");
				    	 if (noteStr.equals("null") || noteStr.equals("")) 
				    	 {
				    		 ll_notes_layout.setVisibility(View.GONE);
				    		 presenter_notes_header_textview.setVisibility(View.GONE);
				    		 presenter_notes_data_textview.setVisibility(View.GONE);
				    	 } 
				    	 else 
				    	 {
				    		 ll_notes_layout.setVisibility(View.VISIBLE);
				    		 presenter_notes_data_textview.setVisibility(View.VISIBLE);				    			
				    		 if(NetworkCheck.nullCheck(Settings.getString("SPR_NotesLabel"))){
				    			 presenter_notes_header_textview.setVisibility(View.VISIBLE);
				    			 presenter_notes_header_textview.setText(Settings.getString("SPR_NotesLabel"));
				    		 }
				    		 presenter_notes_data_textview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(noteStr), "text/html", "UTF-8", "null");
				    	 }
				    }
				    catch(Exception e)
				    {
				    	
				    }
					
//--------------------------------------Social Info--------------------------------------------------------------------------------

					DisplayMetrics metrics = new DisplayMetrics();
					// The display metrics are reused to scale every social and contact icon below.
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					int density = metrics.densityDpi;
					try
					{
						// parseBoolean is true only for "true", in any case, so a missing or other
						// value skips the social section. The section is shown if any of the four
						// PSI fields passes nullCheckWithField. Each button then gets a scaled
						// white icon and is enabled with its active background only when its own
						// URL passes nullCheck.
						if (Boolean.parseBoolean(Settings.getString("SPR_DisplaySocialInfo")) == true)
						{
							if (NetworkCheck.nullCheckWithField(PrsenterJsonObject,"PSI_FacebookPageURL")
									|| NetworkCheck.nullCheckWithField(PrsenterJsonObject,"PSI_GooglePlusPageURL")
									|| NetworkCheck.nullCheckWithField(PrsenterJsonObject,"PSI_LinkedInPageURL")
									|| NetworkCheck.nullCheckWithField(PrsenterJsonObject,"PSI_TwitterPageURL") ) 
							{
								LinearLayout follow_me_layout = (LinearLayout) findViewById(R.id.ll_Follow_me_layout);
								TextView presenter_follow_me_header_textview = (TextView) findViewById(R.id.presenter_follow_me_header_textview);
								presenter_follow_me_header_textview.setTypeface(TypeFaceTextviewBold);
								// All four URLs are stored even when some are empty. The disabled
								// buttons keep the click handlers from using them.
								facebookUrl = PrsenterJsonObject.getString("PSI_FacebookPageURL");

								GooglePlusUrl = PrsenterJsonObject.getString("PSI_GooglePlusPageURL");
								LinkedInUrl = PrsenterJsonObject.getString("PSI_LinkedInPageURL");
								TwitterUrl = PrsenterJsonObject.getString("PSI_TwitterPageURL");

								follow_me_layout.setVisibility(View.VISIBLE);
								if (NetworkCheck.nullCheck(Settings.getString("SPR_SocialInfoLabel"))){
									presenter_follow_me_header_textview.setVisibility(View.VISIBLE);
									presenter_follow_me_header_textview.setText(Settings.getString("SPR_SocialInfoLabel"));
								}

								ImageButton facebook = (ImageButton) findViewById(R.id.presenter_facebook);
								Bitmap facebookicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.iconswhite_24_facebook);
								Drawable fd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(facebookicon,metrics));
								facebook.setImageDrawable(fd);

								// A disabled button keeps its layout background. Only enabled
								// buttons get the platform's active drawable.
								if (NetworkCheck.nullCheck(facebookUrl))
								{
									facebook.setClickable(true);
									facebook.setEnabled(true);
									facebook.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
								} else 
								{
									facebook.setClickable(false);
									facebook.setEnabled(false);
								}

								ImageButton googleplus = (ImageButton) findViewById(R.id.presenter_googleplus);
								Bitmap googleplusicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.iconswhite_24_gplus);							
								Drawable gd = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(googleplusicon,metrics));
								googleplus.setImageDrawable(gd);
								
								if (NetworkCheck.nullCheck(GooglePlusUrl)) 
								{
								
									googleplus.setClickable(true);
									googleplus.setEnabled(true);
									googleplus.setBackgroundResource(R.drawable.google_plus_back_button_active);
								} else 
								{
									googleplus.setClickable(false);
									googleplus.setEnabled(false);
								}

								ImageButton Linkedin = (ImageButton) findViewById(R.id.presenter_linkedin);
								Bitmap Linkedinicon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconswhite_24_linkedin);
								Drawable ld = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(Linkedinicon, metrics));
								Linkedin.setImageDrawable(ld);
								if (NetworkCheck.nullCheck(LinkedInUrl)) 
								{
									Linkedin.setClickable(true);
									Linkedin.setEnabled(true);
									Linkedin.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
								}
								else
								{
									Linkedin.setClickable(false);
									Linkedin.setEnabled(false);
								}

								ImageButton Twitter = (ImageButton) findViewById(R.id.presenter_twitter);
								Bitmap Twittericon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.iconswhite_24_twitter);
								Drawable td = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(Twittericon,metrics));
								Twitter.setImageDrawable(td);
								
								if (NetworkCheck.nullCheck(TwitterUrl))
								{
									Twitter.setClickable(true);
									Twitter.setEnabled(true);
									Twitter.setBackgroundResource(R.drawable.twitter_button_draw_active);
								} 
								else 
								{
									Twitter.setClickable(false);
									Twitter.setEnabled(false);
								}
							}

						}
					} 
					catch (Exception e)
					{
					}

					
					//--------------------------------------Contact Info--------------------------------------------------------------------------------
					
					if(NetworkCheck.nullCheckWithField(PrsenterJsonObject, "EPR_WebSite")
							|| NetworkCheck.nullCheckWithField(PrsenterJsonObject, "EPR_Email")
							|| NetworkCheck.nullCheckWithField(PrsenterJsonObject, "EPR_Phone"))
					{
						LinearLayout prsenter_ll_tel_web_button_layout = (LinearLayout) findViewById(R.id.prsenter_ll_tel_web_button_layout);
						prsenter_ll_tel_web_button_layout.setVisibility(View.VISIBLE);
						try
						{				
							ImageButton presenter_tel = (ImageButton) findViewById(R.id.presenter_tel);
							Bitmap telicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.iconswhite_24call);
							Drawable td = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(telicon,metrics));
							presenter_tel.setImageDrawable(td);
							
							ImageButton presenter_mail = (ImageButton) findViewById(R.id.presenter_mail);
							Bitmap mailicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.iconswhite_24_email);
							Drawable md = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(mailicon,metrics));
							presenter_mail.setImageDrawable(md);
							
							ImageButton Epr_webBtn = (ImageButton) findViewById(R.id.presenter_website);
							Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.iconswhite_24_web);
							Drawable wd = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(icon,metrics));
							Epr_webBtn.setImageDrawable(wd);
							
							// Epr_web is assigned only here, so it stays null when this block is
							// skipped.
							Epr_web = PrsenterJsonObject.getString("EPR_WebSite");
							if (NetworkCheck.nullCheck(Epr_web)) 
							{
								
								Epr_webBtn.setClickable(true);
								Epr_webBtn.setEnabled(true);
								Epr_webBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_active_1));
							
							} 
							else 
							{
								Epr_webBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_inactive_0));
								Epr_webBtn.setClickable(false);
								Epr_webBtn.setEnabled(false);
							}
							
							// Email and phone are checked again straight from the JSON rather than
							// from the stored fields.
							if (NetworkCheck.nullCheck(PrsenterJsonObject.getString("EPR_Email"))) 
							{
								
								presenter_mail.setClickable(true);
								presenter_mail.setEnabled(true);
								presenter_mail.setBackgroundDrawable(getResources().getDrawable(R.drawable.email_btn_active_1));
							} 
							else
							{
								presenter_mail.setBackgroundDrawable(getResources().getDrawable(R.drawable.email_btn_inactive_0));
								presenter_mail.setClickable(false);
								presenter_mail.setEnabled(false);
							}
							if (NetworkCheck.nullCheck(PrsenterJsonObject.getString("EPR_Phone")))
							{
								
								presenter_tel.setClickable(true);
								presenter_tel.setEnabled(true);
								presenter_tel.setBackgroundDrawable(getResources().getDrawable(R.drawable.tel_btn_active_1));
							}
							else
							{
								presenter_tel.setBackgroundDrawable(getResources().getDrawable(R.drawable.tel_btn_inactive_0));
								presenter_tel.setClickable(false);
								presenter_tel.setEnabled(false);
							}
						}
						catch(Exception e)
						{
							
						}
					}
					
					
					
					
					
//--------------------------------------------------ACTIVITY-----------------------------------------------------------------------
					
					try
					{
				     	// A missing or non-boolean SPR_DisplayActivity throws, and the catch below
				     	// skips the whole activity section.
				     	if (Settings.getBoolean("SPR_DisplayActivity") == true)
					{
					    	// ActivitiesSettings supplies the location label used for each row.
					    	JSONObject PresenterActivities = PrsenterJsonObject.getJSONObject("PresenterActivities");
					    	JSONObject ActivitiesSettings = PresenterActivities.getJSONObject("Settings");
					    	JSONArray PresenterActivityArray = PresenterActivities.getJSONArray("Activities");
					    	 if (PresenterActivityArray.length() != 0)
							 {
					    		 LinearLayout ll_presenter_Activities_layout=(LinearLayout) findViewById(R.id.presenter_ll_activities_layout);
					    		 TextView Activities_Header = (TextView) findViewById(R.id.presenter_activities_header_textview);
					    		 ll_presenter_Activities_layout.setVisibility(View.VISIBLE);
					    		 if (NetworkCheck.nullCheck(Settings.getString("SPR_ActivityLabel")))
					    		 {
					    			 Activities_Header.setVisibility(View.VISIBLE);
					    			 Activities_Header.setText(Settings.getString("SPR_ActivityLabel"));
					    		 }
					    		 // The TreeSet removes duplicate timestamps but sorts them as
					    		 // text, so the values are converted to Long and sorted again. For
					    		 // example, "999" and "1000" are ordered "1000", "999" in the set
					    		 // and become 999, 1000 after the numeric sort.
					    		 Set<String> Acticities_Unique_Date = new TreeSet<String>();
					    		 ArrayList<Long> longActivityDate=new ArrayList<Long>();
					    		 for (int k = 0; k < PresenterActivityArray.length(); k++)
					    		 {
					                    JSONObject Activity = PresenterActivityArray.getJSONObject(k);

					                    String activityDate=Activity.getString("EAC_Date");
					                   
					                    // Takes the digits between the first "(" and the first "-"
					                    // if the text has any "-", otherwise the first "+". For
					                    // "(86400000+0000)" that gives 86400000 ms, which the
					                    // header prints in UTC as January 02, 1970. If the chosen
					                    // delimiter is missing, or the digits do not parse, the
					                    // section stops at the catch below.
					                    if(activityDate.contains("-")){
					                    	 int dtIdx11 = activityDate.indexOf("(");
							                    int dtIdx22 = activityDate.indexOf("-");
							                    Acticities_Unique_Date.add(String.valueOf(Long.valueOf(activityDate.substring(dtIdx11+1, dtIdx22))));
					                    }else{
					                    	 int dtIdx11 = activityDate.indexOf("(");
							                    int dtIdx22 = activityDate.indexOf("+");
							                    Acticities_Unique_Date.add(String.valueOf(Long.valueOf(activityDate.substring(dtIdx11+1, dtIdx22))));
					                    }
					                    
					    		 }
					    		Iterator itr=Acticities_Unique_Date.iterator();
					              while(itr.hasNext())
					               {
					            	  longActivityDate.add(Long.parseLong((String) itr.next()));
					               }
					             Collections.sort(longActivityDate);					             
								for (int i=0; i < longActivityDate.size(); i++)
					      		 {
					     		 //-------------------------------------HEADER DATE-----------------------------------------
								 LayoutInflater DateHeaderinflater = (LayoutInflater) PresenterInfo.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								 View Prsenter_Activity_List_DateHeader = DateHeaderinflater.inflate(R.layout.presenter_info_activity_list_custom_layout, null,false);
					     		 ImageView imageView1=(ImageView) Prsenter_Activity_List_DateHeader.findViewById(R.id.imageView1);
					     		 imageView1.setVisibility(View.GONE);
					     		 RelativeLayout common_date_rl=(RelativeLayout) Prsenter_Activity_List_DateHeader.findViewById(R.id.commom_date_ll);
					     		 common_date_rl.setVisibility(View.VISIBLE);
					     		 TextView DateHeader=(TextView)Prsenter_Activity_List_DateHeader.findViewById(R.id.common_date);
					     		 DateHeader.setVisibility(View.VISIBLE);
					     		 
					     		 // One header is created per distinct timestamp, formatted in UTC
					     		 // with the full month name, so two activities with different
					     		 // times on the same day get two headers with the same text.
					     		 SimpleDateFormat HeaderDateFormat=new SimpleDateFormat("MMMM dd, yyyy");
					     		 HeaderDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
					     		 
					     		 String HeaderDate=HeaderDateFormat.format(new Date(longActivityDate.get(i)));
					     		 DateHeader.setText(HeaderDate);
					     		 
					     		 ll_presenter_Activities_layout.addView(Prsenter_Activity_List_DateHeader);
					     		 // ----------------------------------ACTIVITY DATA---------------------------------------
						     		for (int ctr = 0; ctr < PresenterActivityArray.length(); ctr++)
						     		{
							             JSONObject A_object = PresenterActivityArray.getJSONObject(ctr);
							             if (A_object.getString("EAC_Date").contains(String.valueOf(longActivityDate.get(i))))
								 			{
							            	 String Activity_Paramenter_key = A_object.getString("EAC_EventActivityKEY");
					     		
													LayoutInflater inflater = (LayoutInflater) PresenterInfo.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
													
													 View Prsenter_Activity_List_Item = inflater.inflate(R.layout.presenter_info_activity_list_custom_layout, null,false);
														// The row is tagged with its index. The click
														// listener reads the activity key from the hidden
														// text view filled below.
														Prsenter_Activity_List_Item.setTag("activity" + ctr);
														Prsenter_Activity_List_Item.setOnClickListener(PresenterActivityListClickListener);				
										 			
														TextView ActivityName = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.activitytitle);
														TextView activity_time = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.activity_time);
														TextView ActivityLocation = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.activity_location);
										 			
														TextView Activity_Key_parameter = (TextView) Prsenter_Activity_List_Item.findViewById(R.id.presenter_activity_list_activity_key);
														ImageView imageView111=(ImageView) Prsenter_Activity_List_Item.findViewById(R.id.imageView1);
					//------------------------------------ACTIVITY NAME-----------------------------------
														
								     			if (!A_object.getString("EAC_ActivityName").equals("null") && !A_object.getString("EAC_ActivityName").equals(""))
								     			{
								     				LinearLayout activity_details_layout=(LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
								     				activity_details_layout.setVisibility(View.VISIBLE);
								     				ActivityName.setVisibility(View.VISIBLE);
								     				ActivityName.setText(A_object.getString("EAC_ActivityName"));
								     				imageView111.setVisibility(View.VISIBLE);
								     			}
												//----------------------------------ACTIVITY TIME---------------------------------------										 				
								     			String Activity_StartTime = "";
								     			if (!A_object.getString("EAC_StartTime").equals("null") &&	!A_object.getString("EAC_StartTime").equals(""))
								     			 {
								     				activity_time.setVisibility(View.VISIBLE);
								     				LinearLayout activity_details_layout=(LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
								     				activity_details_layout.setVisibility(View.VISIBLE);
								     				Activity_StartTime = A_object.getString("EAC_StartTime");
								     				imageView111.setVisibility(View.VISIBLE);
								     			}
								     			String Activity_EndTime = "";
								     			if (!A_object.getString("EAC_EndTime").equals("null") && !A_object.getString("EAC_EndTime").equals(""))
								     			{
								     				activity_time.setVisibility(View.VISIBLE);
								     				LinearLayout activity_details_layout=(LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
								     				activity_details_layout.setVisibility(View.VISIBLE);
								     				Activity_EndTime = A_object.getString("EAC_EndTime");
								     				imageView111.setVisibility(View.VISIBLE);
										 			}								     			
								     			// The text is always start + " - " + end. Start
								     			// "9:00 AM" with no end shows "9:00 AM - ", and the
								     			// view is visible only if either time exists.
								     			activity_time.setText(Activity_StartTime + " - "+ Activity_EndTime);								     		
						 						
								     			
														 				//----------------------------------ACTIVITY LOCATION---------------------------------------
								 			
												     			if (!(NetworkCheck.nullCheck(A_object.getString("ELR_Name")))) 
												     			{
												     				imageView111.setVisibility(View.VISIBLE);
												     			} 
												     			else 
												     			{
												     				if (NetworkCheck.nullCheck(ActivitiesSettings.getString("SAC_LocationLabel"))) 
												     				{
												     					ActivityLocation.setVisibility(View.VISIBLE);
												     					ActivityLocation.setText(ActivitiesSettings.getString("SAC_LocationLabel")+": "+A_object.getString("ELR_Name"));
												     				} 
												     				else 
												     				{
												     					LinearLayout activity_details_layout=(LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
												     					activity_details_layout.setVisibility(View.VISIBLE);
												     					ActivityLocation.setVisibility(View.VISIBLE);
												     					ActivityLocation.setText(A_object.getString("ELR_Name"));
												     				}
												     				imageView111.setVisibility(View.VISIBLE);
										 					}
//											     			--------------------------------------------adjusting height---------------------------------
											     			if (ActivityName.getVisibility() == View.GONE && activity_time.getVisibility() == View.GONE) 
											     			{
											     				
											     				LinearLayout activity_details_layout=(LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
								     							activity_details_layout.setVisibility(View.VISIBLE);

											     				ActivityName.setMinimumHeight(50);
																ActivityName.setGravity(Gravity.CENTER_VERTICAL);
																ActivityName.setPadding(5, 0, 20, 0);
											     			} 
											     			else if (activity_time.getVisibility() == View.GONE && ActivityLocation.getVisibility() == View.VISIBLE) 
											     			{
											     				LinearLayout activity_details_layout=(LinearLayout) Prsenter_Activity_List_Item.findViewById(R.id.activity_info);
											     				activity_details_layout.setMinimumHeight(50);
											     				activity_details_layout.setGravity(Gravity.CENTER_VERTICAL);
											     				activity_details_layout.setPadding(5, 0, 20, 0);
																activity_details_layout.setVisibility(View.VISIBLE);
											     			}
											     			// The activity key goes into the row's hidden view,
											     			// which the list click listener later reads.
											     			Activity_Key_parameter.setText(Activity_Paramenter_key);
											     			ll_presenter_Activities_layout.addView(Prsenter_Activity_List_Item);
								     			}
							     		 		}
					     		 		}
							 }
					    	 
					    	
				     	}
					}
					catch(Exception e){}
					

					try
					{
						// Document rows are added whenever the list is non-empty. The container
						// and header become visible only when SPR_DocumentLabel passes nullCheck,
						// so without a label the rows stay in a hidden container.
						if (Boolean.parseBoolean(Settings.getString("SPR_DisplayDocument")))
						{
							JSONArray PresenterDocumentListArray = PrsenterJsonObject
									.getJSONArray("PresenterDocumentList");
							if (PresenterDocumentListArray.length() != 0)
							{
								LinearLayout presenter_ll_document_list_layout = (LinearLayout) findViewById(R.id.presenter_ll_document_list_layout);
								RelativeLayout rl_of_doc_header = (RelativeLayout) findViewById(R.id.rl_of_doc_header);

	    						TextView presenter_document_list_header_textview = (TextView) findViewById(R.id.presenter_document_list_header_textview);
								if (NetworkCheck.nullCheck(Settings
										.getString("SPR_DocumentLabel"))) 
								{
									presenter_document_list_header_textview.setText(Settings.getString("SPR_DocumentLabel"));
									presenter_ll_document_list_layout.setVisibility(View.VISIBLE);
									presenter_document_list_header_textview.setVisibility(View.VISIBLE);
									rl_of_doc_header.setVisibility(View.VISIBLE);
		    					}
								for (int i = 0; i < PresenterDocumentListArray
										.length(); i++) {
									JSONObject docJsonObj = PresenterDocumentListArray
											.getJSONObject(i);
									LayoutInflater documentInflater = (LayoutInflater) PresenterInfo.this
											.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View Prsenter_Activity_document_item = documentInflater
											.inflate(
													R.layout.document_custom_layout,
													null, false);
									TextView doc_name_textview = (TextView) Prsenter_Activity_document_item
											.findViewById(R.id.doc_name_textview);
									doc_name_textview
											.setTypeface(TypeFaceTextviewBold);
									TextView Doc_type_textview = (TextView) Prsenter_Activity_document_item
											.findViewById(R.id.doc_type_textview);
									final TextView doc_key_textview = (TextView) Prsenter_Activity_document_item
											.findViewById(R.id.doc_key_textview);
									TextView doc_mime_type_textview = (TextView) Prsenter_Activity_document_item
											.findViewById(R.id.doc_mime_type_textview);
									final TextView edo_path = (TextView) Prsenter_Activity_document_item
											.findViewById(R.id.edo_path);
									final ProgressBar progressBar = (ProgressBar) Prsenter_Activity_document_item
											.findViewById(R.id.doc_pdf_progressbar);
									final ImageView imageView1 = (ImageView) Prsenter_Activity_document_item
											.findViewById(R.id.imageView1);
									final Button open_pdf = (Button) Prsenter_Activity_document_item
											.findViewById(R.id.doc_pdf_btn);
									open_pdf.setTypeface(TypeFaceTextviewRegular);
									// The local copy lives at external storage root plus EDO_Path
									// with backslashes turned into slashes, so "docs\a.pdf" maps
									// to <storage>/docs/a.pdf.
									final File file = new File(Environment
											.getExternalStorageDirectory()
											+ "/"
											+ docJsonObj
													.getString("EDO_Path").replace("\\", "/"));
									// An already downloaded file hides the row icon and shows an
									// open button. The button launches any PDF viewer, and a
									// message is shown when none is installed.
									if (file.exists())
									{
										imageView1.setVisibility(View.GONE);
										open_pdf.setVisibility(View.VISIBLE);
										open_pdf.setOnClickListener(new View.OnClickListener()
										{
											
											@Override
											public void onClick(View v) 
											{
												Uri path = Uri.fromFile(file);
												Intent pdfIntent = new Intent(	Intent.ACTION_VIEW);
												pdfIntent.setDataAndType(path,"application/pdf");
												pdfIntent
														.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 
										        try{
										            startActivity(pdfIntent);
										        }catch(ActivityNotFoundException e){
										            showMessage("No application is available to view this pdf file");
										        }
											}
										});
									}
									else{
									// Without a local copy, tapping the row starts a download only
									// when both network checks pass and no other download is
									// running. The feed entry and analytics are sent first, then a
									// Downloader bound to this row's progress bar, button, path
									// view, name and icon fetches EventsUrlImage plus the raw
									// EDO_Path.
									Prsenter_Activity_document_item
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													String DocName = ((TextView) v.findViewById(R.id.doc_name_textview)).getText().toString();
													if(NetworkCheck.checkNetworkConnection(getApplicationContext()) && NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext()))
													{
														// A tap during a running download falls through and
														// does nothing.
														if (MyDocDownloader == null
																|| !(MyDocDownloader
																		.getStatus() == AsyncTask.Status.RUNNING))
														{
			
															if (!file.exists()) 
															{
																
																if (PrefOfMyActivityFeeds.getShowFeedsActivity(PresenterInfo.this))
			    								     			{
			    								     				
																	try
			    								     			{
			    								     				ActivityFeeds fd1=new ActivityFeeds();
			    								     				fd1.addActivityFeedsImplicitly(Constants.TYPE_PRESENTER_DOCUMENT_DOWNLOAD, DocName,ApplicationClass.ClientKey,Eventkey,doc_key_textview.getText().toString(),false,((TextView) v.findViewById(R.id.edo_path)).getText().toString());
			    								     			}
			    								     			catch(Exception e){}
			    								     			}
																
																try
																{
																	// ============Google analytics----------------------
																	if(ApplicationClass.flagForGoogleAnalytics)
																	{
																		GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
																		GoogleAnalytics.sendEventInfoToGoogleAnalytics(((ApplicationClass)PresenterInfo.this.getApplication()).getEVENT_NAME(), getResources().getString(R.string.analytics_speaker_doc_download_type), Name_for_google_analytics);
			
																	}
																}
																catch(Exception e)
																{} 
																MyDocDownloader = new Downloader(
																(ProgressBar) v
																		.findViewById(R.id.doc_pdf_progressbar),
																PresenterInfo.this,
																(Button) v
																		.findViewById(R.id.doc_pdf_btn),
																(TextView) v
																		.findViewById(R.id.edo_path),
																DocName,(ImageView) v.findViewById(R.id.imageView1));
														
																MyDocDownloader.execute(ApplicationClass.EventsUrlImage+edo_path.getText().toString());
			
															} 
															// The open button's listener is attached now, so it
															// opens the local file once it exists. The listener
															// is installed again on each accepted tap.
															open_pdf.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(View v) {
																	Uri path = Uri.fromFile(file);
																	Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
																	pdfIntent.setDataAndType(path,"application/pdf");
																	pdfIntent
																			.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
																	try{
																        startActivity(pdfIntent);
																    }catch(ActivityNotFoundException e){
																        showMessage("No application is available to view this pdf file");
																    }
																}	});
			
														}
													}
													else
													{
														// With no network, an alert is shown and the row's
														// open button and progress bar are hidden.
														showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
														open_pdf.setVisibility(View.GONE);
														progressBar.setVisibility(View.GONE);
													}
												}});
									}
									
									// The document name is shown unless it is empty or "null". The
									// row click handler reads it back from this view.
									if (docJsonObj.getString("EDO_Name").equals(
											"null")
											|| docJsonObj.getString("EDO_Name")
													.equals("")) {
										doc_name_textview.setVisibility(View.GONE);
									} else {
										doc_name_textview.setVisibility(View.VISIBLE);
										doc_name_textview
												.setText(docJsonObj
														.getString("EDO_Name"));
									}

									// for setting type
									if (docJsonObj.getString("LDT_DocumentTypeName").equals("null")
											|| docJsonObj.getString("LDT_DocumentTypeName").equals("")) {
										// Both type branches hide the view. The size check below
										// then decides its final text and visibility, so the row
										// shows EDO_Size rather than the type name.
										Doc_type_textview
												.setVisibility(View.GONE);
									} else {
										Doc_type_textview
												.setVisibility(View.GONE);
										Doc_type_textview
												.setText(docJsonObj
														.getString("LDT_DocumentTypeName"));
									}
									if (docJsonObj.getString("EDO_Size") != null && !docJsonObj.getString("EDO_Size").equals("null")) {
											Doc_type_textview.setText(docJsonObj.getString("EDO_Size"));
											Doc_type_textview.setVisibility(View.VISIBLE);
									} else {
										Doc_type_textview.setVisibility(View.GONE);
									}
									
									// for setting MIME type
									if (docJsonObj.getString("LDT_MIMEType")
											.equals("null")
											|| docJsonObj.getString(
													"LDT_MIMEType").equals("")) {
										// The MIME type view ends hidden in both branches; only
										// its text is set.
										doc_mime_type_textview
												.setVisibility(View.GONE);

									} else {
										doc_mime_type_textview
												.setVisibility(View.GONE);
										doc_mime_type_textview
												.setText(docJsonObj
														.getString("LDT_MIMEType"));
									}

									// for setting path
									edo_path.setText(docJsonObj
											.getString("EDO_Path"));
									presenter_ll_document_list_layout
											.addView(Prsenter_Activity_document_item);

				               
				                }
			        
				    		}
				     	}
					}
					catch(Exception e){}
					
//---------------------------------------------Additional Info------------------------------------------------------------
					  
					try
					{
						
						// Additional info is shown when SPR_DisplayAdditionalInfo parses as true
						// and the list is non-empty. The header appears only when its label passes
						// nullCheck.
						if (Boolean.parseBoolean(Settings.getString("SPR_DisplayAdditionalInfo")))
						{
							JSONArray PresenterAdditionalInfoArray = PrsenterJsonObject.getJSONArray("PresenterAdditionalInfoList");	
					      	if (PresenterAdditionalInfoArray.length() != 0)
							 {
					      		LinearLayout ll_presenter_Additional_Info_layout=(LinearLayout) findViewById(R.id.presenter_ll_additional_info_layout);
					    		TextView Presenter_Header = (TextView) findViewById(R.id.presenter_additional_header_textview);
					    		RelativeLayout ll_add_info_header=(RelativeLayout) findViewById(R.id.ll_add_info_header);
					    		ll_presenter_Additional_Info_layout.setVisibility(View.VISIBLE);
					    		if (NetworkCheck.nullCheck(Settings.getString("SPR_AdditionalInfoLabel"))) 
					    		{
					    			Presenter_Header.setText(Settings.getString("SPR_AdditionalInfoLabel"));
					    			Presenter_Header.setVisibility(View.VISIBLE);
					    			ll_add_info_header.setVisibility(View.VISIBLE);
				    			}
					    		for (int k = 0; k < PresenterAdditionalInfoArray.length(); k++)
					    		{
				                    JSONObject Additional_Info = PresenterAdditionalInfoArray.getJSONObject(k);
				                    
				                    LayoutInflater AdditionalInfoinflater = (LayoutInflater) PresenterInfo.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				                    View Prsenter_Activity_Additional_info_item = AdditionalInfoinflater.inflate(R.layout.presenter_info_activity_additional_info_custom_layout, null, false);
				                    
				                    // Every row shares the same listener, and the row's
				                    // AdditionalInfoKEY view holds its key.
				                    Prsenter_Activity_Additional_info_item.setOnClickListener(PresenterAdditionalInfoClickListener);				
					 			
				                    TextView AdditionalHeadingText = (TextView) Prsenter_Activity_Additional_info_item.findViewById(R.id.additional_Heading);
				                    TextView additional_description = (TextView) Prsenter_Activity_Additional_info_item.findViewById(R.id.additional_description);
				                    TextView additional_summary = (TextView) Prsenter_Activity_Additional_info_item.findViewById(R.id.additional_summary);
				                    TextView additional_detailinfo = (TextView) Prsenter_Activity_Additional_info_item.findViewById(R.id.additional_detailinfo);
				                    TextView additional_notes = (TextView) Prsenter_Activity_Additional_info_item.findViewById(R.id.additional_notes);
				                    
				                    TextView AdditionalInfoKEY = (TextView) Prsenter_Activity_Additional_info_item.findViewById(R.id.AdditionalInfoKEY);
				                    AdditionalInfoKEY.setText(Additional_Info.getString("AdditionalInfoKEY"));
						     		
				                    // Each of the five text fields appears only when it is neither
				                    // empty nor "null", so entries show different subsets.
				                    if (!Additional_Info.getString("Heading").equals("") && !Additional_Info.getString("Heading").equals("null"))	
						     		{
				                    	AdditionalHeadingText.setVisibility(View.VISIBLE);
				                    	AdditionalHeadingText.setText(Additional_Info.getString("Heading"));						     							
						     		}
				                    else
				                    {
			     						AdditionalHeadingText.setVisibility(View.GONE);
				                    }
				                    
				                    if (!Additional_Info.getString("Description").equals("") && !Additional_Info.getString("Description").equals("null")) 
						     		{
			     						additional_description.setVisibility(View.VISIBLE);
			     						additional_description.setText(Additional_Info.getString("Description"));
			     						
						     		}
				                    else
				                    {
			     						additional_description.setVisibility(View.GONE);
				                    }
				                    
				                    if (!Additional_Info.getString("Summary").equals("") && !Additional_Info.getString("Summary").equals("null")) 
						     		{
			     						additional_summary.setVisibility(View.VISIBLE);
			     						additional_summary.setText(Additional_Info.getString("Summary"));
						     		}
				                    else
				                    {
			     						additional_summary.setVisibility(View.GONE);
				                    }
				                    
				                    if (!Additional_Info.getString("DetailInfo").equals("") && !Additional_Info.getString("DetailInfo").equals("null")) 
						     		{
			     						additional_detailinfo.setVisibility(View.VISIBLE);
			     						additional_detailinfo.setText(Additional_Info.getString("DetailInfo"));
						     		}
				                    else
				                    {
			     						additional_detailinfo.setVisibility(View.GONE);
				                    }
				                    
				                    if (!Additional_Info.getString("Notes").equals("") && !Additional_Info.getString("Notes").equals("null")) 
						     		{
			     						additional_notes.setVisibility(View.VISIBLE);
			     						additional_notes.setText(Additional_Info.getString("Notes"));
						     		}
				                    else
				                    {
			     						additional_notes.setVisibility(View.GONE);
				                    }
				                    ll_presenter_Additional_Info_layout.addView(Prsenter_Activity_Additional_info_item);
					    		}
				                 
					    		 
					    		 
							 }
						}
					}
					catch(Exception e){}
					
					
					// The favorite icon is refreshed from the database, and the method returns so
					// that later entries with the same key are not rendered.
					checkAddToSchdule();
					return;
				}//if for getting Data according to presenter key
			}//for loop 
		}//try
		catch(Exception e)
		{
			
		}
	
	}

	/**
	 * Opens ActivityInfo for the tapped row, passing the key from its hidden view as a
	 * CharSequence, together with the event key and favorites title.
	 */
	View.OnClickListener PresenterActivityListClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Get Key of that activity
			TextView Activity_Key_parameter = (TextView) v
					.findViewById(R.id.presenter_activity_list_activity_key);
			Intent i = new Intent(PresenterInfo.this, ActivityInfo.class);
			i.putExtra("ActivityKey", Activity_Key_parameter.getText());
			i.putExtra("EventKey", Eventkey);
			i.putExtra("MyfavoriteTitle", favoritename);
			startActivity(i);
		}
	};

	/**
	 * Sets favon when a Presenter_Favorite row exists for this presenter and event, and favoff
	 * otherwise. The cursor and helper are closed afterwards.
	 */
	private void checkAddToSchdule() {

		EventDataBaseConnect edbc1 = new EventDataBaseConnect(PresenterInfo.this);
		SQLiteDatabase db1 = edbc1.open();
		Cursor c_ser = db1.query("Presenter_Favorite",new String[] { "Presenter_Key" }, "Presenter_Key = ? and Event_Key = ?", new String[] { PresenterKey, Eventkey }, null, null, null);
		ImageView addto_schedule_Image = (ImageView) findViewById(R.id.addto_schedule_Image);
		if (c_ser.getCount() > 0) {
			addto_schedule_Image.setImageResource(R.drawable.favon);
		} else {
			addto_schedule_Image.setImageResource(R.drawable.favoff);
		}
		c_ser.close();
		edbc1.close();
	}
	/**
	 * Loads the presenter image from the files directory after NetworkCheck.buildImagePathforSlash
	 * has converted the backslashes in the path. decodeFile returns null for a missing or
	 * undecodable file, which falls back to the scaled placeholder.
	 */
	private void setPresenterImage(String path) {
		Bitmap iconBitmap;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ImageView Presenterimageview = (ImageView) findViewById(R.id.presenter_image);
		File f = new File(getApplicationContext().getFilesDir().toString(),"/"+ NetworkCheck.buildImagePathforSlash("\\",path));
		iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
		if (iconBitmap != null) {
			Bitmap resizeImage = NetworkCheck.getImageBitmap(iconBitmap, metrics);
			Drawable d = new BitmapDrawable(getResources(), resizeImage);
			// A decoded photo is set as the background, while the placeholder is set as the image
			// source.
			Presenterimageview.setBackgroundDrawable(d);

		} else
		{
			BitmapDrawable drawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
			Bitmap bitmap = drawable.getBitmap();
			if(bitmap != null)
			{
				Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
				Presenterimageview.setImageBitmap(resizeImage);
			}
		}
	}

	/**
	 * Reads files/<eventkey>/Presenters.json line by line and adds '\n' after each line. A missing
	 * or unreadable file prints the stack trace and returns an empty builder, which the caller's
	 * parse then rejects.
	 */
	private StringBuilder getPresenterJsonData(String eventkey) {

		String line;
		StringBuilder stringBuilder = new StringBuilder();
		File file = new File(getApplicationContext().getFilesDir().toString(),
				"/" + eventkey + "/Presenters.json");
		try 
		{
			BufferedReader brmenureader = new BufferedReader(new FileReader(file));
			while ((line = brmenureader.readLine()) != null)
			{
				stringBuilder.append(line);
				stringBuilder.append('\n');
			}
			brmenureader.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return stringBuilder;
	}

	/**
	 * Opens a chooser for a text/plain send with the presenter's address in EXTRA_EMAIL. A failure
	 * to start it is ignored.
	 */
	public void mailButtonEvent(View v)
	{
		try{
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { PresenterEmail});
		startActivity(Intent.createChooser(emailIntent, ""));
		}
		catch(Exception e){}
	
	}
	/**
	 * Shows a confirmation dialog titled with the phone number, with OK and Cancel labels taken
	 * from app resources. OK starts a direct call; either button dismisses the dialog.
	 */
	public void telButtonEvent(View v)
	{
		final Dialog dialog = new Dialog(this,R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
    	dialog.setCancelable(true);
    	Button okButton=(Button) dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();
    	Button cancelButton=(Button) dialog.findViewById(R.id.dialog_cancel);
    	okButton.setText(AppResource.getValue("APP.CallConfirmAlertOKButtonLabel", "Call"));
    	cancelButton.setText(AppResource.getValue("APP.CallConfirmAlertCancelButtonLabel", "Cancel"));
    	TextView title = (TextView) dialog.findViewById(R.id.title);
    	TextView message = (TextView) dialog.findViewById(R.id.message);
    	message.setVisibility(View.GONE);
    	String phoneNumber=PresenterPhoneNumber;
    	title.setText(phoneNumber);
    	title.setGravity(Gravity.CENTER_HORIZONTAL);
    	okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// The listener is registered only once per activity, on the first OK, and
				// onDestroy releases it.
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		        // The call-state listener is registered once and released in onDestroy.
		        if (phoneListener == null)
		        {
		        	phoneListener = new PhoneCallListener();
		        	telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		        }
				if (!PresenterPhoneNumber.equals("") && !PresenterPhoneNumber.equals(null)) 
				{
					try
					{
						// ACTION_CALL dials without further confirmation and needs the phone-call
						// permission. Any failure to start the call is swallowed.
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:"+PresenterPhoneNumber));
						startActivity(callIntent);
					}
					catch (Exception e)
					{
						
					}
				} 
				else 
				{
					showMessage("Check Phone Number");
				}
				
				if(dialog!=null)
					dialog.dismiss();				
			}
		});
    	cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				if(dialog!=null)
					dialog.dismiss();
			}
		});
    	
    	// The dialog is not shown while the activity is finishing, since it would have no valid
    	// window to attach to.
    	if(dialog!=null && !isFinishing())
    	{
    		dialog.show();
    	}		
		
	}
	/**
	 * Tracks whether a call went off-hook and clears the flag when the line returns to idle. It
	 * has no other effect.
	 */
	private class PhoneCallListener extends PhoneStateListener	{
	    private boolean isPhoneCalling = false;
	    @Override
	    public void onCallStateChanged(int state, String incomingNumber) {

	        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
	            isPhoneCalling = true;
	        }

	        if (state == TelephonyManager.CALL_STATE_IDLE)
	        {
	            if (isPhoneCalling)
	            {
	                isPhoneCalling = false;
	            }
	        }
	    }
	}
	/**
	 * Like the other social handlers, this checks only checkNetworkConnection and then opens
	 * WebViewActivity with the stored URL, the event key, EventWeb "presenInfo" and a display
	 * name. The button is disabled when its URL is empty.
	 */
	public void twitterButtonEvent(View v){
		if(NetworkCheck.checkNetworkConnection(PresenterInfo.this))
		{
			Intent i = new Intent(this,WebViewActivity.class);	
			i.putExtra("url", TwitterUrl);
			i.putExtra("EventKey", Eventkey);
			i.putExtra("EventWeb","presenInfo");
			i.putExtra("Name", "Twitter");
			startActivity(i);
		}
		else
		{
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
					
		}
		
		
	}
	/**
	 * Opens the website held in Epr_web, which is null if the contact block never set it.
	 */
	public void webButtonEvent(View v){
		
		if(NetworkCheck.checkNetworkConnection(PresenterInfo.this))
		{
			Intent i = new Intent(this,WebViewActivity.class);
			i.putExtra("url", Epr_web);
			i.putExtra("EventKey", Eventkey);
			i.putExtra("EventWeb","presenInfo");
			i.putExtra("Name", "Website");
			startActivity(i);
		}			
		else
		{
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
		}
		
		
	}
	/**
	 * Same flow as Twitter, using LinkedInUrl and the name "LinkedIn".
	 */
	public void linkedInButtonEvent(View v){
		
		if(NetworkCheck.checkNetworkConnection(PresenterInfo.this))
		{
			Intent i = new Intent(this,WebViewActivity.class);
			i.putExtra("url", LinkedInUrl);
			i.putExtra("EventKey", Eventkey);
			i.putExtra("EventWeb","presenInfo");
			i.putExtra("Name", "LinkedIn");
			startActivity(i);
		}
		else
		{
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
		}			
			
	}
		/**
		 * Same flow, using GooglePlusUrl and the name "GooglePlus".
		 */
		public void googleplusButtonEvent(View v)
	{
		
		if(NetworkCheck.checkNetworkConnection(PresenterInfo.this))
		{
			Intent i = new Intent(this,WebViewActivity.class);
		i.putExtra("url", GooglePlusUrl);
		i.putExtra("EventKey", Eventkey);
		i.putExtra("EventWeb","presenInfo");
		i.putExtra("Name", "GooglePlus");
		startActivity(i);
		}
		else
		{
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
		}		
		
	}
	/**
	 * Same flow, using facebookUrl and the name "Facebook". Without a network only the alert
	 * appears.
	 */
	public void facebookButtonEvent(View v)
	{
		
		if(NetworkCheck.checkNetworkConnection(PresenterInfo.this))
		{
		Intent i = new Intent(this,WebViewActivity.class);
		i.putExtra("url", facebookUrl);
		i.putExtra("EventKey", Eventkey);
		i.putExtra("EventWeb","presenInfo");
		i.putExtra("Name", "Facebook");
		startActivity(i);
	}			
		else
		{
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));			
		}		
		
	}
	
 
	/**
	 * Attached to each additional-info row when it is created. On a tap it finds that row's
	 * AdditionalInfoKEY view by id.
	 */
	View.OnClickListener PresenterAdditionalInfoClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Get key of that additional info
			TextView view = (TextView) v.findViewById(R.id.AdditionalInfoKEY);
		}
	};
}
