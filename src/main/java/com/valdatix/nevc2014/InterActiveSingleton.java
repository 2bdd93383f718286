package com.valdatix.nevc2014;

import android.content.Context;

public class InterActiveSingleton {
	static InterActiveSingleton _instance = null;

	public static InterActiveSingleton getInstance(Context context, String ekey) {
		if (_instance == null) {
			_instance = new InterActiveSingleton();
		}
		return _instance;
	}
}
