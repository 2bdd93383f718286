package com.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

/** Keeps the member's Twitter access token between launches. */
public class TwitterSession {
	private static final String PREFS = "twitter_session";
	private static final String TOKEN = "access_token";
	private static final String SECRET = "access_token_secret";
	private final SharedPreferences prefs;

	public TwitterSession(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void storeAccessToken(AccessToken accessToken) {
		prefs.edit().putString(TOKEN, accessToken.getToken()).putString(SECRET, accessToken.getTokenSecret()).commit();
	}

	/** The stored token, or null when the member has not signed in to Twitter. */
	public AccessToken getAccessToken() {
		String token = prefs.getString(TOKEN, null);
		String secret = prefs.getString(SECRET, null);
		return token == null || secret == null ? null : new AccessToken(token, secret);
	}

	public void resetAccessToken() {
		prefs.edit().remove(TOKEN).remove(SECRET).commit();
	}
}
