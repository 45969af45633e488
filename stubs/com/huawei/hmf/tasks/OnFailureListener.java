package com.huawei.hmf.tasks;

/** Stand-in for the HMS SDK's hmf tasks (not served here). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
