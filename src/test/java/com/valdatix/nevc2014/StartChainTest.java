/*
 * Checks the launch chain from the splash through the event download to the menu grid, in two
 * tests. The first test runs against the test backend and counts the event's stored JSON files,
 * its icon, its database row and the grid tiles. The second test switches the service URL to a
 * closed port after the event list has arrived, then expects a failure toast and nothing stored.
 * eventNames joins the CEV_LongName of every Event row, so an empty string means no event row
 * exists.
 */
package com.valdatix.nevc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.GridView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
	static final String KEY = "7d1f3c2a-5b6e-4c8d-9a0f-1e2d3c4b5a69";

	@Test
	public void launcherDownloadsTheFirstEventAndShowsItsMenuGrid() {
		MenuActivity menu = EventTestSupport.openMenu();

		File folder = new File(menu.getFilesDir(), KEY);
		// The download must store 24 JSON files in the event's folder.
		assertEquals(24, folder.list((d, n) -> n.endsWith(".json")).length);
		assertTrue(new File(folder, "icons/event_info.png").isFile());
		assertEquals("Sample Conference 2025", eventNames());
		GridView grid = (GridView) menu.findViewById(R.id.menugridview);
		// The downloaded menu gives 30 tiles, and the first is labelled "Event Info".
		assertEquals(30, grid.getAdapter().getCount());
		TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.icon_text);
		assertEquals("Event Info", first.getText().toString());
	}

	@Test
	public void downloadWithTheServerGoneShowsFailureAndStoresNoEvent() throws Exception {
		EventTestSupport.backend();
		String url = ApplicationClass.EventsUrl;
		int closed;
		// Binding port 0 yields a free port; closing the socket leaves nothing listening there, so
		// connections to it are refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		try {
			Robolectric.buildActivity(SplashActivity.class).setup();
			Robolectric.buildActivity(EventDownloadActivityNew.class, EventTestSupport.waitForStart(EventDownloadActivityNew.class)).setup();
			// the event list has come; the server goes away before the download starts
			ApplicationClass.EventsUrl = "http://127.0.0.1:" + closed + "/DataService.svc/";
			// Settles up to 300 times, stopping as soon as a toast appears.
			for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++)
				EventTestSupport.settle();
		} finally {
			// EventsUrl is static and shared with later tests, so it is restored even when the
			// download hangs or fails.
			ApplicationClass.EventsUrl = url;
		}
		assertEquals("Failed to Download try again.", ShadowToast.getTextOfLatestToast());
		assertEquals("", eventNames());
		// No Menu.json in the event folder shows that the failed download left none of that file
		// behind.
		assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), KEY + "/Menu.json").exists());
	}

	private static String eventNames() {
		EventDataBaseConnect edbc = new EventDataBaseConnect(RuntimeEnvironment.getApplication());
		// Reads only CEV_LongName from every Event row, with no filter or order.
		Cursor c = edbc.open().query("Event", new String[] { "CEV_LongName" }, null, null, null, null, null);
		StringBuilder names = new StringBuilder();
		while (c.moveToNext())
			names.append(c.getString(0));
		c.close();
		edbc.close();
		return names.toString();
	}
}
