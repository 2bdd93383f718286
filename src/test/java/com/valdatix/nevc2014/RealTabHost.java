package com.valdatix.nevc2014;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric (registered in robolectric.properties). The
 * built-in shadow keeps tabs in a list and never adds their indicators to the TabWidget, while the
 * app's screens look the indicators up with getTabWidget().getChildAt(i).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	/** The same for the tab specs, whose indicator and content the built-in shadow keeps to itself. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
