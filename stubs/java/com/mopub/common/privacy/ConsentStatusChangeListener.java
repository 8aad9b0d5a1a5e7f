// Stand-in for the MoPub ads SDK (see MoPub).
package com.mopub.common.privacy;

public interface ConsentStatusChangeListener {
	void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus, boolean canCollectPersonalInformation);
}
