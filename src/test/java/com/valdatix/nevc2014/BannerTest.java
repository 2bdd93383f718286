package com.valdatix.nevc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	@Test
	public void sponsorBannerShowsOnAScreenAndOpensTheSponsor() {
		Activity screen = EventTestSupport.openTile(EventTestSupport.openMenu(), "EventProfile");
		ImageView banner = (ImageView) screen.findViewById(R.id.itemtext);
		assertNotNull(banner.getDrawable());
		banner.performClick();
		Intent sponsor = shadowOf(screen).getNextStartedActivity();
		assertEquals(SponsersInfo.class.getName(), sponsor.getComponent().getClassName());
		assertEquals("s1000000-0000-4000-8000-000000000001", sponsor.getStringExtra("sponsers_key"));
	}
}
