/*
 * Before each test, this base starts a MockWebServer that serves bodies registered with answer. It
 * also resets SAdSDK's static fields and the FloatViewUtil and VideoAdUtil holders, and builds an
 * activity whose ANDROID_ID is device-1. Tests read what was sent with request, wait for
 * background work with waitUntil, and get listeners from recording that add each call to heard.
 */
package com.fenrezo.adsdk.adlibrary;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A game's activity on a device with an id, and MockWebServer standing for the stats and pay hosts
 * through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected MockWebServer server;
    protected Activity activity;
    /** What the listeners made by {@link #recording} heard, one "method[args]" each. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    protected final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startDeviceAndHosts() throws Exception {
        server = new MockWebServer();
        // Each key is matched as a substring of the request line, in the map's unspecified order,
        // so registered paths should not overlap. A request that matches none gets {}.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getRequestLine().contains(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Static fields and the two singletons outlive a test in the same JVM, so they are reset
        // before the new activity is built.
        SAdSDK.floatInfo = null;
        SAdSDK.videoInfos = null;
        SAdSDK.setADListener(null);
        SAdSDK.setPayListener(null);
        FloatViewUtil.Holder.instance = new FloatViewUtil();
        VideoAdUtil.Holder.instance = new VideoAdUtil();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopHosts() throws Exception {
        server.shutdown();
    }

    /** The hosts answer a request whose url holds path with body, and any other with {}. */
    protected void answer(String path, String body) {
        answers.put(path, body);
    }

    protected RecordedRequest request() throws InterruptedException {
        // Requests come back in arrival order; a null after 5 s becomes a test failure here.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request reached the host", request);
        return request;
    }

    /** Runs the main looper, without moving its clock, until done or 5 s have passed. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 250 tries with a 20 ms sleep make the 5 s limit. Each idle runs the main-looper tasks
        // already due, such as results posted from network threads, while delayed tasks stay
        // queued.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected <T> T recording(Class<T> type) {
        // Every call on the proxy, toString included, is recorded and answered with null. So only
        // interfaces whose methods return void or objects work here; a primitive return, or equals
        // and hashCode on the proxy, throws NullPointerException on unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            heard.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
            return null;
        }));
    }
}
