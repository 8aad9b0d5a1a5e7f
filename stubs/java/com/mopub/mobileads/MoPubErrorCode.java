// Stand-in for the MoPub ads SDK (see MoPub).
package com.mopub.mobileads;

/**
 * Only three of the SDK's many error codes.
 */
public enum MoPubErrorCode {
	NO_FILL,
	NO_CONNECTION,
	VIDEO_NOT_AVAILABLE
}
