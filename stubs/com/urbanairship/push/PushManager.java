// Stand-in for Urban Airship's push SDK (not served): push on/off, the tag set, and the receiver class that
// a push would be handed to. No push service is reached.
package com.urbanairship.push;

import java.util.HashSet;
import java.util.Set;

public class PushManager {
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

	public Class<?> getIntentReceiver() {
		return intentReceiver;
	}
}
