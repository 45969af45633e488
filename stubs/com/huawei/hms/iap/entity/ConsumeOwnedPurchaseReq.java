package com.huawei.hms.iap.entity;

/** Stand-in for the HMS SDK's ConsumeOwnedPurchaseReq (not served here). */
public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
