// Stand-in for Urban Airship's push SDK (not served): push preferences kept in memory.
package com.urbanairship.push;

public class PushPreferences {
	private final String pushId = java.util.UUID.randomUUID().toString();
	boolean soundEnabled;
	boolean vibrateEnabled;

	public String getPushId() {
		return pushId;
	}

	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
	}

	public void setVibrateEnabled(boolean enabled) {
		vibrateEnabled = enabled;
	}
}
