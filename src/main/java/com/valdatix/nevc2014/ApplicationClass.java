/*
 * Holds process-wide state for the event app: static flags, file names and service URLs, plus
 * per-instance fields that screens read and write through getters and setters. On creation it
 * starts the push library, then configures the shared image loader. registerDevice adds an event
 * key to a tag set kept across calls and sends the whole set along with the notification layout;
 * unRegisterDevice empties that set and turns push off. A lazily built memory cache and the
 * sponsor path lists are held here so that every screen sees the same objects.
 */
package com.valdatix.nevc2014;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.valdatix.photoshare.MemoryCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Logger;
import com.urbanairship.UAirship;
import com.urbanairship.push.CustomPushNotificationBuilder;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ApplicationClass extends Application {

	public static final String ProfileImageDownloadBaseUrl = "https://documents.events.example/Clients/";
	public static Object aftersignInIntent = null;
	public static String DownloadEventKeyAfterSignIn = "";
	public static boolean DownloadEventKeyAfterSignInFlag = false;

	/**
	 * The base URL can be overridden with the backend.url system property; the resource query is
	 * appended to whichever base results.
	 */
	public static final String ApplicationResourcesUrl = System.getProperty("backend.url", "https://data.events.example/") + "DataService.svc//ApplicationResources?Culture=en-US";
	public static String ClientKey = "00000000-0000-0000-0000-000000000000";
	public static boolean ParseProfileFlag = false;
	public static String ResponseFileName = "SurveyResponses";
	public static String ActivityNotesFileName = "ActivityNotes";
	public static String AgendaNotesFileName = "AgendaNotes";
	public static String PresentersNotesFileName = "PresentersNotes";
	public static String SponsersNotesFileName = "SponsersNotes";
	public static String ExhibitorsNotesFileName = "ExhibitorsNotes";

	public static String PostedPollFileName = "PostedPoll";
	/**
	 * Per-instance rather than static, so callers reach it through the Application object.
	 */
	public String CurrentEventKey = null;

	public String CurrentMapKey = null;

	public static int AppMode = 1;
	public static boolean singleBrandedApp = true;
	public static boolean flagForGoogleAnalytics = false;
	public static boolean CreateProfile = false;
	public static boolean RegistrationRequired = false;
	public static boolean AddProfileContextMenu = false;

	public static boolean UpdateFlagforMenuActivityResumeMethod = false;
	public static boolean CREATE_PROFILE_BUTTON = false;
	public static boolean MenuLandingPageSelection = true;
	public static boolean InterMidSpalshScreen = true;
	public static boolean MidSpalshCounter = false;

	public String flagUserComeFrom = "";
	private boolean SurveySyncFlag = false;
	public static String EventsUrl = System.getProperty("backend.url", "https://data.events.example/") + "DataService.svc/";
	/**
	 * Reads the same backend.url property as EventsUrl, so when it is set both URLs share one base
	 * and only the default differs.
	 */
	public static String EventsUrlImage = System.getProperty("backend.url", "https://documents.events.example/") + "Events/";

	/**
	 * These endpoint strings are computed once when the class initializes, so later assignments to
	 * EventsUrl do not change them.
	 */
	public static String MemberProfileinsert = EventsUrl + "/event/MemberProfile/insert";
	public static String MemberProfilevalidate = EventsUrl + "/event/MemberProfile/validate";
	public static String MemberExpenseinsert = EventsUrl + "/Event/MemberExpense/Insert";
	public static String ExpencesElements = EventsUrl + "/event/ExpenseElements?ClientKey=";
	public static String PollQuestionsGroop = EventsUrl + "/event/polls?MappingElementKey=";
	public static final String PollPost = EventsUrl + "/event/poll/post";
	public static final String PollViewPost = EventsUrl + "/event/poll/Result?SurveyMappingKey=";
	public int count = 0;

	public String MyFavoriteTitle = "";

	public String EVENT_NAME = "";
	MemoryCache BannerCache = null;

	/**
	 * Creates the banner cache on first call and returns that same instance on every later call.
	 */
	public MemoryCache CeateBitmapCache() {
		if (BannerCache == null) {
			BannerCache = new MemoryCache();
		}

		return BannerCache;
	}

	@Override
	public void onLowMemory() {
		// Requests a collection, then logs free heap in whole megabytes; integer division
		// truncates, so 5,767,168 free bytes logs as 5.
		Runtime.getRuntime().gc();
		final int mb = 1048576;
		Runtime runtime = Runtime.getRuntime();
		Log.i("=====================", "Free Memory:" + runtime.freeMemory() / mb);
	}

	public String getEVENT_NAME() {
		return EVENT_NAME;
	}

	public void setEVENT_NAME(String eVENT_NAME) {
		EVENT_NAME = eVENT_NAME;
	}

	public String MenuName = null;

	public String getMenuName() {
		return MenuName;
	}

	public void setMenuName(String menuName) {
		MenuName = menuName;
	}

	public String getMyFavoriteTitle() {
		return MyFavoriteTitle;
	}

	public void setMyFavoriteTitle(String myFavoriteTitle) {
		MyFavoriteTitle = myFavoriteTitle;
	}

	public String ExhibitorMenuName = null;

	public String getExhibitorMenuName() {
		return ExhibitorMenuName;
	}

	public void setExhibitorMenuName(String exhibitorMenuName) {
		ExhibitorMenuName = exhibitorMenuName;
	}

	int calenderReturnFlag = 0;

	/**
	 * Starts true until a caller reports the app in the foreground through setAppInBackGround.
	 */
	boolean isAppInBackGround = true;

	public boolean isAppInBackGround() {
		return isAppInBackGround;
	}

	public void setAppInBackGround(boolean isAppInBackGround) {
		this.isAppInBackGround = isAppInBackGround;
	}

	public EventClass ec = null;

	public EventClass getEc() {
		return ec;
	}

	 /**
	  * Event keys accumulate here across registerDevice calls and are cleared by unRegisterDevice,
	  * so the device stays tagged for every event registered since the last clear.
	  */
	 HashSet<String> tags = new HashSet<String>();

	Set<String> Tags = null;

	public boolean checkcalendarcurrdateFlag = true;

	public void setEc(EventClass ec) {
		this.ec = ec;
	}

	public boolean isSurveySyncFlag() {
		return SurveySyncFlag;
	}

	public void setSurveySyncFlag(boolean surveySyncFlag) {
		SurveySyncFlag = surveySyncFlag;
	}

	public String getCurrentEventKey() {
		return CurrentEventKey;
	}

	public void setCurrentEventKey(String currentEventKey) {
		CurrentEventKey = currentEventKey;
	}

	public String getCurrentMapKey() {
		return CurrentMapKey;
	}

	public void setCurrentMapKey(String currentMapKey) {
		CurrentMapKey = currentMapKey;
	}

	private boolean SSP_DisplayProfilePageOnBanner = false;

	public boolean isSSP_DisplayProfilePageOnBanner() {
		return SSP_DisplayProfilePageOnBanner;
	}

	public void setSSP_DisplayProfilePageOnBanner(boolean ProfilepageBanner) {
		SSP_DisplayProfilePageOnBanner = ProfilepageBanner;
	}

	private boolean ValdatixFlagBanner = false;

	public boolean isValdatixFlagBanner() {
		return ValdatixFlagBanner;
	}

	public void setValdatixFlagBanner(boolean valdatixFlagBanner) {
		ValdatixFlagBanner = valdatixFlagBanner;
	}

	/**
	 * Backed by the public count field, so direct writes to count show up here.
	 */
	public int getNotificationCount() {
		return count;
	}

	public void setNotificationCount(int cnt) {
		this.count = cnt;
	}

	private ArrayList<String> SponsersImagePathList = new ArrayList<String>();
	private ArrayList<String> SponsersKeyPathList = new ArrayList<String>();

	public ArrayList<String> getSponsersImagePathList() {
		return SponsersImagePathList;
	}

	/**
	 * Stores the caller's list itself, so later changes by either side, including the clear in
	 * onTerminate, are shared.
	 */
	public void setSponsersImagePathList(ArrayList<String> sponsersImagePathList) {
		this.SponsersImagePathList = sponsersImagePathList;
	}

	public ArrayList<String> getSponsersKeyPathList() {
		return SponsersKeyPathList;
	}

	public void setSponsersKeyPathList(ArrayList<String> sponsersKeyPathList) {
		this.SponsersKeyPathList = sponsersKeyPathList;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Clears whatever lists are currently held, which may be ones passed in through the
		// setters.
		SponsersImagePathList.clear();
		SponsersKeyPathList.clear();
	}

	@Override
	public void onCreate() {
		// Push start-up failures are printed and swallowed so the image loader below is still
		// initialized.
		try {
			AirshipConfigOptions options = AirshipConfigOptions.loadDefaultOptions(getApplicationContext());
			// Forces production mode whatever the loaded defaults held.
			options.inProduction = true;
			UAirship.takeOff((Application) getApplicationContext(), options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initImageLoader(getApplicationContext());
	}

	public static void initImageLoader(Context context) {
		// Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), the newest queued request is
		// served first, disk cache files are named by MD5 hash, and only one size of each image is
		// held in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// The singleton loader must be initialized before any screen asks it to display an image;
		// onCreate does this at process start.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * The event key is added to the accumulated tag set before the push preferences and
	 * notification layout are configured. Any exception is logged and not rethrown, so a failure
	 * partway through leaves the setup half applied.
	 */
	public void registerDevice(Context context, String evtKey) {
		try {
			PushManager.enablePush();

			// Adding the same key twice has no effect because tags is a set.
			tags.add(evtKey);
			// The tag set is sent here and again at the end, after the intent receiver is
			// installed.
			PushManager.shared().setTags(tags);
			PushPreferences Pushprefs = PushManager.shared().getPreferences();
			// The push ID is read before the notification settings change and is only used for the
			// log line below.
			String lPushId = Pushprefs.getPushId();

			Pushprefs.setSoundEnabled(true);
			Pushprefs.setVibrateEnabled(true);
			CustomPushNotificationBuilder nb = new CustomPushNotificationBuilder();

			// Status bar icon
			nb.statusBarIconDrawableId = R.drawable.app_icon;

			// Custom layout for expanded notifications
			nb.layout = R.layout.notification;

			// Layout drawable for images set at runtime
			nb.layoutIconDrawableId = R.drawable.app_icon;

			// Layout id containing the notification icon
			nb.layoutIconId = R.id.icon;

			// Layout id containing the notification subject
			nb.layoutSubjectId = R.id.subject;

			// Layout id containing the notification message
			nb.layoutMessageId = R.id.message;

			PushManager.shared().setNotificationBuilder(nb);
			Logger.info("My Application onCreate - App APID: " + lPushId);

			// Airship log level
			Logger.logLevel = Log.VERBOSE;

			// Set IntentReceiver for notifications
			PushManager.shared().setIntentReceiver(IntentReceiver.class);
			PushManager.shared().setTags(tags);
		} catch (Exception e) {
			Log.e("ApplicationClass", "Push registration failed for event " + evtKey, e);
		}
	}

	public void unRegisterDevice(Context context) {
		// Empties the local tag set and sends the empty set before disabling push, so a later
		// registerDevice starts from only its own event key.
		tags.clear();
		PushManager.shared().setTags(tags);
		PushManager.disablePush();

	}
}
