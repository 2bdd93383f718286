/*
 * Binds RSSItem objects to rows of the rssitem layout for the news list, using one regular
 * typeface loaded once in the constructor. getView reuses convertView when one is given, clears
 * all four text views, then fills each one only if its value passes NetworkCheck.nullCheck. The
 * description is rendered as HTML and the date gets a Published On prefix.
 */
package com.talsadex;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valdatix.nevc2014.R;

import java.util.List;

import utils.CustomFont;
import utils.NetworkCheck;

class RSSItemAdapter extends ArrayAdapter<RSSItem> {

	String eventkey = null;
	private Typeface TypeFaceTextviewRegular = null;
	private final Context context;

	public RSSItemAdapter(Context context, int textViewResourceId,
			List<RSSItem> items, String eventkey) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.eventkey = eventkey;
		TypeFaceTextviewRegular = CustomFont
				.getTypeFaceForTextviewRegular(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated only when there is no recycled view to reuse.
			v = vi.inflate(R.layout.rssitem, null);
		}
		RSSItem item = getItem(position);

		TextView title = (TextView) v.findViewById(R.id.title);
		title.setTypeface(TypeFaceTextviewRegular);

		TextView date = (TextView) v.findViewById(R.id.date);
		date.setTypeface(TypeFaceTextviewRegular);

		TextView description = (TextView) v.findViewById(R.id.description);
		description.setTypeface(TypeFaceTextviewRegular);
		TextView RSSURl = (TextView) v.findViewById(R.id.RSSURl);
		// A recycled row still holds the previous item's text, so every field is cleared before
		// filling; without this, an item with a missing field would show an old value.
		RSSURl.setText("");
		title.setText("");
		date.setText("");
		description.setText("");
		// Each field is set only when nullCheck passes. A null value throws on toString and is
		// caught, so that field stays empty.
		try {
			if (NetworkCheck.nullCheck(item.getUrl().toString())) {
				RSSURl.setText(item.getUrl());
			}
		} catch (Exception e) {

		}

		try {
			if (NetworkCheck.nullCheck(item.getTitle().toString())) {
				title.setVisibility(View.VISIBLE);
				title.setText(item.getTitle());
			}
		} catch (Exception e) {

		}

		try {
			if (NetworkCheck.nullCheck(item.getPublishedDate().toString())) {
				date.setVisibility(View.VISIBLE);
				// Shows the preformatted publishedDate string after a fixed label.
				date.setText("Published On " + item.getPublishedDate());
			}
		} catch (Exception e) {
		}

		try {
			if (NetworkCheck.nullCheck(item.getDescription().toString())) {
				description.setVisibility(View.VISIBLE);
				description.setText(Html.fromHtml(item.getDescription()));
			}
		} catch (Exception e) {

		}

		return v;
	}
}
