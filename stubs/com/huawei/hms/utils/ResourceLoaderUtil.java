package com.huawei.hms.utils;

import android.content.Context;

/** Stand-in for the HMS SDK's ResourceLoaderUtil (not served here): keeps the context. */
public class ResourceLoaderUtil {
    private static Context context;

    public static void setmContext(Context mContext) {
        context = mContext;
    }
}
