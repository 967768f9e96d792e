package com.fenrezo.adsdk.adlibrary.listeners;

import okhttp3.Response;

/**
 * Subclasses turn the raw response into T in parseNetworkResponse. onBefore does nothing unless
 * overridden.
 */
public abstract class OkhttpCallback<T> {

    /**
     * 请求成功，解析网络请求回来的响应
     *
     * @param response 网络请求的响应
     * @return 请求结果集
     * @throws Exception 解析异常
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * 回调结果
     */
    public abstract void onGetResult(T t);


    /**
     * Receives the failure as a message string only.
     */
    public abstract void onFailure(String msg);


    public void onBefore() {

    }
}
