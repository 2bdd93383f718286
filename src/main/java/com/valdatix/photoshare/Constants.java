/*
 * Holds the string names used for Parse classes, columns and activity type values, so every reader
 * of a constant changes with it. The values are stored names on the server: changing one leaves
 * rows already written under the old name unmatched by code that uses the new one.
 */
package com.valdatix.photoshare;

/**
 * Parse class names, column names and activity type values shared by photo sharing and the activity
 * feeds. The type labels are written to Activity.type and matched against the feed settings rows.
 */
public class Constants {
	// Parse classes
	public static final String PARSE_ACTIVITY = "Activity";
	/**
	 * Class of the per-event rows that switch each feed type on or off; its columns are the feed
	 * type settings group below.
	 */
	public static final String PARSE_ACTIVITY_FEEDS_TYPE = "ActivityFeedsType";
	public static final String PARSE_PHOTO = "Photo";

	// Activity columns and type values
	public static final String PARSE_ACTIVITY_COL_CREATEDATE = "createdAt";
	/**
	 * Soft-delete flag; the setters in Activities, Photo and AbuseReport take it as a String, so
	 * queries must compare against string values such as "0", not booleans.
	 */
	public static final String PARSE_ACTIVITY_COL_ISDEL = "isDeleted";
	public static final String PARSE_ACTIVITY_COL_PHOTO = "photo";
	public static final String PARSE_ACTIVITY_COL_TYPE = "type";
	public static final String PARSE_ACTIVITY_CONTENT = "content";
	public static final String PARSE_ACTIVITY_EVTKEY = "eventKey";
	public static final String PARSE_ACTIVITY_FMUSER = "fromUser";
	public static final String PARSE_ACTIVITY_TOUSER = "toUser";
	public static final String PARSE_ACTIVITY_TYPE_COMMENT = "comment";
	/**
	 * The stored value is userFollow, not follow, so matching must go through this constant rather
	 * than a literal.
	 */
	public static final String PARSE_ACTIVITY_TYPE_FOLLOW = "userFollow";
	public static final String PARSE_ACTIVITY_TYPE_LIKE = "like";
	public static final String PARSE_ACTIVITY_TYPE_UPLOAD = "upload";
	public static final String PARSE_PROFILE_KEY = "profileKey";

	// Photo columns
	public static final String PARSE_PHOTO_COL_CREATEDATE = "createdAt";
	public static final String PARSE_PHOTO_COL_ISDEL = "isDeleted";
	public static final String PARSE_PHOTO_CONTENT = "content";
	public static final String PARSE_PHOTO_EVTKEY = "eventKey";
	public static final String PARSE_PHOTO_IMAGE = "image";
	public static final String PARSE_PHOTO_THUMB = "thumbnail";
	public static final String PARSE_PHOTO_USER = "user";

	// User columns
	public static final String PARSE_SHOW_MY_ACTIVITY = "showMyActivity";
	/**
	 * Client key column shared by user, Activity and Photo rows; parseSignIn fills it from
	 * ApplicationClass.ClientKey.
	 */
	public static final String PARSE_USER_CLIKEY = "clientKey";
	public static final String PARSE_USER_COL_CREATEDATE = "createdAt";
	public static final String PARSE_USER_COL_EMAIL = "email";
	/**
	 * parseSignIn fills this with the nickname, or with first and last name joined by a space when
	 * the nickname is empty.
	 */
	public static final String PARSE_USER_DISPNAME = "displayName";
	public static final String PARSE_USER_FNAME = "firstName";
	public static final String PARSE_USER_LNAME = "lastName";
	/**
	 * parseSignIn stores the 100x100 PNG picked on the registration screen here as a ParseFile
	 * named profile.png.
	 */
	public static final String PARSE_USER_PROFTHUMB = "profileThumbnail";

	// Feed type settings columns
	public static final String PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL = "label";
	public static final String PARSE_ACTIVITY_FEEDS_DISPALY_AS_FEEDS = "displayAsFeeds";
	public static final String PARSE_ACTIVITY_FEEDS_EVENTKEY = "eventKey";
	public static final String PARSE_ACTIVITY_FEEDS_TACKING_ENABLE = "trackingEnable";

	// Activity feed types
	public static final String TYPE_EVENT_DOCUMENT_DOWNLOAD = "EVENT_DOCUMENT_DOWNLOAD";
	public static final String TYPE_EXHIBITOR_DOCUMENT_DOWNLOAD = "EXHIBITOR_DOCUMENT_DOWNLOAD";
	public static final String TYPE_PARSE_CHECKIN_ACTIVITY = "CHECKIN_ACTIVITY";
	public static final String TYPE_PARSE_CHECKIN_AGENDA = "CHECKIN_AGENDA";
	public static final String TYPE_PARSE_CHECKIN_EVENT_PROFILE = "CHECKIN_EVENT_PROFILE";
	public static final String TYPE_PARSE_CHECKIN_EXHIBITOR = "CHECKIN_EXHIBITOR";
	public static final String TYPE_PARSE_CHECKIN_POLL = "CHECKIN_POLL";
	public static final String TYPE_PARSE_CHECKIN_PRESENTER = "CHECKIN_PRESENTER";
	public static final String TYPE_PARSE_CHECKIN_SPONSOR = "CHECKIN_SPONSOR";
	public static final String TYPE_PARSE_CHECKIN_SURVEY = "CHECKIN_SURVEY";
	public static final String TYPE_PARSE_CHECKIN_TWITT = "CHECKIN_TWITT";
	public static final String TYPE_PARSE_DOWNLOAD_EVENT = "DOWNLOAD_EVENT";
	public static final String TYPE_PARSE_FAV_ACTIVITY = "FAV_ACTIVITY";
	public static final String TYPE_PARSE_FAV_AGENDA = "FAV_AGENDA";
	public static final String TYPE_PARSE_FAV_EXHIBITOR = "FAV_EXHIBITOR";
	public static final String TYPE_PARSE_FAV_PRESENTER = "FAV_PRESENTER";
	public static final String TYPE_PARSE_FAV_SPONSOR = "FAV_SPONSOR";
	public static final String TYPE_PARSE_SESSION_DOCUMENT_DOWNLOAD = "SESSION_DOCUMENT_DOWNLOAD";
	public static final String TYPE_PARSE_VISIT_ACTIVITY = "VISIT_ACTIVITY";
	public static final String TYPE_PARSE_VISIT_AGENDA = "VISIT_AGENDA";
	public static final String TYPE_PARSE_VISIT_EXHIBITOR = "VISIT_EXHIBITOR";
	public static final String TYPE_PARSE_VISIT_PRESENTER = "VISIT_PRESENTER";
	public static final String TYPE_PARSE_VISIT_SPONSOR = "VISIT_SPONSOR";
	public static final String TYPE_PRESENTER_DOCUMENT_DOWNLOAD = "PRESENTER_DOCUMENT_DOWNLOAD";
	public static final String TYPE_SPONSOR_DOCUMENT_DOWNLOAD = "SPONSOR_DOCUMENT_DOWNLOAD";
}
