/*
 * Stand-in for the ad network's (TGSDK) ad listener type. See stubs/ in the README.
 */
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGADListener {
    void onADClose(String scene, String result, boolean couldReward);

    void onADClick(String scene, String result);

    void onADClose(String result);

    void onADClick(String result);

    void onADComplete(String result);

    void onShowSuccess(String scene, String result);

    void onShowSuccess(String result);

    void onShowFailed(String result, String error);

    void onShowFailed(String scene, String result, String error);
}
