// Stand-in for Firebase Crashlytics, which no reachable registry serves: it keeps the collection
// switch in the app's SharedPreferences and reports nothing.
package com.google.firebase.crashlytics;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class FirebaseCrashlytics {
	private final SharedPreferences prefs =
			ActivityThread.currentApplication().getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);

	public static FirebaseCrashlytics getInstance() {
		return new FirebaseCrashlytics();
	}

	public void setCrashlyticsCollectionEnabled(boolean enabled) {
		prefs.edit().putBoolean("collection_enabled", enabled).apply();
	}

	public boolean isCrashlyticsCollectionEnabled() {
		// Unset gives false here; Crashlytics reports collection enabled by default.
		return prefs.getBoolean("collection_enabled", false);
	}
}
