package com.huawei.hms.support.account.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import java.util.UUID;

/**
 * Stand-in for the HMS SDK's account service (not served here). The device has one signed-in
 * account, made when first asked for and kept in the app's storage; silent sign-in gives it until
 * signOut(), after which silent sign-in fails and only the sign-in screen remains.
 */
public class AccountAuthService {
    public static final int SIGN_IN_REQUIRED = 2002;
    private static final String PREFS = "hms_account";
    private final Context context;

    public AccountAuthService(Context context) {
        this.context = context;
    }

    /** The device's account, made once and kept in the app's storage. */
    public static AuthAccount deviceAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String openId = prefs.getString("openId", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openId", openId)
                    .putString("unionId", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        return new AuthAccount(openId, prefs.getString("unionId", ""), "华为用户" + openId.substring(0, 4));
    }

    public Task<AuthAccount> silentSignIn() {
        if (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("signedOut", false)) {
            return Task.failLater(new ApiException(new Status(SIGN_IN_REQUIRED, "sign in required", null)));
        }
        return Task.succeedLater(deviceAccount(context));
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }

    public Task<Void> signOut() {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("signedOut", true).apply();
        return Task.succeedLater(null);
    }
}
