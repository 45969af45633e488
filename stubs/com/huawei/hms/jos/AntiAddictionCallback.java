package com.huawei.hms.jos;

/** Stand-in for the HMS SDK's JOS anti-addiction callback (not served here). */
public interface AntiAddictionCallback {
    void onExit();
}
