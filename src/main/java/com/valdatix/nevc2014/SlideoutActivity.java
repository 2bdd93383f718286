package com.valdatix.nevc2014;

import android.app.Activity;

public class SlideoutActivity {
	public static void prepare(Activity activity, int id, int width) {
	}
}
