/*
 * Extends ITGRewardVideoADListener with callbacks for whether a rewarded video's reward succeeded,
 * where the failure callback also takes an error string.
 */
package com.fenrezo.adsdk.adlibrary.listeners;

import com.soulgame.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;

public interface SAdRewardVideoAdListener extends ITGRewardVideoADListener {
    void onADAwardSuccess(String result);

    void onADAwardFailed(String result, String error);
}
