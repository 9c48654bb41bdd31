// Stand-in for HUAWEI ID's sign-in service (not served by Maven Central): gives the Intent of
// the sign-in screen; its result Intent carries the account (see HuaweiIdAuthManager).
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    private final String packageName;
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(String packageName, HuaweiIdAuthParams params) {
        this.packageName = packageName;
        this.params = params;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("callerPackage", packageName)
                .putExtra("idToken", params.isIdToken());
    }
}
