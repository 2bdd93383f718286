/*
 * Drives the side menu that a screen's menu button opens. Each test opens the menu grid and then a
 * tile. It follows the recorded intent into ContextMenuActivity through sideMenu and picks an
 * entry with click. The tests cover three things: the search box narrowing the list to the About
 * entry, the survey sync entry posting unsynced responses and rewriting the responses file, and
 * the notification switch dropping the event's push tag. KEY is the name of the event's folder
 * under the app's files directory, the push tag, and the "ekey" extra.
 */
package com.valdatix.nevc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.urbanairship.push.PushManager;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
	static final String KEY = "7d1f3c2a-5b6e-4c8d-9a0f-1e2d3c4b5a69";

	/** The side menu as a screen's menu button opens it. */
	static ListView sideMenu(Activity screen) throws Exception {
		// Calls backToMenuScreen by reflection with a null view, so any screen class that declares
		// that public method can be passed; getMethod throws otherwise.
		screen.getClass().getMethod("backToMenuScreen", android.view.View.class).invoke(screen, (Object) null);
		Intent i = shadowOf(screen).getNextStartedActivity();
		assertEquals(ContextMenuActivity.class.getName(), i.getComponent().getClassName());
		// The shadow only records the started intent, so the menu activity is built from that
		// intent by hand.
		Activity menu = Robolectric.buildActivity(ContextMenuActivity.class, i).setup().get();
		EventTestSupport.settle();
		return (ListView) menu.findViewById(android.R.id.list);
	}

	static void click(ListView list, String label) {
		// Picks the first row whose item text starts with label, so a prefix such as "Notification
		// is On" is enough; the position is also passed as the row id.
		for (int p = 0; p < list.getAdapter().getCount(); p++)
			if (list.getAdapter().getItem(p).toString().startsWith(label)) {
				list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
				EventTestSupport.settle();
				return;
			}
		// Reached only when no row's text starts with label.
		throw new AssertionError("no side menu item " + label);
	}

	@Test
	public void searchFindsAboutWhichOpensTheAboutScreen() throws Exception {
		Activity info = EventTestSupport.openTile(EventTestSupport.openMenu(), "EventProfile");
		ListView list = sideMenu(info);
		((EditText) list.getRootView().findViewById(R.id.searchbox_in_context_menu_details)).setText("about");
		// Typing "about" must narrow the list to exactly one row.
		assertEquals(1, list.getAdapter().getCount());
		click(list, "About This App");
		// The list's context is the ContextMenuActivity, whose shadow recorded the start of the
		// About screen.
		Intent about = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(KEY, about.getStringExtra("ekey"));
		Activity screen = Robolectric.buildActivity(AboutUs.class, about).setup().get();
		assertEquals("About This App", ((TextView) screen.findViewById(R.id.Title)).getText().toString());
	}

	@Test
	public void syncSurveyPostsTheUnsyncedResponsesAndKeepsTheSyncedOnes() throws Exception {
		MenuActivity menu = EventTestSupport.openMenu();
		File responses = new File(menu.getFilesDir(), KEY + "/SurveyResponses.json");
		// Replaces the responses file with two entries, so the sync entry should post only the one
		// whose SyncFlag is "false", key s1.
		try (FileWriter w = new FileWriter(responses)) {
			// the event's survey, answered and synced before, and an unsynced answer
			w.write("[{\"SyncFlag\":\"true\",\"SurveyMappingKEY\":\"e9b2f3a4-0001-4c00-8d00-00000000b001\"},{\"SyncFlag\":\"false\",\"SurveyKey\":\"s1\",\"SurveyMappingKEY\":\"m-other\"}]");
		}
		// the grid checks for unsynced responses when it opens
		menu = Robolectric.buildActivity(MenuActivity.class, menu.getIntent()).setup().get();
		ListView list = sideMenu(EventTestSupport.openTile(menu, "EventProfile"));
		click(list, "Sync Survey");
		// The posted list keeps growing across the JVM's tests, so only its last entry is checked.
		java.util.List<org.json.JSONObject> posted = EventTestSupport.backend().surveyPosts.posted;
		assertEquals("s1", posted.get(posted.size() - 1).getString("SurveyKey"));
		assertTrue(new String(java.nio.file.Files.readAllBytes(responses.toPath())).contains("\"SyncFlag\":\"true\""));
		// After the sync the application's survey sync flag must be cleared.
		assertFalse(((ApplicationClass) menu.getApplication()).isSurveySyncFlag());
		Activity surveys = EventTestSupport.openTile(menu, "EventSurveyList:Survey");
		assertEquals("the synced survey is not offered again", 0, ((ListView) surveys.findViewById(R.id.SurveyTypeList)).getAdapter().getCount());
	}

	@Test
	public void notificationSwitchTurnsTheEventsPushOff() throws Exception {
		ListView list = sideMenu(EventTestSupport.openTile(EventTestSupport.openMenu(), "EventProfile"));
		// The tag must be present before the switch, so that its absence afterwards shows the
		// switch's effect.
		assertTrue(PushManager.shared().getTags().contains(KEY));
		click(list, "Notification is On");
		// The switch asks for confirmation, and only pressing OK applies it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertFalse(PushManager.shared().getTags().contains(KEY));
	}
}
