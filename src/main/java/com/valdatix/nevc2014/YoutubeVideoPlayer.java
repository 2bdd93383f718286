package com.valdatix.nevc2014;

public class YoutubeVideoPlayer extends MeetingCaddieBaseActivity {
}
