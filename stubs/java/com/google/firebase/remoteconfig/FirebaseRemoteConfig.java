// Stand-in for Firebase Remote Config, which no reachable registry serves. There is no server:
// fetchAndActivate keeps the values it has, which setDefaultsAsync stores in the app's
// SharedPreferences.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class FirebaseRemoteConfig {
	private final SharedPreferences prefs =
			ActivityThread.currentApplication().getSharedPreferences("firebase_remote_config", Context.MODE_PRIVATE);

	public static FirebaseRemoteConfig getInstance() {
		// A new object each call, where Firebase returns one shared instance; the shared
		// preferences keep the objects in step.
		return new FirebaseRemoteConfig();
	}

	public void fetchAndActivate() {
		// No server to fetch from: the values already stored stay active.
	}

	public void setDefaultsAsync(Map<String, Object> defaults) {
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
		}
		editor.apply();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public long getLong(String key) {
		String value = getString(key);
		return value.isEmpty() ? 0 : Long.parseLong(value);
	}
}
