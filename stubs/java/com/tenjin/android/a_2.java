// Stand-in for the Tenjin SDK's deep-link callback (the served Tenjin SDK has no such name).
package com.tenjin.android;

import java.util.Map;

public interface a_2 {
	void a(boolean success, boolean isInstall, Map<String, String> campaignData);
}
