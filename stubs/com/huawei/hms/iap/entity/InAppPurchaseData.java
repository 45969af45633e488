package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the HMS SDK's InAppPurchaseData (not served here): the purchase JSON's token. */
public class InAppPurchaseData {
    private final String purchaseToken;

    public InAppPurchaseData(String json) throws JSONException {
        purchaseToken = new JSONObject(String.valueOf(json)).getString("purchaseToken");
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
