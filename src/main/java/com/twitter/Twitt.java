package com.twitter;

import android.app.Activity;

public class Twitt {
	public Twitt(Activity activity, String consumerKey, String consumerSecret) {
	}

	public void shareToTwitter(String text, String ekey) {
	}
}
