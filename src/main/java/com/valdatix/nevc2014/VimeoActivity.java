/*
 * Reads the event's Vimeo JSON once in onCreate into videos and shows it through VideoAdapter.
 * Each search keystroke builds a filtered copy of videos in a new adapter. The click listener
 * reads the row's object from whatever adapter is current, so taps open the right video on
 * filtered lists too. The back button just finishes, and the menu button captures the screen for
 * the slide-out menu before opening it.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

/**
 * The event's Vimeo videos, from Vimeo.json {"VimeoVideos":[{EVV_Title, EVV_Owner, EVV_Thumbnail (image
 * path under the event's files), EVV_URL}]}: thumbnail, title and owner per row, a search on title and
 * owner; a tap opens the video's page in the in-app browser, which plays it. Extras ekey, Name.
 */
public class VimeoActivity extends MeetingCaddieBaseActivity {
	private String ekey = null;
	/**
	 * The full list, which does not change after onCreate; search only copies entries out of it.
	 */
	private final List<JSONObject> videos = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vimeo_activity);
		Bundle extras = getIntent().getExtras();
		ekey = extras.getString("ekey");
		TextView title = (TextView) findViewById(R.id.Title);
		title.setText(extras.getString("Name"));
		title.setTypeface(CustomFont.getTypeFaceForTextviewBold(this));

		// A parse failure is logged, leaving videos holding the entries added before it, possibly
		// none, so the list can be empty.
		StringBuilder json = NetworkCheck.getStringFromJsonFile(this, ekey, "Vimeo");
		try {
			JSONArray list = new JSONObject(json.toString()).getJSONArray("VimeoVideos");
			for (int i = 0; i < list.length(); i++)
				videos.add(list.getJSONObject(i));
		} catch (Exception e) {
			e.printStackTrace();
		}
		final ListView listView = (ListView) findViewById(R.id.video_List);
		listView.setAdapter(new VideoAdapter(this, videos));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition asks the current adapter, so the position matches the filtered
				// list, not videos.
				JSONObject video = (JSONObject) parent.getItemAtPosition(position);
				Intent i = new Intent(VimeoActivity.this, WebViewActivity.class);
				// optString gives "" for a missing field rather than throwing.
				i.putExtra("url", video.optString("EVV_URL"));
				i.putExtra("EventKey", ekey);
				i.putExtra("Name", video.optString("EVV_Title"));
				startActivity(i);
			}
		});
		((EditText) findViewById(R.id.videoSearch)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The query is trimmed, so "  talk " matches "Talk", and a blank query matches
				// every video.
				String query = s.toString().trim().toLowerCase();
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (JSONObject v : videos)
					if (v.optString("EVV_Title").toLowerCase().contains(query) || v.optString("EVV_Owner").toLowerCase().contains(query))
						found.add(v);
				// A new adapter per keystroke, built over the found list.
				listView.setAdapter(new VideoAdapter(VimeoActivity.this, found));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		try {
			// The banner is optional, and its failures are swallowed.
			DisplayBanner(this, (ImageView) findViewById(R.id.itemtext));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}

	public void backToBackScreen(View v) {
		((ImageButton) findViewById(R.id.back)).setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		// Plain finish returns to whichever screen started this one.
		finish();
	}

	public void backToMenuScreen(View v) {
		// 40 dp in pixels is the strip of this screen kept visible beside the menu.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, width);
		startActivity(new Intent(this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	/** Rows of video_item_list; the thumbnail is read from the event's downloaded files. */
	private static class VideoAdapter extends ArrayAdapter<JSONObject> {
		VideoAdapter(Context context, List<JSONObject> videos) {
			super(context, R.layout.video_item_list, videos);
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// Recycled rows are reused; a new row is inflated only when none is given.
			if (row == null)
				row = LayoutInflater.from(getContext()).inflate(R.layout.video_item_list, parent, false);
			JSONObject video = getItem(position);
			((TextView) row.findViewById(R.id.VTitle)).setText(video.optString("EVV_Title"));
			((TextView) row.findViewById(R.id.Owner)).setText(video.optString("EVV_Owner"));
			// Backslashes become slashes, e.g. "K\img\v.png" resolves to files/K/img/v.png.
			File thumbnail = new File(getContext().getFilesDir(), video.optString("EVV_Thumbnail").replace('\\', '/'));
			// The file is decoded only when it exists as a file, and a failed decode gives null as
			// well.
			Bitmap image = thumbnail.isFile() ? BitmapFactory.decodeFile(thumbnail.getPath()) : null;
			ImageView view = (ImageView) row.findViewById(R.id.videoImage);
			// Both branches set an image, so a recycled row never keeps an earlier video's
			// thumbnail.
			if (image != null)
				view.setImageBitmap(image);
			else
				view.setImageResource(R.drawable.noimageavailable);
			return row;
		}
	}
}
