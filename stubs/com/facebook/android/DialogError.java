// Stand-in for the old Facebook SDK (a sign-in service, not rebuilt): a sign-in dialog error.
package com.facebook.android;

public class DialogError extends Exception {
	public DialogError(String message) {
		super(message);
	}
}
