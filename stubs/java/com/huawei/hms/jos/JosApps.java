package com.huawei.hms.jos;

import android.app.Activity;

/**
 * Stand-in for the Huawei app-store (JOS) entry point: hands out the app-update client, which
 * always answers that there is no update.
 */
public class JosApps {
    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
