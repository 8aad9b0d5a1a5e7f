// Stand-in for the MoPub ads SDK, an ad service that can't be had here: it serves no ads and
// shows nothing. It writes each call to the log (tag MoPub), answers on the main thread as the
// SDK would, and keeps the server extras that a test sets for an ad unit.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.privacy.PersonalInfoManager;

import java.util.HashMap;
import java.util.Map;

public class MoPub {
	private static boolean sdkInitialized;
	private static PersonalInfoManager personalInfoManager;
	private static final Map<String, Map<String, String>> serverExtras = new HashMap<String, Map<String, String>>();

	public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
		// Only the unit id is read, and only for the log; this stub contacts no server and always
		// reports success on the main thread, where the SDK first makes network calls.
		Log.d("MoPub", "initializeSdk " + configuration.adUnitId);
		personalInfoManager = new PersonalInfoManager(context);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				sdkInitialized = true;
				listener.onInitializationFinished();
			}
		});
	}

	public static boolean isSdkInitialized() {
		return sdkInitialized;
	}

	public static PersonalInfoManager getPersonalInformationManager() {
		return personalInfoManager;
	}

	/** What the ad server sends with the ads of this unit from now on. */
	public static void setServerExtras(String adUnitId, Map<String, String> extras) {
		serverExtras.put(adUnitId, extras);
	}

	/** The server extras of an ad of this unit that loads now: empty unless set. */
	public static Map<String, String> getServerExtras(String adUnitId) {
		Map<String, String> extras = serverExtras.get(adUnitId);
		return extras == null ? new HashMap<String, String>() : new HashMap<String, String>(extras);
	}

	/**
	 * These lifecycle calls only log in this stub, unlike the SDK, which passes them on to its
	 * lifecycle handling.
	 */
	public static void onCreate(Activity activity) {
		Log.d("MoPub", "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.d("MoPub", "onStart");
	}

	public static void onRestart(Activity activity) {
		Log.d("MoPub", "onRestart");
	}

	public static void onResume(Activity activity) {
		Log.d("MoPub", "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d("MoPub", "onPause");
	}

	public static void onStop(Activity activity) {
		Log.d("MoPub", "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.d("MoPub", "onDestroy");
	}

	public static void onBackPressed(Activity activity) {
		Log.d("MoPub", "onBackPressed");
	}
}
