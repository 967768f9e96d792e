/*
 * Extends ITGBannerADListener with banner callbacks for load, click, close and failure. Each one
 * takes a scene and a result string, and failure also takes an error string.
 */
package com.fenrezo.adsdk.adlibrary.listeners;

import com.soulgame.sgsdk.tgsdklib.ad.ITGBannerADListener;

public interface SAdBannerAdListener extends ITGBannerADListener {
    void onBannerFailed(String scene, String result, String error);

    void onBannerClick(String scene, String result);

    void onBannerClose(String scene, String result);

    void onBannerLoaded(String scene, String result);
}
