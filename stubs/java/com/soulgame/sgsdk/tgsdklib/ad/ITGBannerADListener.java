/*
 * Stand-in for the ad network's (TGSDK) banner listener type. See stubs/ in the README.
 */
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGBannerADListener {
    void onBannerFailed(String scene, String result, String error);

    void onBannerClick(String scene, String result);

    void onBannerClose(String scene, String result);

    void onBannerLoaded(String scene, String result);
}
