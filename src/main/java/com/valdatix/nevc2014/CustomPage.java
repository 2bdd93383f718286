/*
 * Shows one item of an event's custom element on the custom_elements_info layout. onCreate reads
 * the event's Customelements.json from app storage and picks the element and item named by the
 * launching Intent's keys. loadUiWithData then fills or hides each section from the element's
 * Settings and the item's fields. While doing so, loadUiWithData copies the item's email, phone
 * and website into fields that the mail, call and web button handlers read later. The banner is
 * started through DisplayBanner and stopped in onDestroy, which also unregisters the call-state
 * listener that the call dialog registers.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

/**
 * showMessage, DisplayBanner and cancelBanner are not declared here, so they come from
 * MeetingCaddieBaseActivity or one of its ancestors.
 */
public class CustomPage extends MeetingCaddieBaseActivity{
	/**
	 * Event key taken from the "ekey" extra. It names the folder that holds the JSON file and is
	 * passed on to every activity launched from this page.
	 */
	private String ekey = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Banner image paths and the matching sponsor keys. The two lists are read by the same index,
	 * so an image at position n pairs with the key at position n.
	 */
	private ArrayList<String> itemsArray= null;
	private ArrayList<String> itemsArrayKey=null;
	
	/**
	 * Index of the banner image shown most recently. The banner click handler reads it to choose
	 * which sponsor key to send.
	 */
	private int ImagePos=0;
	String eName;
	/**
	 * The item's website, phone and email are copied here during loading. They stay null until a
	 * matching item is found, and the button handlers read them later.
	 */
	private String CEI_WebSite = null;
	private String CEI_Phone = null ;
	private String CEI_Email = null;
	/**
	 * Stays null until the user first confirms a call. onDestroy checks it before unregistering.
	 */
	private PhoneCallListener phoneListener = null;
	/**
	 * How many additional-info views get inflated. It has to stay at or below
	 * Additionalinfo.size(), because each index up to it is used with get().
	 */
	private int NO_OF_ADDITIONAL_INFO=0;
	TextView customEleInfoTitle = null ;
	/**
	 * Settings object of the matched element, holding the labels and "true"/"false" display
	 * switches. It stays null when no element key matches.
	 */
	JSONObject CustomElementsSettings=null;
	/**
	 * Built by the same CustomFont call as TypeFaceTextviewBold. This one is used only for the
	 * additional-info header.
	 */
	private Typeface BoldTextViewTypeface=null;
	/**
	 * Parsed additional-info entries for the matched item, appended in order while loadUiWithData
	 * runs.
	 */
	ArrayList<AdditionalInfo> Additionalinfo = new ArrayList<AdditionalInfo>();
	/**
	 * Keys from the Intent that choose which custom element and which of its items is shown. Both
	 * are compared ignoring case.
	 */
	String CEI_CustomElementKEY =null;
	String CEI_CustomElementItemKEY =null;
	 /**
	  * Source of configurable UI strings. getValue(key, fallback) supplies the text used for the
	  * dialog buttons and the no-network message.
	  */
	 ApplicationResource AppResource = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any findViewById below, or those lookups return null.
		setContentView(R.layout.custom_elements_info);
		AppResource = ApplicationResource.getInstance(getApplicationContext());
		BoldTextViewTypeface=CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		// The launching Intent must carry extras. Without them getExtras returns null and the next
		// line throws.
		Bundle extra = getIntent().getExtras();
		ekey= extra.getString("ekey");
		eName= extra.getString("ELM_MenuName");
		CEI_CustomElementKEY=extra.getString("CEI_CustomElementKEY");
		CEI_CustomElementItemKEY = extra.getString("CEI_CustomElementItemKEY");
		// Looked up before loading because loadUiWithData writes the element's heading into it.
		customEleInfoTitle=(TextView)findViewById(R.id.Title);
		/*
		 * Loaded Custom elements data and load data into UI
		 */
		StringBuilder CustomJsonString = getCustomElementsJson(ekey);
		// If the file can't be read, the builder is empty. new JSONObject("") then throws a
		// JSONException, which loadUiWithData catches, so the layout stays as inflated.
		loadUiWithData(CustomJsonString,CEI_CustomElementKEY,CEI_CustomElementItemKEY);
		
		// Any banner failure is swallowed so that the page content still shows.
		try{
			ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
			DisplayBanner(CustomPage.this,bannerImageView);
		}catch(Exception e){}
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the banner started in onCreate.
		cancelBanner();
		// LISTEN_NONE removes the call-state registration made in the call dialog, so the
		// TelephonyManager stops reporting to this activity after it is gone.
		if (phoneListener != null) {
			((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
	}
	/*
	 * creates thread to display sponsers images on GUI
	 */
	private void animation() {
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		// The working lists are the sponsor path and key lists held by the application object, so
		// this banner shows the shared sponsor data.
		itemsArray = ((ApplicationClass) getApplication()).getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication())
				.getSponsersKeyPathList();
		// Decides whether a tap on the banner opens a page. When it is false, the banner is made
		// unclickable in both branches.
		boolean ProfileImageFlag = ((ApplicationClass) getApplication()).isSSP_DisplayProfilePageOnBanner();
		// The fixed banner branch is taken only when both lists are empty and the application's
		// banner flag is set. Everything else goes to the rotating branch, including empty lists
		// with the flag off. In that case the runnable finds no images and hides the banner.
		ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
		//check sponsers images exists on builder
		if (itemsArray.size() == 0 && itemsArrayKey.size() == 0 && ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {
			//if no then show banner of valdatix images
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.poweredbyavodigy);
			// Sizes the banner view from the drawable bitmap and screen metrics. A failure is
			// ignored, and the background is still set below.
			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm,bannerImageView);
			} catch (Exception e) {

			}
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
			
			if (ProfileImageFlag) {
			// Tapping the fixed banner opens AboutUs with the event key and a fixed name extra.
			bannerImageView.setClickable(true); bannerImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(CustomPage.this,AboutUs.class) ;
					i.putExtra("ekey", ekey);
					i.putExtra("Name","Valdatix");
	
					// CLEAR_TOP together with SINGLE_TOP reuses an AboutUs instance already in the
					// task instead of stacking a new one.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
	
				}
			});
			} else {
			bannerImageView.setClickable(false);
			}
		} else {//sponsers images are available and show images again and again on banner on intervals
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				// The sponsor page is chosen by ImagePos, so a tap opens the sponsor whose image
				// the rotation showed last.
				bannerImageView.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						// The size check on itemsArray stops get() from running on an empty list.
						if(itemsArray.size()>0 && itemsArrayKey.size() >= 0){
							Intent i = new Intent(CustomPage.this,SponsersInfo.class) ;
							i.putExtra("ekey", ekey);
							i.putExtra("MyfavoriteTitle",((ApplicationClass) getApplication()).getMyFavoriteTitle());
							// Assumes the key list is at least as long as the image list, since
							// ImagePos indexes the image list.
							i.putExtra("sponsers_key",itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
							startActivity(i);
						}
					}
				});
			} else {
				bannerImageView.setClickable(false);
			}
	
			// Handler() binds to the looper of the thread calling animation. The first pass runs
			// on a new Thread, and every later pass is posted through this handler every 1550 ms.
			final Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				// The position is kept in the anonymous Runnable, so it carries over from one pass
				// to the next.
				int i = 0;
	
				@Override
				public void run() {
					ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
						if(itemsArray.size() > 0 && itemsArrayKey.size() >= 0){
							// Each image path is resolved relative to the app's private files
							// directory.
							File f = new File(getApplicationContext().getFilesDir().toString(), itemsArray.get(i));
							// ImagePos is updated before the image is drawn, so a tap during this
							// pass maps to this image.
							ImagePos = i;
							Bitmap iconBitmap = BitmapFactory
									.decodeFile(f.getAbsolutePath());
							DisplayMetrics dm = new DisplayMetrics();
	
							try { 
								DisplayMetrics dm1 = new DisplayMetrics();
								// Drawing errors are swallowed so that one bad image doesn't stop
								// the rotation.
								setTopBanner11(dm1, bannerImageView, iconBitmap);
							} catch (Exception e) {
	
							}
	
							// Wraps around the list. With 3 images, i runs 0, 1, 2 and then resets
							// to 0.
							i++;
							if (i > itemsArray.size() - 1) {
							i = 0;
							}
						// The repost happens only while images exist. Once the list is empty, the
						// banner is hidden and the cycle ends.
						handler.postDelayed(this, 1550);
					} else {
						bannerImageView.setVisibility(View.GONE);
					}
				}
			};
			new Thread(runnable).start();
		}
	}
	/*
	 * Read JSon from the file in which custom element json was saved and return String Builder
	 */
	
	private StringBuilder getCustomElementsJson(String eventkey) {
		
		StringBuilder presenterJson = new StringBuilder();		
		// Resolves to <files dir>/<eventkey>/Customelements.json. A null eventkey is concatenated
		// as the folder name "null".
		final File file1 = new File(getApplicationContext().getFilesDir().toString(), "/"+eventkey+"/Customelements.json");
		
		BufferedReader brmenureader;
		try {
			brmenureader = new BufferedReader(new FileReader(file1));
			String strLine = "";
			//Read File Line By Line
			while ((strLine = brmenureader.readLine()) != null) {
				// Lines are rejoined with '\n'. The JSON parser ignores whitespace between tokens,
				// so the content parses as it was written.
				presenterJson.append(strLine);
				presenterJson.append('\n');
			}
			brmenureader.close();
		} catch (Exception e) {
			// On any read failure, a message is shown and whatever was read so far is returned. An
			// empty result then fails to parse in loadUiWithData.
			e.printStackTrace();
			showMessage("Can not read a file");

		}
		return presenterJson;	
	}
	
	public void backToBackScreen(View v){				
		// Swaps the back button to its pressed image just before the activity finishes. The public
		// (View) signature matches what a layout's android:onClick requires.
		ImageButton iv = (ImageButton)findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}
	public void backToMenuScreen(View v){
		// Converts 40 dip to pixels for the current screen. At a density of 2.0, that gives 80.
		final int oneFortieth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		// The pixel offset goes to SlideoutActivity.prepare before the menu activity starts.
		SlideoutActivity.prepare(CustomPage.this, R.id.inner_content, oneFortieth);
		startActivity(new Intent(CustomPage.this, ContextMenuActivity.class)); 
		// Passing 0 and 0 suppresses the default transition animation for the menu launch.
		overridePendingTransition(0, 0);
	}
	
    /**
     * Fill UI with custom element elements getting from json
     * @param CustomJsonString
     * @param CustomElementKey
     * @param cEI_CustomElementItemKEY
     */
	
	@SuppressWarnings("unused")
	private void loadUiWithData(StringBuilder CustomJsonString , String CustomElementKey, String cEI_CustomElementItemKEY) {
		// Any JSONException from org.json ends the whole method at the final catch. For example, a
		// required key missing where no inner try covers it leaves every later section as
		// inflated.
		JSONObject CustomJsonObject;
		ImageView CustomElementimageview;
		try {
			CustomJsonObject = new JSONObject(CustomJsonString.toString());
			// The root object must hold a "CustomElements" array.
			JSONArray jsonCustomElementsArray = CustomJsonObject.getJSONArray("CustomElements");
			for (int i = 0; i < jsonCustomElementsArray.length(); i++) {

				JSONObject subobj = jsonCustomElementsArray.getJSONObject(i);
				
				// The loop continues after a match. If two elements share the key, the later one
				// fills the same views again.
				if (subobj.getString("ECE_CustomElementKEY").equalsIgnoreCase(CustomElementKey)==true) {// check this custom elements is correct custom element which was value comes from previous activity
					// Stored in a field because every later section reads its labels and switches
					// from it.
					CustomElementsSettings = subobj.getJSONObject("Settings"); // objects banding batween this tags of Json Object
					
					//Set CustomElement Heading
					if (NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_ProfilePageHeading")))//heading of activity 
					{
						customEleInfoTitle.setText(CustomElementsSettings.getString("SCE_ProfilePageHeading"));	
					}
					
					
					
					//Set CustomElement Item data
					
					JSONArray ElementItemListArray = subobj.getJSONArray("ElementItemList");            //inner objects inside json
					
					for(int j =0; j <ElementItemListArray.length(); j++){
						JSONObject customElement = ElementItemListArray.getJSONObject(j);// all data of these tag is assign to json with loop
										
						if(customElement.getString("CEI_CustomElementItemKEY").equalsIgnoreCase(cEI_CustomElementItemKEY)){          //customelementitem key we get from json parsing
							
							TextView customElement_name = (TextView) findViewById(R.id.customElement_name);
							// Copied before any inner try. If either key is missing, the exception
							// reaches the outer catch and the rest of the item is skipped.
							CEI_Email = customElement.getString("CEI_Email");
							CEI_Phone = customElement.getString("CEI_Phone");
							// Android's org.json returns a JSON null as the text "null", so that
							// text and the empty string both hide the name.
							if(customElement.getString("CEI_CustomElementItemName").equals("null")||customElement.getString("CEI_CustomElementItemName").equals("")){
							    customElement_name.setVisibility(View.GONE);
							}else{
							 	String CustomElementItemName = customElement.getString("CEI_CustomElementItemName");
							 	customElement_name.setVisibility(View.VISIBLE);
							 	customElement_name.setText(CustomElementItemName);
							}
							// check profile Image for custom element defines or not
							String SCE_DisplayProfileImage = CustomElementsSettings.getString("SCE_DisplayProfileImage");

							CustomElementimageview = (ImageView) findViewById(R.id.customElement_image);
							LinearLayout imageborder = (LinearLayout) findViewById(R.id.imageborder);
							try{
								// Only the exact text "true" enables the image. Any other value
								// leaves the image area as inflated.
								if(SCE_DisplayProfileImage.equals("true")){
									
									String Path = customElement.getString("CEI_Image");
									
									// if image path is null or empty then will display default image for custom element
									if(Path != null && !Path.equals("null") && !Path.equals("")){
										imageborder.setVisibility(View.VISIBLE);
										// setCustomPageImage loads the stored file and falls back
										// to the placeholder itself.
										setCustomPageImage(Path); // function created to load image inside imageview
									}else{
										 // With no image path, the placeholder is shown only when
										 // SCE_DisplayProfileDefaultImage is "true". Otherwise the
										 // border and image are hidden.
										 String SCE_DisplayProfileDefaultImage = CustomElementsSettings.getString("SCE_DisplayProfileDefaultImage");
										 
										 if(SCE_DisplayProfileDefaultImage.equals("true")){
											 
								             DisplayMetrics metrics = new DisplayMetrics();
								 			getWindowManager().getDefaultDisplay()
								 					.getMetrics(metrics);
								            BitmapDrawable drawable = (BitmapDrawable) this.getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
											Bitmap bitmap = drawable.getBitmap();
											
								            if (bitmap != null) {
												imageborder.setVisibility(View.VISIBLE);

												// The placeholder is scaled for this screen by
												// NetworkCheck.getImageBitmap before it is
												// displayed.
												Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap,metrics);
												CustomElementimageview.setImageBitmap(resizeImage);
											}
								            }
										 else {
											 imageborder.setVisibility(View.GONE);
											 CustomElementimageview.setVisibility(View.GONE);
										 }
									   }
								}
							}catch(Exception e){
								 // Any failure in the image section hides both the border and the
								 // image.
								 imageborder.setVisibility(View.GONE);
								 CustomElementimageview.setVisibility(View.GONE);
							}
							
							// check Date and duration for custom element.
							LinearLayout ll_dateAndTime =(LinearLayout) findViewById(R.id.ll_dateAndTime) ;
							try{
								TextView DateTime1 = (TextView) findViewById(R.id.DateTime1);
								TextView DateTime2 = (TextView) findViewById(R.id.DateTime2);
								// The date section runs only when SCE_DisplayDateOrDateRange is
								// "true". The value and the format come from different objects:
								// the item and the Settings.
								if(CustomElementsSettings.getString("SCE_DisplayDateOrDateRange").equals("true")){
									//Date Time1
									String Sdate = null,Edate = null;
									String DateTimeLabel1 = CustomElementsSettings.getString("SCE_DateTime1Label");
									String DateTimeLabel2 = CustomElementsSettings.getString("SCE_DateTime2Label");
									String DateTimeFormat1 = CustomElementsSettings.getString("SCE_DateTime1Format");
									String DateTimeFormat2 = CustomElementsSettings.getString("SCE_DateTime2Format");		
									
									String Date1 = customElement.getString("CEI_DateTime1");
									String Date2 = customElement.getString("CEI_DateTime2");
									
									if((!NetworkCheck.nullCheck(Date1) || !NetworkCheck.nullCheck(DateTimeFormat1)) && NetworkCheck.nullCheck(Date2)){
										NetworkCheck.nullCheck(DateTimeFormat2);
									}
									
									// A date line needs both its value and its format. If either
									// one is missing, the line keeps its inflated visibility.
									if(NetworkCheck.nullCheck(Date1) && NetworkCheck.nullCheck(DateTimeFormat1)){
										try{
											DateTime1.setVisibility(View.VISIBLE);
									    	// The first argument is chosen by whether the stored
									    	// text contains a '-'. It is "-" if so and "+"
									    	// otherwise.
									    	if(Date1.contains("-")){
										      Sdate = NetworkCheck.getDateStringInStringFormat("-", Date1,DateTimeFormat1);
									    	}else{
										       Sdate = NetworkCheck.getDateStringInStringFormat("+", Date1,DateTimeFormat1);
										    }
									    	
										    // The view is made visible before formatting. A null
										    // result leaves it visible with its existing text.
										    if( Sdate!= null){
										
											 // With a label, the line reads "label: date". For
											 // example, label "Starts" and date "D" give "Starts:
											 // D". Without a label, only the date is shown.
											 if(NetworkCheck.nullCheck(DateTimeLabel1)){
											   DateTime1.setText(DateTimeLabel1+": "+Sdate);
										    	 }else{
											     DateTime1.setText(Sdate);
											     }
										   }
									    	
										}catch(Exception e){
											// A formatting failure hides only this line. The
											// second date is still tried.
											DateTime1.setVisibility(View.GONE);
										}
									}
                                     
									if(NetworkCheck.nullCheck(Date2) && NetworkCheck.nullCheck(DateTimeFormat2)){
										
										
										try{
											// Same rules as the first date, using the second
											// value, format and label.
											DateTime2.setVisibility(View.VISIBLE);
									    	if(Date2.contains("-")){
										      Edate = NetworkCheck.getDateStringInStringFormat("-", Date2,DateTimeFormat2);
									    	}else{
										       Edate = NetworkCheck.getDateStringInStringFormat("+", Date2,DateTimeFormat2);
										    }

									  if( Edate!= null){
										
											 if(NetworkCheck.nullCheck(DateTimeLabel2)){
											   DateTime2.setText(DateTimeLabel2+": "+Edate);
										    	 }else{
											     DateTime2.setText(Edate);
											     }
										   }
										
									}catch(Exception e){
										DateTime2.setVisibility(View.GONE);
								}
							}
									// The row is shown if either date was formatted. Otherwise its
									// visibility is left as inflated.
									if((Sdate != null)||(Edate != null)){
										ll_dateAndTime.setVisibility(View.VISIBLE);
									}									
								}
							}catch(Exception e){
								// A missing Settings or item key anywhere in the date section
								// hides the whole row.
								ll_dateAndTime.setVisibility(View.GONE);
							}
							
							// Show Date and from to time for Custom element in layout 
							LinearLayout ll_Time = (LinearLayout) findViewById(R.id.ll_Time);							 
							  try{
								  TextView TextDate = (TextView) findViewById(R.id.DateText);
								  TextView Time1 = (TextView) findViewById(R.id.Time1);
								  TextView Time2 = (TextView) findViewById(R.id.Time2);
							       // The time section runs only when SCE_DisplayTime is "true". It
							       // holds a formatted date plus two raw time values.
							       if(CustomElementsSettings.getString("SCE_DisplayTime").equals("true")){
							    	   String TimeLabel1 = CustomElementsSettings.getString("SCE_Time1Label");
							    	   String TimeLabel2 = CustomElementsSettings.getString("SCE_Time2Label");
							    	   String	DateFormat3 = CustomElementsSettings.getString("SCE_DateTime3Format");
							    	
							    	   String DTime1 = customElement.getString("CEI_Time1");
							    	   String DTime2 = customElement.getString("CEI_Time2");
							    	   String date = customElement.getString("CEI_DateTime3");
							    	   
							    	   
							    		
							    	 // The third date is formatted just like the first two, using
							    	 // the "-" or "+" choice.
							    	 if(NetworkCheck.nullCheck(date) && NetworkCheck.nullCheck(DateFormat3)){
							    		 try{
							    			 String Sdate;
							    			 
							    			 if(date.contains("-")){
											      Sdate = NetworkCheck.getDateStringInStringFormat("-", date, DateFormat3);
										    	}else{
											       Sdate = NetworkCheck.getDateStringInStringFormat("+", date, DateFormat3);
											    }
							    			 
							    			  if( Sdate!= null){
							    				
							    				TextDate.setVisibility(View.VISIBLE);
							    				 if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_DateTime3Label"))){
										    			
										    			TextDate.setText(CustomElementsSettings.getString("SCE_DateTime3Label")+": "+Sdate);
										    		}else{
										    			TextDate.setText(Sdate);
										    		}
										    }
									                	 }catch(Exception e){
									                		 // A date failure hides both the date text and the
									                		 // whole time row. The times below are still
									                		 // processed and may be set on views inside the
									                		 // hidden row.
									                		 TextDate.setVisibility(View.GONE);
									                		 ll_Time.setVisibility(View.GONE);
									                	 }
								                    }
								                      	// The times are shown as stored, without formatting,
								                      	// and get a "label: " prefix when a label is set.
								                      	if(NetworkCheck.nullCheck(DTime1)){
								                		
								                		Time1.setVisibility(View.VISIBLE);
								                		if(NetworkCheck.nullCheck(TimeLabel1)){
								                			
								                			Time1.setText(TimeLabel1+": "+DTime1);
								                		}else{		
								                		Time1.setText(DTime1);
								                		}
								                	}
								                	if(NetworkCheck.nullCheck(DTime2)){
								                		
								                		Time2.setVisibility(View.VISIBLE);
								                		if(NetworkCheck.nullCheck(TimeLabel2)){
								                			
								                			Time2.setText(TimeLabel2+": "+DTime2);
								                		}else{		
								                			Time2.setText(DTime2);
								                		}
								                	}	
							    	   }	   
							}catch(Exception e){
								// A missing key in this section hides the time row.
								ll_Time.setVisibility(View.GONE);
							}
							  
							  // show flag & counter
							try{
							LinearLayout ll_FlagCounter = (LinearLayout) findViewById(R.id.ll_FlagCounter);
							TextView flag1 = (TextView) findViewById(R.id.flag1);
							TextView flag2 = (TextView) findViewById(R.id.flag2);
							TextView flag3 = (TextView) findViewById(R.id.flag3);
							TextView counter1 = (TextView) findViewById(R.id.counter1);
							TextView counter2 = (TextView) findViewById(R.id.counter2);
							TextView counter3 = (TextView) findViewById(R.id.counter3);
							// Flags and counters are shown only when SCE_DisplayFlagCounter is
							// "true". Each of the six values is shown or left alone on its own.
							if(CustomElementsSettings.getString("SCE_DisplayFlagCounter").equals("true")){
								String flagLabel1 = CustomElementsSettings.getString("SCE_Boolean1Label");
								String flagLabel2 = CustomElementsSettings.getString("SCE_Boolean2Label");
								String flagLabel3 = CustomElementsSettings.getString("SCE_Boolean3Label");
								String counterLabel1 = CustomElementsSettings.getString("SCE_Numeric1Label");
								String counterLabel2 = CustomElementsSettings.getString("SCE_Numeric2Label");
								String counterLabel3 = CustomElementsSettings.getString("SCE_Numeric3Label");
								String f1 = customElement.getString("CEI_Boolean1");
								String f2 = customElement.getString("CEI_Boolean2");
								String f3 = customElement.getString("CEI_Boolean3");
								
								String c1 = customElement.getString("CEI_Numeric1");
								String c2 = customElement.getString("CEI_Numeric2");
								String c3 = customElement.getString("CEI_Numeric3");
								
								// The container is shown as soon as any one of the six values
								// exists.
								if(NetworkCheck.nullCheck(f1) || NetworkCheck.nullCheck(f2) || 
										NetworkCheck.nullCheck(f3) || NetworkCheck.nullCheck(c1) ||  
										NetworkCheck.nullCheck(c2) ||NetworkCheck.nullCheck(c3) ){
									ll_FlagCounter.setVisibility(View.VISIBLE);
								}
								
								// Each flag and counter follows the same rule: "label: value" when
								// its label is set, the bare value when it isn't, and untouched
								// when the value is missing.
								if(NetworkCheck.nullCheck(f1)){
									flag1.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(flagLabel1)){
										flag1.setText(flagLabel1+": "+f1);
									}else{
									flag1.setText(f1);
									}
								}
								if(NetworkCheck.nullCheck(f2)){
									flag2.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(flagLabel2)){
										flag2.setText(flagLabel2+": "+f2);
									}else{
									flag2.setText(f2);
									}
								}
								if(NetworkCheck.nullCheck(f3)){
									flag3.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(flagLabel3)){
										flag3.setText(flagLabel3+": "+f3);
									}else{
									flag3.setText(f3);
									}
								}
								if(NetworkCheck.nullCheck(c1)){
									counter1.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(counterLabel1)){
										counter1.setText(counterLabel1+": "+c1);
									}else{
									counter1.setText(c1);
									}
								}
								if(NetworkCheck.nullCheck(c2)){
									counter2.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(counterLabel2)){
										counter2.setText(counterLabel2+": "+c2);
									}else{
									counter2.setText(c2);
									}
								}	
								if(NetworkCheck.nullCheck(c3)){
									counter3.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(counterLabel3)){
										counter3.setText(counterLabel3+": "+c3);
									}else{
									counter3.setText(c3);
									}
								}
								
							}
							}catch(Exception e){}
							
							try{
								LinearLayout ll_detailInfo1_layout=(LinearLayout)findViewById(R.id.ll_detailInfo1_layout);
								TextView customEle_detailInfo1_header =(TextView) findViewById(R.id.customEle_detailInfo1_header_textview);
								// The header is bolded before the content check, so the style is
								// ready whichever branch runs.
								customEle_detailInfo1_header.setTypeface(TypeFaceTextviewBold);
								// An empty or "null" value hides both the block and its header.
								// Otherwise the block is shown, and the header shows only if its
								// Settings label has a value.
								if(customElement.getString("CEI_DetailInfo1").equals("null") || customElement.getString("CEI_DetailInfo1").equals("")){
										ll_detailInfo1_layout.setVisibility(View.GONE);
										customEle_detailInfo1_header.setVisibility(View.GONE);	
								}else{
									ll_detailInfo1_layout.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_DetailInfo1Label"))){
										customEle_detailInfo1_header.setVisibility(View.VISIBLE);	
									customEle_detailInfo1_header.setText(CustomElementsSettings.getString("SCE_DetailInfo1Label"));
								}
									if(!customElement.getString("CEI_DetailInfo1").equals("null") && !customElement.getString("CEI_DetailInfo1").equals("")){	
										WebView CEI_DetailInfo1_Webview = (WebView)findViewById(R.id.CEI_DetailInfo1_Webview);
										CEI_DetailInfo1_Webview.setVisibility(View.VISIBLE);
										// The HTML content passes through
										// CustomFont.getTypeFaceForWebviewRegular before the
										// WebView loads it with an empty base URL.
										CEI_DetailInfo1_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_DetailInfo1")), "text/html", "UTF-8", "null");	
								}
								}
								
							}catch(Exception e){
								// On a failure, the message is shown and any visibility already
								// changed in this block stays as it is.
								showMessage("Can not read a file");
							}					
							try{
								// Same pattern as the first detail block, using CEI_DetailInfo2
								// and SCE_DetailInfo2Label.
								LinearLayout ll_detailInfo2_layout=(LinearLayout)findViewById(R.id.ll_detailInfo2_layout);
								TextView customEle_detailInfo2_header =(TextView) findViewById(R.id.customEle_detailInfo2_header_textview);
								customEle_detailInfo2_header.setTypeface(TypeFaceTextviewBold);
								
								if(customElement.getString("CEI_DetailInfo2").equals("null") || customElement.getString("CEI_DetailInfo2").equals("")){
									ll_detailInfo2_layout.setVisibility(View.GONE);
									customEle_detailInfo2_header.setVisibility(View.GONE);	
								}else{
									ll_detailInfo2_layout.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_DetailInfo2Label"))){
									customEle_detailInfo2_header.setVisibility(View.VISIBLE);
									customEle_detailInfo2_header.setText(CustomElementsSettings.getString("SCE_DetailInfo2Label"));
									}
									if(!customElement.getString("CEI_DetailInfo2").equals("null") && !customElement.getString("CEI_DetailInfo2").equals("")){
									
									WebView CEI_DetailInfo2_Webview = (WebView)findViewById(R.id.CEI_DetailInfo2_Webview);
									CEI_DetailInfo2_Webview.setVisibility(View.VISIBLE);
									
									CEI_DetailInfo2_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_DetailInfo2")), "text/html", "UTF-8", "null");
								}
								}
							}catch(Exception e){
								showMessage("Can not read a file");
							}
							try{
								// Same pattern again, for CEI_DetailInfo3 and its label.
								LinearLayout ll_detailInfo3_layout=(LinearLayout)findViewById(R.id.ll_detailInfo3_layout);
								TextView customEle_detailInfo3_header =(TextView) findViewById(R.id.customEle_detailInfo3_header_textview);
								customEle_detailInfo3_header.setTypeface(TypeFaceTextviewBold);
								
								if(customElement.getString("CEI_DetailInfo3").equals("null") || customElement.getString("CEI_DetailInfo3").equals("")){
									ll_detailInfo3_layout.setVisibility(View.GONE);
									customEle_detailInfo3_header.setVisibility(View.GONE);	
								}else{
									ll_detailInfo3_layout.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_DetailInfo3Label"))){
									customEle_detailInfo3_header.setVisibility(View.VISIBLE);
									customEle_detailInfo3_header.setText(CustomElementsSettings.getString("SCE_DetailInfo3Label"));
									}
									
									if(!customElement.getString("CEI_DetailInfo3").equals("null") && !customElement.getString("CEI_DetailInfo3").equals("")){
									
									WebView CEI_DetailInfo3_Webview = (WebView)findViewById(R.id.CEI_DetailInfo3_Webview);
									CEI_DetailInfo3_Webview.setVisibility(View.VISIBLE);
									
									CEI_DetailInfo3_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_DetailInfo3")), "text/html", "UTF-8", "null");
								}
								}
								
							}catch(Exception e){
								showMessage("Can not read a file");
							}
							try{
                               // The short-info blocks use the same hide, label and WebView steps
                               // as the detail blocks, with the CEI_ShortInfo fields.
                               LinearLayout ll_shortInfo1_layout=(LinearLayout)findViewById(R.id.ll_shortInfo1_layout);
								TextView customEle_shortInfo1_header_textview =(TextView) findViewById(R.id.customEle_shortInfo1_header_textview);
								customEle_shortInfo1_header_textview.setTypeface(TypeFaceTextviewBold);
								
								if(customElement.getString("CEI_ShortInfo1").equals("null") || customElement.getString("CEI_ShortInfo1").equals("")){
									ll_shortInfo1_layout.setVisibility(View.GONE);	
									customEle_shortInfo1_header_textview.setVisibility(View.GONE);	
								}else{
								ll_shortInfo1_layout.setVisibility(View.VISIBLE);
								if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_ShortInfo1Label"))){
								customEle_shortInfo1_header_textview.setVisibility(View.VISIBLE);
									customEle_shortInfo1_header_textview.setText(CustomElementsSettings.getString("SCE_ShortInfo1Label"));
								}
								
								
									if(!customElement.getString("CEI_ShortInfo1").equals("null") && !customElement.getString("CEI_ShortInfo1").equals("")){
									
									WebView CEI_shortInfo1_Webview = (WebView)findViewById(R.id.CEI_shortInfo1_Webview);
									CEI_shortInfo1_Webview.setVisibility(View.VISIBLE);
									
									CEI_shortInfo1_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_ShortInfo1")), "text/html", "UTF-8", "null");
								}
								}								
							}catch(Exception e){
								showMessage("Can not read a file");
							}
							
							
							try{
								// Second short-info block, for CEI_ShortInfo2 and
								// SCE_ShortInfo2Label.
								LinearLayout ll_shortInfo2_layout=(LinearLayout)findViewById(R.id.ll_shortInfo2_layout);
								TextView customEle_shortInfo2_header_textview =(TextView) findViewById(R.id.customEle_shortInfo2_header_textview);
								customEle_shortInfo2_header_textview.setTypeface(TypeFaceTextviewBold);
								
								if(customElement.getString("CEI_ShortInfo2").equals("null") || customElement.getString("CEI_ShortInfo2").equals("")){
									ll_shortInfo2_layout.setVisibility(View.GONE);	
									customEle_shortInfo2_header_textview.setVisibility(View.GONE);	
								}else{
								ll_shortInfo2_layout.setVisibility(View.VISIBLE);
								if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_ShortInfo2Label"))){
								customEle_shortInfo2_header_textview.setVisibility(View.VISIBLE);
								customEle_shortInfo2_header_textview.setText(CustomElementsSettings.getString("SCE_ShortInfo2Label"));
								}
								
								if(!customElement.getString("CEI_ShortInfo2").equals("null") && !customElement.getString("CEI_ShortInfo2").equals("")){
								
								
								WebView CEI_shortInfo2_Webview = (WebView)findViewById(R.id.CEI_shortInfo2_Webview);
								CEI_shortInfo2_Webview.setVisibility(View.VISIBLE);
								
								CEI_shortInfo2_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_ShortInfo2")), "text/html", "UTF-8", "null");
								}
								}
							}catch(Exception e){
								showMessage("Can not read a file");
							}
							
							
							try{
								// Third short-info block, for CEI_ShortInfo3 and
								// SCE_ShortInfo3Label.
								LinearLayout ll_shortInfo3_layout=(LinearLayout)findViewById(R.id.ll_shortInfo3_layout);
								TextView customEle_shortInfo3_header_textview =(TextView) findViewById(R.id.customEle_shortInfo3_header_textview);
								customEle_shortInfo3_header_textview.setTypeface(TypeFaceTextviewBold);
								
								if(customElement.getString("CEI_ShortInfo3").equals("null") || customElement.getString("CEI_ShortInfo3").equals("")){
									ll_shortInfo3_layout.setVisibility(View.GONE);	
									customEle_shortInfo3_header_textview.setVisibility(View.GONE);	
								}else{
								ll_shortInfo3_layout.setVisibility(View.VISIBLE);
								if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_ShortInfo3Label"))){
							    	 customEle_shortInfo3_header_textview.setVisibility(View.VISIBLE);
						    		 customEle_shortInfo3_header_textview.setText(CustomElementsSettings.getString("SCE_ShortInfo3Label"));
				                  	}				
								
								if(!customElement.getString("CEI_ShortInfo3").equals("null") && !customElement.getString("CEI_ShortInfo3").equals("")){
								
								
								WebView CEI_shortInfo3_Webview = (WebView)findViewById(R.id.CEI_shortInfo3_Webview);
								CEI_shortInfo3_Webview.setVisibility(View.VISIBLE);
								
								CEI_shortInfo3_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_ShortInfo3")), "text/html", "UTF-8", "null");
							}
								}
							}catch(Exception e){
								showMessage("Can not read a file");
							}
							
							//Show additional info on layout
	                         try{
								JSONArray CustomAdditionalInfoArray = customElement.getJSONArray("AdditionalInfoList");							
								// The count is stored before the loop. If an entry throws part
								// way, for example on a missing "Notes" key, the count is reduced
								// to the entries parsed.
								NO_OF_ADDITIONAL_INFO =CustomAdditionalInfoArray.length();	
											
								for(int count = 0;count<CustomAdditionalInfoArray.length(); count++){
									
								// Each entry must have all five keys: Heading, Description,
								// Summary, DetailInfo and Notes. A value is copied into the entry
								// only when nullCheck accepts it.
								JSONObject CustomAdditionalInfo = CustomAdditionalInfoArray.getJSONObject(count);
									
									AdditionalInfo adInfo = new AdditionalInfo();
									
									if(NetworkCheck.nullCheck(CustomAdditionalInfo.getString("Heading"))){
									adInfo.setAdditionalInfoHeading(CustomAdditionalInfo.getString("Heading"));
									}
									
									if(NetworkCheck.nullCheck( CustomAdditionalInfo.getString("Description"))){
									adInfo.setAdditionalInfoDescription(CustomAdditionalInfo.getString("Description"));
									}
									if(NetworkCheck.nullCheck( CustomAdditionalInfo.getString("Summary"))){
									adInfo.setAdditionalInfoSummery(CustomAdditionalInfo.getString("Summary"));
									}
									
									if(NetworkCheck.nullCheck(CustomAdditionalInfo.getString("DetailInfo"))){
									adInfo.setAdditionalInfoDetailInfo(CustomAdditionalInfo.getString("DetailInfo"));
									}
									
									if(NetworkCheck.nullCheck( CustomAdditionalInfo.getString("Notes"))){
									adInfo.setAdditionalInfoNotes(CustomAdditionalInfo.getString("Notes"));
									}
									Additionalinfo.add(adInfo);
								}
							} catch (Exception e) {
								// For example, take 4 entries where the third has no "Notes". The
								// count is 4 and the list holds 2, so 2 views are built. With no
								// list at all, the count stays 0.
								NO_OF_ADDITIONAL_INFO = Math.min(NO_OF_ADDITIONAL_INFO, Additionalinfo.size());
								System.out.println("additional info,,,,,,,,,,,,,,,"+e);
							}
	                     
	                         LinearLayout ll_additionalinfo_layout = (LinearLayout)findViewById(R.id.ll_additionalinfo_layout);
							TextView additional_info_textview = (TextView) findViewById(R.id.additional_info_textview);
							TextView spacerofadd_info = (TextView) findViewById(R.id.spacerofadd_info);
							additional_info_textview.setTypeface(BoldTextViewTypeface);
							// One view is inflated for each parsed entry. The count never goes
							// above the list size, so get(index) stays in range.
							for(int index=0; index<NO_OF_ADDITIONAL_INFO; index++){
								LayoutInflater inflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
								View Additional_Info_View; 
								Additional_Info_View = inflater.inflate(R.layout.event_additional_info_custom_layout, null);
								// Tags read "addinfo0", "addinfo1" and so on, so the view for the
								// third entry can be found by "addinfo2".
								Additional_Info_View.setTag("addinfo" + index);
								AdditionalInfo ad = Additionalinfo.get(index);
								TextView Additional_Info_Heading_Textview = (TextView) Additional_Info_View.findViewById(R.id.add_info_Heading);
								TextView Additional_Info_ShortInfo_Textview = (TextView) Additional_Info_View.findViewById(R.id.add_info_shortinfo);
								WebView Additional_Info_Summery_Textview = (WebView) Additional_Info_View.findViewById(R.id.add_info_Summery);
								WebView Additional_Info_DetailInfo_Textview = (WebView) Additional_Info_View.findViewById(R.id.add_info_DetailInfo);
								WebView Additional_Info_Notes_Textview = (WebView) Additional_Info_View.findViewById(R.id.add_info_Notes);
								
								String heading = ad.getAdditionalInfoHeading();
								String desc    = ad.getAdditionalInfoDescription();
								String summery = ad.getAdditionalInfoSummery();
								String detailinfo = ad.getAdditionalInfoDetailInfo();
								String notes = ad.getAdditionalInfoNotes();
								
								// The section and its spacer are shown as soon as any entry has
								// any field. Repeating this for later entries sets the same state
								// again.
								if((NetworkCheck.nullCheck(heading)) || (NetworkCheck.nullCheck(desc)) || (NetworkCheck.nullCheck(summery))
										||(NetworkCheck.nullCheck(detailinfo)) || (NetworkCheck.nullCheck(notes))){
									ll_additionalinfo_layout.setVisibility(View.VISIBLE);
									spacerofadd_info.setVisibility(View.VISIBLE);
									// Read outside any inner try. A missing
									// SCE_AdditionalInfoLabel key ends the method before the
									// contact buttons are set up.
									if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_AdditionalInfoLabel"))){
									additional_info_textview.setVisibility(View.VISIBLE);
									additional_info_textview.setTypeface(BoldTextViewTypeface);
									additional_info_textview.setText(CustomElementsSettings.getString("SCE_AdditionalInfoLabel"));
									}
								}
								
								// Heading and description are plain text. Summary, detail and
								// notes are loaded into WebViews as HTML, without the font wrapper
								// used above.
								if(NetworkCheck.nullCheck(heading)){
								Additional_Info_Heading_Textview.setVisibility(View.VISIBLE);
								Additional_Info_Heading_Textview.setText(heading);
								}
								if(NetworkCheck.nullCheck(desc)){
								Additional_Info_ShortInfo_Textview.setVisibility(View.VISIBLE);
								Additional_Info_ShortInfo_Textview.setText(desc);
								}
								if(NetworkCheck.nullCheck(summery)){
								Additional_Info_Summery_Textview.setVisibility(View.VISIBLE);
								Additional_Info_Summery_Textview.loadDataWithBaseURL("", summery, "text/html", "UTF-8", "");
								}
								
								
								if(NetworkCheck.nullCheck(detailinfo)){
								Additional_Info_DetailInfo_Textview.setVisibility(View.VISIBLE);
								Additional_Info_DetailInfo_Textview.loadDataWithBaseURL("",detailinfo , "text/html", "UTF-8", "");
								}
								
								if(NetworkCheck.nullCheck(notes)){
								Additional_Info_Notes_Textview.setVisibility(View.VISIBLE);
								Additional_Info_Notes_Textview.loadDataWithBaseURL("",notes ,  "text/html", "UTF-8", "");
								}
								
						
								  // The entry's view is added even when all its fields are empty.
								  // Its children then keep their inflated visibility.
								  ll_additionalinfo_layout.addView(Additional_Info_View);
							}
							
						// The contact button bar is shown if the item has any one of website,
						// email or phone.
						if(NetworkCheck.nullCheckWithField(customElement, "CEI_WebSite") ||
								NetworkCheck.nullCheckWithField(customElement, "CEI_Email") ||
										NetworkCheck.nullCheckWithField(customElement, "CEI_Phone"))
						{
								LinearLayout ll_bottom_button_layout = (LinearLayout) findViewById(R.id.customEle_ll_tel_web_button_layout);
								ll_bottom_button_layout.setVisibility(View.VISIBLE);
							try{
								DisplayMetrics metrics = new DisplayMetrics();
					    	    getWindowManager().getDefaultDisplay()
					    	    .getMetrics(metrics);
								// Each white icon is scaled for the screen by
								// NetworkCheck.getBitmap before being set on its button.
								ImageButton customEle_tel = (ImageButton) findViewById(R.id.tel);
								Bitmap telicon = BitmapFactory.decodeResource(
										this.getApplicationContext().getResources(),
										R.drawable.iconswhite_24call);
								Drawable td = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(telicon,metrics));
								customEle_tel.setImageDrawable(td);
								
								
								ImageButton customEle_mail = (ImageButton) findViewById(R.id.mail);
								Bitmap mailicon = BitmapFactory.decodeResource(
										this.getApplicationContext().getResources(),
										R.drawable.iconswhite_24_email);
								Drawable md = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(mailicon,metrics));
								customEle_mail.setImageDrawable(md);
								
								ImageButton customEle_website = (ImageButton) findViewById(R.id.Web);
								Bitmap icon = BitmapFactory.decodeResource(
										this.getApplicationContext().getResources(),
										R.drawable.iconswhite_24_web);
								Drawable wd = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(icon,metrics));
								customEle_website.setImageDrawable(wd);
							
								// CEI_WebSite is assigned only on this path, which webButtonEvent
								// later reads.
								CEI_WebSite = customElement.getString("CEI_WebSite");
								// Each button is enabled, with its active background, only when
								// its field has a value. Otherwise it is disabled and given its
								// inactive background.
								if(NetworkCheck.nullCheck(CEI_WebSite)){
									customEle_website.setClickable(true);
									customEle_website.setEnabled(true);
									customEle_website.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_active_1));
								}else{
									customEle_website.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_inactive_0));
									customEle_website.setClickable(false);
									customEle_website.setEnabled(false);
								}
								if(NetworkCheck.nullCheck(customElement.getString("CEI_Email"))){
									customEle_mail.setClickable(true);
									customEle_mail.setEnabled(true);
									customEle_mail.setBackgroundDrawable(getResources().getDrawable(R.drawable.email_btn_active_1)); 
								}else{
									customEle_mail.setBackgroundDrawable(getResources().getDrawable(R.drawable.email_btn_inactive_0)); 
									customEle_mail.setClickable(false);
									customEle_mail.setEnabled(false);	
								}
								if(NetworkCheck.nullCheck(customElement.getString("CEI_Phone"))){
									customEle_tel.setClickable(true);
									customEle_tel.setEnabled(true);									
									customEle_tel.setBackgroundDrawable(getResources().getDrawable(R.drawable.tel_btn_active_1));									
								}else{
									customEle_tel.setBackgroundDrawable(getResources().getDrawable(R.drawable.tel_btn_inactive_0));
									customEle_tel.setClickable(false);
									customEle_tel.setEnabled(false);
								}
							
						}catch(Exception e){}
					}						
				}
			
		}
				}
			}
		} catch (JSONException e) {
			// The parse error is only logged. Whatever sections were filled before the failure
			// remain on screen.
			e.printStackTrace();
		}
	}
	private void setCustomPageImage(String path)
	{
		try{
			LinearLayout imageborder = (LinearLayout) findViewById(R.id.imageborder);
			// The border is made visible before anything else. If the file doesn't exist, the
			// border stays visible and no image is set.
			imageborder.setVisibility(View.VISIBLE);
			DisplayMetrics metrics = new DisplayMetrics();
    	    getWindowManager().getDefaultDisplay()
    	    .getMetrics(metrics);
    	    ImageView CustomElementimageview = (ImageView) findViewById(R.id.customElement_image);
							// The stored path goes through NetworkCheck.buildImagePathforSlash
							// with a backslash argument. It is then resolved under the files
							// directory.
							File f = new File(getApplicationContext().getFilesDir().toString(), "/"+NetworkCheck.buildImagePathforSlash("\\",path));
							if(f.exists()){
							Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
							// A file that doesn't decode gets the placeholder instead. A decoded
							// image is set as the view's background, while the placeholder is set
							// as its image bitmap.
							if(iconBitmap!=null){
								Bitmap resizeImage = NetworkCheck.getImageBitmap(iconBitmap, metrics);
								Drawable d = new BitmapDrawable(getResources(),resizeImage);
								CustomElementimageview.setBackgroundDrawable(d);
							}else{
								 BitmapDrawable drawable = (BitmapDrawable) this.getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
									Bitmap bitmap = drawable.getBitmap();
									if (bitmap != null) {
										imageborder.setVisibility(View.VISIBLE);
										Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap,metrics);
										CustomElementimageview.setImageBitmap(resizeImage);
									}
							}
				}
		}catch(Exception e){
		}
	}
	/*
	 * Calls mail intent for Sending Mails to specified mailing Address
	 * */
	public void mailButtonEvent(View v){		
		 // Sends a plain-text ACTION_SEND with the item's email as the single recipient, through a
		 // chooser with an empty title.
		 Intent emailIntent;
			try{
				emailIntent = new Intent(android.content.Intent.ACTION_SEND);			
				emailIntent.setType("text/plain");
				//composing mail
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { CEI_Email });
				
				//starting mail intent
				startActivity(Intent.createChooser(emailIntent,""));
			}catch(Exception e){
				// Covers failures in starting the chooser, such as no activity being able to
				// handle it.
				CustomPage.this.showMessage("Error in sending mail!");
			}
	}
	
	/*
	 * Calls tel intent for make a call to contact person or organization
	 * */
	public void telButtonEvent(View v){
		
		// Builds a confirmation dialog showing the number as its title, with button labels from
		// AppResource that fall back to "Call" and "Cancel".
		final Dialog dialog = new Dialog(CustomPage.this,R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();
		Button CanButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		
		okButton.setText(AppResource.getValue("APP.CallConfirmAlertOKButtonLabel","Call"));
		CanButton.setText(AppResource.getValue("APP.CallConfirmAlertCancelButtonLabel","Cancel"));
		TextView title = (TextView)dialog.findViewById(R.id.title);
		TextView message = (TextView)dialog.findViewById(R.id.message);
		message.setVisibility(View.GONE);
		title.setText(CEI_Phone);
		title.setGravity(Gravity.CENTER_HORIZONTAL); 
		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				// The listener is registered once and released in onDestroy. It records only
				// call-state changes.
				if(phoneListener==null){
					phoneListener=new PhoneCallListener();
					telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
				}
				// An empty number shows a message instead of dialing.
				if(!CEI_Phone.equals("")&&!CEI_Phone.equals(null)){
					try{
						// ACTION_CALL dials right away and needs the CALL_PHONE permission.
						// Without it, startActivity throws a SecurityException and the catch below
						// runs.
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:"+CEI_Phone));
						startActivity(callIntent);
					}catch(Exception e){
						CustomPage.this.showMessage("Unable to call.");
					}
				}else{
					CustomPage.this.showMessage("Check Phone Number");
				}
				// The dialog closes after the OK handling, whether or not the call started.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		CanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		// Showing a dialog for a finishing activity can throw a WindowManager BadTokenException,
		// so the dialog is shown only while the activity isn't finishing.
		if (dialog != null && !isFinishing()) {
			dialog.show();
		}
		
	}
	/**
	 * Tracks call state for the registration made in the call dialog. Going off-hook sets the
	 * flag, and a later idle state clears it.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		private boolean isPhoneCalling = false;
	    @Override
	    public void onCallStateChanged(int state, String incomingNumber) {
	      if(TelephonyManager.CALL_STATE_OFFHOOK==state){
	    	  isPhoneCalling = true;
	      }
	      if (state == TelephonyManager.CALL_STATE_IDLE) {
	    	  if (isPhoneCalling) {
	        isPhoneCalling = false;
	        }
	      }
	  }
	}
	
	/*
	 * Opens the custom element's website in WebViewActivity
	 * */
	public void webButtonEvent(View v){
		// The website opens only when a network connection is present. Otherwise the configurable
		// no-network title and message are shown, joined by a newline.
		if (NetworkCheck.checkNetworkConnection(CustomPage.this)) {
		Intent i = new Intent(CustomPage.this, WebViewActivity.class);
		// The URL, event key and fixed extras are handed to WebViewActivity. The URL is null if
		// the contact button bar was never set up.
		i.putExtra("url", CEI_WebSite);
		i.putExtra("EventKey", ekey);
		i.putExtra("EventWeb", "presenInfo");
		i.putExtra("Name","Website");
		startActivity(i);
		}
		else{
			CustomPage.this.showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
		}
	}

}
