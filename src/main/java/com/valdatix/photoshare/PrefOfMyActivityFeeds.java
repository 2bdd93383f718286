package com.valdatix.photoshare;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether this member's activity (visits, favourites, downloads, check-ins) is posted to the
 * activity feeds. Off until the member turns it on.
 */
public class PrefOfMyActivityFeeds {
	private static final String PREFS = "MyActivityFeeds";
	private static final String SHOW_FEEDS = "showFeedsActivity";

	public static void showFeedsActivity(Context context, boolean show) {
		prefs(context).edit().putBoolean(SHOW_FEEDS, show).commit();
	}

	public static boolean getShowFeedsActivity(Context context) {
		return prefs(context).getBoolean(SHOW_FEEDS, false);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
