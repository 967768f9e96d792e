/*
 * Stand-in for the ad network (TGSDK). It serves no ads: initialize answers the callback with the
 * ids it was given, preloading fails, no scene can show an ad, showAd answers onShowFailed and
 * closeBanner answers onBannerClose. Every other call is only logged. See stubs/ in the README.
 */
package com.soulgame.sgsdk.tgsdklib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.soulgame.sgsdk.tgsdklib.ad.ITGADListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGBannerADListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.soulgame.sgsdk.tgsdklib.ad.TGBannerType;

import java.util.HashMap;
import java.util.Map;

public class TGSDK {

    private static final String TAG = "TGSDK-stand-in";
    private static final String NO_ADS = "the stand-in ad network serves no ads";

    private static ITGADListener adListener;
    private static ITGBannerADListener bannerADListener;

    public static void initialize(Activity activity, TGSDKServiceResultCallBack callback) {
        initialize(activity, null, null, callback);
    }

    public static void initialize(Activity activity, String appId, TGSDKServiceResultCallBack callback) {
        initialize(activity, appId, null, callback);
    }

    public static void initialize(Activity activity, String appId, String channelId, TGSDKServiceResultCallBack callback) {
        Log.i(TAG, "initialize appId=" + appId + " channelId=" + channelId);
        if (callback != null) {
            Map<String, String> result = new HashMap<>();
            result.put("appId", appId);
            result.put("channelId", channelId);
            // Answers onSuccess at once on the calling thread and never onFailure, whatever the
            // ids, so a failed start cannot be reproduced with this stub.
            callback.onSuccess(activity, result);
        }
    }

    public static void setDebugModel(boolean debug) {
        Log.i(TAG, "setDebugModel " + debug);
    }

    public static void setUserGDPRConsentStatus(String status) {
        Log.i(TAG, "setUserGDPRConsentStatus " + status);
    }

    public static void setIsAgeRestrictedUser(String status) {
        Log.i(TAG, "setIsAgeRestrictedUser " + status);
    }

    public static void preloadAd(Activity activity, ITGPreloadListener listener) {
        Log.i(TAG, "preloadAd");
        if (listener != null) {
            listener.onPreloadFailed("", NO_ADS);
        }
    }

    public static void setADListener(ITGADListener listener) {
        adListener = listener;
    }

    public static void setRewardVideoADListener(ITGRewardVideoADListener listener) {
        // The listener is dropped, so no award callback ever reaches it, unlike TGSDK, where this
        // setter registers the listener for reward results.
        Log.i(TAG, "setRewardVideoADListener");
    }

    public static void setBannerADListener(ITGBannerADListener listener) {
        bannerADListener = listener;
    }

    public static void setBannerConfig(String scene, TGBannerType type, int top, int left, int down, int right, int widthDP) {
        Log.i(TAG, "setBannerConfig " + scene + " " + type);
    }

    public static void reportAdRejected(String scene) {
        Log.i(TAG, "reportAdRejected " + scene);
    }

    public static void showAdScene(String scene) {
        Log.i(TAG, "showAdScene " + scene);
    }

    public static boolean couldShowAd(String scene) {
        // Always false here, so no scene ever counts as ready to show an ad.
        return false;
    }

    public static void showAd(Activity activity, String scene) {
        Log.i(TAG, "showAd " + scene);
        if (adListener != null) {
            adListener.onShowFailed(scene, "", NO_ADS);
        }
    }

    public static void tagPayingUser(TGPayingUser user, String currency, float currentAmount, float totalAmount) {
        Log.i(TAG, "tagPayingUser " + user);
    }

    public static void closeBanner(Activity activity, String scene) {
        Log.i(TAG, "closeBanner " + scene);
        if (bannerADListener != null) {
            bannerADListener.onBannerClose(scene, "");
        }
    }

    public static String getSceneNameById(String sceneId) {
        return sceneId;
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
