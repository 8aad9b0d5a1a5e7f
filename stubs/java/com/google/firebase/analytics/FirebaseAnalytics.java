// Stand-in for Firebase Analytics, which no reachable registry serves: each event is written to
// the log (tag FirebaseAnalytics) instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
	public static FirebaseAnalytics getInstance(Context context) {
		// Returns a new object, where Firebase shares one.
		return new FirebaseAnalytics();
	}

	public void logEvent(String name, Bundle params) {
		Log.d("FirebaseAnalytics", name + " " + params);
	}
}
