package com.valdatix.nevc2014;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My Favorites tile: a speaker added on its profile is listed under its tab and opens again from there. */
@RunWith(RobolectricTestRunner.class)
public class MyFavritesTest {

	@Test
	public void speakerAddedOnProfileIsListedAndOpensFromFavourites() {
		MenuActivity menu = EventTestSupport.openMenu();
		Activity types = EventTestSupport.openTile(menu, "PresenterTypeList");
		Activity list = open(tap((ListView) types.findViewById(R.id.listView1), R.id.name, "Speakers", types));
		PresenterInfo info = (PresenterInfo) open(tap((ListView) list.findViewById(R.id.presenter_details), R.id.Presenter_name, "Grace Brewster Hopper", list));
		info.findViewById(R.id.addto_schedule_Image).performClick();

		MyFavrites fav = (MyFavrites) EventTestSupport.openTile(menu, "MyBriefcase");
		assertEquals("My Favorites", ((TextView) fav.findViewById(R.id.Title)).getText().toString());
		assertEquals("My Sessions", ((TextView) fav.findViewById(R.id.my_fav_tabname)).getText().toString());
		fav.findViewById(R.id.right_arrow).performClick();
		assertEquals("My Speakers", ((TextView) fav.findViewById(R.id.my_fav_tabname)).getText().toString());

		ListView lv = (ListView) fav.findViewById(R.id.favListView);
		assertEquals(1, lv.getAdapter().getCount());
		Intent again = tap(lv, R.id.Presenter_name, "Grace Brewster Hopper", fav);
		assertEquals(PresenterInfo.class.getName(), again.getComponent().getClassName());
		assertEquals(info.getIntent().getStringExtra("PresenterKey"), again.getStringExtra("PresenterKey"));
	}

	/** Clicks the row whose view textId holds text and returns the intent it starts. */
	private static Intent tap(ListView lv, int textId, String text, Activity a) {
		for (int pos = 0; pos < lv.getAdapter().getCount(); pos++) {
			View row = lv.getAdapter().getView(pos, null, lv);
			if (((TextView) row.findViewById(textId)).getText().toString().contains(text)) {
				lv.performItemClick(row, pos, lv.getAdapter().getItemId(pos));
				return shadowOf(a).getNextStartedActivity();
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static Activity open(Intent i) {
		try {
			Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
			EventTestSupport.settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
