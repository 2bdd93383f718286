/*
 * Covers the people directories reached from the menu: speakers, exhibitors, sponsors and
 * attendees. Each test opens a type list from its tile and picks an entry by its visible text
 * through EventTestSupport.tap and open. It checks the names the next list shows in order, then
 * opens one profile and checks its fields. Row texts are compared as the bracketed,
 * comma-separated string that texts returns. Every profile check ends with assertPhoto, on the
 * image view that holds the downloaded picture.
 */
package com.valdatix.nevc2014;

import static com.valdatix.nevc2014.EventTestSupport.open;
import static com.valdatix.nevc2014.EventTestSupport.tap;
import static com.valdatix.nevc2014.EventTestSupport.text;
import static com.valdatix.nevc2014.EventTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Presenters, exhibitors, sponsors and attendees, each from its tile on the menu grid. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

	@Test
	public void speakerTypeListThenSpeakerProfile() {
		Activity types = EventTestSupport.openTile(EventTestSupport.openMenu(), "PresenterTypeList");
		// The speakers tile must open PresenterTypeActivity, with "All Speakers" listed before the
		// individual types.
		assertEquals(PresenterTypeActivity.class, types.getClass());
		assertEquals("[All Speakers, Keynote Speakers, Speakers]", texts(types, R.id.listView1, R.id.name));

		Activity list = open(tap(types, R.id.listView1, R.id.name, "Speakers"));
		assertEquals("[Prof. Edsger W. Dijkstra, Rear Adm. Grace Brewster Hopper, Alan Mathison Turing OBE]", texts(list, R.id.presenter_details, R.id.Presenter_name));

		Activity info = open(tap(list, R.id.presenter_details, R.id.Presenter_name, "Rear Adm. Grace Brewster Hopper"));
		assertEquals(PresenterInfo.class, info.getClass());
		assertEquals("Rear Adm. Grace Brewster Hopper", text(info, R.id.presenter_name).trim());
		assertEquals("Navy Computing", text(info, R.id.presenter_employer));
		assertPhoto(info, R.id.presenter_image);
		// the activities section: its heading, a date row, then the session row
		View session = ((ViewGroup) info.findViewById(R.id.presenter_ll_activities_layout)).getChildAt(2);
		assertEquals("Web Components Workshop", ((TextView) session.findViewById(R.id.activitytitle)).getText().toString());
	}

	@Test
	public void exhibitorListThenProfileWithBooth() {
		Activity types = EventTestSupport.openTile(EventTestSupport.openMenu(), "ExhibitorTypeList");
		assertEquals("[All Exhibitors, Hardware, Software]", texts(types, R.id.listView1, R.id.name));

		Activity list = open(tap(types, R.id.listView1, R.id.name, "All Exhibitors"));
		assertEquals(ExhibitorsListDetails.class, list.getClass());
		assertEquals("[Acme Devices, Bitwise Tools, Cloudnine Hosting]", texts(list, R.id.exhibiterlist, R.id.Exhibiter_name));
		// Booth labels are read in the same row order as the names, so each label belongs to the
		// exhibitor at the same index.
		assertEquals("[Booth: B12, Booth: C3, Booth: C4]", texts(list, R.id.exhibiterlist, R.id.Booth));

		Activity info = open(tap(list, R.id.exhibiterlist, R.id.Exhibiter_name, "Bitwise Tools"));
		assertEquals("Bitwise Tools", text(info, R.id.exhibitor_ex_name));
		// The profile shows the bare booth name, without the "Booth: " prefix used in the list.
		assertEquals("C3", text(info, R.id.txtBoothName));
		assertEquals("Ann Byte", text(info, R.id.contact_Person_name));
		assertPhoto(info, R.id.exhibitor_image);
	}

	@Test
	public void sponsorSearchOpensTheSponsorTapped() {
		Activity types = EventTestSupport.openTile(EventTestSupport.openMenu(), "SponsorTypeList");
		assertEquals("[All Sponsors, Platinum, Gold]", texts(types, R.id.sponsersmenulist, R.id.name));

		Activity list = open(tap(types, R.id.sponsersmenulist, R.id.name, "Gold"));
		assertEquals("[Initech, Umbrella Labs]", texts(list, R.id.SponsersList, R.id.sponsers_name));
		((EditText) list.findViewById(R.id.sponsersSearch)).setText("umbrella");
		assertEquals("[Umbrella Labs]", texts(list, R.id.SponsersList, R.id.sponsers_name));

		Activity info = open(tap(list, R.id.SponsersList, R.id.sponsers_name, "Umbrella Labs"));
		assertEquals(SponsersInfo.class, info.getClass());
		assertEquals("Umbrella Labs", text(info, R.id.sponsers_name));
		assertPhoto(info, R.id.sponsers_image);

		// The clear button is pressed on the list screen after a profile was opened from it, and
		// the full Gold list must come back.
		list.findViewById(R.id.clearButtion).performClick();
		assertEquals("[Initech, Umbrella Labs]", texts(list, R.id.SponsersList, R.id.sponsers_name));
	}

	@Test
	public void sponsorWithoutColorCodeStillListed() throws Exception {
		MenuActivity menu = EventTestSupport.openMenu();
		File file = new File(menu.getFilesDir(), "7d1f3c2a-5b6e-4c8d-9a0f-1e2d3c4b5a69/Sponsers.json");
		JSONObject sponsors = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		// The first sponsor's ColorCode is removed and the file is written back before the tile
		// opens, so the screens load the changed data.
		sponsors.getJSONArray("Sponsors").getJSONObject(0).remove("ColorCode");
		Files.write(file.toPath(), sponsors.toString().getBytes("UTF-8"));

		Activity types = EventTestSupport.openTile(menu, "SponsorTypeList");
		assertEquals("[All Sponsors, Platinum, Gold]", texts(types, R.id.sponsersmenulist, R.id.name));
		Activity list = open(tap(types, R.id.sponsersmenulist, R.id.name, "All Sponsors"));
		// All three sponsors are still listed, so a sponsor without a colour code is not dropped
		// from the list.
		assertEquals("[Globex, Initech, Umbrella Labs]", texts(list, R.id.SponsersList, R.id.sponsers_name));
	}

	@Test
	public void attendeeListKeepsThoseWithoutLastNameThenProfile() {
		Activity list = EventTestSupport.openTile(EventTestSupport.openMenu(), "EventRegistrantList");
		assertEquals(AttendiesList.class, list.getClass());
		// Names are grouped under letter headers. The attendee with no last name sits under "#",
		// ahead of the letters.
		assertEquals("[#, Madonna, K, Brian Kernighan, L, Barbara Liskov, T, Ken Thompson]",
				texts(list, R.id.Attendieslist, R.id.Attendees_First_last_Name, R.id.header_activities_menu_details));

		Activity info = open(tap(list, R.id.Attendieslist, R.id.Attendees_First_last_Name, "Ken Thompson"));
		assertEquals(AttendeesInfo.class, info.getClass());
		// Compared after trim(), so only surrounding whitespace may differ from the expected name.
		assertEquals("Ken Thompson", text(info, R.id.Attendees_Suffix_FML_Suffix).trim());
		assertEquals("Example Systems", text(info, R.id.Attendees_Company_name));
		assertPhoto(info, R.id.Attendees_image);
	}

	/** The profile shows the downloaded picture (the sample's are green), with no placeholder drawn over it. */
	private static void assertPhoto(Activity info, int imageId) {
		ImageView image = (ImageView) info.findViewById(imageId);
		// getDrawable() must be null, so no placeholder is drawn over the picture. The picture
		// itself is the view's background.
		assertNull(image.getDrawable());
		Bitmap photo = ((BitmapDrawable) image.getBackground()).getBitmap();
		// The centre pixel is sampled, away from any edges, and must be the opaque green
		// 0xFF2E7D32 of the sample pictures.
		assertEquals(0xFF2E7D32, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
	}
}
