/*
 * Maps one row of the Parse Activity class to typed accessors: each setter writes one column
 * through putIfSet and each getter reads it back with the matching Parse getter. Most column names
 * come from Constants; activityImagePath and deviceInfo are written as literals here. Two setters
 * reuse user and profile column names, so those column names match across classes.
 */
package com.valdatix.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * One activity row: a like, follow, comment or upload of photo sharing, or an activity feed entry
 * (visit, favourite, download, check-in). Setters leave a column unset when given null.
 */
@ParseClassName(Constants.PARSE_ACTIVITY)
public class Activities extends ParseObject {

	/**
	 * Skipping null keeps an earlier value in place: no setter call can clear a column, so
	 * blanking a field needs a direct put.
	 */
	private void putIfSet(String key, Object value) {
		if (value != null) {
			put(key, value);
		}
	}

	public void setFromUser(ParseUser user) {
		putIfSet(Constants.PARSE_ACTIVITY_FMUSER, user);
	}

	public ParseUser getFromUser() {
		return getParseUser(Constants.PARSE_ACTIVITY_FMUSER);
	}

	public void setToUser(ParseUser user) {
		putIfSet(Constants.PARSE_ACTIVITY_TOUSER, user);
	}

	public ParseUser getToUser() {
		return getParseUser(Constants.PARSE_ACTIVITY_TOUSER);
	}

	public void setType(String type) {
		putIfSet(Constants.PARSE_ACTIVITY_COL_TYPE, type);
	}

	public String getType() {
		return getString(Constants.PARSE_ACTIVITY_COL_TYPE);
	}

	public void setContent(String content) {
		putIfSet(Constants.PARSE_ACTIVITY_CONTENT, content);
	}

	public String getContent() {
		return getString(Constants.PARSE_ACTIVITY_CONTENT);
	}

	/**
	 * Uses the user column constant, so Activity rows and user rows share the column name
	 * clientKey.
	 */
	public void setClientKey(String clientKey) {
		putIfSet(Constants.PARSE_USER_CLIKEY, clientKey);
	}

	public void setEventKey(String eventKey) {
		putIfSet(Constants.PARSE_ACTIVITY_EVTKEY, eventKey);
	}

	public void setProfileKey(String profileKey) {
		putIfSet(Constants.PARSE_PROFILE_KEY, profileKey);
	}

	public void setIsDeleted(String isDeleted) {
		putIfSet(Constants.PARSE_ACTIVITY_COL_ISDEL, isDeleted);
	}

	public void setActivityImagePath(String path) {
		putIfSet("activityImagePath", path);
	}

	public void setDeviceInfo(String info) {
		putIfSet("deviceInfo", info);
	}

	/**
	 * Stored as a pointer in the same photo column that AbuseReport.setPhoto writes, and read back
	 * by getPostedPhoto.
	 */
	public void setPostedPhoto(ParseObject photo) {
		putIfSet(Constants.PARSE_ACTIVITY_COL_PHOTO, photo);
	}

	public ParseObject getPostedPhoto() {
		return getParseObject(Constants.PARSE_ACTIVITY_COL_PHOTO);
	}
}
