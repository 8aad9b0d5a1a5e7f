// Stand-in for the MoPub ads SDK (see MoPub): the consent dialog stands for a user who grants
// consent, which is kept in the app's SharedPreferences.
package com.mopub.common.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoManager {
	private final SharedPreferences prefs;
	private final List<ConsentStatusChangeListener> listeners = new ArrayList<ConsentStatusChangeListener>();

	public PersonalInfoManager(Context context) {
		prefs = context.getSharedPreferences("mopub_consent", 0);
	}

	public boolean shouldShowConsentDialog() {
		return !prefs.getBoolean("consent_given", false);
	}

	public void loadConsentDialog(ConsentDialogListener listener) {
		Log.d("MoPub", "loadConsentDialog");
		listener.onConsentDialogLoaded();
	}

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
