package com.valdatix.nevc2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/**
 * Shared test support: the backend stand-in, the app's start up to the menu grid of the sample
 * event, and opening a grid tile. Waits are bounded; the main looper is idled in small steps (the
 * banner re-posts itself every 3 s, so it is never run to the end).
 */
public final class EventTestSupport {
	private static final long TIMEOUT_MS = 60000;
	private static BackendStandIn backend;

	private EventTestSupport() {
	}

	/** The stand-in, started once per JVM on the port of -Dbackend.url (or a free one), which it sets. */
	public static synchronized BackendStandIn backend() {
		if (backend == null) {
			int port = 0;
			try {
				port = Math.max(new URL(System.getProperty("backend.url", "")).getPort(), 0);
			} catch (Exception e) {
			}
			try {
				backend = BackendStandIn.start(port);
			} catch (IllegalStateException taken) {
				backend = BackendStandIn.start(0);
			}
			System.setProperty("backend.url", backend.baseUrl());
			// ApplicationClass reads backend.url when it loads; if it loaded before, follow here.
			if (!ApplicationClass.EventsUrl.startsWith(backend.baseUrl())) {
				ApplicationClass.EventsUrl = backend.baseUrl() + "DataService.svc/";
				ApplicationClass.EventsUrlImage = backend.baseUrl() + "Events/";
			}
		}
		return backend;
	}

	/**
	 * Launches SplashActivity, lets it route to EventDownloadActivityNew, which downloads the sample
	 * event from the stand-in, answers "Yes" in the notification dialog and returns the MenuActivity
	 * that opens, resumed and idled.
	 */
	public static MenuActivity openMenu() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, startToMenu()).setup().get();
		settle();
		return menu;
	}

	/** The start chain of {@link #openMenu} up to the intent that starts MenuActivity. */
	public static Intent startToMenu() {
		backend();
		freshStart();
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent download = waitForStart(EventDownloadActivityNew.class);
		Robolectric.buildActivity(EventDownloadActivityNew.class, download).setup();
		Dialog question = waitForDialog(R.id.dialog_ok);
		question.findViewById(R.id.dialog_ok).performClick();
		return waitForStart(MenuActivity.class);
	}

	/**
	 * Clicks the grid tile whose ELP_ControllerMethod is controllerMethod (or
	 * "method:parameter", e.g. "EventSurveyList:Poll" for tiles told apart by
	 * ELP_ControllerParameter) and returns the Activity it starts, resumed and idled.
	 */
	public static Activity openTile(MenuActivity menu, String controllerMethod) {
		GridView grid = (GridView) menu.findViewById(R.id.menugridview);
		ListAdapter adapter = grid.getAdapter();
		List<?> tiles = field(menu, "MenuInfoObjectList");
		for (int pos = 0; adapter != null && pos < adapter.getCount(); pos++) {
			MenuActivity.MenuInfo tile = (MenuActivity.MenuInfo) tiles.get(pos);
			if (!controllerMethod.equals(tile.getMenuType())
					&& !controllerMethod.equals(tile.getMenuType() + ":" + tile.getELP_ControllerParameter()))
				continue;
			View view = grid.getChildAt(pos - grid.getFirstVisiblePosition());
			if (view == null)
				view = adapter.getView(pos, null, grid);
			grid.performItemClick(view, pos, adapter.getItemId(pos));
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(menu).getNextStartedActivity();
			if (started == null)
				throw new AssertionError("tile " + controllerMethod + " started no screen; last toast: " + ShadowToast.getTextOfLatestToast());
			return open(started);
		}
		throw new AssertionError("no tile " + controllerMethod + " in the menu grid");
	}

	// ------------------------------------------------------------------ screens and lists

	/** Builds the screen that an intent starts, resumed and idled. */
	public static Activity open(Intent started) {
		Activity screen = Robolectric.buildActivity(activityClass(started), started).setup().get();
		settle();
		return screen;
	}

	/** The text of the screen's TextView id. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types text into the screen's field id. */
	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Row pos of the screen's list, as the list's adapter builds it. */
	public static View row(Activity a, int listId, int pos) {
		ListView list = (ListView) a.findViewById(listId);
		return list.getAdapter().getView(pos, null, list);
	}

	/** The texts (trimmed) of the given views of every row where they are visible, e.g. "[a, b]". */
	public static String texts(Activity a, int listId, int... textIds) {
		ListAdapter adapter = ((ListView) a.findViewById(listId)).getAdapter();
		List<String> out = new ArrayList<String>();
		for (int pos = 0; adapter != null && pos < adapter.getCount(); pos++) {
			View row = row(a, listId, pos);
			for (int id : textIds) {
				TextView t = (TextView) row.findViewById(id);
				if (t != null && shown(t, row))
					out.add(t.getText().toString().trim());
			}
		}
		return out.toString();
	}

	/** Clicks the row of the screen's list whose view textId shows text (trimmed) and returns the intent it starts. */
	public static Intent tap(Activity a, int listId, int textId, String text) {
		ListView list = (ListView) a.findViewById(listId);
		for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
			View row = row(a, listId, pos);
			TextView t = (TextView) row.findViewById(textId);
			if (t != null && t.getText().toString().trim().equals(text)) {
				list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
				Intent next = shadowOf(a).getNextStartedActivity();
				if (next == null)
					throw new AssertionError("row " + text + " started no screen");
				return next;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Taps the top bar's back button with no field focused, as a user does, and checks that the
	 * screen goes: it finishes or starts the one it goes back to.
	 */
	public static void back(Activity a) {
		a.findViewById(R.id.back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		if (!a.isFinishing() && shadowOf(a).getNextStartedActivity() == null)
			throw new AssertionError(a.getClass().getSimpleName() + ": back neither finished nor went anywhere");
	}

	/** A finger swiping right across the view at height y, as touch events. */
	public static void swipe(View view, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 600, y, 0));
	}

	// ------------------------------------------------------------------ helpers

	/** Whether view and each of its parents up to the row are visible. */
	private static boolean shown(View view, View row) {
		for (View v = view; v != row; v = (View) v.getParent())
			if (v.getVisibility() != View.VISIBLE)
				return false;
		return row.getVisibility() == View.VISIBLE;
	}

	/** The static state the start chain reads, as a new process has it. */
	private static void freshStart() {
		ApplicationClass.singleBrandedApp = true;
		ApplicationClass.aftersignInIntent = null;
		ApplicationClass.DownloadEventKeyAfterSignIn = "";
		ApplicationClass.UpdateFlagforMenuActivityResumeMethod = false;
		ApplicationClass.MidSpalshCounter = false;
		SingleEventDownloadAsynTask.setProgress(1);
		EventDownloadedAndDownloadActivity.setAsyntaskNull();
		EventDownloadedAndDownloadActivity.tabs = null;
		InterActiveSingleton._instance = null;
	}

	/** Idles until the app starts an activity of the given class and returns its intent. */
	static Intent waitForStart(Class<? extends Activity> screen) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (System.currentTimeMillis() < end) {
			step();
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()))
				return i;
			failOnErrorToast();
		}
		throw new AssertionError(screen.getSimpleName() + " was not started; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	/** Idles until a dialog holding the given view is showing and returns it. */
	static Dialog waitForDialog(int viewId) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (System.currentTimeMillis() < end) {
			step();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing() && d.findViewById(viewId) != null)
				return d;
			failOnErrorToast();
		}
		throw new AssertionError("no dialog came up; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	/** Idles until no AsyncTask runs or waits and the main looper has nothing due (at most 10 s). */
	static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			step();
			boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
			quiet = idle ? quiet + 1 : 0;
		}
	}

	/** Idles the main looper 100 ms and lets other threads run a little. */
	static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static void failOnErrorToast() {
		String t = ShadowToast.getTextOfLatestToast();
		if (t != null && (t.contains("Connection timeout") || t.contains("Failed to Download")))
			throw new AssertionError("the app showed: " + t);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent i) {
		try {
			return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName(), true, EventTestSupport.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
