// Stand-in for Urban Airship's push SDK (not served): the notification layout settings the app fills in.
package com.urbanairship.push;

public class CustomPushNotificationBuilder {
	public int statusBarIconDrawableId;
	public int layout;
	public int layoutIconDrawableId;
	public int layoutIconId;
	public int layoutSubjectId;
	public int layoutMessageId;
}
