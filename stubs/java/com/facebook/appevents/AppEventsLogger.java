// Stand-in for the Facebook SDK's app events (see CallbackManager): each call is written to the
// log (tag AppEventsLogger) instead of being sent.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
	public static AppEventsLogger newLogger(Context context) {
		// The context is ignored; Facebook binds the logger to it.
		return new AppEventsLogger();
	}

	public static void activateApp(Application application) {
		Log.d("AppEventsLogger", "activateApp");
	}

	public static void deactivateApp(Context context) {
		Log.d("AppEventsLogger", "deactivateApp");
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters) {
		Log.d("AppEventsLogger", eventName + " " + valueToSum + " " + parameters);
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.d("AppEventsLogger", eventName + " " + parameters);
	}
}
