package com.huawei.hms.iap.entity;

/** Stand-in for the HMS SDK's PurchaseResultInfo (not served here). */
public class PurchaseResultInfo {
    private final int returnCode;
    private final String inAppPurchaseData;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    @Override
    public String toString() {
        return "PurchaseResultInfo{returnCode=" + returnCode + "}";
    }
}
