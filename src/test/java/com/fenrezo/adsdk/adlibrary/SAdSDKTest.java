package com.fenrezo.adsdk.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.fenrezo.adsdk.adlibrary.listeners.SAdAdListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdBannerAdListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdPayListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdPreloadListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdRewardVideoAdListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdServiceResultCallback;
import com.fenrezo.adsdk.adlibrary.utils.SignUtil;
import com.soulgame.sgsdk.tgsdklib.TGPayingUser;
import com.soulgame.sgsdk.tgsdklib.ad.TGBannerType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

public class SAdSDKTest extends SdkTestBase {

    @Test
    public void adNetworkCallsPassThroughAndItsAnswersReachTheGame() {
        SAdSDK.initalize(activity, "game-1", "channel-1", recording(SAdServiceResultCallback.class));
        assertTrue(heard.toString(), heard.get(0).startsWith("onSuccess[") && heard.get(0).contains("appId=game-1"));
        SAdSDK.setADListener(recording(SAdAdListener.class));
        SAdSDK.setBannerADListener(recording(SAdBannerAdListener.class));
        SAdSDK.setRewardVideoADListener(recording(SAdRewardVideoAdListener.class));
        SAdSDK.preloadAd(activity, recording(SAdPreloadListener.class));
        SAdSDK.showAd(activity, "scene-1");
        SAdSDK.closeBanner(activity, "banner-1");
        assertTrue(heard.toString(), heard.get(1).startsWith("onPreloadFailed[")
                && heard.get(2).startsWith("onShowFailed[scene-1") && heard.get(3).startsWith("onBannerClose[banner-1"));
        assertFalse(SAdSDK.couldShowAd("scene-1"));
        assertEquals("scene-1", SAdSDK.getSceneNameById("scene-1"));

        SAdSDK.setDebugModel(true);
        // Argument order matters: the first value is expected as the GDPR consent status and the
        // second as the age-restricted flag, as the strings below check.
        SAdSDK.setGDPR("yes", "no");
        SAdSDK.setBannerConfig("banner-1", TGBannerType.TGBannerNormal, 0, 0, 0, 0, 320);
        SAdSDK.reportAdRejected("scene-1");
        SAdSDK.showAdScene("scene-1");
        SAdSDK.tagPayingUser(TGPayingUser.TGSmallPaymentUser, "CNY", 1, 6);
        SAdSDK.onStart(activity);
        SAdSDK.onResume(activity);
        SAdSDK.onPause(activity);
        SAdSDK.onStop(activity);
        SAdSDK.onDestroy(activity);
        SAdSDK.onActivityResult(activity, 7, 0, new Intent());
        SAdSDK.onRequestPermissionsResult(activity, 8, new String[0], new int[0]);
        StringBuilder network = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TGSDK-stand-in")) {
            network.append(item.msg).append('\n');
        }
        for (String call : new String[]{"setDebugModel true", "setUserGDPRConsentStatus yes", "setIsAgeRestrictedUser no",
                "setBannerConfig banner-1", "reportAdRejected", "showAdScene", "tagPayingUser", "onStart", "onResume", "onPause",
                "onStop", "onDestroy", "onActivityResult 7", "onRequestPermissionsResult 8"}) {
            assertTrue(call, network.toString().contains(call));
        }
    }

    @Test
    public void showAdRunsAfterEveryInitalize() {
        SAdSDK.setADListener(recording(SAdAdListener.class));
        // The casts pick the callback overloads when null is passed; without them a bare null
        // would match two overloads.
        List<Runnable> overloads = List.of(
                () -> SAdSDK.initalize(activity, "game-1"),
                () -> SAdSDK.initalize(activity, "game-1", "channel-1"),
                () -> SAdSDK.initalize(activity, "game-1", (SAdServiceResultCallback) null),
                () -> SAdSDK.initalize(activity, "game-1", "channel-1", null),
                () -> SAdSDK.initalize(activity, (SAdServiceResultCallback) null));
        for (Runnable initalize : overloads) {
            // act is cleared before each overload, so each pass shows that this overload alone
            // leaves showAd reaching the network. Five overloads must give five entries in heard.
            SAdSDK.act = null;
            initalize.run();
            SAdSDK.showAd(activity, "scene-1");
        }
        assertEquals(5, heard.size());
    }

    @Test
    public void noAdPurchaseClosesTheAdAtOnceOrToastsWithoutAListener() {
        SAdSDK.initalize(activity, "game-1");
        // commit writes the flag before returning, so the showAd just below already sees it. The
        // expected result is an immediate onADClose with the scene, the fixed message and true,
        // and no onShowFailed from the network.
        activity.getSharedPreferences("sadsdk", Context.MODE_PRIVATE).edit().putBoolean("noAd", true).commit();
        SAdSDK.setADListener(recording(SAdAdListener.class));
        SAdSDK.showAd(activity, "scene-1");
        assertEquals(List.of("onADClose[scene-1, 广告完成, true]"), heard);

        // With no listener there is nobody to tell, and the test expects this toast instead.
        SAdSDK.setADListener(null);
        SAdSDK.showAd(activity, "scene-1");
        assertEquals("广告回调丢失", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doPayPostsTheSignedOrderAndLeavesTheGameUnpaid() throws Exception {
        SAdSDK.initalize(activity, "game-1");
        SAdSDK.setPayListener(recording(SAdPayListener.class));
        answer("pay/order", "{\"orderid\":\"7\"}");
        SAdSDK.doPay(activity, "sku-1", "6");
        // The progress dialog must already be up when doPay returns, before any answer is read.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RecordedRequest order = request();
        assertEquals("POST http://pay.adhost.example/game/distsvc/m/pay/order HTTP/1.1", order.getRequestLine());
        // MD5 hex of device id, devicetype 1, amount, cporderid, package name, SignUtil.defaultKey
        // and SAdSDK.sadsdkKey, joined with no separators and in that order. Here it begins
        // "device-116sku-1".
        String signature = ByteString.encodeUtf8("device-1" + "1" + "6" + "sku-1" + activity.getPackageName()
                + SignUtil.defaultKey + SAdSDK.sadsdkKey).md5().hex();
        Map<String, String> form = form(order);
        assertEquals(signature, form.get("signature"));
        assertEquals("sku-1", form.get("cporderid"));
        assertEquals("6", form.get("amount"));
        assertEquals("1", form.get("devicetype"));
        // Waiting for the second log line under this tag, the order-done text, ensures the order
        // answer was handled before checking that no pay callback fired and that the no-ad flag
        // stayed off.
        waitUntil(() -> ShadowLog.getLogsForTag("sadsdk-googlepayPay").size() > 1
                && ShadowLog.getLogsForTag("sadsdk-googlepayPay").get(1).msg.startsWith("下单完成"));
        assertTrue(heard.isEmpty());
        assertFalse(SAdSDK.isNoAd());
    }

    @Test
    public void payFailsOnAnErrorAnswerAnUnreadableAnswerOrAFailedRequest() throws Exception {
        SAdSDK.initalize(activity, "game-1");
        SAdSDK.setPayListener(recording(SAdPayListener.class));
        // First of three failures. Each must add exactly one onPayFailed, which takes no arguments
        // and so is recorded as [].
        answer("pay/order", "{\"error_code\":5,\"error\":\"bad sign\"}");
        SAdSDK.doPay(activity, "sku-1", "6");
        waitUntil(() -> heard.size() == 1);

        answer("pay/order", "<html>busy</html>");
        SAdSDK.doPay(activity, "sku-1", "6");
        waitUntil(() -> heard.size() == 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> !dialog.isShowing());

        // With the server gone the request itself fails. The dialog kept from the previous call is
        // expected to show again, so one dialog object serves each doPay, and to close once the
        // failure is reported.
        server.shutdown();
        SAdSDK.doPay(activity, "sku-1", "6");
        assertTrue(dialog.isShowing());
        waitUntil(() -> heard.size() == 3 && !dialog.isShowing());
        assertEquals(List.of("onPayFailed[]", "onPayFailed[]", "onPayFailed[]"), heard);
        assertFalse(SAdSDK.isNoAd());
    }

    @Test
    public void statsReportsPostTheirForms() throws Exception {
        // These reports need no initalize. The three posts may arrive in any order, so they are
        // keyed by request line rather than taken by position.
        SAdSDK.postAppLog(activity, "g7", 2);
        SAdSDK.postFloatLog(activity, 3);
        SAdSDK.postVideoLog(activity, "v9", 1, "key9");
        Map<String, Map<String, String>> reports = new HashMap<>();
        for (int i = 0; i < 3; i++) {
            RecordedRequest report = request();
            reports.put(report.getRequestLine(), form(report));
        }
        String stats = "POST http://stats.adhost.example/lightGame/index.php/statistical/";
        Map<String, String> app = reports.get(stats + "click_app_log HTTP/1.1");
        assertEquals("g7", app.get("refappkey"));
        assertEquals("2", app.get("type"));
        assertEquals("device-1", app.get("deviceid"));
        assertEquals(activity.getPackageName(), app.get("appkey"));
        assertEquals("ac", app.get("platform"));
        assertEquals("3", reports.get(stats + "click_float_log HTTP/1.1").get("type"));
        Map<String, String> video = reports.get(stats + "video_ad_log HTTP/1.1");
        assertEquals("v9", video.get("videoid"));
        assertEquals("1", video.get("type"));
        assertEquals("key9", video.get("ad_appkey"));
    }

    /**
     * Turns a body such as cporderid=sku-1&amount=6 into {cporderid=sku-1, amount=6}, decoding
     * values but not names. Every pair must contain '='; an empty body or a bare name leaves
     * field[1] missing.
     */
    private static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] field = pair.split("=", 2);
            form.put(field[0], java.net.URLDecoder.decode(field[1], "UTF-8"));
        }
        return form;
    }
}
