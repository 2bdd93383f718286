package com.valdatix.nevc2014;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn test -Dtest=AppStart; left out of the plain test run): starts the
 * manifest's launcher against the backend stand-in and prints each screen it reaches with what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		System.out.println("backend stand-in: " + EventTestSupport.backend().baseUrl());
		print(Robolectric.buildActivity(SplashActivity.class).setup().get());
		Intent download = EventTestSupport.waitForStart(EventDownloadActivityNew.class);
		print(Robolectric.buildActivity(EventDownloadActivityNew.class, download).setup().get());
		Dialog question = EventTestSupport.waitForDialog(R.id.dialog_ok);
		System.out.println("== dialog: " + texts(question.getWindow().getDecorView()));
		question.findViewById(R.id.dialog_ok).performClick();
		Intent menu = EventTestSupport.waitForStart(MenuActivity.class);
		MenuActivity grid = Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
		EventTestSupport.settle();
		print(grid);
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getName() + ": " + texts(screen.getWindow().getDecorView()));
	}

	/** The texts of the visible views, and [image] for each visible image that has a picture. */
	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString().trim();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" | ").append(((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			out.append(" | [image]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
