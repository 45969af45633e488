package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.stub.StandIn;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for the HMS SDK's update client (not served here): the check answers through
 * onUpdateInfo with no update in the intent, unless a test has given the next answer; the update
 * dialog is not drawn, the update it was asked to show is kept.
 */
public class AppUpdateClient {
    private static Intent nextAnswer;
    public static ApkUpgradeInfo shownUpdate;

    public static void answerNextCheck(Intent answer) {
        nextAnswer = answer;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent answer = nextAnswer != null ? nextAnswer : new Intent();
        nextAnswer = null;
        StandIn.later(() -> callback.onUpdateInfo(answer));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        Log.i("AppUpdateClient", "update dialog: " + info);
        shownUpdate = info;
    }
}
