package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** Stand-in for the HMS update SDK's ApkUpgradeInfo (not served here). */
public class ApkUpgradeInfo implements Serializable {
}
