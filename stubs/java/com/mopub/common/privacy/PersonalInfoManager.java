// Stand-in for the MoPub ads SDK (see MoPub): the consent dialog loads only with a network, and
// stands for a user who grants consent, which is kept in the app's SharedPreferences.
package com.mopub.common.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoManager {
	private final SharedPreferences prefs;
	private final ConnectivityManager connectivity;
	private final List<ConsentStatusChangeListener> listeners = new ArrayList<ConsentStatusChangeListener>();

	public PersonalInfoManager(Context context) {
		prefs = context.getSharedPreferences("mopub_consent", Context.MODE_PRIVATE);
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean shouldShowConsentDialog() {
		return !prefs.getBoolean("consent_given", false);
	}

	/**
	 * Answers at once on the caller's thread and loads no dialog, unlike the SDK, which fetches
	 * the dialog over the network.
	 */
	public void loadConsentDialog(ConsentDialogListener listener) {
		Log.d("MoPub", "loadConsentDialog");
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			listener.onConsentDialogLoadFailed(MoPubErrorCode.NO_CONNECTION);
			return;
		}
		listener.onConsentDialogLoaded();
	}

	/**
	 * Needs no prior load and grants consent every time, while the SDK's version returns false
	 * when no dialog is loaded.
	 */
	public void showConsentDialog() {
		Log.d("MoPub", "showConsentDialog");
		prefs.edit().putBoolean("consent_given", true).apply();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d("MoPub", "consent status changed");
				for (ConsentStatusChangeListener listener : listeners) {
					listener.onConsentStateChange(ConsentStatus.UNKNOWN, ConsentStatus.EXPLICIT_YES, true);
				}
			}
		});
	}

	public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
		listeners.add(listener);
	}
}
