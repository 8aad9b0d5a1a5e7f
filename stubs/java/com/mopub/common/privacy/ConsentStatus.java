// Stand-in for the MoPub ads SDK (see MoPub).
package com.mopub.common.privacy;

/**
 * Holds just two of the SDK's statuses; the SDK has more, such as EXPLICIT_NO.
 */
public enum ConsentStatus {
	UNKNOWN,
	EXPLICIT_YES
}
