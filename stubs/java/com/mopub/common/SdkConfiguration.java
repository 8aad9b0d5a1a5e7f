// Stand-in for the MoPub ads SDK (see MoPub): the SDK's configuration.
package com.mopub.common;

public class SdkConfiguration {
	final String adUnitId;

	private SdkConfiguration(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static class Builder {
		private final String adUnitId;

		public Builder(String adUnitId) {
			this.adUnitId = adUnitId;
		}

		/**
		 * Ignores the flag in this stub, unlike the SDK, whose configuration keeps it.
		 */
		public Builder withLegitimateInterestAllowed(boolean allowed) {
			return this;
		}

		public SdkConfiguration build() {
			return new SdkConfiguration(adUnitId);
		}
	}
}
