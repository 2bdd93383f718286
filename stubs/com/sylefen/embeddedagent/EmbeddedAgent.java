// Stand-in for the usage agent SDK (not served): its server is not reached, so these do nothing.
package com.sylefen.embeddedagent;

import android.content.Context;

public class EmbeddedAgent {
	public static void configureAgent(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
