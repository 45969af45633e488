package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.stub.StandIn;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the HMS SDK's in-app purchase client (not served here). Billing is not rebuilt: the
 * purchase screen is only an intent started for result, and what comes back is read from the
 * result intent. With no return code in it the answer is 60000 (cancelled): unpaid, unless the
 * caller's own result intent carries a code and purchase data.
 */
public class IapClient {
    public static final String ACTION_PURCHASE = "com.huawei.hms.iap.PURCHASE";
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    public static final int CANCELLED = 60000;

    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.succeedLater(new IsEnvReadyResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent screen = new Intent(ACTION_PURCHASE).putExtra("productId", req.getProductId());
        return Task.succeedLater(new PurchaseIntentResult(new Status(0, "success", screen)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra(EXTRA_RETURN_CODE, CANCELLED),
                data.getStringExtra(EXTRA_PURCHASE_DATA));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        JSONObject consumed = new JSONObject();
        try {
            consumed.put("purchaseToken", req.getPurchaseToken());
            consumed.put("consumptionState", 1);
        } catch (JSONException e) {
            return Task.failLater(new IapApiException(new Status(-1, e.getMessage(), null)));
        }
        String data = consumed.toString();
        return Task.succeedLater(new ConsumeOwnedPurchaseResult(data, StandIn.sign(data)));
    }
}
