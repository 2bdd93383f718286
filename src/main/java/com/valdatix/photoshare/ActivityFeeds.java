/*
 * Records user activity as Activities objects in Parse, but only for activity types whose
 * configuration row has tracking switched on. Each add method fills a record with the user, type,
 * content, client, event and profile keys, a deleted flag stored as "1" or "0", an image path and
 * a release-and-brand device string, then queries the activity-feeds class and saves the record in
 * the background only when the first matching row's tracking flag equals 1. checkInStatus forwards
 * to addActivityFeeds with the logged-in user and the application client key. Query and save both
 * run asynchronously, so callers return before anything is stored and learn no outcome.
 */
package com.valdatix.photoshare;

import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.valdatix.nevc2014.ApplicationClass;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.List;

public class ActivityFeeds {

	public void checkInStatus(ImageView imageView, String ProfileKey,
			String type, String content, String EventKey, boolean onlycheck,
			String ImagePath) {

		// Does nothing when no user is logged in; the deleted flag is always passed as false.
		if (ParseUser.getCurrentUser() != null) {
			addActivityFeeds(ParseUser.getCurrentUser(), type, content,
					ApplicationClass.ClientKey, EventKey, ProfileKey, false,
					ImagePath);
		}
	}

	public void addActivityFeeds(ParseUser u, String type, String content,
			String ProfileClientKey, String ProfileEventKey,
			String ProfileKey, boolean isdeleted, String ImagePath) {
		final Activities Activity = new Activities();
		if (u == null)
			Activity.setFromUser(null);
		else
			Activity.setFromUser(u);
		Activity.setType(type);
		Activity.setContent(content);
		Activity.setClientKey(ProfileClientKey);
		Activity.setEventKey(ProfileEventKey);
		Activity.setProfileKey(ProfileKey);
		Activity.setIsDeleted(isdeleted ? "1" : "0");
		// Prefixed with EventsUrlImage. A null ImagePath is stored as "".
		Activity.setActivityImagePath(ImagePath == null ? "" : ApplicationClass.EventsUrlImage + ImagePath);
		StringBuffer buf = new StringBuffer();
		buf.append("VERSION.RELEASE {" + Build.VERSION.RELEASE + "}");
		buf.append(" BRAND {" + Build.BRAND + "}");
		Log.d("build", buf.toString());
		Activity.setDeviceInfo(buf.toString());

		ParseQuery<ParseObject> query = ParseQuery
				.getQuery(Constants.PARSE_ACTIVITY_FEEDS_TYPE);
		// Matches the config row on both activity type and event key, so tracking can differ per
		// event.
		query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL, type);
		query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_EVENTKEY,
				ProfileEventKey);
		
		// only save the activity if tracking is enabled for this activity type
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> scoreList, ParseException e) {

				// A failed query or a missing config row leaves the activity unsaved; only the
				// first matching row's flag is consulted.
				if (scoreList != null && scoreList.size() > 0) {
					try {
						int enable_status = scoreList.get(0).getInt(
								Constants.PARSE_ACTIVITY_FEEDS_TACKING_ENABLE);
						if (enable_status == 1) {
							// The save callback ignores its error, so a failed save goes
							// unreported.
							Activity.saveInBackground(new SaveCallback() {
								@Override
								public void done(ParseException e) {

								}
							});
						}
					} catch (Exception ex) {
						// Any exception while reading the flag or starting the save is only
						// logged.
						Log.i("ex", ex.getMessage());
					}
				}
			}
		});
	}
	public void addActivityFeedsImplicitly( String ProfileType,
			String ProfileContent, String ProfileClientKey, String ProfileEventKey,
			 String ProfileKey, boolean isdeleted,
			String ImagePath) {

		final Activities Activity = new Activities();
		// With no logged-in user the sender stays unset; if setting it throws, it falls back to
		// null.
		if (ParseUser.getCurrentUser() != null) {
			try {
				Activity.setFromUser(ParseUser.getCurrentUser());
			} catch (Exception ex) {
				Activity.setFromUser(null);
			}

		}

		Activity.setType(ProfileType);
		Activity.setContent(ProfileContent);
		Activity.setClientKey(ProfileClientKey);
		Activity.setEventKey(ProfileEventKey);
		Activity.setProfileKey(ProfileKey);
		Activity.setIsDeleted(isdeleted ? "1" : "0");
		// Unlike addActivityFeeds, the path is stored without the EventsUrlImage prefix.
		Activity.setActivityImagePath(ImagePath == null ? "" : ImagePath);
		StringBuffer buf = new StringBuffer();
		buf.append("VERSION.RELEASE {" + Build.VERSION.RELEASE + "}");
		buf.append(" BRAND {" + Build.BRAND + "}");
		Log.d("build", buf.toString());
		Activity.setDeviceInfo(buf.toString());

		ParseQuery<ParseObject> query = ParseQuery
				.getQuery(Constants.PARSE_ACTIVITY_FEEDS_TYPE);
		// Matches on activity type alone, so the first config row for that type decides regardless
		// of event.
		query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL,
				ProfileType);

		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> scoreList, ParseException e) {

				if (scoreList != null && scoreList.size() > 0) {
					try {
						int enable_status = scoreList.get(0).getInt(
								Constants.PARSE_ACTIVITY_FEEDS_TACKING_ENABLE);
						if (enable_status == 1) {
							Activity.saveInBackground(new SaveCallback() {
								@Override
								public void done(ParseException e) {

								}
							});
						}
					} catch (Exception ex) {
						Log.i("ex", ex.getMessage());
					}
				}
			}
		});
	}
}
