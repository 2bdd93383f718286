/*
 * Robolectric tests that start the sample event afresh through EventTestSupport, open a menu-grid
 * tile and then move between screens by tapping list rows. Each test checks what the rows show,
 * what rows land in the app's event database and what is inserted into the phone calendar through
 * the content resolver. The private click helper builds a row through the adapter, clicks it and
 * opens the screen it starts. items reads the adapter's slot header strings and session names, and
 * count counts the database rows that a query matches.
 */
package com.valdatix.nevc2014;

import static com.valdatix.nevc2014.EventTestSupport.open;
import static com.valdatix.nevc2014.EventTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sessions, session detail, agenda, tracks, my calendar, notes and global search, from the menu grid. */
@RunWith(RobolectricTestRunner.class)
public class AgendaJobsTest {
	/**
	 * Key of the sample event: its downloaded files sit in a folder of this name under the files
	 * dir, and favouriteWorkshop stores it as Event_Key.
	 */
	static final String EK = "7d1f3c2a-5b6e-4c8d-9a0f-1e2d3c4b5a69";
	/**
	 * Activity_Key of the Android Workshop session, used to insert and look up its
	 * Activity_Favorite row.
	 */
	static final String WORKSHOP = "a1000000-0000-4000-8000-000000000002";

	@Test
	public void sessionsByTypeListSlotsByStartThenEnd() {
		Activity types = EventTestSupport.openTile(EventTestSupport.openMenu(), "ActivityTypeList");
		ListView lv = (ListView) types.findViewById(R.id.listView1);
		assertEquals("[All Sessions, Keynote, Workshop, Panel]", texts(types, R.id.listView1, R.id.name));
		// Row 2 is Workshop in the order asserted just above, and the day list opens on the first
		// day.
		ActivityListOnDateTime list = (ActivityListOnDateTime) click(types, lv, 2);
		assertEquals("Tuesday, June 10", ((TextView) list.findViewById(R.id.activity_tabname)).getText().toString());
		// two workshops start at 10:30: the one ending first comes first
		assertEquals("[10:30 AM 11:15 AM, Web Components Workshop, 10:30 AM 11:45 AM, Android Workshop]", items(list, R.id.activityListView).toString());
	}

	@Test
	public void dayArrowsAndBackWorkWithNoFieldFocused() {
		Activity types = EventTestSupport.openTile(EventTestSupport.openMenu(), "ActivityTypeList");
		// Row 0 is All Sessions, so both arrows have days on each side to move between.
		Activity list = click(types, (ListView) types.findViewById(R.id.listView1), 0);
		list.findViewById(R.id.right_arrow).performClick();
		assertEquals("Wednesday, June 11", EventTestSupport.text(list, R.id.activity_tabname));
		list.findViewById(R.id.left_arrow).performClick();
		assertEquals("Tuesday, June 10", EventTestSupport.text(list, R.id.activity_tabname));
		// Back then has to finish the screen or start another, which EventTestSupport.back checks.
		list.findViewById(R.id.clearButtion).performClick();
		EventTestSupport.back(list);
	}

	@Test
	public void sessionStarAddsFavouriteAndPhoneEventWithReminder() {
		ActivityInfo info = openWorkshop();
		// isShown holds only if the header and all its parents are visible, so a session with
		// documents must show the section.
		assertTrue(info.findViewById(R.id.Activity_info_Doc_Header).isShown());
		assertEquals("Documents", EventTestSupport.text(info, R.id.Activity_info_Doc_Header));
		assertEquals("Feedback form", EventTestSupport.text(info, R.id.doc_name_textview));
		info.findViewById(R.id.addto_schedule_Image).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 1 Hour
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Added!"));
		// Activity_EventId stays '0' until a phone calendar event exists, so a non-zero id shows
		// that the star also wrote to the phone.
		assertEquals(1, count(info, "select * from Activity_Favorite where Activity_Key='" + WORKSHOP + "' and Activity_EventId<>'0'"));
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(info.getContentResolver()).getInsertStatements();
		// Insert 0 is the event and insert 1 its reminder; the workshop runs from 10:30 to 11:45
		// AM, which is 75 minutes.
		ContentValues event = inserts.get(0).getContentValues();
		// the start and end keep the seconds of "now", so whole minutes are compared
		assertEquals(75, Math.round((event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART)) / 60000.0));
		assertEquals(CalendarContract.Reminders.CONTENT_URI, inserts.get(1).getUri());
		// 60 minutes matches the 1 Hour item chosen in the dialog.
		assertEquals(60, (int) inserts.get(1).getContentValues().getAsInteger("minutes"));
		// A second tap on the same star toggles it off and removes the favourite row.
		info.findViewById(R.id.addto_schedule_Image).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Removed"));
		// The query has no filter, so the table must be empty, not merely free of this session.
		assertEquals(0, count(info, "select * from Activity_Favorite"));
	}

	@Test
	public void agendaItemShowsItsSessionsAndStarsIntoAgendaFavourites() {
		AgendaInfoActivity item = openMorningProgramme();
		assertEquals("Morning Programme", ((TextView) item.findViewById(R.id.Agenda_Name)).getText().toString());
		// items gives each slot header string followed by the session names of that slot, in
		// adapter order.
		assertEquals("[09:00 AM 10:00 AM, Opening Keynote, 10:30 AM 11:45 AM, Android Workshop]", items(item, R.id.AgendasListView).toString());
		assertEquals("[Opening Keynote, Android Workshop]", texts(item, R.id.AgendasListView, R.id.txtEAC_ActivityName));
		item.findViewById(R.id.addto_schedule_Image).performClick();
		// An agenda favourite is stored by agenda name and start time, not by a session key.
		assertEquals(1, count(item, "select * from Agenda_Favorite where Agenda_Name='Morning Programme' and Agenda_Time_Start='09:00 AM'"));
	}

	@Test
	public void trackOpensItsSessions() {
		Activity tracks = EventTestSupport.openTile(EventTestSupport.openMenu(), "TrackList");
		ListView lv = (ListView) tracks.findViewById(R.id.lvTracks);
		assertEquals("[Mobile, Web]", texts(tracks, R.id.lvTracks, R.id.name));
		// Per-track session counts: Mobile has 4 and Web has 2, matching the two Web sessions
		// listed below.
		assertEquals("[4, 2]", texts(tracks, R.id.lvTracks, R.id.tracksCount));
		Activity web = click(tracks, lv, 1);
		assertEquals("Web", ((TextView) web.findViewById(R.id.txtETR_Name)).getText().toString());
		// Only the Web track's sessions appear, ordered by start time.
		assertEquals("[10:30 AM 11:15 AM, Web Components Workshop, 12:15 PM 01:00 PM, Lunch Talk]", items(web, R.id.tracksListView).toString());
		assertEquals("[Web Components Workshop, Lunch Talk]", texts(web, R.id.tracksListView, R.id.txtEAC_ActivityName));
		EventTestSupport.back(tracks);
	}

	/** Stores the Android Workshop as a favourite session from start to end on its day. */
	private static void favouriteWorkshop(MenuActivity menu, String start, String end) {
		// Activity_EventId "0" marks a favourite that is not yet on the phone calendar, and the
		// date uses the same /Date(...)/ form as the app's data.
		new EventDataBaseConnect(menu).open().execSQL("insert into Activity_Favorite (Activity_Key, Activity_Name, Activity_Date,"
				+ " Location, Activity_Stime, Activity_Etime, Activity_EventId, Event_Key, A_PresenterName) values (?,?,?,?,?,?,?,?,?)",
				new Object[] { WORKSHOP, "Android Workshop", "/Date(1749513600000+0000)/", "Room 101", start, end, "0", EK, "Alan" });
	}

	/** The session area of My Calendar's row for the hour (0-23). */
	private static LinearLayout hourRow(Activity calendar, int hour) {
		// calenderMainLayout has one child per hour, and the child's index is the hour, so child
		// 10 is the 10 AM row asserted below.
		return (LinearLayout) ((LinearLayout) calendar.findViewById(R.id.calenderMainLayout)).getChildAt(hour).findViewById(R.id.ll_for_add_session);
	}

	@Test
	public void myCalendarPlacesFavouriteInItsHourAndAddsItToThePhone() {
		MenuActivity menu = EventTestSupport.openMenu();
		favouriteWorkshop(menu, "10:30 AM", "11:45 AM");
		Activity calendar = EventTestSupport.openTile(menu, "MyCalender");
		LinearLayout tenAm = hourRow(calendar, 10);
		assertEquals("10 AM", ((TextView) ((View) tenAm.getParent()).findViewById(R.id.startTime)).getText().toString());
		View session = tenAm.getChildAt(0);
		assertEquals("Android Workshop", ((TextView) session.findViewById(R.id.session)).getText().toString());
		// The session box must have some height and end inside its hour row, so that it is not
		// clipped off the row.
		assertTrue("the session box fits in its hour row", session.getHeight() > 0 && session.getBottom() <= tenAm.getHeight());
		session.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("Add to Phone Calendar", ((TextView) d.findViewById(R.id.dialog_profile)).getText().toString());
		d.findViewById(R.id.dialog_profile).performClick();
		// Tapping the dialog's text adds the event to the phone and saves its non-zero id on the
		// favourite.
		assertEquals(1, count(calendar, "select * from Activity_Favorite where Activity_EventId<>'0'"));
	}

	@Test
	public void myCalendarPutsA12AmSessionInTheMidnightRowAndAtHour0OnThePhone() {
		MenuActivity menu = EventTestSupport.openMenu();
		// 12:30 AM must be read as hour 0; a 12-hour reading with no AM check would put it in the
		// noon row.
		favouriteWorkshop(menu, "12:30 AM", "01:15 AM");
		Activity calendar = EventTestSupport.openTile(menu, "MyCalender");
		LinearLayout midnight = hourRow(calendar, 0);
		// The noon row stays empty, so the session is placed once, in the midnight row only.
		assertEquals(0, hourRow(calendar, 12).getChildCount());
		assertEquals(1, midnight.getChildCount());
		View session = midnight.getChildAt(0);
		assertEquals("Android Workshop", ((TextView) session.findViewById(R.id.session)).getText().toString());
		session.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_profile).performClick();
		// the app sets the hour on a default-zone calendar
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(shadowOf(calendar.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsLong(CalendarContract.Events.DTSTART));
		// 12:30 AM reads back as hour 0, minute 30 in the default zone.
		assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, start.get(Calendar.MINUTE));
	}

	@Test
	public void myCalendarHourTappedTwiceOpensTheSessionsAtThatHour() {
		Activity calendar = EventTestSupport.openTile(EventTestSupport.openMenu(), "MyCalender");
		View noon = hourRow(calendar, 12);
		noon.performClick();
		// A single tap does not open the list; the second tap on the same hour starts the sessions
		// screen.
		noon.performClick();
		ListView sessions = (ListView) open(shadowOf(calendar).getNextStartedActivity()).findViewById(R.id.activityListView);
		// scrolled down as far as the list goes, the noon slot in view
		assertTrue(sessions.getFirstVisiblePosition() > 0);
		// The row just above the last visible one is the 12:15 PM slot header, so the noon slot is
		// in view near the bottom.
		assertEquals("12:15 PM 01:00 PM", sessions.getItemAtPosition(sessions.getLastVisiblePosition() - 1));
	}

	@Test
	public void agendaNoteIsMailedAndSavedWithItsName() throws Exception {
		AgendaInfoActivity item = openMorningProgramme();
		// noteTrack opens the note dialog, where the message is typed and then sent by email.
		item.findViewById(R.id.noteTrack).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.message)).setText("Bring the badge");
		d.findViewById(R.id.email).performClick();
		// The started intent is a chooser that wraps the mail intent in EXTRA_INTENT, and the
		// agenda name is prepended to the body.
		Intent mail = shadowOf(item).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Name: Morning Programme\n\nBring the badge", mail.getStringExtra(Intent.EXTRA_TEXT));
		// The note is also saved in AgendaNotes.json in the event folder, tagged "ag" with the
		// agenda name as ProfileName.
		String notes = new String(Files.readAllBytes(new File(item.getFilesDir(), EK + "/AgendaNotes.json").toPath()));
		assertTrue(notes, notes.contains("\"ProfileName\":\"Morning Programme\"") && notes.contains("\"activityIndicator\":\"ag\""));
	}

	@Test
	public void globalSearchListsSessionsAndAgendaAndOpensASession() {
		Activity search = EventTestSupport.openTile(EventTestSupport.openMenu(), "GlobalSearch");
		ListView lv = (ListView) search.findViewById(R.id.list);
		EditText box = (EditText) search.findViewById(R.id.GlobalSearch);
		box.setText("morning");
		// Sending IME_ACTION_SEARCH runs the search the way the keyboard's search key does.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("[Morning Programme]", texts(search, R.id.list, R.id.profilename));
		box.setText("workshop");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Session results come under a "Sessions" header row, so the header view id is read along
		// with the names.
		assertEquals("[Sessions, Android Workshop, Web Components Workshop]", texts(search, R.id.list, R.id.header_activities_menu_details, R.id.profilename));
		// Row 0 is the header, so row 1 is the Android Workshop.
		Activity info = click(search, lv, 1);
		assertEquals("Android Workshop", ((TextView) info.findViewById(R.id.Eac_Activity_name)).getText().toString());
		EventTestSupport.back(search);
	}

	@Test
	public void globalSearchShowsTheSessionPresentersFullName() {
		Activity search = EventTestSupport.openTile(EventTestSupport.openMenu(), "GlobalSearch");
		EditText box = (EditText) search.findViewById(R.id.GlobalSearch);
		box.setText("workshop");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The dispalyinfo view under each session name shows its presenter's full name.
		assertEquals("[Android Workshop, Alan Turing, Web Components Workshop, Grace Hopper]", texts(search, R.id.list, R.id.profilename, R.id.dispalyinfo));
	}

	@Test
	public void sessionsTileWithoutActivitiesFileOpensAnEmptyList() {
		MenuActivity menu = EventTestSupport.openMenu();
		// The delete must succeed, or else the test would still run against the downloaded file.
		assertTrue(new File(menu.getFilesDir(), EK + "/Activities.json").delete());
		Activity list = EventTestSupport.openTile(menu, "ActivityTypeList");
		// With no sessions file the list has no items, and items also returns empty when the
		// adapter is null.
		assertEquals(0, items(list, R.id.activityListView).size());
	}

	@Test
	public void agendaItemWithASessionWithoutStartTimeStillOpens() throws Exception {
		MenuActivity menu = EventTestSupport.openMenu();
		File f = new File(menu.getFilesDir(), EK + "/Activities.json");
		// Blanking every "09:00 AM" leaves the Opening Keynote with no start time.
		Files.write(f.toPath(), new String(Files.readAllBytes(f.toPath())).replace("\"09:00 AM\"", "\"\"").getBytes());
		Activity agenda = EventTestSupport.openTile(menu, "AgendaList");
		Activity item = click(agenda, (ListView) agenda.findViewById(R.id.agendaListView), 0);
		// The slot header still forms, with an empty start, a space and the end time.
		assertEquals("[ 10:00 AM, Opening Keynote, 10:30 AM 11:45 AM, Android Workshop]", items(item, R.id.AgendasListView).toString());
	}

	// ------------------------------------------------------------------ helpers

	static ActivityInfo openWorkshop() {
		Activity types = EventTestSupport.openTile(EventTestSupport.openMenu(), "ActivityTypeList");
		Activity list = click(types, (ListView) types.findViewById(R.id.listView1), 0);
		ListView sessions = (ListView) list.findViewById(R.id.activityListView);
		// The row position is looked up by name among the adapter's items of the All Sessions
		// list.
		return (ActivityInfo) click(list, sessions, items(list, R.id.activityListView).indexOf("Android Workshop"));
	}

	private static AgendaInfoActivity openMorningProgramme() {
		Activity agenda = EventTestSupport.openTile(EventTestSupport.openMenu(), "AgendaList");
		ListView lv = (ListView) agenda.findViewById(R.id.agendaListView);
		// The order is asserted so that row 0 is surely the Morning Programme.
		assertEquals("[Morning Programme, Registration]", texts(agenda, R.id.agendaListView, R.id.Agenda_Activity_Name));
		AgendaInfoActivity item = (AgendaInfoActivity) click(agenda, lv, 0);
		// Back is checked on the agenda list while the opened item screen is still returned for
		// use.
		EventTestSupport.back(agenda);
		return item;
	}

	/** Clicks list row pos (built by the adapter) and returns the started screen, set up and idled. */
	private static Activity click(Activity from, ListView lv, int pos) {
		// The row is built through the adapter rather than taken from laid-out children, so a row
		// that is off screen can still be clicked.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Slot headers and session names of a day list (list headers skipped). */
	private static List<String> items(Activity a, int listId) {
		List<String> out = new ArrayList<String>();
		ListView lv = (ListView) a.findViewById(listId);
		ListAdapter ad = lv.getAdapter();
		// A null adapter gives an empty list instead of failing.
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			Object o = ad.getItem(i);
			// String items are slot headers of the form "start end", ActivitiesClass items give
			// session names, and any other item is skipped.
			if (o instanceof String)
				out.add((String) o);
			else if (o instanceof ActivitiesClass)
				out.add(((ActivitiesClass) o).getEAC_ActivityName());
		}
		return out;
	}

	private static int count(Activity a, String sql) {
		// A fresh connection reads the app's event database, and the cursor is closed once its row
		// count is read.
		Cursor c = new EventDataBaseConnect(a).open().rawQuery(sql, null);
		int n = c.getCount();
		c.close();
		return n;
	}
}
