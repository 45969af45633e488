package com.huawei.hms.ads.reward;

/** Stand-in for the HMS Ads SDK's Reward (not served here). */
public class Reward {
}
