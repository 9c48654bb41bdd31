// Stand-in for HUAWEI ID sign-in (not served by Maven Central). The sign-in screen's result
// Intent carries the account in the extras "openId" and "displayName"; without an open id
// (cancelled, no data) the sign-in failed.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    /** The status of a sign-in that gave no account. */
    public static final int SIGN_IN_CANCELLED = 2012;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(activity.getPackageName(), params);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data == null ? null : data.getStringExtra(EXTRA_OPEN_ID);
        if (TextUtils.isEmpty(openId)) {
            return Task.fromException(new ApiException(new Status(SIGN_IN_CANCELLED, null)));
        }
        return Task.fromResult(new AuthHuaweiId(openId, data.getStringExtra(EXTRA_DISPLAY_NAME)));
    }
}
