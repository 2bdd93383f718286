/*
 * Tests surveys and polls opened from the grid and from a workshop session, against the test
 * backend, whose posted lists record what the app sends. answerSurvey drives the survey screen. A
 * survey test then checks the posted JSON and the SyncFlag in the responses file. vote drives a
 * poll and returns the PieChart, whose vote total, legend and tab contrast are then checked. The
 * backend and its posted lists live on across the JVM's tests. Tests that reroute a path or change
 * the Polls data therefore restore them in finally, and counts are taken relative to what was
 * already posted.
 */
package com.valdatix.nevc2014;

import static com.valdatix.nevc2014.EventTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.valdatix.polls.PieChart;
import com.valdatix.polls.PollAnswerActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** Surveys and polls, from their tiles on the menu grid. */
@RunWith(RobolectricTestRunner.class)
public class SurveyPollTest {
	static final String KEY = "7d1f3c2a-5b6e-4c8d-9a0f-1e2d3c4b5a69";

	@Test
	public void surveyAnswersArePostedAndTheSurveyIsNotOfferedAgain() throws Exception {
		BackendStandIn backend = EventTestSupport.backend();
		// Earlier tests may already have posted, so this test's post is the one at this index.
		int before = backend.surveyPosts.posted.size();
		MenuActivity menu = EventTestSupport.openMenu();
		answerSurvey(menu);

		JSONObject posted = backend.surveyPosts.posted.get(before);
		assertEquals("e9b2f3a4-0001-4c00-8d00-00000000b001", posted.getString("SurveyMappingKEY"));
		// The first element carries the chosen answer's item key; the comment element comes
		// second.
		assertEquals("[q-overall-i2, ]", itemKeys(posted.getJSONArray("Elements")));
		assertEquals("More coffee", posted.getJSONArray("Elements").getJSONObject(1).getString("SurveyElementTextValue"));
		assertTrue(responses(menu).contains("\"SyncFlag\":true"));
		Activity again = EventTestSupport.openTile(menu, "EventSurveyList:Survey");
		assertEquals(0, ((ListView) again.findViewById(R.id.SurveyTypeList)).getAdapter().getCount());
	}

	@Test
	public void aSurveyThePostRefusesIsKeptUnsynced() throws Exception {
		BackendStandIn backend = EventTestSupport.backend();
		// Answering "false" to the survey post makes the app keep the response marked unsynced.
		backend.route("event/survey/post", r -> "false");
		try {
			MenuActivity menu = EventTestSupport.openMenu();
			answerSurvey(menu);
			assertTrue(responses(menu).contains("\"SyncFlag\":false"));
		} finally {
			// Puts back the handler that records survey posts.
			backend.route("event/survey/post", backend.surveyPosts);
		}
	}

	@Test
	public void pollAnswerIsPostedAndItsResultsCharted() throws Exception {
		MenuActivity menu = EventTestSupport.openMenu();
		Activity answer = openPoll(menu);
		Activity pie = vote(answer, "Hybrid meetings", "e9b2f3a4-0002-4c00-8d00-00000000b002");
		TabWidget tabs = ((TabHost) pie.findViewById(android.R.id.tabhost)).getTabWidget();
		// Each tab label must reach a contrast ratio of at least 3 against its background art.
		for (int t = 0; t < tabs.getTabCount(); t++)
			assertTrue("tab " + t + " can be read", contrast(tabs.getChildTabViewAt(t)) >= 3);
		assertTrue(new String(Files.readAllBytes(new File(answer.getFilesDir(), KEY + "/PostedPoll.json").toPath())).contains("p-keynote"));
		// After a vote, the same poll opens with its post button disabled.
		assertTrue(!openPoll(menu).findViewById(R.id.post_Answer).isEnabled());
	}

	@Test
	public void pollWithMoreAnswersThanColoursChartsEachInTheLegend() throws Exception {
		BackendStandIn backend = EventTestSupport.backend();
		// Keeps the original Polls JSON so the finally block can restore it.
		String polls = backend.read(KEY, "Polls");
		try {
			JSONObject withMore = new JSONObject(polls);
			JSONArray items = withMore.getJSONArray("Surveys").getJSONObject(0).getJSONArray("SurveyElements").getJSONObject(0).getJSONArray("ElementItems");
			// Adds ten copies of the first item, labelled Answer 4 to Answer 13, each with its own
			// sort order and key; with the poll's three items that makes the 13 legend rows
			// checked below.
			for (int n = 4; n <= 13; n++)
				items.put(new JSONObject(items.getJSONObject(0).toString()).put("SEI_Label", "Answer " + n)
						.put("SEI_SortOrder", String.valueOf(n)).put("SEI_SurveyElementItemKEY", "p-keynote-i" + n));
			backend.put(KEY, "Polls", withMore.toString());
			Activity pie = vote(openPoll(EventTestSupport.openMenu()), "Hybrid meetings", "e9b2f3a4-0002-4c00-8d00-00000000b002");
			ViewGroup legend = (ViewGroup) pie.findViewById(R.id.root_lagend);
			assertEquals(13, legend.getChildCount());
			// Each legend row holds a colour swatch at child 0 and a label at child 1.
			assertEquals("Answer 13", ((TextView) ((ViewGroup) legend.getChildAt(12)).getChildAt(1)).getText().toString());
			// the thirteenth answer takes the first colour again
			assertEquals(((ColorDrawable) ((ViewGroup) legend.getChildAt(0)).getChildAt(0).getBackground()).getColor(),
					((ColorDrawable) ((ViewGroup) legend.getChildAt(12)).getChildAt(0).getBackground()).getColor());
		} finally {
			backend.put(KEY, "Polls", polls);
		}
	}

	@Test
	public void sessionPollOpensFromItsSessionAndCountsTheAnswer() {
		ActivityInfo workshop = AgendaJobsTest.openWorkshop();
		workshop.findViewById(R.id.poleimage).performClick();
		// The session's poll icon starts PollAnswerActivity, which open builds.
		Activity answer = open(EventTestSupport.waitForStart(PollAnswerActivity.class));
		assertEquals("Which Android version do you build for?", EventTestSupport.text(answer, R.id.question_test));
		vote(answer, "Android 15", "e9b2f3a4-0003-4c00-8d00-00000000b003");
	}

	@Test
	public void pollPostedWithoutAChoiceAsksForOne() {
		Activity answer = openPoll(EventTestSupport.openMenu());
		answer.findViewById(R.id.post_Answer).performClick();
		// Posting with no choice stays on the screen and shows this toast.
		assertEquals("Error\nPlease Select the Answer", ShadowToast.getTextOfLatestToast());
	}

	// ------------------------------------------------------------------ helpers

	/** The contrast ratio (as WCAG counts it) of a chart tab's label with its background art. */
	private static double contrast(View tab) {
		// The colour of the art's centre pixel is taken as the background colour.
		Bitmap art = ((BitmapDrawable) tab.getBackground()).getBitmap();
		double a = luminance(((TextView) tab.findViewById(R.id.tabsText)).getCurrentTextColor());
		double b = luminance(art.getPixel(art.getWidth() / 2, art.getHeight() / 2));
		// Example: white text (luminance 1.0) on black (0.0) gives 1.05 / 0.05 = 21, the highest
		// ratio; two equal colours give 1.
		return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
	}

	private static double luminance(int color) {
		double[] weight = { 0.2126, 0.7152, 0.0722 };
		double l = 0;
		for (int i = 0; i < 3; i++) {
			// Shifts of 16, 8 and 0 take the red, green and blue bytes; alpha is ignored. For
			// 0xFF00FF00 only green is 1.0, giving 0.7152.
			double c = ((color >> (16 - 8 * i)) & 0xFF) / 255.0;
			// Each channel is linearised with the sRGB curve, whose straight part ends at 0.03928,
			// before it is weighted.
			l += weight[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return l;
	}

	/**
	 * Opens the survey from the grid, picks "Good", writes a comment, steps back and forth (the
	 * comment stays) and submits.
	 */
	private static void answerSurvey(MenuActivity menu) {
		Activity types = EventTestSupport.openTile(menu, "EventSurveyList:Survey");
		// The survey list's first row starts the survey screen, which open builds.
		Activity survey = open(tapRow(types, R.id.SurveyTypeList));
		// find returns null when no view shows "Good", and the click then fails the test with a
		// NullPointerException.
		find(survey.findViewById(R.id.AnswerLayout), "Good").performClick();
		survey.findViewById(R.id.next).performClick();
		((EditText) survey.findViewById(R.id.AnswerLayout).findViewWithTag("ae0")).setText("More coffee");
		// The comment field, found by its tag "ae0", must keep its text after a step back and
		// forward.
		survey.findViewById(R.id.prev).performClick();
		survey.findViewById(R.id.next).performClick();
		assertEquals("More coffee", ((EditText) survey.findViewById(R.id.AnswerLayout).findViewWithTag("ae0")).getText().toString());
		survey.findViewById(R.id.Submit).performClick();
		// Submitting asks for confirmation, and OK sends the answers.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// The app returns to the menu grid once the survey is submitted.
		EventTestSupport.waitForStart(MenuActivity.class);
	}

	/** Picks choice, posts it, checks that the results chart counts it among the answers the JVM's tests posted to mapping, and returns the chart. */
	private static Activity vote(Activity answer, String choice, String mapping) {
		// Counts the posts already made to this mapping, so the chart's expected total is that
		// count plus one.
		long before = EventTestSupport.backend().polls.posted.stream().filter(p -> mapping.equals(p.optString("SurveyMappingKEY"))).count();
		find(answer.findViewById(R.id.question_answer_root_layout), choice).performClick();
		answer.findViewById(R.id.post_Answer).performClick();
		// Posting starts PieChart, which is built from the intent that was started.
		Activity pie = Robolectric.buildActivity(PieChart.class, EventTestSupport.waitForStart(PieChart.class)).setup().get();
		assertEquals("Total number of votes is " + (before + 1), EventTestSupport.text(pie, R.id.totalvotes));
		return pie;
	}

	/** The poll tile's list, then its only poll, which has one question. */
	private static Activity openPoll(MenuActivity menu) {
		Activity polls = EventTestSupport.openTile(menu, "EventSurveyList:Poll");
		// Settles before the first row is read.
		EventTestSupport.settle();
		Activity answer = open(tapRow(polls, R.id.SurveyTypeList));
		assertEquals(PollAnswerActivity.class, answer.getClass());
		return answer;
	}

	private static String responses(Activity a) throws Exception {
		// The responses file's name comes from ApplicationClass.ResponseFileName inside the
		// event's folder.
		return new String(Files.readAllBytes(new File(a.getFilesDir(), KEY + "/" + ApplicationClass.ResponseFileName + ".json").toPath()));
	}

	private static String itemKeys(JSONArray elements) throws Exception {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < elements.length(); i++)
			out.append(i == 0 ? "" : ", ").append(elements.getJSONObject(i).getString("SurveyElementItemKey"));
		return "[" + out + "]";
	}

	/** Clicks the list's first row and returns the intent it starts. */
	private static Intent tapRow(Activity a, int listId) {
		ListView lv = (ListView) a.findViewById(listId);
		View row = lv.getAdapter().getView(0, null, lv);
		// Clicks with the adapter's own id for row 0, as a real tap would pass it.
		lv.performItemClick(row, 0, lv.getAdapter().getItemId(0));
		Intent next = shadowOf(a).getNextStartedActivity();
		// Fails at once when the row starts no screen, instead of handing a null intent on.
		if (next == null)
			throw new AssertionError("the row started no screen");
		return next;
	}

	/** The view under root that shows text. */
	private static View find(View root, String text) {
		// Searches depth first and returns the first TextView, or subclass such as a button, whose
		// text equals text exactly; returns null when none does.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}
}
