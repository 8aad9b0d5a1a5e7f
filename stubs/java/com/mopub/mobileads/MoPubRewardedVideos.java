// Stand-in for the MoPub ads SDK (see MoPub): rewarded videos. A load answers on the main
// thread, failed for an empty unit id; showing a loaded video stands for a user who watches it
// to the end and closes it.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MoPubRewardedVideos {
	private static MoPubRewardedVideoListener listener;
	/** The server extras of each loaded video, by unit id. */
	private static final Map<String, Map<String, String>> loaded = new HashMap<String, Map<String, String>>();

	public static void setRewardedVideoListener(MoPubRewardedVideoListener videoListener) {
		listener = videoListener;
	}

	public static void loadRewardedVideo(final String adUnitId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId.isEmpty()) {
					listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
					return;
				}
				loaded.put(adUnitId, MoPub.getServerExtras(adUnitId));
				listener.onRewardedVideoLoadSuccess(adUnitId);
			}
		});
	}

	public static boolean hasRewardedVideo(String adUnitId) {
		return loaded.containsKey(adUnitId);
	}

	public static Map<String, String> getMyServerExtras(String adUnitId) {
		return loaded.get(adUnitId);
	}

	/**
	 * The start, completion and close callbacks all run within this call, while the SDK reports
	 * them as playback proceeds.
	 */
	public static void showRewardedVideo(String adUnitId) {
		if (loaded.remove(adUnitId) == null) {
			listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
			return;
		}
		Log.d("MoPub", "show rewarded video " + adUnitId);
		listener.onRewardedVideoStarted(adUnitId);
		listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward(true));
		listener.onRewardedVideoClosed(adUnitId);
	}
}
