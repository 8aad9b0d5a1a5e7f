// Stand-in for the Tenjin SDK's deep-link callback (the Tenjin SDK is not served here).
package com.tenjin.android;

import java.util.Map;

public interface Callback {
	void onSuccess(boolean success, boolean isInstall, Map<String, String> campaignData);
}
