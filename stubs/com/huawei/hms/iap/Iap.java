package com.huawei.hms.iap;

import android.content.Context;

/** Stand-in for the HMS SDK's Iap (not served here). */
public class Iap {

    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }
}
