// Stand-in for the Google Analytics v2 SDK (not served): its logger, writing to android.util.Log.
package com.google.analytics.tracking.android;

public class Log {
	public static void i(String message) {
		android.util.Log.i("GAV2", message);
	}
}
