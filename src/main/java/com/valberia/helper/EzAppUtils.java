/*
 * Declares functions that the native engine implements; the Java side uses them to report install
 * attribution, deep links, share and dialog results, gift-card keys, analytics messages and ad
 * events. They are static, so no object is needed, but the native library must be loaded before
 * the first call or the call fails with UnsatisfiedLinkError.
 */
package com.valberia.helper;

/**
 * Entry points of the native engine. The callers run them on the render thread, except umengMsg.
 */
public class EzAppUtils {
	public static native void onInstallConversion(String mediaSource, String campaignCode, String country);
	public static native void onInstallByOnelink(String tag, String ezIDCode, String unitKey, String shareWay, String extraData);
	public static native void onAppOpenByOnelink(String tag, String ezIDCode, String unitKey, String shareWay, String extraData);
	public static native void onSharedOurGameSuccess(int requestValue, String subject, String message);
	public static native void onSharedOurGameFailed(int requestValue, String subject, String message);
	public static native void onGiftCardKey(String key);
	public static native void onInputMessageDone(String message);
	public static native void umengMsg(String event, String value);
	public static native void onRewardVideoClosed(String placement);
	public static native void onRewardVideoDone(String placement);
	public static native void onInterstitialAdMessage(int state);
}
