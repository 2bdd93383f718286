/*
 * Shows one attendee's profile page for an event. onCreate reads the event key and the attendee
 * key from the launching intent and loads the event's Attendees JSON through NetworkCheck.
 * displayInfoOnAttendees then finds the entry whose ERE_EventRegistrationKey matches and fills the
 * prebuilt layout views, making each section visible only when its data passes NetworkCheck's
 * checks. The phone, email and four social URLs are saved in fields during that pass, so the call,
 * mail and social button handlers can use them later. The call handler confirms in a dialog and
 * registers a call-state listener once, and onDestroy unregisters it.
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
import org.json.JSONObject;

import utils.CustomFont;
import utils.CustomGoogleAnalytics;
import utils.NetworkCheck;

/**
 * The public methods that take a single View have the signature Android requires for click
 * handlers bound from a layout's onClick attribute.
 */
public class AttendeesInfo extends MeetingCaddieBaseActivity {
	/**
	 * Event key from the "eventkey" extra; it selects the event's JSON file, seeds analytics, and
	 * is passed on to the AboutUs, sponsor and web-view screens.
	 */
	private String evtkey = null;
	/**
	 * Registration key of the attendee to show, compared against each entry's
	 * ERE_EventRegistrationKey.
	 */
	private String AttendeesKey = null;
	/**
	 * Sponsor banner image file names, resolved under the app's files directory, taken from the
	 * application object in animation().
	 */
	private ArrayList<String> itemsArray = null;
	/**
	 * Sponsor keys read by index alongside itemsArray; the entry at ImagePos is sent to the
	 * sponsor screen on a banner tap.
	 */
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Index of the banner image on screen, written by the rotation runnable and read by the banner
	 * click listener, so a tap opens the sponsor whose image is showing.
	 */
	private int ImagePos = 0;

	// Set Custom Fonts for Text View
	private Typeface TypeFaceTextviewBold = null;
	/**
	 * Regular typeface for body text; it must be loaded before displayInfoOnAttendees runs,
	 * because that method sets fonts on the views it fills.
	 */
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Email and phone of the matched attendee; both stay null unless either contact field is
	 * present, and they are read later by mailButtonEvent and telButtonEvent.
	 */
	private String email = null;
	private String phone = null;

	/**
	 * Header title view; its text is replaced by the Settings SRE_ProfilePageHeading when that
	 * value passes nullCheck.
	 */
	private TextView AttendeesTitleName = null;

	/**
	 * Screen name sent to analytics in onStart; it starts as a fixed label and is replaced by the
	 * attendee's built full name, which works because onCreate fills it before onStart runs.
	 */
	String Name_for_google_analytics = "Attendees Info";

	/**
	 * Looks up labels by key with a fallback default; used for the dialog buttons and the
	 * no-network message.
	 */
	ApplicationResource AppResource = null;

	/**
	 * Created only when ApplicationClass.flagForGoogleAnalytics is set; onStart checks the same
	 * flag before using it.
	 */
	CustomGoogleAnalytics GoogleAnalytics = null;

	/**
	 * Social profile URLs saved when the Follow Me section is built and handed to WebViewActivity
	 * by the matching button handler; each stays null if that section was never filled.
	 */
	private String GooglePlusUrl = null;
	private String LinkedInUrl = null;
	private String TwitterUrl = null;
	private String facebookUrl = null;
	/**
	 * Call-state listener registered on the first confirmed call and unregistered in onDestroy;
	 * null means nothing is registered.
	 */
	private PhoneCallListener phoneListener = null;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// The layout must be set before any findViewById call below, otherwise those lookups
		// return null.
		setContentView(R.layout.attendees_info);

		AppResource = ApplicationResource.getInstance(getApplicationContext());

		// Extras are required: a launch without them makes getExtras return null, and the
		// getString calls below then throw a NullPointerException.
		Bundle extra = getIntent().getExtras();

		// Fonts are loaded before the title and detail views are styled.
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);

		AttendeesTitleName = (TextView) findViewById(R.id.Title);
		AttendeesTitleName.setTypeface(TypeFaceTextviewBold);

		evtkey = extra.getString("eventkey");

		// Added for Google Analytics
		if (ApplicationClass.flagForGoogleAnalytics) {
			// The analytics instance takes the event key, so evtkey has to be read first.
			GoogleAnalytics = CustomGoogleAnalytics.getInstance(getApplicationContext(), evtkey);
		}

		// Key of Attendees
		AttendeesKey = extra.getString("attendeesKey");

		// Read the Data from Attendees.json File.
		StringBuilder AttendeesJson = NetworkCheck.getStringFromJsonFile(this, evtkey, "Attendees");

		// Show all information on Attendees Specific Screen
		displayInfoOnAttendees(AttendeesJson, AttendeesKey);

		// The banner is set up last, and any exception while doing so is swallowed, so a banner
		// problem does not stop the profile that has already been filled.
		try {
			ImageView bannerImageView = (ImageView) this.findViewById(R.id.itemtext);
			// DisplayBanner comes from the base activity; the matching cancelBanner call is in
			// onDestroy.
			DisplayBanner(this, bannerImageView);
		} catch (Exception e) {
		}
	}

	/*
	 * On Destroy Activity
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the banner started in onCreate.
		cancelBanner();
		// Listening with LISTEN_NONE detaches the call-state listener from the telephony service;
		// clearing the field lets a later call register a fresh one.
		if (phoneListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
	}

	/*
	 * On Start Activity (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() {
		// Reports the screen each time the activity starts, using the name set during onCreate.
		super.onStart();

		if (ApplicationClass.flagForGoogleAnalytics) {
			GoogleAnalytics.sendScreenNameToGoogleAnalytics(Name_for_google_analytics);
		}

	}

	/*
	 * When back to menu then call this event
	 */
	public void backToMenuScreen(View v) {
		// customize the SlideoutActivity
		int slideActivityWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		// The slide-out width is 40dp converted to pixels for this display, e.g. 80 px at density
		// 2.0; prepare is called with this activity and its inner_content view before
		// ContextMenuActivity starts.
		SlideoutActivity.prepare(AttendeesInfo.this, R.id.inner_content, slideActivityWidth);
		Intent intent = new Intent(AttendeesInfo.this, ContextMenuActivity.class);
		startActivity(intent);
		// Passing 0, 0 suppresses the default activity transition animation.
		overridePendingTransition(0, 0);
	}

	/**
	 * Configures the sponsor banner. With no sponsor images and the application's banner flag set,
	 * it shows a fixed drawable that can link to AboutUs; otherwise it rotates sponsor images
	 * every 1550 ms, and each tap can open the sponsor currently shown.
	 */
	private void animation() {
		
		// Decides whether banner taps do anything, in both branches below.
		boolean ProfileImageFlag = ((ApplicationClass) getApplication())
				.isSSP_DisplayProfilePageOnBanner();

		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();

		// The banner lists come from the application object; the click listener and the rotation
		// runnable both read these fields.
		itemsArray = ((ApplicationClass) getApplication()).getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication()).getSponsersKeyPathList();

		final ImageView bannerImageView = (ImageView) this.findViewById(R.id.itemtext);

		// The fixed banner is used only when both lists are empty and the application's banner
		// flag is true; any other combination goes to the rotation branch, where an empty image
		// list hides the view.
		if (itemsArray.size() == 0 && itemsArrayKey.size() == 0
				&& ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.poweredbyavodigy);
			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Sizes the view from the drawable's bitmap and the screen metrics; a failure here
				// is ignored and the drawable is still set below.
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);
			} catch (Exception e) {
			}

			bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));

			// With profile linking on, a tap opens AboutUs with the event key; CLEAR_TOP together
			// with SINGLE_TOP reuses an AboutUs already in the task instead of stacking another
			// one.
			if (ProfileImageFlag == true) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(AttendeesInfo.this, AboutUs.class);
						i.putExtra("ekey", evtkey);
						i.putExtra("Name", "Valdatix");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
					}
				});
			} else {
				bannerImageView.setClickable(false);
			}

		} else {
		
			if (ProfileImageFlag == true) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap before any sponsor image exists does nothing; otherwise the key at
						// ImagePos identifies the sponsor to open.
						if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
							Intent i = new Intent(AttendeesInfo.this, SponsersInfo.class);
							i.putExtra("ekey", evtkey);
							i.putExtra(
									"MyfavoriteTitle",
									((ApplicationClass) getApplication())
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
			// A Handler created with no argument is bound to the calling thread's looper, so its
			// posted callbacks run on that thread.
			final Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				// Position in itemsArray of the next image to show; it lives in the runnable, so
				// it persists between reposts.
				int i = 0;

				public void run() {

					final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
					// While images exist, each run shows one image and reposts itself; if the list
					// is empty the banner is hidden and the cycle ends.
					if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
						// Image names are resolved under the app's private files directory.
						File f = new File(getApplicationContext().getFilesDir()
								.toString(), itemsArray.get(i));
						// ImagePos is updated before decoding, so a tap matches the image about to
						// be shown.
						ImagePos = i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f
								.getAbsolutePath());
						DisplayMetrics dm = new DisplayMetrics();
						try {
							DisplayMetrics dm1 = new DisplayMetrics();
							// setTopBanner11 gets the decoded image and an empty metrics object; a
							// failure skips only this frame and the cycle continues.
							setTopBanner11(dm1, bannerImageView, iconBitmap);
						} catch (Exception e) {
						}
						// Advance and wrap: with 3 images, i goes 0, 1, 2, then 3 exceeds size-1 =
						// 2 and resets to 0.
						++i;
						if (i > itemsArray.size() - 1) {
							i = 0;
						}
						// Reposting every 1550 ms keeps the rotation going until the image list is
						// empty.
						handler.postDelayed(this, 1550);
					} else {
						bannerImageView.setVisibility(View.GONE);
					}
				}
			};
			// runs without timer be reposting self
			Thread thread = new Thread(runnable);
			// The first run happens on this new thread; later runs come through the Handler.
			thread.start();
		}
	}

	/**
	 * show all information on Attendees Specific Screen
	 * 
	 * @param attendeesJson
	 *            - read value from json file
	 * @param attendKey
	 *            - Attendees info key
	 */
	private void displayInfoOnAttendees(StringBuilder attendeesJson, String attendKey) {
		// Parses the whole file into an Attendees array and a Settings object; Settings supplies
		// labels and image flags, and each attendee entry supplies the values. Any exception in
		// here lands in the outer catch and leaves the views already filled as they are, so a
		// missing key stops every section after it.
		try {

			JSONObject jobj = new JSONObject(attendeesJson.toString());

			JSONArray jsonattendeesArray = jobj.getJSONArray("Attendees");
			JSONObject SettingsAttendees = jobj.getJSONObject("Settings");
			if (NetworkCheck.nullCheck(SettingsAttendees
					.getString("SRE_ProfilePageHeading"))) {
				// Overrides the layout's default title only when the heading passes nullCheck.
				AttendeesTitleName.setText(SettingsAttendees
						.getString("SRE_ProfilePageHeading"));
			}

			// The loop does not stop at the first match, so every entry carrying the same
			// registration key is applied in turn to the same views.
			for (int i = 0; i < jsonattendeesArray.length(); i++) {
				JSONObject AObj = jsonattendeesArray.getJSONObject(i);

				String AttendeesInfoKey = AObj.getString("ERE_EventRegistrationKey");
				if (AttendeesInfoKey.equals(attendKey)) {

					/*-----------------------------------------Set the Attendees Image---------------------------------------------------*/
					final String DefaultListImageFlag = SettingsAttendees.getString("SRE_DisplayProfileDefaultImage");
					final String ListImagePath = AObj.getString("ERE_Image");
					final String AttendeesImageFlag = SettingsAttendees.getString("SRE_DisplayProfileImage");
					final LinearLayout imagelayout = (LinearLayout) findViewById(R.id.imageborder);

					final ImageView AttendeesImage = (ImageView) findViewById(R.id.Attendees_image);
					// Settings flags are compared with the literal string "true", so any other
					// spelling skips the image section.
					if (AttendeesImageFlag.equals("true")) {
						try {
							DisplayMetrics metrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(
									metrics);
							// There are three outcomes. A stored path whose file exists shows the
							// decoded photo, or the placeholder if decoding fails. A stored path
							// with no file shows nothing. No path shows the placeholder only when
							// SRE_DisplayProfileDefaultImage is "true".
							if (NetworkCheck.nullCheck(ListImagePath)) {
								// The stored path is passed through
								// NetworkCheck.buildImagePathforSlash with a backslash argument
								// and resolved under the app's files directory.
								File f = new File(getApplicationContext()
										.getFilesDir().toString(),
										"/"
												+ NetworkCheck
														.buildImagePathforSlash(
																"\\",
																ListImagePath));
								if (f.exists()) {
									imagelayout.setVisibility(View.VISIBLE);
									Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
									if (iconBitmap != null) {
										// The photo goes in as the background drawable, while the
										// placeholder goes in through setImageBitmap; both are
										// scaled for the screen by NetworkCheck.getImageBitmap.
										Bitmap resizeImage = NetworkCheck.getImageBitmap(iconBitmap, metrics);
										Drawable d = new BitmapDrawable(getResources(), resizeImage);
										AttendeesImage.setBackgroundDrawable(d);
									} else {
										Bitmap bitmap = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.dummyperson)).getBitmap();
										if (bitmap != null) {
											Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
											AttendeesImage.setImageBitmap(resizeImage);
										}
									}
								}
							} else {
								 if (DefaultListImageFlag.equals("true")) {
									imagelayout.setVisibility(View.VISIBLE);

									Bitmap bitmap = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.dummyperson)).getBitmap();
									if (bitmap != null) {
										Bitmap resizeImage = NetworkCheck.getImageBitmap(
												bitmap, metrics);
										AttendeesImage
												.setImageBitmap(resizeImage);
									}
								}
							}
						} catch (Exception e) {
						}
					}
					/*------------------------------------------------------------------------------------------------------------*/
					
					/*-----------------------------------------	Set the Attendees Name	---------------------------------------------------*/

					TextView AttName = (TextView) findViewById(R.id.Attendees_Suffix_FML_Suffix);
					// The name view is shown when any of the five name parts passes nullCheck; the
					// nested branches below add only the present parts, in the order prefix,
					// first, middle, last, suffix.
					if (NetworkCheck.nullCheck(AObj.getString("ERE_FirstName"))
							|| NetworkCheck.nullCheck(AObj
									.getString("ERE_LastName"))
							|| NetworkCheck.nullCheck(AObj
									.getString("ERE_MiddleName"))
							|| NetworkCheck.nullCheck(AObj
									.getString("ERE_Prefix"))
							|| NetworkCheck.nullCheck(AObj
									.getString("ERE_Suffix"))) {
						AttName.setVisibility(View.VISIBLE);
						AttName.setTypeface(TypeFaceTextviewBold);

						// With a prefix, setText starts the line and every later part is appended
						// with a leading space; e.g. prefix "Dr", first "Ann", no middle, last
						// "Lee" and suffix "Jr" yield "Dr Ann Lee Jr".
						if (NetworkCheck.nullCheck(AObj.getString("ERE_Prefix"))) {
							AttName.setText(AObj.getString("ERE_Prefix"));

							if (NetworkCheck.nullCheck(AObj.getString("ERE_FirstName"))) {
								AttName.append(" " + AObj.getString("ERE_FirstName"));
								if (NetworkCheck.nullCheck(AObj.getString("ERE_MiddleName"))) {
									AttName.append(" "+ AObj.getString("ERE_MiddleName"));
									if (NetworkCheck.nullCheck(AObj.getString("ERE_LastName"))) {
										AttName.append(" "+ AObj.getString("ERE_LastName"));
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" " + AObj.getString("ERE_Suffix"));
										}

									} else {
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" "+ AObj.getString("ERE_Suffix"));
										}
									}

								} else {
									if (NetworkCheck.nullCheck(AObj.getString("ERE_LastName"))) {
										AttName.append(" "+ AObj.getString("ERE_LastName"));
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" "+ AObj.getString("ERE_Suffix"));
										}
									} else {
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" "+ AObj.getString("ERE_Suffix"));
										}
									}
								}

							} else {
								if (NetworkCheck.nullCheck(AObj.getString("ERE_MiddleName"))) {
									AttName.append(" "+ AObj.getString("ERE_MiddleName"));
									if (NetworkCheck.nullCheck(AObj.getString("ERE_LastName"))) {
										AttName.append(" "+ AObj.getString("ERE_LastName"));
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" " + AObj.getString("ERE_Suffix"));
										}

									} else {
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" " + AObj.getString("ERE_Suffix"));
										}
									}

								} else {
									if (NetworkCheck.nullCheck(AObj
											.getString("ERE_LastName"))) {
										AttName.append(" "+ AObj.getString("ERE_LastName"));
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" " + AObj.getString("ERE_Suffix"));
										}
									} else {
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" "+ AObj.getString("ERE_Suffix"));
										}
									}
								}
							}

						} else {
							// Without a prefix, the first present part is appended with no leading
							// space and each later one with a space; e.g. first "Ann" and last
							// "Lee" yield "Ann Lee", and last "Lee" alone yields "Lee".
							if (NetworkCheck.nullCheck(AObj.getString("ERE_FirstName"))) {
								AttName.append(AObj.getString("ERE_FirstName"));
								if (NetworkCheck.nullCheck(AObj.getString("ERE_MiddleName"))) {
									AttName.append(" "+ AObj.getString("ERE_MiddleName"));
									if (NetworkCheck.nullCheck(AObj.getString("ERE_LastName"))) {
										AttName.append(" "+ AObj.getString("ERE_LastName"));
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" "+ AObj.getString("ERE_Suffix"));
										}

									} else {
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" " + AObj.getString("ERE_Suffix"));
										}
									}

								} else {
									if (NetworkCheck.nullCheck(AObj.getString("ERE_LastName"))) {
										AttName.append(" "+ AObj.getString("ERE_LastName"));
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" "+ AObj.getString("ERE_Suffix"));
										}
									} else {
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" "+ AObj.getString("ERE_Suffix"));
										}
									}
								}

							} else {
								if (NetworkCheck.nullCheck(AObj.getString("ERE_MiddleName"))) {
									AttName.append(AObj.getString("ERE_MiddleName"));
									if (NetworkCheck.nullCheck(AObj.getString("ERE_LastName"))) {
										AttName.append(" "+ AObj.getString("ERE_LastName"));
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" "+ AObj.getString("ERE_Suffix"));
										}
									} else {
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" "+ AObj.getString("ERE_Suffix"));
										}
									}
								} else {
									if (NetworkCheck.nullCheck(AObj.getString("ERE_LastName"))) {
										AttName.append(""
												+ AObj.getString("ERE_LastName"));
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(" "+ AObj.getString("ERE_Suffix"));
										}
									} else {
										if (NetworkCheck.nullCheck(AObj.getString("ERE_Suffix"))) {
											AttName.append(AObj.getString("ERE_Suffix"));
										}
									}
								}
							}
						}
						// The built name becomes the analytics screen name reported in onStart.
						Name_for_google_analytics = AttName.getText().toString();
					}
					/* -------------------------- Set Title Name and Comapny Name ----------------------------------------------*/

					String title = AObj.getString("ERE_Title");
					// Title and company go in separate views, each shown only when its own value
					// passes nullCheck.
					String company = AObj.getString("ERE_CompanyName");
					TextView TitleCompany = (TextView) findViewById(R.id.Attendees_Title_Company_name);
					TextView Company = (TextView) findViewById(R.id.Attendees_Company_name);
					Company.setTypeface(TypeFaceTextviewRegular);
					TitleCompany.setTypeface(TypeFaceTextviewRegular);

					if (NetworkCheck.nullCheck(title.toString())) {
						TitleCompany.setVisibility(View.VISIBLE);
						TitleCompany.setText(title);
					} 
					if (NetworkCheck.nullCheck(company.toString())) {
						Company.setVisibility(View.VISIBLE);
						Company.setText(company);
					}
					/* -------------------------- Set Badge Name and Type ------------------------------------------------------*/
					LinearLayout llComp_bd = (LinearLayout) findViewById(R.id.ll_company_badge);
					View vc = findViewById(R.id.dateV);
					TextView BadgeText = (TextView) findViewById(R.id.Attendees_Badge_Name);
					BadgeText.setTypeface(TypeFaceTextviewRegular);
					TextView Typeext = (TextView) findViewById(R.id.Attendees_Type_Name);
					Typeext.setTypeface(TypeFaceTextviewRegular);

					// The shared row appears if either badge or type is present, but the divider
					// vc appears only with a type; each line is a resource label, a space, then
					// the value.
					String BadgeName = AObj.getString("ERE_BadgeName");
					String TypeName = AObj.getString("ERE_RegistrationType");
					if (NetworkCheck.nullCheck(BadgeName)) {
						llComp_bd.setVisibility(View.VISIBLE);
						BadgeText.setVisibility(View.VISIBLE);
						BadgeText.setText(new StringBuilder(getResources().getString(
								R.string.attendeesBadge)).append(" ").append(
								BadgeName).toString());
					}
					if (NetworkCheck.nullCheck(TypeName)) {
						vc.setVisibility(View.VISIBLE);
						llComp_bd.setVisibility(View.VISIBLE);
						Typeext.setVisibility(View.VISIBLE);
						Typeext.setText(new StringBuilder(getResources().getString(
								R.string.attendeesType)).append(" ").append(
								TypeName).toString());
					}

					/* -------------------------- Set Address Fields ------------------------------------------*/
					String Addr1 = AObj.getString("ERE_AddressLine1");
					String Addr2 = AObj.getString("ERE_Addressline2");
					String city = AObj.getString("ERE_City");
					String state = AObj.getString("ERE_State");
					String Country = AObj.getString("ERE_Country");
					// Each part is checked once, and the results decide both visibility and how
					// the city/state line is built.
					boolean isAddress1 = NetworkCheck.nullCheck(Addr1);
					boolean isAddress2 = NetworkCheck.nullCheck(Addr2);
					boolean isCity = NetworkCheck.nullCheck(city);
					boolean isState = NetworkCheck.nullCheck(state);
					boolean isCountry = NetworkCheck.nullCheck(Country);

					// The address block appears only when at least one part is present; lines
					// inside it change from their layout default only when their own value is
					// present.
					if (isAddress1 || isAddress2 || isCity || isState
							|| isCountry) {
						LinearLayout AddressLayout = (LinearLayout) findViewById(R.id.attendees_ll_Addresses);
						TextView AtteAddrHeader = (TextView) findViewById(R.id.location_Header_textview);
						AtteAddrHeader.setTypeface(TypeFaceTextviewBold);
						AtteAddrHeader.setVisibility(View.VISIBLE);
						AtteAddrHeader.setText("Address");

						TextView AtteAddr1 = (TextView) findViewById(R.id.Attendees_AddressLine1);
						AtteAddr1.setTypeface(TypeFaceTextviewRegular);
						TextView AtteAddr2 = (TextView) findViewById(R.id.Attendees_AddressLine2);
						AtteAddr2.setTypeface(TypeFaceTextviewRegular);
						TextView AtteCityState = (TextView) findViewById(R.id.Attendees_City_State);
						AtteCityState.setTypeface(TypeFaceTextviewRegular);
						TextView AtteCountry = (TextView) findViewById(R.id.Attendees_Country);
						AtteCountry.setTypeface(TypeFaceTextviewRegular);

						AddressLayout.setVisibility(View.VISIBLE);
						// City and state join as "Boston, MA"; when only one is present it appears
						// alone, e.g. "MA", and with neither the line is not shown.
						StringBuilder cityState = new StringBuilder();
						if (isCity) {
							cityState = cityState.append(city);
				    		if(isState)
				    			cityState = cityState.append(", " + state);
						} else {
						   if (isState) 
						       cityState = cityState.append(state);
						}
						if (isAddress1) {
							AtteAddr1.setVisibility(View.VISIBLE);
							AtteAddr1.setText(Addr1);
						}
						if (isAddress2) {
							AtteAddr2.setVisibility(View.VISIBLE);
							AtteAddr2.setText(Addr2);
						}
						if (NetworkCheck.nullCheck(cityState.toString())) {
							AtteCityState.setVisibility(View.VISIBLE);
							AtteCityState.setText(cityState);
						}
						// Spellings that countryFlag recognizes as the United States are not
						// shown; e.g. "USA" is hidden while "Canada" is displayed.
						if (isCountry && !countryFlag(Country)) {
							AtteCountry.setVisibility(View.VISIBLE);
							AtteCountry.setText(Country);
						}
					}

					/* -------------------- Show the Description Area -------------------------- */
					LinearLayout DescriptionLayout = (LinearLayout) findViewById(R.id.ll_Description);
					TextView DescriptionHeaderText = (TextView) findViewById(R.id.Description_Header);
					TextView DescriptionText = (TextView) findViewById(R.id.Description_text);
					String AttendeesDescriptionHeading = SettingsAttendees.getString("SRE_DescriptionLabel");
					String AttendeesInfoDesc = AObj.getString("ERE_Description");
					// The description is plain text in a TextView; its heading comes from Settings
					// and shows only when both the description and the heading are present.
					if (NetworkCheck.nullCheck(AttendeesInfoDesc)) {
						DescriptionLayout.setVisibility(View.VISIBLE);

						if (NetworkCheck.nullCheck(AttendeesDescriptionHeading)) {
							DescriptionHeaderText.setVisibility(View.VISIBLE);
							DescriptionHeaderText.setTypeface(TypeFaceTextviewBold);
							DescriptionHeaderText.setText(AttendeesDescriptionHeading);
						} 
						DescriptionText.setVisibility(View.VISIBLE);
						DescriptionText.setTypeface(TypeFaceTextviewRegular);
						DescriptionText.setText(AttendeesInfoDesc);
					} 
					/* -------------------- Show the Summery Area -------------------------- */
					LinearLayout SummeryLayout = (LinearLayout) findViewById(R.id.ll_summary_layout);
					TextView SummeryHeaderText = (TextView) findViewById(R.id.areaInfo_summary_header_textview);
					WebView SummeryText = (WebView) findViewById(R.id.Summary_text);
					String AttendeesSummeryHeading = SettingsAttendees
							.getString("SRE_SummaryLabel");
					String AttendeesSummeryText = AObj.getString("ERE_Summary");
					if (NetworkCheck.nullCheck(AttendeesSummeryText)) {
						SummeryLayout.setVisibility(View.VISIBLE);
						if (NetworkCheck.nullCheck(AttendeesSummeryHeading)) {
							SummeryHeaderText.setVisibility(View.VISIBLE);
							SummeryHeaderText.setTypeface(TypeFaceTextviewBold);
							SummeryHeaderText
									.setText(AttendeesSummeryHeading);
						} 
						SummeryText.setVisibility(View.VISIBLE);
						// The summary is rendered as HTML in a WebView with no base URL, encoded
						// as UTF-8; the detail and notes sections below follow the same pattern.
						SummeryText.loadDataWithBaseURL(null, AttendeesSummeryText, "text/html",
								"utf-8", null);
					} 

					/* --------------------- Show Detail Info Area --------------------------*/
					LinearLayout DetailInfoLayout = (LinearLayout) findViewById(R.id.ll_Detail_Info);
					TextView DetailInfoHeaderText = (TextView) findViewById(R.id.Detail_Info_Header);
					WebView DetailInfoText = (WebView) findViewById(R.id.Detail_Info_text);
					String AttendeesDetailInfoHeading = SettingsAttendees
							.getString("SRE_DetailInfoLabel");
					String AttendeesDetailInfoText = AObj
							.getString("ERE_DetailInfo");
					if (NetworkCheck.nullCheck(AttendeesDetailInfoText)) {
						DetailInfoLayout.setVisibility(View.VISIBLE);
						if (NetworkCheck.nullCheck(AttendeesDetailInfoHeading)) {
							DetailInfoHeaderText.setVisibility(View.VISIBLE);
							DetailInfoHeaderText
									.setTypeface(TypeFaceTextviewBold);
							DetailInfoHeaderText
									.setText(AttendeesDetailInfoHeading);
						}
						DetailInfoText.setVisibility(View.VISIBLE);
						DetailInfoText.loadDataWithBaseURL(null, AttendeesDetailInfoText,
								"text/html", "utf-8", null);
					}

					/* ---------------------------- Show Note Area ----------------------------*/

					LinearLayout NotesLayout = (LinearLayout) findViewById(R.id.ll_note_layout);
					TextView NotesHeaderText = (TextView) findViewById(R.id.Attendees_note_heading_textview);
					WebView NotesText = (WebView) findViewById(R.id.Attendees_NoteText);
					String AttendeesNoteHeading = SettingsAttendees
							.getString("SRE_NotesLabel");
					String AttendeesNoteText = AObj.getString("ERE_Notes");
					if (NetworkCheck.nullCheck(AttendeesNoteText)) {
						NotesLayout.setVisibility(View.VISIBLE);
						if (NetworkCheck.nullCheck(AttendeesNoteHeading)) {
							NotesHeaderText.setVisibility(View.VISIBLE);
							NotesHeaderText.setTypeface(TypeFaceTextviewBold);
							NotesHeaderText.setText(AttendeesNoteHeading);
						} 
						NotesText.setVisibility(View.VISIBLE);
						NotesText.loadDataWithBaseURL(null, AttendeesNoteText, "text/html",
								"utf-8", null);
					}

					/* -------------------------- Show Email and Phone Button ------------------------------------------------------*/

					if ((NetworkCheck.nullCheckWithField(AObj, "ERE_Email"))
							|| (NetworkCheck.nullCheckWithField(AObj,
									"ERE_Phone"))) {
						// The button row appears if either contact field is present; each button
						// is then enabled with its active background, or disabled with its
						// inactive one, according to its own value.
						LinearLayout ll_bottom_button_layout = (LinearLayout) findViewById(R.id.attendees_ll_tel_web_button_layout);
						ll_bottom_button_layout.setVisibility(View.VISIBLE);

						// getString throws when a key is absent, which here would end the whole
						// profile pass through the outer catch.
						email = AObj.getString("ERE_Email");
						phone = AObj.getString("ERE_Phone");

						/*----------------------------------------------------------------------------------*/
						DisplayMetrics metrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(
								metrics);

						// Icons are scaled for the screen by NetworkCheck.getBitmap before being
						// set on the buttons.
						ImageButton mailButton = (ImageButton) findViewById(R.id.Attendees_mail);
						Bitmap mailicon = BitmapFactory.decodeResource(
								getApplicationContext().getResources(),
								R.drawable.iconswhite_24_email);
						Drawable md = new BitmapDrawable(getResources(),
								NetworkCheck.getBitmap(mailicon, metrics));
						mailButton.setImageDrawable(md);

						ImageButton telButton = (ImageButton) findViewById(R.id.Attendees_tel);
						Bitmap telicon = BitmapFactory.decodeResource(
								getApplicationContext().getResources(),
								R.drawable.iconswhite_24call);
						Drawable td = new BitmapDrawable(getResources(),
								NetworkCheck.getBitmap(telicon, metrics));
						telButton.setImageDrawable(td);


						if (NetworkCheck.nullCheck(phone)) {
							telButton.setClickable(true);
							telButton.setEnabled(true);
							telButton.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.tel_btn_active_1));
						} else {
							telButton.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.tel_btn_inactive_0));
							telButton.setClickable(false);
							telButton.setEnabled(false);
						}

						if (NetworkCheck.nullCheck(email)) {
							mailButton.setClickable(true);
							mailButton.setEnabled(true);
							mailButton.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.web_btn_active_1));
						} else {
							mailButton.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.web_btn_inactive_0));
							mailButton.setClickable(false);
							mailButton.setEnabled(false);
						}
					} 
					// This inner catch keeps a failure in the social section from reaching the
					// outer handler; the four URL fields are read only after at least one of them
					// passes nullCheckWithField.
					try {
					if ((NetworkCheck.nullCheckWithField(AObj, "FacebookPageURL"))
							|| (NetworkCheck.nullCheckWithField(AObj,"GooglePlusPageURL"))
							||(NetworkCheck.nullCheckWithField(AObj,"LinkedInPageURL"))
							||(NetworkCheck.nullCheckWithField(AObj,"TwitterPageURL"))) {

						LinearLayout follow_me_layout = (LinearLayout) findViewById(R.id.ll_Follow_me_layout);
						TextView presenter_follow_me_header_textview = (TextView) findViewById(R.id.attendees_follow_me_header_textview);
						presenter_follow_me_header_textview
								.setTypeface(TypeFaceTextviewBold);

						// These values feed the four social button handlers; a button whose URL
						// fails nullCheck stays disabled, so a tap does not reach its handler.
						facebookUrl = AObj.getString("FacebookPageURL");
						GooglePlusUrl = AObj.getString("GooglePlusPageURL");
						LinkedInUrl = AObj.getString("LinkedInPageURL");
						TwitterUrl = AObj.getString("TwitterPageURL");

						follow_me_layout.setVisibility(View.VISIBLE);
						presenter_follow_me_header_textview
								.setVisibility(View.VISIBLE);
						presenter_follow_me_header_textview
								.setText("Follow Me");

						ImageButton facebook = (ImageButton) findViewById(R.id.attendees_facebook);
						if (NetworkCheck.nullCheck(facebookUrl)) {
							facebook.setClickable(true);
							facebook.setEnabled(true);
							facebook.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
						} else {
							facebook.setClickable(false);
							facebook.setEnabled(false);
						}
						ImageButton googleplus = (ImageButton) findViewById(R.id.attendees_googleplus);
						if (NetworkCheck.nullCheck(GooglePlusUrl)) {
							googleplus.setClickable(true);
							googleplus.setEnabled(true);
							googleplus.setBackgroundResource(R.drawable.google_plus_back_button_active);
						} else {
							googleplus.setClickable(false);
							googleplus.setEnabled(false);
						}

						ImageButton Linkedin = (ImageButton) findViewById(R.id.attendees_linkedin);
						ImageButton Twitter = (ImageButton) findViewById(R.id.attendees_twitter);
						if (NetworkCheck.nullCheck(LinkedInUrl)) {
							Linkedin.setClickable(true);
							Linkedin.setEnabled(true);
							Linkedin.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
						} else {
							Linkedin.setClickable(false);
							Linkedin.setEnabled(false);
						}
						if (NetworkCheck.nullCheck(TwitterUrl)) {
							Twitter.setClickable(true);
							Twitter.setEnabled(true);
							Twitter.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.twitter_button_draw_active));
						} else {
							Twitter.setClickable(false);
							Twitter.setEnabled(false);
						}
					}
					}catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
			// Errors are only printed; sections that were already filled stay visible.
			e.printStackTrace();
		}
	}


	

	/**
	 * Returns true for "u.s.a.", "usa", "us", "united states" or "united states of america" after
	 * lowercasing; e.g. "USA" becomes "usa" and matches.
	 */
	private boolean countryFlag(String Country) {
		if ((Country.toLowerCase().equals("u.s.a."))
				|| (Country.toLowerCase().equals("usa"))
				|| (Country.toLowerCase().equals("us"))
				|| (Country.toLowerCase().equals("united states"))
				|| (Country.toLowerCase().equals("united states of america"))) {
			return true;
		} else {
			return false;
		}
	}
	
	/*  -------------------- When User click on Tel Button Event  -------------------*/

	public void telButtonEvent(View v) {

		// Asks for confirmation in a custom dialog whose title is the saved phone number; OK
		// places the call and Cancel only closes. Button labels come from AppResource, with "Call"
		// and "Cancel" as fallbacks.
		final Dialog dialog = new Dialog(this,
				R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

		okButton.setText(AppResource.getValue(
				"APP.CallConfirmAlertOKButtonLabel", "Call"));
		cancelButton.setText(AppResource.getValue(
				"APP.CallConfirmAlertCancelButtonLabel", "Cancel"));

		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		// The message line is hidden because the title alone carries the number.
		message.setVisibility(View.GONE);

		title.setText(phone);
		title.setGravity(Gravity.CENTER_HORIZONTAL);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // The listener is registered only on the first confirmed call, so repeated calls
                // don't stack registrations; onDestroy removes it.
                if (phoneListener == null) {
                    phoneListener = new PhoneCallListener();
                    TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                    telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
                }
                
				// An empty number skips the call but still closes the dialog. ACTION_CALL dials
				// directly and needs the CALL_PHONE permission; any failure to start it is
				// swallowed.
				if (!phone.equals("") && !phone.equals(null)) {
					try {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:"+phone));
						startActivity(callIntent);
					} catch (Exception e) {
					}
				}

				if ((dialog != null)) {	
					dialog.dismiss();
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((dialog != null)) {
					dialog.dismiss();
				}
			}
		});
		// Showing a dialog while the activity is finishing would fail because its window is going
		// away, so that case is skipped.
		if ((dialog != null) && !(isFinishing())) {
			dialog.show();
		}
	}

	
	
	 /**
	  * Tracks whether a call went off-hook: OFFHOOK sets isPhoneCalling, and a later IDLE clears
	  * it.
	  */
	 private class PhoneCallListener extends PhoneStateListener {

	        private boolean isPhoneCalling = false;

	        @Override
	        public void onCallStateChanged(int state, String incomingNumber) {

	            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
	                // phone going offhook, i.e. dialing
	                // phone going offhook, i.e. connected to a live caller
	            	isPhoneCalling = true;
	            }

	            if (state == TelephonyManager.CALL_STATE_IDLE){
	                // phone is going idle, i.e. disconnected
		            if (isPhoneCalling){
	                     isPhoneCalling = false;
	                }
	            }
	        }
	 }
	
	/*------------------- When user click on mail button call this event------------------*/

	public void mailButtonEvent(View v) {
		// Opens the system chooser for a plain-text send, with the saved address filled in as the
		// recipient; failures such as having no matching app are swallowed.
		try {
			new Intent(Intent.ACTION_SEND);
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			startActivity(Intent.createChooser(emailIntent, ""));

		} catch (Exception e) {
		}
	}

	/**
	 * Opens the saved Twitter URL in WebViewActivity when a connection is available, passing the
	 * event key, the source tag "AttendInfo" and a display name; with no connection it shows the
	 * no-network title and message joined by a newline. The LinkedIn, Google+ and Facebook
	 * handlers below differ only in URL and name.
	 */
	public void twitterButtonEvent(View v) {
		
		if (NetworkCheck.checkNetworkConnection(AttendeesInfo.this)) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", TwitterUrl);
			i.putExtra("EventKey", evtkey);
			i.putExtra("EventWeb", "AttendInfo");
			i.putExtra("Name", "Twitter");
			startActivity(i);
		} else {
			// Each label comes from AppResource with a built-in fallback.
			showMessage("" + (AppResource.getValue("APP.NoNetworkTitle", "Alert"))
					+ "\n" + (AppResource.getValue("APP.NoNetworkMessage", "No network avalible")));
		}
	}

	public void linkedInButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(AttendeesInfo.this)) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", LinkedInUrl);
			i.putExtra("EventKey", evtkey);
			i.putExtra("EventWeb", "AttendInfo");
			i.putExtra("Name", "LinkedIn");
			startActivity(i);
		} else {
			showMessage("" + (AppResource.getValue("APP.NoNetworkTitle", "Alert"))
					+ "\n" + (AppResource.getValue("APP.NoNetworkMessage", "No network avalible")));
		}
	}

	public void googleplusButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(AttendeesInfo.this)) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", GooglePlusUrl);
			i.putExtra("EventKey", evtkey);
			i.putExtra("EventWeb", "AttendInfo");
			i.putExtra("Name", "GooglePlus");
			startActivity(i);
		} else {
			showMessage("" + (AppResource.getValue("APP.NoNetworkTitle", "Alert"))
					+ "\n" + (AppResource.getValue("APP.NoNetworkMessage", "No network avalible")));
		}
	}

	public void facebookButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(AttendeesInfo.this)) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", facebookUrl);
			i.putExtra("EventKey", evtkey);
			i.putExtra("EventWeb", "AttendInfo");
			i.putExtra("Name", "Facebook");
			startActivity(i);
		} else {
			showMessage("" + (AppResource.getValue("APP.NoNetworkTitle", "Alert"))
					+ "\n" + (AppResource.getValue("APP.NoNetworkMessage", "No network avalible")));
		}
	}
	
	/*  -------------------- When Back to Previous Screen -----------------------*/

	public void backToBackScreen(View v) {
		// Swaps the back button to its pressed image, then finish() returns to the previous
		// screen.
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}
}
