package com.twitter;

import android.content.Context;

import twitter4j.auth.AccessToken;

public class TwitterSession {
	public TwitterSession(Context context) {
	}

	public AccessToken getAccessToken() {
		return null;
	}

	public void resetAccessToken() {
	}
}
