package com.valdatix.nevc2014;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Every screen's menu button calls prepare before starting ContextMenuActivity: a picture of the
 * screen is kept with the width of it that stays visible while the side menu is open
 * (SlideoutHelper reads both).
 */
public class SlideoutActivity {
	static Bitmap sCoverBitmap = null;
	static int sWidth = -1;

	public static void prepare(Activity activity, int id, int width) {
		View v = activity.findViewById(id).getRootView();
		sCoverBitmap = null;
		if (v.getWidth() > 0 && v.getHeight() > 0) {
			sCoverBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(sCoverBitmap));
		}
		sWidth = width;
	}
}
