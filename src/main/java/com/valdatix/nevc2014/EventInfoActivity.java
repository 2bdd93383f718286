/*
 * Shows one event's information screen from event data cached as JSON under the event key passed
 * in the launching intent. onCreate parses that data once into fields and local strings, then
 * builds the screen section by section: location, date, description, summary, details, notes,
 * planner, documents and additional-info rows. Each section is hidden or shown based on the
 * event's settings and on whether its text is empty or the literal "null". The button handlers
 * (call, mail, web, directions, check-in) read fields that onCreate filled in, so they work only
 * after a successful parse. The location and phone listeners registered by those handlers are kept
 * in fields so that onDestroy can unregister them.
 */
package com.valdatix.nevc2014;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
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
import android.widget.Toast;

import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.parse.ParseUser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.CustomGoogleAnalytics;
import utils.NetworkCheck;

public class EventInfoActivity extends MeetingCaddieBaseActivity {

	/**
	 * Number of additional-info rows that the binding loop in onCreate builds. It is set from the
	 * JSON array length and lowered to the list size when an item fails to parse.
	 */
	private int NO_OF_ADDITIONAL_INFO = 0;
	private Typeface BoldTextViewTypeface = null, TypeFaceTextviewRegular = null;
	/**
	 * Event key from the launching intent. It selects the cached JSON and is passed on to
	 * analytics, check-in, document feeds, the map screen and the web screen.
	 */
	private String ekey = null;
	/**
	 * Contact values read by the call, mail and web handlers. A JSON null arrives from getString
	 * as the text "null", so those handlers test for "null" as well as "".
	 */
	private String PhoneNumber = null, ELO_Email = null, WebUrl = null;
	/**
	 * Event long name. onCreate shows it as the header, and check-in sends it along with the event
	 * key.
	 */
	String Event_long_Name = null;
	private Typeface TypeFaceTextviewBold = null;
	/**
	 * Parsed additional-info entries, in the same order as the JSON array. The binding loop reads
	 * them by index, up to NO_OF_ADDITIONAL_INFO.
	 */
	ArrayList<AdditionalInfo> Additionalinfo = new ArrayList<AdditionalInfo>();
	/**
	 * Screen name reported to analytics in onStart. onCreate replaces it with the event long name,
	 * but only if parsing gets that far.
	 */
	String Name_for_google_analytics = "Event Info";
	ApplicationResource AppRes = null;
	CustomGoogleAnalytics GoogleAnalytics = null;
	/**
	 * Last address resolved by GetAddress. It is empty when the lookup finds nothing or fails.
	 */
	String CurrentAddress = "";
	/**
	 * Image path from CEV_Image, stored only when the settings allow a profile image. Check-in
	 * passes it along and may receive null.
	 */
	String Event_CEV_Image_path = null; 
	/**
	 * Address text sent to the map screen as the directions destination. onCreate appends to it
	 * piece by piece; the name and address lines never go into it.
	 */
	StringBuilder DestinationAddress = new StringBuilder();
	/**
	 * Location listener registered by the most recent directions tap. It is kept so a later tap or
	 * onDestroy can unregister it.
	 */
	private LocationListener directionsListener = null;
	/**
	 * Call-state listener registered by the most recent call confirmation. It is kept so a later
	 * call or onDestroy can stop it listening.
	 */
	private PhoneCallListener phoneCallListener = null;

	View.OnClickListener AdditionalInfoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for(int count=0;count<NO_OF_ADDITIONAL_INFO;count++)
			{
				v.getTag().equals("addinfo"+count);
			}
		}
	};

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}


	// Geocoding
	public String GetAddress(String lat,String lon) { 

		// Reverse geocodes the coordinate into a multi-line address. The result goes into
		// CurrentAddress and is also returned, so callers may use either one.
		Geocoder geocoder = new Geocoder(EventInfoActivity.this, Locale.getDefault());

		try {

			// getFromLocation ---To retrieve the corresponding address for given latitude and longitude 
			List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 1 );

			// The lookup asks for at most one result, so only the first address is used. A null or
			// empty list yields "".
			if (addresses != null && !addresses.isEmpty()) {
				Address returnedAddress = addresses.get(0);
				StringBuilder strReturnedAddress = new StringBuilder();

				// Every address line is followed by a newline; for example, lines "A" and "B" give
				// "A\nB\n". An address with no lines reports a max index of -1, so the loop is
				// skipped and the result is "".
				for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
					strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
				}
				CurrentAddress = strReturnedAddress.toString();

			}  else
				CurrentAddress = "";

		} catch (IOException e) {
			e.printStackTrace();
			CurrentAddress = "";

		}
		return CurrentAddress;
	}


	/**
	 * Click handler for the check-in icon. A signed-in user with a network is checked in through
	 * ActivityFeeds, passing the event key for two arguments. A signed-out user is sent to the
	 * sign-in screen with request code 42. Any exception is swallowed.
	 */
	public void event_profile_checkin(View v){
		ImageView addto_checkin_Image = (ImageView) findViewById(R.id.event_profile_checkin);
		try {	
			if(ParseUser.getCurrentUser()!=null)
			{
				// Either Wi-Fi or another connection is enough here. With no network, the tap does
				// nothing.
				if(NetworkCheck.checkNetworkConnectionWithWifi(EventInfoActivity.this) || NetworkCheck.checkNetworkConnection(EventInfoActivity.this))
				{
					ActivityFeeds fd = new ActivityFeeds();
					fd.checkInStatus(addto_checkin_Image,ekey,Constants.TYPE_PARSE_CHECKIN_EVENT_PROFILE, Event_long_Name,ekey, false, Event_CEV_Image_path);
				}
			}else{
				// The extras tell the sign-in screen that it was opened for sign-in from check-in,
				// and they repeat request code 42.
				Intent ii = new Intent(EventInfoActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
				ii.putExtra("dialogtype", "Signin");
				ii.putExtra("from", "checkin");
				ii.putExtra("reqestCode", 42);
				startActivityForResult(ii, 42);
			}
		}
		catch(Exception e){}

	}

	/**
	 * Builds the whole screen from the cached "Info" JSON. Each required key is read with
	 * getString, which throws when a key is missing. A throw in the outer parse block returns
	 * early, which leaves the layout's default visibility and skips the directions button and the
	 * banner. Later sections catch their own exceptions, so a failure in one of them leaves the
	 * earlier rows already bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventinfoactivity);	

		ImageView addto_checkin_Image = (ImageView) findViewById(R.id.event_profile_checkin);
		// The check-in icon is shown only when the activity-feeds preference is on.
		if(PrefOfMyActivityFeeds.getShowFeedsActivity(EventInfoActivity.this)){
			addto_checkin_Image.setVisibility(View.VISIBLE);
		}	
		else{
			addto_checkin_Image.setVisibility(View.GONE);
		}



		// Source of configurable UI text. Each lookup supplies a default string for keys that are
		// absent.
		AppRes = ApplicationResource.getInstance(getApplicationContext());

		BoldTextViewTypeface = CustomFont.getTypeFaceForTextviewBold(EventInfoActivity.this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(EventInfoActivity.this);
		// The launching intent must carry extras. "ekey" selects the cached data and "Name"
		// becomes the title, so missing extras fail here, before anything is shown.
		Bundle extras = getIntent().getExtras();
		ekey = extras.getString("ekey");
		// The analytics helper exists only when the app-wide flag is set. onStart checks the same
		// flag before using it.
		if(ApplicationClass.flagForGoogleAnalytics)
		{
			GoogleAnalytics	= CustomGoogleAnalytics.getInstance(getApplicationContext(),ekey);
		}

		String Name = extras.getString("Name");	
		TextView Title = (TextView) findViewById(R.id.Title);
		Title.setText(Name);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(EventInfoActivity.this);
		Title.setTypeface(BoldTextViewTypeface);


		String Bref_CEV_Description = null, CEV_Summary = null, CEV_DetailInfo = null, CEV_Notes = null, SEV_SummaryLabel = null, SEV_NotesLabel = null, SEV_DetailInfoLabel = null;
		String Event_ELO_City = null, Event_ELO_State = null, Event_ELO_Country = null;
		String Event_ELO_Add_Line1 = null, Event_ELO_Add_Line2 = null, Event_ELO_Name = null, organiseby_EPL_Name = null;
		String EPL_Email = null, Event_date_Info = null, EPL_ContactName = null, SEV_PlannerLabel = null,  SEV_AdditionalInfoLabel = null;
		String SEV_DisplayAdditionalInfo = null,ELO_PostalCode = null ;

		String SEV_DisplayPlanner = null;

		JSONObject infoobject = null;

		// Screen metrics for this display. They are passed with each icon and image bitmap to the
		// NetworkCheck helpers.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		StringBuilder textinfojson = new StringBuilder();
		textinfojson = NetworkCheck.getStringFromJsonFile(EventInfoActivity.this,ekey,"Info");

		ImageButton web = (ImageButton)findViewById(R.id.Web);
		Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconswhite_24_web);
		Drawable wd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(icon, metrics));
		web.setImageDrawable(wd);

		ImageButton mail = (ImageButton)findViewById(R.id.mail);
		Bitmap mailicon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconswhite_24_email);
		Drawable md = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(mailicon, metrics));
		mail.setImageDrawable(md);

		ImageButton tel = (ImageButton)findViewById(R.id.tel);
		Bitmap telicon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconswhite_24call);
		Drawable td = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(telicon, metrics));
		tel.setImageDrawable(td);
		try
		{
			// Each getString below throws if its key is missing, which sends control to the outer
			// catch and returns. A JSON null comes back as the text "null", which is why later
			// checks compare against "null".
			infoobject = new JSONObject(textinfojson.toString());
			Event_long_Name = infoobject.getString("CEV_LongName");
			Event_date_Info = infoobject.getString("DateInfo");
			Event_ELO_Name = infoobject.getString("ELO_Name");
			Event_ELO_Add_Line1 = infoobject.getString("ELO_AddressLine1");
			Event_ELO_Add_Line2 = infoobject.getString("ELO_AddressLine2");
			Event_ELO_City = infoobject.getString("ELO_City");
			Event_ELO_State = infoobject.getString("ELO_State");
			Event_ELO_Country = infoobject.getString("ELO_Country");
			Bref_CEV_Description = infoobject.getString("CEV_Description");
			CEV_Summary = infoobject.getString("CEV_Summary");
			CEV_DetailInfo = infoobject.getString("CEV_DetailInfo");
			CEV_Notes = infoobject.getString("CEV_Notes");
			JSONObject SettingsOfEvent = infoobject.getJSONObject("Settings");
			SEV_DisplayAdditionalInfo = SettingsOfEvent.getString("SEV_DisplayAdditionalInfo");
			SEV_AdditionalInfoLabel = SettingsOfEvent.getString("SEV_AdditionalInfoLabel");
			SEV_DetailInfoLabel = SettingsOfEvent.getString("SEV_DetailInfoLabel");
			SEV_DisplayPlanner = SettingsOfEvent.getString("SEV_DisplayPlanner");
			SEV_PlannerLabel = SettingsOfEvent.getString("SEV_PlannerLabel");
			String SEV_DisplayProfileImage = SettingsOfEvent.getString("SEV_DisplayProfileImage");
			ELO_PostalCode = infoobject.getString("ELO_PostalCode");
			SEV_SummaryLabel = SettingsOfEvent.getString("SEV_SummaryLabel");
			SettingsOfEvent.getString("SEV_DescriptionLabel");
			SEV_NotesLabel = SettingsOfEvent.getString("SEV_NotesLabel");
			PhoneNumber = infoobject.getString("ELO_Phone");
			ELO_Email = infoobject.getString("ELO_Email");
			WebUrl  = infoobject.getString("CEV_URL");

			// The bottom bar appears when at least one of web, email or phone is present. Each
			// button is then enabled with an active background or disabled with an inactive one.
			// If none is present, the bar keeps its layout default.
			if(NetworkCheck.nullCheckWithField(infoobject,"CEV_URL") ||  NetworkCheck.nullCheckWithField(infoobject,"ELO_Email") || NetworkCheck.nullCheckWithField(infoobject,"ELO_Phone"))
			{
				LinearLayout ll_bottom_button_layout = (LinearLayout)findViewById(R.id.ll_bottom_button_layout);
				ll_bottom_button_layout.setVisibility(View.VISIBLE);
				if(NetworkCheck.nullCheckWithField(infoobject,"CEV_URL"))
				{
					web.setClickable(true);
					web.setEnabled(true);
					web.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_active_1)); 
				}else
				{
					web.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_inactive_0));
					web.setClickable(false);
					web.setEnabled(false);
				}

				if(NetworkCheck.nullCheckWithField(infoobject,"ELO_Email"))
				{
					mail.setClickable(true);
					mail.setEnabled(true);
					mail.setBackgroundDrawable(getResources().getDrawable(R.drawable.email_btn_active_1));
				}else
				{
					mail.setBackgroundDrawable(getResources().getDrawable(R.drawable.email_btn_inactive_0));
					mail.setClickable(false);
					mail.setEnabled(false);
				}

				if(NetworkCheck.nullCheckWithField(infoobject,"ELO_Phone"))
				{
					tel.setClickable(true);
					tel.setEnabled(true);
					tel.setBackgroundDrawable(getResources().getDrawable(R.drawable.tel_btn_active_1));
				}else
				{
					tel.setClickable(false);
					tel.setEnabled(false);
					tel.setBackgroundDrawable(getResources().getDrawable(R.drawable.tel_btn_inactive_0));

				}
			}

			/*****************************************Profile Image*************************************************************************************************/
			ImageView EventImageView = (ImageView) findViewById(R.id.event_image);
			// Profile image rule: if the setting is "true" and CEV_Image is non-empty, the image
			// is loaded from local storage. Otherwise, if the default-image setting is "true", a
			// placeholder is shown. In any other case, and on any exception, both the image and
			// its border are hidden.
			LinearLayout imageborderlayout = (LinearLayout)findViewById(R.id.imageborderlayout);
			try{
				if(SEV_DisplayProfileImage.equals("true"))
				{
					Event_CEV_Image_path = infoobject.getString("CEV_Image");
					if(Event_CEV_Image_path!=null && !(Event_CEV_Image_path.equals("null")) && !Event_CEV_Image_path.equals(""))
					{	
						setImageToEvent(Event_CEV_Image_path,EventImageView);
					}else if(SettingsOfEvent.getString("SEV_DisplayProfileDefaultImage").equals("true"))
					{
						Bitmap bitmap = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
						if (bitmap != null){
							Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap,metrics); 
							EventImageView.setImageBitmap(resizeImage);
						}
					}
					else{
						imageborderlayout.setVisibility(View.GONE);
						EventImageView.setVisibility(View.GONE);
					}
				}
				else{
					imageborderlayout.setVisibility(View.GONE);
					EventImageView.setVisibility(View.GONE);
				}
			}catch(Exception e)
			{
				imageborderlayout.setVisibility(View.GONE);
				EventImageView.setVisibility(View.GONE);
			}


			// Normalizes each address part to "" when it is null, the text "null" or blank. It
			// also builds two strings: HTML display parts ending in "<br>" or separators, and
			// DestinationAddress for directions. Example: name "Hall", line1 "12 Main St", city
			// "Boston", state "MA", country "USA", postal "02110". The display is "Hall<br> 12
			// Main St<br>Boston, MA 02110". The destination is "12 Main St Boston,  MA , 02110".
			try{
				if((Event_ELO_Name!=null)&&(!Event_ELO_Name.equals("null"))&&(!Event_ELO_Name.trim().equals("")))
				{
					Event_ELO_Name = Event_ELO_Name+"<br>";

				}else
				{
					Event_ELO_Name = "";
				}
				if((Event_ELO_Add_Line1!=null)&&(!Event_ELO_Add_Line1.equals("null"))&&(!Event_ELO_Add_Line1.trim().equals("")))
				{
					DestinationAddress.append(Event_ELO_Add_Line1 + " ");
					Event_ELO_Add_Line1 = Event_ELO_Add_Line1+ "<br>";


				}else
				{
					Event_ELO_Add_Line1 = "";
				}
				if((Event_ELO_Add_Line2!=null)&&(!Event_ELO_Add_Line2.equals("null"))&&(!Event_ELO_Add_Line2.trim().equals("")))
				{
					DestinationAddress.append(Event_ELO_Add_Line2+" ");
					Event_ELO_Add_Line2=Event_ELO_Add_Line2 + "<br>";

				}else
				{
					Event_ELO_Add_Line2 = "";
				}
				if((Event_ELO_City!=null)&&(!Event_ELO_City.equals("null"))&&(!Event_ELO_City.trim().equals("")))
				{
					Event_ELO_City=Event_ELO_City+", ";
					DestinationAddress.append(Event_ELO_City+" ");

				}else
				{
					Event_ELO_City = "";
				}
				if((Event_ELO_State!=null)&&(!Event_ELO_State.equals("null"))&&(!Event_ELO_State.trim().equals("")))
				{
					Event_ELO_State = Event_ELO_State+" ";
					DestinationAddress.append(Event_ELO_State + ", ");

				}else
				{
					Event_ELO_State = "";
				}

				// countryFlag runs before the "null" and blank checks. Any US spelling drops the
				// country from both the display and the destination.
				if((!countryFlag(Event_ELO_Country))&&(!Event_ELO_Country.equals("null"))&&(!Event_ELO_Country.trim().equals("")))
				{
					Event_ELO_Country = Event_ELO_Country+" ";
					DestinationAddress.append(Event_ELO_Country);
				}else
				{
					Event_ELO_Country = "";
				}

				if((ELO_PostalCode!=null)&&(!ELO_PostalCode.equals("null"))&&(!ELO_PostalCode.trim().equals("")))
				{
					DestinationAddress.append(ELO_PostalCode);

				}else
				{
					ELO_PostalCode = "";
				}	


				// Only the phone normalization matters here. An empty PhoneNumber is what the call
				// handler later rejects.
				if((PhoneNumber!=null)&&(!PhoneNumber.equals("null"))&&(!PhoneNumber.trim().equals("")))
				{

				}else
				{
					PhoneNumber = "";
				}				
			}
			catch(Exception d)
			{
				System.out.println("address values............."+d);
			}


			try
			{
				// Planner values are taken only from a non-empty EventPlanner object; each empty
				// value becomes "". If the object is empty, the three values stay null, and the
				// display checks below treat them as absent. A missing key is caught and logged,
				// and the values read so far are kept.
				JSONObject EPL_NameObject = infoobject.getJSONObject("EventPlanner");
				if(EPL_NameObject.length()>0)
				{
					// Fields from the event planner JSON

					if((EPL_NameObject.getString("EPL_Email")!=null) && (!EPL_NameObject.getString("EPL_Email").equals("")))
					{
						EPL_Email = EPL_NameObject.getString("EPL_Email");

					}else
					{
						EPL_Email = "";
					}

					if((EPL_NameObject.getString("EPL_Name")!=null) && (!EPL_NameObject.getString("EPL_Name").equals("")))
					{
						organiseby_EPL_Name = EPL_NameObject.getString("EPL_Name");
					}else
					{
						organiseby_EPL_Name = "";
					}

					if((EPL_NameObject.getString("EPL_ContactName")!=null) && (!EPL_NameObject.getString("EPL_ContactName").equals("")))
					{
						EPL_ContactName = EPL_NameObject.getString("EPL_ContactName");
					}else
					{
						EPL_ContactName = "";
					}
				}

			}catch(Exception e){

				System.out.println("Address info,,,,,,,,,,,,,,,"+e);

			}



			JSONArray EventAdditionalInfoArray = null;

			// NO_OF_ADDITIONAL_INFO is taken from the array length, and reset to the list size if an
			// item fails, since the binding loop further down indexes Additionalinfo by it. A
			// field that fails nullCheck is simply not set on the AdditionalInfo.
			try
			{
				// If the array key is missing, the catch sets the count from the still-empty list,
				// so no rows are built.
				EventAdditionalInfoArray = infoobject.getJSONArray("EventAdditionalInfoList");

				NO_OF_ADDITIONAL_INFO = EventAdditionalInfoArray.length();
				for(int count=0;count<EventAdditionalInfoArray.length();count++)
				{
					JSONObject EventAdditionalInfo = EventAdditionalInfoArray.getJSONObject(count);
					AdditionalInfo adInfo = new AdditionalInfo();
					if((NetworkCheck.nullCheck(EventAdditionalInfo.getString("Heading"))))
						adInfo.setAdditionalInfoHeading(EventAdditionalInfo.getString("Heading"));
					if((NetworkCheck.nullCheck(EventAdditionalInfo.getString("Description"))))
						adInfo.setAdditionalInfoDescription(EventAdditionalInfo.getString("Description"));
					if((NetworkCheck.nullCheck(EventAdditionalInfo.getString("Summary"))))
						adInfo.setAdditionalInfoSummery(EventAdditionalInfo.getString("Summary"));
					if((NetworkCheck.nullCheck(EventAdditionalInfo.getString("DetailInfo"))))
						adInfo.setAdditionalInfoDetailInfo(EventAdditionalInfo.getString("DetailInfo"));
					if((NetworkCheck.nullCheck(EventAdditionalInfo.getString("Notes"))))
						adInfo.setAdditionalInfoNotes(EventAdditionalInfo.getString("Notes"));
					Additionalinfo.add(adInfo);
				}	
			}
			catch(Exception e)
			{
				e.printStackTrace();
				NO_OF_ADDITIONAL_INFO = Additionalinfo.size();
			}

		}
		catch(Exception e)
		{
			System.out.println("no data ......."+e);
			e.printStackTrace();
			return;
		}

		TextView eventBasicinfo = (TextView) findViewById(R.id.event_basic_info);
		eventBasicinfo.setTypeface(BoldTextViewTypeface);

		TextView Basicinfo = (TextView) findViewById(R.id.basic_info);
		Basicinfo.setTypeface(TypeFaceTextviewRegular);

		TextView dateinfo = (TextView) findViewById(R.id.date_info);
		dateinfo.setTypeface(TypeFaceTextviewRegular);

		LinearLayout ll_basicdate = (LinearLayout) findViewById(R.id.ll_basic_date);
		RelativeLayout tabledate = (RelativeLayout) findViewById(R.id.ll_dates);
		RelativeLayout tablebasic = (RelativeLayout)findViewById(R.id.ll_location);
		View vb = findViewById(R.id.dateV);

		eventBasicinfo.setText(Event_long_Name);
		Name_for_google_analytics = Event_long_Name;
		// The date is shown only when present. Each hyphen gets spaces around it before HTML
		// rendering, so "3-5" is displayed as "3 - 5".
		if(NetworkCheck.nullCheck(Event_date_Info)){
			ll_basicdate.setVisibility(View.VISIBLE);
			tabledate.setVisibility(View.VISIBLE);
			dateinfo.setText(Html.fromHtml((Event_date_Info.replace("-", " - "))));
		}

		// The address block appears when any part survived normalization. The parts are joined as
		// HTML, so the "<br>" suffixes added earlier become line breaks.
		if(NetworkCheck.nullCheck(Event_ELO_Name)||NetworkCheck.nullCheck(Event_ELO_Add_Line1)||NetworkCheck.nullCheck(Event_ELO_Add_Line2)||NetworkCheck.nullCheck(Event_ELO_City)||NetworkCheck.nullCheck(Event_ELO_State)||NetworkCheck.nullCheck(Event_ELO_Country) || NetworkCheck.nullCheck(ELO_PostalCode))
		{
			ll_basicdate.setVisibility(View.VISIBLE);
			tablebasic.setVisibility(View.VISIBLE);
			vb.setVisibility(View.VISIBLE);
			Basicinfo.setText(Html.fromHtml( (Event_ELO_Name)+" "+
					(Event_ELO_Add_Line1)+
					(Event_ELO_Add_Line2)+
					(Event_ELO_City)+
					(Event_ELO_State)+
					(Event_ELO_Country)+
					(ELO_PostalCode)));
			Basicinfo.setVisibility(View.VISIBLE);
		}

		TextView bref_data_textview = (TextView) findViewById(R.id.brief_data_textview);//Description
		bref_data_textview.setTypeface(TypeFaceTextviewRegular);
		// The description is hidden when it is the text "null" or empty, and shown as plain text
		// otherwise.
		if(!((Bref_CEV_Description!=null && Bref_CEV_Description.equals("null")) || Bref_CEV_Description.equals("")))
		{
			bref_data_textview.setVisibility(View.VISIBLE);
			bref_data_textview.setText(Bref_CEV_Description);
		}else
		{
			bref_data_textview.setVisibility(View.GONE);
		}


		//************************************* CEV Summary Binding *****************************************************//


		LinearLayout ll_Summery = (LinearLayout)findViewById(R.id.ll_description_cev_html_layout);
		TextView description_heading_txt = (TextView)findViewById(R.id.description_heading_txt);
		description_heading_txt.setTypeface(BoldTextViewTypeface);
		WebView cev_html_txt = (WebView)findViewById(R.id.cev_html_txt);//Summary
		// The summary is rendered as HTML in a WebView after passing through the CustomFont
		// helper. The section is hidden when the summary is "null" or empty.
		if(CEV_Summary.equals("null") || CEV_Summary.equals(""))
		{
			ll_Summery.setVisibility(View.GONE);
			description_heading_txt.setVisibility(View.GONE);
			cev_html_txt.setVisibility(View.GONE);
		}
		else
		{
			ll_Summery.setVisibility(View.VISIBLE);
			description_heading_txt.setVisibility(View.VISIBLE);
			cev_html_txt.setVisibility(View.VISIBLE);
			description_heading_txt.setText(SEV_SummaryLabel);

			cev_html_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(CEV_Summary), "text/html", "UTF-8", "null");
		}




		//************************************* CEV DetailInfo Binding *******************************************//


		LinearLayout ll_details = (LinearLayout)findViewById(R.id.ll_invitation_layout);
		TextView invitation_heading_txt = (TextView)findViewById(R.id.invitation_heading_txt);
		invitation_heading_txt.setTypeface(BoldTextViewTypeface);
		WebView invitation_txt = (WebView)findViewById(R.id.invitation_txt);//DetailInfo
		// Detail info follows the same hide-or-render rule as the summary, headed by its own
		// settings label.
		if(CEV_DetailInfo.equals("null") || CEV_DetailInfo.equals(""))
		{
			ll_details.setVisibility(View.GONE);
			invitation_heading_txt.setVisibility(View.GONE);
			invitation_txt.setVisibility(View.GONE);
		}
		else
		{
			ll_details.setVisibility(View.VISIBLE);
			invitation_heading_txt.setVisibility(View.VISIBLE);
			invitation_txt.setVisibility(View.VISIBLE);

			invitation_heading_txt.setText(SEV_DetailInfoLabel);
			invitation_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(CEV_DetailInfo), "text/html", "UTF-8", "null");
		}

		//************************************* CEV Notes Binding *****************************************************//


		LinearLayout ll_note = (LinearLayout)findViewById(R.id.ll_label_layout);
		TextView label_heading_txt = (TextView)findViewById(R.id.label_heading_txt);
		label_heading_txt.setTypeface(BoldTextViewTypeface);

		WebView label_txt = (WebView)findViewById(R.id.label_txt);//Notes
		// Notes are made visible only when the check passes. There is no else branch, so the
		// section otherwise keeps its layout default.
		if(NetworkCheck.nullCheck(CEV_Notes))
		{
			ll_note.setVisibility(View.VISIBLE);
			label_heading_txt.setVisibility(View.VISIBLE);
			label_txt.setVisibility(View.VISIBLE);

			label_heading_txt.setText(SEV_NotesLabel);
			label_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(CEV_Notes), "text/html", "UTF-8", "null");
		}

		LinearLayout ll_planner = (LinearLayout)findViewById(R.id.ll_organizeby_layout);
		TextView organiseby_data_textview = (TextView)findViewById(R.id.organizeby_data_textview);//EPL_Name
		organiseby_data_textview.setTypeface(TypeFaceTextviewBold);
		TextView organizeby_textview = (TextView)findViewById(R.id.organizeby_textview); //SEV_Planner_Label(Organised by).
		organizeby_textview.setTypeface(BoldTextViewTypeface);
		TextView organizeby_contact_name_txt = (TextView)findViewById(R.id.organizeby_contact_name_txt);//ContactNAme.
		organizeby_contact_name_txt.setTypeface(TypeFaceTextviewRegular);
		TextView organizeby_email_txt = (TextView)findViewById(R.id.organizeby_email_txt); //EPL_Email
		organizeby_email_txt.setTypeface(TypeFaceTextviewRegular);

		// The planner section needs the setting to be "true" and at least one of name, contact or
		// email present. The label and each value are then shown one by one, only when present.
		if(SEV_DisplayPlanner.equals("true"))
		{
			if(NetworkCheck.nullCheck(organiseby_EPL_Name)||NetworkCheck.nullCheck(EPL_ContactName)||NetworkCheck.nullCheck(EPL_Email))
			{
				ll_planner.setVisibility(View.VISIBLE);

				if(NetworkCheck.nullCheck(SEV_PlannerLabel))
				{
					organizeby_textview.setVisibility(View.VISIBLE);
					organizeby_textview.setText(SEV_PlannerLabel);
				}

				if(NetworkCheck.nullCheck(organiseby_EPL_Name))
				{
					organiseby_data_textview.setVisibility(View.VISIBLE);
					organiseby_data_textview.setText(organiseby_EPL_Name);
				}
				if(NetworkCheck.nullCheck(EPL_ContactName))
				{
					organizeby_contact_name_txt.setVisibility(View.VISIBLE);
					organizeby_contact_name_txt.setText(EPL_ContactName);
				}
				if(NetworkCheck.nullCheck(EPL_Email))
				{
					organizeby_email_txt.setVisibility(View.VISIBLE);
					organizeby_email_txt.setText(EPL_Email);
				}
			}
		}
		LinearLayout ll_Document_layout = (LinearLayout)findViewById(R.id.Event_Info_ll_document_list_layout);
		RelativeLayout Event_Info_document_list_header_textview_rl = (RelativeLayout)findViewById(R.id.Event_Info_document_list_header_textview_rl);
		try
		{
			// The settings object is read again here because the parse block's local variable is
			// out of scope. A JSONException anywhere in this section stops adding document rows
			// but keeps the rows already added.
			JSONObject SettingsOfEvent = infoobject.getJSONObject("Settings");

			if(SettingsOfEvent.getString("SEV_DisplayDocument").equals("true"))
			{
				ll_Document_layout.setVisibility(View.VISIBLE);
				TextView Activity_info_Doc_Header  = (TextView) findViewById(R.id.Event_Info_document_list_header_textview);
				Activity_info_Doc_Header.setTypeface(TypeFaceTextviewBold);

				if(NetworkCheck.nullCheck(SettingsOfEvent.getString("SEV_DocumentLabel")))
				{
					Activity_info_Doc_Header.setVisibility(View.VISIBLE);
					Event_Info_document_list_header_textview_rl.setVisibility(View.VISIBLE);
					Activity_info_Doc_Header.setText(SettingsOfEvent.getString("SEV_DocumentLabel"));

				}
				final JSONArray documentArray = infoobject.getJSONArray("EventDocumentList");
				// An empty document list hides the whole document section, even when its header
				// was set above.
				if(documentArray.length()==0)
				{
					ll_Document_layout.setVisibility(View.GONE);	
				}
				// Each document gets an inflated row. If the file already exists on external
				// storage, the open button views it directly. Otherwise, tapping the row downloads
				// it first.
				for(int i=0; i < documentArray.length(); i++)
				{
					final JSONObject DOCOBJect = documentArray.getJSONObject(i);
					LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
					final View Document = inflater.inflate(R.layout.document_custom_layout, null);
					TextView Edo_Name = (TextView)Document.findViewById(R.id.doc_name_textview);
					final TextView Edo_size_type = (TextView)Document.findViewById(R.id.doc_type_textview);
					TextView Edo_MimeType = (TextView)Document.findViewById(R.id.doc_mime_type_textview);

					Edo_Name.setTypeface(TypeFaceTextviewBold);
					Edo_size_type.setTypeface(TypeFaceTextviewRegular);
					Edo_MimeType.setTypeface(TypeFaceTextviewRegular);

					final TextView edo_path = (TextView)Document.findViewById(R.id.edo_path);
					final TextView doc_key_textview = (TextView)Document.findViewById(R.id.doc_key_textview);
					final ProgressBar progressBar = (ProgressBar)Document.findViewById(R.id.doc_pdf_progressbar);
					final ImageView imageView1 = (ImageView)Document.findViewById(R.id.imageView1);
					final Button open_pdf = (Button)Document.findViewById(R.id.doc_pdf_btn);
					open_pdf.setTypeface(TypeFaceTextviewRegular);

					// The local path mirrors EDO_Path under external storage, with backslashes
					// turned into slashes. For example, "Docs\\a.pdf" maps to
					// "<external>/Docs/a.pdf".
					final File file = new File(Environment.getExternalStorageDirectory()+"/"+DOCOBJect.getString("EDO_Path").replace("\\", "/"));

					if(file.exists()){
						imageView1.setVisibility(View.GONE);
						open_pdf.setVisibility(View.VISIBLE);

						open_pdf.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Uri path = Uri.fromFile(file);
								Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
								pdfIntent.setDataAndType(path, "application/pdf");
								// The file is always opened as a PDF, whatever MIME type the
								// document reports. If no app can view PDFs, a centred toast is
								// shown instead.
								pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								try
								{
									startActivity(pdfIntent);
								}
								catch(ActivityNotFoundException e)
								{
									Toast toast = Toast.makeText(getApplicationContext(), "No application is available to view this pdf file", Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							}
						});
					}
					else{

						Document.setOnClickListener(new View.OnClickListener() {			
							@SuppressWarnings("deprecation")
							@Override
							public void onClick(final View v) {
								// When the check fails, an alert is shown and the open button and
								// progress bar are hidden.
								if(NetworkCheck.checkNetworkConnection(getApplicationContext()) && NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext()))
								{
									if(!file.exists()) 
									{ 
										// When activity feeds are enabled, a download-feed entry
										// is recorded before the download starts. Any failure in
										// that call is ignored so that the download still goes
										// ahead.
										if(PrefOfMyActivityFeeds.getShowFeedsActivity(EventInfoActivity.this))
										{
											try
											{
												ActivityFeeds fd = new ActivityFeeds();
												fd.addActivityFeedsImplicitly(Constants.TYPE_EVENT_DOCUMENT_DOWNLOAD, DOCOBJect.getString("EDO_Path"), ApplicationClass.ClientKey, ekey, doc_key_textview.getText().toString(), false, "");
											}
											catch(Exception e)
											{
											}	
										}
										String DocName = ((TextView)v.findViewById(R.id.doc_name_textview)).getText().toString();


										// Views are looked up from the tapped row v, so the
										// download updates that row's own progress bar, button,
										// path and icon. The URL is the image base URL plus the
										// EDO_Path text that was stored in the row.
										Downloader downloder = new Downloader((ProgressBar)v.findViewById(R.id.doc_pdf_progressbar),EventInfoActivity.this,(Button)v.findViewById(R.id.doc_pdf_btn),(TextView)v.findViewById(R.id.edo_path),DocName ,(ImageView)v.findViewById(R.id.imageView1));
										downloder.execute(ApplicationClass.EventsUrlImage+edo_path.getText().toString());
									}
									// The open listener is attached on each row tap after the
									// download has been started. It opens the same local file,
									// which must exist by the time the button is pressed.
									open_pdf.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											try{
												Uri path = Uri.fromFile(file);
												Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
												pdfIntent.setDataAndType(path, "application/pdf");
												pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

												try{
													startActivity(pdfIntent);

												}
												catch(ActivityNotFoundException e){
													Toast toast = Toast.makeText(getApplicationContext(), "No application is available to view this pdf file", Toast.LENGTH_LONG);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.show();
												}
											}
											catch(Exception e)
											{
												
											}

										}
									});
								}
								else{
									showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
									open_pdf.setVisibility(View.GONE);
									progressBar.setVisibility(View.GONE);	

								}
							}
						});
					}

					// Name and size are shown only when present. The MIME type text is filled in,
					// but its view is set to GONE.
					if((DOCOBJect.getString("EDO_Name")!=null)&&(!DOCOBJect.getString("EDO_Name").equals("null"))&&(!DOCOBJect.getString("EDO_Name").equals("")))
					{
						Edo_Name.setVisibility(View.VISIBLE);
						Edo_Name.setText(DOCOBJect.getString("EDO_Name"));

					}
					if((DOCOBJect.getString("EDO_Size")!=null)&&(!DOCOBJect.getString("EDO_Size").equals("null"))&&(!DOCOBJect.getString("EDO_Size").equals("")))
					{
						Edo_size_type.setVisibility(View.VISIBLE);
						Edo_size_type.setText(DOCOBJect.getString("EDO_Size"));
					}
					if((DOCOBJect.getString("LDT_MIMEType")!=null)&&(!DOCOBJect.getString("LDT_MIMEType").equals("null"))&&(!DOCOBJect.getString("LDT_MIMEType").equals("")))
					{
						Edo_MimeType.setVisibility(View.GONE);
						Edo_MimeType.setText(DOCOBJect.getString("LDT_MIMEType"));
					}

					// EDO_Path is stored in a row view so the row's click handler can rebuild the
					// download URL from it.
					edo_path.setText(DOCOBJect.getString("EDO_Path"));
					ll_Document_layout.addView(Document);
				}

			}
			else{
				ll_Document_layout.setVisibility(View.GONE);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		LinearLayout ll_additionalinfo_layout = (LinearLayout) findViewById(R.id.ll_additionalinfo_layout);
		TextView additional_info_textview = (TextView) findViewById(R.id.additional_info_textview);
		RelativeLayout additional_info_textview_rl = (RelativeLayout) findViewById(R.id.additional_info_textview_rl);
		TextView spacerofadd_info = (TextView)findViewById(R.id.spacerofadd_info);
		additional_info_textview.setTypeface(BoldTextViewTypeface);
		// Builds one row per parsed entry, with indices 0 to NO_OF_ADDITIONAL_INFO-1. The section
		// header and spacer appear once any entry has content, and the label appears only if it is
		// present. Each field of an entry is shown only when present. Summary, details and notes
		// are rendered as HTML in their own WebViews.
		if(SEV_DisplayAdditionalInfo.equals("true"))
		{
			for(int index=0;index<NO_OF_ADDITIONAL_INFO;index++)
			{

				LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
				View Additional_Info_View = inflater.inflate(R.layout.event_additional_info_custom_layout, null);
				// Each row is tagged "addinfo" plus its index, for example "addinfo0", "addinfo1",
				// and shares one click listener.
				Additional_Info_View.setTag("addinfo"+index);
				Additional_Info_View.setOnClickListener(AdditionalInfoClickListener);

				AdditionalInfo ad = Additionalinfo.get(index);
				TextView Additional_Info_Heading_Textview = (TextView)  Additional_Info_View.findViewById(R.id.add_info_Heading);
				TextView Additional_Info_ShortInfo_Textview = (TextView)  Additional_Info_View.findViewById(R.id.add_info_shortinfo);
				WebView Additional_Info_Summery_Textview = (WebView)  Additional_Info_View.findViewById(R.id.add_info_Summery);
				WebView Additional_Info_DetailInfo_Textview = (WebView)  Additional_Info_View.findViewById(R.id.add_info_DetailInfo);
				WebView Additional_Info_Notes_Textview = (WebView)  Additional_Info_View.findViewById(R.id.add_info_Notes);

				String heading = ad.getAdditionalInfoHeading();
				String desc =  ad.getAdditionalInfoDescription();
				String summery =  ad.getAdditionalInfoSummery();
				String detailinfo =  ad.getAdditionalInfoDetailInfo();
				String notes =  ad.getAdditionalInfoNotes();

				if(NetworkCheck.nullCheck(heading)||
						NetworkCheck.nullCheck(desc)||
						NetworkCheck.nullCheck(summery)||
						NetworkCheck.nullCheck(detailinfo)||
						NetworkCheck.nullCheck(notes))
				{
					ll_additionalinfo_layout.setVisibility(View.VISIBLE);
					spacerofadd_info.setVisibility(View.VISIBLE);
					if(NetworkCheck.nullCheck(SEV_AdditionalInfoLabel))
					{
						additional_info_textview.setVisibility(View.VISIBLE);
						additional_info_textview_rl.setVisibility(View.VISIBLE);
						additional_info_textview.setTypeface(BoldTextViewTypeface);
						additional_info_textview.setText(SEV_AdditionalInfoLabel);
					}
				}	


				if(NetworkCheck.nullCheck(heading))
				{
					Additional_Info_Heading_Textview.setVisibility(View.VISIBLE);
					Additional_Info_Heading_Textview.setText(heading);
				}
				if(NetworkCheck.nullCheck(desc))
				{
					Additional_Info_ShortInfo_Textview.setVisibility(View.VISIBLE);
					Additional_Info_ShortInfo_Textview.setText(desc);
				}
				if(NetworkCheck.nullCheck(summery))
				{
					Additional_Info_Summery_Textview.setVisibility(View.VISIBLE);

					Additional_Info_Summery_Textview.loadDataWithBaseURL("",summery, "text/html", "UTF-8", "");
				}

				if(NetworkCheck.nullCheck(detailinfo))
				{
					Additional_Info_DetailInfo_Textview.setVisibility(View.VISIBLE);

					Additional_Info_DetailInfo_Textview.loadDataWithBaseURL("", detailinfo, "text/html", "UTF-8", "");
				}

				if(NetworkCheck.nullCheck(notes))
				{
					Additional_Info_Notes_Textview.setVisibility(View.VISIBLE);

					Additional_Info_Notes_Textview.loadDataWithBaseURL("",notes, "text/html", "UTF-8", "");
				}
				ll_additionalinfo_layout.addView(Additional_Info_View);
			}
		}else
		{
			additional_info_textview.setVisibility(View.GONE);
			ll_additionalinfo_layout.setVisibility(View.GONE);
			spacerofadd_info.setVisibility(View.GONE);
		}
		// The directions button needs the network location provider. When it is off, a dialog that
		// cannot be closed by tapping outside offers the location settings screen. When it is on,
		// updates are requested and the map screen opens once an address resolves.
		Button txt_get_direction = (Button) findViewById(R.id.txt_get_direction);
		txt_get_direction.setTypeface(TypeFaceTextviewRegular);
		txt_get_direction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final LocationManager locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

				if ( ! locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ) { 
					AlertDialog.Builder builder = new AlertDialog.Builder(EventInfoActivity.this);
					builder.setTitle("Wireless Network Settings is Not Active");
					builder.setMessage("Please Enable Wireless Network Settings");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);
						}
					});
					Dialog alertDialog = builder.create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				}
				else{

					// The progress dialog stays up until a location resolves to a non-empty
					// address. With minTime 0 and minDistance 0 every update is delivered. The
					// listener is removed after a successful lookup, on cancel or at destroy, and a
					// failed lookup just waits for the next update.
					final ProgressDialog pd = new ProgressDialog(EventInfoActivity.this); 		
					pd.setMessage("Please wait...");
					pd.show();

					// Opens the map with directions once the current address is resolved.
					final LocationListener locationListener = new LocationListener() {
						@Override
						public void onLocationChanged(Location location) {
							String lat = Double.toString(location.getLatitude());
							String lon = Double.toString(location.getLongitude());

							// Updating the current address to the String
							CurrentAddress = GetAddress(lat,lon);
							if(!(CurrentAddress.equals("")))
							{
								Intent i = new Intent(EventInfoActivity.this, MapWebview.class);
								i.putExtra("ekey", ekey);
								i.putExtra("currentAddress",CurrentAddress);
								i.putExtra("DestinationAddress", DestinationAddress.toString());
								i.putExtra("getDiection", "Directions");
								// The map screen receives the current address as the start,
								// DestinationAddress as the end, and a route mode of 11.
								i.putExtra("routeOrSingleLocation", 11);
								if(pd!=null){
									pd.dismiss();
								}
								locationManager.removeUpdates(this);

								startActivity(i);
							}
						}
						public void onProviderDisabled(String provider){}
						@Override
						public void onProviderEnabled(String provider) {}
						@Override
						public void onStatusChanged(String provider, int status, Bundle extras) {}
					};
					pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							locationManager.removeUpdates(locationListener);
						}
					});
					// Only one directions listener is kept registered. A repeated tap removes the
					// earlier one before registering the new one.
					if(directionsListener != null){
						locationManager.removeUpdates(directionsListener);
					}
					directionsListener = locationListener;
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
				}
			}
		});

		if(PrefOfMyActivityFeeds.getShowFeedsActivity(EventInfoActivity.this)){
			addto_checkin_Image.setVisibility(View.VISIBLE);
		}
		// The banner is best effort: any failure is ignored. onDestroy cancels it.
		try{
			ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
			DisplayBanner(EventInfoActivity.this, bannerImageView);
		}
		catch(Exception e)
		{

		}
	}


	/**
	 * Cancels the banner and releases the system listeners this screen registered, so they stop
	 * calling into a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
		if(directionsListener != null){
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(directionsListener);
		}
		if(phoneCallListener != null){
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * Reports the screen and event to analytics on every start. This relies on onCreate having
	 * created the helper whenever the flag is set.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		if(ApplicationClass.flagForGoogleAnalytics)
		{
			GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
			GoogleAnalytics.sendEventInfoToGoogleAnalytics(((ApplicationClass)getApplication()).getEVENT_NAME(), "Event Info" , Name_for_google_analytics);
		}
	}

	/**
	 * Switches the back button to its pressed image, then closes this screen.
	 */
	public void backToBackScreen(View v){
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}

	/**
	 * The slide-out width is 40 dp converted to pixels; at a density of 2.0 that is 80 px. The
	 * menu activity opens with no transition animation.
	 */
	public void backToMenuScreen(View v){
		final int menuWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(EventInfoActivity.this, R.id.inner_content, menuWidth);
		startActivity(new Intent(EventInfoActivity.this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}


	//Setting an image to Event From local Directory  
	private void setImageToEvent(String Image_path,ImageView imageview )
	{
		// The image file lives under the app's internal files directory, at a path built from
		// Image_path. If the path is empty or the file does not decode, a resized placeholder is
		// used. A loaded image is set as the view background, while the placeholder is set as the
		// image bitmap.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		try{
			if((Image_path.equals(""))||(Image_path.equals(null))||(Image_path.equals("null")))
			{
				BitmapDrawable drawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
				Bitmap bitmap = drawable.getBitmap();
				if (bitmap != null){
					Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap,metrics); 
					imageview.setImageBitmap(resizeImage);
				}
			}
			else
			{	
				File Event_IamgeFile = new File(getApplicationContext().getFilesDir().toString().toString(),"/"+NetworkCheck.buildImagePathforSlash("\\", Image_path));
				Bitmap Event_IamgeFile_Bitmap = BitmapFactory.decodeFile(Event_IamgeFile.getAbsolutePath());

				if(Event_IamgeFile_Bitmap!=null){
					Bitmap resizeImage = NetworkCheck.getImageBitmap(Event_IamgeFile_Bitmap,metrics); 
					Drawable  d = new BitmapDrawable(getResources(), resizeImage);
					imageview.setBackgroundDrawable(d);
				}
				else
				{
					BitmapDrawable drawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
					Bitmap bitmap = drawable.getBitmap();
					if (bitmap != null){
						Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap,metrics); 
						imageview.setImageBitmap(resizeImage);
					}
				}
			}
		}catch(Exception e)
		{
			BitmapDrawable drawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap != null){
				Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap,metrics); 
				imageview.setImageBitmap(resizeImage);
			}
		}
	}


	/**
	 * Shows a confirmation dialog titled with the phone number. Its labels come from
	 * ApplicationResource, with "Call" and "Cancel" as defaults. Confirming starts a direct call.
	 */
	public void telButtonEvent(View v){
		final Dialog dialog = new Dialog(EventInfoActivity.this, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button okButton = (Button)dialog.findViewById(R.id.dialog_ok); 
		okButton.requestFocus();
		Button cancelButton = (Button)dialog.findViewById(R.id.dialog_cancel);

		okButton.setText(AppRes.getValue("APP.CallConfirmAlertOKButtonLabel", "Call"));
		cancelButton.setText(AppRes.getValue("APP.CallConfirmAlertCancelButtonLabel", "Cancel"));
		TextView title = (TextView) dialog.findViewById(R.id.title);
		((TextView) dialog.findViewById(R.id.message)).setVisibility(View.GONE);
		title.setText(PhoneNumber);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each confirm tap registers a new listener and unregisters the previous one. ACTION_CALL dials directly
				// and needs the CALL_PHONE permission; a failure shows "Unable to call.".
				PhoneCallListener phoneListener = new PhoneCallListener();	
				TelephonyManager telManager = (TelephonyManager) 
						getSystemService(Context.TELEPHONY_SERVICE);
				telManager.listen(phoneListener,	PhoneStateListener.LISTEN_CALL_STATE);	

				if(phoneCallListener != null){
					telManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
				}
				phoneCallListener = phoneListener;
				// PhoneNumber was normalized to "" in onCreate when it was missing, "null" or
				// blank, and that is the case this check catches.
				if (PhoneNumber.equals("") || PhoneNumber.equals(null)){
					showMessage("Check Phone Number.");
				}
				else{
					try {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:" + PhoneNumber));
						startActivity(callIntent);
					}
					catch (Exception e) {
						showMessage("Unable to call.");
					}
				}
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		});
		// The dialog is shown only while the activity is not finishing, because showing a dialog
		// for a finishing activity can fail with a window error.
		if(dialog!=null){
			if(!(isFinishing()))
			{
				dialog.show();
			}

		}
	}
	/**
	 * Tracks whether a call went off-hook so that the later return to idle can be recognized. The
	 * flag is only set and reset; no other action is taken.
	 */
	private class PhoneCallListener extends PhoneStateListener {
		private boolean isPhoneCalling = false;
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				isPhoneCalling = true;
			}
			if (state == TelephonyManager.CALL_STATE_IDLE) {			
				if (isPhoneCalling) {
					isPhoneCalling = false;
				}
			}
		}
	}


	/**
	 * Opens a share chooser for a plain-text send addressed to the location email. A missing or
	 * "null" email, or any failure to start the chooser, shows a message instead.
	 */
	public void mailButtonEvent(View v){
		if((ELO_Email.equals("null"))||(ELO_Email.equals("")))
		{
			showMessage("Invalid email id.");
		}
		else{
			try{
				new Intent(Intent.ACTION_SEND);

				Intent mailButtonIntent = new Intent(Intent.ACTION_SEND);
				mailButtonIntent.setType("text/plain");
				mailButtonIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { ELO_Email });

				startActivity(Intent.createChooser(mailButtonIntent, ""));
			}
			catch(Exception e){
				showMessage("Error in sending mail.");
			}	
		}	
	}

	/**
	 * Case-insensitive match against five US spellings; for example, "United States" and "USA"
	 * give true, and "Canada" gives false. onCreate uses it to leave the country out of the
	 * address.
	 */
	private boolean countryFlag(String Country){
		if(Country.toLowerCase().equals("u.s.a.") 
				|| Country.toLowerCase().equals("usa") 
				|| Country.toLowerCase().equals("us") 
				|| Country.toLowerCase().equals("united states") 
				|| Country.toLowerCase().equals("united states of america")){
			return true;
		}
		else{
			return false;
		}
	}


	public void webButtonEvent(View v){
		if(NetworkCheck.checkNetworkConnection(this)){
			if((!(WebUrl.equals("null"))) && (!WebUrl.equals(""))){
				String NewUrlString =WebUrl;
				String NewUrlString1 =WebUrl;
				if(!WebUrl.startsWith("http:") && !WebUrl.startsWith("https:")){
					if(!WebUrl.startsWith("www")){
						NewUrlString = "www."+WebUrl;				
					}
					NewUrlString1 = "http://"+NewUrlString;
				}
				Intent i = new Intent(this, WebViewActivity.class);
				i.putExtra("url",NewUrlString1);
				i.putExtra("EventKey", ekey);
				i.putExtra("EventWeb","1");
				i.putExtra("Name","Website");
				startActivity(i);
			}
		}
		else{
			showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
		}	
	}
}
