package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for the Huawei app-store's description of a newer version, sent as the extra
 * "updatesdk_update_info" of an update report (the stand-in store never sends one).
 */
public class ApkUpgradeInfo implements Serializable {
    private String package_;
    private long longSize_;
    private String downurl_;
    private String releaseDateDesc_;

    public String getPackage_() {
        return package_;
    }

    public long getLongSize_() {
        return longSize_;
    }

    public String getDownurl_() {
        return downurl_;
    }

    public String getReleaseDateDesc_() {
        return releaseDateDesc_;
    }
}
