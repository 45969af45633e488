/*
 * Routes JSON events by name between the game and modules: on appends a listener to that name's
 * list, and emit delivers to a copy of it. Registration and copying share the class lock, but
 * listeners run outside it. A listener added while an emit is running first hears the next emit.
 */
package com.gallezo.core.event;

import com.gallezo.core.tools.DebugTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件管理：游戏与各模块之间按事件名收发 JSONObject
 */
public class EventManager {
    private static final String TAG = EventManager.class.getName();
    private static final Map<String, List<EventListener>> listeners = new HashMap<>();

    public interface EventListener {
        void onEvent(String eventName, JSONObject data) throws JSONException;
    }

    public static synchronized void on(String eventName, EventListener listener) {
        // Duplicates are kept, so a listener registered twice runs twice.
        listeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(listener);
    }

    /**
     * 按注册顺序把同一个 data 交给该事件的每个监听；一个监听抛出JSONException时记录日志，其余照常执行
     */
    public static void emit(String eventName, JSONObject data) {
        List<EventListener> list;
        synchronized (EventManager.class) {
            list = new ArrayList<>(listeners.getOrDefault(eventName, new ArrayList<>()));
        }
        for (EventListener listener : list) {
            try {
                listener.onEvent(eventName, data);
            } catch (JSONException e) {
                DebugTool.e(TAG, "emit " + eventName + ": " + e);
            }
        }
    }
}
