package com.huawei.hms.ads.splash;

/** Stand-in for the HMS Ads SDK's SplashAdDisplayListener (not served here). */
public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
