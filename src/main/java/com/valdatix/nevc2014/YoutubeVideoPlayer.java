package com.valdatix.nevc2014;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/** Plays the YouTube video of extra video_id: hands its watch page to the YouTube app or the browser. */
public class YoutubeVideoPlayer extends MeetingCaddieBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String videoId = getIntent().getStringExtra("video_id");
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + Uri.encode(videoId))));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.error_player, Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
