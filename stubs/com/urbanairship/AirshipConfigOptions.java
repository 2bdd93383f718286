// Stand-in for Urban Airship's push SDK (not served): the config options the app reads. No push service is reached.
package com.urbanairship;

import android.content.Context;

public class AirshipConfigOptions {
	public boolean inProduction;

	public static AirshipConfigOptions loadDefaultOptions(Context context) {
		return new AirshipConfigOptions();
	}
}
