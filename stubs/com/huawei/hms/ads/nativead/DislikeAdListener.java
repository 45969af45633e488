package com.huawei.hms.ads.nativead;

/** Stand-in for the HMS Ads SDK's DislikeAdListener (not served here). */
public interface DislikeAdListener {
    void onAdDisliked();
}
