/*
 * Stand-in for the ad network's (TGSDK) service callback type, so that the library builds and runs
 * without the ad network. See stubs/ in the README.
 */
package com.soulgame.sgsdk.tgsdklib;

import java.util.Map;

public interface TGSDKServiceResultCallBack {
    void onSuccess(Object tag, Map<String, String> result);

    void onFailure(Object tag, String error);
}
