package com.valdatix.meetingcaddiedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the EventDb database for one caller. Each instance has its own helper, so one caller's
 * close() never closes a database that another screen or task still holds open.
 */
public class EventDataBaseConnect {
	private final MeetingCaddieSQLiteHelper helper;

	public EventDataBaseConnect(Context context) {
		helper = new MeetingCaddieSQLiteHelper(context);
	}

	public SQLiteDatabase open() {
		return helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}
}
