/*
 * Holds app-wide handles: the Application and Context are fetched from SystemTools on each call,
 * while the game's main activity is a static that the game's activity sets and that other code
 * reads.
 */
package com.gallezo.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.gallezo.core.tools.SystemTools;

/**
 * 全局对象：Application、Context 与游戏主Activity
 */
public class AppGlobal {
    private static Activity mainActivity;

    public static Application getApplication() {
        return SystemTools.getApplication();
    }

    public static Context getContext() {
        return SystemTools.getContext();
    }

    /**
     * 游戏主Activity，由游戏在其onCreate中设置；设置之前为null
     */
    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }
}
