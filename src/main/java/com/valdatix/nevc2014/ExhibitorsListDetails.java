package com.valdatix.nevc2014;

public class ExhibitorsListDetails extends MeetingCaddieBaseActivity {
}
