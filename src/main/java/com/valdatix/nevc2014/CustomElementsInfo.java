/*
 * Shows the detail page for one item of a custom element, built from a JSON file the app keeps in
 * internal storage. onCreate reads the event's Customelements.json into a string. loadUiWithData
 * then finds the element whose ECE_CustomElementKEY matches the intent extra, and inside it the
 * item whose CEI_CustomElementItemKEY matches. It fills in name, image, dates, times, flags,
 * counters, HTML info blocks, additional-info rows and the tel/mail/web buttons, each gated by the
 * element's Settings switches and by whether the item value is present. The phone, email and
 * website values are kept in fields so the button handlers can act on them later, and a
 * phone-state listener added on the first call is removed in onDestroy.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * The public methods that take a single View match the form used by layout onClick attributes.
 * Every other method here runs on the main thread during onCreate, except the banner runnable's
 * first pass.
 */
public class CustomElementsInfo extends MeetingCaddieBaseActivity{
	
	/**
	 * Event key from the "ekey" extra. It names the subfolder under the app files directory that
	 * holds Customelements.json, and it is forwarded to the activities opened from the banner and
	 * the website button.
	 */
	private String ekey=null;
	private Typeface TypeFaceTextviewBold=null;
	private Typeface TypeFaceTextviewRegular=null;
	/**
	 * Sponsor image paths and sponsor keys, replaced in animation by the application's lists. They
	 * are read by index, so position n of one list is taken to belong with position n of the
	 * other.
	 */
	private ArrayList <String> itemsArray=null;
	private ArrayList <String> itemsArrayKey=null;
	/**
	 * Index of the banner image shown most recently by the rotation runnable. The banner click
	 * uses it to choose the sponsor key, so a tap opens the sponsor whose image was last drawn.
	 */
	private int ImagePos=0;
	/**
	 * Website, phone and email of the matched item, kept for the button handlers. Phone and email
	 * are assigned as soon as an item matches, but the website is assigned only inside the
	 * bottom-button block, so it stays null when that block does not run.
	 */
	private String CEI_WebSite=null;
	private String CEI_Phone=null;
	private String CEI_Email=null;
	/**
	 * Number of entries in the item's AdditionalInfoList. The row-building loop is bounded by both
	 * this and the list size, so a parse failure partway through builds only the rows that were
	 * actually added.
	 */
	private int NO_OF_ADDITIONAL_INFO=0;
	private String CustomElementItemKey=null;
	/**
	 * Raw string copy of SCE_DisplayProfileImage as read from Settings, starting as "false" until
	 * an item matches.
	 */
	private String PImageFlag="false";
	TextView customEleInfoTitle = null;
	/**
	 * Settings object of the matched element. It stays null when no element key matches, and in
	 * that case none of the item-level sections run.
	 */
	JSONObject CustomElementsSettings = null;
	private Typeface BoldTextViewTypeface = null;
	String eName;
	/**
	 * CEI_Image path of the matched item, recorded only when a non-empty path is handed to
	 * setCustomPageImage.
	 */
	private String ImagePathOfPresenterForAddToSchdule = null;
	/**
	 * Filled in order while parsing AdditionalInfoList and then read back by index when the rows
	 * are inflated.
	 */
	ArrayList<AdditionalInfo> Additionalinfo = new ArrayList<AdditionalInfo>();
	private String CEI_CustomElementKEY=null;
	ApplicationResource AppResource = null;
	/**
	 * Created on the first Call press and unregistered in onDestroy, so at most one listener from
	 * this activity is registered at a time.
	 */
	private PhoneCallListener phoneListener = null;

    /**
     * Setup order matters: the typefaces and the title view must be assigned before
     * loadUiWithData, because it applies the typefaces and writes the heading into
     * customEleInfoTitle. The launching intent must carry extras, since getExtras() is
     * dereferenced without a check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_elements_info);	
		AppResource = ApplicationResource.getInstance(getApplicationContext());

		BoldTextViewTypeface = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewBold=CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular= CustomFont.getTypeFaceForTextviewRegular(this);
		Bundle extra = getIntent().getExtras();
		ekey=	extra.getString("ekey");
		eName=extra.getString("ELM_MenuName");
		CustomElementItemKey=extra.getString("CustomElementItem_key");

		CEI_CustomElementKEY=extra.getString("CEI_CustomElementKEY");

		customEleInfoTitle = (TextView)findViewById(R.id.Title);

		// If the file cannot be read, the builder comes back empty or partial. Parsing it then
		// raises a JSONException inside loadUiWithData, which is caught there, so the page keeps
		// its layout defaults.
		StringBuilder CustomJsonString = getCustomElementsJson(ekey);
		loadUiWithData(CustomJsonString,CustomElementItemKey,CEI_CustomElementKEY);

		// Banner setup runs last and any failure in it is swallowed, so the item details already
		// filled in still show.
		try
		{
			ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);

			DisplayBanner(this,bannerImageView);
		}catch(Exception e){

		}
	}


	/**
	 * Stops the banner first, then unregisters the phone listener with LISTEN_NONE. This lets the
	 * TelephonyManager drop its reference to the inner listener, which also points back at this
	 * activity.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		cancelBanner();
		if (phoneListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
	}
	
	
	/**
	 * Sets up the banner in one of two modes. If both sponsor lists are empty and the
	 * application's banner flag is set, a fixed drawable is shown. Otherwise sponsor images are
	 * rotated. In both modes taps are enabled only when isSSP_DisplayProfilePageOnBanner is true.
	 */
	private void animation()
	{
		// These freshly created lists are immediately replaced by the application's lists in the
		// next two statements.
		itemsArray = new ArrayList <String> ();
		itemsArrayKey = new ArrayList <String> ();
		itemsArray = ((ApplicationClass)getApplication()).getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass)getApplication()).getSponsersKeyPathList();
		boolean ProfileImageFlag = ((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
		
		final ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
		
		// The fixed-image branch needs both lists empty and the application flag on. An empty list
		// with the flag off falls through to the rotation branch, where the runnable hides the
		// banner.
		if((itemsArray.size()==0) && (itemsArrayKey.size()==0) && ((ApplicationClass)getApplication()).isValdatixFlagBanner())
		{
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.poweredbyavodigy);

			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Sizes the banner view to the display using the decoded bitmap's dimensions. A
				// failure is ignored so the background drawable is still set below.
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
						Intent i=new Intent(CustomElementsInfo.this,AboutUs.class);
						i.putExtra("ekey",ekey);
						i.putExtra("Name", "Valdatix");
						// CLEAR_TOP with SINGLE_TOP brings an existing instance of the target
						// activity forward instead of stacking a new copy.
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
						// Opens sponsor info for the key at ImagePos, the index of the image the
						// runnable drew last. Nothing happens when the image list is empty.
						if ((itemsArray.size()>0) && (itemsArrayKey.size()>=0)) 
						{
							Intent i=new Intent(CustomElementsInfo.this,SponsersInfo.class);
							i.putExtra("ekey",ekey);
							i.putExtra("MyfavoriteTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle());
							i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);
						}
					}
				});
			}
			else
			{
				bannerImageView.setClickable(false);
			}

			// The Handler is bound to the looper of the thread calling animation. Every run after
			// the first is posted through it, while the first run happens on the new Thread
			// started below.
			final Handler handler = new Handler();
			
			Runnable runnable = new Runnable() 
			{
				// Rotation index kept inside the runnable, so it survives between reposts.
				int  i =0;
				public void run()
				{
					final ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
					if ((itemsArray.size()>0) && (itemsArrayKey.size()>=0)) 
					{
						// Entries are file names relative to the app files directory.
						File f=new File(getApplicationContext().getFilesDir().toString(),itemsArray.get(i));
						ImagePos=i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
						DisplayMetrics dm =new DisplayMetrics();
						// A scaling or decoding failure is ignored. The index still advances and
						// the next image is tried after the delay.
						try {
							 dm = new DisplayMetrics();
							setTopBanner11(dm, bannerImageView, iconBitmap);
						} catch (Exception e) {
						}
						i++;
						// Wraps the index. With 3 images, after index 2 is shown i becomes 3, 3 >
						// 2 holds, and i resets to 0, giving the order 0,1,2,0,...
						if(i > itemsArray.size()-1)
						{
							i=0;
						}
						// Reposts itself every 1550 ms for as long as the list is non-empty.
						handler.postDelayed(this,1550);
					}
					else
					{
						// When the list is empty the banner is hidden and nothing is reposted,
						// which ends the loop.
						bannerImageView.setVisibility(View.GONE);
					}
				}
			};
			new Thread(runnable).start();
		}
	}

	/**
	 * Reads <filesDir>/<eventkey>/Customelements.json line by line, adding '\n' after each line.
	 * For example, ekey "E1" reads <filesDir>/E1/Customelements.json. On any failure it prints the
	 * trace, shows a message and returns whatever was read so far, which may be empty.
	 */
	private StringBuilder getCustomElementsJson(String eventkey)
	{
		StringBuilder presenterJson = new StringBuilder();

		File file = new File(this.getApplicationContext().getFilesDir().toString() , "/" + eventkey + "/Customelements.json");

		try {
			BufferedReader brmenureader = new BufferedReader(new FileReader(file));
			String mlinemenu;
			while ((mlinemenu = brmenureader.readLine()) != null) {
				presenterJson.append(mlinemenu);
				presenterJson.append('\n');
			}
			brmenureader.close();

		} catch (Exception e) {
			e.printStackTrace();
			showMessage("Can not read a file");
		}

		return presenterJson;

	}
	
	/**
	 * Shows the pressed back image before finishing.
	 */
	public void backToBackScreen(View v)
	{

		ImageButton iv =(ImageButton)findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();

	}

	/**
	 * Converts 40 dp to pixels for the slide-out width; at a density of 2.0 that gives 80 px.
	 * SlideoutActivity.prepare runs before ContextMenuActivity starts, and
	 * overridePendingTransition(0, 0) turns off the default switch animation.
	 */
	public void backToMenuScreen(View v)
	{
		int slideoutWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources().getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, slideoutWidth);
		Intent i = new Intent(CustomElementsInfo.this , ContextMenuActivity.class);
		startActivity(i);
		overridePendingTransition(0, 0);
	}


	// this method will load the data according to the element item key and element key
	private void loadUiWithData(StringBuilder CustomJsonString, String CustomElementKey,String elementKey)
	{
		// Only a JSONException is caught here. A missing key read with getString outside the inner
		// try blocks, such as CEI_Email or SCE_DisplayProfileImage, aborts the rest of the
		// rendering. Element keys are matched ignoring case, but item keys are matched exactly. If
		// several items match, each is rendered in turn onto the same views.
		try {

			JSONObject CustomJsonObject=new JSONObject(CustomJsonString.toString());
			JSONArray jsonCustomElementsArray = CustomJsonObject.getJSONArray("CustomElements");
			for (int i=0;i<jsonCustomElementsArray.length();i++)
			{
				JSONObject subobj=jsonCustomElementsArray.getJSONObject(i);
				if (subobj.getString("ECE_CustomElementKEY").equalsIgnoreCase(elementKey))
				{
					// Settings is read once per matched element and shared by every section of the
					// item below.
					CustomElementsSettings = subobj.getJSONObject("Settings");
					// The heading replaces the layout's title only when NetworkCheck.nullCheck
					// accepts it.
					if (NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_ProfilePageHeading"))) {
						customEleInfoTitle.setText(CustomElementsSettings.getString("SCE_ProfilePageHeading"));
					}

					JSONArray ElementItemListArray = subobj.getJSONArray("ElementItemList");

					for (int j=0;j<ElementItemListArray.length();j++)
					{
						JSONObject customElement = ElementItemListArray.getJSONObject(j);

						// matching element item key
						if (customElement.getString("CEI_CustomElementItemKEY").equals(CustomElementKey))
						{
							// get the all textview and set the data from the above selected item;

							TextView customElement_name = (TextView)findViewById(R.id.customElement_name);
							// Phone and email are stored before any display logic, so the tel and
							// mail handlers see them even if a later section fails.
							customElement_name.setTypeface(TypeFaceTextviewBold);
							CEI_Email=customElement.getString("CEI_Email");
							CEI_Phone=customElement.getString("CEI_Phone");



							// A JSON null read with getString comes back as the text "null", so
							// that text and the empty string both hide the name.
							if (!customElement.getString("CEI_CustomElementItemName").equals("null") && !customElement.getString("CEI_CustomElementItemName").equals("")) 
							{
								String CustomElementItemName = customElement.getString("CEI_CustomElementItemName");
								customElement_name.setVisibility(View.VISIBLE);
								customElement_name.setText(CustomElementItemName);
							}
							else
							{
								customElement_name.setVisibility(View.GONE);
							}

							// The switch is compared to the exact string "true". Any other value
							// skips the image block and leaves the image views as the layout
							// defines them.
							String SCE_DisplayProfileImage = CustomElementsSettings.getString("SCE_DisplayProfileImage");
							PImageFlag = SCE_DisplayProfileImage;

							ImageView CustomElementimageview= (ImageView)findViewById(R.id.customElement_image);
							LinearLayout imageborder = (LinearLayout) findViewById(R.id.imageborder);

							try {

								if(SCE_DisplayProfileImage.equals("true"))
								{
									String Path = customElement.getString("CEI_Image");

									// With no image path, the bundled placeholder is shown only
									// when SCE_DisplayProfileDefaultImage is "true"; otherwise the
									// border and image are hidden. A non-empty path goes to
									// setCustomPageImage.
									if (Path==null || Path.equals("null") || Path.equals("")) {

										if (CustomElementsSettings.getString("SCE_DisplayProfileDefaultImage").equals("true")) {
											DisplayMetrics metrics = new DisplayMetrics();
											getWindowManager().getDefaultDisplay().getMetrics(
													metrics);
											// The placeholder resource is cast to BitmapDrawable,
											// so it must be a bitmap resource. Any exception in
											// this block hides the border and image through the
											// catch below.
											Bitmap bitmap = ((BitmapDrawable) getApplicationContext()
													.getResources().getDrawable(
															R.drawable.dummyperson)).getBitmap();

											if (bitmap != null) {
												imageborder.setVisibility(View.VISIBLE);

												Bitmap resizeImage = NetworkCheck
														.getImageBitmap(bitmap, metrics);
												CustomElementimageview.setImageBitmap(resizeImage);
											}
										}else {
											imageborder.setVisibility(View.GONE);
											CustomElementimageview.setVisibility(View.GONE);
										}
									}else {
										imageborder.setVisibility(View.VISIBLE);
										ImagePathOfPresenterForAddToSchdule = Path;
										setCustomPageImage(Path);
									}
								}
							}catch(Exception pi) {

								imageborder.setVisibility(View.GONE);
								CustomElementimageview.setVisibility(View.GONE);

							}

							try 
							{
								LinearLayout ll_dateAndTime = (LinearLayout)findViewById(R.id.ll_dateAndTime);

								//Date Time Textview
								TextView DateTime1 = (TextView)findViewById(R.id.DateTime1);
								DateTime1.setTypeface(TypeFaceTextviewRegular);
								TextView DateTime2 = (TextView)findViewById(R.id.DateTime2);
								DateTime2.setTypeface(TypeFaceTextviewRegular);

								// For both date fields, the sign passed to
								// getDateStringInStringFormat is "-" when the raw value contains a
								// hyphen and "+" otherwise. A conversion that throws leaves the
								// result null, which keeps that row hidden. The container is shown
								// only if at least one date was produced.
								if(CustomElementsSettings.getString("SCE_DisplayDateOrDateRange").equals("true"))
								{
									String Edate = null;
									String Sdate = null;

									String DateTimeLabel1 = CustomElementsSettings.getString("SCE_DateTime1Label");
									String DateTimeLabel2 = CustomElementsSettings.getString("SCE_DateTime2Label");

									String DateTimeFormat1 = CustomElementsSettings.getString("SCE_DateTime1Format");
									String DateTimeFormat2 = CustomElementsSettings.getString("SCE_DateTime2Format");

									String Date1 = customElement.getString("CEI_DateTime1");
									String Date2 = customElement.getString("CEI_DateTime2");

									if((NetworkCheck.nullCheck(Date1) && NetworkCheck.nullCheck(DateTimeFormat1)) || (NetworkCheck.nullCheck(Date2) && NetworkCheck.nullCheck(DateTimeFormat2))) {
									}

									if (NetworkCheck.nullCheck(Date1) && NetworkCheck.nullCheck(DateTimeFormat1)) {
										try {
											if(Date1.contains("-"))
											{
												Sdate =NetworkCheck
														.getDateStringInStringFormat("-", Date1, DateTimeFormat1);
											}
											else
											{
												Sdate =NetworkCheck
														.getDateStringInStringFormat("+", Date1, DateTimeFormat1);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										if (Sdate!=null) {

											DateTime1.setVisibility(View.VISIBLE);

											if (NetworkCheck.nullCheck(DateTimeLabel1)) {
												// A label that passes nullCheck is prefixed with ":
												// ". For example, label "Start" and formatted text
												// "X" give "Start: X". Without a label, the bare
												// text is shown.
												DateTime1.setText(DateTimeLabel1+": "+Sdate);
											}else {
												DateTime1.setText(Sdate);
											}
										}
									}
									if(NetworkCheck.nullCheck(Date2) && NetworkCheck.nullCheck(DateTimeFormat2))
									{

										try {
											if(Date2.contains("-"))
											{
												Edate =NetworkCheck
														.getDateStringInStringFormat("-", Date2, DateTimeFormat2);
											}
											else
											{
												Edate =NetworkCheck
														.getDateStringInStringFormat("+", Date2, DateTimeFormat2);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										if (Edate!=null) {

											DateTime2.setVisibility(View.VISIBLE);
											if (NetworkCheck.nullCheck(DateTimeLabel2)) {
												DateTime2.setText(DateTimeLabel2+": "+Edate);
											}else {
												DateTime2.setText(Edate);
											}
										}
									}
									if(Sdate != null || Edate != null ) {
										ll_dateAndTime.setVisibility(View.VISIBLE);
									}
								}
							} catch (Exception DateRangeXML) {
							}

							//Date Time
							try 
							{
								LinearLayout layout = (LinearLayout) findViewById(R.id.ll_Time);
								TextView TextDate = (TextView) findViewById(R.id.DateText);
								TextDate.setTypeface(TypeFaceTextviewRegular);
								TextView Time1 = (TextView) findViewById(R.id.Time1);
								Time1.setTypeface(TypeFaceTextviewRegular);
								TextView Time2 = (TextView) findViewById(R.id.Time2);
								Time2.setTypeface(TypeFaceTextviewRegular);

								// Times are shown exactly as stored, with no formatting. Only the
								// third date field goes through getDateStringInStringFormat.
								if (CustomElementsSettings.getString("SCE_DisplayTime").equals("true")) {
									//Date Time 3 And Format
									String TimeLabel1 = CustomElementsSettings.getString("SCE_Time1Label");
									String TimeLabel2 = CustomElementsSettings.getString("SCE_Time2Label");
									String DateLabel3 = CustomElementsSettings.getString("SCE_DateTime3Label");
									String DateFormat3 = CustomElementsSettings.getString("SCE_DateTime3Format");

									String DTime1 = customElement.getString("CEI_Time1");
									String DTime2 = customElement.getString("CEI_Time2");
									String date = customElement.getString("CEI_DateTime3");

									if (NetworkCheck.nullCheck(date) && NetworkCheck.nullCheck(DateFormat3))
									{
										String Sdate = null;
										try
										{
											// Every uppercase Y in the pattern becomes lowercase
											// once "YYYY" appears, so "MM/dd/YYYY" becomes
											// "MM/dd/yyyy".
											if(DateFormat3.indexOf("YYYY") != -1)
											{
												DateFormat3=DateFormat3.replace('Y', 'y');
											}
											if(date.contains("-"))
											{

												Sdate =NetworkCheck
														.getDateStringInStringFormat("-", date, DateFormat3);
											}
											else
											{
												Sdate =NetworkCheck
														.getDateStringInStringFormat("+", date, DateFormat3);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										if (Sdate!=null) {

											TextDate.setVisibility(View.VISIBLE);
											if (NetworkCheck.nullCheck(DateLabel3)) {
												TextDate.setText(DateLabel3+": "+Sdate);
											}else {
												TextDate.setText(Sdate);

											}
										}
									}

									if(NetworkCheck.nullCheck(DTime1))
									{
										Time1.setVisibility(View.VISIBLE);
										if (NetworkCheck.nullCheck(TimeLabel1)) {
											Time1.setText(TimeLabel1+": "+DTime1);
										}else {
											Time1.setText(DTime1);
										}
									}

									if(NetworkCheck.nullCheck(DTime2))
									{
										Time2.setVisibility(View.VISIBLE);

										if (NetworkCheck.nullCheck(TimeLabel2)) {
											Time2.setText(TimeLabel2+": "+DTime2);
										}else {
											Time2.setText(DTime2);
										}
									}
								}	
								
							} catch (Exception e) {
								e.printStackTrace();
							}

							//boolean label
							try 
							{
								LinearLayout ll_FlagCounter = (LinearLayout) findViewById(R.id.ll_FlagCounter);

								//Flag Property
								TextView flag1 = (TextView) findViewById(R.id.flag1);
								flag1.setTypeface(TypeFaceTextviewRegular);
								TextView flag2 = (TextView) findViewById(R.id.flag2);
								flag2.setTypeface(TypeFaceTextviewRegular);
								TextView flag3 = (TextView) findViewById(R.id.flag3);
								flag3.setTypeface(TypeFaceTextviewRegular);

								//Counter Property
								TextView counter1 = (TextView) findViewById(R.id.counter1);
								counter1.setTypeface(TypeFaceTextviewRegular);
								TextView counter2 = (TextView) findViewById(R.id.counter2);
								counter2.setTypeface(TypeFaceTextviewRegular);
								TextView counter3 = (TextView) findViewById(R.id.counter3);
								counter3.setTypeface(TypeFaceTextviewRegular);


								// The shared flag/counter container is shown when any one of the
								// six values passes nullCheck. Each row then becomes visible on
								// its own, with its label prefix when a label is present.
								if (CustomElementsSettings.getString("SCE_DisplayFlagCounter").equals("true")) 
								{
									//Flag Property
									String flagLabel1 = CustomElementsSettings.getString("SCE_Boolean1Label");
									String flagLabel2 = CustomElementsSettings.getString("SCE_Boolean2Label");
									String flagLabel3 = CustomElementsSettings.getString("SCE_Boolean3Label");

									//Counter Property
									String counterLabel1 = CustomElementsSettings.getString("SCE_Numeric1Label");
									String counterLabel2 = CustomElementsSettings.getString("SCE_Numeric2Label");
									String counterLabel3 = CustomElementsSettings.getString("SCE_Numeric3Label");


									//Flag 	Value Setter
									String f1 = customElement.getString("CEI_Boolean1");
									String f2 = customElement.getString("CEI_Boolean2");
									String f3 = customElement.getString("CEI_Boolean3");

									//Counter Value Setter
									String c1 = customElement.getString("CEI_Numeric1");
									String c2 = customElement.getString("CEI_Numeric2");
									String c3 = customElement.getString("CEI_Numeric3");

									if (NetworkCheck.nullCheck(f1) || NetworkCheck.nullCheck(f2) || NetworkCheck.nullCheck(f3) || NetworkCheck.nullCheck(c1) || NetworkCheck.nullCheck(c2) || NetworkCheck.nullCheck(c3)) 
									{
										ll_FlagCounter.setVisibility(View.VISIBLE);
									}

									//Flag Value
									if (NetworkCheck.nullCheck(f1)) {
										flag1.setVisibility(View.VISIBLE);
										if (NetworkCheck.nullCheck(flagLabel1)) {
											flag1.setText(flagLabel1+": "+f1);
										}else {
											flag1.setText(f1);
										}
									}
									if (NetworkCheck.nullCheck(f2)) {
										flag2.setVisibility(View.VISIBLE);

										if (NetworkCheck.nullCheck(flagLabel2)) {
											flag2.setText(flagLabel2+": "+f2);
										}else {
											flag2.setText(f2);
										}
									}
									if (NetworkCheck.nullCheck(f3)) {
										flag3.setVisibility(View.VISIBLE);

										if (NetworkCheck.nullCheck(flagLabel3)) {
											flag3.setText(flagLabel3+": "+f3);
										}else {
											flag3.setText(f3);
										}
									}

									//Counter Value
									if(NetworkCheck.nullCheck(c1))
									{
										counter1.setVisibility(View.VISIBLE);

										if (NetworkCheck.nullCheck(counterLabel1)) {
											counter1.setText(counterLabel1+": "+c1);
										}else {
											counter1.setText(c1);
										}
									}
									if(NetworkCheck.nullCheck(c2))
									{
										counter2.setVisibility(View.VISIBLE);
										if (NetworkCheck.nullCheck(counterLabel2)) {
											counter2.setText(counterLabel2+": "+c2);
										}else {
											counter2.setText(c2);
										}

									}if(NetworkCheck.nullCheck(c3))
									{
										counter3.setVisibility(View.VISIBLE);
										if (NetworkCheck.nullCheck(counterLabel3)) {
											counter3.setText(counterLabel3+": "+c3);
										}else {
											counter3.setText(c3);
										}
									}

								}

							} catch (Exception xml1) {
							}

							//Detail Info 1
							try 
							{
								// Detail and short info blocks all follow the same pattern. The
								// block is shown only for a value other than "null" or empty. The
								// header appears only when its Settings label passes nullCheck.
								// The HTML is passed through
								// CustomFont.getTypeFaceForWebviewRegular before being loaded with
								// an empty base URL. Any exception shows a message and leaves that
								// block as it was.
								LinearLayout ll_detailInfo1_layout = (LinearLayout) findViewById(R.id.ll_detailInfo1_layout);
								TextView customEle_detailInfo1_header  = (TextView) findViewById(R.id.customEle_detailInfo1_header_textview);
								customEle_detailInfo1_header.setTypeface(TypeFaceTextviewBold);
								if(!customElement.getString("CEI_DetailInfo1").equals("null") && !customElement.getString("CEI_DetailInfo1").equals("")) 
								{
									ll_detailInfo1_layout.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_DetailInfo1Label")))
									{
										customEle_detailInfo1_header.setVisibility(View.VISIBLE);

										customEle_detailInfo1_header.setText(CustomElementsSettings.getString("SCE_DetailInfo1Label"));

									}

									//set the text according to the data coming from json file, item wise

									if(!customElement.getString("CEI_DetailInfo1").equals("null") && !customElement.getString("CEI_DetailInfo1").equals("")) 
									{
										WebView CEI_DetailInfo1_Webview = (WebView) findViewById(R.id.CEI_DetailInfo1_Webview);
										CEI_DetailInfo1_Webview.setVisibility(View.VISIBLE);
										CEI_DetailInfo1_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_DetailInfo1")),"text/html", "UTF-8","null");
									}
								}
								else
								{
									ll_detailInfo1_layout.setVisibility(View.GONE);

									customEle_detailInfo1_header.setVisibility(View.GONE);
								}
							} catch (Exception xml1) {
								showMessage("Can not read a file");
							}

							//Detail Info 2
							try 
							{
								// Same steps as detail info 1, using the CEI_DetailInfo2 and
								// SCE_DetailInfo2Label keys.
								LinearLayout ll_detailInfo2_layout = (LinearLayout) findViewById(R.id.ll_detailInfo2_layout);
								TextView customEle_detailInfo2_header  = (TextView) findViewById(R.id.customEle_detailInfo2_header_textview);
								customEle_detailInfo2_header.setTypeface(TypeFaceTextviewBold);
								if(!customElement.getString("CEI_DetailInfo2").equals("null") && !customElement.getString("CEI_DetailInfo2").equals("")) 
								{
									ll_detailInfo2_layout.setVisibility(View.VISIBLE);

									if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_DetailInfo2Label")))
									{
										customEle_detailInfo2_header.setVisibility(View.VISIBLE);

										customEle_detailInfo2_header.setText(CustomElementsSettings.getString("SCE_DetailInfo2Label"));
									}

									//set the text according to the data coming from json file, item wise

									if(!customElement.getString("CEI_DetailInfo2").equals("null") && !customElement.getString("CEI_DetailInfo2").equals("")) 
									{
										WebView CEI_DetailInfo2_Webview = (WebView) findViewById(R.id.CEI_DetailInfo2_Webview);
										CEI_DetailInfo2_Webview.setVisibility(View.VISIBLE);
										CEI_DetailInfo2_Webview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_DetailInfo2")),"text/html", "UTF-8","null");

									}
								}
								else
								{
									ll_detailInfo2_layout.setVisibility(View.GONE);

									customEle_detailInfo2_header.setVisibility(View.GONE);
								}
							} catch (Exception xml1) {
								showMessage("Can not read a file");
							}

							//Detail Info 3
							try 
							{
								// Same steps as detail info 1, using the CEI_DetailInfo3 and
								// SCE_DetailInfo3Label keys.
								LinearLayout ll_detailInfo3_layout = (LinearLayout) findViewById(R.id.ll_detailInfo3_layout);
								TextView customEle_detailInfo3_header  = (TextView) findViewById(R.id.customEle_detailInfo3_header_textview);
								customEle_detailInfo3_header.setTypeface(TypeFaceTextviewBold);
								if(!customElement.getString("CEI_DetailInfo3").equals("null") && !customElement.getString("CEI_DetailInfo3").equals("")) 
								{
									ll_detailInfo3_layout.setVisibility(View.VISIBLE);

									if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_DetailInfo3Label")))
									{
										customEle_detailInfo3_header.setVisibility(View.VISIBLE);

										customEle_detailInfo3_header.setText(CustomElementsSettings.getString("SCE_DetailInfo3Label"));
									}

									//set the text according to the data coming from json file, item wise

									if(!customElement.getString("CEI_DetailInfo3").equals("null") && !customElement.getString("CEI_DetailInfo3").equals("")) 
									{
										WebView CEI_DetailInfo3_Webview = (WebView) findViewById(R.id.CEI_DetailInfo3_Webview);
										CEI_DetailInfo3_Webview.setVisibility(View.VISIBLE);
										CEI_DetailInfo3_Webview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_DetailInfo3")),"text/html", "UTF-8","null");

									}
								}
								else
								{
									ll_detailInfo3_layout.setVisibility(View.GONE);

									customEle_detailInfo3_header.setVisibility(View.GONE);
								}
							} catch (Exception xml1) {
								showMessage("Can not read a file");
							}


							//ShortInfo
							try 
							{
								// Same steps as the detail blocks, using the ShortInfo1 keys and
								// views.
								LinearLayout ll_shortInfo1_layout = (LinearLayout) findViewById(R.id.ll_shortInfo1_layout);
								TextView customEle_shortInfo1_header_textview  = (TextView) findViewById(R.id.customEle_shortInfo1_header_textview);
								customEle_shortInfo1_header_textview.setTypeface(TypeFaceTextviewBold);
								if(!customElement.getString("CEI_ShortInfo1").equals("null") && !customElement.getString("CEI_ShortInfo1").equals("")) 
								{
									ll_shortInfo1_layout.setVisibility(View.VISIBLE);

									if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_ShortInfo1Label")))
									{
										customEle_shortInfo1_header_textview.setVisibility(View.VISIBLE);

										customEle_shortInfo1_header_textview.setText(CustomElementsSettings.getString("SCE_ShortInfo1Label"));
									}

									//set the text according to the data coming from json file, item wise

									if(!customElement.getString("CEI_ShortInfo1").equals("null") && !customElement.getString("CEI_ShortInfo1").equals("")) 
									{
										WebView CEI_shortInfo1_Webview = (WebView) findViewById(R.id.CEI_shortInfo1_Webview);
										CEI_shortInfo1_Webview.setVisibility(View.VISIBLE);
										CEI_shortInfo1_Webview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_ShortInfo1")),"text/html", "UTF-8","null");

									}
								}
								else
								{
									ll_shortInfo1_layout.setVisibility(View.GONE);

									customEle_shortInfo1_header_textview.setVisibility(View.GONE);
								}

							} catch (Exception xml1) {
								showMessage("Can not read a file");
							}

							//ShortInfo2
							try 
							{
								// Same steps as the detail blocks, using the ShortInfo2 keys and
								// views.
								LinearLayout ll_shortInfo2_layout = (LinearLayout) findViewById(R.id.ll_shortInfo2_layout);
								TextView customEle_shortInfo2_header_textview  = (TextView) findViewById(R.id.customEle_shortInfo2_header_textview);
								customEle_shortInfo2_header_textview.setTypeface(TypeFaceTextviewBold);
								if(!customElement.getString("CEI_ShortInfo2").equals("null") && !customElement.getString("CEI_ShortInfo2").equals("")) 
								{
									ll_shortInfo2_layout.setVisibility(View.VISIBLE);

									if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_ShortInfo2Label")))
									{
										customEle_shortInfo2_header_textview.setVisibility(View.VISIBLE);

										customEle_shortInfo2_header_textview.setText(CustomElementsSettings.getString("SCE_ShortInfo2Label"));
									}

									//set the text according to the data coming from json file, item wise

									if(!customElement.getString("CEI_ShortInfo2").equals("null") && !customElement.getString("CEI_ShortInfo2").equals("")) 
									{
										WebView CEI_shortInfo2_Webview = (WebView) findViewById(R.id.CEI_shortInfo2_Webview);
										CEI_shortInfo2_Webview.setVisibility(View.VISIBLE);
										CEI_shortInfo2_Webview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_ShortInfo2")),"text/html", "UTF-8","null");

									}
								}
								else
								{
									ll_shortInfo2_layout.setVisibility(View.GONE);

									customEle_shortInfo2_header_textview.setVisibility(View.GONE);
								}
							} catch (Exception xml1) {
								showMessage("Can not read a file");
							}

							//ShortInfo3
							try 
							{
								// Same steps as the detail blocks, using the ShortInfo3 keys and
								// views.
								LinearLayout ll_shortInfo3_layout = (LinearLayout) findViewById(R.id.ll_shortInfo3_layout);
								TextView customEle_shortInfo3_header_textview  = (TextView) findViewById(R.id.customEle_shortInfo3_header_textview);
								customEle_shortInfo3_header_textview.setTypeface(TypeFaceTextviewBold);
								if(!customElement.getString("CEI_ShortInfo3").equals("null") && !customElement.getString("CEI_ShortInfo3").equals("")) 
								{
									ll_shortInfo3_layout.setVisibility(View.VISIBLE);

									if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_ShortInfo3Label")))
									{
										customEle_shortInfo3_header_textview.setVisibility(View.VISIBLE);

										customEle_shortInfo3_header_textview.setText(CustomElementsSettings.getString("SCE_ShortInfo3Label"));
									}

									//set the text according to the data coming from json file, item wise

									if(!customElement.getString("CEI_ShortInfo3").equals("null") && !customElement.getString("CEI_ShortInfo3").equals("")) 
									{
										WebView CEI_shortInfo3_Webview = (WebView) findViewById(R.id.CEI_shortInfo3_Webview);
										CEI_shortInfo3_Webview.setVisibility(View.VISIBLE);
										CEI_shortInfo3_Webview .loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(customElement.getString("CEI_ShortInfo3")),"text/html", "UTF-8","null");

									}
								}
								else
								{
									ll_shortInfo3_layout.setVisibility(View.GONE);

									customEle_shortInfo3_header_textview.setVisibility(View.GONE);
								}
							} catch (Exception xml1) {
								showMessage("Can not read a file");

							}
							
							//Additional Information

							try {

								// A missing AdditionalInfoList throws here and no rows are built.
								// A missing field key inside an entry throws at its getString and
								// stops the loop, but entries added before it remain. Each field
								// is copied only when nullCheck accepts it; otherwise the
								// AdditionalInfo keeps whatever value it starts with.
								JSONArray CustomAdditionalInfoArray = customElement.getJSONArray("AdditionalInfoList");
								
								NO_OF_ADDITIONAL_INFO = CustomAdditionalInfoArray.length();
								
								for(int count = 0; count < CustomAdditionalInfoArray.length(); count++)
								{
									JSONObject CustomAdditionalInfo = CustomAdditionalInfoArray.getJSONObject(count);

									AdditionalInfo adInfo = new AdditionalInfo();

									if(NetworkCheck.nullCheck(CustomAdditionalInfo.getString("Heading")))
									{
										adInfo.setAdditionalInfoHeading(CustomAdditionalInfo.getString("Heading"));

									}

									if(NetworkCheck.nullCheck(CustomAdditionalInfo.getString("Description")))
									{
										adInfo.setAdditionalInfoDescription(CustomAdditionalInfo.getString("Description"));

									}
									if(NetworkCheck.nullCheck(CustomAdditionalInfo.getString("Summary")))
									{
										adInfo.setAdditionalInfoSummery(CustomAdditionalInfo.getString("Summary"));
									}

									if(NetworkCheck.nullCheck(CustomAdditionalInfo.getString("DetailInfo")))
									{
										adInfo.setAdditionalInfoDetailInfo(CustomAdditionalInfo.getString("DetailInfo"));
									}

									if(NetworkCheck.nullCheck(CustomAdditionalInfo.getString("Notes")))
									{
										adInfo.setAdditionalInfoNotes(CustomAdditionalInfo.getString("Notes"));
									}

									Additionalinfo.add(adInfo);

								}

							} catch (Exception e) {

								System.out.println("additional info,,,,,,,,,,,,,,," +e);

							}


							// One row is inflated per entry and appended in list order. The
							// container and spacer appear once any row has a usable field, and the
							// section header additionally needs SCE_AdditionalInfoLabel. A row
							// with no usable fields is still appended, with its child views as the
							// layout defines them.
							LinearLayout ll_additionalinfo_layout = (LinearLayout)findViewById(R.id.ll_additionalinfo_layout);
							TextView additional_info_textview = (TextView)findViewById(R.id.additional_info_textview);

							TextView spacerofadd_info = (TextView)findViewById(R.id.spacerofadd_info);

							RelativeLayout eventpedia_time_header__rl = (RelativeLayout)findViewById(R.id.eventpedia_time_header__rl);

							additional_info_textview.setTypeface(BoldTextViewTypeface);

							for(int index=0; index < NO_OF_ADDITIONAL_INFO && index < Additionalinfo.size(); index++)
							{ 
								LayoutInflater inflater = 
										(LayoutInflater) 
										getSystemService(Context.LAYOUT_INFLATER_SERVICE);

								View Additional_Info_View = inflater.inflate(R.layout.event_additional_info_custom_layout, null);
								// Tags rows by position, as "addinfo0", "addinfo1" and so on.
								Additional_Info_View.setTag("addinfo" + index);


								AdditionalInfo ad = Additionalinfo.get(index);
								
								TextView Additional_Info_Heading_Textview = (TextView)Additional_Info_View.findViewById(R.id.add_info_Heading);

								TextView Additional_Info_ShortInfo_Textview = (TextView)Additional_Info_View.findViewById(R.id.add_info_shortinfo);

								WebView Additional_Info_Summery_Textview = (WebView)Additional_Info_View.findViewById(R.id.add_info_Summery);

								WebView Additional_Info_DetailInfo_Textview = (WebView)Additional_Info_View.findViewById(R.id.add_info_DetailInfo);

								WebView Additional_Info_Notes_Textview = (WebView)Additional_Info_View.findViewById(R.id.add_info_Notes);

								String heading = ad.getAdditionalInfoHeading();
								String desc = ad.getAdditionalInfoDescription();
								String summery = ad.getAdditionalInfoSummery();
								String detailinfo = ad.getAdditionalInfoDetailInfo();
								String notes = ad.getAdditionalInfoNotes();

								if((NetworkCheck.nullCheck(heading)) || (NetworkCheck.nullCheck(desc)) 
										|| (NetworkCheck.nullCheck(summery)) || (NetworkCheck.nullCheck(detailinfo)) 
										|| (NetworkCheck.nullCheck(notes)))
								{
									ll_additionalinfo_layout.setVisibility(View.VISIBLE);
									spacerofadd_info.setVisibility(View.VISIBLE);


									if(NetworkCheck.nullCheck(CustomElementsSettings.getString("SCE_AdditionalInfoLabel"))){

										additional_info_textview.setVisibility(View.VISIBLE);
										eventpedia_time_header__rl.setVisibility(View.VISIBLE);
										additional_info_textview.setTypeface(BoldTextViewTypeface);

										additional_info_textview.setText(CustomElementsSettings.getString("SCE_AdditionalInfoLabel"));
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
									// Additional-info HTML is loaded as-is, without the CustomFont
									// wrapper used for the detail and short info blocks.
									Additional_Info_Summery_Textview.loadDataWithBaseURL("",summery,"text/html", "UTF-8","");
								}

								if(NetworkCheck.nullCheck(detailinfo))
								{
									Additional_Info_DetailInfo_Textview.setVisibility(View.VISIBLE);
									Additional_Info_DetailInfo_Textview.loadDataWithBaseURL("",detailinfo,"text/html", "UTF-8","");

								}

								if(NetworkCheck.nullCheck(notes))
								{
									Additional_Info_Notes_Textview.setVisibility(View.VISIBLE);
									Additional_Info_Notes_Textview.loadDataWithBaseURL("",notes,"text/html", "UTF-8","");
								}

								ll_additionalinfo_layout.addView(Additional_Info_View);
							}

							// The button bar appears only when NetworkCheck.nullCheckWithField
							// accepts at least one of website, email or phone. Otherwise none of
							// the three buttons are set up, and CEI_WebSite stays null.
							if (NetworkCheck.nullCheckWithField(customElement, "CEI_WebSite") || NetworkCheck.nullCheckWithField(customElement, "CEI_Email") || NetworkCheck.nullCheckWithField(customElement, "CEI_Phone")) {
								
								
							LinearLayout ll_bottom_button_layout = (LinearLayout)findViewById(R.id.customEle_ll_tel_web_button_layout);
							ll_bottom_button_layout.setVisibility(View.VISIBLE);

							// tel, mail and web buttons
							try 
							{
								// Each icon is decoded from resources, scaled against the display
								// metrics by NetworkCheck.getBitmap, and set as the button image.
								// Any failure here leaves the buttons as the layout defines them.
								DisplayMetrics metrics = new DisplayMetrics();
								getWindowManager().getDefaultDisplay().getMetrics(metrics);

								//Tel button image

								ImageButton customEle_tel = (ImageButton) findViewById(R.id.tel);

								Bitmap telicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
										R.drawable.iconswhite_24call);

								Drawable td = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(telicon, metrics));

								customEle_tel.setImageDrawable(td);


								//Mail button image

								ImageButton customEle_mail = (ImageButton) findViewById(R.id.mail);

								Bitmap mailicon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
										R.drawable.iconswhite_24_email);

								Drawable md = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(mailicon, metrics));

								customEle_mail.setImageDrawable(md);


								//Web button Image

								ImageButton customEle_website = (ImageButton) findViewById(R.id.Web);

								Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
										R.drawable.iconswhite_24_web);

								Drawable wd = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(icon, metrics));

								customEle_website.setImageDrawable(wd);


								//Enable or disable the buttons according to data

								CEI_WebSite = customElement.getString("CEI_WebSite");
								// A button with data gets the active background and is enabled and
								// clickable. A button without data gets the inactive background
								// and is disabled, so its onClick handler is never reached.
								if (NetworkCheck.nullCheck(CEI_WebSite)) 
								{
									customEle_website.setClickable(true);
									customEle_website.setEnabled(true);
									customEle_website.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_active_1));

								}else {
									customEle_website.setBackgroundDrawable(getResources().getDrawable(R.drawable.web_btn_inactive_0));
									customEle_website.setClickable(false);
									customEle_website.setEnabled(false);
								}
								// Email and phone are read again from the JSON instead of the
								// fields. These are the same keys assigned to CEI_Email and
								// CEI_Phone above.
								if (NetworkCheck.nullCheck(customElement.getString("CEI_Email"))) {
									customEle_mail.setClickable(true);
									customEle_mail.setEnabled(true);
									customEle_mail.setBackgroundDrawable(getResources().getDrawable(R.drawable.email_btn_active_1));

								}else {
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
							} catch (Exception bottomxml) {

							}
						}
							
						}
					}
				}	
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}



	}

	//Getting Image
	private void setCustomPageImage(String path) {
		// Resolves the path under the app files directory after
		// NetworkCheck.buildImagePathforSlash processes it with "\\". If the file is missing, only
		// the border becomes visible. A readable file is scaled and set as the view background,
		// while an undecodable file falls back to the placeholder set as the image bitmap.
		// Exceptions are ignored.
		try {

			LinearLayout imageborder = (LinearLayout) findViewById(R.id.imageborder);
			imageborder.setVisibility(View.VISIBLE);
			
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ImageView CustomElementimageview= (ImageView)findViewById(R.id.customElement_image);
    	
    	
		File f=new File(getApplicationContext().getFilesDir().toString(),"/"+NetworkCheck.buildImagePathforSlash("\\", path));
		if(f.exists())
		{
			Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());

			if(iconBitmap!=null)
			{
				Bitmap resizeImage = NetworkCheck.getImageBitmap(iconBitmap, metrics);

				Drawable d = new BitmapDrawable(getResources(),
						resizeImage);
				
				CustomElementimageview.setBackgroundDrawable(d);
			}else 
			{
				BitmapDrawable drawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
				Bitmap bitmap = drawable.getBitmap();
				
				if (bitmap != null) {
					imageborder.setVisibility(View.VISIBLE);
					Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
					CustomElementimageview.setImageBitmap(resizeImage);
				}
			}
		}

	} catch (Exception sim) {
	}

	}

	//Mail Button event..........
	public void mailButtonEvent(View v)
	{
		// Sends an ACTION_SEND text/plain intent with CEI_Email as the single recipient through a
		// chooser with an empty title. A failure to start it shows an error message.
		try 
		{
			
		Intent localIntent = new Intent(android.content.Intent.ACTION_SEND);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {CEI_Email}); 
		startActivity(Intent.createChooser(emailIntent, ""));

	} catch (Exception xmlnull) {
		showMessage("Error in sending mail!");
	}

	}

	// Telephone Button Event .............
	public void telButtonEvent(View v) 
	{

		// Builds a confirm dialog whose title is the phone number, with the message line hidden
		// and the button labels taken from AppResource, defaulting to "Call" and "Cancel". The
		// dialog is shown only while the activity is not finishing, so it is never attached to a
		// window that is going away.
		final Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

		okButton.setText(AppResource.getValue("APP.CallConfirmAlertOKButtonLabel", "Call"));
		cancelButton.setText(AppResource.getValue("APP.CallConfirmAlertCancelButtonLabel", "Cancel"));

		TextView title = (TextView)dialog.findViewById(R.id.title);
		TextView message = (TextView)dialog.findViewById(R.id.message);
		message.setVisibility(View.GONE);
		title.setText(CEI_Phone);
		title.setGravity(Gravity.CENTER_HORIZONTAL);


		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// A listener is registered on the first Call press. It only tracks whether a call went
			// off-hook.
			if (phoneListener == null) {
				phoneListener = new PhoneCallListener();
				telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
			// ACTION_CALL dials directly and needs the CALL_PHONE permission. A failure to start
			// it shows "Unable to call.".
			if((!CEI_Phone.equals("")) && (!CEI_Phone.equals(null)))
			{
				try
				{
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+CEI_Phone));
					startActivity(callIntent);
				}
				catch(Exception xml)
				{
					showMessage("Unable to call.");
				}
			}
			else
			{
				showMessage("Check Phone Number");
			}
			// The dialog is dismissed whether the call started, failed or was refused for an empty
			// number.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
		});

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		if (dialog != null && !isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Tracks call state through isPhoneCalling. For example, OFFHOOK sets it to true and a later
	 * IDLE resets it to false, while an IDLE with no OFFHOOK before it changes nothing.
	 */
	private class PhoneCallListener extends PhoneStateListener 
	{
        private boolean isPhoneCalling = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) 
        {
            if (TelephonyManager.CALL_STATE_OFFHOOK == state) 
                isPhoneCalling = true;
            if (state == TelephonyManager.CALL_STATE_IDLE && isPhoneCalling) 
            {
                isPhoneCalling = false;
            }
        }
	}


	
	//Website Button Event...............
	public void webButtonEvent(View v)
	{

		// Opens WebViewActivity only when NetworkCheck.checkNetworkConnection reports a
		// connection. It passes the stored website as "url", along with the event key, an
		// "EventWeb" marker and a "Website" title. Without a connection it shows a title and
		// message from AppResource, joined by a newline, with built-in defaults.
		if(NetworkCheck.checkNetworkConnection(CustomElementsInfo.this)){
			Intent i= new Intent(CustomElementsInfo.this,WebViewActivity.class);
			i.putExtra("url",CEI_WebSite);
			i.putExtra("EventKey",ekey);
			i.putExtra("EventWeb", "presenInfo");
			i.putExtra("Name", "Website");
			startActivity(i);
		}else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+ AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

		}

	}

}
