package com.huawei.hms.ads;

import android.content.Context;

/** Stand-in for the HMS Ads SDK's HwAds (not served here): keeps the context. */
public class HwAds {
    private static Context context;

    public static void init(Context mContext) {
        context = mContext;
    }
}
