package com.huawei.hms.iap.entity;

/** Stand-in for the HMS SDK's IsEnvReadyResult (not served here). */
public class IsEnvReadyResult {
}
