/*
 * Opens the current event's notification list when a push notification is tapped, first resetting
 * the app's notification count to 0.
 */
package com.valdatix.nevc2014;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.push.PushManager;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;

/**
 * Receiver that ApplicationClass.registerDevice hands to the push service: opening a push shows the
 * current event's notification list, titled like its UpdateList tile in Menu.json.
 */
public class IntentReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String ekey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
		// Any other push action, or a tap with no current event, does nothing.
		if (!PushManager.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) || ekey == null) {
			return;
		}
		// The title falls back to "Updates" when Menu.json is unreadable or has no UpdateList
		// entry.
		String name = "Updates";
		try {
			JSONArray menu = new JSONObject(NetworkCheck.getStringFromJsonFile(context, ekey, "Menu").toString()).getJSONArray("Menu");
			for (int i = 0; i < menu.length(); i++) {
				if (menu.getJSONObject(i).optString("ELP_ControllerMethod").equals("UpdateList")) {
					// The loop does not stop at a match, so the last UpdateList entry gives the
					// title.
					name = menu.getJSONObject(i).getString("ELM_DisplayName");
				}
			}
		} catch (Exception e) {
		}
		((ApplicationClass) context.getApplicationContext()).setNotificationCount(0);
		Intent list = new Intent(context, Notification.class);
		list.putExtra("ekey", ekey);
		list.putExtra("Name", name);
		// NEW_TASK is required because a receiver's context is not an activity.
		list.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(list);
	}
}
