/*
 * Stand-in for the ad network's (TGSDK) reward video listener type. See stubs/ in the README.
 */
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGRewardVideoADListener {
    void onADAwardSuccess(String result);

    void onADAwardFailed(String result, String error);
}
