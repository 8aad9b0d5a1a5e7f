// Stand-in for the MoPub ads SDK (see MoPub).
package com.mopub.common;

public interface SdkInitializationListener {
	void onInitializationFinished();
}
