/*
 * Abstract contract for one ad back end: the activity's lifecycle callbacks plus the game's
 * interstitial, rewarded, banner, native and offer-wall calls, all keyed by placement strings.
 * LifecycleHelper puts a MoPubAdManager into the static instance and forwards each lifecycle
 * callback to it. The instance stays null until that helper has been built, so every caller must
 * come after it.
 */
package com.valberia.ext.ad;

import android.app.Activity;

/**
 * The ad calls that the game and the activity make; the engine reaches them through instance.
 */
public abstract class AdManagerBase
{
	/**
	 * Holds the manager built last; building a second LifecycleHelper replaces it rather than
	 * adding another.
	 */
	public static AdManagerBase instance;

	protected Activity activity;
	/**
	 * The rewarded placement that the game last asked to show; the rewarded listener reports it back.
	 */
	protected String placement;

	public AdManagerBase(Activity act, String appKey)
	{
		activity = act;
	}

	public abstract void onCreate();
	public abstract void onStart();
	public abstract void onRestart();
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onStop();
	public abstract void onDestroy();
	public abstract void onBackPressed();

	public abstract boolean isAnyInterstitialReady(String placementKey);
	public abstract boolean isInterstitialPlacementLoaded(String placement);
	public abstract void requestInterstitialPlacement(String placement);
	public abstract void showInterstitialPlacement(String placement);

	public abstract boolean isRewardedVideoPlacementLoaded(String placement);
	public abstract void scheduleRewardedVideoLoad(String placement, float delay);
	public abstract boolean isAnyRewardedVideoReady(String placement);
	public abstract void showRewardedVideoPlacement(String placement);

	public abstract boolean isBannerShowing();
	public abstract void onAppLeave();
	public abstract void onBannerClosed();
	public abstract boolean isNativeAdReady();
	public abstract void onNativeAdLoaded();
	public abstract boolean isOfferWallReady();
	public abstract void onOfferWallClosed();
	public abstract void onAdEnd();
}
