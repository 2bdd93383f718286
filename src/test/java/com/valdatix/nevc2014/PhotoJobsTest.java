/*
 * Tests the Parse-backed screens against a local parse-server, and an exhibitor's album and
 * meeting request against the app's backend. Before each test, the Parse SDK's static setup is
 * torn down and parse.url is settled. The server is started by script only if its health URL does
 * not answer 200, and ApplicationClass.ParseProfileFlag is switched on. After each test the flag
 * goes off and Parse is reset again. Results are checked both in the UI and on the server with
 * ParseQuery counts. Uploads and comments finish asynchronously, so the tests poll with settle or
 * step up to a fixed number of times. Captions and e-mails carry System.nanoTime, so rows from
 * earlier runs on the same server can be told apart.
 */
package com.valdatix.nevc2014;

import static com.valdatix.nevc2014.EventTestSupport.open;
import static com.valdatix.nevc2014.EventTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.parse.Parse;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.valdatix.photogallery.PhotoGalleryPagerActivity;
import com.valdatix.schdule.ImagePagerActivity;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Photo sharing, activity feed and photo gallery from the menu grid, on parse-server (stubs/parse/start.sh),
 * and an exhibitor's photo album and schedule request.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

	@Before
	public void parseOn() throws Exception {
		resetParse();
		// Keeps a parse.url that was passed in, otherwise sets the local default, so later reads
		// of the property never get null.
		System.setProperty("parse.url", System.getProperty("parse.url", "http://127.0.0.1:1337/parse/"));
		if (!up(System.getProperty("parse.url") + "health"))
			assertEquals(0, new ProcessBuilder("bash", "stubs/parse/start.sh").inheritIO().start().waitFor());
		ApplicationClass.ParseProfileFlag = true;
	}

	@After
	public void parseOff() throws Exception {
		ApplicationClass.ParseProfileFlag = false;
		resetParse();
	}

	/** Parse keeps its set-up in statics: forget it, so that the next app initializes it again. */
	static void resetParse() throws Exception {
		// Both members are private to Parse, hence reflection. Clearing eventuallyQueue and
		// calling destroy leaves the statics unset for the next app start.
		java.lang.reflect.Field queue = Parse.class.getDeclaredField("eventuallyQueue");
		queue.setAccessible(true);
		queue.set(null, null);
		java.lang.reflect.Method destroy = Parse.class.getDeclaredMethod("destroy");
		destroy.setAccessible(true);
		destroy.invoke(null);
	}

	@Test
	public void postsAPhotoThatTheGalleryThenShows() throws Exception {
		MenuActivity menu = EventTestSupport.openMenu();
		// a new member signs up on the sign-in screen, which also signs in to Parse
		Activity form = SignInTest.register(menu, "photos" + System.nanoTime() + "@example.org", "secret1");
		// Settles up to ten times, until the sign-in form finishes, so sign-up has completed
		// before the current Parse user is checked.
		for (int i = 0; i < 10 && !form.isFinishing(); i++)
			EventTestSupport.settle();
		assertNotNull(ParseUser.getCurrentUser());
		Activity photos = EventTestSupport.openTile(menu, "PhotoActivity");
		ListView gallery = (ListView) photos.findViewById(R.id.photogrid);
		assertTrue(gallery.getAdapter().getCount() >= 2); // a date header and the sample photo

		((TabHost) photos.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(R.id.selectph).performClick();
		File picked = new File(photos.getCacheDir(), "picked.png");
		// The seed image is copied into the cache and handed back as the result of the pick
		// intent, as if chosen in a gallery app.
		Files.copy(Paths.get("stubs/parse/seed/photo.png"), picked.toPath());
		Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		String caption = "Coffee break " + System.nanoTime();
		((TextView) photos.findViewById(R.id.comment)).setText(caption);
		photos.findViewById(R.id.btn_upload).performClick();
		// Polls the server for a Photo with this exact caption, up to 50 settles. The extra settle
		// after the loop gives the screen one more pass before the checks.
		for (int i = 0; i < 50 && count("Photo", caption) == 0; i++)
			EventTestSupport.settle();
		EventTestSupport.settle();

		assertEquals(1, count("Photo", caption));
		assertEquals(1, count("Activity", caption));
		assertEquals("Gallery", ((TextView) photos.findViewById(R.id.Title)).getText().toString());
		String shown = rows(gallery); // newest first: the new photo with its caption, above those of earlier runs
		// The first "Coffee break" in the gallery must be this run's caption, which proves
		// newest-first order over captions from earlier runs.
		assertTrue(shown, shown.contains(caption) && shown.indexOf("Coffee break") == shown.indexOf(caption));

		// a first like shows 1, also after another photo was opened and liked
		tapRow(gallery, caption, false, R.id.ll_posted_image);
		photos.findViewById(R.id.btn_likecount).performClick();
		// This tapRow picks the row that holds this run's caption, so the like count read
		// afterwards belongs to the new photo.
		tapRow(gallery, caption, true, R.id.ll_posted_image);
		photos.findViewById(R.id.btn_likecount).performClick();
		assertEquals("1", EventTestSupport.text(photos, R.id.btn_likecount));

		// comments posted while the member touches the comment list
		ListView comments = (ListView) photos.findViewById(R.id.commentList);
		for (String comment : new String[] { "Nice light " + caption, "Who took it " + caption }) {
			EventTestSupport.type(photos, R.id.comment_text, comment);
			photos.findViewById(R.id.post_comment).performClick();
			// step is used instead of settle, so a touch is sent between steps of the posting.
			// After 300 steps the loop gives up and leaves the report to the assertion below.
			for (int i = 0; i < 300 && !rows(comments).contains(comment); i++) {
				EventTestSupport.step();
				// getChildAt returns null for index -1 on an empty list. last is only used once
				// the list has more than one child.
				View last = comments.getChildAt(comments.getChildCount() - 1);
				if (comments.getChildCount() > 1) // a finger on the last comment row, below the header
					PagesMapsDocumentsTest.tap(comments, new float[] { last.getWidth() / 2f, last.getTop() + last.getHeight() / 2f });
			}
		}
		EventTestSupport.settle();
		assertTrue(rows(comments), rows(comments).contains("Nice light " + caption) && rows(comments).contains("Who took it " + caption));

		// the counts of another member's profile and of one's own carry their labels
		tapRow(gallery, caption, false, R.id.ll_profile);
		assertEquals("Photos Followers Following", labels(photos));
		((TabHost) photos.findViewById(android.R.id.tabhost)).setCurrentTab(4);
		EventTestSupport.settle();
		assertEquals("Photos Followers Following", labels(photos));
	}

	/** Taps view id of the first gallery row whose texts hold caption (mine) or do not (not mine). */
	private static void tapRow(ListView gallery, String caption, boolean mine, int id) {
		for (int pos = 0; pos < gallery.getAdapter().getCount(); pos++) {
			View row = gallery.getAdapter().getView(pos, null, gallery);
			StringBuilder sb = new StringBuilder();
			texts(row, sb);
			if (row.findViewById(id) != null && sb.toString().contains(caption) == mine) {
				row.findViewById(id).performClick();
				EventTestSupport.settle();
				return;
			}
		}
		throw new AssertionError("no gallery row for " + caption);
	}

	private static String labels(Activity a) {
		// Joins the three count labels with single spaces, so one comparison checks them all.
		return EventTestSupport.text(a, R.id.text_Photos) + " " + EventTestSupport.text(a, R.id.text_follower) + " "
				+ EventTestSupport.text(a, R.id.text_following);
	}

	@Test
	public void activityFeedShowsWhatMembersDid() throws Exception {
		// Called before openMenu, so the menu is created with the feed setting already on.
		PrefOfMyActivityFeeds.showFeedsActivity(RuntimeEnvironment.getApplication(), true);
		MenuActivity menu = EventTestSupport.openMenu();
		Activity feed = EventTestSupport.openTile(menu, "ActivityFeed");
		ListView rows = (ListView) feed.findViewById(R.id.agendaListView);
		// Polls up to 30 settles for the expected feed entry, then asserts with the list's texts
		// as the failure message.
		for (int i = 0; i < 30 && !rows(rows).contains("Ann A. downloaded event Sample Conference 2025"); i++)
			EventTestSupport.settle();
		assertTrue(rows(rows), rows(rows).contains("Ann A. downloaded event Sample Conference 2025"));
		EventTestSupport.back(feed);
	}

	@Test
	public void galleryOpensAPhotoInThePager() throws Exception {
		MenuActivity menu = EventTestSupport.openMenu();
		Activity grid = EventTestSupport.openTile(menu, "PhotoGallery");
		ListView list = (ListView) grid.findViewById(R.id.gridview);
		assertTrue(texts(grid), list.getAdapter().getCount() >= 2); // a date header and a row
		// Row 1 is the first photo row, after the date header at 0. The first child of its
		// row_item holds the image tapped.
		View row = list.getAdapter().getView(1, null, list);
		((ViewGroup) row.findViewById(R.id.row_item)).getChildAt(0).findViewById(R.id.image).performClick();
		Intent pager = shadowOf(grid).getNextStartedActivity();
		assertEquals(PhotoGalleryPagerActivity.class.getName(), pager.getComponent().getClassName());
		// The pager is built from the started intent, and it must have at least one page.
		ViewPager pages = (ViewPager) Robolectric.buildActivity(PhotoGalleryPagerActivity.class, pager).setup().get().findViewById(R.id.pager);
		assertTrue(pages.getAdapter().getCount() >= 1);
	}

	@Test
	public void exhibitorAlbumAndScheduleRequest() throws Exception {
		Activity types = EventTestSupport.openTile(EventTestSupport.openMenu(), "ExhibitorTypeList");
		Activity list = open(tap(types, R.id.listView1, R.id.name, "All Exhibitors"));
		Activity info = open(tap(list, R.id.exhibiterlist, R.id.Exhibiter_name, "Bitwise Tools"));

		info.findViewById(R.id.photos).performClick();
		Activity album = open(shadowOf(info).getNextStartedActivity());
		album.findViewById(R.id.photoadd).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.selectph).performClick();
		File picked = new File(album.getCacheDir(), "booth.png");
		Files.copy(Paths.get("stubs/parse/seed/photo.png"), picked.toPath());
		Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
		shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		GridView grid = (GridView) album.findViewById(R.id.photo_grid);
		// After the picked image is returned, the album grid must hold exactly that one photo, and
		// tapping it must start ImagePagerActivity.
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals(ImagePagerActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

		info.findViewById(R.id.schdule).performClick();
		Activity request = open(shadowOf(info).getNextStartedActivity());
		((TextView) request.findViewById(R.id.ed_name)).setText("Ann Attendee");
		((TextView) request.findViewById(R.id.ed_email)).setText("ann.attendee@example.org");
		((TextView) request.findViewById(R.id.ed_info)).setText("Tuesday at 10?");
		request.findViewById(R.id.btn_send).performClick();
		EventTestSupport.settle();
		List<JSONObject> mails = EventTestSupport.backend().notices.mails;
		// The newest mail recorded by the backend must be addressed to the exhibitor and hold both
		// the request text and the sender's e-mail. The request screen then finishes.
		JSONObject mail = mails.get(mails.size() - 1);
		assertEquals("hello@bitwise.example.com", mail.getString("To")); // the exhibitor's e-mail
		assertTrue(mail.toString(), mail.getString("Text").contains("Tuesday at 10?") && mail.getString("Text").contains("ann.attendee@example.org"));
		assertTrue(request.isFinishing());
	}

	private static int count(String className, String content) throws Exception {
		// Counts server objects of className whose content field equals content exactly. It is
		// used both for polling and for the exactly-one checks.
		return ParseQuery.getQuery(className).whereEqualTo("content", content).count();
	}

	private static boolean up(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// A 2-second connect timeout keeps an absent server from stalling setup. Only HTTP 200
			// counts as up, and any exception counts as down.
			c.setConnectTimeout(2000);
			return c.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}

	/** The texts of the rows of a list, as its adapter builds them. */
	private static String rows(ListView list) {
		// Every row is built with no recycled view, and its texts are appended one per line, row
		// after row.
		StringBuilder sb = new StringBuilder();
		for (int pos = 0; pos < list.getAdapter().getCount(); pos++)
			texts(list.getAdapter().getView(pos, null, list), sb);
		return sb.toString();
	}

	private static String texts(Activity a) {
		StringBuilder sb = new StringBuilder();
		// Collects every text in the window, used as the failure message when the gallery list is
		// too short.
		texts(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		// Visits a view's own text before its children's, depth first. TextView subclasses such as
		// buttons count as text too.
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
	}
}
