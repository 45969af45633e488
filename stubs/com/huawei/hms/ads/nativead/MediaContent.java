package com.huawei.hms.ads.nativead;

/** Stand-in for the HMS Ads SDK's MediaContent (not served here): an ad's image. */
public class MediaContent {
}
