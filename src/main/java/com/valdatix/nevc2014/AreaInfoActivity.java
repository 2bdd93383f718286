/*
 * Shows one area-info record taken from an event's locally stored "AreaInfo" JSON. onCreate reads
 * the event key and the record key from the launching intent and loads the file. setUpUiWithData
 * finds the matching entry and reveals only the sections that have content: image, title,
 * category, description, summary, detail, notes, location and contact buttons. The mail, call and
 * web handlers read the EAI_Email, EAI_Phone and EAI_URL fields that setUpUiWithData fills, so
 * they depend on it having run. telButtonEvent registers a call-state listener that onDestroy
 * unregisters, and onDestroy also cancels the banner that onCreate starts.
 */
package com.valdatix.nevc2014;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.CustomGoogleAnalytics;
import utils.NetworkCheck;

public class AreaInfoActivity extends MeetingCaddieBaseActivity
{
	/**
	 * Sponsor image paths supplied by the application; the banner rotation walks this list and the
	 * banner click checks that it is non-empty.
	 */
	private ArrayList<String>itemsArray=null;
	private ArrayList<String>itemsArrayKey=null;
	/**
	 * Index of the banner image shown last; the banner click uses it to pick the sponsor key that
	 * matches the visible image.
	 */
	private int ImagePos=0;
	/**
	 * Event key from the "eventkey" extra; it selects the JSON file and the analytics instance,
	 * and is passed on to every screen this activity launches.
	 */
	private String ekey=null;
	private Typeface TypeFaceTextviewBold=null;
	private Typeface TypeFaceTextviewRegular=null;
	/**
	 * Filled only inside the contact-button section of setUpUiWithData; they stay null when none
	 * of the three fields passes the check there.
	 */
	private String EAI_Email=null,EAI_Phone=null,EAI_URL=null;
	private TextView Title=null;
	/**
	 * Created on the first OK press in the call dialog; onDestroy unregisters it only if it
	 * exists.
	 */
	private PhoneCallListener phoneListener=null;
	ApplicationResource AppResource=null;
	/**
	 * Screen name sent in onStart; setUpUiWithData replaces it with the area title when one is
	 * present, and it runs earlier in onCreate.
	 */
	String Name_for_google_analytics="Area Info";
	/**
	 * Created only when the analytics flag is set; onStart uses it under the same flag check.
	 */
	CustomGoogleAnalytics GoogleAnalytics=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_info_activity);
		AppResource = ApplicationResource.getInstance(getApplicationContext());
		TypeFaceTextviewBold=CustomFont.getTypeFaceForTextviewBold(AreaInfoActivity.this);
		TypeFaceTextviewRegular=CustomFont.getTypeFaceForTextviewRegular(AreaInfoActivity.this);
		
		// getExtras() is dereferenced directly, so the launching intent must carry extras;
		// "eventkey" and "AreaInfoKey" name the event and the record to show.
		Bundle extras =getIntent().getExtras();
		ekey=extras.getString("eventkey");
		if(ApplicationClass.flagForGoogleAnalytics)
		{
			GoogleAnalytics=CustomGoogleAnalytics.getInstance(getApplicationContext(),ekey);
		}
		
		String AreaInfoKey=extras.getString("AreaInfoKey");
		// Title must be looked up before setUpUiWithData runs, because that method writes the page
		// heading into it.
		Title=(TextView) findViewById(R.id.Title);
		Title.setTypeface(TypeFaceTextviewBold);
		
		StringBuilder Json=NetworkCheck.getStringFromJsonFile(AreaInfoActivity.this, ekey, "AreaInfo");
		setUpUiWithData(Json,AreaInfoKey,savedInstanceState);
		
		// Banner errors are swallowed so that they cannot stop the screen from opening.
		try
		{
			ImageView bannerImageView=(ImageView)findViewById(R.id.itemtext);
			DisplayBanner(this,bannerImageView);
		}
		catch(Exception e){}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		cancelBanner();
		// The listener was registered with LISTEN_CALL_STATE; passing LISTEN_NONE stops call-state
		// callbacks once the activity is gone.
		if(phoneListener!=null)
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener,PhoneStateListener.LISTEN_NONE);
	}
	
	/**
	 * Opens EAI_URL in WebViewActivity only when a network is available. Otherwise it shows the
	 * localized alert title and message joined by a newline, with the given English text as
	 * fallbacks.
	 */
	public void webButtonEvent(View v)
	{
		if(NetworkCheck.checkNetworkConnection(AreaInfoActivity.this))
		{
			Intent i = new Intent(AreaInfoActivity.this,WebViewActivity.class);
			i.putExtra("url",EAI_URL);
			i.putExtra("EventKey",ekey);
			i.putExtra("EventWeb","presenInfo");
			i.putExtra("Name", "Website");
			startActivity(i);
		}
		else
		{
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		if(ApplicationClass.flagForGoogleAnalytics)
		{
			GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
		}
	}
	
	/**
	 * Opens a chooser for a plain-text send whose only recipient is EAI_Email; any exception from
	 * building or starting the chooser is ignored.
	 */
	public void mailButtonEvent(View v)
	{
		try
		{
			final Intent intent = new Intent(Intent.ACTION_SEND);
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{EAI_Email});
			startActivity(Intent.createChooser(emailIntent, ""));
			
		}
		catch(Exception e){}
	}
	
	/**
	 * Builds a confirm dialog whose title is the phone number and whose message view is hidden.
	 * Cancel only dismisses it. OK registers the call-state listener, then dials, then dismisses
	 * the dialog whatever the outcome.
	 */
	public void telButtonEvent(View v)
	{
		final Dialog dialog = new Dialog(this,R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button)dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();
		Button cancelButton = (Button)dialog.findViewById(R.id.dialog_cancel);
		okButton.setText(AppResource.getValue("APP.CallConfirmAlertOKButtonLabel","Call"));
		cancelButton.setText(AppResource.getValue("APP.CallConfirmAlertCancelButtonLabel","Cancel"));
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setVisibility(View.GONE);
		title.setText(EAI_Phone);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// One listener is created and reused across OK presses.
				if(phoneListener==null)
					phoneListener = new PhoneCallListener();
			    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			    telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
				
				// An empty number shows "Check Phone Number" instead of dialing.
				if(!EAI_Phone.equals("")&&!EAI_Phone.equals(null))
				{
					try
					{
		 				// ACTION_CALL places the call directly, without a dialer prompt, so it
		 				// needs the call-phone permission; any failure here shows "Unable to
		 				// call."
		 				Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:"+EAI_Phone));
						startActivity(callIntent);
					}
					catch(Exception e)
					{
						showMessage("Unable to call.");
					}
				}
				else
				{
					showMessage("Check Phone Number");
				}
				
				if (null != dialog)
					dialog.dismiss();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (null != dialog)
					dialog.dismiss();
			}
		});
		
		// Showing a dialog on a finishing activity can fail with a window error, so it is shown
		// only while the activity is alive.
		if (null != dialog && !isFinishing())
			dialog.show();
		
	}
	
	/**
	 * Tracks whether a call has gone off-hook. The flag is set on OFFHOOK and cleared on the next
	 * IDLE; nothing else reads or acts on it.
	 */
	private class PhoneCallListener extends PhoneStateListener 
	{
		private boolean isPhoneCalling = false;
		String LOG_TAG = "PHONE";

		@Override
		public void onCallStateChanged(int state, String incomingNumber) 
		{
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) 
			{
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
	
	public void backToMenuScreen(View v)
	{
		// Converts 40 dp to pixels with the screen density; for example, density 2.0 gives 80 px.
		// SlideoutActivity.prepare receives this as the slide limit, along with the inner_content
		// view.
		int slideLimit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(AreaInfoActivity.this, R.id.inner_content, slideLimit);
		startActivity(new Intent(this, ContextMenuActivity.class));
		// Suppresses the default transition animation when the menu screen opens.
		overridePendingTransition(0, 0);
	}
	
	public void backToBackScreen(View v)
	{
		ImageButton iv = (ImageButton)findViewById(R.id.back);
		// Swaps in the pressed-state image before finishing, so the tap is visible.
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}
	
	/**
	 * Parses the JSON, sets the page heading from Settings, then looks for the AreaInfos entry
	 * whose EAI_EventAreaInfoKEY equals AreaInfoKey. Any parse or lookup failure leaves AreaObject
	 * null, so no section below is revealed and the layout keeps its default visibility.
	 */
	private void setUpUiWithData(StringBuilder json,String AreaInfoKey,Bundle savedInstanceState)
	{
		JSONObject AreaObject=null;
		JSONObject AreaInfoSetting=null;
		
		try
		{
			JSONObject AREAJSONOBJECT=new JSONObject(json.toString());
			JSONArray JsonAreaInfoArray=AREAJSONOBJECT.getJSONArray("AreaInfos");
			AreaInfoSetting=AREAJSONOBJECT.getJSONObject("Settings");
			if(NetworkCheck.nullCheck(AreaInfoSetting.getString("SAI_ProfilePageHeading")))
			{
				Title.setText(AreaInfoSetting.getString("SAI_ProfilePageHeading"));
			}
			
			// The loop does not break, so if keys repeat, the last matching entry is the one
			// shown.
			for (int i = 0; i < JsonAreaInfoArray.length(); i++)
			{
				if(JsonAreaInfoArray.getJSONObject(i).getString("EAI_EventAreaInfoKEY").equals(AreaInfoKey))
				{
					AreaObject=JsonAreaInfoArray.getJSONObject(i);
				}
			}	
		}
		catch(Exception e)
		{
			
		}
		
		// Every field below is read with getString, which throws JSONException when a key is
		// missing. The catch at the end then drops all remaining sections, while those already
		// filled stay visible.
		if(AreaObject!=null)
		{
			try
			{
				String ListImageFlag=AreaInfoSetting.getString("SAI_DisplayProfileImage");
				String ListImagePath=AreaObject.getString("EAI_Image");
				String DefaultListImageFlag=AreaInfoSetting.getString("SAI_DisplayProfileDefaultImage");
			
				LinearLayout layoutAreaInfoListImage=(LinearLayout)findViewById(R.id.imageborder);
				ImageView AreaInfoImage=(ImageView) findViewById(R.id.AreaInfo_image);
			
				// Flags are compared with the literal text "true"; any other value skips the image
				// block entirely.
				if(ListImageFlag.equals("true"))
				{
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					boolean NullCheck=NetworkCheck.nullCheck(ListImagePath);
					if(NullCheck)
					{
						// The stored path goes through NetworkCheck.buildImagePathforSlash with a
						// backslash argument and is resolved under the app's files directory. If
						// the file is absent, the image stays hidden.
						File f = new File(getApplicationContext().getFilesDir().toString(),"/"+NetworkCheck.buildImagePathforSlash("\\",ListImagePath));
						if(f.exists())
						{
							layoutAreaInfoListImage.setVisibility(View.VISIBLE);
							AreaInfoImage.setVisibility(View.VISIBLE);	
							Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
							if(iconBitmap!=null)
							{
								Bitmap resizeImage=NetworkCheck.getImageBitmap(iconBitmap, metrics);
								Drawable d = new BitmapDrawable(getResources(), resizeImage);
								AreaInfoImage.setBackgroundDrawable(d);
							}
							else 
							{
								// The file exists but could not be decoded, so the bundled
								// no-image placeholder is shown in its place.
								Bitmap bitmap = ((BitmapDrawable)getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
								if(bitmap!=null)
								{
									Bitmap resizeImage=NetworkCheck.getImageBitmap(bitmap, metrics);
									AreaInfoImage.setImageBitmap(resizeImage);
								}
							}
						}
					}
					else
					{
						// When the record has no image path, the placeholder appears only if the
						// default-image setting is "true".
						if(DefaultListImageFlag.equals("true"))
						{
							layoutAreaInfoListImage.setVisibility(View.VISIBLE);
							AreaInfoImage.setVisibility(View.VISIBLE);
							Bitmap bitmap = ((BitmapDrawable)getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
							if(bitmap!=null)
							{
								Bitmap resizeImage=NetworkCheck.getImageBitmap(bitmap, metrics);
								AreaInfoImage.setImageBitmap(resizeImage);
							}
							
						}
					}
				}
				TextView TitleArea=(TextView) findViewById(R.id.AreaInfo_Title);
				TextView AreaCategoty=(TextView) findViewById(R.id.AreaInfo_Category);
			
				String Title=AreaObject.getString("EAI_Title");
				String Category=AreaObject.getString("EAC_Category");
				TitleArea.setTypeface(TypeFaceTextviewBold);
				AreaCategoty.setTypeface(TypeFaceTextviewBold);
			
				// getString returns the text "null" for a JSON null, hence the literal comparison.
				// A shown title also becomes the analytics screen name.
				if(!Title.equals("null")&&!Title.trim().equals("")&&Title!=null)
				{
					TitleArea.setVisibility(View.VISIBLE);
					TitleArea.setText(Title);
					Name_for_google_analytics=Title;
				}
			
				if(!Category.equals("null")&&!Category.trim().equals("")&&Category!=null)
				{
					AreaCategoty.setVisibility(View.VISIBLE);
					AreaCategoty.setText(Category);
				}
			
				//4th section
				LinearLayout DescriptionLayout=(LinearLayout)findViewById(R.id.ll_Description);
				TextView DescriptionHeaderText=(TextView)findViewById(R.id.Description_Header);
				TextView DescriptionText=(TextView)findViewById(R.id.Description_text);
			
				String AreaDescriptionHeading=AreaInfoSetting.getString("SAI_DescriptionLabel");
				String AreaInfoDesc=AreaObject.getString("EAI_Description");
				// The description section opens only when the text itself passes the check. Its
				// label is shown only if it also passes, so a label with no text never appears.
				if(NetworkCheck.nullCheck(AreaInfoDesc))
				{
					DescriptionLayout.setVisibility(View.VISIBLE);
					if(NetworkCheck.nullCheck(AreaDescriptionHeading))
					{
						DescriptionHeaderText.setVisibility(View.VISIBLE);
						DescriptionHeaderText.setTypeface(TypeFaceTextviewBold);
						DescriptionHeaderText.setText(AreaDescriptionHeading);
						
					}
					DescriptionText.setVisibility(View.VISIBLE);
					DescriptionText.setTypeface(TypeFaceTextviewRegular);
					DescriptionText.setText(AreaInfoDesc);
				}
			
				//5th section
				LinearLayout SummeryLayout=(LinearLayout)findViewById(R.id.ll_summary_layout);
				TextView SummeryHeaderText=(TextView)findViewById(R.id.areaInfo_summary_header_textview);
				WebView SummeryText=(WebView)findViewById(R.id.Summary_text);
			
				String AreaSummeryHeading=AreaInfoSetting.getString("SAI_SummaryLabel");
				String AreaSummeryText=AreaObject.getString("EAI_Summary");
				if(NetworkCheck.nullCheck(AreaSummeryText))
				{
					SummeryLayout.setVisibility(View.VISIBLE);
					if(NetworkCheck.nullCheck(AreaSummeryHeading))
					{
						SummeryHeaderText.setVisibility(View.VISIBLE);
						SummeryHeaderText.setTypeface(TypeFaceTextviewBold);
						SummeryHeaderText.setText(AreaSummeryHeading);						
					}
					SummeryText.setVisibility(View.VISIBLE);
					// The summary is HTML rendered in a WebView with a null base URL, so relative
					// links and images in it have nothing to resolve against.
					SummeryText.loadDataWithBaseURL(null, AreaSummeryText, "text/html","utf-8", null);
				}
			
				//6th section
				LinearLayout DetailInfoLayout=(LinearLayout)findViewById(R.id.ll_Detail_Info);
				TextView DetailInfoHeaderText=(TextView)findViewById(R.id.Detail_Info_Header);
				WebView DetailInfoText=(WebView)findViewById(R.id.Detail_Info_text);
			
				String AreaDetailInfoHeading=AreaInfoSetting.getString("SAI_DetailInfoLabel");
				String AreaDetailInfoText=AreaObject.getString("EAI_DetailInfo");
				if(NetworkCheck.nullCheck(AreaDetailInfoText))
				{
					DetailInfoLayout.setVisibility(View.VISIBLE);
					if(NetworkCheck.nullCheck(AreaDetailInfoHeading))
					{
						DetailInfoHeaderText.setVisibility(View.VISIBLE);
						DetailInfoHeaderText.setTypeface(TypeFaceTextviewBold);
						DetailInfoHeaderText.setText(AreaDetailInfoHeading);						
					}
					DetailInfoText.setVisibility(View.VISIBLE);
					// Detail info follows the same rule as the summary: the section opens only
					// when the HTML is present, and its label is optional.
					DetailInfoText.loadDataWithBaseURL(null, AreaDetailInfoText, "text/html","utf-8", null);
				}
			
				//7th section
				LinearLayout NotesLayout=(LinearLayout)findViewById(R.id.ll_note_layout);
				TextView NotesHeaderText=(TextView)findViewById(R.id.areaInfo_note_heading_textview);
				WebView NotesText=(WebView)findViewById(R.id.AreaInfo_NoteText);
			
				String AreaNoteHeading=AreaInfoSetting.getString("SAI_NotesLabel");
				String AreaNoteText=AreaObject.getString("EAI_Notes");
				if(NetworkCheck.nullCheck(AreaNoteText))
				{
					NotesLayout.setVisibility(View.VISIBLE);
					if(NetworkCheck.nullCheck(AreaNoteHeading))
					{
						NotesHeaderText.setVisibility(View.VISIBLE);
						NotesHeaderText.setTypeface(TypeFaceTextviewBold);
						NotesHeaderText.setText(AreaNoteHeading);						
					}
					NotesText.setVisibility(View.VISIBLE);
					// Notes work the same way: the section opens only for non-empty HTML, with an
					// optional label.
					NotesText.loadDataWithBaseURL(null, AreaNoteText, "text/html","utf-8", null);
				}
			
				//8th section
				String AreaLocationDisplayFlag=AreaInfoSetting.getString("SAI_DisplayLocation");
				// The whole location section is skipped unless this setting is exactly "true".
				if(AreaLocationDisplayFlag.equals("true"))
				{
					LinearLayout locationLayout=(LinearLayout)findViewById(R.id.ll_location_layout);
					TextView locationHeading=(TextView)findViewById(R.id.areaInfo_location_heading_textview);
					TextView addr1=(TextView)findViewById(R.id.AreaInfo_Addr1);
					addr1.setTypeface(TypeFaceTextviewRegular);
					TextView addr2=(TextView)findViewById(R.id.AreaInfo_Addr2);
					addr2.setTypeface(TypeFaceTextviewRegular);
					TextView addr3=(TextView)findViewById(R.id.AreaInfo_Addr3);
					addr3.setTypeface(TypeFaceTextviewRegular);
					TextView txtcity=(TextView)findViewById(R.id.AreaInfo_City_State_Zip);
					txtcity.setTypeface(TypeFaceTextviewRegular);
					TextView txtcountry=(TextView)findViewById(R.id.AreaInfo_Country);
					txtcountry.setTypeface(TypeFaceTextviewRegular);
				
					String AreaLocationHeading=AreaInfoSetting.getString("SAI_LocationLabel");
					String Addr1=AreaObject.getString("AddressLine1");
					String Addr2=AreaObject.getString("AddressLine2");
					String Addr3=AreaObject.getString("AddressLine3");
					String city=AreaObject.getString("City");
					String state=AreaObject.getString("State");
					String zipcode=AreaObject.getString("PostalCode");
					String Country=AreaObject.getString("Country");
				
					// Builds the city/state/zip line. For example, "Boston", "MA", "02110" gives
					// "Boston, MA 02110"; without a state it gives "Boston 02110"; without a city
					// it gives "MA 02110"; with only a zip it gives " 02110".
					StringBuilder cityState=new StringBuilder();
					if(!city.equals("null")&&!city.trim().equals("")&&city!=null)
					{
						cityState=cityState.append(city);
						if(!state.equals("null")&&!state.trim().equals("")&&state!=null)
						{
							cityState=cityState.append(", "+state);
							if(!zipcode.equals("null")&&!zipcode.trim().equals("")&&zipcode!=null)
							{
								cityState=cityState.append(" "+zipcode);
							}
						}
						else
						{
							if(!zipcode.equals("null")&&!zipcode.trim().equals("")&&zipcode!=null)
							{
								cityState=cityState.append(" "+zipcode);
							}
						}
					}
					else
					{
						if(!state.equals("null")&&!state.trim().equals("")&&state!=null)
						{
							cityState=cityState.append(state);
							if(!zipcode.equals("null")&&!zipcode.trim().equals("")&&zipcode!=null)
							{
								cityState=cityState.append(" "+zipcode);
							}
						}
						else
						{
							if(!zipcode.equals("null")&&!zipcode.trim().equals("")&&zipcode!=null)
							{
								cityState=cityState.append(" "+zipcode);
							}
						}
					}
				
					// The section opens when any single raw field passes the check. Each line is
					// then shown on its own; for example, an address with only a country shows
					// just the heading and the country.
					if(NetworkCheck.nullCheck(Addr1)||NetworkCheck.nullCheck(Addr2)||NetworkCheck.nullCheck(Addr3)||NetworkCheck.nullCheck(city)||NetworkCheck.nullCheck(state)||NetworkCheck.nullCheck(zipcode)||NetworkCheck.nullCheck(Country))
					{
						locationLayout.setVisibility(View.VISIBLE);
						if(NetworkCheck.nullCheck(AreaLocationHeading))
						{
							locationHeading.setVisibility(View.VISIBLE);
							locationHeading.setText(AreaLocationHeading);
							locationHeading.setTypeface(TypeFaceTextviewBold);
						}
						if(NetworkCheck.nullCheck(Addr1))
						{
							addr1.setVisibility(View.VISIBLE);
							addr1.setText(Addr1);
						}
					
						if(NetworkCheck.nullCheck(Addr2))
						{
							addr2.setVisibility(View.VISIBLE);
							addr2.setText(Addr2);							
						}
					
						if(NetworkCheck.nullCheck(Addr3))
						{
							addr3.setVisibility(View.VISIBLE);
							addr3.setText(Addr3);
						}
					
						// The built city/state/zip string is checked after trimming. For example,
						// a zip-only value such as " 02110" still passes and is shown.
						if(NetworkCheck.nullCheck(cityState.toString()))
						{
							txtcity.setVisibility(View.VISIBLE);
							txtcity.setText(cityState);
						}
					
						if(NetworkCheck.nullCheck(Country))
						{
							// Countries that match a United States spelling are hidden, so
							// domestic addresses end at the city line.
							if(!countryFlag(Country))
							{
								txtcountry.setVisibility(View.VISIBLE);
								txtcountry.setText(Country);
							}
						}
					}
				}
			
				//9th section
				if(NetworkCheck.nullCheckWithField(AreaObject, "EAI_Email")||NetworkCheck.nullCheckWithField(AreaObject, "EAI_Phone")||NetworkCheck.nullCheckWithField(AreaObject, "EAI_URL"))
				{
					LinearLayout ll_follow_me_button_layout = (LinearLayout)findViewById(R.id.ll_follow_me_button_layout);
					ll_follow_me_button_layout.setVisibility(View.VISIBLE);
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					
					ImageButton mailButton = (ImageButton) findViewById(R.id.mail);
					// Each white icon is decoded from resources and scaled by
					// NetworkCheck.getBitmap to the current display metrics.
					Bitmap mailicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.iconswhite_24_email);
					Drawable md = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(mailicon, metrics));
					mailButton.setImageDrawable(md);
					
					ImageButton telButton = (ImageButton) findViewById(R.id.tel);
					Bitmap telicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.iconswhite_24call);
					Drawable td = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(telicon, metrics));
					telButton.setImageDrawable(td);
					
					ImageButton WebButton = (ImageButton) findViewById(R.id.Web);
					Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.iconswhite_24_web);
					Drawable wd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(icon, metrics));
					WebButton.setImageDrawable(wd);
					
					EAI_Email=AreaObject.getString("EAI_Email");
					EAI_Phone=AreaObject.getString("EAI_Phone");
					EAI_URL=AreaObject.getString("EAI_URL");
					
					if(NetworkCheck.nullCheck(EAI_Phone))
					{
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
					
					if(NetworkCheck.nullCheck(EAI_Email))
					{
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
					
					if(NetworkCheck.nullCheck(EAI_URL))
					{
						WebButton.setClickable(true);
						WebButton.setEnabled(true);
						WebButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_active_1));
					}
					else
					{
						WebButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_inactive_0));
						WebButton.setClickable(false);
						WebButton.setEnabled(false);
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only for a non-null value that is neither the text "null" nor blank after
	 * trimming. For example, " " and "null" give false, and "Main Hall" gives true.
	 */
	public boolean nullCheck(String listImagePath)
	{
		if(listImagePath!=null&&!listImagePath.equals("null")&&!listImagePath.trim().equals(""))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Matches five United States spellings without regard to case: "USA", "United States" and "us"
	 * give true, while "U.S." gives false.
	 */
	private boolean countryFlag(String Country)
	{
		if(Country.toLowerCase().equals("u.s.a.")||Country.toLowerCase().equals("usa")||Country.toLowerCase().equals("us")||Country.toLowerCase().equals("united states")||Country.toLowerCase().equals("united states of america"))
		{
			return true;
		}
		return false;
	}
	
	private void animation()
	{
		// Both lists are replaced by the application's sponsor image paths and sponsor keys, so
		// whatever was in them before is discarded.
		itemsArray=new ArrayList<String>();
		itemsArrayKey=new ArrayList<String>();
		itemsArray=((ApplicationClass)getApplication()).getSponsersImagePathList();
		itemsArrayKey=((ApplicationClass)getApplication()).getSponsersKeyPathList();
		boolean ProfileImageFlag=((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
		ImageView bannerImageView=(ImageView)findViewById(R.id.itemtext);
		// With no sponsors and the application's banner flag set, a fixed drawable fills the
		// banner. It is sized by NetworkCheck.getSponsorsBannerWidth, and a tap opens AboutUs only
		// if profile-page display is enabled.
		if(itemsArray.size()==0&&itemsArrayKey.size()==0&&((ApplicationClass)getApplication()).isValdatixFlagBanner())
		{
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.poweredbyavodigy);
			try
			{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				NetworkCheck.getSponsorsBannerWidth(iconBitmap,dm,bannerImageView);
			}
			catch(Exception e){}
			
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
			
			if(ProfileImageFlag)
			{
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent i=new Intent(AreaInfoActivity.this,AboutUs.class);
						i.putExtra("ekey",ekey);
						i.putExtra("Name","Orbitline");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
				bannerImageView.setOnClickListener(new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The tap reads the key at ImagePos, the index the rotation last showed,
						// so the key list must be at least as long as the image list.
						if(itemsArray.size()>0&&itemsArrayKey.size()>=0)
						{
							Intent i=new Intent(AreaInfoActivity.this,SponsersInfo.class);
							i.putExtra("ekey",ekey);
							i.putExtra("MyfavoriteTitle",((ApplicationClass)getApplication()).getMyFavoriteTitle());
							i.putExtra("sponsers_key",itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);
						}
					}
				});
				
			}
			else
			{
				bannerImageView.setClickable(false);
			}
			// The rotation index wraps at the end of the list. For example, with three images it
			// shows 0, 1, 2, 0, … with 1550 ms between images. An empty list hides the banner and
			// stops the rotation from being rescheduled.
			final Handler handler=new Handler();
			Runnable runnable=new Runnable()
			{
				int i=0;
				@Override
				public void run()
				{
					ImageView bannerImageView=(ImageView)findViewById(R.id.itemtext);
					if(itemsArray.size()>0&&itemsArrayKey.size()>=0)
					{
						if(itemsArray.size()>0)
						{
							// Unlike the area image, sponsor paths are joined to the files
							// directory as they are. ImagePos is updated before decoding so that a
							// tap always matches the image being set.
							File f = new File(getApplicationContext().getFilesDir().toString(),itemsArray.get(i));
							ImagePos=i;
							Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
							
							DisplayMetrics dm = new DisplayMetrics();
							try
							{
								dm = new DisplayMetrics();
								// Sizing and display errors are swallowed here, so the index still
								// advances and the next run is still scheduled.
								setTopBanner11(dm,bannerImageView,iconBitmap);
							}
							catch(Exception e){}
							
							i++;
							if(i>itemsArray.size()-1)
							{
								i=0;
							}
							handler.postDelayed(this, 1550);
						}
					}
					else
					{
						bannerImageView.setVisibility(View.GONE);
					}
				}
			};
			// The first run happens on a new thread. Each later run is posted through the handler
			// created by the thread that called this method.
			new Thread(runnable).start();
		}	
	}
}
