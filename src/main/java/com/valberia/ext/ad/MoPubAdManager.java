/*
 * Serves interstitial and rewarded video ads through the MoPub SDK and passes their events to the
 * game. The constructor starts the SDK and may show the consent dialog first.
 * loadAdUnitsFromConfig then builds placements keyed "int0", "int1", ... and "rv0", "rv1", ...
 * from remote config. Each interstitial placement owns its own MoPubInterstitial and listener,
 * while all rewarded units share one static listener and are addressed by unit id. One Timer
 * schedules delayed loads and retries, and each timed load is posted back to the UI thread, while
 * game callbacks run on the render thread. When an ad is shown, the ready placement with the
 * highest price wins.
 */
package com.valberia.ext.ad;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.valberia.helper.EzAppUtils;
import com.valberia.helper.FirebaseHelper;
import com.valberia.render.GameActivity;
import com.facebook.appevents.AppEventsLogger;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class MoPubAdManager extends AdManagerBase
{
	private final String appId = "YOUR_ADMOB_APP_ID";
	/**
	 * Shared by every delayed load and retry below. TimerTask bodies run on the Timer's own
	 * background thread, so each task posts the actual SDK call to the UI thread.
	 */
	private Timer timer = new Timer();
	/**
	 * TreeMap keys are placement names such as "rv0". Iteration is in string order, so "rv10"
	 * comes before "rv2", and because the price comparisons use strict greater-than, the first key
	 * in that order wins a tie.
	 */
	private final Map<String, RewardedPlacement> rewardedPlacements = new TreeMap<String, RewardedPlacement>() ;
	/**
	 * Codes sent to EzAppUtils.onInterstitialAdMessage by the interstitial listener: 0 when
	 * loaded, 1 when shown, 2 when dismissed.
	 */
	private final int stateLoaded = 0;
	private final int stateShown = 1;
	private final int stateDismissed = 2;
	/**
	 * Starting value of the best-placement search. The show methods return before using it unless
	 * some candidate has set a price.
	 */
	private final String defaultRewardedPlacement = "rv0";
	private final String defaultInterstitialPlacement = "int0";

	private final Map<String, InterstitialPlacement> interstitialPlacements = new TreeMap<String, InterstitialPlacement>();

	public MoPubAdManager(Activity act, String arg1, String arg2, String arg3) {
		// onCreate is called before SDK initialization, so MoPub.onCreate sees the activity first.
		super(act, arg1);
		
		onCreate();
		// setWebContentsDebuggingEnabled exists from API 19 (KitKat), and the flag test limits it
		// to debuggable builds.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (act.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		// Create the Global SdkConfiguration object:
		SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")
				.withLegitimateInterestAllowed(false)
				.build();

		// Ad units are created only after SDK initialization finishes. When consent must be asked,
		// they load on the first consent status change instead, or at once if the dialog fails to load.
		MoPub.initializeSdk(act, sdkConfiguration, new SdkInitializationListener() {
			@Override
			public void onInitializationFinished() {
				final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
				// When consent must be asked, no ad units are created until the dialog loads and
				// the status changes, or until the dialog fails to load.
				if (personalInfoManager.shouldShowConsentDialog()) {
					 personalInfoManager.loadConsentDialog(new ConsentDialogListener() {
						@Override
						public void onConsentDialogLoaded() {
							if(personalInfoManager != null) {
								personalInfoManager.showConsentDialog();
								// Every later consent status change also calls
								// loadAdUnitsFromConfig. Each call rebuilds all placements under
								// the same keys.
								personalInfoManager.subscribeConsentStatusChangeListener(new ConsentStatusChangeListener() {
									@Override
									public void onConsentStateChange(ConsentStatus oldConsentStatus,
																	 ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
										loadAdUnitsFromConfig();
									}
								});

							}
						}

						@Override
						public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
							loadAdUnitsFromConfig();
						}
					});
				} else {
					loadAdUnitsFromConfig();
				}
			}
		});

	}

	/*
	 *	Reads comma separated ad unit ids and prices from remote config, falling back to the built-in units.
	 */
	public void loadAdUnitsFromConfig() {
		// The raw strings are kept because splitting an empty string on "," yields one empty
		// element, so emptiness must be tested on the raw value.
		String adIntUnitIdsOri = FirebaseHelper.instance.getRemoteConfigString("ad_int_unit_ids");
		String adRvUnitIdsOri = FirebaseHelper.instance.getRemoteConfigString("ad_rv_unit_ids");
		String[] intIds = FirebaseHelper.instance.getRemoteConfigString("ad_int_unit_ids").split(",");
		String[] rvIds = FirebaseHelper.instance.getRemoteConfigString("ad_rv_unit_ids").split(",");
		String[] intUnitPrices = FirebaseHelper.instance.getRemoteConfigString("ad_int_mp_price").split(",");
		String[] rvUnitPrices = FirebaseHelper.instance.getRemoteConfigString("ad_rv_mp_price").split(",");

		if (adIntUnitIdsOri.isEmpty() || intIds.length <= 0) {
			// Fallback units carry prices 28 and 27, so int0 is preferred when both are ready and
			// neither reports a server price.
			initInterstitial("int0", "YOUR_MOPUB_INT_UNIT_ID_0", true, 28);
			initInterstitial("int1", "YOUR_MOPUB_INT_UNIT_ID_1", true, 27);
		} else {
			for (int i = 0; i < intIds.length; i++) {
				// Prices pair with ids by index, and a missing or empty price becomes 0. For
				// example, ids "a,b,c" with prices "30,,10" give int0=30, int1=0, int2=10. A
				// non-numeric price throws NumberFormatException out of this method.
				int price = i < intUnitPrices.length && !intUnitPrices[i].isEmpty() ? Integer.parseInt(intUnitPrices[i]) : 0;
				initInterstitial("int" + i, intIds[i], true, price);

				Log.d("ezjoy", "int id: " + i + intIds[i]);
			}
		}

		// The shared rewarded listener is set before initRewardedVideo schedules any load, so
		// early load callbacks reach it.
		registerRewardedVideoListener();

		if (adRvUnitIdsOri.isEmpty() || rvIds.length <= 0) {
			// Fallback rewarded units are rv0 loading at once and rv1 after 5 seconds, with prices
			// 28 and 27.
			initRewardedVideo("rv0", "YOUR_MOPUB_RV_UNIT_ID_0", true, 0.0f, 28);
			initRewardedVideo("rv1", "YOUR_MOPUB_RV_UNIT_ID_1", true, 5.0f, 27);
		} else {
			for (int i = 0; i < rvIds.length; i++) {
				int price = i < rvUnitPrices.length && !rvUnitPrices[i].isEmpty() ? Integer.parseInt(rvUnitPrices[i]) : 0;
				// Loads are staggered by index: rv0 at 0 s, rv1 at 5 s, rv2 at 10 s.
				initRewardedVideo("rv" + i, rvIds[i], true, i * 5.0f, price);

				Log.d("ezjoy", "rv id: " + i + rvIds[i]);
			}
		}
	}

	/**
	 * MoPubRewardedVideos keeps a single listener for all rewarded units, so each call replaces
	 * the previous one. Callbacks identify the unit only by ad unit id.
	 */
	public void registerRewardedVideoListener() {
		//listen regular rewaded video
		MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
			@Override
			public void onRewardedVideoLoadSuccess(String adUnitId) {
				Log.d("ezjoy", "Mopub onRewardedVideoAdLoaded:" + adUnitId);
				EzAppUtils.umengMsg("kudo_rv_loaded", "");

				// On each successful load, compares the ad's server "price" with the remote
				// threshold and may log a high-value load.
				checkRewardedHighValue(adUnitId);
			}

			@Override
			public void onRewardedVideoLoadFailure(final String adUnitId, MoPubErrorCode errorCode) {
				Log.d("ezjoy", "Mopub onRewardedVideoLoadFailure:" + adUnitId);
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						GameActivity.instance.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MoPubRewardedVideos.loadRewardedVideo(adUnitId);
							}
						});
					}
				};

				// Retries the same unit 15 seconds after a load failure. Each new failure
				// schedules another retry, so retries continue for as long as loads keep failing.
				timer.schedule(task, 15 * 1000);
			}

			@Override
			public void onRewardedVideoStarted(String adUnitId) {
				Log.d("ezjoy", "Mopub onRewardedVideoStarted:" + adUnitId);
				EzAppUtils.umengMsg("kudo_rv_started", "");
			}

			@Override
			public void onRewardedVideoPlaybackError(final String adUnitId, MoPubErrorCode errorCode) {
				Log.d("ezjoy", "Mopub onRewardedVideoPlaybackError:" + adUnitId + errorCode);

				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						GameActivity.instance.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MoPubRewardedVideos.loadRewardedVideo(adUnitId);
							}
						});
					}
				};

				// After a playback error, the unit is reloaded 1 second later so another ad can be
				// ready.
				timer.schedule(task, 1000);
			}

			@Override
			public void onRewardedVideoClosed(final String adUnitId) {
				Log.d("ezjoy", "Mopub onRewardedVideoClosed:" + adUnitId);

				// placement is the field set by showRewardedVideoPlacement, so the game hears the
				// placement name it asked for, not the ad unit id.
				GameActivity.instance.runOnRenderThread(new Runnable() {
					@Override
					public void run() {
						EzAppUtils.onRewardVideoClosed(placement);
					}
				});

				// Reloads the closed unit after 1 second so a fresh ad is ready for the next show.
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						GameActivity.instance.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MoPubRewardedVideos.loadRewardedVideo(adUnitId);
							}
						});
					}
				};

				timer.schedule(task, 1000);
			}

			@Override
			public void onRewardedVideoCompleted(
					Set<String> adUnitIds,
					MoPubReward reward) {
				Log.d("ezjoy", "Mopub onRewardedVideoCompleted:" + reward.isSuccessful());
				// The game is rewarded only when the SDK reports a successful reward, and it is
				// told the placement stored at show time.
				if (reward.isSuccessful()){
					GameActivity.instance.runOnRenderThread(new Runnable() {
						@Override
						public void run() {
							EzAppUtils.onRewardVideoDone(placement);
						}
					});
				}

				EzAppUtils.umengMsg("kudo_rv_rewarded", "");
			}
			@Override
			public void onRewardedVideoClicked(String adUnitId) {

			}
		});
	}

	/**
	 * Each lifecycle hook below forwards the host activity's event to MoPub with the same
	 * activity.
	 */
	@Override
	public final void onPause()
	{
		MoPub.onPause(activity);
	}

	@Override
	public final void onResume()
	{
		MoPub.onResume(activity);
	}

	@Override
	public final void onDestroy()
	{
		// After forwarding destroy, each placement's interstitial is destroyed, skipping null
		// entries.
		MoPub.onDestroy(activity);

		for (Map.Entry<String, InterstitialPlacement> entry : interstitialPlacements.entrySet())
		{
			InterstitialPlacement placement = entry.getValue();
			if (placement == null || placement.interstitial == null) continue;
			placement.interstitial.destroy();
		}
	}

	@Override
	public final void onStop(){
		MoPub.onStop(activity);
	}

	@Override
	public void onStart() {
		MoPub.onStart(activity);
	}

	@Override
	public void onRestart() {
		MoPub.onRestart(activity);
	}

	@Override
	public void onBackPressed() {
		MoPub.onBackPressed(activity);
	}

	@Override
	public void onCreate() {
		MoPub.onCreate(activity);
	}

	//####################################################################################
	//###################################INTERSTITIAL#####################################
	//####################################################################################

	class InterstitialPlacement {
		public final String unitId;
		/**
		 * Fallback price used in selection only when the loaded ad's server extras carry no
		 * "price" key.
		 */
		public int price;
		public MoPubInterstitial interstitial;
		/**
		 * Set by this placement's listener on load, and cleared on failure and on dismissal.
		 */
		public boolean ready;
		/**
		 * Set once a load has been issued and not cleared afterwards, so it means "asked for", not
		 * "ready".
		 */
		public boolean requested;

		InterstitialPlacement(String unitIdArg) {
			unitId = unitIdArg;
			interstitial = null;
			ready = false;
			requested = false;
		}
	}

	/**
	 * Creates a fresh MoPubInterstitial for the unit and attaches a listener that captures
	 * placementInfo. Readiness, retries and reloads therefore all act on this placement's own
	 * state.
	 */
	private void initInterstitial(final String placement, final String unitId, boolean load, int price)
	{
		Log.d("ezjoy", "Mopub interstitial placement init:" + placement);
		final InterstitialPlacement placementInfo = new InterstitialPlacement(unitId);
		placementInfo.price = price;
		placementInfo.interstitial = new MoPubInterstitial(activity, unitId);
		placementInfo.interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

			@Override
			public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
				placementInfo.ready = true;
				Log.d("ezjoy", "Mopub Interstitial Ad is ready.");
				// The high-value check runs on every load, including reloads after dismissal or
				// failure.
				checkInterstitialHighValue(moPubInterstitial);
				GameActivity.instance.runOnRenderThread(new Runnable() {
					@Override
					public void run() {
						EzAppUtils.onInterstitialAdMessage(stateLoaded);
					}
				});
			}

			@Override
			public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode errorCode) {
				// Clears readiness so selection skips this placement until a retry succeeds.
				placementInfo.ready = false;
				Log.d("ezjoy", "Mopub Interstitial Ad is failed." + errorCode + errorCode.toString());

				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						GameActivity.instance.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								placementInfo.interstitial.load();
							}
						});
					}
				};

				// Retries the same interstitial object 45 seconds after a failure, on the UI
				// thread.
				timer.schedule(task, 45 * 1000);
			}

			@Override
			public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
				GameActivity.instance.runOnRenderThread(new Runnable() {
					@Override
					public void run() {
						EzAppUtils.onInterstitialAdMessage(stateShown);
					}
				});
			}

			@Override
			public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

			}

			@Override
			public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
				// The same interstitial is reloaded at once after dismissal, so the placement
				// becomes ready again without a game request.
				placementInfo.ready = false;
				placementInfo.interstitial.load();

				GameActivity.instance.runOnRenderThread(new Runnable() {
					@Override
					public void run() {
						EzAppUtils.onInterstitialAdMessage(stateDismissed);
					}
				});
			}
		});

		// When load is false, the placement stays unrequested until requestInterstitialPlacement
		// is called.
		if(load) {
			placementInfo.requested = true;
			Log.d("ezjoy", "Mopub Interstitial Ad is begin.");
			placementInfo.interstitial.load();
			Log.d("ezjoy", "Mopub Interstitial Ad is end.");
		}

		// Putting under an existing key replaces the old placement, and its interstitial is destroyed.
		InterstitialPlacement replaced = interstitialPlacements.put(placement, placementInfo);
		if (replaced != null && replaced.interstitial != null) replaced.interstitial.destroy();
	}

	@Override
	public boolean isAnyInterstitialReady(String placementKey)
	{
		boolean rtn = false;

		// Scans every placement and returns true when at least one is both marked ready by its
		// listener and reported ready by the SDK.
		for (Map.Entry<String, InterstitialPlacement> entry : interstitialPlacements.entrySet())
		{
			InterstitialPlacement placement = entry.getValue();
			if (placement != null && placement.ready && placement.interstitial!=null && placement.interstitial.isReady()) {
				placement.interstitial.getMoPubInterstitialView().getMyServerExtras();
				rtn = true;
			}
		}

		return rtn;
	}

	@Override
	public boolean isInterstitialPlacementLoaded(String placement)
	{
		final InterstitialPlacement placementInfo = interstitialPlacements.get(placement);
		if (placementInfo == null) return false;

		Log.d("ezjoy", "Mopub isInterstitialPlacementLoaded:" + placement + " resule:" + (placementInfo.requested ? "true":"false"));

		// Returns whether a load was issued, not whether an ad is ready. Use
		// isAnyInterstitialReady for readiness.
		return placementInfo.requested;
	}

	@Override
	public void requestInterstitialPlacement(String placement)
	{
		Log.d("ezjoy", "load Mopub showInterstitialPlacement begin:" + placement);
		final InterstitialPlacement placementInfo = interstitialPlacements.get(placement);
		if (placementInfo == null) return;
		// Only the first request issues a load, because requested stays true. Later reloads come
		// from the listener on dismissal or failure.
		if (placementInfo.requested == false)
		{
			placementInfo.requested = true;

			Log.d("ezjoy", "load Mopub showInterstitialPlacement end:" + placement);
			placementInfo.interstitial.load();
		}
	}

	@Override
	public void showInterstitialPlacement(String placement)
	{
		Log.d("ezjoy", "Mopub showInterstitialPlacement:" + placement);
		String bestPlacement = defaultInterstitialPlacement;
		int bestPrice = -1;
		// Picks among ready placements the one with the highest price, preferring the ad's server
		// "price" extra over the configured price. For example, int0 with extras price "20" and
		// int1 with no extras price but config 27 gives int1 at 27. A placement whose extras map
		// is null is never chosen, and a non-numeric extras price skips it.
		for (Map.Entry<String, InterstitialPlacement> entry : interstitialPlacements.entrySet())
		{
			String key = entry.getKey();
			InterstitialPlacement val = entry.getValue();
			if (val == null || val.ready == false || val.interstitial==null || val.interstitial.isReady() == false) continue;

			//Get value
			Map<String, String> data = val.interstitial.getMoPubInterstitialView().getMyServerExtras();
			if(data != null) {
				String price = data.get("price");
				if (price != null) {
					try {
						int valPrice = Integer.parseInt(price);
						if (valPrice > bestPrice) {
							bestPrice = valPrice;
							bestPlacement = key;
						}
					} catch (NumberFormatException nfe) {
					}
				} else  if (bestPrice < val.price){
					bestPrice = val.price;
					bestPlacement = key;
				}
			}
	}

		// A price of -1 means no candidate qualified, so nothing is shown and no game callback
		// fires.
		if(bestPrice == -1) {
			return;
		}

		final InterstitialPlacement placementInfo = interstitialPlacements.get(bestPlacement);
		// Readiness is checked again on the chosen placement right before showing.
		if (placementInfo == null || placementInfo.ready == false || placementInfo.interstitial==null || placementInfo.interstitial.isReady() == false) return;

		// The impression is checked against the high-value threshold before show, using the same
		// server extras.
		checkInterstitialHighValueImpression(placementInfo.interstitial);

		placementInfo.interstitial.show();
	}

	//####################################################################################
	//##################################REWARDED VIDEO####################################
	//####################################################################################

	class RewardedPlacement {
		public final String unitId;
		/**
		 * Fallback price compared only when the unit's server extras carry no "price" key.
		 */
		public int price;
		/**
		 * Set when a load is scheduled, before the load actually happens.
		 */
		public boolean requested;

		RewardedPlacement(String unitIdArg) {
			unitId = unitIdArg;
			requested = false;
		}
	}

	/**
	 * Rewarded placements hold no SDK object, only the unit id. The SDK tracks loaded ads by that
	 * id.
	 */
	private void initRewardedVideo(final String placement, final String unitId, boolean load, float delay, int price)
	{	
		Log.d("ezjoy", "Mopub RewardedVideo placement init:" + placement);

		RewardedPlacement placementInfo = new RewardedPlacement(unitId);
		placementInfo.price = price;

		// Putting under an existing key replaces the earlier placement entry.
		rewardedPlacements.put(placement, placementInfo);
		if (load)
		{
			scheduleRewardedVideoLoad(placement, delay);
		}
	}

	@Override
	public boolean isRewardedVideoPlacementLoaded(String placement)
	{
		final RewardedPlacement placementInfo = rewardedPlacements.get(placement);
		if (placementInfo == null) return false;
		return placementInfo.requested;
	}

	@Override
	public void scheduleRewardedVideoLoad(String placement, float delay) {
		// Before SDK initialization nothing is scheduled and requested stays false, so a later
		// call can still schedule the load.
		if(MoPub.isSdkInitialized() == false) return;

		final RewardedPlacement placementInfo = rewardedPlacements.get(placement);
		if (placementInfo == null) return;

		if (placementInfo.requested == false) {
			final String unitId = placementInfo.unitId;
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					GameActivity.instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MoPubRewardedVideos.loadRewardedVideo(unitId);
						}
					});
				}
			};

			// The delay is in seconds and converted to milliseconds, so 5.0f becomes 5000 ms.
			timer.schedule(task, (long) (delay * 1000));

			// Marking requested here makes later calls for this placement do nothing. Reloads
			// after close, failure or playback error come straight from the shared listener.
			placementInfo.requested = true;
		}
	}

	@Override
	public boolean isAnyRewardedVideoReady(String placement)
	{
		boolean rtn = false;

		// Returns true when any configured unit currently has a loaded rewarded video, according
		// to the SDK.
		for (Map.Entry<String, RewardedPlacement> entry : this.rewardedPlacements.entrySet())
		{
			RewardedPlacement placementInfo = entry.getValue();
			if (placementInfo == null || MoPubRewardedVideos.hasRewardedVideo(placementInfo.unitId) == false) continue;
			MoPubRewardedVideos.getMyServerExtras(placementInfo.unitId);
			rtn = true;
		}

		return rtn;
	}

	@Override
	public void showRewardedVideoPlacement(String placement)
	{
		Log.d("ezjoy", "Mopub showRewardedVideoPlacement:" + placement);

		// Stored for the close and completion callbacks, which report this name to the game.
		this.placement = placement;
		String bestPlacement = defaultRewardedPlacement;
		int bestPrice = -1;
		// Uses the same highest-price rule as the interstitials, with hasRewardedVideo deciding
		// readiness. For example, rv0 with extras price "15" and rv1 with no extras price but
		// config 27 gives rv1.
		for (Map.Entry<String, RewardedPlacement> entry : this.rewardedPlacements.entrySet())
		{
			String key = entry.getKey();
			RewardedPlacement val = entry.getValue();
			if (val == null || MoPubRewardedVideos.hasRewardedVideo(val.unitId) == false) continue;
			
			//Get value
			Map<String, String> data = MoPubRewardedVideos.getMyServerExtras(val.unitId);
			if(data != null) {
				String price = data.get("price");
				if (price != null) {
					try {
						int valPrice = Integer.parseInt(price);
						if (valPrice > bestPrice) {
							bestPrice = valPrice;
							bestPlacement = key;
						}
					} catch (NumberFormatException nfe) {
					}
				} else if (bestPrice < val.price) {
					bestPrice = val.price;
					bestPlacement = key;
				}
			}

		}

		// No rewarded unit qualified, so nothing is shown, although the requested placement name
		// stays stored.
		if(bestPrice == -1) {
			return;
		}

		final RewardedPlacement placementInfo = rewardedPlacements.get(bestPlacement);
		if (placementInfo == null || MoPubRewardedVideos.hasRewardedVideo(placementInfo.unitId) == false)  return;

		Log.d("ezjoy", "Mopub showRewardedVideoPlacement begin:" + placement);

		// Impression tracking runs just before the SDK is asked to show the chosen unit.
		checkRewardedHighValueImpression(placementInfo.unitId);

		MoPubRewardedVideos.showRewardedVideo(placementInfo.unitId);
	}

	/**
	 * Banners, native ads, offer walls and the remaining hooks are not served here: the checks
	 * return false and the hooks do nothing.
	 */
	@Override
	public boolean isBannerShowing(){return false;}
	@Override
	public void onAppLeave(){}
	@Override
	public void onBannerClosed(){}
	@Override
	public boolean isNativeAdReady(){return false;}
	@Override
	public void onNativeAdLoaded(){}
	@Override
	public boolean isOfferWallReady(){return false;}
	@Override
	public void onOfferWallClosed(){}
	@Override
	public void onAdEnd(){}

	public void checkInterstitialHighValue(MoPubInterstitial moPubInterstitial) {
		// The threshold is read as a long and cast to int, and the comparison is strict. With
		// threshold 30, a price of "30" logs nothing and "31" logs a high-value load. A missing or
		// non-numeric price logs nothing.
		int thresholdValue = (int) FirebaseHelper.instance.getRemoteConfigLong("hv_int_price");

		Map<String, String> data = moPubInterstitial.getMoPubInterstitialView().getMyServerExtras();
		if(data != null) {
			String price = data.get("price");
			if (price != null) {
					try {
						int intPrice = Integer.parseInt(price);

						if(intPrice > thresholdValue) {
							trackHighValueAdLoaded();
						}
					} catch (NumberFormatException nfe) {

					}
			}
		}
	}

	public void checkRewardedHighValue(String unitId) {
		// Same rule as the interstitial check, but it uses the rewarded threshold and reads server
		// extras by unit id.
		int thresholdValue = (int) FirebaseHelper.instance.getRemoteConfigLong("hv_rv_price");

		Map<String, String> data = MoPubRewardedVideos.getMyServerExtras(unitId);
		if (data != null) {
			String price = data.get("price");
			if (price != null) {
				try {
					int intPrice = Integer.parseInt(price);
					if(intPrice > thresholdValue) {
						trackHighValueAdLoaded();
					}
				} catch (NumberFormatException nfe) {

				}
			}
		}
	}

	public void trackHighValueAdLoaded() {
		// Records the high-value load as a Firebase event and as a Facebook content-view event
		// with empty parameters and a value of 0.
		FirebaseHelper.instance.customEventFA("high_value_ad_loaded", "");

		AppEventsLogger logger = AppEventsLogger.newLogger(GameActivity.instance);
		Bundle params = new Bundle();
		params.putString("fb_content_type", "");
		params.putString("fb_content", "");
		params.putString("fb_content_id", "");
		params.putString("fb_currency", "");
		logger.logEvent("fb_mobile_content_view",0.0, params);
	}

	public void checkInterstitialHighValueImpression(MoPubInterstitial moPubInterstitial) {
		// Same threshold rule as checkInterstitialHighValue, but it fires the impression event
		// instead of the load event.
		int thresholdValue = (int) FirebaseHelper.instance.getRemoteConfigLong("hv_int_price");

		Map<String, String> data = moPubInterstitial.getMoPubInterstitialView().getMyServerExtras();
		if(data != null) {
			String price = data.get("price");
			if (price != null) {
				try {
					int intPrice = Integer.parseInt(price);

					if (intPrice > thresholdValue) {
						trackHighValueAdImpression();
					}
				} catch (NumberFormatException nfe) {

				}
			}
		}
	}

	public void checkRewardedHighValueImpression(String unitId) {
		// Same threshold rule for rewarded units, looked up by unit id, and it fires the
		// impression event.
		int thresholdValue = (int) FirebaseHelper.instance.getRemoteConfigLong("hv_rv_price");

		Map<String, String> data = MoPubRewardedVideos.getMyServerExtras(unitId);
		if (data != null) {
			String price = data.get("price");
			if (price != null) {
				try {
					int intPrice = Integer.parseInt(price);
					if(intPrice > thresholdValue) {
						trackHighValueAdImpression();
					}
				} catch (NumberFormatException nfe) {

				}
			}
		}
	}

	public void trackHighValueAdImpression() {
		// Records the high-value impression as a Firebase event and as a Facebook
		// complete-registration event with an empty method parameter.
		FirebaseHelper.instance.customEventFA("high_value_ad_impression", "");

		Bundle params = new Bundle();
		params.putString("fb_registration_method", "");
		AppEventsLogger.newLogger(GameActivity.instance).logEvent("fb_mobile_complete_registration", params);
	}
}
