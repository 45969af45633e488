/*
 * Wraps messages for the game's engine and emits them as events that the game listens for.
 * postMessageToJS carries a script string under "script"; postMessageToUnity carries callback,
 * data and isSuccess. Nothing reaches the engine unless the game has registered a listener for
 * these events.
 */
package com.gallezo.core.jsb;

import com.gallezo.core.enums.EventNames;
import com.gallezo.core.event.EventManager;
import com.gallezo.core.tools.DebugTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与游戏引擎的桥：消息以 POST_MESSAGE_TO_JS / POST_MESSAGE_TO_UNITY 事件交给游戏，由游戏转给其引擎
 */
public class JSBridgeManager {
    private static final String TAG = JSBridgeManager.class.getName();

    public static void postMessageToJS(String script) {
        JSONObject data = new JSONObject();
        try {
            data.put("script", script);
        } catch (JSONException e) {
            DebugTool.e(TAG, "postMessageToJS: " + e);
        }
        EventManager.emit(EventNames.POST_MESSAGE_TO_JS, data);
    }

    public static void postMessageToUnity(String callback, JSONObject data, boolean isSuccess) {
        JSONObject message = new JSONObject();
        try {
            message.put("callback", callback);
            message.put("data", data);
            message.put("isSuccess", isSuccess);
        } catch (JSONException e) {
            DebugTool.e(TAG, "postMessageToUnity: " + e);
        }
        EventManager.emit(EventNames.POST_MESSAGE_TO_UNITY, message);
    }
}
