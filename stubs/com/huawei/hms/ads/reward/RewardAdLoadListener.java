package com.huawei.hms.ads.reward;

/** Stand-in for the HMS Ads SDK's RewardAdLoadListener (not served here). */
public class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
