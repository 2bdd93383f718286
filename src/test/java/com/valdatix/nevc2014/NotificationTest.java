/*
 * Checks notifications two ways. First, a notification written into the stored backend data must
 * appear as an unread badge on the UpdateList menu tile, head the notifications list and be found
 * by text search. Second, a push delivered through PushManager must open the notifications screen
 * for the event key it carries. Both tests use the same event key, KEY. The first test changes
 * shared backend data and puts the original text back in finally, so later tests see the seeded
 * notifications.
 */
package com.valdatix.nevc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.urbanairship.push.PushManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	static final String KEY = "7d1f3c2a-5b6e-4c8d-9a0f-1e2d3c4b5a69";

	/**
	 * Builds the row through the adapter with no recycled view, instead of reading laid-out
	 * children, and returns its notification title. Row 0 of these lists is a date header, so the
	 * first title is at row 1.
	 */
	static String title(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.Notification_title)).getText().toString();
	}

	@Test
	public void newerNotificationShowsAsBadgeAndOnTopOfTheList() throws Exception {
		MenuActivity menu = EventTestSupport.openMenu();
		BackendStandIn backend = EventTestSupport.backend();
		String stored = backend.read(KEY, "Notification");
		JSONObject all = new JSONObject(stored);
		// JSONArray.put with an index replaces the element at that index, so the first stored
		// notification is overwritten rather than pushed down.
		all.getJSONArray("Notifications").put(0, new JSONObject().put("EUP_Title", "Lunch moved to noon")
				.put("EUP_Description", "Lunch is served in the atrium.").put("EUP_AlertActionDate", "/Date(1749636000000+0000)/")
				.put("EUP_AlertActionDate_Formatted", "Jun 11, 2025 10:00 AM").put("EUP_CreateDate_Formatted", "2025-06-11T10:00:00"));
		backend.put(KEY, "Notification", all.toString());
		try {
			// A fresh MenuActivity is built from the first menu's intent, so its grid is created
			// after the backend edit.
			menu = Robolectric.buildActivity(MenuActivity.class, menu.getIntent()).setup().get();
			EventTestSupport.settle();
			GridView grid = (GridView) menu.findViewById(R.id.menugridview);
			// The badge stays "no tile" when no tile is typed UpdateList, and becomes "hidden"
			// when the count view is not visible. A failing assertion then shows which case
			// happened.
			String badge = "no tile";
			for (int p = 0; p < grid.getAdapter().getCount(); p++) {
				View tile = grid.getAdapter().getView(p, null, grid);
				if (((TextView) tile.findViewById(R.id.menu_icon_type)).getText().toString().equals("UpdateList")) {
					TextView count = (TextView) tile.findViewById(R.id.UnreadCount);
					badge = count.getVisibility() == View.VISIBLE ? count.getText().toString() : "hidden";
				}
			}
			assertEquals("1", badge);
			Activity screen = EventTestSupport.openTile(menu, "UpdateList");
			ListView list = (ListView) screen.findViewById(R.id.Notificationlist);
			assertEquals("Wednesday, June 11, 2025", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
			assertEquals("Lunch moved to noon", title(list, 1));
			((EditText) screen.findViewById(R.id.NotificationSearch)).setText("atrium");
			// Setting the search text filters the list at once: only the edited notification,
			// whose description holds "atrium", is left.
			assertEquals(1, list.getAdapter().getCount());
		} finally {
			backend.put(KEY, "Notification", stored);
		}
	}

	@Test
	public void openedPushShowsTheEventsNotifications() throws Exception {
		MenuActivity menu = EventTestSupport.openMenu();
		assertTrue(PushManager.shared().deliverPush(menu.getApplication(), KEY, "Keynote moved", true));
		// The push opens its screen through the application, so the started intent is read from
		// the application's shadow. The event key travels as the ekey extra.
		Intent opened = shadowOf(menu.getApplication()).getNextStartedActivity();
		assertEquals(KEY, opened.getStringExtra("ekey"));
		Activity screen = Robolectric.buildActivity(Notification.class, opened).setup().get();
		EventTestSupport.settle();
		assertEquals("Notifications", ((TextView) screen.findViewById(R.id.Title)).getText().toString());
		assertEquals("Keynote moved to Hall A", title((ListView) screen.findViewById(R.id.Notificationlist), 1));
	}
}
