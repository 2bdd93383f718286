/*
 * Wraps one shared Google Analytics Tracker that sends screen views and events.
 * UpdateGoogleAnalyticsFlag reads AndroidTrackingID from the event's Analytics JSON and sets
 * ApplicationClass.flagForGoogleAnalytics to whether a non-empty ID was found. getInstance builds
 * the tracker from that stored ID the first time it is called, so the flag update has to run
 * before it, and the tracker is not rebuilt if the ID changes later.
 */
package utils;

import android.content.Context;

import com.valdatix.nevc2014.ApplicationClass;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import org.json.JSONObject;

public class CustomGoogleAnalytics {
	private static CustomGoogleAnalytics _instance = null;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	Context c = null;
	private static String Tracking_id = null;

	private CustomGoogleAnalytics(Context c) {
		this.c = c;
		mGaInstance = GoogleAnalytics.getInstance(c);
		mGaTracker = mGaInstance.getTracker(Tracking_id);
	}

	public static void UpdateGoogleAnalyticsFlag(Context c, String Ekey) {
		try {
			String TrackingID="";
			StringBuilder sb = NetworkCheck.getStringFromJsonFile(c,Ekey,
					"Analytics");
			JSONObject jsonObj = new JSONObject(sb.toString());
			// opt yields null for a missing key, which clears the flag; a JSON null or a
			// non-string value makes the cast throw, and the catch clears it too.
			TrackingID = (String) jsonObj.opt("AndroidTrackingID");
			
			Tracking_id=TrackingID;
			if (Tracking_id != null && !Tracking_id.equals("")) {

				ApplicationClass.flagForGoogleAnalytics = true;
			} else {

				ApplicationClass.flagForGoogleAnalytics = false;
			}
		} catch (Exception e) {

			ApplicationClass.flagForGoogleAnalytics = false;
		}
	}

	/**
	 * Ekey is not read; the tracker ID comes only from the static Tracking_id.
	 */
	public static CustomGoogleAnalytics getInstance(Context c, String Ekey) {

		if (_instance == null) {

			_instance = new CustomGoogleAnalytics(c);
		}

		return _instance;
	}

	public void sendScreenNameToGoogleAnalytics(String screnName) {

		mGaTracker.sendView(screnName);
	}

	public void sendEventInfoToGoogleAnalytics(String eventName, String action,
			String sessionName) {
		// Every event carries the value 1.
		mGaTracker.sendEvent(eventName, action, sessionName, (long) 1);
	}
}
