/*
 * Robolectric tests that the app's saved copy of an event's Info section picks up a change made on
 * the server after the first download. menuThenChange opens the menu, then swaps the Info section
 * served by BackendStandIn, and restore puts the original back after each test. Each test then
 * triggers a refresh, either by clicking the CheckUpdate tile or by opening AboutUs after the
 * UI-hidden memory signal. It polls the Info.json the app saved under its files directory until
 * the new text shows up.
 */
package com.valdatix.nevc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	/**
	 * Key of the event on the backend and also the folder name under the app's files directory
	 * that storedInfo reads.
	 */
	static final String KEY = "7d1f3c2a-5b6e-4c8d-9a0f-1e2d3c4b5a69";
	final BackendStandIn backend = EventTestSupport.backend();
	/**
	 * Original Info body, kept so restore can put it back; it stays null when a test fails before
	 * menuThenChange reads it.
	 */
	String info;

	/** The event's description changes on the server after the first download. */
	MenuActivity menuThenChange() throws Exception {
		MenuActivity menu = EventTestSupport.openMenu();
		info = backend.read(KEY, "Info");
		// The swap only changes the body if the served Info contains "Three days of talks".
		backend.put(KEY, "Info", info.replace("Three days of talks", "Four days of talks"));
		return menu;
	}

	@After
	public void restore() {
		if (info != null)
			backend.put(KEY, "Info", info);
	}

	String storedInfo(MenuActivity menu) throws Exception {
		return new String(Files.readAllBytes(new File(menu.getFilesDir(), KEY + "/Info.json").toPath()));
	}

	@Test
	public void checkUpdateTileDownloadsTheEventAgain() throws Exception {
		MenuActivity menu = menuThenChange();
		GridView grid = (GridView) menu.findViewById(R.id.menugridview);
		// A fresh view of each tile is built to read its type label, and only tiles labelled
		// CheckUpdate are clicked.
		for (int p = 0; p < grid.getAdapter().getCount(); p++)
			if (((TextView) grid.getAdapter().getView(p, null, grid).findViewById(R.id.menu_icon_type)).getText().toString().equals("CheckUpdate"))
				grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
		// The download finishes asynchronously, so this settles up to 20 times and stops early
		// once the new text is saved.
		for (int i = 0; i < 20 && !storedInfo(menu).contains("Four days"); i++)
			EventTestSupport.settle();
		assertTrue(storedInfo(menu).contains("Four days of talks"));
	}

	@Test
	public void screenResumedFromBackgroundFetchesTheChangedSection() throws Exception {
		MenuActivity menu = menuThenChange();
		EventTestSupport.settle();
		// Without the trigger below, the changed section is not fetched.
		assertFalse(storedInfo(menu).contains("Four days"));
		// the system reports that all of the app's screens are hidden
		menu.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
		Robolectric.buildActivity(AboutUs.class, new Intent(menu, AboutUs.class).putExtra("ekey", KEY)).setup();
		for (int i = 0; i < 20 && !storedInfo(menu).contains("Four days"); i++)
			EventTestSupport.settle();
		assertTrue(storedInfo(menu).contains("Four days of talks"));
		// the refresh keeps the event's stored columns that the event in memory lacks
		android.database.Cursor row = new com.valdatix.meetingcaddiedatabase.EventDataBaseConnect(menu).open()
				.query("Event", new String[] { "CEV_ShortName", "CEV_Logo" }, null, null, null, null, null);
		// The query has no selection, so the first Event row is checked.
		row.moveToFirst();
		assertEquals("SC 2025", row.getString(0));
		assertTrue(row.getString(1).endsWith("logo.png"));
	}
}
