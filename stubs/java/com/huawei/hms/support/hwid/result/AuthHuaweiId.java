// Stand-in for HUAWEI ID's signed-in account (not served by Maven Central).
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String openId;
    private final String displayName;

    public AuthHuaweiId(String openId, String displayName) {
        this.openId = openId;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
