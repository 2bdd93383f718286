/*
 * Starts the launcher with no event stored and checks that it shows its splash image and then
 * starts EventDownloadActivityNew. EventTestSupport.backend() is called first so that the backend
 * exists before the splash starts.
 */
package com.valdatix.nevc2014;

import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void launcherShowsItsImageThenRoutesToTheDownloadWhenNoEventIsStored() {
		EventTestSupport.backend();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertNotNull(((ImageView) splash.findViewById(R.id.act_spalash)).getDrawable());
		assertNotNull(EventTestSupport.waitForStart(EventDownloadActivityNew.class));
	}
}
