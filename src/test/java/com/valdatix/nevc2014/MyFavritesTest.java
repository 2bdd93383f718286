/*
 * Walks the favourites path under Robolectric. From the menu grid it opens the speaker types, a
 * speaker list and one profile, and marks that speaker with the profile's add image. It then opens
 * the favourites tile from the same menu. That screen starts on its sessions tab, so the right
 * arrow is tapped once to reach the speakers tab before its single-row list is checked.
 */
package com.valdatix.nevc2014;

import static com.valdatix.nevc2014.EventTestSupport.open;
import static com.valdatix.nevc2014.EventTestSupport.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My Favorites tile: a speaker added on its profile is listed under its tab and opens again from there. */
@RunWith(RobolectricTestRunner.class)
public class MyFavritesTest {

	@Test
	public void speakerAddedOnProfileIsListedAndOpensFromFavourites() {
		MenuActivity menu = EventTestSupport.openMenu();
		Activity types = EventTestSupport.openTile(menu, "PresenterTypeList");
		Activity list = open(tap(types, R.id.listView1, R.id.name, "Speakers"));
		PresenterInfo info = (PresenterInfo) open(tap(list, R.id.presenter_details, R.id.Presenter_name, "Rear Adm. Grace Brewster Hopper"));
		info.findViewById(R.id.addto_schedule_Image).performClick();

		MyFavrites fav = (MyFavrites) EventTestSupport.openTile(menu, "MyBriefcase");
		assertEquals("My Favorites", ((TextView) fav.findViewById(R.id.Title)).getText().toString());
		assertEquals("My Sessions", ((TextView) fav.findViewById(R.id.my_fav_tabname)).getText().toString());
		fav.findViewById(R.id.right_arrow).performClick();
		assertEquals("My Speakers", ((TextView) fav.findViewById(R.id.my_fav_tabname)).getText().toString());

		ListView lv = (ListView) fav.findViewById(R.id.favListView);
		assertEquals(1, lv.getAdapter().getCount());
		Intent again = tap(fav, R.id.favListView, R.id.Presenter_name, "Rear Adm. Grace Brewster Hopper");
		// Tapping the listed speaker must start PresenterInfo again. Comparing the PresenterKey
		// extras, not the shown names, proves the favourite points at the same record the first
		// profile was opened for.
		assertEquals(PresenterInfo.class.getName(), again.getComponent().getClassName());
		assertEquals(info.getIntent().getStringExtra("PresenterKey"), again.getStringExtra("PresenterKey"));
	}
}
