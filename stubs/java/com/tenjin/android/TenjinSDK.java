// Stand-in for the Tenjin SDK's tracker (not served here). There is no
// attribution server: the campaign data are the query parameters of the launching activity's
// deep link, and the first answer the app gets is its install; later ones are opens.
package com.tenjin.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TenjinSDK {
	private final Context context;
	private final String apiKey;

	private TenjinSDK(Context context, String apiKey) {
		this.context = context;
		this.apiKey = apiKey;
	}

	public static TenjinSDK getInstance(Context context, String apiKey) {
		// Builds a new tracker on every call, where the Tenjin SDK hands back one shared instance.
		return new TenjinSDK(context, apiKey);
	}

	/** Connects: records an app open. */
	public void connect() {
		// Only logs here, while the SDK sends the open to its servers.
		Log.d("Tenjin", "connect " + apiKey);
	}

	public void getDeeplink(Callback callback) {
		Map<String, String> campaignData = new HashMap<String, String>();
		Uri link = ((Activity) context).getIntent().getData();
		if (link != null) {
			for (String name : link.getQueryParameterNames()) {
				campaignData.put(name, link.getQueryParameter(name));
			}
		}
		SharedPreferences prefs = context.getSharedPreferences("tenjin", Context.MODE_PRIVATE);
		boolean isInstall = !prefs.getBoolean("answered", false);
		prefs.edit().putBoolean("answered", true).apply();
		callback.onSuccess(apiKey != null && !apiKey.isEmpty(), isInstall, campaignData);
	}
}
