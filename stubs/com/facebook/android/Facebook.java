// Stand-in for the old Facebook SDK's session (a sign-in service, not rebuilt): authorize opens a local
// session at once, request records a wall post and answers with its id. No Facebook server is reached.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Facebook {
	private static final List<String> posts = new ArrayList<String>();
	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = appId + ":" + System.currentTimeMillis();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String logout(Context context) {
		accessToken = null;
		return "true";
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws FacebookError {
		if (!isSessionValid()) {
			throw new FacebookError("An active access token must be used");
		}
		synchronized (posts) {
			posts.add(graphPath + ": " + parameters.getString("message"));
			return "{\"id\":\"" + posts.size() + "\"}";
		}
	}

	public static List<String> getPosts() {
		synchronized (posts) {
			return new ArrayList<String>(posts);
		}
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
