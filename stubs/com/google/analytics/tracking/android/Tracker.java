// Stand-in for the Google Analytics v2 SDK (not served): a tracker that logs what it would send.
package com.google.analytics.tracking.android;

public class Tracker {
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String screenName) {
		Log.i(trackingId + " view " + screenName);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(trackingId + " event " + category + "/" + action + "/" + label + "/" + value);
	}
}
