package com.valdatix.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * A member's report of an abusive photo or comment, for the event admins to review (status and
 * admin notes start empty). Setters leave a column unset when given null.
 */
@ParseClassName("AbuseReport")
public class AbuseReport extends ParseObject {

	private void putIfSet(String key, Object value) {
		if (value != null) {
			put(key, value);
		}
	}

	public void setFromUser(ParseUser user) {
		putIfSet(Constants.PARSE_ACTIVITY_FMUSER, user);
	}

	public void setReason(String reason) {
		putIfSet("reason", reason);
	}

	public void setPhoto(ParseObject photo) {
		putIfSet(Constants.PARSE_ACTIVITY_COL_PHOTO, photo);
	}

	public void setIsDeleted(String isDeleted) {
		putIfSet(Constants.PARSE_ACTIVITY_COL_ISDEL, isDeleted);
	}

	public void setStatus(String status) {
		putIfSet("status", status);
	}

	public void setAdminNotes(String notes) {
		putIfSet("adminNotes", notes);
	}

	public void setActivity(ParseObject activity) {
		putIfSet("activity", activity);
	}
}
