package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for the Huawei app-store update client: there is no store here, so every check answers,
 * on the main thread, an update report without upgrade info ("no update").
 */
public class AppUpdateClient {
    /** The report's status when the store knows no newer version. */
    private static final int NO_UPGRADE_INFO = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent report = new Intent();
        report.putExtra("status", NO_UPGRADE_INFO);
        new Handler(Looper.getMainLooper()).post(() -> callBack.onUpdateInfo(report));
    }
}
