package com.huawei.hms.support.account.request;

/** Stand-in for the HMS SDK's AccountAuthParamsHelper (not served here). */
public class AccountAuthParamsHelper {
    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    public AccountAuthParams createParams() {
        return params;
    }
}
