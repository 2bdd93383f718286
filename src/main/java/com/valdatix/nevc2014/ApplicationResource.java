/*
 * Loads localized strings from Resources.json in the app's files directory into a static
 * name-to-value map, builds that map through getInstance, and serves lookups with a caller-given
 * fallback.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationResource {
	static HashMap<String, String> mobjResources = null;
	private static ApplicationResource _instance = null;

	Context c = null;

	int AppMode = 0;

	private ApplicationResource(Context c, int AppMode) {
		// The static map is replaced on each construction, so a rebuild discards earlier entries.
		mobjResources = new HashMap<String, String>();
		this.AppMode = AppMode;
		this.c = c;
		try {
			JSONArray ResArray = getResources();

			if (ResArray != null) {
				for (int i = 0; i < ResArray.length(); i++) {
					// A repeated ResourceName keeps the later value; a malformed entry stops
					// loading, leaving entries read before it in place.
					mobjResources.put(ResArray.getJSONObject(i).getString("ResourceName"),
							ResArray.getJSONObject(i).getString("ResourceLocaleValue"));
				}
			}
		} catch (Exception e) {

		}
	}

	public static ApplicationResource getInstance(Context c) {
		// Rebuilds while the map is empty, so a missing or unreadable file is retried on each
		// call, and the Context of that call is kept.
		if (_instance == null || mobjResources.size() == 0)
			_instance = new ApplicationResource(c, ApplicationClass.AppMode);
		return _instance;
	}

	// In AppMode 0 a missing key is reported with a toast and null is returned
	public String getValue(String Key, String OldValue) {
		String value = null;
		try {
			if (mobjResources.containsKey(Key))
				value = mobjResources.get(Key);
			else {
				// Outside mode 0 the caller's OldValue is returned for unknown keys.
				if (AppMode == 0)
					throw new Exception(Key + " does not exists in application resources.");
				else
					value = OldValue;
			}
		} catch (Exception e) {
			Toast toast = Toast.makeText(c, e.getMessage(), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		return value;
	}

	private JSONArray getResources() {
		JSONArray ResArray = null;
		File file = new File(c.getFilesDir().toString(), "/Resources.json");
		StringBuilder JsonString = new StringBuilder();
		try {
			if (file.exists()) {

				String line = null;
				BufferedReader brmenureader = new BufferedReader(new FileReader(file));

				while ((line = brmenureader.readLine()) != null) {
					JsonString.append(line);
				}
				brmenureader.close();
				JSONObject Menujason = new JSONObject(JsonString.toString());

				// The file must hold a JSON object whose Resources array lists objects with
				// ResourceName and ResourceLocaleValue.
				ResArray = Menujason.getJSONArray("Resources");
			}

		} catch (Exception e) {

		}
		return ResArray;
	}
}
