/*
 * Opens the menu tiles for area info, maps, custom elements and pages, the document centre, and
 * custom and community links, each test from a fresh menu. Moving between screens goes through
 * click and tap. click taps a list row and opens whatever activity it started. tap sends a raw
 * down/up touch pair to a view at given coordinates. Two tests first delete or overwrite a JSON
 * file in the event's folder under the app's files directory, to check screens whose data is
 * missing or empty.
 */
package com.valdatix.nevc2014;

import static com.valdatix.nevc2014.EventTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Area info, maps, custom elements and pages, document centre and the in-app browser, from the menu grid. */
@RunWith(RobolectricTestRunner.class)
public class PagesMapsDocumentsTest {

	/** Clicks row pos of the list and returns the screen it starts, resumed and idled. */
	static Activity click(Activity from, int listId, int pos) {
		ListView list = (ListView) from.findViewById(listId);
		// populateItems lays out the list's rows. Until then the list has no children and
		// getChildAt(pos) would return null.
		shadowOf(list).populateItems();
		// The row index serves as both the position and the id of the click.
		list.performItemClick(list.getChildAt(pos), pos, pos);
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails with a clear message when the row click started nothing, instead of passing null
		// on to open.
		assertNotNull("nothing started", next);
		return EventTestSupport.open(next);
	}

	static void tap(View v, float[] at) {
		// Both events use the same point and times 0 and 50, so the view sees a short press and
		// release with no movement between them.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
	}

	@Test
	public void areaInfoCategoryListDetail() {
		Activity categories = EventTestSupport.openTile(EventTestSupport.openMenu(), "AreaCategoryList");
		Activity areas = click(categories, R.id.AreaCategoryList, 0);
		assertEquals("Dining", text(areas, R.id.Title));
		EventTestSupport.type(areas, R.id.AreaInfoSearch, "harb");
		// After typing a filter, the clear button must empty the search field again.
		areas.findViewById(R.id.clearButtion).performClick();
		assertEquals("", text(areas, R.id.AreaInfoSearch));
		Activity area = click(areas, R.id.AreaInfoListview, 0);
		assertEquals("Harbour Cafe", text(area, R.id.AreaInfo_Title));
		assertEquals("Springfield, IL 62701", text(area, R.id.AreaInfo_City_State_Zip));
	}

	@Test
	public void interactiveMapFoundBySearchOpensExhibitorFromBubble() {
		Activity maps = EventTestSupport.openTile(EventTestSupport.openMenu(), "MapList");
		Activity map = click(maps, R.id.listView1, 0);
		assertEquals("Exhibit Hall", text(map, R.id.Title));
		InteractiveMapImageView view = (InteractiveMapImageView) map.findViewById(R.id.snoop);
		// The first tap, on the centre of area 0, opens that area's bubble. The second tap, 12
		// pixels above the centre, lands on the bubble and starts the exhibitor screen.
		tap(view, view.mIdToArea.get(0).centre());
		float[] bubble = view.mIdToArea.get(0).centre();
		tap(view, new float[] { bubble[0], bubble[1] - 12 });
		Intent exhibitor = shadowOf(map).getNextStartedActivity();
		assertEquals(ExhibitorInfo.class.getName(), exhibitor.getComponent().getClassName());
		assertEquals("e1000000-0000-4000-8000-000000000001", exhibitor.getStringExtra("ExhibitorKey"));

		((EditText) maps.findViewById(R.id.searchbox_in_maps_menu_details)).setText("airport");
		Activity directions = click(maps, R.id.listView1, 0);
		assertEquals("http://maps.google.com/?saddr=Springfield Airport Springfield IL, USA&daddr=1 Harbour Road Springfield IL, USA",
				shadowOf((WebView) directions.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void customElementListInfoAndCustomPage() {
		MenuActivity menu = EventTestSupport.openMenu();
		Activity list = EventTestSupport.openTile(menu, "CustomItemElement");
		// Row 1 of the custom element list is opened. The custom page tile must then show the same
		// short-info header.
		Activity item = click(list, R.id.list, 1);
		assertEquals("Intro to Robotics", text(item, R.id.customElement_name));
		assertEquals("Bring along", text(item, R.id.customEle_shortInfo3_header_textview));
		Activity page = EventTestSupport.openTile(menu, "CustomPage");
		assertEquals("Bring along", text(page, R.id.customEle_shortInfo3_header_textview));
	}

	@Test
	public void documentDownloadedAndOpened() {
		Activity docs = EventTestSupport.openTile(EventTestSupport.openMenu(), "DocumentCenter");
		assertEquals("Handouts", text(docs, R.id.document_tabname));
		ListView list = (ListView) docs.findViewById(R.id.documentListView);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Settling after the click lets the download finish before the viewing intent is read.
		// That intent must point at the saved PDF in the Documents folder on external storage, and
		// the file must not be empty.
		EventTestSupport.settle();
		Intent open = shadowOf(docs).getNextStartedActivity();
		assertEquals("application/pdf", open.getType());
		File pdf = new File(Environment.getExternalStorageDirectory(), "Documents/venue-guide.pdf");
		assertEquals(pdf.getAbsolutePath(), open.getData().getPath());
		assertTrue(pdf.length() > 0);
		EventTestSupport.back(docs);
	}

	@Test
	public void documentCentreWithoutDocumentsFile() {
		MenuActivity menu = EventTestSupport.openMenu();
		// delete() must return true, so the test fails if the documents file was not there, and
		// the empty case is really exercised.
		assertTrue(new File(menu.getFilesDir(), "7d1f3c2a-5b6e-4c8d-9a0f-1e2d3c4b5a69/Documents.json").delete());
		Activity docs = EventTestSupport.openTile(menu, "DocumentCenter");
		assertEquals(0, ((ListView) docs.findViewById(R.id.documentListView)).getCount());
		// with no tabs there is no tab to go to: neither arrow is offered to tap
		assertEquals("left arrow shown with no tab", View.INVISIBLE, docs.findViewById(R.id.left_arrow).getVisibility());
		assertEquals("right arrow shown with no tab", View.INVISIBLE, docs.findViewById(R.id.right_arrow).getVisibility());
	}

	@Test
	public void customLinkAndMemberfuseOpenTheBrowser() {
		MenuActivity menu = EventTestSupport.openMenu();
		Activity link = EventTestSupport.openTile(menu, "CustomLink");
		assertEquals("http://www.example.org/visitors", shadowOf((WebView) link.findViewById(R.id.webview)).getLastLoadedUrl());
		Activity community = EventTestSupport.openTile(menu, "Memberfuse");
		assertEquals("https://community.events.example/", shadowOf((WebView) community.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void customLinkWithoutItsLinkOpensNoBrowser() throws Exception {
		MenuActivity menu = EventTestSupport.openMenu();
		// An empty CustomLinks array replaces the seeded file, leaving the tile with no link to
		// load.
		Files.write(new File(menu.getFilesDir(), "7d1f3c2a-5b6e-4c8d-9a0f-1e2d3c4b5a69/CustomLinks.json").toPath(), "{\"CustomLinks\":[]}".getBytes());
		try {
			// Success here means openTile's own assertion fails with "started no screen", because
			// the tile opened no activity.
			EventTestSupport.openTile(menu, "CustomLink");
			fail();
		} catch (AssertionError e) {
			assertTrue(e.getMessage().contains("started no screen"));
		}
	}
}
