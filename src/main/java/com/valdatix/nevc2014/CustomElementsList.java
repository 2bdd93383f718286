package com.valdatix.nevc2014;

public class CustomElementsList extends MeetingCaddieBaseActivity {
}
