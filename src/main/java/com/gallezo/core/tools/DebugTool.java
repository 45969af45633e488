/*
 * Thin wrappers over Android Log. The three-argument d appends extra's string form with no
 * separator, so "size" and 3 give "size3".
 */
package com.gallezo.core.tools;

import android.util.Log;

/**
 * 日志工具，可带一个附加值
 */
public class DebugTool {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message, Object extra) {
        Log.d(tag, message + extra);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
