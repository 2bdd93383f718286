/*
 * Opens the event profile tile and checks the event name and organiser, that tapping a document
 * saves it to external storage and opens it as a PDF, and that the web button passes the event's
 * site on to the next screen.
 */
package com.valdatix.nevc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventInfoTest {

	@Test
	public void eventInfoShowsTheEventAndOpensItsDocument() throws Exception {
		EventInfoActivity info = (EventInfoActivity) EventTestSupport.openTile(EventTestSupport.openMenu(), "EventProfile");
		assertEquals("Sample Conference 2025", ((TextView) info.findViewById(R.id.event_basic_info)).getText().toString());
		assertEquals("Sample Events Ltd", ((TextView) info.findViewById(R.id.organizeby_data_textview)).getText().toString());

		((LinearLayout) info.findViewById(R.id.Event_Info_ll_document_list_layout)).getChildAt(1).performClick();
		Intent pdf = null;
		// The document downloads off the main thread, so the test polls for up to 20 settles until
		// a viewer intent is started.
		for (int i = 0; i < 20 && pdf == null; i++) {
			EventTestSupport.settle();
			pdf = shadowOf((Activity) info).getNextStartedActivity();
		}
		assertEquals("application/pdf", pdf.getType());
		// The download is saved under Documents in external storage and must not be empty.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Documents/venue-guide.pdf").length() > 0);

		// The handler is called directly with a null view, and the started screen gets the event
		// site in the "url" extra.
		info.webButtonEvent(null);
		assertEquals("http://www.sample-conference.example", shadowOf((Activity) info).getNextStartedActivity().getStringExtra("url"));
	}
}
