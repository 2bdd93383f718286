// Stand-in for Urban Airship's push SDK (not served): push on/off, the tag set, and the receiver class that
// a push would be handed to. No push service is reached.
package com.urbanairship.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class PushManager {
	public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";
	public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
	private static final PushManager instance = new PushManager();
	static boolean pushEnabled;
	private final PushPreferences preferences = new PushPreferences();
	private Set<String> tags = new HashSet<String>();
	CustomPushNotificationBuilder notificationBuilder;
	private Class<?> intentReceiver;

	public static void enablePush() {
		pushEnabled = true;
	}

	public static void disablePush() {
		pushEnabled = false;
	}

	public static PushManager shared() {
		return instance;
	}

	/** Keeps a copy of the last set given; never null. */
	public void setTags(Set<String> tags) {
		this.tags = new HashSet<String>(tags);
	}

	public Set<String> getTags() {
		return tags;
	}

	public PushPreferences getPreferences() {
		return preferences;
	}

	public void setNotificationBuilder(CustomPushNotificationBuilder builder) {
		notificationBuilder = builder;
	}

	public void setIntentReceiver(Class<?> receiver) {
		intentReceiver = receiver;
	}

	/**
	 * What the push service would do for a push sent to tag: while push is on and the tag is set,
	 * the receiver gets it as received and, when opened, as opened. Returns whether it was delivered.
	 */
	public boolean deliverPush(Context context, String tag, String alert, boolean opened) throws Exception {
		if (!pushEnabled || !tags.contains(tag) || intentReceiver == null) {
			return false;
		}
		BroadcastReceiver receiver = (BroadcastReceiver) intentReceiver.newInstance();
		receiver.onReceive(context, new Intent(ACTION_PUSH_RECEIVED).putExtra(EXTRA_ALERT, alert));
		if (opened) {
			receiver.onReceive(context, new Intent(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_ALERT, alert));
		}
		return true;
	}
}
