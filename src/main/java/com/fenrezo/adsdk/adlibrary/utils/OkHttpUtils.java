/*
 * Sends GET and form POST requests on one shared OkHttpClient. execute calls onBefore on the
 * caller's thread, enqueues the call, and later, on OkHttp's thread, hands the response to
 * parseNetworkResponse and its result to onGetResult. Transport errors and any exception thrown
 * while parsing or delivering the result both reach onFailure as text.
 */
package com.fenrezo.adsdk.adlibrary.utils;

import android.content.Context;

import com.fenrezo.adsdk.adlibrary.listeners.OkhttpCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs every request asynchronously on one shared client. The answer is parsed on OkHttp's thread;
 * a failed call or a parse exception goes to onFailure.
 */
public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static void get(Context context, String url, OkhttpCallback callback) {
        execute(new Request.Builder().url(url).build(), callback);
    }

    /**
     * Each map entry becomes one form field, in the map's iteration order.
     */
    public static void post(Context context, String url, Map<String, String> params, OkhttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        execute(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    @SuppressWarnings("unchecked")
    private static void execute(Request request, final OkhttpCallback callback) {
        // onBefore runs synchronously, before the request is enqueued.
        callback.onBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An exception thrown inside onGetResult is also caught here, so a callback can
                // see onFailure after its own onGetResult failed.
                try {
                    callback.onGetResult(callback.parseNetworkResponse(response));
                } catch (Exception e) {
                    callback.onFailure(e.toString());
                } finally {
                    // The response is closed even when parsing or delivery threw.
                    response.close();
                }
            }
        });
    }
}
