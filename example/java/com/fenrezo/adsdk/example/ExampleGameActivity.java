/*
 * Builds a two-button screen whose buttons call the SDK's ad and pay entry points, then registers
 * with the SDK and requests the float window and a video ad. It forwards every activity lifecycle
 * step to the SDK. Its three listeners are dynamic proxies that print each callback they receive.
 */
package com.fenrezo.adsdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenrezo.adsdk.adlibrary.SAdSDK;
import com.fenrezo.adsdk.adlibrary.VideoAdUtil;
import com.fenrezo.adsdk.adlibrary.listeners.SAdAdListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdPayListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdServiceResultCallback;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The example game: it does a game's part with the SDK and nothing more. Its listeners print what
 * they hear.
 */
public class ExampleGameActivity extends Activity {

    /**
     * Public so that the run under Robolectric can click the buttons directly.
     */
    public Button showAdButton;
    public Button payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        showAdButton = new Button(this);
        showAdButton.setText("看广告");
        showAdButton.setOnClickListener(v -> SAdSDK.showAd(this, "level_end"));
        payButton = new Button(this);
        payButton.setText("去广告");
        payButton.setOnClickListener(v -> SAdSDK.doPay(this, "sinagameclearad", "18"));
        layout.addView(showAdButton);
        layout.addView(payButton);
        setContentView(layout);

        // The game key and the printing callbacks are handed over before the float window and
        // video ad requests below.
        SAdSDK.initalize(this, "example-game", printing(SAdServiceResultCallback.class));
        SAdSDK.setADListener(printing(SAdAdListener.class));
        SAdSDK.setPayListener(printing(SAdPayListener.class));
        SAdSDK.getFloatInfo(this);
        SAdSDK.getFenreZoVideoAd(this, 320, 180, 0, 120, 0, 0);
    }

    /** A listener of the given type that prints each call it hears. */
    private static <T> T printing(Class<T> type) {
        // Every interface call reaches this handler and gets null back, including toString,
        // hashCode and equals. A proxy therefore only suits methods that return void or an object,
        // because a null returned for a primitive result raises a NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            System.out.println("game hears " + type.getSimpleName() + "." + method.getName() + Arrays.toString(args));
            return null;
        }));
    }

    @Override
    protected void onStart() {
        super.onStart();
        SAdSDK.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SAdSDK.onResume(this);
        // The video resumes after the SDK's own resume step.
        VideoAdUtil.getInstance().resumVideo();
    }

    @Override
    protected void onPause() {
        // The video pauses first, then the SDK, then the activity, which reverses the order used
        // in onResume.
        VideoAdUtil.getInstance().pauseVideo();
        SAdSDK.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        SAdSDK.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SAdSDK.onDestroy(this);
        super.onDestroy();
    }
}
