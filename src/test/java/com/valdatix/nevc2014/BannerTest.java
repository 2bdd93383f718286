package com.valdatix.nevc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	@Test
	public void sponsorBannerOpensTheSponsorShown() {
		// the menu grid as the app opens it, in the banner's first round over the sponsors' two banners
		Activity screen = Robolectric.buildActivity(MenuActivity.class, EventTestSupport.startToMenu()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ImageView banner = (ImageView) screen.findViewById(R.id.itemtext);
		assertNotNull(banner.getDrawable());
		assertEquals("s1000000-0000-4000-8000-000000000001", tap(screen, banner));
		// 3 s on, the second and last banner of the round shows
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("s1000000-0000-4000-8000-000000000002", tap(screen, banner));
	}

	/** Taps the banner and returns the key of the sponsor profile it opens. */
	private static String tap(Activity screen, ImageView banner) {
		banner.performClick();
		Intent sponsor = shadowOf(screen).getNextStartedActivity();
		assertEquals(SponsersInfo.class.getName(), sponsor.getComponent().getClassName());
		return sponsor.getStringExtra("sponsers_key");
	}
}
