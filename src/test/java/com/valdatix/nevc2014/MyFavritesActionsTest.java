/*
 * Seeds one event's favourites before each test. Favorites.json is copied from the stub backend
 * folder and six session notes are written to ActivityNotes.json. Favourite rows are inserted into
 * the event database, and two RowsProvider instances are registered as the calendar and contacts
 * providers. Tests open MyFavrites and step to a tab with tab. They act through confirm, which
 * taps and then presses OK in the latest dialog. They then read the results back from the database
 * via column, from the providers' rows and from the notes file.
 */
package com.valdatix.nevc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Delete, phone-calendar and device-contact actions of the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class MyFavritesActionsTest {
	/**
	 * Names both the event's folder under the files directory and the Event_Key value that insert
	 * adds to every row.
	 */
	static final String EKEY = "7d1f3c2a-5b6e-4c8d-9a0f-1e2d3c4b5a69";

	/** Calendar/contacts provider for the test: keeps the ids it handed out. */
	public static class RowsProvider extends ContentProvider {
		/**
		 * The list position plus one is a row's id. A deleted row is set to null rather than
		 * removed, so later ids keep pointing at the right slot.
		 */
		final List<ContentValues> rows = new ArrayList<>();
		@Override public boolean onCreate() { return true; }
		/**
		 * The id is the list size after adding, so the first insert gets id 1, the second id 2.
		 */
		@Override public Uri insert(Uri uri, ContentValues v) { rows.add(v); return ContentUris.withAppendedId(uri, rows.size()); }
		@Override public int delete(Uri uri, String sel, String[] args) {
			// The id comes from the first selection argument when one is given, otherwise from the
			// URI's trailing id. Id 1 maps to index 0. Deleting the same id twice returns 0 the
			// second time, and an id past the list end makes List.set throw.
			int i = (int) (args != null ? Long.parseLong(args[0]) : ContentUris.parseId(uri)) - 1;
			return rows.set(i, null) != null ? 1 : 0;
		}
		/**
		 * Counts rows not yet deleted.
		 */
		int live() { int n = 0; for (ContentValues v : rows) if (v != null) n++; return n; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * New instances are registered before every test, so ids restart at 1 in each test.
	 */
	RowsProvider calendar, contacts;

	@Before
	public void seed() throws Exception {
		calendar = Robolectric.setupContentProvider(RowsProvider.class, CalendarContract.AUTHORITY);
		// Registering under the platform authorities sends the app's resolver calls for calendar
		// and contacts to these instances.
		contacts = Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY);
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), EKEY);
		dir.mkdirs();
		// The source path is relative to the working directory of the test run.
		Files.copy(Paths.get("stubs/backend/events", EKEY, "Favorites.json"), new File(dir, "Favorites.json").toPath());
		// The six notes are all of type Sessions. "second thoughts" comes last and belongs to key
		// a2; the first note, "bring badge", belongs to a1.
		Files.write(new File(dir, "ActivityNotes.json").toPath(), ("{\"Notes\":["
				+ "{\"ProfileName\":\"Keynote\",\"Note\":\"bring badge\",\"profileType\":\"Sessions\",\"profileKey\":\"a1\",\"activityIndicator\":\"A\"},"
				+ "{\"ProfileName\":\"Panel\",\"Note\":\"ask a question\",\"profileType\":\"Sessions\",\"profileKey\":\"a3\",\"activityIndicator\":\"A\"},"
				+ "{\"ProfileName\":\"Lunch\",\"Note\":\"meet Ada\",\"profileType\":\"Sessions\",\"profileKey\":\"a4\",\"activityIndicator\":\"A\"},"
				+ "{\"ProfileName\":\"Demo\",\"Note\":\"take photos\",\"profileType\":\"Sessions\",\"profileKey\":\"a5\",\"activityIndicator\":\"A\"},"
				+ "{\"ProfileName\":\"Workshop\",\"Note\":\"bring laptop\",\"profileType\":\"Sessions\",\"profileKey\":\"a6\",\"activityIndicator\":\"A\"},"
				+ "{\"ProfileName\":\"Closing\",\"Note\":\"second thoughts\",\"profileType\":\"Sessions\",\"profileKey\":\"a2\",\"activityIndicator\":\"A\"}]}")
				.getBytes(StandardCharsets.UTF_8));
		// An Activity_EventId of "0" means no calendar event; an added one stores the provider id,
		// so the first add stores "1".
		insert("Activity_Favorite", "Activity_Key", "a1", "Activity_Name", "Keynote", "Activity_Date", "/Date(1717405200000-0500)/",
				"Activity_Stime", "09:00 AM", "Activity_Etime", "10:00 AM", "Location", "Hall A", "Activity_EventId", "0");
		insert("Activity_Favorite", "Activity_Key", "a2", "Activity_Name", "Closing", "Activity_Date", "/Date(1717405200000-0500)/",
				"Activity_Stime", "04:00 PM", "Activity_Etime", "05:00 PM", "Location", "Hall B", "Activity_EventId", "0");
		insert("Agenda_Favorite", "Agenda_Key", "g1", "Agenda_Name", "Breakfast", "Agenda_Date", "/Date(1717405200000-0500)/",
				"Agenda_Time_Start", "08:00 AM", "Agenda_Time_End", "08:45 AM", "Agenda_EventId", "0");
		insert("Presenter_Favorite", "Presenter_Key", "p1", "Presenter_Name", "Ada Speaker", "Presenter_Title", "CTO",
				"Presenter_Employer", "Acme", "Presenter_Phone", "5550100", "Presenter_Email", "ada@acme.example.com",
				"Presenter_ImagePath", "null", "ContactId", "0");
		// Two exhibitors let a search pick out the second alone.
		insert("Exbitors_Favorite", "Exbitors_Key", "e1", "Exbitors_Name", "Booth One", "Exbitors_Email", "one@x.example.com", "ContactId", "0", "ImageFlag", "false");
		insert("Exbitors_Favorite", "Exbitors_Key", "e2", "Exbitors_Name", "Booth Two", "Exbitors_Email", "two@x.example.com", "ContactId", "0", "ImageFlag", "false");
		insert("Sponsers_Favorite", "Sponsers_Key", "s1", "Sponsers_TypeName", "Globex", "Sponsers_Ref", "Platinum",
				"Sponsers_Website", "www.globex.example.com", "Sponsers_Phone", "5550300", "ContactId", "0");
	}

	static void insert(String table, String... kv) {
		EventDataBaseConnect edbc = new EventDataBaseConnect(RuntimeEnvironment.getApplication());
		ContentValues cv = new ContentValues();
		// Arguments are column/value pairs; an odd count makes the last pair read past the array
		// and throw.
		for (int i = 0; i < kv.length; i += 2) cv.put(kv[i], kv[i + 1]);
		cv.put("Event_Key", EKEY);
		edbc.open().insert(table, null, cv);
		edbc.close();
	}

	static String column(String table, String column, String keyColumn, String key) {
		EventDataBaseConnect edbc = new EventDataBaseConnect(RuntimeEnvironment.getApplication());
		Cursor c = edbc.open().query(table, new String[] {column}, keyColumn + " = ?", new String[] {key}, null, null, null);
		// Returns null when no row has that key, which is how the delete test proves the row is
		// gone.
		String v = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		edbc.close();
		return v;
	}

	static MyFavrites open() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyFavrites.class).putExtra("ekey", EKEY).putExtra("Name", "My Briefcase");
		MyFavrites fav = Robolectric.buildActivity(MyFavrites.class, i).setup().get();
		// Idles the main looper so work the activity posted during setup has run.
		shadowOf(Looper.getMainLooper()).idle();
		return fav;
	}

	/** Moves right until the tab heading reads {@code tab}. */
	static ListView tab(MyFavrites fav, String tab) {
		// Clicks the right arrow at most six times. The assertion then fails if the heading never
		// matched, rather than looping forever.
		for (int i = 0; i < 6 && !((TextView) fav.findViewById(R.id.my_fav_tabname)).getText().toString().equals(tab); i++)
			fav.findViewById(R.id.right_arrow).performClick();
		assertEquals(tab, ((TextView) fav.findViewById(R.id.my_fav_tabname)).getText().toString());
		return (ListView) fav.findViewById(R.id.favListView);
	}

	static View row(ListView lv, int position) {
		// Builds a fresh row from the adapter with a null convertView.
		return lv.getAdapter().getView(position, null, lv);
	}

	static int icon(View row) {
		// Returns the resource id the add-contact icon's drawable was created from, for comparing
		// with R.drawable values.
		return shadowOf(((ImageView) row.findViewById(R.id.addContacts)).getDrawable()).getCreatedFromResId();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Clicks the given view, then OK in the confirm dialog it opens. */
	static void confirm(View v) {
		v.performClick();
		// Relies on the click having just opened this dialog, because the latest dialog is the one
		// answered.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.dialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deleteAfterSearchRemovesTheRowShownAndItsCalendarEvent() throws Exception {
		MyFavrites fav = open();
		ListView lv = tab(fav, "My Sessions");
		// Two session favourites, a1 and a2; the search "clos" narrows the list to Closing alone.
		assertEquals(2, lv.getAdapter().getCount());
		((EditText) fav.findViewById(R.id.searchbox)).setText("clos");
		assertEquals(1, lv.getAdapter().getCount());
		View closing = row(lv, 0);
		confirm(closing.findViewById(R.id.myschdule_image));
		assertEquals(1, calendar.live());
		// The Delete button deletes the favourite row and its calendar event, so the live count
		// goes from 1 back to 0.
		confirm(row(lv, 0).findViewById(R.id.buttonDelete));
		assertEquals(null, column("Activity_Favorite", "Activity_Name", "Activity_Key", "a2"));
		assertEquals("Keynote", column("Activity_Favorite", "Activity_Name", "Activity_Key", "a1"));
		assertEquals(0, calendar.live());

		// Notes: the search finds the last note alone; with the list scrolled down, a swipe on
		// that note shows its Delete, which rewrites the file without it.
		lv = tab(fav, "Notes");
		((EditText) fav.findViewById(R.id.searchbox)).setText("second");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, lv.getAdapter().getCount());
		fav.findViewById(R.id.clearButtion).performClick();
		// After clearing, 7 rows are the six notes plus one "Sessions" header row.
		assertEquals(7, lv.getAdapter().getCount());
		lv.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lv.getFirstVisiblePosition() > 0);
		// Position 6 is the last note; its child index is found by subtracting the first visible
		// position.
		View note = lv.getChildAt(6 - lv.getFirstVisiblePosition());
		assertEquals("second thoughts", text(note, R.id.ActivityNote));
		EventTestSupport.swipe(lv, note.getTop() + note.getHeight() / 2f);
		assertEquals(View.VISIBLE, note.findViewById(R.id.buttonDelete).getVisibility());
		confirm(note.findViewById(R.id.buttonDelete));
		// The file is read back to prove it was rewritten without the deleted note.
		String notes = new String(Files.readAllBytes(new File(fav.getFilesDir(), EKEY + "/ActivityNotes.json").toPath()), StandardCharsets.UTF_8);
		assertTrue(notes.contains("bring laptop"));
		assertFalse(notes.contains("second thoughts"));
		// Six rows remain: the header plus five notes, with the header still at position 0.
		assertEquals(6, lv.getAdapter().getCount());
		assertEquals("Sessions", text(row(lv, 0), R.id.header_activities_menu_details));
		lv.setSelection(0);
		// a tap on the note that is left opens its session
		shadowOf(Looper.getMainLooper()).idle();
		// After scrolling to the top, child 1 is the first note under the header, the a1 note.
		note = lv.getChildAt(1);
		PagesMapsDocumentsTest.tap(lv, new float[] { lv.getWidth() / 2f, note.getTop() + note.getHeight() / 2f });
		// Advances the main looper clock one second so work posted by the tap runs before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals("a1", shadowOf(fav).getNextStartedActivity().getStringExtra("ActivityKey"));
	}

	@Test
	public void calendarEventIsAddedAndRemovedForSessionsAndAgenda() {
		MyFavrites fav = open();
		ListView lv = tab(fav, "My Sessions");
		confirm(row(lv, 0).findViewById(R.id.myschdule_image));
		// The first calendar insert gets provider id 1, which is stored; removing it sets the
		// column back to "0".
		assertEquals("1", column("Activity_Favorite", "Activity_EventId", "Activity_Key", "a1"));
		assertEquals("Keynote", calendar.rows.get(0).getAsString(CalendarContract.Events.TITLE));
		confirm(row(lv, 0).findViewById(R.id.myschdule_image));
		assertEquals("0", column("Activity_Favorite", "Activity_EventId", "Activity_Key", "a1"));
		assertEquals(0, calendar.live());

		lv = tab(fav, "My Agenda");
		((EditText) fav.findViewById(R.id.searchbox)).setText("break");
		assertEquals("Breakfast", text(row(lv, 0), R.id.my_schdule_activity_name));
		confirm(row(lv, 0).findViewById(R.id.myschdule_image));
		// The agenda gets id "2" because the provider's list keeps the nulled first slot, so the
		// next insert makes the size 2.
		assertEquals("2", column("Agenda_Favorite", "Agenda_EventId", "Agenda_Key", "g1"));
		assertEquals(1, calendar.live());
	}

	@Test
	public void deviceContactIsAddedAndRemovedForPresentersExhibitorsAndSponsors() {
		MyFavrites fav = open();
		ListView lv = tab(fav, "My Speakers");
		confirm(row(lv, 0).findViewById(R.id.addContacts));
		// The contact add stores provider id 1; removing it restores "0" and nulls the provider's
		// first row.
		assertEquals("1", column("Presenter_Favorite", "ContactId", "Presenter_Key", "p1"));
		confirm(row(lv, 0).findViewById(R.id.addContacts));
		assertEquals("0", column("Presenter_Favorite", "ContactId", "Presenter_Key", "p1"));
		assertTrue(contacts.rows.get(0) == null);

		lv = tab(fav, "My Exhibitors");
		((EditText) fav.findViewById(R.id.searchbox)).setText("two");
		confirm(row(lv, 0).findViewById(R.id.addContacts));
		// Only the searched exhibitor e2 gets a contact; e1 keeps "0", and the row's icon switches
		// to the removecalendar drawable.
		assertEquals("0", column("Exbitors_Favorite", "ContactId", "Exbitors_Key", "e1"));
		assertFalse("0".equals(column("Exbitors_Favorite", "ContactId", "Exbitors_Key", "e2")));
		assertEquals(R.drawable.removecalendar, icon(row(lv, 0)));

		lv = tab(fav, "My Sponsors");
		View sponsor = row(lv, 0);
		// The sponsor row's display name shows the Sponsers_Ref value.
		assertEquals("Platinum", text(sponsor, R.id.sponsers_display_name));
		int before = contacts.rows.size();
		confirm(sponsor.findViewById(R.id.addContacts));
		// Only rows inserted by this confirm are checked: none has an e-mail value containing
		// "globex". A missing value turns into the string "null" through String.valueOf.
		for (ContentValues v : contacts.rows.subList(before, contacts.rows.size()))
			assertFalse(String.valueOf(v.get(ContactsContract.CommonDataKinds.Email.DATA)).contains("globex"));
		// The sponsor still gets a non-zero ContactId even though no e-mail row from its website
		// was written.
		assertFalse("0".equals(column("Sponsers_Favorite", "ContactId", "Sponsers_Key", "s1")));
	}
}
