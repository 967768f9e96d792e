/*
 * Wraps TGSDK behind static SAdSDK methods, so a host game can initialize ads, forward Activity
 * lifecycle and result callbacks, set listeners, and show or query ad scenes, while the class also
 * calls its own HTTP endpoints. The initalize overloads store the Activity in the static act
 * field. isNoAd later reads preferences through act, and showAd uses the result to skip TGSDK and
 * report the ad as closed at once. The float-window and video requests go through OkHttpUtils and
 * parse the JSON body in parseNetworkResponse. They store the result in the public static
 * floatInfo or videoInfos, then hand display to FloatViewUtil or VideoAdUtil on the UI thread. The
 * post*Log methods send event records, and doPay sends an MD5-signed order request.
 */
package com.fenrezo.adsdk.adlibrary;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrezo.adsdk.adlibrary.bean.CheckOrderInfo;
import com.fenrezo.adsdk.adlibrary.bean.FloatInfo;
import com.fenrezo.adsdk.adlibrary.bean.HttpErrorInfo;
import com.fenrezo.adsdk.adlibrary.bean.MakeOrderInfo;
import com.fenrezo.adsdk.adlibrary.bean.SinaVideoAdInfo;
import com.fenrezo.adsdk.adlibrary.listeners.OkhttpCallback;
import com.fenrezo.adsdk.adlibrary.listeners.SAdAdListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdBannerAdListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdPayListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdPreloadListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdRewardVideoAdListener;
import com.fenrezo.adsdk.adlibrary.listeners.SAdServiceResultCallback;
import com.fenrezo.adsdk.adlibrary.utils.GsonUtil;
import com.fenrezo.adsdk.adlibrary.utils.OkHttpUtils;
import com.fenrezo.adsdk.adlibrary.utils.SharePreferenceUtils;
import com.fenrezo.adsdk.adlibrary.utils.SignUtil;
import com.fenrezo.adsdk.adlibrary.utils.SystemDevice;
import com.fenrezo.adsdk.adlibrary.utils.WaitingDialogUtil;
import com.soulgame.sgsdk.tgsdklib.TGPayingUser;
import com.soulgame.sgsdk.tgsdklib.TGSDK;
import com.soulgame.sgsdk.tgsdklib.ad.TGBannerType;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holds only static state and methods, so every caller in the process shares the same listeners,
 * act, floatInfo and videoInfos, and a later call replaces whatever an earlier one stored.
 */
public class SAdSDK {

    /**
     * Set by setADListener. showAd needs its own copy because, when the no-ad flag is on, TGSDK is
     * never asked to show anything and this listener must receive the close event directly.
     */
    private static SAdAdListener sadAdlistener;
    /**
     * Set by setPayListener and read only by doPay's callbacks to report onPayFailed. It stays
     * null until set, and every use checks for null first.
     */
    private static SAdPayListener sAdPayListener;
    /**
     * Assigned by getFloatInfo on each response without error_code, including a parse that yields
     * null, so it always reflects the latest such reply.
     */
    public static FloatInfo floatInfo;
    /**
     * Filled by getFenreZoVideoAd from the JSON array under data. VideoAdUtil is started only when
     * this list has at least one entry.
     */
    public static List<SinaVideoAdInfo> videoInfos;

    //关于支付的参数
    public static String sadsdkKey = "SADSDK_SIGN_KEY_PLACEHOLDER";
    /**
     * Default order values, replaced by each doPay call. The sku is sent as cporderid, and both
     * values are part of the signature string.
     */
    private static String sku = "sinagameclearad";
    private static String amount = "18";

    /**
     * Activity from the latest initalize call. isNoAd reads preferences through it, and doPay's
     * failure path fetches the waiting dialog for it.
     */
    public static Activity act;
    /**
     * Log tag used by the video-request failure and the order-failure messages.
     */
    public static String SADTARG = "SadSDKTarg-->";


    public static int SCREEN_ORIENTATION_PORTRAIT = 1;
    //======================加载浮窗====================================
    public static void getFloatInfo(final Activity activity) {
        // Carries the same platform, device, UA, ROM, appkey and channel query parameters as the
        // video request; only the path differs.
        String url = "http://stats.adhost.example/lightGame/index.php/game/gamelist?platform=ac"
                + "&deviceid=" + SystemDevice.getDeviceId(activity) + "&ua=" + SystemDevice.getUA(activity) +
                "&rom=" + SystemDevice.getRom() + "&appkey=" + SystemDevice.getAppkey(activity) + "&channel=" + SystemDevice.getChannelId();
        OkHttpUtils.get(activity, url, new OkhttpCallback() {
            @Override
            public void onBefore() {
                super.onBefore();
                Log.e("SAdSDK-->", "初始化float:开始接口访问");
            }

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // The body is read once into this string, and both the JSONObject check and the
                // Gson parse below work from this copy, since an OkHttp body can be consumed only
                // once.
                String result = response.body().string();
                Log.e("SAdSDK-->", "初始化float:接口访问完成");
                //error
                JSONObject errorCodeJO = new JSONObject(result);
                // Any reply that has an error_code key counts as failure, whatever else it holds.
                // The toast shows the server's error text when HttpErrorInfo parses, and a generic
                // message otherwise.
                if (errorCodeJO.has("error_code")) {
                    final HttpErrorInfo httpErrorInfo = GsonUtil.getJson(HttpErrorInfo.class, result);
                    if (httpErrorInfo != null) {
                        // A Toast must be shown on the main thread, so each one is posted through
                        // runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "浮窗初始化失败，errorMsg：" + httpErrorInfo.getError(), Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "浮窗初始化失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    floatInfo = GsonUtil.getJson(FloatInfo.class, result);
                    // The && short-circuit keeps getData from running on a null floatInfo. An
                    // empty data list leaves floatInfo assigned but shows no float icon.
                    if (floatInfo != null && floatInfo.getData().size() > 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list style comes from the same response whose data list just
                                // passed the size check.
                                FloatViewUtil.getInstance().initIv(activity, floatInfo.getList_style());
                            }
                        });
                    }
                }
                // All handling happens inside this method, so it returns null and onGetResult is
                // left empty.
                return null;
            }

            @Override
            public void onFailure(String errorMsg) {
                // A network failure here is only logged; no toast or retry follows.
                Log.e("SAdSDK-->", "初始化float:访问失败--->" + errorMsg);
            }

            @Override
            public void onGetResult(Object object) {

            }
        });
    }

    /**
     * Records an event about another app: refappkey names that app, and type is sent as its
     * decimal string, so type 2 becomes "2". The reply is read and logged as done but never
     * parsed.
     */
    public static void postAppLog(final Activity activity, String refappkey, int type) {
        String deviceid = SystemDevice.getDeviceId(activity);
        String ua = SystemDevice.getUA(activity);
        String rom = SystemDevice.getRom();
        String appkey = SystemDevice.getAppkey(activity);
        String channelID = SystemDevice.getChannelId();
        // Parameters are keyed by name in a HashMap, so each field is sent at most once.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("appkey", appkey);
        parms.put("refappkey", refappkey);
        parms.put("deviceid", deviceid);
        parms.put("platform", "ac");
        parms.put("type", type + "");
        parms.put("ua", ua);
        parms.put("rom", rom);
        parms.put("channel", channelID);
        OkHttpUtils.post(activity, "http://stats.adhost.example/lightGame/index.php/statistical/click_app_log", parms, new OkhttpCallback() {
            @Override
            public void onBefore() {
                super.onBefore();
                Log.e("SAdSDK-->", "appclick:开始接口访问");
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("SAdSDK-->", "appclick:接口访问失败:-->" + errorMsg);
            }

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // The body is consumed but not inspected, so the server's reply has no effect on
                // the caller.
                String result = response.body().string();
                Log.e("SAdSDK-->", "appclick:接口访问完成");
                return null;
            }

            @Override
            public void onGetResult(Object object) {

            }
        });
    }

    //应用浮标点击
    public static void postFloatLog(Activity activity, int type) {
        String deviceid = SystemDevice.getDeviceId(activity);
        String ua = SystemDevice.getUA(activity);
        String rom = SystemDevice.getRom();
        String appkey = SystemDevice.getAppkey(activity);
        String channelId = SystemDevice.getChannelId();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("appkey", appkey);
        parms.put("deviceid", deviceid);
        parms.put("platform", "ac");
        parms.put("type", type + "");
        parms.put("ua", ua);
        parms.put("rom", rom);
        parms.put("channel", channelId);
        OkHttpUtils.post(activity, "http://stats.adhost.example/lightGame/index.php/statistical/click_float_log", parms, new OkhttpCallback() {
            @Override
            public void onBefore() {
                super.onBefore();
                Log.e("SAdSDK-->", "floatclick:接口访问开始");
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("SAdSDK-->", "floatclick:接口访问失败--->" + errorMsg);
            }

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                String result = response.body().string();
                Log.e("SAdSDK-->", "floatclick:接口访问完成");
                return null;
            }

            @Override
            public void onGetResult(Object object) {

            }
        });
    }

    /**
     * Posts a video event with the video id, the type as a string, and the advertised app's key.
     * The expression ad_appkey + "" turns a null key into the text "null", while a null videoId
     * stays a null map value.
     */
    public static void postVideoLog(Activity activity, String videoId, int type, String ad_appkey) {
        String deviceid = SystemDevice.getDeviceId(activity);
        String ua = SystemDevice.getUA(activity);
        String rom = SystemDevice.getRom();
        String appkey = SystemDevice.getAppkey(activity);
        String channelId = SystemDevice.getChannelId();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("appkey", appkey);
        parms.put("deviceid", deviceid);
        parms.put("platform", "ac");
        parms.put("ua", ua);
        parms.put("rom", rom);
        parms.put("channel", channelId);
        parms.put("videoid", videoId);
        parms.put("type", type + "");
        parms.put("ad_appkey", ad_appkey + "");
        OkHttpUtils.post(activity, "http://stats.adhost.example/lightGame/index.php/statistical/video_ad_log", parms, new OkhttpCallback() {
            @Override
            public void onBefore() {
                super.onBefore();
                Log.e("SAdSDK-->", "video:接口访问开始");
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("SAdSDK-->", "video:接口访问失败--->" + errorMsg);
            }

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                String result = response.body().string();
                Log.e("SAdSDK-->", "video:接口访问完成");
                return null;
            }

            @Override
            public void onGetResult(Object object) {

            }
        });
    }


    //==========================================

    /**
     * sadsdk获得gameId时调用该方法进行初始化
     *
     * @param app          you need context
     * @param gameIdStr    gameIdStr
     */
    public static void initalize(Activity app, String gameIdStr) {
        // Every overload stores act first, so isNoAd and showAd can read preferences later. This
        // form passes a null result callback to TGSDK.
        act = app;
        TGSDK.initialize(app, gameIdStr, null);
    }

    /**
     * 初始化Sadsdk
     *
     * @param app         上下文Activity
     * @param gameIdStr   分配的游戏channel id
     * @param channID     平台ID
     */
    public static void initalize(Activity app, String gameIdStr, String channID) {
        // Same as the two-argument form, but also passes the platform channel id to TGSDK.
        act = app;
        TGSDK.initialize(app, gameIdStr, channID, null);
    }


    /**
     * The caller's callback goes straight to TGSDK.initialize, so completion is reported by TGSDK
     * rather than by this class.
     */
    public static void initalize(Activity app, String gameIdStr, SAdServiceResultCallback callback) {

        act = app;
        TGSDK.initialize(app, gameIdStr, callback);
    }

    public static void initalize(Activity app, String gameIdStr, String channID, SAdServiceResultCallback callback) {

        act = app;
        TGSDK.initialize(app, gameIdStr, channID, callback);
    }

    /**
     * Overload without a game id: only the Activity and callback reach TGSDK.
     */
    public static void initalize(Activity app, SAdServiceResultCallback callback) {

        act = app;
        TGSDK.initialize(app, callback);
    }

    /**
     * 设置是否显示debug信息
     *
     * @param showDebug 是否显示debug日志
     */
    public static void setDebugModel(boolean showDebug) {
        TGSDK.setDebugModel(showDebug);
    }


    /**
     * 设置GDPR状态
     *
     * @param gdprStr
     * @param ageRestricted
     */
    public static void setGDPR(String gdprStr, String ageRestricted) {

        // Both strings are forwarded as given, consent status first and then the age-restriction
        // flag.
        TGSDK.setUserGDPRConsentStatus(gdprStr);
        TGSDK.setIsAgeRestrictedUser(ageRestricted);
    }

    /**
     * 预加载广告
     *
     * @param sAdPreloadListener
     */
    public static void preloadAd(Activity activity, SAdPreloadListener sAdPreloadListener) {
        TGSDK.preloadAd(activity, sAdPreloadListener);
    }

    /**
     * 设置广告的回调
     *
     * @param sAdAdListener
     */
    public static void setADListener(SAdAdListener sAdAdListener) {
        // The listener is kept here as well as given to TGSDK, because showAd must call onADClose
        // itself when ads are switched off.
        sadAdlistener = sAdAdListener;
        TGSDK.setADListener(sAdAdListener);
    }

    /**
     * 设置支付回调
     *
     * @param sAdPayListener
     */
    public static void setPayListener(SAdPayListener sAdPayListener) {
        // Only stored here. Unlike the ad listeners, it is not passed to TGSDK, and only doPay's
        // callbacks invoke it.
        SAdSDK.sAdPayListener = sAdPayListener;
    }

    /**
     * 设置激励广告监听
     *
     * @param sAdRewardVideoAdListener
     */
    public static void setRewardVideoADListener(SAdRewardVideoAdListener sAdRewardVideoAdListener) {
        TGSDK.setRewardVideoADListener(sAdRewardVideoAdListener);
    }

    /**
     * 设置Banner广告监听
     *
     * @param sAdBannerAdListener
     */
    public static void setBannerADListener(SAdBannerAdListener sAdBannerAdListener) {
        TGSDK.setBannerADListener(sAdBannerAdListener);
    }

    /**
     * Forwards the banner placement as given: margins in the order top, left, down, right, plus a
     * width in dp.
     */
    public static void setBannerConfig(String sceneID, TGBannerType sceneType, int top, int left, int down, int right, int widthDP) {
        TGSDK.setBannerConfig(sceneID, sceneType, top, left, down, right, widthDP);
    }

    /**
     * 上报广告被拒绝
     *
     * @param adID
     */
    public static void reportAdRejected(String adID) {
        TGSDK.reportAdRejected(adID);
    }

    /**
     * 展示广告场景
     *
     * @param scene 广告场景
     */
    public static void showAdScene(String scene) {
        TGSDK.showAdScene(scene);
    }

    /**
     * 查询是否可以展示广告
     *
     * @param scene
     * @return
     */
    public static boolean couldShowAd(String scene) {
        return TGSDK.couldShowAd(scene);
    }

    /**
     * 展示广告
     * 开发者调用此函数展示广告
     *
     * @param activity
     * @param scene
     */
    public static void showAd(Activity activity, String scene) {
        // When the stored noAd preference is true, no ad is shown and the listener gets onADClose
        // with true as its last argument, so the game proceeds as if the ad finished. Without a
        // listener, a toast reports the callback as missing and the game gets no event.
        if (isNoAd()) {
            if (sadAdlistener != null) {
                sadAdlistener.onADClose(scene, "广告完成", true);
            } else {
                Toast.makeText(activity, "广告回调丢失", Toast.LENGTH_SHORT).show();

            }
        } else {
            TGSDK.showAd(activity, scene);
        }
    }

    /**
     * 当玩家完成形成付费之后，需要将用户的付费标签通知sad sdk
     *
     * @param payingUser
     * @param appID
     * @param transId
     * @param moneyAmount
     */
    public static void tagPayingUser(TGPayingUser payingUser, String appID, float transId, float moneyAmount) {
        TGSDK.tagPayingUser(payingUser, appID, transId, moneyAmount);
    }

    /**
     * 关闭banner广告
     *
     * @param activity
     * @param scene
     */
    public static void closeBanner(Activity activity, String scene) {
        TGSDK.closeBanner(activity, scene);
    }

    /**
     * 根据场景ID获得场景名称
     *
     * @param sceneId
     * @return
     */
    public static String getSceneNameById(String sceneId) {
        return TGSDK.getSceneNameById(sceneId);
    }


    /**
     * activity 添加的生命周期方法
     *
     * @param activity
     */
    public static void onStart(Activity activity) {
        TGSDK.onStart(activity);
    }

    public static void onStop(Activity activity) {
        TGSDK.onStop(activity);
    }

    public static void onPause(Activity activity) {
        TGSDK.onPause(activity);
    }

    public static void onResume(Activity activity) {
        TGSDK.onResume(activity);
    }

    public static void onDestroy(Activity activity) {
        TGSDK.onDestroy(activity);
    }

    /**
     * activity 添加的方法
     *
     * @param appActivity
     * @param requestCode
     * @param resultCode
     * @param responseData
     */
    public static void onActivityResult(Activity appActivity, int requestCode, int resultCode, Intent responseData) {
        // Logged on every call before forwarding, whatever the request code.
        Log.e("sadsdk", "执行了onactivityResult");
        TGSDK.onActivityResult(appActivity, requestCode, resultCode, responseData);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        TGSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


    /**
     * google 支付下单，开发者调用此函数进行支付
     *
     * @param act
     * @param googleSku
     * @param amount
     */
    public static void doPay(final Activity act, final String googleSku, final String amount) {

        // The statics are updated before signing. Within this method, amount names the parameter
        // and sku names the static field, but both hold the caller's values after these two lines.
        SAdSDK.sku = googleSku;
        SAdSDK.amount = amount;
        Log.e("sadsdk-googlepayPay", "google支付开始下单");
        // The waiting dialog shown here is dismissed in the onFailure path.
        WaitingDialogUtil.getInstance(act).getProgressDialog().show();
        HashMap<String, String> parms = new HashMap<>();
        String deviceID = SystemDevice.getDeviceId(act);
        String appkey = SystemDevice.getAppkey(act);
        int deviceType = 1;
        // Signature input is a plain concatenation with no separators: deviceid, devicetype,
        // amount, sku, appkey, then SignUtil.defaultKey and sadsdkKey. For example, device "d1",
        // type 1, amount "18" and sku "x" make it start "d1118x". Changing the order or any field
        // changes the MD5.
        String preSign = deviceID + deviceType + amount + sku + appkey + SignUtil.defaultKey + sadsdkKey;
        parms.put("deviceid", deviceID);
        parms.put("devicetype", deviceType + "");
        parms.put("amount", amount);
        // The sku travels under the parameter name cporderid.
        parms.put("cporderid", sku);
        parms.put("appkey", appkey);
        parms.put("signature", SignUtil.md5sum(preSign));
        String makeOrderUrl = "http://pay.adhost.example/game/distsvc/m/pay/order";
        OkHttpUtils.post(act, makeOrderUrl, parms, new OkhttpCallback() {


            @Override
            public void onFailure(String errorMsg) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 使用静态保存的 act，而非参数
                        WaitingDialogUtil.getInstance(SAdSDK.act).getProgressDialog().dismiss();
                        Log.e(SAdSDK.SADTARG, errorMsg);
                    }
                });
                // onPayFailed runs on the callback's own thread right after the dismiss is posted,
                // so it can fire before the dialog has closed.
                if (sAdPayListener != null) {
                    sAdPayListener.onPayFailed();
                }
            }

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                String result = response.body().string();
                //ErrorCode
                JSONObject errorCodeJO = new JSONObject(result);
                // Failure is reported for an error_code reply or for an unparseable MakeOrderInfo.
                // A parsed order is only logged here.
                if (errorCodeJO.has("error_code")) {
                    if (sAdPayListener != null) {
                        sAdPayListener.onPayFailed();
                    }
                } else {
                    MakeOrderInfo makeOrderInfo = GsonUtil.getJson(MakeOrderInfo.class, result);
                    if (makeOrderInfo != null) {
                        Log.e("sadsdk-googlepayPay", "下单完成" + result);
                    } else {
                        if (sAdPayListener != null) {
                            sAdPayListener.onPayFailed();
                        }
                    }
                }
                return null;
            }

            @Override
            public void onGetResult(Object object) {

            }


        });
    }

    /**
     * Builds an order query signed over deviceid, devicetype, orderid, query_params and appkey
     * plus both keys, in that order. It posts the query, and when ret is "1" it clears the
     * oldOrderInfo preference.
     */
    private static void paySuc(final Activity activity, String queryParams, String orderID) {
        HashMap<String, String> orderParams = new HashMap<>();
        String deviceID = SystemDevice.getDeviceId(activity);
        String appkey = SystemDevice.getAppkey(activity);
        int deviceType = 1;
        String preSign = deviceID + deviceType + orderID + queryParams + appkey + SignUtil.defaultKey + sadsdkKey;
        orderParams.put("deviceid", deviceID);
        orderParams.put("devicetype", deviceType + "");
        orderParams.put("orderid", orderID);
        orderParams.put("query_params", queryParams);
        orderParams.put("appkey", appkey);
        orderParams.put("signature", SignUtil.md5sum(preSign));
        String queryOrderUrl = "http://pay.adhost.example/game/distsvc/m/pay/query";

        String oldOrderKey = "oldOrderInfo";
        // A pending order is represented as queryParams and orderID joined by a comma under the
        // key oldOrderInfo; for example, "q" and "o1" give "q,o1".
        String oldOrderValue = queryParams + "," + orderID;
        SharePreferenceUtils.getSpValueAsString(activity, oldOrderKey, oldOrderValue);

        OkHttpUtils.post(activity, queryOrderUrl, orderParams, new OkhttpCallback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                String s = response.body().string();

                JSONObject j = new JSONObject(s);
                if (!j.has("error_code")) {
                    CheckOrderInfo checkOrderInfo = GsonUtil.getJson(CheckOrderInfo.class, s);
                    // checkOrderInfo is null-checked before getRet runs. Only the exact string "1"
                    // counts as confirmed; any other value leaves the stored entry as it is.
                    if (checkOrderInfo != null && checkOrderInfo.getRet().equals("1")) {
                        Log.e("sadsdk_pay", "sadsdk_check_order成功");
                        SharePreferenceUtils.updateSpValueAsString(activity, oldOrderKey, "");//清除本地保存
                    }
                }
                return null;
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onGetResult(Object object) {

            }
        });
    }

    /**
     * 获得是否免广告
     *
     * @return
     */
    public static boolean isNoAd() {
        // Reads the boolean noAd preference with false as the default, through the Activity saved
        // by initalize, so an initalize overload must have run before this is called.
        return SharePreferenceUtils.getSpValueAsBoolean(act, "noAd", false);
    }


    //=====================视频===========================

    /**
     * 加载视频
     *
     * @param activity
     * @param left
     * @param top
     * @param bottom
     * @param right
     */
    public static void getFenreZoVideoAd(final Activity activity, final int width, final int height, final int left,
                                          final int top, final int right, final int bottom) {
        // Sends the same query parameters as getFloatInfo to the video endpoint. Width, height and
        // the margins are not sent; they are held only for showing the ad.
        String url = "http://stats.adhost.example/lightGame/index.php/game/get_ad_video?platform=ac"
                + "&deviceid=" + SystemDevice.getDeviceId(activity) + "&ua=" + SystemDevice.getUA(activity) +
                "&rom=" + SystemDevice.getRom() + "&appkey=" + SystemDevice.getAppkey(activity) + "&channel=" + SystemDevice.getChannelId();
        OkHttpUtils.get(activity, url, new OkhttpCallback() {

            @Override
            public void onFailure(String errorMsg) {
                Log.e(SAdSDK.SADTARG, "video接口访问失败--->" + errorMsg);
            }

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                String result = response.body().string();
                Log.e("SAdSDK-->", "初始化floatvideo:接口访问完成-->" + result);
                //error 或缺少 data
                JSONObject errorCodeJO = new JSONObject(result);
                // Unlike getFloatInfo, a reply without a data key is also treated as failure, so
                // the getString call below never meets a missing key, where JSONObject would
                // throw.
                if (errorCodeJO.has("error_code") || !errorCodeJO.has("data")) {
                    final HttpErrorInfo httpErrorInfo = GsonUtil.getJson(HttpErrorInfo.class, result);
                    if (httpErrorInfo != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "浮窗video初始化失败，errorMsg：" + httpErrorInfo.getError(), Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "浮窗video初始化失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    // data is taken as a string and parsed again by Gson, with a TypeToken
                    // supplying the List element type that a plain class literal cannot carry.
                    String data = errorCodeJO.getString("data");
                    Gson gson = new Gson();
                    videoInfos = gson.fromJson(data, new TypeToken<List<SinaVideoAdInfo>>() {
                    }.getType());
                    // The ad is shown only for a non-empty list. An empty array still replaces
                    // videoInfos with an empty list.
                    if (videoInfos != null && videoInfos.size() > 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The size and margins captured from the call are passed on
                                // unchanged, in the method's own parameter order.
                                VideoAdUtil.getInstance().showVideoAd(activity, width, height, left, top, right, bottom);
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void onGetResult(Object object) {

            }
        });
    }

}
