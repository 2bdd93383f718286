// Stand-in for the old Facebook SDK (a sign-in service, not rebuilt): its error.
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
