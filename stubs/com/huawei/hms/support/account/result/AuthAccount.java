package com.huawei.hms.support.account.result;

/** Stand-in for the HMS SDK's AuthAccount (not served here): the device's signed-in account. */
public class AuthAccount {
    private final String openId;
    private final String unionId;
    private final String displayName;

    public AuthAccount(String openId, String unionId, String displayName) {
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
