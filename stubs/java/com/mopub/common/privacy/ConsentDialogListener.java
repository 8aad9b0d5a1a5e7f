// Stand-in for the MoPub ads SDK (see MoPub).
package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

public interface ConsentDialogListener {
	void onConsentDialogLoaded();

	void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode);
}
