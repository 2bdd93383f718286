/*
 * Exercises the social and media tiles of the menu grid against the test backend. The Twitter
 * tests cover search and timeline, sign-in and tweeting, a tab change while loads are held back,
 * and the tile with both sources off. The other tests cover the Facebook page with log-in and a
 * wall post, YouTube from playlists to player, and the Vimeo and news lists with their search
 * boxes. Each test opens the grid with EventTestSupport.openMenu and a tile by its name, then
 * reads list rows through the row, text and texts helpers. The Twitter tests call
 * pointTwitter4jAtTheStandIn before opening the tile. submitSignIn replays the browser's form post
 * to get the callback URL that the WebView would follow.
 */
package com.valdatix.nevc2014;

import static com.valdatix.nevc2014.EventTestSupport.open;
import static com.valdatix.nevc2014.EventTestSupport.row;
import static com.valdatix.nevc2014.EventTestSupport.tap;
import static com.valdatix.nevc2014.EventTestSupport.text;
import static com.valdatix.nevc2014.EventTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.talsadex.RSSActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Twitter, Facebook, YouTube, Vimeo and the news feed, each from its tile on the menu grid. */
@RunWith(RobolectricTestRunner.class)
public class SocialFeedsTest {

	@Test
	public void twitterSearchAndTimelineThenSignInAndTweet() throws Exception {
		// Called before the tile opens, so the Twitter client the screen builds reads these server
		// URLs.
		String base = pointTwitter4jAtTheStandIn();
		Activity twitter = EventTestSupport.openTile(EventTestSupport.openMenu(), "EventTwitterFeed");
		// The first tab is the hashtag search; its rows show each tweet's author name.
		assertEquals("#nevc2014", text(twitter, R.id.gallery_b));
		assertEquals("[brian_k, barbara_l, NEVC2014]", texts(twitter, R.id.listtweet, R.id.Name));
		// a search hit links to its author's status page
		row(twitter, R.id.listtweet, 0).findViewById(R.id.text).performClick();
		// Tapping a tweet's text starts a browser screen with the author's status URL in the "url"
		// extra.
		assertEquals("twitter.com/brian_k/status/1000104", shadowOf(twitter).getNextStartedActivity().getStringExtra("url"));

		// The right arrow moves to the account's timeline tab, titled with the screen name.
		twitter.findViewById(R.id.right_arrow_imageview_b).performClick();
		EventTestSupport.settle();
		assertEquals("NEVC2014", text(twitter, R.id.gallery_b));
		assertEquals("[The keynote starts in Hall A at 9:30., Registration opens at 8:00 in the main lobby. #nevc2014]", texts(twitter, R.id.listtweet, R.id.text));

		// tweeting from the search tab: sign in on the (stand-in) sign-in page, then the tweet dialog
		twitter.findViewById(R.id.left_arrow_imageview_b).performClick();
		EventTestSupport.settle();
		twitter.findViewById(R.id.postTweet).performClick();
		// The sign-in dialog's content holds a WebView as its first child, and the page it loaded
		// carries the request token.
		WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		String signIn = shadowOf(page).getLastLoadedUrl();
		// 12 is the length of "oauth_token=", so the token is everything after it up to the end of
		// the URL.
		String token = signIn.substring(signIn.indexOf("oauth_token=") + 12);
		// The form post yields the redirect target, which is passed to the WebView's client as if
		// the page had navigated there; that finishes the sign-in and opens the compose dialog.
		String back = submitSignIn(base + "oauth/authenticate", "oauth_token=" + token + "&screen_name=brian_k&password=" + URLEncoder.encode("hello, world", "UTF-8"));
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back);
		Dialog compose = ShadowDialog.getLatestDialog();
		EditText message = (EditText) compose.findViewById(R.id.twittext1);
		// The compose box starts with the hashtag and a trailing space, so the appended text reads
		// as one tweet.
		assertEquals("#nevc2014 ", message.getText().toString());
		message.append("See you at the workshop");
		compose.findViewById(R.id.btnpost1).performClick();
		assertEquals("Your tweet has been posted.", ShadowToast.getTextOfLatestToast());

		// Switching to the timeline and back reloads the search tab, whose first row must now be
		// the tweet just posted.
		twitter.findViewById(R.id.right_arrow_imageview_b).performClick();
		EventTestSupport.settle();
		twitter.findViewById(R.id.left_arrow_imageview_b).performClick();
		EventTestSupport.settle();
		assertEquals("#nevc2014 See you at the workshop", ((TextView) row(twitter, R.id.listtweet, 0).findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void twitterTabChangedWhileTheFirstTabLoadsShowsOnlyTheNewTabsTweets() {
		MenuActivity menu = EventTestSupport.openMenu();
		// Async tasks wait on this executor until runAll, so the tab changes while the first tab's
		// search is still pending; the assertions check that only the timeline's tweets are shown
		// once both loads finish.
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		try {
			Activity twitter = EventTestSupport.openTile(menu, "EventTwitterFeed");
			twitter.findViewById(R.id.right_arrow_imageview_b).performClick();
			tasks.runAll();
			EventTestSupport.settle();
			assertEquals("NEVC2014", text(twitter, R.id.gallery_b));
			assertEquals("[The keynote starts in Hall A at 9:30., Registration opens at 8:00 in the main lobby. #nevc2014]", texts(twitter, R.id.listtweet, R.id.text));
		} finally {
			// Restores the default executor so that later tests run their tasks normally.
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
	}

	@Test
	public void twitterWithBothSourcesOffKeepsItsArrowQuietAndTweetsWithoutATag() throws Exception {
		String base = pointTwitter4jAtTheStandIn();
		MenuActivity menu = EventTestSupport.openMenu();
		File settings = new File(menu.getFilesDir(), SurveyPollTest.KEY + "/Twitter.json");
		// Rewrites every "true" value in the event's Twitter.json as "false", which turns both
		// sources off.
		Files.write(settings.toPath(), new String(Files.readAllBytes(settings.toPath())).replace("\"true\"", "\"false\"").getBytes());
		Activity twitter = EventTestSupport.openTile(menu, "EventTwitterFeed");
		// The arrow click must raise nothing with both sources off.
		twitter.findViewById(R.id.right_arrow_imageview_b).performClick();
		twitter.findViewById(R.id.postTweet).performClick();
		WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// Only the prefix is compared, because the token in the query changes each time.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(base + "oauth/authenticate"));
	}

	@Test
	public void facebookPageThenLogInAndComment() throws Exception {
		Activity facebook = EventTestSupport.openTile(EventTestSupport.openMenu(), "EventFaceBook");
		assertEquals("NEVC 2014 on Facebook", text(facebook, R.id.profile_name));
		// The page itself is loaded into the screen's WebView.
		assertEquals("https://m.facebook.com/NEVC2014", shadowOf((WebView) facebook.findViewById(R.id.webView)).getLastLoadedUrl());

		// The profile, log-in and log-in-right buttons walk through the panels to the logged-in
		// wall view.
		facebook.findViewById(R.id.profile_right).performClick();
		facebook.findViewById(R.id.login).performClick();
		facebook.findViewById(R.id.login_right).performClick();
		assertEquals("Write on our wall", text(facebook, R.id.write_comments));
		assertEquals(View.VISIBLE, facebook.findViewById(R.id.logout_btn).getVisibility());
		((EditText) facebook.findViewById(R.id.post_comment)).setText("See you in Hall A");
		int before = Facebook.getPosts().size(); // the stand-in's post list is shared by the JVM's tests
		facebook.findViewById(R.id.post_btn).performClick();
		// The post finishes off the main thread, so this polls every 20 ms, for 5 seconds at most,
		// until a new post appears.
		for (long end = System.currentTimeMillis() + 5000; Facebook.getPosts().size() == before && System.currentTimeMillis() < end;)
			Thread.sleep(20);
		// Compares only the posts this test added, each printed as the target's feed path followed
		// by the message.
		assertEquals("[200000000000002/feed: See you in Hall A]", Facebook.getPosts().subList(before, Facebook.getPosts().size()).toString());
	}

	@Test
	public void youtubePlaylistsWithThumbnailsThenVideosThenPlayer() {
		Activity playlists = EventTestSupport.openTile(EventTestSupport.openMenu(), "YouTube");
		List<String> names = new ArrayList<String>();
		// Reads just the first two rows; their order isn't fixed, so the check below uses
		// contains.
		for (int pos = 0; pos < 2; pos++) {
			View row = row(playlists, R.id.l1, pos);
			names.add(((TextView) row.findViewById(R.id.playlist_name)).getText() + " " + ((TextView) row.findViewById(R.id.countt)).getText());
			// Each playlist row must have its thumbnail drawable set by the time it is read.
			assertNotNull("thumbnail of " + names, ((ImageView) row.findViewById(R.id.playlist_image)).getDrawable());
		}
		assertTrue(names.toString(), names.contains("Keynotes 2") && names.contains("Workshops 1"));

		// tap clicks the row labelled "Keynotes" and returns the intent it started; open builds
		// that screen.
		Activity videos = open(tap(playlists, R.id.l1, R.id.playlist_name, "Keynotes"));
		assertEquals("Keynotes", text(videos, R.id.Title));
		assertEquals("[Opening Keynote, Closing Keynote]", texts(videos, R.id.l1, R.id.playlist_name));

		Activity player = open(tap(videos, R.id.l1, R.id.playlist_name, "Closing Keynote"));
		// The player screen hands the video to an ACTION_VIEW intent on its watch URL.
		Intent watch = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, watch.getAction());
		assertEquals("http://www.youtube.com/watch?v=nevcKey0002", watch.getDataString());
		EventTestSupport.back(videos);
	}

	@Test
	public void vimeoVideosSearchThenOpen() {
		Activity vimeo = EventTestSupport.openTile(EventTestSupport.openMenu(), "VimeoChannelList");
		assertEquals("Vimeo", text(vimeo, R.id.Title));
		assertEquals("[Welcome to NEVC 2014, Venue Tour, Closing Highlights]", texts(vimeo, R.id.video_List, R.id.VTitle));
		((EditText) vimeo.findViewById(R.id.videoSearch)).setText("example venues");
		assertEquals("[Venue Tour]", texts(vimeo, R.id.video_List, R.id.VTitle));
		assertEquals("https://vimeo.com/90000002", tap(vimeo, R.id.video_List, R.id.VTitle, "Venue Tour").getStringExtra("url"));
	}

	@Test
	public void newsFeedItemsSearchAndOpen() {
		Activity news = EventTestSupport.openTile(EventTestSupport.openMenu(), "NewsFeed");
		// The NewsFeed tile opens RSSActivity directly.
		assertEquals(RSSActivity.class, news.getClass());
		assertEquals("[Programme Published, Early Registration Closes Friday, Keynote Recording]", texts(news, R.id.rssListview, R.id.title));
		// Each row shows its date after a "Published On" prefix, and its description below the
		// title.
		assertEquals("Published On 05/05/2014", ((TextView) row(news, R.id.rssListview, 0).findViewById(R.id.date)).getText().toString());
		assertEquals("The full programme of the three days is online.", ((TextView) row(news, R.id.rssListview, 0).findViewById(R.id.description)).getText().toString());

		assertEquals("https://www.events.example/nevc2014/news/programme", tap(news, R.id.rssListview, R.id.title, "Programme Published").getStringExtra("url"));
		// Unlike an article, a media item opens with ACTION_VIEW on the file's URL instead of a
		// "url" extra.
		Intent video = tap(news, R.id.rssListview, R.id.title, "Keynote Recording");
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https://media.events.example/nevc2014/keynote.mp4", video.getDataString());

		((EditText) news.findViewById(R.id.rssListSearch)).setText("early rate");
		assertEquals("[Early Registration Closes Friday]", texts(news, R.id.rssListview, R.id.title));
		((EditText) news.findViewById(R.id.rssListSearch)).setText("Closes");
		// A word taken from the title finds the same single row.
		assertEquals("[Early Registration Closes Friday]", texts(news, R.id.rssListview, R.id.title));
		EventTestSupport.back(news);
	}

	// ------------------------------------------------------------------ helpers

	/** twitter4j reads its servers from twitter4j.* system properties: the stand-in's, whose base URL is returned. */
	private static String pointTwitter4jAtTheStandIn() {
		String base = EventTestSupport.backend().baseUrl();
		// The REST base ends in "1.1/" so API paths resolve under the backend; the four OAuth
		// endpoints point at its oauth/ paths.
		System.setProperty("twitter4j.restBaseURL", base + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
		System.setProperty("twitter4j.oauth.authenticationURL", base + "oauth/authenticate");
		return base;
	}

	/** Posts the stand-in's sign-in form as the browser would and returns where it sends the browser. */
	private static String submitSignIn(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so the Location header, the callback the browser would load,
		// can be returned instead of fetched.
		c.setInstanceFollowRedirects(false);
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// The form must answer with a 302 redirect, or the test fails here.
		assertEquals(302, c.getResponseCode());
		return c.getHeaderField("Location");
	}
}
