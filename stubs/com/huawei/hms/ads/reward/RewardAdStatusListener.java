package com.huawei.hms.ads.reward;

/** Stand-in for the HMS Ads SDK's RewardAdStatusListener (not served here). */
public abstract class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewardAdClosed() {
    }

    public void onRewarded(Reward reward) {
    }
}
