/*
 * Shows an event's main menu as a grid of icons built from the Menu JSON stored under
 * <filesDir>/<ekey>, and opens the matching screen when an icon is tapped. onCreate reads the
 * event key from the launching intent. For single-branded builds it also sets up sponsor banners,
 * Parse and the current event, and it scales the event logo to the screen width. It then fills
 * MenuInfoObjectList, which ImageAdapter draws and the item-click listener indexes by grid
 * position. Many entries first check that their data file exists and that the network is up, then
 * pass their Intent to siginThenGoanotherActivity, which either starts it or opens sign-in first
 * and replays it from onActivityResult. onResume rebuilds the list only while
 * ApplicationClass.UpdateFlagforMenuActivityResumeMethod is set, and restores the scroll position
 * saved in onPause.
 */
package com.valdatix.nevc2014;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdatix.expenses.ExpenseMainActivity;
import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.photogallery.ImageGridActivity;
import com.valdatix.photoshare.AbuseReport;
import com.valdatix.photoshare.Activities;
import com.valdatix.photoshare.ActivityFeedsActivity;
import com.valdatix.photoshare.Photo;
import com.valdatix.photoshare.PhotoSharingActivity;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import com.valdatix.polls.PollType;
import com.valdatix.schdule.ModuleVisitManagementClass;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.talsadex.RSSActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.CustomGoogleAnalytics;
import utils.NetworkCheck;

/**
 * Calls such as showMessage, DisplayBanner and cancelBanner are not declared in this class, so
 * they resolve through MeetingCaddieBaseActivity or the framework classes above it.
 */
public class MenuActivity extends MeetingCaddieBaseActivity  {
	/**
	 * First visible grid position, written in onPause and scrolled back to in onResume, so
	 * returning from a sub-screen keeps the user's place.
	 */
	int SavePostion = 0;
	GridView grid = null;
	private String ekey = null;
	/**
	 * Backing list shared by ImageAdapter and the click listener. A click position is used
	 * directly as an index here, so the adapter must be given this same list and it must not
	 * change between drawing and clicking.
	 */
	private ArrayList<MenuInfo> MenuInfoObjectList =new ArrayList<MenuInfo>();
	/**
	 * Working values for setTopBanner. The logo is stretched to screen width and its height
	 * follows the logo's own height-to-width ratio.
	 */
	double screenWidth = 0,screenHeight = 0, logoHeight = 0, logoWidth = 0; 
	double hMultiplier = 0, wImg = 0, hImg = 0;
	int  width = 0,height  = 0;
	String logopath = null;
	DisplayMetrics dm;
	File file_logo;
	Bitmap file_logo_Bitmap;
	Drawable d, d1;
	Bitmap resizedbitmap;
	BitmapDrawable bd;
	ImageView logoview;
	private Typeface TypeFaceForTextviewRegular=null;
	private String MyfavoriteLabel=null;
	/**
	 * The running refresh download, if any. The CheckUpdate click starts a new one only when this
	 * is null or not RUNNING, and getView reads its status to show or hide that cell's progress
	 * bar.
	 */
	SingleEventDownloadAsynTask AllDownloadTask;
	ApplicationResource AppRes=null;
	/**
	 * Set only inside the single-branded branch of onCreate. onResume uses it to restart the
	 * notification fetch, so it stays null in other builds and that step is skipped.
	 */
	EventClass ec=null;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result (data null) leaves the user on the menu and does nothing
		// else.
		if(requestCode==22 && data!=null)
		{
			boolean resultfromsigin=data.getBooleanExtra("result", false);
			// The sign-in screen must return a "result" extra set to true. A missing extra counts
			// as false, and instanceof is false for a null static intent, so nothing starts in
			// either case.
			if(resultfromsigin && ApplicationClass.aftersignInIntent instanceof Intent){

				if((Intent) ApplicationClass.aftersignInIntent!=null)
				{
					// The target screen opens when no data file is named (FileName "") or its
					// <filesDir>/<ekey>/<FileName>.json exists and is non-empty. Otherwise the "no
					// data" message for that name is shown.
					File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/"+data.getExtras().getString("FileName")+".json");
					if("".equals(data.getExtras().getString("FileName")) || (file.exists() && file.length()!=0)){	     
						startActivity((Intent) ApplicationClass.aftersignInIntent);
					}
					else
					{
						showMessage(getMessage(data.getExtras().getString("FileName")));
					}
				}

			}

		}

	}
	/**
	 * Runs on every return to the menu. It always clears the "come from" flag that the MapList
	 * click sets, and it rebuilds the grid only when some other screen has raised the static
	 * update flag.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onResume(){	

		super.onResume();

		// reset the user come from flag 

		((ApplicationClass) getApplication()).flagUserComeFrom = "";
		// The flag is cleared at the end of this block even when parsing throws, so one failed
		// rebuild does not retry on every later resume.
		if(ApplicationClass.UpdateFlagforMenuActivityResumeMethod){
			try 
			{
				// Cleared first because the list is rebuilt in place. Skipping this would
				// duplicate every entry on each flagged resume.
				MenuInfoObjectList.clear();
				// Reads the event's "Menu" JSON through NetworkCheck. Its top-level "Menu" array
				// holds one object per candidate menu entry, and these are listed in array order.
				String jsonString = NetworkCheck.getStringFromJsonFile(this,ekey, "Menu").toString();
				JSONObject JsonObjectMenu = new JSONObject(jsonString); 
				JSONArray jsonarray = JsonObjectMenu.getJSONArray("Menu");
				for (int count = 0; count < jsonarray.length(); count++) {
					MenuInfo MenuInfoObject = new MenuInfo();
					ArrayList<String> dirnames=new ArrayList<String>();
					JSONObject menujobj = jsonarray.getJSONObject(count);
					// An entry is kept only when ELM_IsAndroidAvailable is present and its text is
					// exactly "true". Any other value, including "True", drops it from the grid.
					if(NetworkCheck.nullCheckWithField(menujobj,"ELM_IsAndroidAvailable")){
						if(menujobj.getString("ELM_IsAndroidAvailable").equals("true")){
							// ELM_IconFileName is a backslash-separated relative path. It is split
							// into its folder and file names here and rejoined below under the
							// app's files directory.
							StringTokenizer st = new StringTokenizer(menujobj.getString("ELM_IconFileName"),"\\");

							MenuInfoObject.setMenuName(menujobj.getString("ELM_DisplayName"));

							// The display name of the MyBriefcase entry becomes the app-wide
							// favorites title. If no such entry exists, the fallback after the
							// loop supplies one.
							if(menujobj.getString("ELP_ControllerMethod").equals("MyBriefcase")){	
								MyfavoriteLabel= menujobj.getString("ELM_DisplayName");
								((ApplicationClass)getApplication()).setMyFavoriteTitle(MyfavoriteLabel);
							}

							// Stores the exhibitors entry's trimmed display name app-wide, so
							// other screens can reuse this menu label.
							if(menujobj.getString("ELP_ControllerMethod").equals("ExhibitorTypeList"))
							{

								((ApplicationClass)getApplication()).setExhibitorMenuName(menujobj.getString("ELM_DisplayName").trim());
							}

							// ELP_ControllerParameter holds key=value pairs. Nothing is parsed
							// unless it contains an '=', so a bare value leaves the parameter
							// fields null.
							if(NetworkCheck.nullCheckWithField(menujobj, "ELP_ControllerParameter")){
								String parameterKey = menujobj.getString("ELP_ControllerParameter");

								if(parameterKey.indexOf('=') !=-1)
								{
									// With a comma present, CustomElementKEY and CustomLinkKEY are
									// read up to the first comma after the key name, and
									// CustomElementItemKEY runs to the end. Example:
									// "CustomElementKEY=12,CustomElementItemKEY=34" gives the
									// parameter "12" and the item key "34".
									if(parameterKey.indexOf(',') !=-1 ){
										if(parameterKey.indexOf("CustomElementKEY")!=-1){

											String KEY= parameterKey.substring(parameterKey.indexOf("CustomElementKEY"));
											MenuInfoObject.setELP_ControllerParameter(KEY.substring(KEY.indexOf('=')+1,KEY.indexOf(',')).trim());
										}
										if(parameterKey.indexOf("CustomElementItemKEY")!=-1){

											String CustItemKey= parameterKey.substring(parameterKey.indexOf("CustomElementItemKEY"));
											MenuInfoObject.setCEI_CustomElementItemKEY(CustItemKey.substring(CustItemKey.indexOf('=')+1).trim());	
										}


										if(parameterKey.indexOf("CustomLinkKEY")!=-1){

											String CustomLinkKEY= parameterKey.substring(parameterKey.indexOf("CustomLinkKEY"));
											MenuInfoObject.setCustomLinkKEY(CustomLinkKEY.substring(CustomLinkKEY.indexOf('=')+1,CustomLinkKEY.indexOf(',')).trim());	
										}
									}
									else
									{

										// Without a comma there is a single pair, so its value
										// runs to the end of the string. Example: "CustomLinkKEY=
										// 7 " gives "7" after trimming.
										if(parameterKey.indexOf("CustomLinkKEY")!=-1){
											String CustomLnk=parameterKey.substring(parameterKey.indexOf("CustomLinkKEY"));
											MenuInfoObject.setCustomLinkKEY(CustomLnk.substring(CustomLnk.indexOf('=')+1).trim());	
										}

										if(parameterKey.indexOf("CustomElementKEY")!=-1){
											String CustomEleLnk=parameterKey.substring(parameterKey.indexOf("CustomElementKEY"));
											MenuInfoObject.setELP_ControllerParameter(CustomEleLnk.substring(CustomEleLnk.indexOf('=')+1).trim());	
										}
										// A "Type" pair, such as "Type=Poll", stores "Poll" in the
										// same field that CustomElementKEY uses. The
										// EventSurveyList click later compares it with "Survey"
										// and "Poll".
										if(parameterKey.indexOf("Type")!=-1){
											String PollSurveyType=parameterKey.substring(parameterKey.indexOf("Type"));
											MenuInfoObject.setELP_ControllerParameter(PollSurveyType.substring(PollSurveyType.indexOf('=')+1).trim());
										}

									}

								}

							}

						
							// The ELP_ControllerMethod string is the menu type that the click
							// listener and getView compare against, so it must match one of their
							// literals exactly for a tap to do anything.
							MenuInfoObject.setMenuType(menujobj.getString("ELP_ControllerMethod"));
							MenuInfoObject.setELM_MenuName(menujobj.getString("ELM_MenuName"));
							while(st.hasMoreTokens()){
								dirnames.add(st.nextToken());
							}
							// Builds an absolute icon path. For example, "Images\Menu\icon.png"
							// becomes <filesDir>/Images/Menu/icon.png.
							String Datacard = getApplicationContext().getFilesDir().toString();
							for (int j = 0; j < dirnames.size(); j++) {
								Datacard = Datacard +"/"+ dirnames.get(j);
							}
							try
							{
								// Decoding errors, including OutOfMemoryError, are swallowed, so a
								// bad or missing icon never drops the entry.
								// BitmapFactory.decodeFile returns null for an unreadable file,
								// and the cell then gets a drawable with no bitmap.
								System.gc();
								DisplayMetrics metrics = new DisplayMetrics();
								getWindowManager().getDefaultDisplay().getMetrics(metrics);	
								Bitmap bm = BitmapFactory.decodeFile(Datacard);				
								Drawable ImageDrawable= new BitmapDrawable(getResources(), bm);
								MenuInfoObject.setMenuImage(ImageDrawable);	
							}
							catch (Exception | OutOfMemoryError e) {
							}
							
							// getBoolean throws if ELM_IsAuthReq is missing or not boolean-like,
							// and that throw aborts the whole rebuild through the outer catch.
							MenuInfoObject.setELM_IsAuthReq(menujobj.getBoolean("ELM_IsAuthReq"));
							// The ActivityFeed entry appears only when the PrefOfMyActivityFeeds
							// preference allows it. Every other available entry is always added.
							if(MenuInfoObject.getMenuType().equals("ActivityFeed")){
								if(PrefOfMyActivityFeeds.getShowFeedsActivity(this))
									MenuInfoObjectList.add(MenuInfoObject);
							}
							else{
								MenuInfoObjectList.add(MenuInfoObject);
							}
							dirnames.clear();
						}

					}

				}		
				// Falls back to the title "My Favorite" when no MyBriefcase entry set one, as
				// judged by NetworkCheck.nullCheck.
				if(!NetworkCheck.nullCheck(((ApplicationClass)getApplication()).getMyFavoriteTitle()))
					((ApplicationClass)getApplication()).setMyFavoriteTitle("My Favorite");

				// A fresh adapter over the same list forces the grid to redraw with the rebuilt
				// entries.
				grid.setAdapter(new ImageAdapter(this,MenuInfoObjectList));

				// Refreshes notifications in the background when an event is known and both
				// network checks pass.
				if(ec != null){

					boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext().getApplicationContext());
					boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext().getApplicationContext());


					if(network_no_wifi && network_no_wifi_Available){
						StringBuilder NotificationJson = NetworkCheck.getStringFromJsonFile(this,ec.getClienteventKey(), "Notification");
						// The fetch starts only when a Notification file already has content. The
						// newest date from it is passed so the task can ask for newer items.
						if(NotificationJson.length()!=0){
							String LastCreatedDate = getNotificationDate(NotificationJson);
							PrependNotificationAsyncTask task = new PrependNotificationAsyncTask(this, LastCreatedDate,ec.getClienteventKey());			
							task.execute();
						}
					}
				}
			}
			catch(Exception e){
			}

			ApplicationClass.UpdateFlagforMenuActivityResumeMethod=false;

		}

		// smoothScrollToPositionFromTop needs API 11. Older devices use smoothScrollToPosition,
		// which only brings the position into view.
		if(Build.VERSION.SDK_INT>=11){
			if(grid!=null){grid.smoothScrollToPositionFromTop(SavePostion, 0);}
		}else{

			if(grid!=null){grid.smoothScrollToPosition(SavePostion);}

		}

	}

	/**
	 * Builds the two-line "no data" alert. The title resource has its {MENU_NAME} placeholder
	 * replaced. If the resource is missing, for MenuName "Maps" the text is "No Maps is available"
	 * and then "Currently no data posted" on the next line.
	 */
	public String getMessage(String MenuName){
		String Name=null;
		Name=AppRes.getValue("APP.MenuNoDataTitle","No "+MenuName+" is available").replace("{MENU_NAME}", MenuName) +"\n"+ AppRes.getValue("APP.MenuNoDataMessage", "Currently no data posted");
		return Name;
	}
	/**
	 * Saves the first visible grid row so onResume can scroll back to it.
	 */
	protected void onPause(){ 
		super.onPause();
		SavePostion=grid.getFirstVisiblePosition();
	}

	/**
	 * Runs once per launch, in a fixed order: resources and event key, single-branded setup, logo,
	 * pending-survey check, menu build, click handler, then the sponsor banner.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.menuactivity);
		AppRes = ApplicationResource.getInstance(getApplicationContext());	

		// The launching intent must carry an "eventkey" extra. Every data file path below is built
		// from it as <filesDir>/<ekey>/<name>.json.
		Bundle extras=getIntent().getExtras();
		TypeFaceForTextviewRegular=CustomFont.getTypeFaceForTextviewRegular(this);
		grid = (GridView) findViewById(R.id.menugridview);
		ekey=extras.getString("eventkey");
		// Only single-branded builds set up sponsors, Parse and the current event here. In other
		// builds ec stays null.
		if(ApplicationClass.singleBrandedApp)
		{
			try{
				// This local EventClass holds only the key and is handed to a background thread,
				// so the screen does not wait for UpdatehGoogleAnalyticsFlag.
				EventClass ec=new EventClass();
				ec.setClienteventKey(ekey);
				new Thread(new UpdatehGoogleAnalyticsFlag(ec)).start();
			}
			catch(Exception e){}
			// Read before the Parse block because the sponsor banners are parsed further down from
			// this same string.
			StringBuilder SponsersJson=NetworkCheck.getStringFromJsonFile(this, ekey, "Sponsers");
			// Parse is set up only when ParseProfileFlag is on and the photoshare file holds both
			// a client key and an application ID. Any error is logged and skipped, so the menu
			// still loads.
			if(ApplicationClass.ParseProfileFlag){
				try {
					StringBuilder ParseJsonStr=NetworkCheck.getStringFromJsonFile(this, ekey, "photoshare");
					JSONObject ParseJsonObject = new JSONObject(ParseJsonStr.toString());
					JSONObject SubObj=ParseJsonObject.getJSONObject("PhotoShareInfo");
					String cliKey=SubObj.getString("ParseClientKey");
					String AppKey=SubObj.getString("ParseApplicationID");

					if(cliKey !=null && !cliKey.equals("") && AppKey !=null && !AppKey.equals(""))
					{
					    // The three ParseObject subclasses are registered before Parse.initialize,
					    // which is the order the Parse SDK expects for typed objects.
					    ParseObject.registerSubclass(Photo.class);
					    ParseObject.registerSubclass(Activities.class);
					    ParseObject.registerSubclass(AbuseReport.class);
					    // The server address comes from the "parse.url" system property when set,
					    // and otherwise from the fixed default given here.
					    Parse.initialize(new Parse.Configuration.Builder(this).applicationId(AppKey).clientKey(cliKey).server(System.getProperty("parse.url", "https://api.parse.com/1/")).build());
					    // New objects get public read and no public write by default. The true
					    // argument also grants the current user access on each new object.
					    ParseACL defaultACL = new ParseACL();
					    defaultACL.setPublicReadAccess(true);  
					    defaultACL.setPublicWriteAccess(false); 

					    ParseACL.setDefaultACL(defaultACL, true);
					}
				}
				catch (Exception e)
				{
					Log.i("-------------->", e.getMessage());
				}

			}
			// Parallel lists: index n of each refers to the same sponsor, so entries are added to
			// both or neither.
			ArrayList<String> BannerImageList=new ArrayList<String>();
			ArrayList<String> BannerKeyList=new ArrayList<String>();
			boolean  profileBannerFlag=false;
			if(SponsersJson!=null && SponsersJson.length()!=0)
			{
				try 
				{

					JSONObject jsonObjectSponsers = new JSONObject(SponsersJson.toString()); 
					JSONArray jsonSponserssArray = jsonObjectSponsers.getJSONArray("Sponsors");
					JSONObject SpSetting=jsonObjectSponsers.getJSONObject("Settings");
					for (int j = 0; j < jsonSponserssArray.length(); j++) {
						JSONObject jobj=jsonSponserssArray.getJSONObject(j);
						// A sponsor contributes a banner only when ESS_ShowBanner is the text
						// "true" and both the banner image and the sponsor key are neither "" nor
						// the text "null".
						if(jobj.getString("ESS_ShowBanner").equals("true") && !jobj.getString("ESS_BannerImage").equals("null") && !jobj.getString("ESS_BannerImage").equals("") && !jobj.getString("ESS_EventSponsorKEY").equals("null")  && !jobj.getString("ESS_EventSponsorKEY").equals(""))
						{

							BannerImageList.add(jobj.getString("ESS_BannerImage"));
							BannerKeyList.add(jobj.getString("ESS_EventSponsorKEY"));
						}
					}
					// Read after the loop, so a parse error inside it leaves this flag false while
					// the lists keep the entries already collected.
					profileBannerFlag=SpSetting.getBoolean("SSP_DisplayProfilePageOnBanner");
				}
				catch(Exception e)
				{

				}}
			try
			{
				// Reads every row of the local Event table. The loop overwrites the same ec on
				// each pass, so ec ends with the last row's values.
				EventDataBaseConnect edbc = new EventDataBaseConnect(this);
				SQLiteDatabase db=edbc.open();
				Cursor c = db.query("Event", new String[] {"CEV_ClientEventKEY","CEV_Logo","CEV_LongName","DateInfo","ELO_City","ELO_Country","ELO_State","ServerDateTime"}, null, null, null, null, null);
				c.moveToFirst();
				 ec = new EventClass();

				for(int index=0;index< c.getCount();index ++){

					ec.setClienteventKey(c.getString(0));
					ec.setCEV_LongName(c.getString(2));
					ec.setDateInfo(c.getString(3));
					ec.setELO_City(c.getString(4));
					ec.setELO_Country(c.getString(5));
					ec.setELO_State(c.getString(6));
					ec.setServerDateTime(c.getString(7));


					// Logo paths stored with backslashes are changed to forward slashes, e.g.
					// "Logos\a.png" becomes "Logos/a.png". Other paths are kept as they are.
					String Path = c.getString(1);
					if(c.getString(1).contains("\\")){
						Path = Path.replace("\\", "/");
						ec.setCEV_Logo(Path);
					}
					else {
						ec.setCEV_Logo(Path);
					}
					c.moveToNext();
				}
				// Closing happens inside the same try, so if any column read throws, neither the
				// cursor nor the database is closed by this code.
				c.close();
				edbc.close();


				boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext().getApplicationContext());
				boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext().getApplicationContext());


				// The notification fetch runs only when both NetworkCheck tests pass and the
				// stored Notification file is non-empty, the same rule used again in onResume.
				if(network_no_wifi && network_no_wifi_Available){
					try 
					{
						StringBuilder NotificationJson = NetworkCheck.getStringFromJsonFile(this,ec.getClienteventKey(), "Notification");
						if(NotificationJson.length()!=0){
							String LastCreatedDate = getNotificationDate(NotificationJson);

							PrependNotificationAsyncTask task = new PrependNotificationAsyncTask(this, LastCreatedDate,ec.getClienteventKey());			
							task.execute();
						}
					}
					catch (Exception e) 
					{

					}
				}

				// Publishes the sponsor lists, event key, banner flag and event on the Application
				// object so other screens can read them. A throw earlier in this try skips all of
				// it.
				ApplicationClass AppObject=(ApplicationClass) getApplication();
				AppObject.setSponsersImagePathList(BannerImageList);
				AppObject.setSponsersKeyPathList(BannerKeyList);
				AppObject.setCurrentEventKey(ekey);
				AppObject.setSSP_DisplayProfilePageOnBanner(profileBannerFlag);
				AppObject.setEc(ec);
			}
			catch(Exception e){}

		}



		// The Info file supplies the event name and the logo path. If it fails to parse, logopath
		// stays null and no logo is drawn.
		StringBuilder textinfojson=NetworkCheck.getStringFromJsonFile(this, ekey, "Info");

		try 
		{
			JSONObject infoobject= new JSONObject(textinfojson.toString());
			logopath = infoobject.getString("CEV_Logo");
			((ApplicationClass)getApplication()).setEVENT_NAME(infoobject.getString("CEV_LongName"));

			// The literal text "null" is treated like a missing logo. Other values are passed
			// through NetworkCheck.buildImagePathforSlash before setTopBanner uses them.
			if(logopath !=null && !logopath.equals("null"))
			{
				logopath=NetworkCheck.buildImagePathforSlash("\\", logopath);


			}}
		catch (Exception e){}		
		if(logopath != null && !logopath.equals("null") ){
			try{
				setTopBanner();
			}
			catch(Exception e){}
		}

		logoview = (ImageView) findViewById(R.id.logoimage);

		// The logo acts as a button only when the app is not single-branded and
		// MenuLandingPageSelection is set. It then returns to EventDownloadedAndDownloadActivity
		// and clears the activities above it.
		logoview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(!ApplicationClass.singleBrandedApp){
					Intent i = null ;
					if(ApplicationClass.MenuLandingPageSelection)
						i = new Intent(MenuActivity.this,EventDownloadedAndDownloadActivity.class);

					if(i != null){
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
					}
				}

			}
		});


		// Runs before the menu is built, so a pending-survey alert can appear as the grid first
		// shows.
		checkNeedOfUplaodSurvey();


		// This local grid shadows the field but finds the same view id, so both refer to one
		// GridView.
		GridView grid = (GridView) findViewById(R.id.menugridview);    

		try 
		{

			// Same entry parsing as the flagged rebuild in onResume. The two copies read the same
			// Menu format and have to change together.
			String jsonString = NetworkCheck.getStringFromJsonFile(this,ekey, "Menu").toString();
			JSONObject JsonObjectMenu = new JSONObject(jsonString); 
			JSONArray jsonarray = JsonObjectMenu.getJSONArray("Menu");
			for (int count = 0; count < jsonarray.length(); count++) {
				MenuInfo MenuInfoObject = new MenuInfo();
				ArrayList<String> dirnames=new ArrayList<String>();
				JSONObject menujobj = jsonarray.getJSONObject(count);
				if(NetworkCheck.nullCheckWithField(menujobj,"ELM_IsAndroidAvailable")){
					if(menujobj.getString("ELM_IsAndroidAvailable").equals("true")){
						StringTokenizer st = new StringTokenizer(menujobj.getString("ELM_IconFileName"),"\\");

						MenuInfoObject.setMenuName(menujobj.getString("ELM_DisplayName"));

						if(menujobj.getString("ELP_ControllerMethod").equals("MyBriefcase")){	
							MyfavoriteLabel= menujobj.getString("ELM_DisplayName");
							((ApplicationClass)getApplication()).setMyFavoriteTitle(MyfavoriteLabel);
						}

						if(menujobj.getString("ELP_ControllerMethod").equals("ExhibitorTypeList"))
						{

							((ApplicationClass)getApplication()).setExhibitorMenuName(menujobj.getString("ELM_DisplayName").trim());
						}

						if(NetworkCheck.nullCheckWithField(menujobj, "ELP_ControllerParameter")){
							String parameterKey = menujobj.getString("ELP_ControllerParameter");

							if(parameterKey.indexOf('=') !=-1)
							{
								
									if(parameterKey.indexOf(',') !=-1 ){
										if(parameterKey.indexOf("CustomElementKEY")!=-1){

											String KEY= parameterKey.substring(parameterKey.indexOf("CustomElementKEY"));
											MenuInfoObject.setELP_ControllerParameter(KEY.substring(KEY.indexOf('=')+1,KEY.indexOf(',')).trim());
										}
										if(parameterKey.indexOf("CustomElementItemKEY")!=-1){

											String CustItemKey= parameterKey.substring(parameterKey.indexOf("CustomElementItemKEY"));
											MenuInfoObject.setCEI_CustomElementItemKEY(CustItemKey.substring(CustItemKey.indexOf('=')+1).trim());	
										}


										if(parameterKey.indexOf("CustomLinkKEY")!=-1){

											String CustomLinkKEY= parameterKey.substring(parameterKey.indexOf("CustomLinkKEY"));
											MenuInfoObject.setCustomLinkKEY(CustomLinkKEY.substring(CustomLinkKEY.indexOf('=')+1,CustomLinkKEY.indexOf(',')).trim());	
										}
									}
									else
									{
									
									if(parameterKey.indexOf("CustomLinkKEY")!=-1){
										String CustomLnk=parameterKey.substring(parameterKey.indexOf("CustomLinkKEY"));
										MenuInfoObject.setCustomLinkKEY(CustomLnk.substring(CustomLnk.indexOf('=')+1).trim());	
									}

									if(parameterKey.indexOf("CustomElementKEY")!=-1){
										String CustomEleLnk=parameterKey.substring(parameterKey.indexOf("CustomElementKEY"));
										MenuInfoObject.setELP_ControllerParameter(CustomEleLnk.substring(CustomEleLnk.indexOf('=')+1).trim());	
									}
									if(parameterKey.indexOf("Type")!=-1){
										String PollSurveyType=parameterKey.substring(parameterKey.indexOf("Type"));
										MenuInfoObject.setELP_ControllerParameter(PollSurveyType.substring(PollSurveyType.indexOf('=')+1).trim());
									}

								}

							}

						}
					
						MenuInfoObject.setMenuType(menujobj.getString("ELP_ControllerMethod"));
						MenuInfoObject.setELM_MenuName(menujobj.getString("ELM_MenuName"));
						while(st.hasMoreTokens()){
							dirnames.add(st.nextToken());
						}
						String Datacard = getApplicationContext().getFilesDir().toString();
						for (int j = 0; j < dirnames.size(); j++) {
							Datacard = Datacard +"/"+ dirnames.get(j);
						}
						try
						{
							System.gc();
							DisplayMetrics metrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(metrics);	
							Bitmap bm = BitmapFactory.decodeFile(Datacard);				
							Drawable ImageDrawable= new BitmapDrawable(getResources(), bm);
							MenuInfoObject.setMenuImage(ImageDrawable);	
						}
						catch (Exception | OutOfMemoryError e) {
						}

						MenuInfoObject.setELM_IsAuthReq(menujobj.getBoolean("ELM_IsAuthReq"));
						if(MenuInfoObject.getMenuType().equals("ActivityFeed")){
							if(PrefOfMyActivityFeeds.getShowFeedsActivity(this))
								MenuInfoObjectList.add(MenuInfoObject);
						}
						else{
							MenuInfoObjectList.add(MenuInfoObject);
						}
						dirnames.clear();
					}

				}

			}		
			if(!NetworkCheck.nullCheck(((ApplicationClass)getApplication()).getMyFavoriteTitle()))
				((ApplicationClass)getApplication()).setMyFavoriteTitle("My Favorite");


			// Any exception while building leaves the grid without this adapter, and the click
			// listener below is still attached.
			grid.setAdapter(new ImageAdapter(this,MenuInfoObjectList));

		}
		catch(Exception obj) 
		{

		}

		try {
			// Dispatches on the tapped entry's menu type. A type that matches none of these
			// branches does nothing.
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View v, int arg2,long arg3) {

					// Picks between a flat list and a type menu. With at most one activity type
					// and no activity favorites for this event, ActivityListOnDateTime opens with
					// flag "1", and otherwise ActivitiesMenu opens with flag "0".
					if(MenuInfoObjectList.get(arg2).getMenuType().equals("ActivityTypeList")){
						((ApplicationClass)getApplication()).setMenuName(MenuInfoObjectList.get(arg2).getMenuName());
						// getFileJson returns an empty builder when the file is missing.
						// getActivityTypeList then yields an empty set, which counts as "at most
						// one" type.
						StringBuilder json1 = getFileJson("Activities.json");
						Set<String> setActivties=getActivityTypeList(json1);
						Intent i;

						ModuleVisitManagementClass ActivityManagement=new ModuleVisitManagementClass(MenuActivity.this);
						int ActivityCountinFavorite=ActivityManagement.getExhibitorCountInMyFavorite("Activity_Favorite",ekey,"Event_Key");

						if(setActivties.size()<=1 && ActivityCountinFavorite<=0)
						{
							i = new Intent(MenuActivity.this,ActivityListOnDateTime.class);	
							i.putExtra("flag","1");
						}
						else
						{
							i = new Intent(MenuActivity.this,ActivitiesMenu.class);
							i.putExtra("flag","0");						
						}
						i.putExtra("ekey", ekey);
						i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
						i.putExtra("calenderDate","");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						// "Activities" is the data file name that onActivityResult checks after
						// sign-in. The target opens only if Activities.json exists and is
						// non-empty.
						siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"Activities");
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("ActivityFeed")){

						// Opens the feed screen without a data-file check, because the entry was
						// only added when the feed preference allowed it.
						Intent i;
						i = new Intent(MenuActivity.this,ActivityFeedsActivity.class);							
						i.putExtra("ekey", ekey);
						i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
					}


					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("EventProfile"))
					{

						Intent i = new Intent(MenuActivity.this,EventInfoActivity.class);
						i.putExtra("ekey", ekey);
						i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						// Passes "Info" so that, after sign-in, the screen opens only if Info.json
						// exists and has content.
						siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"Info");
					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("PresenterTypeList"))
					{
						((ApplicationClass)getApplication()).setMenuName(MenuInfoObjectList.get(arg2).getMenuName());
						// Same rule as activities, using presenter type names. One or no type and
						// no presenter favorites opens PresenterList, and otherwise
						// PresenterTypeActivity.
						StringBuilder json = getFileJson("Presenters.json");
						Set<String> setPresenter=getPresenterTypeList(json);
						Intent i;

						ModuleVisitManagementClass PresenterManagement=new ModuleVisitManagementClass(MenuActivity.this);
						int PresenterCountinFavorite=PresenterManagement.getExhibitorCountInMyFavorite("Presenter_Favorite",ekey,"Event_Key");
						if(setPresenter.size()<=1 && PresenterCountinFavorite<=0)
						{
							i = new Intent(MenuActivity.this,PresenterList.class);		
							i.putExtra("flag","1");
						}
						else
						{
							i = new Intent(MenuActivity.this,PresenterTypeActivity.class);
							i.putExtra("flag","0");
						}
						i.putExtra("ekey", ekey);
						i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"Presenters");
					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("AgendaList"))
					{
						// An agenda needs a non-empty Info.json whose EventAgendaList holds a
						// non-empty Agendas array. A parse failure leaves AgendaArray null, which
						// shows the "no data" message.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Info.json");
						StringBuilder json = getFileJson("Info.json");
						JSONArray AgendaArray=null;

						try {
							JSONObject infoobject = new JSONObject(json.toString());				
							JSONObject AgendaList=infoobject.getJSONObject("EventAgendaList");
							AgendaArray = AgendaList.getJSONArray("Agendas");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						int length = (int) file.length();
						if(!(file.exists()) || length==0|| AgendaArray==null || AgendaArray.length()==0){


							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{
							Intent i = new Intent(MenuActivity.this,AgendaDetails.class);
							i.putExtra("ekey", ekey);
							i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
						}
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("MapList"))
					{
						((ApplicationClass) getApplication()).flagUserComeFrom ="OK";			
						// The flag is set to "OK" before the file check, so it is set even when
						// the map screen does not open. onResume resets it.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Maps.json");	
						if(!file.exists() || file.length()==0){							
							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{

							Intent i = new Intent(MenuActivity.this,MapData.class);
							i.putExtra("ekey", ekey);
							i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
						}
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("MyBriefcase"))
					{

						// Favorites open only when Favorites.json has content and at least one of
						// its four SFA_Display settings is true.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Favorites.json");

						if(!file.exists() || file.length()==0){

							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));

						}
						else
						{
							StringBuilder FavritesJsonSettings=NetworkCheck.getStringFromJsonFile(MenuActivity.this, ekey, "Favorites");
							JSONObject SettingsBaseObject;
							try {
								SettingsBaseObject = new JSONObject(FavritesJsonSettings.toString());
								JSONObject Settings=SettingsBaseObject.getJSONObject("Settings");
								// With all four display settings false there is nothing to list,
								// so the "no data" alert shows. A parse error shows nothing at
								// all.
								if(!Settings.getBoolean("SFA_DisplayActivity") && !Settings.getBoolean("SFA_DisplayPresenter") && !Settings.getBoolean("SFA_DisplayExhibitor") && !Settings.getBoolean("SFA_DisplaySponsor"))
								{
									showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
								}else{

									Intent i = new Intent(MenuActivity.this,MyFavrites.class);
									i.putExtra("ekey", ekey);
									i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
								}
							} catch (JSONException e) {

							}
						}	
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("EventTwitterFeed"))
					{			
						// This feed needs both its local file and a live connection. Each failed
						// network check gives the same alert.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Twitter.json");	
						if(!file.exists() || file.length()==0){						
							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{	
							// Both NetworkCheck tests must pass. The first failing one decides the
							// alert, and both show the same text.
							boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
							boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

							if(!network_no_wifi){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));}
							else if(!network_no_wifi_Available){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));}
							else
							{
								Intent i = new Intent(MenuActivity.this,Twitters.class);
								i.putExtra("ekey", ekey);
								i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
								i.putExtra("callfromContextMenuForTwitterLogin","No");
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
							}
						}
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("Memberfuse"))
					{
						// This entry needs Info.json and a network connection. The URL it opens
						// comes from Info.json's CEV_MemberFuseURL field.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Info.json");
						if(!file.exists() || file.length()==0){							
							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));							
						}
						else
						{	
							boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
							boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
							if(!network_no_wifi)
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							else if(!network_no_wifi_Available)
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							else
							{

								StringBuilder s=new StringBuilder();
								StringBuilder textinfojson=NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey, "Info");

								String memberFuseUrl=null;
								try {

									JSONObject infoobject= new JSONObject(textinfojson.toString());					
									memberFuseUrl = infoobject.getString("CEV_MemberFuseURL");
								} catch (JSONException e) 
								{
									e.printStackTrace();
								}
								// A missing URL field throws, memberFuseUrl stays null, and the
								// "no data" alert shows instead of the web view.
								if(memberFuseUrl !=null)
								{

									Intent i = new Intent(MenuActivity.this,WebViewActivity.class);

									i.putExtra("url", memberFuseUrl);
									i.putExtra("EventKey", ekey);
									i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
									siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
								}else{
									showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));

								}
							}
						}
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("TrackList"))
					{
						// Tracks open only when Tracks.json exists and is non-empty.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Tracks.json");	
						if(!file.exists() || file.length()==0){							
							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{

							Intent i = new Intent(MenuActivity.this,TrackTypeList.class);

							i.putExtra("ekey", ekey);
							i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
						}
					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("SponsorTypeList"))
					{
						// Sponsors need a non-empty Sponsers.json. The menu name is stored
						// app-wide before the list or the type screen is picked.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Sponsers.json");	
						if(!file.exists() || file.length()==0){


							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{
							((ApplicationClass)getApplication()).setMenuName(MenuInfoObjectList.get(arg2).getMenuName());
							StringBuilder json = getFileJson("Sponsers.json");
							Set<String> setSponsers=getSponsersTypeList(json);

							Intent i;
							ModuleVisitManagementClass SponsorsManagement=new ModuleVisitManagementClass(MenuActivity.this);
							int SponsorsCountinFavorite=SponsorsManagement.getExhibitorCountInMyFavorite("Sponsers_Favorite",ekey,"Event_Key");
							// One or no sponsor display name and no sponsor favorites opens
							// SponsersList with flag "1". Otherwise SponsersTypeActivity opens
							// with flag "0".
							if(setSponsers.size()<=1 && SponsorsCountinFavorite<=0)
							{
								i = new Intent(MenuActivity.this,SponsersList.class);		
								i.putExtra("flag","1");
							}
							else
							{
								i = new Intent(MenuActivity.this,SponsersTypeActivity.class);	
								i.putExtra("flag","0");
							}

							i.putExtra("ekey", ekey);
							i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
						}
					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("ExhibitorTypeList"))
					{
						// Exhibitor types come from a sorted set that skips blank names and the
						// text "null".
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Exhibitors.json");	
						if(!file.exists() || file.length()==0){


							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{
							StringBuilder json = getFileJson("Exhibitors.json");
							Set<String> setExhibitors=getExhibitorsTypeList(json);


							Intent i;
							ModuleVisitManagementClass ExhibitorManagement=new ModuleVisitManagementClass(MenuActivity.this);
							int ExhibitorCountinFavorite=ExhibitorManagement.getExhibitorCountInMyFavorite("Exbitors_Favorite",ekey,"Event_Key");

							// The count check "<1" is the same rule as "<=0" in the other branches
							// for integer counts.
							if(setExhibitors.size()<=1 && ExhibitorCountinFavorite<1)
							{
								i = new Intent(MenuActivity.this,ExhibitorsListDetails.class);		
								i.putExtra("flag","1");
							}
							else
							{
								i = new Intent(MenuActivity.this,ExhibitorsTypeActivity.class);
								i.putExtra("flag","0");
							}
							i.putExtra("ekey", ekey);
							i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
						}
					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("AreaCategoryList"))
					{
						// Area info with more than one category opens the category list. With one
						// or none it opens AreaInfoList directly with "All" as the category.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/AreaInfo.json");
						Intent i;
						if(!file.exists() || file.length()==0){							
							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{
							StringBuilder json2 = getFileJson("AreaInfo.json");
							Set<String> setAreaCategory=getAreaCategoryTypeList(json2.toString());

							// Category names are counted after removing duplicates, so three areas
							// that all share one category still go straight to AreaInfoList.
							if(setAreaCategory.size()>1){
								i = new Intent(MenuActivity.this,AreaCategoryList.class);
								i.putExtra("flag","0");
								i.putExtra("MenuInfoName",MenuInfoObjectList.get(arg2).getMenuName());
							}
							else
							{
								i = new Intent(MenuActivity.this,AreaInfoList.class);
								i.putExtra("MenuName",MenuInfoObjectList.get(arg2).getMenuName());
								i.putExtra("MenuInfoName","All");
							}	
							i.putExtra("ekey", ekey);

							i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());


							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");									

						}
					}							
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("EventRegistrantList"))
					{
						Intent i = new Intent(MenuActivity.this,AttendiesList.class);
						i.putExtra("ekey", ekey);
						i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());

						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						// "Attendees" is checked by onActivityResult after sign-in, so the list
						// opens then only if Attendees.json has content.
						siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"Attendees");

					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("EventSurveyList"))
					{
						// The entry's parameter decides which screen opens. An empty or unmatched
						// parameter makes the tap do nothing once the file exists.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Surveys.json");	
						if(!file.exists() || file.length()==0){							
							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{
							// "Survey" goes through the sign-in gate. "Poll" also needs both
							// network checks and goes
							// through the sign-in gate.
							if(NetworkCheck.nullCheck(MenuInfoObjectList.get(arg2).getELP_ControllerParameter())){
								if(MenuInfoObjectList.get(arg2).getELP_ControllerParameter().equalsIgnoreCase("Survey"))
								{
									Intent i = new Intent(MenuActivity.this,SurveyTypes.class);
									i.putExtra("ekey", ekey);
									i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
								}
								if(MenuInfoObjectList.get(arg2).getELP_ControllerParameter().equalsIgnoreCase("Poll"))
								{
									boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
									boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

									if(!network_no_wifi)
										showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
												+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
									else if(!network_no_wifi_Available)	
										showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
												+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
									else{									
										Intent i = new Intent(MenuActivity.this,PollType.class);
										i.putExtra("ekey", ekey);
										i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
										siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
									}
								}
							}
						}	

					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("UpdateList"))
					{		TextView count=(TextView)v.findViewById(R.id.UnreadCount);
					// Tapping the notification entry hides this cell's unread badge at once and
					// zeroes the shared count, so the next redraw keeps it hidden.
					count.setVisibility(View.GONE);
					((ApplicationClass)getApplicationContext()).setNotificationCount(0);
					Intent i = new Intent(MenuActivity.this,Notification.class);
					i.putExtra("ekey", ekey);
					i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

					siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("VimeoChannelList"))
					{
						// Channel lists need a non-empty local file and both network checks to
						// pass.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Vimeo.json");	
						if(!file.exists() || file.length()==0){

							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{

							boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
							boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

							if(!network_no_wifi){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							}
							else if(!network_no_wifi_Available){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));				
							}
							else{
								Intent i = new Intent(MenuActivity.this,VimeoActivity.class);
								i.putExtra("ekey", ekey);
								i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
							}
						}
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("CheckUpdate"))
					{
						// Marks this entry as refreshing. getView decides the progress bar's
						// visibility from AllDownloadTask's status, not from this flag.
						MenuInfoObjectList.get(arg2).setPbStatus(true);
						new ImageAdapter(MenuActivity.this,MenuInfoObjectList).notifyDataSetChanged();

						ProgressBar pb=(ProgressBar) v.findViewById(R.id.RefreshMenuProgressBar);


						// A fresh EventClass for this tap only, filled from the Event row whose
						// key equals ekey. If no row matches, it stays empty and is still handed
						// to the download task.
						EventClass ec = new EventClass();
						try
						{
							EventDataBaseConnect edbc = new EventDataBaseConnect(MenuActivity.this);
							SQLiteDatabase db=edbc.open();
							String [] Col = {"CEV_ClientEventKEY","CEV_ClientKEY","CEV_Code","CEV_Enddate","CEV_EventTypeKEY","CEV_Image","CEV_Icon","CEV_Logo","CEV_LongName","CEV_ShortName","CEV_StartDate","DateInfo","ELO_City","ELO_Country","ELO_State","ServerDateTime"};
							Cursor C = db.query("Event", Col, "CEV_ClientEventKEY = ?",	new String[]{ekey}, null, null, null);
							if(C.getCount()>= 1){
								C.moveToFirst();	
								ec.setClienteventKey(C.getString(0));
								ec.setCevClientkey(C.getString(1));
								ec.setCEV_Code(C.getString(2));
								ec.setCEV_Enddate(C.getString(3));
								ec.setCEV_EventTypeKEY(C.getString(4));
								ec.setCEV_Image(C.getString(5));
								ec.setCEV_Icon(C.getString(6));
								ec.setCEV_Logo(C.getString(7));
								ec.setCEV_LongName(C.getString(8));
								ec.setCEV_ShortName(C.getString(9));
								ec.setCEV_StartDate(C.getString(10));
								ec.setDateInfo(C.getString(11));
								ec.setELO_City(C.getString(12));
								ec.setELO_Country(C.getString(13));
								ec.setELO_State(C.getString(14));
								ec.setServerDateTime(C.getString(15));

							}
							C.close();
							edbc.close();		
						}
						catch(Exception e)
						{

						}
						// Only the first NetworkCheck test is used here. On failure the alert
						// shows and the entry's refreshing mark is cleared.
						if(!NetworkCheck.checkNetworkConnection(MenuActivity.this)){
							showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
									+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							MenuInfoObjectList.get(arg2).setPbStatus(false);
							new ImageAdapter(getApplicationContext(),MenuInfoObjectList).notifyDataSetChanged();
						}
						else
						{
							// Only one refresh runs at a time. A tap while AllDownloadTask is
							// RUNNING starts nothing new, while a PENDING or FINISHED task is
							// replaced.
							if(AllDownloadTask==null){
								AllDownloadTask=new SingleEventDownloadAsynTask(MenuActivity.this,ec,pb,true,false,null);	
								AllDownloadTask.execute("");						
							}
							else if(AllDownloadTask.getStatus()!=AsyncTask.Status.RUNNING){
								AllDownloadTask=new SingleEventDownloadAsynTask(MenuActivity.this,ec,pb,true,false,null);									
								AllDownloadTask.execute("");
							}
						}
						new ImageAdapter(MenuActivity.this,MenuInfoObjectList).notifyDataSetInvalidated();
					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("EventFaceBook"))
					{
						// This social feed needs its local file and both network checks before it
						// opens.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Facebook.json");	
						if(!file.exists() || file.length()==0){


							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{

							boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
							boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

							if(!network_no_wifi){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							}
							else if(!network_no_wifi_Available){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							}
							else{
								Intent i = new Intent(MenuActivity.this,FacebookActivity.class);

								i.putExtra("ekey", ekey);
								i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());

								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
							}

						}
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("MyCalender"))
					{

						// The calendar receives the display name under the "MenuName" key, unlike
						// most entries, which use "Name".
						Intent i = new Intent(MenuActivity.this,CalendarActivity.class);

						i.putExtra("ekey", ekey);
						i.putExtra("MenuName",MenuInfoObjectList.get(arg2).getMenuName());
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");

					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("GlobalSearch"))
					{
						// Search has no data-file or network check and goes straight to the
						// sign-in gate.
						Intent i = new Intent(MenuActivity.this,GlobalSearchActivity.class);
						i.putExtra("ekey", ekey);
						i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("CustomItemElement"))
					{
						// Opens only when Customelements.json has content. If the matching element
						// has an empty ElementItemList, the alert shows instead.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Customelements.json");	
						if(file.exists() && file.length()!=0){

							try {

								StringBuilder CustomJsonString= NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey, "Customelements");
								JSONObject CustomJsonObject=new JSONObject(CustomJsonString.toString());
								JSONArray jsonCustomElementsArray=CustomJsonObject.getJSONArray("CustomElements");

								for (int i = 0; i < jsonCustomElementsArray.length(); i++) 
								{
									JSONObject  subobj=jsonCustomElementsArray.getJSONObject(i);
									// The element is matched to this entry's parameter ignoring
									// case. If parsing throws, the loop is abandoned and the list
									// opens anyway.
									if(subobj.getString("ECE_CustomElementKEY").equalsIgnoreCase(MenuInfoObjectList.get(arg2).getELP_ControllerParameter())
											&& subobj.getJSONArray("ElementItemList").length()<=0){
										showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
										return;
									}

								}
							}
							catch(Exception e){

							}

							// Note the extras: "MenuName" carries the menu type string, while
							// "ELM_MenuName" carries the display name.
							Intent i = new Intent(MenuActivity.this,CustomElementsList.class);
							i.putExtra("ekey", ekey);
							i.putExtra("MenuName",MenuInfoObjectList.get(arg2).getMenuType());
							i.putExtra("ELM_MenuName",MenuInfoObjectList.get(arg2).getMenuName());
							i.putExtra("CEI_CustomElementKEY",MenuInfoObjectList.get(arg2).getELP_ControllerParameter());
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
						}
						else
						{
							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("CustomLink"))
					{
						// A link needs CustomLinks.json, both network checks, and a link whose
						// ECL_CustomLinkKEY matches this entry's CustomLinkKEY.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/CustomLinks.json");	

						if(!(file.exists()) || file.length()==0){


							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{
							boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
							boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());


							if(!network_no_wifi){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							}

							else if(!network_no_wifi_Available){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));

							}
							else
							{
								String WebUrl=null;
								StringBuilder CustomJsonString= NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey, "CustomLinks");		
								try {

									JSONObject CustomJsonObject=new JSONObject(CustomJsonString.toString());
									JSONArray jsonCustomLinksArray=CustomJsonObject.getJSONArray("CustomLinks");

									// The last link whose key matches wins. With no match, WebUrl
									// stays null and the "no data" message shows instead.
									for (int i = 0; i < jsonCustomLinksArray.length(); i++) 
									{
										JSONObject  subobj=jsonCustomLinksArray.getJSONObject(i);

										if(subobj.getString("ECL_CustomLinkKEY").equalsIgnoreCase(MenuInfoObjectList.get(arg2).getCustomLinkKEY()))
										{

											WebUrl=subobj.getString("ECL_URL");
										}
									}


								}
								catch(JSONException e)
								{
									e.printStackTrace();
								}
								if(WebUrl==null){showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));return;}
								Intent i = new Intent(MenuActivity.this,WebViewActivity.class);

								i.putExtra("url", WebUrl);
								i.putExtra("EventKey", ekey);
								i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
							}

						}			
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("CustomPage"))
					{

						// Opens a page only when the matching custom element lists an item with
						// this entry's item key, both compared ignoring case. An element with an
						// empty item list shows the alert at once.
						boolean isMenuAvailable=false;
						try {
							StringBuilder CustomJsonString= NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey, "Customelements");
							JSONObject CustomJsonObject=new JSONObject(CustomJsonString.toString());
							JSONArray jsonCustomElementsArray=CustomJsonObject.getJSONArray("CustomElements");

							for (int i = 0; i < jsonCustomElementsArray.length(); i++) 
							{
								JSONObject  subobj=jsonCustomElementsArray.getJSONObject(i);
								if(subobj.getString("ECE_CustomElementKEY").equalsIgnoreCase(MenuInfoObjectList.get(arg2).getELP_ControllerParameter())){
									JSONArray ElementItemListArray=subobj.getJSONArray("ElementItemList");
									if(ElementItemListArray.length()>0){
										for (int j = 0; j < ElementItemListArray.length(); j++) 
										{
											JSONObject  customElement=ElementItemListArray.getJSONObject(j);

											// The break leaves only the inner item loop. The outer
											// loop keeps scanning elements, but isMenuAvailable
											// stays true once set.
											if(customElement.getString("CEI_CustomElementItemKEY").equalsIgnoreCase(MenuInfoObjectList.get(arg2).getCEI_CustomElementItemKEY()))
											{
												isMenuAvailable=true;
												break;
											}
										}
									}
									else{
										showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
										return;
									}
								}
							}	
							// No matching element, or no matching item, means nothing to show. If
							// parsing throws instead, this check is skipped and CustomPage still
							// opens.
							if(!isMenuAvailable){
								showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
								return;
							}
						}
						catch(Exception e){
						}
						Intent i = new Intent(MenuActivity.this,CustomPage.class);
						i.putExtra("ekey", ekey);
						// Unlike most entries, this passes ELM_MenuName from the menu JSON rather
						// than the display name.
						i.putExtra("ELM_MenuName",MenuInfoObjectList.get(arg2).getELM_MenuName());							
						i.putExtra("CEI_CustomElementKEY",MenuInfoObjectList.get(arg2).getELP_ControllerParameter());
						i.putExtra("CEI_CustomElementItemKEY",MenuInfoObjectList.get(arg2).getCEI_CustomElementItemKEY());
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("DocumentCenter"))
					{	
						// Passes "Documents" so that, after sign-in, the screen opens only if
						// Documents.json has content.
						Intent i = new Intent(MenuActivity.this,DocumentCenterActivity.class);
						i.putExtra("ekey", ekey);
						i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);							
						siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"Documents");


					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("NewsFeed"))
					{	
						// The news feed needs getnewsfeed.json with content and both network
						// checks.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/getnewsfeed.json");	
						if(!file.exists() || file.length()==0){
							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{
							boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
							boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
							if(!network_no_wifi){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")+
										"\n"+AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							}
							else if (!network_no_wifi_Available){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							}
							else
							{
								Intent i = new Intent(MenuActivity.this,RSSActivity.class);
								i.putExtra("ekey", ekey);
								i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);							
								siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
							}
						}
					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("ExpenseReport"))
					{	

						// Expense reports need a non-empty Info.json and both network checks. The
						// intent is built before the checks and used only if they pass.
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Info.json");

						if(!file.exists() || file.length()==0){

							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));
						}
						else
						{
							Intent i = new Intent(MenuActivity.this,ExpenseMainActivity.class);
							i.putExtra("ekey", ekey);
							i.putExtra("Name",MenuInfoObjectList.get(arg2).getMenuName());
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
							boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

							if(!network_no_wifi){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							}
							else if (!network_no_wifi_Available){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							}
							else{
								
								try {

									// Any exception while starting the screen is swallowed, so the
									// tap then does nothing visible.
									siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");

								}
								catch(Exception e){
									
								}
							
							}

						}
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("YouTube"))
					{	

						// The playlist screen needs Youtube.json with content and both network
						// checks, and it receives the name under "MenuName".
						File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Youtube.json");	
						if(!file.exists() || file.length()==0){

							showMessage(getMessage(MenuInfoObjectList.get(arg2).getMenuName()));

						}
						else{	

							boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
							boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

							if(!network_no_wifi){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							}
							else if (!network_no_wifi_Available){
								showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
										+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
							}
							else{
								Intent i = new Intent(MenuActivity.this,YoutubePlayListActivity.class);
								i.putExtra("ekey", ekey);
								i.putExtra("MenuName",MenuInfoObjectList.get(arg2).getMenuName());
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
							}
						}
					}
					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("PhotoActivity"))
					{

						// Photo sharing has no local-file check, only the two network checks.
						boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
						boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

						if(!network_no_wifi)
							showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
									+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
						else if (!network_no_wifi_Available)
							showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
									+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));	
						else
						{
							Intent i = new Intent(MenuActivity.this,PhotoSharingActivity.class);
							i.putExtra("ekey", ekey);
							i.putExtra("MenuName",MenuInfoObjectList.get(arg2).getMenuName());
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
						}
					}

					else if(MenuInfoObjectList.get(arg2).getMenuType().equals("PhotoGallery"))
					{

						// The gallery likewise checks only the network before the sign-in gate.
						boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
						boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

						if(!network_no_wifi)
							showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
									+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
						else if (!network_no_wifi_Available)
							showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
									+"\n"+ AppRes.getValue("APP.NoNetworkMessage","No network avalible"));	
						else
						{
							Intent i = new Intent(MenuActivity.this,ImageGridActivity.class);
							i.putExtra("ekey", ekey);
							i.putExtra("MenuName",MenuInfoObjectList.get(arg2).getMenuName());
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);							
							siginThenGoanotherActivity(MenuInfoObjectList.get(arg2),i,"");
						}
					}
				}



				// Collects EAC_Category values in first-seen order, with duplicates removed. A
				// missing key or a parse error returns what was gathered so far, possibly an empty
				// set.
				private Set<String> getAreaCategoryTypeList(String string) {

					Set<String> MenuAreaInfoNameSet = new LinkedHashSet<String>();
					try {
						JSONObject ActivityJosnObject=new JSONObject(string.toString());
						JSONArray JsonAreaInfoArray=ActivityJosnObject.getJSONArray("AreaInfos");

						for (int i = 0; i < JsonAreaInfoArray.length(); i++) 
						{
							JSONObject obj=JsonAreaInfoArray.getJSONObject(i);
							MenuAreaInfoNameSet.add(obj.getString("EAC_Category"));

						}
					}catch (Exception e) 
					{

					}
					return MenuAreaInfoNameSet;
				}



				// Collects sponsor EST_DisplayName values in first-seen order, without filtering
				// blank or "null" names. Any error returns the partial set.
				private Set<String> getSponsersTypeList(StringBuilder SponsersJson) {

					Set<String> MenuSponsersDisplayNameSet = new LinkedHashSet<String>();

					try {
						JSONObject ActivityJosnObject=new JSONObject(SponsersJson.toString());
						JSONArray jsonmenuArray=ActivityJosnObject.getJSONArray("Sponsors");

						for (int i = 0; i < jsonmenuArray.length(); i++) 
						{
							JSONObject obj=jsonmenuArray.getJSONObject(i);
							MenuSponsersDisplayNameSet.add(obj.getString("EST_DisplayName"));

						}
					}
					catch (Exception e) 
					{

					}
					return MenuSponsersDisplayNameSet;
				}

			}); 
		}
		catch(Exception e){
			e.printStackTrace();
		}
		try
		{
			// The sponsor banner is set up last, after the lists were stored in the single-branded
			// branch. Any failure is ignored, so the menu stays usable.
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(MenuActivity.this, bannerImageView);
		}catch(Exception e){}

	}

	/**
	 * Returns EUP_CreateDate_Formatted from the first element of "Notifications". An empty array,
	 * a missing field or bad JSON all give null.
	 */
	private String getNotificationDate(StringBuilder notificationJson) {

		JSONObject jobj;
		String NotifiCreatedD = null;
		try {
			jobj = new JSONObject(notificationJson.toString());

			JSONArray jsonarray = jobj.getJSONArray("Notifications");

			JSONObject subObj = jsonarray.getJSONObject(0);

			NotifiCreatedD = subObj.getString("EUP_CreateDate_Formatted");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return NotifiCreatedD;
	}

	/**
	 * Redraws the logo on rotation so its width matches the new screen width. Both orientations
	 * take the same path.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			if(logopath!=null && !logopath.equals("null"))
			setTopBanner();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(logopath!=null && !logopath.equals("null"))
			setTopBanner();
		}
	}

	/**
	 * Stretches the logo to the full screen width and keeps its aspect ratio. Any failure, such as
	 * a file that does not decode, leaves the logo view unchanged.
	 */
	public void setTopBanner()
	{

		try {

			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;


			// logopath is relative to the app's files directory, and a leading slash is added
			// before it is joined.
			file_logo = new File(getApplicationContext().getFilesDir().toString(),"/"+logopath);
			file_logo_Bitmap = BitmapFactory.decodeFile(file_logo.getAbsolutePath());
			d = new BitmapDrawable(getResources(),file_logo_Bitmap);
			bd = (BitmapDrawable) d;			

			logoHeight = bd.getBitmap().getHeight();
			logoWidth = bd.getBitmap().getWidth();
			// Both sizes are doubles, so the ratio keeps its fraction. A 400x100 logo on a
			// 1080-pixel-wide screen gives 0.25, so it is drawn at 1080x270.
			hMultiplier = logoHeight / logoWidth;
			//what we can do here is scale the images with constant multipler
			//we are scaling the width and height of the image here

			wImg = screenWidth;
			hImg = hMultiplier * screenWidth;

			width = (int) wImg;
			height = (int) hImg;


			resizedbitmap = Bitmap.createScaledBitmap(file_logo_Bitmap, width, height, true);				
			d1 = new BitmapDrawable(getResources(),resizedbitmap);
			bd = (BitmapDrawable) d1;
			logoview = (ImageView) findViewById(R.id.logoimage);
			logoview.setImageBitmap(resizedbitmap);

		}
		catch (Exception e) {}

	}

	/**
	 * Shrinks or grows the image so its longer side equals maxImageSize. An 800x400 image with max
	 * 200 gives ratio min(0.25, 0.5) = 0.25 and a size of 200x100.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
			boolean filter) {
		float ratio = Math.min(maxImageSize / realImage.getWidth(),
				maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());

		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height,
				filter);
		return newBitmap;
	}

	/**
	 * Draws one cell per MenuInfo. The position it is given maps straight to an index in the list.
	 */
	class ImageAdapter extends BaseAdapter {
		private ArrayList<MenuInfo> MenuInfoList = null ;
		private Context mContext;

		public ImageAdapter(Context c,ArrayList<MenuInfo> MenuInfoList) {
			mContext = c;
			this.MenuInfoList = MenuInfoList;
		}

		public int getCount() {
			return MenuInfoList.size();
		}

		/**
		 * Returns null for every position, so item data must be looked up in MenuInfoObjectList by
		 * position and not through the adapter.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {

			// Return the id of the item position
			return position;
		}



		/**
		 * Caches the cell's child views in the view's tag so recycled cells skip findViewById.
		 */
		class ViewHolder {
			TextView MenuIconText;
			ImageView MenuIconImage;
			TextView TypeOfMenu;
			TextView count;
			ProgressBar RefreshMenu;

		}

		/**
		 * Reuses a recycled cell when its tag is a ViewHolder, and otherwise inflates menuicon.
		 * Both paths fill the holder the same way.
		 */
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder;

			if (v != null) {
				if (v.getTag() instanceof ViewHolder) {
					holder = (ViewHolder) v.getTag();
				} else {
					v = getLayoutInflater().inflate(R.layout.menuicon, null);
					holder = new ViewHolder();
					holder.MenuIconText = (TextView) v.findViewById(R.id.icon_text);
					CustomFont.applyFontDroidSerifRegularToTextView(mContext, holder.MenuIconText);
					holder.MenuIconImage = (ImageView) v.findViewById(R.id.icon_image);
					holder.MenuIconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.TypeOfMenu = (TextView) v.findViewById(R.id.menu_icon_type);
					holder.count=(TextView)v.findViewById(R.id.UnreadCount);
					holder.RefreshMenu=(ProgressBar)v.findViewById(R.id.RefreshMenuProgressBar);
					v.setTag(holder);
				}
			}
			else {
				v = getLayoutInflater().inflate(R.layout.menuicon, null);
				holder = new ViewHolder();
				holder.MenuIconText = (TextView) v.findViewById(R.id.icon_text);
				CustomFont.applyFontDroidSerifRegularToTextView(mContext, holder.MenuIconText);
				holder.MenuIconImage = (ImageView) v.findViewById(R.id.icon_image);
				holder.MenuIconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.TypeOfMenu = (TextView) v.findViewById(R.id.menu_icon_type);
				holder.count=(TextView)v.findViewById(R.id.UnreadCount);
				holder.RefreshMenu=(ProgressBar)v.findViewById(R.id.RefreshMenuProgressBar);
				v.setTag(holder);
			}
			holder.MenuIconText.setText(MenuInfoList.get(position).getMenuName());
			holder.MenuIconText.setTypeface(TypeFaceForTextviewRegular);
			holder.TypeOfMenu.setText(MenuInfoList.get(position).getMenuType());
			// Each cell's background comes from the decoded icon. A null drawable leaves the cell
			// with no icon.
			holder.MenuIconImage.setBackgroundDrawable(MenuInfoObjectList.get(position).getMenuImage());

			// Only the notification entry shows a badge, with the shared unread count when it is
			// above zero. Every other cell hides it, which also clears badges left on recycled
			// views.
			if(MenuInfoObjectList.get(position).getMenuType().equals("UpdateList")){
				int NCount=((ApplicationClass)getApplication()).getNotificationCount();


				if(NCount>0)
				{
					holder.count.setVisibility(View.VISIBLE);
					holder.count.setText(String.valueOf(NCount));
				}
				else
				{
					holder.count.setVisibility(View.GONE);
				}
			}else{
				holder.count.setVisibility(View.GONE);
			}

			// The progress bar is shown only on the CheckUpdate cell while AllDownloadTask is
			// RUNNING. A PENDING task leaves the bar as the recycled view had it.
			if(!MenuInfoObjectList.get(position).getMenuType().equals("CheckUpdate"))
				holder.RefreshMenu.setVisibility(View.INVISIBLE);
			else{

				if(AllDownloadTask ==null){	

					holder.RefreshMenu.setVisibility(View.INVISIBLE);

				}
				else if(AllDownloadTask.getStatus()==AsyncTask.Status.RUNNING){						
					holder.RefreshMenu.setVisibility(View.VISIBLE);
				}
				else if(AllDownloadTask.getStatus()==AsyncTask.Status.FINISHED){
					holder.RefreshMenu.setVisibility(View.INVISIBLE);
				}


			}
			return v;
		}

	}

	/**
	 * One grid entry parsed from the menu JSON. Its fields start null or false until onCreate or
	 * onResume set them.
	 */
	class MenuInfo {
		public boolean isELM_IsAuthReq() {
			return ELM_IsAuthReq;
		}
		public void setELM_IsAuthReq(boolean eLM_IsAuthReq) {
			ELM_IsAuthReq = eLM_IsAuthReq;
		}
		/**
		 * MenuName is the display label and MenuType is the ELP_ControllerMethod string.
		 * ELM_MenuName is the menu JSON's own menu name, and ELP_ControllerParameter holds the
		 * parsed CustomElementKEY or Type value.
		 */
		String MenuName=null;
		Drawable MenuImage=null;
		String MenuType=null;
		boolean pbStatus=false;
		String ELM_MenuName=null;
		String MenuDisplayFlag=null;
		String ELP_ControllerParameter=null;
		String CEI_CustomElementItemKEY=null;
		String CustomLinkKEY=null;
		boolean ELM_IsAuthReq=false;
		
		public String getCustomLinkKEY() {
			return CustomLinkKEY;
		}
		public void setCustomLinkKEY(String customLinkKEY) {
			CustomLinkKEY = customLinkKEY;
		} 
		public String getCEI_CustomElementItemKEY() {
			return CEI_CustomElementItemKEY;
		}

		public void setCEI_CustomElementItemKEY(String cEI_CustomElementItemKEY) {

			CEI_CustomElementItemKEY = cEI_CustomElementItemKEY;
		}
		public String getELP_ControllerParameter() {
			return ELP_ControllerParameter;
		}
		public void setELP_ControllerParameter(String eLP_ControllerParameter) {
			ELP_ControllerParameter = eLP_ControllerParameter;
		}
		public String getMenuDisplayFlag() {
			return MenuDisplayFlag;
		}
		public void setMenuDisplayFlag(String menuDisplayFlag) {
			MenuDisplayFlag = menuDisplayFlag;
		}
		public String getELM_MenuName() {
			return ELM_MenuName;
		}
		public void setELM_MenuName(String eLM_MenuName) {
			ELM_MenuName = eLM_MenuName;
		}
		public boolean isPbStatus() {
			return pbStatus;
		}
		public void setPbStatus(boolean pbStatus) {
			this.pbStatus = pbStatus;
		}
		public String getMenuName() {
			return MenuName;
		}
		public void setMenuName(String menuName) {
			MenuName = menuName;
		}
		public Drawable getMenuImage() {
			return MenuImage;
		}
		public void setMenuImage(Drawable menuImage) {
			MenuImage = menuImage;
		}
		public String getMenuType() {
			return MenuType;
		}
		public void setMenuType(String menuType) {
			MenuType = menuType;
		}

	}


	/**
	 * Builds a sorted set of exhibitor type names, skipping "" and the text "null". Its size
	 * decides between the flat list and the type screen.
	 */
	private Set<String> getExhibitorsTypeList(StringBuilder ExhibitorsJson) {

		Set<String> ExhibitorsDisplayNameSet = new TreeSet<String>();

		try {
			StringBuilder sb=ExhibitorsJson;
			JSONObject jobj = new JSONObject(sb.toString());


			JSONArray jarray = jobj.getJSONArray("Exhibitors");

			for (int i = 0; i < jarray.length(); i++) {
				JSONObject subobj = jarray.getJSONObject(i);
				if(!subobj.getString("EET_DisplayName").equals("null")  && !subobj.getString("EET_DisplayName").equals(""))
				{
					ExhibitorsDisplayNameSet.add(subobj.getString("EET_DisplayName"));				
				}


			}
		} catch (JSONException e) {
			Log.i("Exception ----", e.toString());
			e.printStackTrace();
		}
		return ExhibitorsDisplayNameSet;


	}



	/**
	 * Activity type names in first-seen order with duplicates removed. Blank names count as a
	 * type.
	 */
	private Set<String> getActivityTypeList(StringBuilder json1) {

		Set<String> MenuActivityDisplayNameSet = new LinkedHashSet<String>();

		try {
			JSONObject ActivityJosnObject=new JSONObject(json1.toString());
			JSONArray jsonmenuArray=ActivityJosnObject.getJSONArray("Activities");

			for (int i = 0; i < jsonmenuArray.length(); i++) 
			{
				JSONObject obj=jsonmenuArray.getJSONObject(i);
				MenuActivityDisplayNameSet.add(obj.getString("ECT_DisplayName"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return MenuActivityDisplayNameSet;


	}



	/**
	 * Presenter type names in sorted order, skipping "" and the text "null", so presenters with no
	 * type do not add a type.
	 */
	private Set<String> getPresenterTypeList(StringBuilder PresenterJson) {
		Set<String> PresenterDisplayNameSet = new TreeSet<String>();

		try {
			JSONObject PresenterMenuObject=new JSONObject(PresenterJson.toString());
			JSONArray jsonPresenterArray=PresenterMenuObject.getJSONArray("Presenters");

			for (int i = 0; i < jsonPresenterArray.length(); i++) 
			{
				JSONObject obj=jsonPresenterArray.getJSONObject(i);
				if(!obj.getString("EPT_PresenterTypeName").equals("null")  && !obj.getString("EPT_PresenterTypeName").equals(""))
				{

					PresenterDisplayNameSet.add(obj.getString("EPT_PresenterTypeName"));

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return PresenterDisplayNameSet;


	}




	/**
	 * Reads <filesDir>/<ekey>/<filename> line by line and adds a newline after each line. A
	 * missing file or a read error returns what was read so far, often an empty builder.
	 */
	private StringBuilder getFileJson(String filename) {
		StringBuilder textPresenterjson=new StringBuilder();
		BufferedReader brPrsenterreader;

		File file = new File(getApplicationContext().getFilesDir().toString(),"/"+ekey+"/"+filename);	

		try 
		{
			brPrsenterreader = new BufferedReader(new FileReader(file));


			String line1;
			while ((line1 = brPrsenterreader.readLine()) != null) {
				textPresenterjson.append(line1);
				textPresenterjson.append('\n');
			}
			brPrsenterreader.close();		



		} 


		catch (Exception e) 
		{ 

		}

		return textPresenterjson;

	}


	/**
	 * Only a first, non-repeated Back press finishes the menu. Held-key repeats and all other keys
	 * go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean returnFlag;

		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0){
			finish();
			returnFlag=true;
		}
		else{
			returnFlag=super.onKeyDown(keyCode,event);
		}
		return returnFlag;
	}

	/**
	 * Runs only with both network checks passing and a stored survey-response file. The first
	 * entry whose SyncFlag is the text "false" sets the app-wide survey sync flag and shows one
	 * alert, then the scan stops.
	 */
	public void checkNeedOfUplaodSurvey(){


		boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
		boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());


		StringBuilder SurveyResponseJson = null;

		try{

			if(network_no_wifi && network_no_wifi_Available)		
			{			
				String path =  getFilesDir()+"/"+ekey;
				File ResponseFile=new File(path,ApplicationClass.ResponseFileName+".json");

				if(ResponseFile.exists())
				{
					SurveyResponseJson=NetworkCheck.getStringFromJsonFile(this, ekey, ApplicationClass.ResponseFileName);				
					JSONArray ResponseJsons = null;

					if(SurveyResponseJson !=null && SurveyResponseJson.length()!=0)
					{

						try {
							if(SurveyResponseJson.toString().length()!=0){
								ResponseJsons= new JSONArray(SurveyResponseJson.toString());}
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}

					// Errors while parsing the file, or reading an entry without SyncFlag, end in
					// the outer catch, so no alert shows.
					if(ResponseJsons.length()!=0){
						for (int k = 0; k < ResponseJsons.length(); k++) 
						{
							JSONObject jobject = ResponseJsons.getJSONObject(k);
							String SyncFlag = jobject.getString("SyncFlag");
							if(SyncFlag.equals("false")){
								((ApplicationClass)getApplication()).setSurveySyncFlag(true);
								showMessage(MenuActivity.this,AppRes.getValue("SURVEY.NoDataTitle","Sync survey data through the menu."));
								return;
							}
						}
					}

				}
			}
		}
		catch(Exception e){
		}


	}
	/**
	 * Entries with ELM_IsAuthReq true open sign-in first. The target intent is saved in a static
	 * field because the sign-in result does not carry it back, and FName lets onActivityResult
	 * check a data file before starting it.
	 */
	public void siginThenGoanotherActivity(MenuInfo obj,Intent i,String FName)
	{
		if(obj.isELM_IsAuthReq())
		{
			ApplicationClass.aftersignInIntent = i;
			Intent ii = new Intent(this,SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
			ii.putExtra("dialogtype", "Signin");
			ii.putExtra("from", "");
			ii.putExtra("reqestCode", 22);
			ii.putExtra("FileName", FName);
			// Request code 22 must match the check in onActivityResult. The same value is also
			// sent as the "reqestCode" extra.
			startActivityForResult(ii, 22);
		}

		else{
			startActivity(i);
		}

	}

	/**
	 * Fetches the member-profile settings for a client key while a cancelable progress dialog
	 * shows, then opens ExpenseMainActivity with the response body in the "ProfileSetting" extra.
	 */
	public class AsyncTaskMemberProfileSetting extends AsyncTask<String, Void, String>
	{
		String clientKEY =null;
		Context c = null;
		String MenuName=null;
		ProgressDialog pd=null;
		public AsyncTaskMemberProfileSetting(Context c, String clientKEY,String MenuName) {
			this.c = c;
			this.clientKEY = clientKEY;
			this.MenuName=MenuName;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(c);
			pd.setCancelable(true);
			pd.setMessage("Please wait...");
			pd.show();
		}
		@Override
		protected String doInBackground(String... params) {

			String jsonRespStringResult=null;
			try {

				// GET request to the settings endpoint under ApplicationClass.EventsUrl, with the
				// client key in the query string and 30-second connect and read timeouts.
				URL u = new URL(ApplicationClass.EventsUrl+"event/MemberProfile/settings?ClientKey="+clientKEY);
				HttpURLConnection c = (HttpURLConnection) u.openConnection();
				c.setRequestMethod("GET");

				c.setRequestProperty("Content-length", "0");
				c.setUseCaches(false);
				c.setAllowUserInteraction(false);
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				c.connect();
				StringBuilder sb = new StringBuilder();
				int status = c.getResponseCode();

				// Only status 200 or 201 reads the body. Any other status returns an empty string,
				// and an exception returns null.
				switch (status) {
				case 200:
				case 201:
					BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}

				}
				jsonRespStringResult=sb.toString();
			}
			catch (Exception ex)
			{
			}
			return jsonRespStringResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(pd.isShowing()){
				pd.dismiss();	
			}

			// A null result, which happens only when the request threw, skips the next screen. An
			// empty body still opens it.
			if(result!=null){
				Intent i = new Intent(MenuActivity.this, ExpenseMainActivity.class);
				i.putExtra("ekey", ekey);
				i.putExtra("Name",MenuName);
				i.putExtra("ProfileSetting",result);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);

				
			}
		}
	}
	
	
	/**
	 * Runs CustomGoogleAnalytics.UpdateGoogleAnalyticsFlag for one event key on a worker thread
	 * started from onCreate. Failures are only printed.
	 */
	class UpdatehGoogleAnalyticsFlag implements Runnable {

		EventClass Ec = null;

		public UpdatehGoogleAnalyticsFlag(EventClass Ec) {
			super();
			this.Ec = Ec;
		}
		@Override
		public void run() {
			try {
				CustomGoogleAnalytics.UpdateGoogleAnalyticsFlag(MenuActivity.this,Ec.getClienteventKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
