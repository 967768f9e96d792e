/*
 * Extends ITGPreloadListener with callbacks fired when a preload succeeds, one for each ad kind
 * loaded, and one on failure. Success callbacks take a result string, while failure takes a scene
 * and an error string.
 */
package com.fenrezo.adsdk.adlibrary.listeners;

import com.soulgame.sgsdk.tgsdklib.ad.ITGPreloadListener;

public interface SAdPreloadListener extends ITGPreloadListener {
    void onPreloadSuccess(String result);

    void onVideoADLoaded(String result);

    void onInterstitialVideoLoaded(String result);

    void onInterstitialLoaded(String result);

    void onAwardVideoLoaded(String result);

    void onCPADLoaded(String result);

    void onPreloadFailed(String scene, String error);
}
