package com.valdatix.nevc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The multi-event build: list the events, download one, open it, delete it; a login event asks for sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MultiEventTest {

	@Test
	public void downloadOpenAndDeleteAnEvent() throws Exception {
		backend.BackendStandIn backend = EventTestSupport.backend();
		String event = backend.read(StartChainTest.KEY, "Event");
		// a city and a country with no state between them
		backend.put(StartChainTest.KEY, "Event", event.replace("\"Portland\"", "\"Bergen\"").replace("\"OR\"", "\"\"").replace("\"USA\"", "\"Norway\""));
		ApplicationClass.singleBrandedApp = false;
		try {
			EventDownloadedAndDownloadActivity events = openEventList();
			ListView offered = (ListView) events.findViewById(R.id.list_of_download_events);
			assertEquals("Sample Conference 2025", rowText(offered, 0, R.id.eventname));
			assertEquals("Bergen, Norway", rowText(offered, 0, R.id.location));

			// The row view passed to performItemClick is built straight from the adapter rather
			// than taken from the screen.
			offered.performItemClick(offered.getAdapter().getView(0, null, offered), 0, 0);
			Dialog confirm = EventTestSupport.waitForDialog(R.id.dialog_ok);
			assertEquals("Do you want download this event?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
			confirm.findViewById(R.id.dialog_ok).performClick();
			// A second dialog follows the download; answering it with Cancel leaves the screen on
			// the downloaded tab, index 0.
			EventTestSupport.waitForDialog(R.id.dialog_ok).findViewById(R.id.dialog_cancel).performClick();
			EventTestSupport.settle();

			ListView mine = (ListView) events.findViewById(R.id.list_of_downloaded_events);
			assertEquals(0, EventDownloadedAndDownloadActivity.tabs.getCurrentTab());
			assertEquals(1, mine.getAdapter().getCount());
			assertEquals("Bergen, Norway", rowText(mine, 0, R.id.location));
			// Tapping the downloaded row starts the menu with the event key in the "eventkey"
			// extra; that menu shows 30 tiles.
			mine.performItemClick(mine.getChildAt(0), 0, 0);
			Intent open = shadowOf(events).getNextStartedActivity();
			assertEquals(StartChainTest.KEY, open.getStringExtra("eventkey"));
			MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, open).setup().get();
			assertEquals(30, ((GridView) menu.findViewById(R.id.menugridview)).getAdapter().getCount());

			// newer events above the sample, so that its row is reached by scrolling
			SQLiteDatabase db = new EventDataBaseConnect(events).open();
			// The first Event row is copied six times. Each copy gets a new key and name, and a
			// start date i days later, because 86400000 ms is one day.
			Cursor sample = db.query("Event", null, null, null, null, null, null);
			sample.moveToFirst();
			for (int i = 1; i <= 6; i++) {
				ContentValues cv = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(sample, cv);
				cv.put("CEV_ClientEventKEY", "newer-" + i);
				cv.put("CEV_LongName", "Newer Event " + i);
				cv.put("CEV_StartDate", "/Date(" + (1749513600000L + i * 86400000L) + "+0000)/");
				db.insert("Event", null, cv);
			}
			sample.close();
			// Clicking tab 0 reloads the downloaded list from the database, so it counts the six
			// copies plus the sample.
			EventDownloadedAndDownloadActivity.tabs.getTabWidget().getChildAt(0).performClick();
			assertEquals(7, mine.getAdapter().getCount());
			mine.setSelection(6);
			EventTestSupport.settle();
			// Child index equals the adapter position minus the first visible position, because
			// only laid-out rows are children.
			View row = mine.getChildAt(6 - mine.getFirstVisiblePosition());
			assertTrue(mine.getFirstVisiblePosition() > 0);
			assertEquals("Sample Conference 2025", ((TextView) row.findViewById(R.id.eventname)).getText().toString());
			// Swipes across the row's vertical centre, which reveals its Delete button.
			EventTestSupport.swipe(mine, row.getTop() + row.getHeight() / 2f);
			View delete = row.findViewById(R.id.buttonDelete);
			assertEquals(View.VISIBLE, delete.getVisibility());
			delete.performClick();
			EventTestSupport.waitForDialog(R.id.dialog_ok).findViewById(R.id.dialog_ok).performClick();
			assertEquals(6, mine.getAdapter().getCount());
			// Deleting removes the event's folder, which is named by its key under the files
			// directory.
			assertFalse(new File(events.getFilesDir(), StartChainTest.KEY).exists());
		} finally {
			ApplicationClass.singleBrandedApp = true;
			backend.put(StartChainTest.KEY, "Event", event);
		}
	}

	@Test
	public void signInCancelledForALoginEventLetsItsRowBeTappedAgain() throws Exception {
		backend.BackendStandIn backend = EventTestSupport.backend();
		String event = backend.read(StartChainTest.KEY, "Event");
		// String replacement only changes the record if the JSON holds exactly this text,
		// including the space after the colon.
		backend.put(StartChainTest.KEY, "Event", event.replace("\"CEV_RequireLoginFlag\": false", "\"CEV_RequireLoginFlag\": true"));
		ApplicationClass.singleBrandedApp = false;
		try {
			EventDownloadedAndDownloadActivity events = openEventList();
			ListView offered = (ListView) events.findViewById(R.id.list_of_download_events);
			// Two rounds prove that, after a cancelled sign-in, the same row again opens the
			// confirm dialog and then sign-in.
			for (int tap = 0; tap < 2; tap++) {
				offered.performItemClick(offered.getAdapter().getView(0, null, offered), 0, 0);
				EventTestSupport.waitForDialog(R.id.dialog_ok).findViewById(R.id.dialog_ok).performClick();
				Intent signIn = shadowOf(events).getNextStartedActivity();
				assertEquals(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class.getName(), signIn.getComponent().getClassName());
				shadowOf(events).receiveResult(signIn, Activity.RESULT_CANCELED, null);
			}
		} finally {
			ApplicationClass.singleBrandedApp = true;
			backend.put(StartChainTest.KEY, "Event", event);
		}
	}

	/** The launcher of the multi-event build, up to the events screen with its offered events listed. */
	private static EventDownloadedAndDownloadActivity openEventList() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		EventDownloadedAndDownloadActivity events = Robolectric.buildActivity(EventDownloadedAndDownloadActivity.class,
				EventTestSupport.waitForStart(EventDownloadedAndDownloadActivity.class)).setup().get();
		ListView offered = (ListView) events.findViewById(R.id.list_of_download_events);
		// Polls at most 100 settles for the offered list's adapter, and returns even if none was
		// set.
		for (int i = 0; i < 100 && offered.getAdapter() == null; i++)
			EventTestSupport.settle();
		return events;
	}

	private static String rowText(ListView list, int pos, int textId) {
		// Builds a fresh row with a null convertView, so the text does not depend on what is laid
		// out on screen.
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(textId)).getText().toString();
	}
}
