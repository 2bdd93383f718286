// Stand-in for Urban Airship's push SDK (not served): takeOff and the analytics hooks every screen calls.
package com.urbanairship;

import android.app.Activity;
import android.app.Application;

public class UAirship {
	private static final UAirship instance = new UAirship();
	private final Analytics analytics = new Analytics();

	public static void takeOff(Application application, AirshipConfigOptions options) {
	}

	/** Never null, so that every screen's onStart/onStop can call it. */
	public static UAirship shared() {
		return instance;
	}

	public Analytics getAnalytics() {
		return analytics;
	}

	/** Nothing is sent anywhere. */
	public static class Analytics {
		public void activityStarted(Activity activity) {
		}

		public void activityStopped(Activity activity) {
		}
	}
}
