/*
 * Maps one Parse Photo row to typed accessors over Constants column names: image and thumbnail are
 * ParseFile columns and the user is a pointer. A null argument keeps whatever the column already
 * holds, so callers can pass optional values without checks.
 */
package com.valdatix.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * One posted photo of photo sharing: image and thumbnail files, the posting user, the event and a
 * soft-delete flag ("0"/"1"). Setters leave a column unset when given null.
 */
@ParseClassName(Constants.PARSE_PHOTO)
public class Photo extends ParseObject {

	private void putIfSet(String key, Object value) {
		if (value != null) {
			put(key, value);
		}
	}

	public void setPhotoImage(ParseFile file) {
		putIfSet(Constants.PARSE_PHOTO_IMAGE, file);
	}

	/**
	 * getParseFile gives null when the column was never set, for example a photo saved without an
	 * image.
	 */
	public ParseFile getPhotoImage() {
		return getParseFile(Constants.PARSE_PHOTO_IMAGE);
	}

	public void setPhotoThumbnail(ParseFile file) {
		putIfSet(Constants.PARSE_PHOTO_THUMB, file);
	}

	public ParseFile getPhotoThumbnail() {
		return getParseFile(Constants.PARSE_PHOTO_THUMB);
	}

	public void setPhotoUser(ParseUser user) {
		putIfSet(Constants.PARSE_PHOTO_USER, user);
	}

	public ParseUser getPhotoUser() {
		return getParseUser(Constants.PARSE_PHOTO_USER);
	}

	/**
	 * Uses the user column constant, so photos carry the same clientKey column name as user rows.
	 */
	public void setClientKey(String clientKey) {
		putIfSet(Constants.PARSE_USER_CLIKEY, clientKey);
	}

	public void setEventKey(String eventKey) {
		putIfSet(Constants.PARSE_PHOTO_EVTKEY, eventKey);
	}

	public void setIsDeleted(String isDeleted) {
		putIfSet(Constants.PARSE_PHOTO_COL_ISDEL, isDeleted);
	}

	public void setContent(String content) {
		putIfSet(Constants.PARSE_PHOTO_CONTENT, content);
	}

	public String getContent() {
		return getString(Constants.PARSE_PHOTO_CONTENT);
	}
}
