package com.huawei.hms.jos.games;

/** Stand-in for the HMS SDK's buoy client (not served here): the floating buoy shows nothing. */
public class BuoyClient {

    public void showFloatWindow() {
    }
}
