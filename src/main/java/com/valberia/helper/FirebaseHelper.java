/*
 * Wraps Firebase Analytics and Remote Config for the game: building it starts a
 * fetch-and-activate, the getters read whichever values are active, and customEventFA logs a named
 * event whose text travels under the single parameter key value.
 */
package com.valberia.helper;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FirebaseHelper {
	public static FirebaseHelper instance;
	private final FirebaseAnalytics analytics;
	private final FirebaseRemoteConfig remoteConfig;

	public FirebaseHelper(Activity activity)
	{
		analytics = FirebaseAnalytics.getInstance(activity);
		remoteConfig = FirebaseRemoteConfig.getInstance();
		// Firebase completes this fetch asynchronously, so getters called right after construction
		// can still return earlier or default values.
		remoteConfig.fetchAndActivate();
	}

	public String getRemoteConfigString(String key)
	{
		return remoteConfig.getString(key);
	}

	public long getRemoteConfigLong(String key)
	{
		return remoteConfig.getLong(key);
	}

	public void customEventFA(String name, String value)
	{
		Bundle params = new Bundle();
		params.putString("value", value);
		analytics.logEvent(name, params);
	}
}
