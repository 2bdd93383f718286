package com.valdatix.nevc2014;

public class PresenterList extends MeetingCaddieBaseActivity {
}
