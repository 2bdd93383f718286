package com.valdatix.nevc2014;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * Signs the member in to Facebook with the event's app id and posts comments to the event's page.
 * The outcome of a sign-in is passed on to the SessionEvents listeners.
 */
public class FacebookConnector {
	private final Facebook facebook;
	private final Activity activity;
	private final Context context;
	private final String[] permissions;

	public FacebookConnector(String appId, Activity activity, Context context, String[] permissions, ApplicationResource appRes) {
		this.facebook = new Facebook(appId);
		this.activity = activity;
		this.context = context;
		this.permissions = permissions;
	}

	public Facebook getFacebook() {
		return facebook;
	}

	public void login() {
		if (facebook.isSessionValid()) {
			return;
		}
		facebook.authorize(activity, permissions, new Facebook.DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				SessionEvents.onLoginSuccess();
			}

			@Override
			public void onFacebookError(FacebookError error) {
				SessionEvents.onLoginError(error.getMessage());
			}

			@Override
			public void onError(DialogError error) {
				SessionEvents.onLoginError(error.getMessage());
			}

			@Override
			public void onCancel() {
				SessionEvents.onLoginError("Action Canceled");
			}
		});
	}

	public void logout() {
		facebook.logout(context);
	}

	/** Posts the message to the page's feed; a network call, so callers run it off the UI thread. */
	public void postMessageOnWall(String msg, String pageId) throws Exception {
		if (facebook.isSessionValid()) {
			Bundle parameters = new Bundle();
			parameters.putString("message", msg);
			facebook.request(pageId + "/feed", parameters, "POST");
		} else {
			// called off the UI thread: sign-in opens on the UI thread, and this message is not posted
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					login();
				}
			});
			throw new FacebookError("Not signed in to Facebook");
		}
	}
}
