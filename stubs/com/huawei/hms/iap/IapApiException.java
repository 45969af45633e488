package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/** Stand-in for the HMS SDK's IapApiException (not served here). */
public class IapApiException extends ApiException {

    public IapApiException(Status status) {
        super(status);
    }
}
