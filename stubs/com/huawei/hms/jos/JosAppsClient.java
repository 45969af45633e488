package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for the HMS SDK's JOS client (not served here): init succeeds, unless a test has asked
 * for the next init to fail with a status code.
 */
public class JosAppsClient {
    private static Integer nextInitFailure;

    public static void failNextInit(int statusCode) {
        nextInitFailure = statusCode;
    }

    public Task<Void> init(AppParams params) {
        if (nextInitFailure != null) {
            int code = nextInitFailure;
            nextInitFailure = null;
            return Task.failLater(new ApiException(new Status(code, "init failed", null)));
        }
        return Task.succeedLater(null);
    }
}
