/*
 * Extends TGSDKServiceResultCallBack with a service call's outcome: success gives an Object tag
 * with a string-to-string map, and failure gives the tag with an error string.
 */
package com.fenrezo.adsdk.adlibrary.listeners;

import com.soulgame.sgsdk.tgsdklib.TGSDKServiceResultCallBack;

import java.util.Map;

public interface SAdServiceResultCallback extends TGSDKServiceResultCallBack {
    void onSuccess(Object tag, Map<String, String> result);

    void onFailure(Object tag, String error);
}
