/*
 * Robolectric tests of MoPubAdManager driven through real GameApp launches. launch writes
 * remote-config values as key and value pairs before building the activity. The tests then read
 * the manager's private placement maps by reflection and check the MoPub, engine and analytics log
 * lines. Stored config values persist across launches within one test, and server extras set on
 * MoPub before launch give a unit the price it reports once loaded.
 */
package com.valberia.ext.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalvonia.oceanmania.EngineLog;
import com.jalvonia.oceanmania.GameApp;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MoPubAdManagerTest {
	private static void launch(Object... config) {
		Map<String, Object> values = new HashMap<>();
		// Keys sit at even indexes and values at odd ones; an odd count throws
		// ArrayIndexOutOfBoundsException. The config here stores every value with String.valueOf.
		for (int i = 0; i < config.length; i += 2) values.put((String) config[i], config[i + 1]);
		FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
		Robolectric.buildActivity(GameApp.class).setup();
	}

	private static Object placement(String map, String key) {
		// Reads the named private map on the current manager; its keys are placement names such as
		// int0 or rv1.
		return ((Map<?, ?>) ReflectionHelpers.getField(AdManagerBase.instance, map)).get(key);
	}

	private static String unit(String map, String key) {
		Object placement = placement(map, key);
		// Yields the unit id and the price separated by a space, for example "iA 30".
		return ReflectionHelpers.getField(placement, "unitId") + " " + ReflectionHelpers.getField(placement, "price");
	}

	private static List<String> allLogs() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) messages.add(item.msg);
		return messages;
	}

	@Test
	public void unitsLoadAfterConsentOnFirstLaunchAndStraightAwayOnLater() {
		launch();
		// The result is discarded; the call only drains the main looper so that queued work has
		// logged.
		EngineLog.of("MoPub");
		List<String> logs = allLogs();
		assertTrue(logs.contains("showConsentDialog"));
		// On first launch the placements are created only after the consent status changes.
		assertTrue(logs.indexOf("consent status changed") < logs.indexOf("Mopub interstitial placement init:int0"));

		ShadowLog.clear();
		launch();
		EngineLog.of("MoPub");
		logs = allLogs();
		// The consent choice kept from the first launch means no consent dialog is loaded again.
		assertFalse(logs.contains("loadConsentDialog"));
		assertTrue(logs.contains("Mopub interstitial placement init:int0"));
	}

	@Test
	public void unitsLoadWhenTheConsentDialogFailsToLoad() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// With no network the consent dialog cannot load, and the units are created anyway.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		launch();
		EngineLog.of("MoPub");
		List<String> logs = allLogs();
		assertFalse(logs.contains("showConsentDialog"));
		assertTrue(logs.contains("Mopub interstitial placement init:int0"));
	}

	@Test
	public void builtInUnitsWithoutConfig() {
		launch();

		// Built-in units carry prices 28 and 27 for indexes 0 and 1, for both kinds.
		assertEquals("YOUR_MOPUB_INT_UNIT_ID_0 28", unit("interstitialPlacements", "int0"));
		assertEquals("YOUR_MOPUB_INT_UNIT_ID_1 27", unit("interstitialPlacements", "int1"));
		assertEquals("YOUR_MOPUB_RV_UNIT_ID_0 28", unit("rewardedPlacements", "rv0"));
		assertEquals("YOUR_MOPUB_RV_UNIT_ID_1 27", unit("rewardedPlacements", "rv1"));
	}

	@Test
	public void configuredUnitsTakeTheirIdsAndPricesEachKindOnItsOwn() {
		// Traced: "iA,,iC" with "30,20" gives iA at 30, an empty id at 20 that never becomes
		// ready, and iC at 0 because there is no third price. Rewarded units keep their built-ins.
		launch("ad_int_unit_ids", "iA,,iC", "ad_int_mp_price", "30,20");
		EngineLog.of("MoPub");
		assertEquals("iA 30", unit("interstitialPlacements", "int0"));
		assertEquals(" 20", unit("interstitialPlacements", "int1"));
		assertEquals("iC 0", unit("interstitialPlacements", "int2"));
		assertEquals(true, ReflectionHelpers.getField(placement("interstitialPlacements", "int0"), "ready"));
		assertEquals(false, ReflectionHelpers.getField(placement("interstitialPlacements", "int1"), "ready"));
		assertEquals("YOUR_MOPUB_RV_UNIT_ID_0 28", unit("rewardedPlacements", "rv0"));

		// Same test, so the interstitial prices from before are still stored; an empty id list
		// still falls back to the built-in ids and their own prices. The rewarded list "rA,rB"
		// with "9" gives rA 9 and rB 0.
		launch("ad_int_unit_ids", "", "ad_rv_unit_ids", "rA,rB", "ad_rv_mp_price", "9");
		assertEquals("rA 9", unit("rewardedPlacements", "rv0"));
		assertEquals("rB 0", unit("rewardedPlacements", "rv1"));
		assertEquals("YOUR_MOPUB_INT_UNIT_ID_0 28", unit("interstitialPlacements", "int0"));
	}

	@Test
	public void interstitialShowsTheBestReadyUnitAndReloadsIt() throws Exception {
		MoPub.setServerExtras("iHigh", Map.of("price", "40"));
		// iHigh's server price 40 beats both its configured 10 and iLow's 30, so it is shown
		// first.
		launch("ad_int_unit_ids", "iLow,iHigh", "ad_int_mp_price", "30,10");
		AdManagerBase ads = AdManagerBase.instance;
		// Each of the two loaded units sends state 0 once.
		assertEquals(2, EngineLog.count(EngineLog.engine(), "onInterstitialAdMessage(0)"));
		assertTrue(ads.isAnyInterstitialReady("any"));
		assertTrue(ads.isInterstitialPlacementLoaded("int1"));
		assertFalse(ads.isInterstitialPlacementLoaded("int9"));

		ads.showInterstitialPlacement("any");
		ads.showInterstitialPlacement("any");
		ads.showInterstitialPlacement("any");
		// Only two units exist, so the third show finds none ready; the reloads finish only when
		// EngineLog idles the looper.
		assertFalse(ads.isAnyInterstitialReady("any"));
		List<String> shown = EngineLog.of("MoPub");
		shown.removeIf(m -> !m.startsWith("show interstitial"));
		assertEquals(Arrays.asList("show interstitial iHigh", "show interstitial iLow"), shown);
		List<String> states = EngineLog.engine();
		states.removeIf(m -> !m.startsWith("onInterstitialAdMessage"));
		assertEquals(Arrays.asList("0", "0", "1", "2", "1", "2", "0", "0"),
				states.stream().map(m -> m.substring(24, 25)).toList());
		assertTrue(ads.isAnyInterstitialReady("any"));
	}

	@Test
	public void rewardedVideoPlaysAndReportsTheAskedPlacement() throws Exception {
		launch("ad_rv_unit_ids", "rA,rB");
		// Rewarded loads arrive through a delayed timer, so the test polls instead of idling once.
		EngineLog.waitFor(() -> MoPubRewardedVideos.hasRewardedVideo("rA"));
		AdManagerBase ads = AdManagerBase.instance;
		assertFalse(MoPubRewardedVideos.hasRewardedVideo("rB"));
		assertTrue(ads.isRewardedVideoPlacementLoaded("rv1"));
		assertTrue(ads.isAnyRewardedVideoReady("any"));

		// level_end is no configured placement; the callbacks still report exactly the name asked
		// for.
		ads.showRewardedVideoPlacement("level_end");
		assertFalse(ads.isAnyRewardedVideoReady("any"));
		List<String> engine = EngineLog.engine();
		assertTrue(engine.containsAll(Arrays.asList("umengMsg(kudo_rv_loaded, )", "umengMsg(kudo_rv_started, )",
				"onRewardVideoDone(level_end)", "umengMsg(kudo_rv_rewarded, )", "onRewardVideoClosed(level_end)")));
	}

	@Test
	public void onlyPricesAboveTheThresholdAreHighValue() throws Exception {
		MoPub.setServerExtras("hA", Map.of("price", "51"));
		MoPub.setServerExtras("hB", Map.of("price", "50"));
		MoPub.setServerExtras("hC", Map.of("price", "abc"));
		MoPub.setServerExtras("hR", Map.of("price", "51"));
		// Threshold 50: 51 counts, 50 does not because the price must be strictly above, and "abc"
		// does not because it is no number. hA and hR give the two loaded events.
		launch("hv_int_price", 50, "hv_rv_price", 50, "ad_int_unit_ids", "hA,hB,hC", "ad_rv_unit_ids", "hR");
		EngineLog.waitFor(() -> MoPubRewardedVideos.hasRewardedVideo("hR"));
		assertEquals(2, EngineLog.count(EngineLog.of("FirebaseAnalytics"), "high_value_ad_loaded"));
		assertEquals(2, EngineLog.count(EngineLog.of("AppEventsLogger"), "fb_mobile_content_view"));

		AdManagerBase.instance.showInterstitialPlacement("any");
		AdManagerBase.instance.showRewardedVideoPlacement("any");
		// The interstitial show picks hA at 51, and together with hR that makes two impressions.
		assertEquals(2, EngineLog.count(EngineLog.of("FirebaseAnalytics"), "high_value_ad_impression"));
		assertEquals(2, EngineLog.count(EngineLog.of("AppEventsLogger"), "fb_mobile_complete_registration"));
	}
}
