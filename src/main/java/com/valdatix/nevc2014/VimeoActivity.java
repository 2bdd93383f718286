package com.valdatix.nevc2014;

public class VimeoActivity extends MeetingCaddieBaseActivity {
}
