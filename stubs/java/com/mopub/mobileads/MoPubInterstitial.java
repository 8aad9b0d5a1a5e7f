// Stand-in for the MoPub ads SDK (see MoPub): an interstitial unit. A load answers on the main
// thread, failed for an empty unit id; showing stands for a user who sees the ad and closes it.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.MoPub;

import java.util.Map;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	public class MoPubInterstitialView {
		public Map<String, String> getMyServerExtras() {
			return serverExtras;
		}
	}

	private final String adUnitId;
	private final MoPubInterstitialView view = new MoPubInterstitialView();
	private InterstitialAdListener listener;
	private Map<String, String> serverExtras;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId.isEmpty()) {
					listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
					return;
				}
				serverExtras = MoPub.getServerExtras(adUnitId);
				ready = true;
				listener.onInterstitialLoaded(MoPubInterstitial.this);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Returns nothing, and both callbacks run within this call; the SDK's show returns a boolean
	 * and reports the dismissal only later.
	 */
	public void show() {
		if (!ready) return;
		ready = false;
		Log.d("MoPub", "show interstitial " + adUnitId);
		listener.onInterstitialShown(this);
		listener.onInterstitialDismissed(this);
	}

	public void destroy() {
		ready = false;
		Log.d("MoPub", "destroy interstitial " + adUnitId);
	}

	public MoPubInterstitialView getMoPubInterstitialView() {
		return view;
	}
}
