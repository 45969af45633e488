/*
 * Base for each ad type: a subclass loads, shows, hides and destroys an SDK ad and reports each
 * step to the game through sendEvent. sendEvent builds one JSON result and posts it twice, once as
 * a JS call and once as a Unity message. The ad unit id and the game's extra parameters, which
 * include the callback name, must be set on the instance before events are sent, since both go
 * into each report.
 */
package com.gallezo.core.baseclass;

import android.text.TextUtils;

import com.gallezo.core.enums.ADEventType;
import com.gallezo.core.enums.ADType;
import com.gallezo.core.jsb.JSBridgeManager;
import com.gallezo.core.tools.DebugTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告基类
 */
public abstract class BaseAD {
    private static final String TAG = BaseAD.class.getName();
    // 广告位ID -> 广告
    protected static Map<String, BaseAD> adMap = new HashMap<>();
    // SDK的广告对象
    public Object ad;
    // 游戏EVENT_AD数据中除adType、adEventType、adUnitId之外的参数
    public JSONObject extraParams;
    // 加载完成后是否自动展示
    protected boolean isLoadToShow = false;
    protected String id = "";

    public void setID(String id) {
        this.id = id;
    }

    public abstract void load();

    public abstract void show();

    public abstract void hide();

    public abstract void destroy();

    /**
     * 把广告事件回调给游戏：extraParams中的callback，失败时结果作为第一个参数，成功时作为第二个参数
     */
    protected void sendEvent(ADType type, ADEventType event, Map<String, Object> params) {
        // optString with a null fallback gives null when the key is absent, so an ad with no
        // extraParams or no callback sends nothing at all.
        String callback = extraParams == null ? null : extraParams.optString("callback", null);
        DebugTool.d(TAG, "sendEvent " + type + " " + event + " " + id + " callback: " + callback);
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("adType", type.toString());
            info.put("adEventType", event.toString());
            info.put("adUnitId", id);
            info.put("params", new JSONObject(params));
        } catch (JSONException e) {
            DebugTool.e(TAG, "sendEvent: " + e);
        }
        // Only LOAD_FAILED and PLAY_VIDEO_FAILED count as failures. For them info is the JS call's
        // first argument, e.g. onAd({...}); for every other event it is the second, e.g.
        // onAd(undefined, {...}).
        boolean isSuccess = event != ADEventType.LOAD_FAILED && event != ADEventType.PLAY_VIDEO_FAILED;
        if (isSuccess) {
            JSBridgeManager.postMessageToJS(callback + "(undefined, " + info + ")");
        } else {
            JSBridgeManager.postMessageToJS(callback + "(" + info + ")");
        }
        JSBridgeManager.postMessageToUnity(callback, info, isSuccess);
    }
}
