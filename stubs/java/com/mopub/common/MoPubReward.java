// Stand-in for the MoPub ads SDK (see MoPub): the reward of a watched video.
package com.mopub.common;

/**
 * Has no label or amount, unlike the SDK's reward.
 */
public class MoPubReward {
	private final boolean successful;

	public MoPubReward(boolean successful) {
		this.successful = successful;
	}

	public boolean isSuccessful() {
		return successful;
	}
}
