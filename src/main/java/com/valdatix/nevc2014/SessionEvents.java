/*
 * A static registry passes sign-in results to every AuthListener in the order they were added.
 * Nothing here removes a listener, so one added twice is called twice for each result.
 */
package com.valdatix.nevc2014;

import java.util.LinkedList;

/** Tells the Facebook screen when signing in to Facebook succeeded or failed. */
public class SessionEvents {
	private static final LinkedList<AuthListener> authListeners = new LinkedList<AuthListener>();

	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : authListeners) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : authListeners) {
			listener.onAuthFail(error);
		}
	}

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}
}
