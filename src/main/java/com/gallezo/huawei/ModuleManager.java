/*
 * Connects a game to the HMS game, account, in-app purchase and ads SDKs through the shared
 * EventManager bus. init() reads module config, starts the SDK one second later and registers
 * listeners for login, pay, ad setup, exit and role reports. SDK results are turned into
 * EVENT_LOGIN_CALLBACK or EVENT_PAY_CALL_BACK events, which call back into script by the callback
 * name saved from the original request. Static state ties the steps together: hasInit gates login
 * and ad setup, loginData and payData hold the last request, and the purchase fields are filled by
 * consumption before success is reported. The host activity must forward its results to the static
 * onActivityResult, because the sign-in and payment screens return there.
 */
package com.gallezo.huawei;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.gallezo.core.AppGlobal;
import com.gallezo.core.baseclass.BaseAD;
import com.gallezo.core.baseclass.BaseModule;
import com.gallezo.core.enums.ADEventType;
import com.gallezo.core.enums.ADType;
import com.gallezo.core.enums.LoginState;
import com.gallezo.core.enums.PayResult;
import com.gallezo.core.event.EventManager;
import com.gallezo.core.jsb.JSBridgeManager;
import com.gallezo.core.tools.DebugTool;
import com.gallezo.core.tools.SystemTools;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost all state here is static, so every instance and every static callback reads and writes
 * the same config values, flags and saved requests.
 */
public class ModuleManager extends BaseModule {

    public static String APP_ID = "";
    public static String MEDIA_ID = "";
    // 广告单元ID
    public static String REWARD_VIDEO_AD_UNIT_ID = "";
    /**
     * The ad unit IDs on these lines serve as fallbacks in operationAd when an ad request has an
     * empty adUnitId.
     */
    public static String INTERSTITIAL_AD_UNIT_ID = "";
    public static String NATIVE_AD_UNIT_ID = "";
    public static String BANNER_AD_UNIT_ID = "";
    public static String HUAWEI_SPLASH_AD_ID = "";
    // 项目主Activity路径地址
    public static String PROJECT_ACTIVITY_PATH = "com.cocos.game.AppActivity";
    // 隐私政策地址
    public static String PRIVACY_WEB_URL = "";

    // 登录界面请求码
    private static final int SIGN_IN_INTENT = 99;
    // 支付界面请求码
    private static final int PAY_INTENT = 6666;

    private Object Callback;

    /**
     * A new game-auth params object is built on each call; eventLogin calls this once for silent
     * sign-in and again to build the interactive sign-in intent.
     */
    public AccountAuthParams getHuaweiIdParams() {
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
    }

    /**
     * The fully qualified class name serves as the log tag for both DebugTool and Log calls.
     */
    private final static String TAG = ModuleManager.class.getName();

    /**
     * A weak reference, so the update callback does not keep the context alive; it is set only
     * after SDK init succeeds and may return null later.
     */
    public static WeakReference<Context> mContextWeakReference;

    /**
     * Becomes true only in the SDK init success listener and is never reset here; EVENT_AD_INIT
     * and EVENT_LOGIN are ignored while it is false.
     */
    public static Boolean hasInit = false;

    @Override
    protected void init() {
        // The base class runs first, so getConfig below can read the module's configuration.
        super.init();
        DebugTool.d(TAG,"huawei init");
        // Each config value is cast to String; a non-String value would throw ClassCastException
        // and abort the rest of init, including listener registration.
        APP_ID = (String)getConfig("APP_ID");
        REWARD_VIDEO_AD_UNIT_ID = (String)getConfig("REWARD_VIDEO_AD_UNIT_ID");
        INTERSTITIAL_AD_UNIT_ID = (String)getConfig("INTERSTITIAL_AD_UNIT_ID");
        NATIVE_AD_UNIT_ID = (String)getConfig("NATIVE_AD_UNIT_ID");
        BANNER_AD_UNIT_ID = (String)getConfig("BANNER_AD_UNIT_ID");
        HUAWEI_SPLASH_AD_ID = (String)getConfig("HUAWEI_SPLASH_AD_ID");

        String path = (String)getConfig("PROJECT_ACTIVITY_PATH");
        // The built-in activity path is kept unless config gives a non-empty one, so a missing or
        // empty key leaves the default in place.
        if(!TextUtils.isEmpty(path)){
            PROJECT_ACTIVITY_PATH = path;
        }

        PRIVACY_WEB_URL = (String)getConfig("PRIVACY_WEB_URL");

        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one; the SDK starts 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception from startup is only printed, which leaves hasInit false and
                // silently disables login and ad setup.
                try {
                    // The application must be registered with HMS before huaweiInit asks for any
                    // SDK client.
                    HuaweiMobileServicesUtil.setApplication(AppGlobal.getApplication());
                    huaweiInit();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 1000);

        // 提供给项目使用的监听
        EventManager.on("EVENT_AD_INIT", (eventName, data) -> {
            // Requests that arrive before SDK init finishes are logged and dropped, so the game
            // has to emit EVENT_AD_INIT again later.
            if(hasInit){
                DebugTool.d(TAG,"EVENT_AD_INIT ：初始化广告");
                adInit();
            }else{
                DebugTool.d(TAG,"EVENT_AD_INIT ：失败，原因是华为sdk初始化没成功");
            }
        });
        //当游戏点击登录时被执行
        EventManager.on("EVENT_LOGIN", (eventName, data) -> {
            // The request is saved in loginData before sign-in starts, because
            // EVENT_LOGIN_CALLBACK later reads its "callback" name from there.
            if(hasInit){
                DebugTool.d(TAG,"EVENT_LOGIN ：success", data);
                loginData = data;
                eventLogin();
            }else{
                DebugTool.d(TAG,"EVENT_LOGIN ：失败，原因是华为sdk初始化没成功");
            }
        });
        EventManager.on("EVENT_EXIT_GAME", (eventName, data) -> {
            // Ends the process at once through System.exit.
            exitGame();
        });
        EventManager.on("EVENT_SEND_INFO", (eventName, info) -> {
            // sendRoleInfo only logs the data and checks that an "openid" key exists; a missing
            // key prints a stack trace and nothing else happens.
            sendRoleInfo(info);
        });

        EventManager.on("EVENT_PAY", (eventName, info) -> {
            // payData is overwritten by every pay request, so when two purchases overlap the
            // result goes to the callback named by the later one; unlike login, this path does not
            // wait for hasInit.
            payData = info;
            DebugTool.d(TAG,"EVENT_PAY ：", info);
            doPayCheck(info);

        });

        // 提供给游戏调用订单回调
        EventManager.on("EVENT_SUBMIT_ORDER", (eventName, info) -> {
            reportOrder(info);
        });
        // 提供给游戏调用登录回调
        EventManager.on("EVENT_LOGIN_CALLBACK", (eventName, info) -> {
            // Receives what LoginStateType emits, which is an object holding the LoginState enum
            // and a "params" string.
            DebugTool.d(TAG, "EVENT_LOGIN_CALLBACK+" + info.toString());
            // JSONObject.put stored the enum object itself, so a direct cast works; removing the
            // key leaves only "params" in the payload sent to script.
            LoginState rtn = (LoginState) info.get("LoginStateType");
            info.remove("LoginStateType");
            Boolean isSuccess = false;
            // Only SUCCESSFUL counts as success; FAILURE and any other state take the failure
            // path.
            switch (rtn) {
                case SUCCESSFUL:
                    isSuccess = true;
                    break;
                default:
                    break;
            }

            String callback = null;
            try {
                // If the saved login request has no "callback" key, get throws, callback stays
                // null and no result is posted anywhere.
                callback = (String) loginData.get("callback");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String callbackResult;
            // With callback "onLogin", a failure posts onLogin({"params":"..."}) and a success
            // posts onLogin(undefined, {"params":"..."}); params is a JSON string nested inside
            // the object.
            if(!TextUtils.isEmpty(callback)){
                // 失败时结果作为第一个参数，成功时作为第二个参数
                if (!isSuccess) {
                    callbackResult = callback + "(" + info.toString() + ")";
                    JSBridgeManager.postMessageToJS(callbackResult);
                } else{
                    callbackResult = callback + "(undefined, " +  info.toString() + ")";
                    JSBridgeManager.postMessageToJS(callbackResult);
                }
                // The same payload and success flag also go through postMessageToUnity, using the
                // callback name as the target.
                JSBridgeManager.postMessageToUnity(callback, info ,isSuccess);
            }
        });

        // 提供给游戏调用支付回调
        EventManager.on("EVENT_PAY_CALL_BACK", (eventName, info) -> {
            DebugTool.d(TAG, "EVENT_PAY_CALL_BACK+" + info.toString());
            // Receives the PayResult enum object placed by PayStateType; removing it leaves
            // "params", plus "data" and "signature" on success.
            PayResult rtn = (PayResult) info.get("PayStateType");
            info.remove("PayStateType");
            DebugTool.d(TAG, "EVENT_PAY_CALL_BACK+payState  :" + rtn);
            Boolean isSuccess = false;
            // Only PAY_RESULT_Successed sets success; Msg and Cancelled both stay false and take
            // the failure form of the call.
            switch (rtn) {
                case PAY_RESULT_Successed:
                    isSuccess = true;
                    break;
                case PAY_RESULT_Msg:
                    break;
                case PAY_RESULT_Cancelled:
                    break;
            }
            String callback = null;
            try {
                // The callback name comes from the last EVENT_PAY request; if the key is missing,
                // nothing is posted.
                callback = (String) payData.get("callback");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String callbackResult;
            if(!TextUtils.isEmpty(callback)){
                // 失败时结果作为第一个参数，成功时作为第二个参数
                if (!isSuccess) {
                    // With callback "onPay", a cancel posts onPay({"params":"取消支付"}) and a success
                    // posts onPay(undefined, {...}) including the consumed purchase data and
                    // signature.
                    callbackResult = callback + "(" + info.toString() + ")";
                    JSBridgeManager.postMessageToJS(callbackResult);
                } else{
                    callbackResult = callback + "(undefined, " +  info.toString() + ")";
                    JSBridgeManager.postMessageToJS(callbackResult);
                }
                JSBridgeManager.postMessageToUnity(callback, info ,isSuccess);
            }
        });
    }


    /**
     * Starts the SDK from the delayed runnable in init; it is also called again from its own
     * failure handler and from getGamePlayer's failure handler.
     */
    public static void huaweiInit(){
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        // The JOS client is bound to the main activity, so AppGlobal must already hold it when
        // this runs.
        JosAppsClient josAppsClient = JosApps.getJosAppsClient(AppGlobal.getMainActivity());
        ResourceLoaderUtil.setmContext(AppGlobal.getContext());
        // If the anti-addiction check asks the game to exit, the process is killed at once.
        josAppsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                DebugTool.d(TAG, "huawei onExit  未成年人实名帐号在白天登录游戏，华为会弹框提示玩家不允许游戏");
                exitGame();
            }
        })).addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override

            public void onSuccess(Void aVoid) {
                DebugTool.d(TAG, "huawei init success");
                // The flag is set before the buoy and update check run, so a failure in those
                // later steps does not undo it.
                hasInit = true;
                // 显示浮标
                Games.getBuoyClient(AppGlobal.getMainActivity()).showFloatWindow();
                // The context is captured now so the update callback can still reach it after the
                // check returns.
                mContextWeakReference = new WeakReference<>(AppGlobal.getContext());

                // The update check starts only after init has succeeded, and its result arrives
                // through the callbacks below.
                AppUpdateClient appsClient = JosApps.getAppUpdateClient(AppGlobal.getMainActivity());
                appsClient.checkAppUpdate(AppGlobal.getContext(), new CheckUpdateCallBack() {
                    @Override

                    public void onUpdateInfo(Intent intent) {
                        Log.i(TAG, "check onUpdatefInfo:" + intent);

                        if (intent != null) {
                            // The value -99 is only a default that is logged when the status or
                            // failcause extra is absent.
                            int status = intent.getIntExtra("status", -99);
                            Log.i(TAG, "check update status is:" + status);

                            int rtnCode = intent.getIntExtra("failcause", -99);
                            String rtnMessage = intent.getStringExtra("failreason");
                            // The compulsoryUpdateCancel extra decides whether the game exits
                            // after this callback, whether or not a dialog was shown.
                            boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                            Log.i(TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                            // The update dialog is shown only when the extra holds an
                            // ApkUpgradeInfo; any other value is ignored.
                            if (info instanceof ApkUpgradeInfo) {
                                Context context = mContextWeakReference.get();
                                // If the context has already been collected, the dialog is skipped
                                // and only a log line is written.
                                if (context == null) {
                                    Log.i(TAG, "check update 没有content");
                                } else {
                                    AppUpdateClient updateClient = JosApps.getAppUpdateClient(context);
                                    updateClient.showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                                    Log.i(TAG, "check update success and there is a new update");
                                }
                            }

                            Log.i(TAG, "check update isExit=" + isExit);
                            // When the update was compulsory and cancelled, the process is ended
                            // here.
                            if (isExit) {
                                System.exit(0);
                            }
                        }
                    }

            @Override
            public void onMarketInstallInfo(Intent intent) {
                // This callback and the two error callbacks below only log; none of them changes
                // state or exits.
                DebugTool.d(TAG, "onMarketInstallInfo");
            }

            @Override
            public void onMarketStoreError(int i) {
                DebugTool.d(TAG, "onMarketStoreError");
            }

            @Override
            public void onUpdateStoreError(int i) {
                DebugTool.d(TAG, "onUpdateStoreError");
            }
        });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On failure hasInit stays false, so login and ad setup keep being refused until a
                // later init succeeds.
                DebugTool.d(TAG, "huawei初始化失败 e：" + e);

                // Only ApiException failures are inspected; any other exception is logged and
                // nothing more happens.
                if (e instanceof ApiException) {
                    int ret = ((ApiException) e).getStatusCode();
                    // The code for which the log reads "has reject the protocol" ends the game.
                    if (ret == 7401) {
                        Log.i(TAG, "has reject the protocol");
                        exitGame();
                    } else if (ret == 7002) {
                        Log.i(TAG, "Network error");
                        // A network failure shows a toast and does not retry, so the game stays
                        // uninitialized until something calls huaweiInit again.
                        Toast.makeText(SystemTools.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else if (ret == 907135003) {
                        // 重新初始化
                        DebugTool.d(TAG, "init statusCode=" + ret);
                        // For this status code, initialization starts over right away.
                        huaweiInit();
                    } else {
                        DebugTool.d(TAG, "init statusCode=" + ret);
                    }

                }

            }
        });
    }

    /**
     * Starts the HMS ads SDK and only then registers EVENT_AD, so ad requests are not handled
     * until EVENT_AD_INIT has run after a successful init.
     */
    public static void adInit(){
        HwAds.init(AppGlobal.getContext());

        DebugTool.d(TAG, "huawei ad init");

        EventManager.on("EVENT_AD", (eventName, data) -> {
            DebugTool.d(TAG, "huawei EVENT_AD", data);
            // adType and adEventType must match enum constant names exactly; an unknown name makes
            // valueOf throw IllegalArgumentException, and a missing key makes getString throw
            // JSONException.
            ADType adType = ADType.valueOf(data.getString("adType"));
            ADEventType adEventType = ADEventType.valueOf(data.getString("adEventType"));
            String adUnitId = data.getString("adUnitId");
            // The routing keys are removed so that only the remaining fields reach the ad as
            // extraParams.
            data.remove("adType");
            data.remove("adEventType");
            data.remove("adUnitId");

            operationAd(adType, adEventType, adUnitId,data);
        });
    }

    /**
     * 广告
     */
    public static void operationAd(ADType type, ADEventType event, String adUnitId, JSONObject params) throws JSONException {
        // Picks an ad object by type, attaches params, then runs the action; for example BANNER
        // with an empty unit ID and SHOW uses BANNER_AD_UNIT_ID and calls show on that banner
        // instance.
        DebugTool.d(TAG, "operationAd");
        BaseAD ad = null;
        switch (type) {
            case SPLASH:
                // Splash requests return with no action.
                return;
            case BANNER:
                DebugTool.d(TAG, "operationAd switch BANNER");
                // An empty unit ID in the request falls back to the configured ID for that ad
                // type; the fallback works the same way for every type below.
                if(TextUtils.isEmpty(adUnitId)){
                    adUnitId = BANNER_AD_UNIT_ID;
                }
                ad = BannerAdView.getInstance(adUnitId);
                break;
            case NATIVE:
                if(TextUtils.isEmpty(adUnitId)){
                    adUnitId = NATIVE_AD_UNIT_ID;
                }
                ad = NativeAdView.getInstance(adUnitId);
                break;
            case REWARDED:
                if(TextUtils.isEmpty(adUnitId)){
                    adUnitId = REWARD_VIDEO_AD_UNIT_ID;
                }
                ad = RewardedVideoAd.getInstance(adUnitId);
                break;
            case INTERSTITIAL:
                if(TextUtils.isEmpty(adUnitId)){
                    adUnitId = INTERSTITIAL_AD_UNIT_ID;
                }
                ad = InterstitialAdView.getInstance(adUnitId);
                break;
        }
        // Params are attached before the action runs, so load or show can read them.
        ad.extraParams = params;
        DebugTool.d(TAG, "operationAd params:",params);
        // Any event that is not one of these four cases does nothing beyond the params assignment.
        switch (event) {
            case DESTROY:
                ad.destroy();
                break;
            case LOAD:
                ad.load();
                break;
            case SHOW:
                ad.show();
                break;
            case HIDE:
                ad.hide();
                break;
        }
    }

    /**
     * 登录
     */
    public void eventLogin() {
        //调用静默登录接口，失败时拉起登录界面。
        Task<AuthAccount> task = AccountAuthManager.getService(AppGlobal.getMainActivity(), getHuaweiIdParams()).silentSignIn();
        // A silent sign-in that succeeds goes straight on to fetch the player.
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                DebugTool.d(TAG, "signIn success isplay:" + authAccount.getDisplayName());
                getGamePlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only an ApiException opens the interactive sign-in screen; its result comes back
                // to onActivityResult under SIGN_IN_INTENT.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    DebugTool.d(TAG, "signIn failed:" + apiException.getStatusCode());
                    Intent intent = AccountAuthManager.getService(AppGlobal.getMainActivity(), getHuaweiIdParams()).getSignInIntent();

                    // The main activity must forward its result to the static onActivityResult, or
                    // the login never completes.
                    AppGlobal.getMainActivity().startActivityForResult(intent, SIGN_IN_INTENT);
                }
            }
        });
    }

    /**
     * 登录成功，获取个人信息
     */
    public static void getGamePlayer() {
        // Called after silent sign-in and after the sign-in screen returns data, and it reports
        // the login outcome either way.
        Games.getPlayersClient(AppGlobal.getMainActivity()).getGamePlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                DebugTool.d(TAG, "获取用户信息 player: " + player);

                /**
                 * 登录成功，发送登录信息返回给H5页面和 unity project
                 */
                String toastStr = "登录成功";
                // The success toast is shown before the openId check, so it still appears even
                // when the game exits just below.
                Toast.makeText(AppGlobal.getContext(), toastStr, Toast.LENGTH_LONG).show();

                try {
                    String openId = player.getOpenId();
                    String openIdSign = player.getOpenIdSign();
                    DebugTool.d(TAG, "获取用户信息 player: " + "openId:" + openId + "openIdSign" + openIdSign + "playerId" + player.getPlayerId());

                    JSONObject params = new JSONObject();

                    params.put("accessToken", player.getAccessToken());
                    // Missing openId and openIdSign are sent as empty strings rather than left
                    // out.
                    params.put("openId", TextUtils.isEmpty(openId) ? "" : openId);
                    params.put("openIdSign", TextUtils.isEmpty(openIdSign) ? "" : openIdSign);
                    params.put("playerId", player.getPlayerId());
                    params.put("playerLevel", player.getLevel());
                    params.put("playerSSign", player.getPlayerSign());
                    params.put("ts", player.getSignTs());
                    params.put("unionId", player.getUnionId());

                    // System.exit does not return, so with an empty openId no login result is
                    // emitted.
                    if (TextUtils.isEmpty(openId)) {
                        exitGame();
                    }
                    // The params object is passed as a string, so script receives it JSON-encoded
                    // inside the "params" field.
                    ModuleManager.LoginStateType(LoginState.SUCCESSFUL, params.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures report a login failure; other exceptions leave the
                // game callback uncalled.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;

                    String errorMessage = "rtnCode:" + apiException.getStatusCode();
                    DebugTool.d(TAG, "登录失败 ：code = " + errorMessage);

                    try {
                        JSONObject params = new JSONObject();
                        params.put("msg", "登录失败");
                        ModuleManager.LoginStateType(LoginState.FAILURE, params.toString());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }

                    // For these two status codes the SDK is initialized again after the failure
                    // has been reported; the player fetch is not retried.
                    if (7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()) {
                        huaweiInit();
                    }
                }
            }
        });
    }

    /**
     * Only the most recent login and pay requests are kept, and their callback names are read when
     * results arrive.
     */
    private static JSONObject loginData;
    private static JSONObject payData;

    /**
     * 游戏上报角色信息
     */
    private void sendRoleInfo(JSONObject data) {
        DebugTool.d(TAG, "sendRoleInfo: " + data);
        try {
            data.getString("openid");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 调用检查结果接口，判断用户是否登录了华为帐号
    public void doPayCheck(JSONObject data) {
        DebugTool.d(TAG, "doPayCheck info: " + data);
        Task<IsEnvReadyResult> task = Iap.getIapClient(AppGlobal.getContext()).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                doPay(data);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    // 60050：未登录华为帐号
                    if (status.getStatusCode() == 60050) {
                        // An available resolution is only logged; the sign-in screen is not
                        // started from here.
                        if (status.hasResolution()) {
                            DebugTool.d(TAG, "doPayCheck   未登录帐号");
                        }
                    // 60054：帐号所在服务地不支持IAP结算
                    } else if (status.getStatusCode() == 60054) {
                        DebugTool.d(TAG, "doPayCheck   用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中");
                    }
                } else {
                    // Non-IAP errors.
                    DebugTool.d(TAG, "doPayCheck   其他错误");
                }
            }
        });
    }

    // 发起购买请求
    public void doPay(JSONObject data) {
        DebugTool.d(TAG, "doPay info: " + data);
        try {
            // The product ID comes from "analysisGoodsID"; if it is missing, the JSONException is
            // caught and nothing is reported to the game.
            String analysisGoodsId = data.getString("analysisGoodsID");

            PurchaseIntentReq req = new PurchaseIntentReq();
            req.setProductId(analysisGoodsId);
            req.setPriceType(0);
            req.setDeveloperPayload("test");

            Task<PurchaseIntentResult> task = Iap.getIapClient(AppGlobal.getMainActivity()).createPurchaseIntent(req);
            task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                @Override
                public void onSuccess(PurchaseIntentResult result) {
                    Status status = result.getStatus();
                    DebugTool.d(TAG, "doPayResult getStatusCode :" + status.getStatusCode() + "getStatusMessage :" + status.getStatusMessage());

                    // The payment screen opens only when the status carries a resolution; its
                    // result returns through onActivityResult under PAY_INTENT.
                    if (status.hasResolution()) {
                        try {
                            // 拉起支付页面，结果在onActivityResult中处理
                            status.startResolutionForResult(AppGlobal.getMainActivity(), PAY_INTENT);
                        } catch (IntentSender.SendIntentException exp) {
                            exp.printStackTrace();
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed purchase intent is logged only and no pay result is emitted.
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        int returnCode = apiException.getStatusCode();
                        DebugTool.d(TAG, "doPayResult iOnFailureListener: returnCode   " + returnCode);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 拉起支付页面返回、登录返回
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Static, so the host activity can call it directly; request codes other than PAY_INTENT
        // and SIGN_IN_INTENT are ignored.
        String LOG_TAG = "onActivityResult";
        if (requestCode == PAY_INTENT) {
            // A payment result with no data returns without emitting a pay result.
            if (data == null) {
                Log.e(LOG_TAG, "data is null");
                return;
            }

            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(AppGlobal.getMainActivity()).parsePurchaseResultInfoFromIntent(data);
            DebugTool.d(TAG, "doPayResult onActivityResult  " + purchaseResultInfo);
            DebugTool.d(TAG, "doPayResult onActivityResult  getReturnCode()" + purchaseResultInfo.getReturnCode());
            // 60000 reports Cancelled and 0 starts consumption; -1, 1, 60051 and any other code
            // all report PAY_RESULT_Msg with the same failure text.
            switch (purchaseResultInfo.getReturnCode()) {
                case 60000:
                    // 用户取消支付
                    DebugTool.d(TAG, "doPayResult onActivityResult  取消支付");
                    try {
                        PayStateType(PayResult.PAY_RESULT_Cancelled, "取消支付");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    // 支付失败
                    DebugTool.d(TAG, "doPayResult onActivityResult  支付失败");
                    try {
                        PayStateType(PayResult.PAY_RESULT_Msg, "支付失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // 支付失败
                    DebugTool.d(TAG, "doPayResult onActivityResult  ORDER_STATE_DEFAULT_CODE");
                    try {
                        PayStateType(PayResult.PAY_RESULT_Msg, "支付失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 60051:
                    // 已经拥有的非消耗商品
                    DebugTool.d(TAG, "doPayResult onActivityResult  ORDER_PRODUCT_OWNED");
                    try {
                        PayStateType(PayResult.PAY_RESULT_Msg, "支付失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 0:
                    // 支付成功
                    DebugTool.d(TAG, "doPayResult onActivityResult  支付成功");
                    // Success is reported only after the purchase has been consumed, inside
                    // registerOrder.
                    registerOrder(purchaseResultInfo.getInAppPurchaseData());
                    break;
                default:
                    DebugTool.d(TAG, "doPayResult onActivityResult  default");
                    try {
                        PayStateType(PayResult.PAY_RESULT_Msg, "支付失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (requestCode == SIGN_IN_INTENT) {
            // A null sign-in result is reported as a login failure with the same message that
            // getGamePlayer uses.
            if (data == null) {
                Log.e("onActivityResult  SIGN_IN_INTENT", "data is null");
                try {
                    JSONObject params = new JSONObject();
                    params.put("msg", "登录失败");
                    LoginStateType(LoginState.FAILURE, params.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            } else {
                //登录授权请求返回
                DebugTool.d(TAG, "显示登录 signIn success");
                // Any non-null data leads to fetching the player, whatever resultCode was;
                // getGamePlayer then reports the outcome.
                getGamePlayer();
            }
        }
    }

    /**
     * 消耗成功后的购买数据及签名，随支付成功回调返回
     */
    public static String mInAppPurchaseData = "";
    /**
     * Both fields are written in the consume success listener just before PayStateType reads them,
     * and they keep the last purchase's values afterward.
     */
    public static String mInAppPurchaseDataSignature = "";

    /**
     * Parses the purchase JSON for its token, consumes it, and reports success only when
     * consumption succeeds; a consumption failure is logged only.
     */
    public static void registerOrder(String purchaseResultInfo) {
        DebugTool.d(TAG, "doPayResult 消耗信息  " + purchaseResultInfo);

        ConsumeOwnedPurchaseReq mConsumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
        InAppPurchaseData purchaseData;
        // If parsing fails, the request is still sent with an empty token.
        String purchaseToken = "";
        try {
            purchaseData = new InAppPurchaseData(purchaseResultInfo);
            purchaseToken = purchaseData.getPurchaseToken();
        } catch (JSONException e) {
            // 解析失败时使用空的 token
        }

        mConsumeOwnedPurchaseReq.setPurchaseToken(purchaseToken);

        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(AppGlobal.getMainActivity()).consumeOwnedPurchase(mConsumeOwnedPurchaseReq);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult object) {
                // 消耗信息
                mInAppPurchaseData = object.getConsumePurchaseData();
                // The fields are written before PayStateType runs, because it copies them into the
                // success event.
                mInAppPurchaseDataSignature = object.getDataSignature();
                DebugTool.d(TAG, "doPayResult 消耗成功  " + object);

                try {
                    PayStateType(PayResult.PAY_RESULT_Successed, "支付成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    DebugTool.d(TAG, "doPayResult 消耗失败code  " + iapApiException.getStatusCode() + "消耗失败信息 ：" + iapApiException.getMessage());
                }
            }
        });
    }

    /**
     * Wraps the state and params string into one object and emits EVENT_LOGIN_CALLBACK, which is
     * handled by the listener registered in init.
     */
    public static void LoginStateType(LoginState state, String params) throws JSONException {

        JSONObject info = new JSONObject();
        info.put("LoginStateType", state);
        info.put("params", params);

        EventManager.emit("EVENT_LOGIN_CALLBACK", info);
    }


    /**
     * Builds the EVENT_PAY_CALL_BACK payload; "data" and "signature" are added only for
     * PAY_RESULT_Successed.
     */
    public static void PayStateType(PayResult state, String params) throws JSONException {

        JSONObject info = new JSONObject();
        info.put("PayStateType", state);
        if (state == PayResult.PAY_RESULT_Successed) {
            info.put("data", mInAppPurchaseData);
            info.put("signature", mInAppPurchaseDataSignature);
        }
        info.put("params", params);
        EventManager.emit("EVENT_PAY_CALL_BACK", info);
    }

    public static void exitGame() {
        // Ends the process; callers do not continue after this call.
        System.exit(0);
    }

    @Override
    public String getModuleName() {
        // Returns "huawei" as this module's identifier.
        return "huawei";
    }

    public void reportOrder(JSONObject data) {

    }

}
