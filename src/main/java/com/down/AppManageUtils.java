/*
 * Runs after the app's own APK download. A CheckThread looks for the saved file off the main
 * thread. If the file exists and is not empty, it switches to the main thread and either opens
 * this app's unknown-sources setting or hands the APK to the installer. The context must be an
 * Activity, because DownloadHelper.getApkFile casts it.
 */
package com.down;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.dalbelia.baseres.base.LazyUtils;

import java.io.File;

/**
 * After a download: checks the APK is there and the app may install packages, then hands it to the
 * installer (or opens the setting that allows installing).
 */
public class AppManageUtils {

    public static class CheckThread extends Thread {
        private final Context context;
        private final String packageName;

        public CheckThread(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        @Override
        public void run() {
            File apk = DownloadHelper.getApkFile(context, packageName);
            if (!apk.isFile() || apk.length() == 0) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                // From Android 8.0 on, installing needs this per-app permission; without it the
                // user is sent to grant it, and the installer is not opened on this pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !context.getPackageManager().canRequestPackageInstalls()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    LazyUtils.openApk(context, apk);
                }
            });
        }
    }
}
