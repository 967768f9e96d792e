/*
 * Stand-in for the ad network's (TGSDK) preload listener type. See stubs/ in the README.
 */
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGPreloadListener {
    void onPreloadSuccess(String result);

    void onVideoADLoaded(String result);

    void onInterstitialVideoLoaded(String result);

    void onInterstitialLoaded(String result);

    void onAwardVideoLoaded(String result);

    void onCPADLoaded(String result);

    void onPreloadFailed(String scene, String error);
}
