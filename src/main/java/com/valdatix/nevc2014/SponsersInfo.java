/*
 * Shows the profile page of one sponsor of an event, built from a JSON file stored on the device
 * for that event, and lets the user call, mail or visit the sponsor, open its social pages,
 * download and open its documents, keep a note, mark it as a favorite and check in. onCreate reads
 * the intent extras, finds the sponsor whose key matches, and shows or hides each section as the
 * file's Settings object directs. It also copies the contact values and social URLs into fields,
 * and the click handlers read those fields later. Favorite state lives in the Sponsers_Favorite
 * table, keyed by sponsor key and event key: checkSponsersinMySchdule sets the star icon at start
 * and addToFavrite changes it on each tap. Most of the JSON pass runs inside one try block, so a
 * missing key or a parse error stops filling the page at that point, but the button listeners
 * attached after the block are still set up.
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
import android.os.Handler;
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
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.parse.ParseUser;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.CustomGoogleAnalytics;
import utils.NetworkCheck;

public class SponsersInfo extends MeetingCaddieBaseActivity{
	/**
	 * Event key from the intent. It names the folder under the app's files directory that holds
	 * the notes file, it is matched against each note's eventKey, and it is half of every
	 * Sponsers_Favorite lookup.
	 */
	private String ekey = null;
	/**
	 * Sponsor key from the intent. It is compared with ESS_EventSponsorKEY to pick the sponsor,
	 * and it is the other half of the favorite and note keys.
	 */
	private String Sponsers_ekey = null;
	/**
	 * Phone, website and e-mail are copied only when at least one of the three is present.
	 * handleTel, handleWeb and handleMail read them, and they also go into the note dialog and the
	 * favorite row.
	 */
	private String tel = null;
	private String weburl = null;
	private String SubjectName = null;
	private String mail = null;
	/**
	 * Social page URLs are set only when SSP_DisplaySocialInfo is "true" and the matching field
	 * passes nullCheckWithField. Otherwise the matching button is disabled, so its handler is not
	 * reached through a click.
	 */
	private String facebook = null;
	private String GooglePlusUrl= null;
	private String TwitterUrl= null;
	private String LinkedInUrl= null;
	/**
	 * Small logo path. It is sent with the check-in, the visit feed entry and the favorite feed
	 * entry, and it is stored in the favorite row.
	 */
	private String smalllogo = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	
	/**
	 * Parallel lists of banner image paths and sponsor keys, taken from the application object by
	 * animation(). ImagePos is the index of the image currently on the banner, and a banner tap
	 * uses it to pick the sponsor key.
	 */
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	private int ImagePos = 0;
	/**
	 * These flags hold the strings "true" or "false" as they come from Settings, not booleans.
	 * SSP_DisplayContactInfo keeps its "false" default when Settings gives an empty or "null"
	 * value.
	 */
	private String SSP_DisplayProfileImage = "false";
	private String SSP_DisplayProfileDefaultImage = "false";
	private String SSP_DisplayContactInfo = "false";
	String flag = null;
	/**
	 * Favorite menu title from the application object. It replaces {MENU_NAME} in the favorite
	 * added and removed messages.
	 */
	private String favoritename = null;
	TextView SponserTitle = null;
	/**
	 * Label sent to analytics. It starts as "Sponsors Info" and becomes the sponsor's name once
	 * the sponsor is found with a name.
	 */
	String Name_for_google_analytics = "Sponsors Info";
	ApplicationResource AppResource = null;
	
	/**
	 * Created only when ApplicationClass.flagForGoogleAnalytics is set, and used only under that
	 * same flag.
	 */
	CustomGoogleAnalytics GoogleAnalytics = null;
	boolean isSponsorsList = false;
	String FromMenu = null;
	/**
	 * Created on the first Call confirmation and unregistered in onDestroy.
	 */
	private PhoneCallListener phoneListener = null;
	/**
	 * Only passes the result on to the base class. The sign-in screen started from the check-in
	 * button with request code 42 returns here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	/**
	 * Builds the whole page. The order matters: SSP_DisplayProfileDefaultImage is assigned before
	 * setSponsersImage reads it, and the contact and social fields are filled before any click can
	 * reach the handlers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sponsers_info);
		AppResource = ApplicationResource.getInstance(getApplicationContext());
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras, because getExtras() is dereferenced at once.
		// "ekey" and "sponsers_key" choose the event and the sponsor.
		ekey = extras.getString("ekey");
		Sponsers_ekey = extras.getString("sponsers_key");
		// isSponsorsList, FromMenu and flag are only stored here; nothing else in this class reads
		// them.
		isSponsorsList = extras.getBoolean("isSponsorsList");
		FromMenu = extras.getString("FromMenu");
		flag = extras.getString("flag");
		
		// for Google Analytics
		if (ApplicationClass.flagForGoogleAnalytics) {
			GoogleAnalytics = CustomGoogleAnalytics.getInstance(getApplicationContext(),ekey);
		}

	favoritename = ((ApplicationClass)this.getApplication()).getMyFavoriteTitle();	
		
		
		// Reads the event's "Sponsers" JSON file. The result is parsed later inside the try block,
		// so a missing or malformed file only leaves the page mostly empty.
		StringBuilder SponsersJson = NetworkCheck.getStringFromJsonFile(this, ekey, "Sponsers");
		
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);	
		
		SponserTitle = (TextView) findViewById(R.id.Title);
		
// Note icon. It reflects whether a saved note exists for this sponsor, and tapping it opens the
// note editor.
final ImageView noteImage = (ImageView)findViewById(R.id.noteTrack);
		      
			// Notes file path, as <files dir>/<ekey>/<SponsersNotesFileName>.json. It is checked
			// for existence before being read, so a first visit with no notes skips the scan.
			File  notesFile = new File(getFilesDir().toString()+"/"+ekey ,ApplicationClass.SponsersNotesFileName+".json");
	        
			
	        if (notesFile.exists()) {
	        	
	            StringBuilder Str = NetworkCheck.getStringFromJsonFile(this, ekey, ApplicationClass.SponsersNotesFileName);
	        	
	        	JSONObject JsonObjectNotes;
				try {
					JsonObjectNotes = new JSONObject(Str.toString());
					JSONArray jsonNotesArray = JsonObjectNotes.getJSONArray("Notes");
					 // Scans the "Notes" array for the first entry whose profileKey and eventKey
					 // both match. The icon is set to infoaddnote and the scan stops, whatever the
					 // note text.
					 for (int i = 0; i < jsonNotesArray.length(); i++) {
						 
						 JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
						
						 if (NoteObj.getString("profileKey").equals(Sponsers_ekey) && NoteObj.getString("eventKey").equals(ekey)) 
						 {
							
							 if(NoteObj.getString("Note").trim().length()>0)
							 {
								 noteImage.setImageResource(R.drawable.infoaddnote);
								 break;
							 }
							 else
							 {
								 noteImage.setImageResource(R.drawable.infoaddnote);
								 break;
							 }
						 }
					 }
					
				} catch (Exception e) 
				{
					Log.i("", e.getMessage());
				}
			}
		
	    
	    // The click reads the title, sponsor name, website, mail and phone at tap time, so it sees
	    // the values filled in by the JSON pass below. "S" is the type code passed with a sponsor
	    // note.
	    noteImage.setOnClickListener(new OnClickListener() 
	    {
			
			@Override
			public void onClick(View v) 
			{
				NoteDialog.writeNoteJson(SponsersInfo.this, Sponsers_ekey,ekey, SponserTitle.getText().toString(), ApplicationClass.SponsersNotesFileName, SubjectName, "", weburl, mail, tel,"S", noteImage);
			}
		});
		
	    // Default heading. SSP_ProfilePageHeading replaces it when Settings provides one.
	    SponserTitle.setText("Sponsor");
		SponserTitle.setTypeface(TypeFaceTextviewBold);
		
		try
		{
			// Expected shape is {"Sponsors":[...],"Settings":{...}}. A missing array or object
			// throws here and skips the whole pass.
			JSONObject sponsersJsonObject = new JSONObject (SponsersJson.toString());
			JSONArray jsonSponserssArray = sponsersJsonObject.getJSONArray("Sponsors");
			
			JSONObject Settings = sponsersJsonObject.getJSONObject("Settings");
			
			if(NetworkCheck.nullCheckWithField(Settings, "SSP_ProfilePageHeading"))
			{
				SponserTitle.setText(Settings.getString("SSP_ProfilePageHeading"));
			}
			
			
			
			// Linear search for the sponsor with the requested key. The loop breaks after the
			// first match, so duplicate keys after it are ignored.
			for (int j = 0; j < jsonSponserssArray.length(); j++) 
			{
				JSONObject jobj = jsonSponserssArray.getJSONObject(j);
				if(jobj.getString("ESS_EventSponsorKEY").equals(Sponsers_ekey))
				{
					TextView Name = (TextView) findViewById(R.id.sponsers_name);
					Name.setTypeface(TypeFaceTextviewBold);
					TextView Sponsers_display_name = (TextView) findViewById(R.id.sponsers_display_name);
					Sponsers_display_name.setTypeface(TypeFaceTextviewRegular);
					TextView sponsers_website = (TextView) findViewById(R.id.sponsers_website);
					sponsers_website.setTypeface(TypeFaceTextviewRegular);
					TextView sponsers_shortdescription = (TextView) findViewById(R.id.sponsers_short_description);
					sponsers_shortdescription.setTypeface(TypeFaceTextviewRegular);
					TextView sponsers_shortdescriptionHeading=(TextView) findViewById(R.id.Description_Header);
					sponsers_shortdescriptionHeading.setTypeface(TypeFaceTextviewBold);
					
					
					// The sponsor name is also used as the analytics label and as the subject
					// passed to the note dialog.
					if(NetworkCheck.nullCheckWithField(jobj, "ESS_SponsorName"))
					{
						Name.setVisibility(View.VISIBLE);
						Name.setText(jobj.getString("ESS_SponsorName"));
						Name_for_google_analytics = jobj.getString("ESS_SponsorName");
						SubjectName = jobj.getString("ESS_SponsorName");
						 
					}
					
					if(NetworkCheck.nullCheckWithField(jobj, "EST_DisplayName"))
					{
						Sponsers_display_name.setVisibility(View.VISIBLE);
						Sponsers_display_name.setText(jobj.getString("EST_DisplayName"));
					}
					if(NetworkCheck.nullCheckWithField(jobj, "ESS_WebSite"))
					{
						sponsers_website.setVisibility(View.VISIBLE);
						sponsers_website.setText(jobj.getString("ESS_WebSite"));
					
					}
					
					LinearLayout ll_desc = (LinearLayout) findViewById(R.id.ll_Description);
					if(NetworkCheck.nullCheckWithField(jobj, "ESS_Description"))
					{  
						ll_desc.setVisibility(View.VISIBLE);
						if(NetworkCheck.nullCheckWithField(Settings, "SSP_DescriptionLabel"))
						{
							sponsers_shortdescriptionHeading.setVisibility(View.VISIBLE);
						    sponsers_shortdescriptionHeading.setText(Settings.getString("SSP_DescriptionLabel"));
						}
						
						sponsers_shortdescription.setVisibility(View.VISIBLE);
						sponsers_shortdescription.setText(jobj.getString("ESS_Description"));
					}
					
					if(NetworkCheck.nullCheckWithField(jobj, "ESS_SmallLogo"))
					{
						smalllogo = jobj.getString("ESS_SmallLogo");
						
					}	
					
					// Settings.getString throws when a key is absent, which ends the rest of the
					// pass. These two flags are copied into fields because setSponsersImage reads
					// the default-image flag.
					SSP_DisplayProfileImage = Settings.getString("SSP_DisplayProfileImage");
					SSP_DisplayProfileDefaultImage = Settings.getString("SSP_DisplayProfileDefaultImage");
					  // The big logo is drawn only when the flag is exactly "true". Any other
					  // value hides the image border.
					  if(Settings.getString("SSP_DisplayProfileImage").equals("true"))
					  {
						  setSponsersImage(jobj.getString("ESS_BigLogo"));
					  }
					  else
					  {
						  LinearLayout imageborder =(LinearLayout)findViewById(R.id.imageborder);
						  imageborder.setVisibility(View.GONE);
					  }
					  LinearLayout ESS_Summary_layout =(LinearLayout)findViewById(R.id.ESS_Summary_layout);
					  // A summary of the literal "null" or "" hides the section. Otherwise its
					  // header follows SSP_SummaryLabel, and the HTML is wrapped by CustomFont and
					  // loaded into a WebView.
					  if(jobj.getString("ESS_Summary").equals("null")||jobj.getString("ESS_Summary").equals(""))
					  {
						  ESS_Summary_layout.setVisibility(View.GONE);
					  }
					  else
					  {
					  ESS_Summary_layout.setVisibility(View.VISIBLE);
					   TextView ESS_Summaryheader=(TextView)findViewById(R.id.ESS_Summaryheader);
					   ESS_Summaryheader.setTypeface(TypeFaceTextviewBold);
					   if(Settings.getString("SSP_SummaryLabel").equals("null")||Settings.getString("SSP_SummaryLabel").equals(""))
					   {
						   ESS_Summaryheader.setVisibility(View.GONE);
					   }
					   else
					   {
						   ESS_Summaryheader.setVisibility(View.VISIBLE);
						   ESS_Summaryheader.setText(Settings.getString("SSP_SummaryLabel"));
					   }
					   
					  WebView ESS_Summary_Weview=(WebView)findViewById(R.id.ESS_Summary_Weview);
					  // The base URL is empty and the history URL is the string "null". The same
					  // call pattern is used for the detail and notes WebViews below.
					  ESS_Summary_Weview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(jobj.getString("ESS_Summary")),"text/html", "UTF-8","null");
					  }
					  LinearLayout ESS_ESS_DetailInfo_layout =(LinearLayout)findViewById(R.id.ESS_ESS_DetailInfo_layout);
					  // Detail info follows the same rules as the summary: it is hidden on "null"
					  // or empty, and its header is hidden when SSP_DetailInfoLabel is "null" or
					  // empty.
					  if(jobj.getString("ESS_DetailInfo").equals("null")||jobj.getString("ESS_DetailInfo").equals(""))
					  {
						 ESS_ESS_DetailInfo_layout.setVisibility(View.GONE);
					  }
					  else
					  {
					  ESS_ESS_DetailInfo_layout.setVisibility(View.VISIBLE);
					   TextView ESS_ESS_DetailInfoheader=(TextView)findViewById(R.id.ESS_ESS_DetailInfoheader);
					   ESS_ESS_DetailInfoheader.setTypeface(TypeFaceTextviewBold);
					   if(Settings.getString("SSP_DetailInfoLabel").equals("null")||Settings.getString("SSP_DetailInfoLabel").equals(""))
					   {
						  ESS_ESS_DetailInfoheader.setVisibility(View.GONE);
					   }
					   else
					   {
						   ESS_ESS_DetailInfoheader.setVisibility(View.VISIBLE);
						   ESS_ESS_DetailInfoheader.setText(Settings.getString("SSP_DetailInfoLabel"));
					   }
					  WebView ESS_ESS_DetailInfo_Weview=(WebView)findViewById(R.id.ESS_ESS_DetailInfo_Weview);
					  ESS_ESS_DetailInfo_Weview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(jobj.getString("ESS_DetailInfo")),"text/html", "UTF-8","null");
					  }
					  
					  LinearLayout ESS_ESS_Notes_layout =(LinearLayout)findViewById(R.id.ESS_ESS_Notes_layout);
					  // The sponsor notes section follows the same rules, with SSP_NotesLabel as
					  // its header.
					  if(jobj.getString("ESS_Notes").equals("null")||jobj.getString("ESS_Notes").equals(""))
					  {
					   ESS_ESS_Notes_layout.setVisibility(View.GONE);
					  }	
					  else
					  {
						  ESS_ESS_Notes_layout.setVisibility(View.VISIBLE);
						  TextView  ESS_ESS_NotesHeader=(TextView)findViewById(R.id.ESS_ESS_NotesHeader);
						  ESS_ESS_NotesHeader.setTypeface(TypeFaceTextviewBold);
						  if(Settings.getString("SSP_NotesLabel").equals("null")||Settings.getString("SSP_NotesLabel").equals(""))
						   {
							 ESS_ESS_NotesHeader.setVisibility(View.GONE);
						   }
						   else
						   {
							   ESS_ESS_NotesHeader.setVisibility(View.VISIBLE);
							   ESS_ESS_NotesHeader.setText(Settings.getString("SSP_NotesLabel"));
						   }
						  WebView ESS_ESS_Notes_Weview=(WebView)findViewById(R.id.ESS_ESS_Notes_Weview);
						  ESS_ESS_Notes_Weview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(jobj.getString("ESS_Notes")),"text/html", "UTF-8","null");
					  }
					
					  if(!Settings.getString("SSP_DisplayContactInfo").equals("null")&&!Settings.getString("SSP_DisplayContactInfo").equals(""))
					  {
						  SSP_DisplayContactInfo = Settings.getString("SSP_DisplayContactInfo");
					  }
					  LinearLayout ContactInfo_layout=(LinearLayout)findViewById(R.id.ContactInfo_layout);
					  // The contact block appears only when the flag is "true" and at least one of
					  // contact name, title, e-mail, phone or fax is present. Each of the five
					  // lines is then shown or hidden on its own.
					  if(SSP_DisplayContactInfo.equals("true"))
					  {   
						  if(NetworkCheck.nullCheckWithField(jobj, "ESS_ContactName")||
							 NetworkCheck.nullCheckWithField(jobj, "ESS_Title")||
							 NetworkCheck.nullCheckWithField(jobj, "ESS_Email")||
							 NetworkCheck.nullCheckWithField(jobj, "ESS_Phone")||
							 NetworkCheck.nullCheckWithField(jobj, "ESS_Fax"))
						  {
						  			ContactInfo_layout.setVisibility(View.VISIBLE);
						  			TextView ContactInfo_Header=(TextView)findViewById(R.id.ContactInfo_Header);
								    ContactInfo_Header.setTypeface(TypeFaceTextviewBold);
									// The contact header keeps whatever the layout gives it unless
									// SSP_ContactInfoLabel is non-empty and not "null".
									if(!Settings.getString("SSP_ContactInfoLabel").equals("null")&&!Settings.getString("SSP_ContactInfoLabel").equals("")) 
									{
										ContactInfo_Header.setVisibility(View.VISIBLE);
										ContactInfo_Header.setText(Settings.getString("SSP_ContactInfoLabel"));
									}
									
									TextView contact_Person_name=(TextView)findViewById(R.id.contact_Person_name);
				                    contact_Person_name.setTypeface(TypeFaceTextviewRegular);
				                    if(NetworkCheck.nullCheckWithField(jobj,"ESS_ContactName"))
							  		{
				                    	contact_Person_name.setVisibility(View.VISIBLE);
				                    	contact_Person_name.setText(jobj.getString("ESS_ContactName"));
							  		}
				                    else
				                    {
				                    	contact_Person_name.setVisibility(View.GONE);
				                    }
				                    
				                     TextView contact_Person_Title=(TextView)findViewById(R.id.contact_Person_Title);
									 contact_Person_Title.setTypeface(TypeFaceTextviewRegular);
									 if(NetworkCheck.nullCheckWithField(jobj,"ESS_Title"))
									  {
									    	contact_Person_Title.setVisibility(View.VISIBLE);
									    	contact_Person_Title.setText(jobj.getString("ESS_Title"));
									   }
									 else
									 {
										 contact_Person_Title.setVisibility(View.GONE);
									 }
								  
									 TextView contact_Person_Email=(TextView)findViewById(R.id.contact_Person_Email);
									 contact_Person_Email.setTypeface(TypeFaceTextviewRegular);
									 if(NetworkCheck.nullCheckWithField(jobj,"ESS_Email"))
									 {
									    	contact_Person_Email.setVisibility(View.VISIBLE);
									    	contact_Person_Email.setText(jobj.getString("ESS_Email"));
									 }
									 else
									 {
										 contact_Person_Email.setVisibility(View.GONE);
									 }
									 
									 TextView contact_Person_Phone=(TextView)findViewById(R.id.contact_Person_Phone);
									 contact_Person_Phone.setTypeface(TypeFaceTextviewRegular);
									 if(NetworkCheck.nullCheckWithField(jobj,"ESS_Phone"))
									 {
									    	contact_Person_Phone.setVisibility(View.VISIBLE);
									    	contact_Person_Phone.setText(jobj.getString("ESS_Phone"));
									 }
									 else
									 {
										 contact_Person_Phone.setVisibility(View.GONE);
									 }
									 
									 TextView contact_Person_Fax=(TextView)findViewById(R.id.contact_Person_Fax);
									 contact_Person_Fax.setTypeface(TypeFaceTextviewRegular);
									 if(NetworkCheck.nullCheckWithField(jobj,"ESS_Fax"))
									 {
									    	contact_Person_Fax.setVisibility(View.VISIBLE);
									    	contact_Person_Fax.setText(jobj.getString("ESS_Fax"));
									 }
									 else
									 {
										 contact_Person_Fax.setVisibility(View.GONE);
									 }
						  }
					 	else
					 	{
							ContactInfo_layout.setVisibility(View.GONE);
						}
					  }
					  else
					  {
						  ContactInfo_layout.setVisibility(View.GONE);
					  }
						 
						// Screen metrics used to scale the white button icons through
						// NetworkCheck.getBitmap, for both the social and the contact buttons.
						DisplayMetrics metrics = new DisplayMetrics();
					    getWindowManager().getDefaultDisplay().getMetrics(metrics);  
					  
					  // The social row needs Settings to say "true" and at least one of the four
					  // page URLs. SSP_DisplaySocialInfo must exist, or the pass ends here.
					  if(Settings.getString("SSP_DisplaySocialInfo").equals("true")) 
					  {
						  if(NetworkCheck.nullCheckWithField(jobj, "SPS_FacebookPageURL")||
		   					NetworkCheck.nullCheckWithField(jobj, "SPS_GooglePlusPageURL")||
		   					NetworkCheck.nullCheckWithField(jobj, "SPS_TwitterPageURL")||
		   					NetworkCheck.nullCheckWithField(jobj, "SPS_LinkedInPageURL"))
		      			{
							LinearLayout ll_bottom_button_layout = (LinearLayout) findViewById(R.id.ll_follow_me_button_layout);
							ll_bottom_button_layout.setVisibility(View.VISIBLE);
							
							if(NetworkCheck.nullCheckWithField(jobj, "SPS_FacebookPageURL"))
								 facebook = jobj.getString("SPS_FacebookPageURL");
			      		
                            if(NetworkCheck.nullCheckWithField(jobj, "SPS_GooglePlusPageURL"))
                            	GooglePlusUrl = jobj.getString("SPS_GooglePlusPageURL");
                            
                            if(NetworkCheck.nullCheckWithField(jobj, "SPS_TwitterPageURL"))
                            	TwitterUrl = jobj.getString("SPS_TwitterPageURL");
                            
                            if(NetworkCheck.nullCheckWithField(jobj, "SPS_LinkedInPageURL"))
                            	LinkedInUrl = jobj.getString("SPS_LinkedInPageURL");
						   
						  TextView sponsers_follow_me_header_textview=(TextView)findViewById(R.id.sponsers_follow_me_header_textview);
						  sponsers_follow_me_header_textview.setTypeface(TypeFaceTextviewBold);
						  if(NetworkCheck.nullCheckWithField(Settings, "SSP_SocialInfoLabel"))
							{
								sponsers_follow_me_header_textview.setTypeface(TypeFaceTextviewBold);
								sponsers_follow_me_header_textview.setVisibility(View.VISIBLE);
								sponsers_follow_me_header_textview.setText(Settings.getString("SSP_SocialInfoLabel"));
							}
										
								// Each of the four social buttons gets its scaled icon. It is
								// enabled with its active background only when its URL is present,
								// and it stays disabled otherwise.
								ImageButton facebookbtn = (ImageButton) findViewById(R.id.sponsers_facebook);
								final Bitmap  fbicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
										R.drawable.iconswhite_24_facebook);
								Drawable fd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(fbicon,metrics));
								facebookbtn.setImageDrawable(fd);
										
									if(NetworkCheck.nullCheckWithField(jobj, "SPS_FacebookPageURL")){	
										facebookbtn.setClickable(true);
										facebookbtn.setEnabled(true);
										facebookbtn.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
									}else
									{
										facebookbtn.setClickable(false);
										facebookbtn.setEnabled(false);
									}
									
									ImageButton googleplus = (ImageButton) findViewById(R.id.sponsers_googleplus);
								final Bitmap  gplusicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
										R.drawable.iconswhite_24_gplus);
								Drawable gd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(gplusicon,metrics));
								googleplus.setImageDrawable(gd);
									
									if(NetworkCheck.nullCheckWithField(jobj, "SPS_GooglePlusPageURL")){	
										googleplus.setClickable(true);
										googleplus.setEnabled(true);
										googleplus.setBackgroundResource(R.drawable.google_plus_back_button_active);
									}else
									{
										googleplus.setClickable(false);
										googleplus.setEnabled(false);
									}
									
									ImageButton Linkedin = (ImageButton) findViewById(R.id.sponsers_linkedin);
									final Bitmap  licon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
											R.drawable.iconswhite_24_linkedin);
									Drawable ld = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(licon,metrics));
									Linkedin.setImageDrawable(ld);
									
									if(NetworkCheck.nullCheckWithField(jobj, "SPS_LinkedInPageURL")){	
										Linkedin.setClickable(true);
										Linkedin.setEnabled(true);
										Linkedin.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
									}else
									{
										Linkedin.setClickable(false);
										Linkedin.setEnabled(false);
									}
									
									ImageButton Twitter = (ImageButton) findViewById(R.id.sponsers_twitter);
								final Bitmap  ticon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
										R.drawable.iconswhite_24_twitter);
								Drawable td1 = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(ticon,metrics));
								Twitter.setImageDrawable(td1);
									
									if(NetworkCheck.nullCheckWithField(jobj, "SPS_TwitterPageURL")){	
										Twitter.setClickable(true);
										Twitter.setEnabled(true);
										Twitter.setBackgroundResource(R.drawable.twitter_button_draw_active);
									}else
									{
										Twitter.setClickable(false);
										Twitter.setEnabled(false);
									}		
							}
					  }	
					  
                    // The documents section has its own try, so a failure here is logged and the
                    // pass continues with the address and products.
                    try 
					{
                    	// Boolean.parseBoolean is true only for "true", ignoring case. When the
                    	// flag is on, the "Document" array must exist or the inner catch is taken.
                    	if(Boolean.parseBoolean(Settings.getString("SSP_DisplayDocument"))) 
				        {
                    	JSONArray SponsorDocumentListArray = jobj.getJSONArray("Document");
                    	if(SponsorDocumentListArray.length()!=0)
            			{
                    	LinearLayout Sponsor_ll_document_list_layout = (LinearLayout) findViewById(R.id.sponsor_ll_document_list_layout);
                    	RelativeLayout rl_of_doc_header= (RelativeLayout) findViewById(R.id.rl_of_doc_header);
						TextView Sponsor_document_list_header_textview=(TextView)findViewById(R.id.sponsor_document_list_header_textview);
                    	
						
						
                    	Sponsor_ll_document_list_layout.setVisibility(View.VISIBLE);
                    	
						// The label row shows only when SSP_DocumentLabel passes nullCheck.
						if(NetworkCheck.nullCheck(Settings.getString("SSP_DocumentLabel"))) 
						{
							Sponsor_document_list_header_textview.setText(Settings.getString("SSP_DocumentLabel"));
							Sponsor_document_list_header_textview.setVisibility(View.VISIBLE);
							rl_of_doc_header.setVisibility(View.VISIBLE);
                      	}
                    	
                    	// Each document inflates its own row, and its listeners capture that row's
                    	// own file, button and progress bar.
                    	for (int k = 0; k < SponsorDocumentListArray.length(); k++) 
                    	  {	
                    		JSONObject	docJsonObj = SponsorDocumentListArray.getJSONObject(k);
                    		final LayoutInflater documentInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View Sponsor_Activity_document_item = documentInflater.inflate(R.layout.document_custom_layout, null);
                            TextView doc_name_textview =(TextView)Sponsor_Activity_document_item.findViewById(R.id.doc_name_textview);
                            doc_name_textview.setTypeface(TypeFaceTextviewBold);
                            TextView  Doc_type_textview=(TextView)Sponsor_Activity_document_item.findViewById(R.id.doc_type_textview);
                            Doc_type_textview.setTypeface(TypeFaceTextviewRegular);
                            TextView  doc_mime_type_textview=(TextView)Sponsor_Activity_document_item.findViewById(R.id.doc_mime_type_textview);
                            final TextView  edo_path =(TextView)Sponsor_Activity_document_item.findViewById(R.id.edo_path);
                            final TextView  doc_key_textview =(TextView)Sponsor_Activity_document_item.findViewById(R.id.doc_key_textview);
                            final ProgressBar progressBar = (ProgressBar)Sponsor_Activity_document_item.findViewById(R.id.doc_pdf_progressbar);
                            final Button open_pdf = (Button)Sponsor_Activity_document_item.findViewById(R.id.doc_pdf_btn);
                            final ImageView imageView1 = (ImageView)Sponsor_Activity_document_item.findViewById(R.id.imageView1);
                             // Local copy path is external storage root + "/" + EDO_Path with
                             // backslashes turned to slashes; for example "docs\\guide.pdf"
                             // becomes <root>/docs/guide.pdf.
                             final File  file = new File(Environment.getExternalStorageDirectory()+"/"+ docJsonObj.getString("EDO_Path").replace("\\", "/"));
                            // An already downloaded file gets a visible open button at once, and
                            // its status icon is hidden. The row itself gets no download listener
                            // in this case.
                            if(file.exists()) 
                            {
                            	imageView1.setVisibility(View.GONE);
                            	open_pdf.setVisibility(View.VISIBLE);
                            	open_pdf.setOnClickListener(new OnClickListener() 
                    			{
                    				@Override
                    				public void onClick(View v) 
                    				{
                    					Uri path = Uri.fromFile(file);
                						Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                						pdfIntent.setDataAndType(path, "application/pdf");
                						// Opens the PDF with whatever viewer handles
                						// application/pdf. A missing viewer is reported with a
                						// toast instead of crashing.
                						pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                						try
                						{
                						    startActivity(pdfIntent);
                						}
                						catch(ActivityNotFoundException e)
                						{
                						    Toast.makeText(getApplicationContext(), "No application is available to view this pdf file", Toast.LENGTH_LONG).show();
                						}
                    				}
                                });
                            	
                            }
                            else
                            {
                            	// A file not yet on the device is downloaded by tapping the row.
                            	Sponsor_Activity_document_item.setOnClickListener(new OnClickListener() 
                                {
                    			@Override
                    			public void onClick(View v) 
                    			{
	                    				String DocName = ((TextView) v.findViewById(R.id.doc_name_textview)).getText().toString();
										
										// A download needs both checkNetworkConnection and
										// checkNetworkConnectionWithWifi to report true; otherwise
										// the no-network message is shown.
										if(NetworkCheck.checkNetworkConnection(getApplicationContext())&&NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext()))
										{
				                    			
											// The existence check runs again at tap time, so
											// tapping after a finished download does not fetch the
											// file a second time.
											if(!file.exists())
											{
												if(PrefOfMyActivityFeeds.getShowFeedsActivity(SponsersInfo.this))
												{  
													try
													{
			                    						TextView Name = (TextView) findViewById(R.id.sponsers_name);
			                    						ActivityFeeds fd1=new ActivityFeeds();
			                    						// A download feed entry is recorded only when the
			                    						// feeds preference is on. Any failure there is
			                    						// ignored, so it cannot block the download.
			                    						fd1.addActivityFeedsImplicitly(Constants.TYPE_SPONSOR_DOCUMENT_DOWNLOAD, Name.getText().toString(), ApplicationClass.ClientKey, ekey, doc_key_textview.getText().toString(), false, ((TextView) v.findViewById(R.id.edo_path)).getText().toString());
													}
													catch (Exception e) 
													{
													}
												}
												
												try
												{
													if (ApplicationClass.flagForGoogleAnalytics) 
													{
														GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
														GoogleAnalytics.sendEventInfoToGoogleAnalytics(((ApplicationClass) getApplication()).getEVENT_NAME(),getResources().getString(R.string.analytics_sponsor_doc_download_type), Name_for_google_analytics);
													}
												}
												catch (Exception e) {}
												
	                    						// Downloader receives this row's progress bar, open
	                    						// button, path view, name and status icon. The URL
	                    						// is EventsUrlImage followed by EDO_Path exactly as
	                    						// stored, with any backslashes left in.
	                    						Downloader downloadtask = new Downloader((ProgressBar) v.findViewById(R.id.doc_pdf_progressbar), SponsersInfo.this, (Button) v.findViewById(R.id.doc_pdf_btn), (TextView) v.findViewById(R.id.edo_path), DocName, (ImageView) v.findViewById(R.id.imageView1));
	                    						downloadtask.execute(ApplicationClass.EventsUrlImage + edo_path.getText().toString());	
											}
											
											// The open listener is attached on each tap with
											// network, whether or not a download was started. It
											// opens the same local file.
											open_pdf.setOnClickListener(new OnClickListener() 
					                    			{
					                    				@Override
					                    				public void onClick(View v) 
					                    				{
					                    					try 
					                    					{
																Uri path = Uri.fromFile(file);
																Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
																pdfIntent.setDataAndType(path, "application/pdf");
																pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

																try
																{
																    startActivity(pdfIntent);
																}
																catch(ActivityNotFoundException e)
																{
																    Toast.makeText(getApplicationContext(), "No application is available to view this pdf file", Toast.LENGTH_LONG).show();
																}
															} catch (Exception e)
															{
															}
					                    				}
					                    			});
													}
										else
										{
											// Without network the open button and progress bar are
											// hidden, so the row shows no partial download state.
											showMessage(new StringBuilder(String.valueOf(AppResource.getValue("APP.NoNetworkTitle","Alert"))).append("\n").append(AppResource.getValue("APP.NoNetworkMessage", "No network avalible")).toString());
											open_pdf.setVisibility(View.GONE);
											progressBar.setVisibility(View.GONE);
									}
                    				}
                    	});
                            }
	  
                    	// Name, size and MIME type lines are each hidden when their value is the
                    	// literal "null". The name and MIME type are also hidden when empty, but
                    	// an empty size still shows.
                    	if(docJsonObj.getString("EDO_Name").equals("null")||docJsonObj.getString("EDO_Name").equals("")) 
                        {
                    		doc_name_textview.setVisibility(View.GONE);	
                              
                        }
                    		else
                    		{
                    			doc_name_textview.setVisibility(View.VISIBLE);	
                    			doc_name_textview.setText(docJsonObj.getString("EDO_Name"));
                              
                    		}
                    	
                    	 if(docJsonObj.getString("EDO_Size")!=null&&!docJsonObj.getString("EDO_Size").equals("null"))
                             {
                    		 	Doc_type_textview.setText(docJsonObj.getString("EDO_Size"));
                    		 	Doc_type_textview.setVisibility(View.VISIBLE);
                             }else
                             {
                            	 Doc_type_textview.setVisibility(View.GONE);
                             }
                    	  if(docJsonObj.getString("LDT_MIMEType").equals("null")||docJsonObj.getString("LDT_MIMEType").equals("")) 
                          {
                    		  doc_mime_type_textview.setVisibility(View.GONE);
                          }
                    	  else
                    	  {
                    		  doc_mime_type_textview.setVisibility(View.VISIBLE);
                    		  doc_mime_type_textview.setText(docJsonObj.getString("LDT_MIMEType"));
                    	  } 
                    	  // The stored path is set after the listeners are built. They read it
                    	  // only at tap time, so the text is always set by then.
                    	  edo_path.setText(docJsonObj.getString("EDO_Path"));
                    	  Sponsor_ll_document_list_layout.addView(Sponsor_Activity_document_item);
                    	  }
            			}  
				        }
					}    
                    catch (Exception e)
                    {
                       Log.i("erorr",e.getMessage());
                    } 
            			

						// The address section is shown only when SSP_DisplayAddressInfo is true
						// and at least one address line is present. getBoolean throws when the key
						// is absent, which ends the pass before products and buttons.
						LinearLayout address_layout = (LinearLayout) findViewById(R.id.address_layout);
						TextView address_header=(TextView)findViewById(R.id.address_header);
						address_header.setTypeface(TypeFaceTextviewBold);
						
						if( Settings.getBoolean("SSP_DisplayAddressInfo"))
						{
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_AddressLine1")||
									NetworkCheck.nullCheckWithField(jobj, "ESS_AddressLine2")||
									NetworkCheck.nullCheckWithField(jobj, "ESS_AddressLine3"))
							{
								address_layout.setVisibility(View.VISIBLE);
								if(NetworkCheck.nullCheckWithField(Settings, "SSP_AddressInfoLabel"))
								{
									address_header.setVisibility(View.VISIBLE);
									address_header.setText(Settings.getString("SSP_AddressInfoLabel"));	
								}
								
							TextView ESS_AddressLine1 = (TextView) findViewById(R.id.address_1_textview);
							TextView ESS_AddressLine2 = (TextView) findViewById(R.id.address_2_textview);
							
							TextView ESS_AddressLine3 = (TextView) findViewById(R.id.address_3_textview);
							
							ESS_AddressLine1.setTypeface(TypeFaceTextviewRegular);
							ESS_AddressLine2.setTypeface(TypeFaceTextviewRegular);
							ESS_AddressLine3.setTypeface(TypeFaceTextviewRegular);
							
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_AddressLine1"))
							{
								ESS_AddressLine1.setVisibility(View.VISIBLE);
								ESS_AddressLine1.setText(jobj.getString("ESS_AddressLine1"));
							}
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_AddressLine2"))
							{
								ESS_AddressLine2.setVisibility(View.VISIBLE);
								ESS_AddressLine2.setText(jobj.getString("ESS_AddressLine2"));
							}
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_AddressLine3"))
							{
								ESS_AddressLine3.setVisibility(View.VISIBLE);
								ESS_AddressLine3.setText(jobj.getString("ESS_AddressLine3"));
							}
							
							// Builds the city, state and zip line. For example, Austin, TX, 78701
							// gives "Austin, TX 78701"; Austin and 78701 give "Austin 78701"; TX
							// and 78701 give "TX, 78701"; 78701 alone gives "78701".
							TextView Ex_city_country = (TextView) findViewById(R.id.Sponser_city_state_zipcode);
							Ex_city_country.setTypeface(TypeFaceTextviewRegular);
							String Ex_city = null;
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_City"))
							{
								Ex_city = jobj.getString("ESS_City");
							}
							String Ex_state = null;
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_State"))
							{
								Ex_state = jobj.getString("ESS_State");
							}
							String Ex_Country = null;
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_Country"))
							{
								Ex_Country = jobj.getString("ESS_Country");
							}
							String Ex_ZipCode = null;
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_PostalCode"))
							{
								Ex_ZipCode = jobj.getString("ESS_PostalCode");
							}
							
							// This line is made visible only when city, state or postal code is
							// present. Country is handled separately below.
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_City")||NetworkCheck.nullCheckWithField(jobj, "ESS_State")||NetworkCheck.nullCheckWithField(jobj, "ESS_PostalCode"))
							{
							Ex_city_country.setVisibility(View.VISIBLE);
								
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_City"))
							{
								Ex_city_country.setText(Ex_city);
								if(NetworkCheck.nullCheckWithField(jobj, "ESS_State"))
								{
									Ex_city_country.append(", " + Ex_state );	
									if(NetworkCheck.nullCheckWithField(jobj, "ESS_PostalCode"))
									{
										Ex_city_country.append(" " + Ex_ZipCode );
									}
								}
								else
								{
									if(NetworkCheck.nullCheckWithField(jobj, "ESS_PostalCode"))
									{
										Ex_city_country.append(" " + Ex_ZipCode );
									}
				
								}
							}
							
							
							// Fallbacks apply only while the text is still empty: first state with
							// an optional ", zip", then the zip alone.
							if(Ex_city_country.getText().length()<=0)
							{
								if(NetworkCheck.nullCheckWithField(jobj, "ESS_State"))
								{
									Ex_city_country.setText(Ex_state);
									if(NetworkCheck.nullCheckWithField(jobj, "ESS_PostalCode"))
									{
										Ex_city_country.append(", " + Ex_ZipCode );
									}
								}
							}
								
								if(Ex_city_country.getText().length()<=0)
								{
									if(NetworkCheck.nullCheckWithField(jobj, "ESS_PostalCode"))
									{
										Ex_city_country.setText(Ex_ZipCode);
									}
								}
							
							TextView Ex_country = (TextView) findViewById(R.id.country);
							Ex_country.setTypeface(TypeFaceTextviewRegular);
							// The country line appears only when a country is present and
							// countryFlag does not recognise it as a United States spelling.
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_Country"))
							{
								if(!countryFlag(Ex_Country))
								{
									Ex_country.setVisibility(View.VISIBLE);
									Ex_country.setText(Ex_Country);
								}
							}
						}
							}
						}
						  
						  LinearLayout ll_Product_list_layout = (LinearLayout) findViewById(R.id.ll_Product_list_layout);
						  RelativeLayout rl_of_doc_header_pro= (RelativeLayout) findViewById(R.id.rl_of_doc_header_pro);
						  TextView product_header_textview=(TextView)findViewById(R.id.product_header_textview);
						  product_header_textview.setTypeface(TypeFaceTextviewBold);
						  
						  // The product list needs SSP_DisplayProduct true and a "Products" array;
						  // a missing array throws and ends the pass. An empty array hides the
						  // section.
						  if(Settings.getBoolean("SSP_DisplayProduct"))
						  {   
							ll_Product_list_layout.setVisibility(View.VISIBLE);
							
							if(NetworkCheck.nullCheckWithField(Settings, "SSP_ProductLabel"))
								{
									product_header_textview.setVisibility(View.VISIBLE);
									rl_of_doc_header_pro.setVisibility(View.VISIBLE);
									product_header_textview.setText(Settings.getString("SSP_ProductLabel"));
								}
							else
								{
									product_header_textview.setVisibility(View.GONE);
								}
							JSONArray ProductJsonArray = jobj.getJSONArray("Products");
							if(ProductJsonArray.length()!=0)
							{
								// A non-empty list forces the product header visible, even when no
								// SSP_ProductLabel was given.
								product_header_textview.setVisibility(View.VISIBLE);
							  for (int k = 0; k < ProductJsonArray.length(); k++) 
							  { 
								 // Each product row shows name, short info and detail info only
								 // when nullCheckWithField accepts each value.
								 JSONObject Product = ProductJsonArray.getJSONObject(k);
								 LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								 View ProductView = inflater.inflate(R.layout.sponsors_profile_product_list_layout, null);
								 TextView Spr_product_name = (TextView) ProductView.findViewById(R.id.Spr_product_name);
								 Spr_product_name.setTypeface(TypeFaceTextviewBold);
								 TextView Spr_product_shortinfo = (TextView) ProductView.findViewById(R.id.Spr_product_shortinfo);
								 Spr_product_shortinfo.setTypeface(TypeFaceTextviewRegular);
								 TextView Spr_product_detailInfo = (TextView) ProductView.findViewById(R.id.Spr_product_detailInfo);
								 Spr_product_detailInfo.setTypeface(TypeFaceTextviewRegular);
								 if(NetworkCheck.nullCheckWithField(Product, "Name"))
							        {
										Spr_product_name.setVisibility(View.VISIBLE);
								 		Spr_product_name.setText(Product.getString("Name"));
								    }
								 if(NetworkCheck.nullCheckWithField(Product, "ShortInfo"))
								    {
										Spr_product_shortinfo.setVisibility(View.VISIBLE);
								 		Spr_product_shortinfo.setText(Product.getString("ShortInfo"));
								    }
								 if(NetworkCheck.nullCheckWithField(Product, "DetailInfo"))
							        {
										Spr_product_detailInfo.setVisibility(View.VISIBLE);
										Spr_product_detailInfo.setText(Product.getString("DetailInfo"));
								    }
								 ll_Product_list_layout.addView(ProductView);							 
							  }
					                }
							else
							{
								ll_Product_list_layout.setVisibility(View.GONE);
							}
							  
						  }
						else
						{
							ll_Product_list_layout.setVisibility(View.GONE);
						}
					
					  // The call, mail and web row appears when any of phone, website or e-mail is
					  // present. All three are then copied with getString, so a JSON null value is
					  // stored as the string "null".
					  if((NetworkCheck.nullCheckWithField(jobj, "ESS_Phone"))||
							  NetworkCheck.nullCheckWithField(jobj, "ESS_WebSite")||
							  NetworkCheck.nullCheckWithField(jobj, "ESS_Email"))
						  {
							LinearLayout ll_bottom_button_layout = (LinearLayout) findViewById(R.id.ll_bottom_button_layout);
							ll_bottom_button_layout.setVisibility(View.VISIBLE);
								
							tel = jobj.getString("ESS_Phone");
							weburl = jobj.getString("ESS_WebSite");
							mail = jobj.getString("ESS_Email");	
										
							ImageButton telButton = (ImageButton) findViewById(R.id.tel);
							final Bitmap telicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
									R.drawable.iconswhite_24call);
							Drawable td = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(telicon,metrics));
							telButton.setImageDrawable(td);
							// Each of the three buttons gets its scaled icon, and an active or
							// inactive background depending on whether its own field is present.
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_Phone")){
							telButton.setClickable(true);
							telButton.setEnabled(true);
							telButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tel_btn_active_1));
							}
							else
							{
								telButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tel_btn_inactive_0));
								telButton.setClickable(false);
								telButton.setEnabled(false);	
							}		
							ImageButton mailButton = (ImageButton) findViewById(R.id.mail);
							final Bitmap mailicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
									R.drawable.iconswhite_24_email);
							Drawable md = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(mailicon,metrics));
							mailButton.setImageDrawable(md);
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_Email")){
							mailButton.setClickable(true);
							mailButton.setEnabled(true);
							mailButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.email_btn_active_1));
							}
							else
							{
								mailButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.email_btn_inactive_0));
								mailButton.setClickable(false);
								mailButton.setEnabled(false);
							}
							
							ImageButton WebButton = (ImageButton) findViewById(R.id.Web);
							final Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
									R.drawable.iconswhite_24_web);
						
							Drawable wd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(icon,metrics));
							WebButton.setImageDrawable(wd);
							if(NetworkCheck.nullCheckWithField(jobj, "ESS_WebSite")){
								WebButton.setClickable(true);
								WebButton.setEnabled(true);
								WebButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_active_1));
								 break;
							}else
							WebButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_inactive_0));
							WebButton.setClickable(false);
							WebButton.setEnabled(false);
																					
						}
					  // Stops the scan after the sponsor with the matching key has been handled.
					  break;
				}
			}
			
		}
		catch (Exception e) 
		{
			
		}

	
		// Listeners are attached whatever the JSON pass did. Android does not deliver clicks to a
		// disabled view, so buttons disabled above do not reach their handlers.
		ImageButton facebook = (ImageButton) findViewById(R.id.sponsers_facebook);
		facebook.setOnClickListener(new OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{
					handleFacebook();
				}
			});
			
			ImageButton googleplus = (ImageButton) findViewById(R.id.sponsers_googleplus);
			googleplus.setOnClickListener(new OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{
					handleGooglePlus();
				}
			});
			
			ImageButton twitter = (ImageButton) findViewById(R.id.sponsers_twitter);
			twitter.setOnClickListener(new OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{
					handleTwitter();
				}
			});
			
			
			ImageButton linkedin = (ImageButton) findViewById(R.id.sponsers_linkedin);
			linkedin.setOnClickListener(new OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{
					handleLinkedin();
				}
			});
			
			
			ImageButton tel_button = (ImageButton) findViewById(R.id.tel);
			tel_button.setOnClickListener(new OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{	
					handleTel();
				}
			});
			
			ImageButton web = (ImageButton) findViewById(R.id.Web);
			web.setOnClickListener(new OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{
					handleWeb();
				}
			});
			
			ImageButton mail = (ImageButton) findViewById(R.id.mail);
			mail.setOnClickListener(new OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{
					handleMail();
				}
			});
			
			// Each tap asks the database whether this sponsor is already a favorite for this
			// event. A row found means remove (true), and no row means add (false).
			final ImageView addSponsersfavrite = (ImageView) findViewById(R.id.addSponsersfavrite);
			addSponsersfavrite.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					EventDataBaseConnect edbc1 = new EventDataBaseConnect(SponsersInfo.this);
					SQLiteDatabase db1 = edbc1.open();
					
					Cursor c_ser = db1.query("Sponsers_Favorite", new String[]{"Sponsers_Key"}, "Sponsers_Key = ? and Event_Key = ?", new String []{Sponsers_ekey , ekey },null,null,null);
					
					if (c_ser.getCount() > 0) 
					{
						
						addToFavrite(v,true);
					}
					else
					{
						addToFavrite(v,false);
					}
					
					c_ser.close();
					edbc1.close();
				}
			});
			
		    // Sets the star's starting icon from the database before the user can tap it.
		    checkSponsersinMySchdule();
		    
		    // The check-in icon is made visible only when the feeds preference is on.
		    final ImageView addto_checkin_Image = (ImageView)findViewById(R.id.addto_checkin_Image);
		    if(PrefOfMyActivityFeeds.getShowFeedsActivity(this))
		    	addto_checkin_Image.setVisibility(View.VISIBLE);
			
		    addto_checkin_Image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v)
				{
					try 
					{
						TextView Name = (TextView) findViewById(R.id.sponsers_name);
						
						// Check-in needs a signed-in user and either kind of network; without a
						// user the sign-in screen opens with request code 42.
						if(ParseUser.getCurrentUser()!=null)
						{
							if ((NetworkCheck.checkNetworkConnectionWithWifi(SponsersInfo.this)) || (NetworkCheck.checkNetworkConnection(SponsersInfo.this)))
							{
		            			ActivityFeeds fd1=new ActivityFeeds();
		            			fd1.checkInStatus(addto_checkin_Image,Sponsers_ekey, Constants.TYPE_PARSE_CHECKIN_SPONSOR,Name.getText().toString(), ekey, false,smalllogo);
																												
							}
						}
						else
						{
							Intent ii = new Intent(SponsersInfo.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
				        	ii.putExtra("dialogtype", "Signin");
				        	ii.putExtra("from", "checkin");
	            			ii.putExtra("reqestCode", 42);
	            			startActivityForResult(ii, 42);
						}
				
					} 
					catch (Exception e) 
					{
					}
				}
			});
		    // Records a visit feed entry each time the page is created, when the feeds preference
		    // is on. Failures are ignored.
		    if(PrefOfMyActivityFeeds.getShowFeedsActivity(this))
		    {	
				try 
				{
					TextView Name = (TextView) findViewById(R.id.sponsers_name);
					ActivityFeeds fd1 = new ActivityFeeds();
        			 fd1.addActivityFeedsImplicitly(Constants.TYPE_PARSE_VISIT_SPONSOR, Name.getText().toString(), ApplicationClass.ClientKey , ekey, Sponsers_ekey, false,smalllogo);
				} 
				catch (Exception e) 
				{
				}
		    }
					
		    
		    // Starts the banner in the base activity. Any failure is ignored so the page still
		    // opens.
		    try
			{
				ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
				
				DisplayBanner(this,bannerImageView);
				
			} 
			catch (Exception e) 
			{
			}
		
			
		}
	/**
	 * Stops the banner and removes the call-state listener with LISTEN_NONE, so the telephony
	 * service no longer calls back into this finished activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();	
		if (phoneListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
	}
	
	/**
	 * Sends the screen and event to analytics each time the page becomes visible. By then the
	 * label holds the sponsor's name if one was found.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (ApplicationClass.flagForGoogleAnalytics) {
			GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
			GoogleAnalytics.sendEventInfoToGoogleAnalytics(((ApplicationClass) getApplication()).getEVENT_NAME(), "Sponsor", Name_for_google_analytics);
		}

	}
		
	/**
	 * Returns true for the five United States spellings, compared in lower case. For example "USA"
	 * becomes "usa" and returns true, while "Canada" returns false. The argument must be non-null;
	 * the only caller checks the field first.
	 */
	private boolean countryFlag(String Country)
	{
		if(Country.toLowerCase().equals("u.s.a.")||Country.toLowerCase().equals("usa")||Country.toLowerCase().equals("us")||Country.toLowerCase().equals("united states")||Country.toLowerCase().equals("united states of america"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Removes the favorite when flagDelete is true; otherwise it records feed and analytics events
	 * and inserts a favorite row. The star icon and the message change only when the database
	 * reports that at least one row was deleted or that the insert returned a positive row id.
	 */
	private void addToFavrite(View v,Boolean flagDelete)
	{
		// A favorite feed entry is sent only on adding, with the feeds preference on and either
		// kind of network. Removing sends nothing.
		if ((flagDelete == false) && (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) && ((NetworkCheck.checkNetworkConnectionWithWifi(this)) || (NetworkCheck.checkNetworkConnection(this)))) 
		{
			TextView Name = (TextView) findViewById(R.id.sponsers_name);
			
				try 
				{
					ActivityFeeds fd1=new ActivityFeeds();
					 fd1.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_SPONSOR, Name.getText().toString(), ApplicationClass.ClientKey , ekey,Sponsers_ekey,  false,smalllogo);
				} catch (Exception e) {
				}
		}
		
		EventDataBaseConnect edbc1 = new EventDataBaseConnect(this);
		SQLiteDatabase db1 = edbc1.open();
	if(flagDelete)
	{
		
		if(db1.delete("Sponsers_Favorite", "Sponsers_Key = ? and Event_Key = ?", new String[] { Sponsers_ekey ,ekey}) > 0)
		{
			// The message text comes from AppResource with a built-in fallback, and {MENU_NAME} in
			// it is replaced with the favorite menu title.
			String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",new StringBuilder(String.valueOf(getResources().getString(R.string.removedfavorite))).append(" ").append(favoritename).toString());
			showMessage(this, new StringBuilder(String.valueOf(AppResource.getValue("APP.FavoriteRemoveSuccessTitle","Removed"))).append("\n").append(messageshow.replace("{MENU_NAME}", favoritename)).toString());
			((ImageView)v).setImageResource(R.drawable.favoff);
		}
	}
	    
	else
	{
		
		try
		{
			if (ApplicationClass.flagForGoogleAnalytics) {

				GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
				GoogleAnalytics.sendEventInfoToGoogleAnalytics(((ApplicationClass) getApplication()).getEVENT_NAME(), getResources().getString(R.string.analytics_sponsor_addto_fav_type), Name_for_google_analytics);
			}
		}
		catch (Exception e) {
		}
										// The favorite row copies the sponsor's key, logo, shown
										// name, website, phone and event key. ContactId is always
										// 0, and ImageFlag holds the "true"/"false" string from
										// Settings.
										ContentValues cv = new ContentValues();
			
										cv.put("Sponsers_Key", Sponsers_ekey);
										cv.put("Sponsers_SmallLogo",smalllogo);
										cv.put("Sponsers_TypeName", ((TextView) findViewById(R.id.sponsers_name)).getText().toString());
										cv.put("Sponsers_Website", weburl);
										cv.put("Sponsers_Phone", tel);
										cv.put("Event_Key", ekey);
										cv.put("ContactId", 0);
										cv.put("ImageFlag", SSP_DisplayProfileImage);
			        					
			        					TextView sponsers_display_name = (TextView)findViewById(R.id.sponsers_display_name);
			        					
			        					if(!sponsers_display_name.getText().equals("null"))
			        					{
			        						cv.put("Sponsers_Ref", sponsers_display_name.getText().toString());
			        	
			        					}
			        					else
			        					{
			        						cv.put("Sponsers_Ref","");
			        			
			        					}
			        					// insert returns the new row id, or -1 on failure, so only
			        					// a positive id counts as added.
			        					if(db1.insert("Sponsers_Favorite", null, cv) > 0)
			        					{
			        							String messageshow = AppResource.getValue("APP.FavoriteAddSuccessMessage",new StringBuilder(String.valueOf(getResources().getString(R.string.addedfavorite))).append(" ").append(favoritename).toString());
			        							showMessage(this, new StringBuilder(String.valueOf(AppResource.getValue("APP.FavoriteAddSuccessTitle","Added!"))).append("\n").append(messageshow.replace("{MENU_NAME}", favoritename)).toString());
			        							((ImageView)v).setImageResource(R.drawable.favon);
			        					}
	}
			        					// The connection is closed after either branch, including
			        					// when the delete or insert changed nothing.
			        					edbc1.close();
	
	}
	
	/**
	 * Draws the sponsor's big logo from the app's internal files directory, or a placeholder.
	 * SSP_DisplayProfileDefaultImage must already be set, because it decides what an empty path
	 * shows.
	 */
	public void setSponsersImage(String ImagePath)
	{
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ImageView Sp_Image = (ImageView) findViewById(R.id.sponsers_image);
		try 
		{
		if(!ImagePath.equals("null")&&!ImagePath.equals(""))
		{
			// Backslashes become slashes before NetworkCheck.buildImagePathforSlash builds the
			// final path under the files directory.
			String s = ImagePath.replace("\\", "/");
			File f = new File(getApplicationContext().getFilesDir().toString(), "/" + NetworkCheck.buildImagePathforSlash("\\", s));
			Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
			// decodeFile returns null for a missing or unreadable file, and then the
			// noimageavailable placeholder is scaled and shown instead.
			if(bitmap!=null)
			{
				Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
				Drawable d = new BitmapDrawable(getApplicationContext().getResources(), resizeImage);
				// A decoded logo is set as the view's background, while the placeholder is set as
				// its image bitmap.
				Sp_Image.setBackgroundDrawable(d);
			}
			else
			{
				BitmapDrawable drawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
				Bitmap bitmap1 = drawable.getBitmap();
				if(bitmap1!=null)
				{
					Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap1, metrics);
					Sp_Image.setImageBitmap(resizeImage);
				}
				
			   }
		}
		else
		{
			// An empty or "null" path shows the placeholder only when the default-image flag is
			// "true"; otherwise the image border is hidden.
			if(SSP_DisplayProfileDefaultImage.equals("true"))
			{
				BitmapDrawable drawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
				Bitmap bitmap1 = drawable.getBitmap();
				if(bitmap1!=null)
				{
					Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap1, metrics);
					Sp_Image.setImageBitmap(resizeImage);
				}
			}
			
		else
		{
			LinearLayout imageborder =(LinearLayout)findViewById(R.id.imageborder);
	    	imageborder.setVisibility(View.GONE);
		}
		}
		}
		catch (Exception e) 
		{
			// Any exception while loading hides the whole image border rather than leaving an
			// empty frame.
			LinearLayout imageborder =(LinearLayout)findViewById(R.id.imageborder);
	    	imageborder.setVisibility(View.GONE);
		}
		
	   
	}
	
	
	
	/**
	 * Rotates the sponsor banner. When the application holds no banner images and
	 * isValdatixFlagBanner is set, a fixed banner is shown instead. When ProfileImageFlag is set,
	 * a banner tap opens either the about page or the profile of the sponsor whose image is on
	 * screen.
	 */
	private void animation() 
	{
		 itemsArray = new ArrayList<String>();
		 itemsArrayKey = new ArrayList<String>();
		 itemsArray = ((ApplicationClass)getApplication()).getSponsersImagePathList();
		 itemsArrayKey = ((ApplicationClass)getApplication()).getSponsersKeyPathList();
		 boolean ProfileImageFlag = ((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
		 
		 
		 ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
		
			// Both lists empty plus the banner flag selects the fixed drawable, sized through
			// NetworkCheck.getSponsorsBannerWidth.
			if ((itemsArray.size() == 0) && (itemsArrayKey.size() == 0) && (((ApplicationClass)getApplication()).isValdatixFlagBanner()))
			{
						Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.poweredbyavodigy);
						
						try 
						{	
							DisplayMetrics dm = new DisplayMetrics(); 
							getWindowManager().getDefaultDisplay().getMetrics(dm);
							NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);

						} catch (Exception e) {
						}
					bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
					if(ProfileImageFlag)
					{
						bannerImageView.setClickable(true);
						bannerImageView.setOnClickListener(new OnClickListener() 
			    		{	
							@Override
							public void onClick(View v) 
							{
								Intent i = new Intent(SponsersInfo.this, AboutUs.class); 
		    					i.putExtra("ekey",ekey);
		    					i.putExtra("Name","Acmesoft");
		    					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    					startActivity(i);
							}
			    		});	
					}
					else
					{
						bannerImageView.setClickable(false);
					}
   					}
			else
			{
				if(ProfileImageFlag)
				{
					bannerImageView.setClickable(true);
					bannerImageView.setOnClickListener(new OnClickListener() 
		    		{	
						@Override
						public void onClick(View v) 
						{
							  // The tap reopens this activity for the sponsor at ImagePos, with
							  // the same event key and favorite title, and finishes the current
							  // instance first.
							  if((itemsArray.size() > 0) && (itemsArrayKey.size() >= 0))
			     			  {
			     				
			     				  Intent i = new Intent(SponsersInfo.this, SponsersInfo.class); 
			 					 i.putExtra("ekey",ekey);
			 					 i.putExtra("SponserFlag", "sponinfo");
			 					 i.putExtra("MyfavoriteTitle" , ((ApplicationClass)SponsersInfo.this.getApplication()).getMyFavoriteTitle());
			 					 i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
			 					 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 					 SponsersInfo.this.finish();
			 					  SponsersInfo.this.startActivity(i);
			 					
			     			  }
						}
		    		});	
				}
				else
				{
					bannerImageView.setClickable(false);
				}
				
				
				// The runnable's first run starts on a new thread; each later run is posted to the
				// handler every 1550 ms.
				final Handler handler = new Handler();
				    Runnable runnable = new Runnable()
				    {
				      int i = 0;
				      @Override
				      public void run() 
				     {
				    	
						ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
				    	
				    	 if ((itemsArray.size() > 0) && (itemsArrayKey.size() >= 0))
				    	 {
				    		 // Images are read from the internal files directory, and ImagePos
				    		 // records which one is shown so that a tap opens the matching
				    		 // sponsor.
				    		 File f = new File(getApplicationContext().getFilesDir().toString(), itemsArray.get(i));
				    		 ImagePos = i;
							 
							 Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
							 
							 DisplayMetrics dm = new DisplayMetrics();
							
							try {
								
								 dm = new DisplayMetrics(); 
								 setTopBanner11(dm, bannerImageView, iconBitmap);
							} catch (Exception e) {
							}
						  	// The index wraps after the last image. With three images it shows 0,
						  	// 1, 2, 0, and so on.
						  	i++;
						  	
				        	if(i > itemsArray.size() - 1)
				        	{
				        		i = 0;
				        	}	
				        	handler.postDelayed(this, 1550);
				    	 }
				        	else
				        	{
				        		// With no images the banner is hidden and the runnable is not
				        		// posted again, so the rotation stops.
				        		bannerImageView.setVisibility(View.GONE);
				        	}
				    }
				    };
				    new Thread(runnable).start();
			}
			
	}
			
	
	/**
	 * Sets the star to favon when a Sponsers_Favorite row exists for this sponsor and event, and
	 * to favoff otherwise.
	 */
	private void checkSponsersinMySchdule() 
	{
		ImageView addSponsersfavrite = (ImageView)findViewById(R.id.addSponsersfavrite);
		
		EventDataBaseConnect edbc1 = new EventDataBaseConnect(this);
		SQLiteDatabase db1 = edbc1.open();
		
		Cursor c_ser = db1.query("Sponsers_Favorite", new String[]{"Sponsers_Key"}, "Sponsers_Key = ? and Event_Key = ?", new String []{Sponsers_ekey , ekey },null,null,null);
		
		if(c_ser.getCount() > 0)
		{
			addSponsersfavrite.setImageResource(R.drawable.favon);
		}
		else
		{
			addSponsersfavrite.setImageResource(R.drawable.favoff);
		}
		
		c_ser.close();
		db1.close();
		edbc1.close();
		
	}

	/**
	 * Opens the Facebook page in WebViewActivity with the URL, event key and a "Facebook" label. A
	 * URL of the literal "null" does nothing, and a failed network check shows the no-network
	 * message.
	 */
	protected void handleFacebook() 
	{
		if(NetworkCheck.checkNetworkConnection(this))
		{
			if(facebook.equals("null")){
			}
			else{
				 Intent i = new Intent(this, WebViewActivity.class); 
				 i.putExtra("url",facebook);
				 i.putExtra("EventKey",ekey);
				 i.putExtra("Name","Facebook");
				 startActivity(i);
			}
		}
		else
		{
			showMessage(new StringBuilder(String.valueOf(AppResource.getValue("APP.NoNetworkTitle","Alert"))).append("\n").append(AppResource.getValue("APP.NoNetworkMessage","No network avalible")).toString());
		}
		
	}

	/**
	 * Same flow as handleFacebook, for the Google+ URL with a "GooglePlus" label.
	 */
	protected void handleGooglePlus() 
	{
		if(NetworkCheck.checkNetworkConnection(this))
		{
			if(GooglePlusUrl.equals("null")){
			}
			else{
			 Intent i = new Intent(this, WebViewActivity.class); 
			 i.putExtra("url",GooglePlusUrl);
			 i.putExtra("EventKey",ekey);
			 i.putExtra("Name","GooglePlus");
			 startActivity(i);
			}
		}
		else
		{
			showMessage(new StringBuilder(String.valueOf(AppResource.getValue("APP.NoNetworkTitle","Alert"))).append("\n").append(AppResource.getValue("APP.NoNetworkMessage","No network avalible")).toString());
		}
		
	}

	/**
	 * Same flow as handleFacebook, for the Twitter URL with a "Twitter" label.
	 */
	protected void handleTwitter() 
	{
		if(NetworkCheck.checkNetworkConnection(this))
		{
			if(TwitterUrl.equals("null")){
			}
			else{
				 Intent i = new Intent(this, WebViewActivity.class); 
				 i.putExtra("url",TwitterUrl);
				 i.putExtra("EventKey",ekey);
				 i.putExtra("Name","Twitter");
				 startActivity(i);
			}
		}
		else
		{
			showMessage(new StringBuilder(String.valueOf(AppResource.getValue("APP.NoNetworkTitle","Alert"))).append("\n").append(AppResource.getValue("APP.NoNetworkMessage","No network avalible")).toString());
		}
		
	}

	/**
	 * Same flow as handleFacebook, for the LinkedIn URL with a "LinkedIn" label.
	 */
	protected void handleLinkedin() 
	{
		if(NetworkCheck.checkNetworkConnection(this))
		{
			if(LinkedInUrl.equals("null")){
			}
			else{
				 Intent i = new Intent(this, WebViewActivity.class); 
				 i.putExtra("url",LinkedInUrl);
				 i.putExtra("EventKey",ekey);
				 i.putExtra("Name","LinkedIn");
				 startActivity(i);
			}
		}
		else
		{
			showMessage(new StringBuilder(String.valueOf(AppResource.getValue("APP.NoNetworkTitle","Alert"))).append("\n").append(AppResource.getValue("APP.NoNetworkMessage","No network avalible")).toString());
		}
		
	}
	
	/**
	 * Asks before calling. The dialog's title is the phone number, the message line is hidden, and
	 * the button texts come from AppResource with "Call" and "Cancel" as fallbacks.
	 */
	protected void  handleTel() 
	{
		final Dialog dialog = new Dialog(SponsersInfo.this,R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		okButton.setText(AppResource.getValue("APP.CallConfirmAlertOKButtonLabel","Call"));
		cancelButton.setText(AppResource.getValue("APP.CallConfirmAlertCancelButtonLabel","Cancel"));
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setVisibility(View.GONE);
		title.setText(tel);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		
		okButton.setOnClickListener(new OnClickListener() 
		{

		@Override
		public void onClick(View v1) 
		{
			 // A single listener instance is created once and reused on later taps.
			 if (phoneListener == null) phoneListener = new PhoneCallListener();
			 TelephonyManager telephonyManager = (TelephonyManager)SponsersInfo.this.getSystemService(Context.TELEPHONY_SERVICE);
			 // The call-state listener is registered on each OK tap, before the call is placed.
			 telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
				
			if(tel.equals(null))
				{
				}
			else
			{  
			  try 
			  {
				  // ACTION_CALL dials at once without a dialer screen. Any failure to start it is
				  // ignored, and the dialog is still dismissed.
				  Intent callIntent = new Intent(Intent.ACTION_CALL); 
				  callIntent.setData(Uri.parse("tel:"+tel));
				  startActivity(callIntent);
			  } 
			  catch (Exception e) {}
			}
			
			if(dialog != null) 
			{ 
				dialog.dismiss(); 
			} 
			}
			});

		cancelButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
			if(dialog != null) 
			{ 
				dialog.dismiss(); 
					
			} 
			}
			});

		// The dialog is not shown while the activity is finishing.
		if(dialog != null && !isFinishing()) 
		{
			dialog.show(); 
		}
		}
		
	/**
	 * Opens the sponsor's website in WebViewActivity when there is network and the value is not
	 * the literal "null".
	 */
	protected void handleWeb() 
	{
		if(NetworkCheck.checkNetworkConnection(this))
		{
			if(!weburl.equals("null")){
				String NewUrlString = "";
				String NewUrlString1 = "";
				NewUrlString = weburl;
				NewUrlString1 = weburl;
				// add a scheme (and "www.") when the address has none
				if(!weburl.startsWith("http:") && !weburl.startsWith("https:")){
					if(!weburl.startsWith("www")){
						NewUrlString = "www."+weburl;
					}
					NewUrlString1 = "http://"+NewUrlString;
				}
									
				Intent i = new Intent(this, WebViewActivity.class);
				i.putExtra("url",NewUrlString1);
				i.putExtra("EventKey",ekey);
				i.putExtra("Name","Website");
				startActivity(i);
			}
		}
		else
		{
			showMessage(new StringBuilder(String.valueOf(AppResource.getValue("APP.NoNetworkTitle","Alert"))).append("\n").append(AppResource.getValue("APP.NoNetworkMessage","No network avalible")).toString());
		}
		
	}

	/**
	 * Opens a chooser for a plain-text send with the sponsor's address as recipient and an empty
	 * chooser title. Any failure to start it is ignored.
	 */
	protected void handleMail() {
		try 
		{
			new Intent(Intent.ACTION_SEND);
		      Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		      emailIntent.setType("text/plain");  
		      emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {mail});
		      startActivity(Intent.createChooser(emailIntent, ""));
		} 
		catch (Exception e) {}
	}
	
	
	/**
	 * Converts 40 dp to pixels (80 px on a 2.0 density screen) as the slide offset, then opens the
	 * menu activity with no transition animation.
	 */
	public void backToMenuScreen(View v){
		int xTranslation = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, xTranslation);
		startActivity(new Intent(this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Shows the pressed back image, then closes this screen.
	 */
	public void backToBackScreen(View v){
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		
		finish();
	}
	
	/**
	 * Tracks whether a call has gone off-hook since the listener was registered, and resets when
	 * the phone returns to idle after that.
	 */
	private class PhoneCallListener extends PhoneStateListener 
	{
	    private boolean isPhoneCalling = false;

	    @Override
	    public void onCallStateChanged(int state, String incomingNumber) 
	       {

	        if (TelephonyManager.CALL_STATE_OFFHOOK == state) 
	        {
	            // phone call is started (incoming call is received or outgoing call is made)
	            isPhoneCalling = true;
	        }

	        // An IDLE report with no earlier OFFHOOK leaves the flag unchanged.
	        if (state == TelephonyManager.CALL_STATE_IDLE && isPhoneCalling) 
	        {
	            isPhoneCalling = false;
	        }

	    }
	  }
	
}
