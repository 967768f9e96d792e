/*
 * Extends ITGADListener with callbacks for an ad's life: show success, show failure, click,
 * complete and close. All of these except completion come in two overloads, one that also takes a
 * scene string and one that does not.
 */
package com.fenrezo.adsdk.adlibrary.listeners;

import com.soulgame.sgsdk.tgsdklib.ad.ITGADListener;

public interface SAdAdListener extends ITGADListener {
    /**
     * Only this close overload reports couldReward, whether a reward may be granted.
     */
    public void onADClose(String scene, String result, boolean couldReward);

    public void onADClick(String scene, String result);

    public void onADClose(String result);

    public void onADClick(String result);

    public void onADComplete(String result);

    public void onShowSuccess(String scene, String result);

    public void onShowSuccess(String result);

    public void onShowFailed(String result, String error);

    public void onShowFailed(String scene, String result, String error);
}
