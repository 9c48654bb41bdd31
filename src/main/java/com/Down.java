package com;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.dalbelia.baseres.base.DownloadUtils;
import com.down.DownloadHelper;

import java.io.File;

/**
 * Entry point of the app's own APK download (through DownloadUtils): one download at a time,
 * saved as DownloadHelper.getApkFile(context, packageName).
 */
public class Down {
    private static Down down;
    private boolean downloading;

    public static synchronized Down getDown() {
        if (down == null) down = new Down();
        return down;
    }

    /**
     * btn shows that the download has started; a second call while one runs is ignored. size is
     * the store's figure; the progress follows the length the server sends.
     */
    public void startDown(Context context, TextView btn, String packageName, long size, String url,
                          DownloadHelper.OnDownloadListener listener) {
        if (downloading) return;
        downloading = true;
        btn.setText("0%");
        File apk = DownloadHelper.getApkFile(context, packageName);
        DownloadUtils.downloadFile((Activity) context, url, apk.getParent(), apk.getName(), new DownloadUtils.DownloadCallback() {
            @Override
            public void progress(int pro) {
                listener.onDowning(pro);
            }

            @Override
            public void fail() {
                listener.onFail("下载失败");
            }

            @Override
            public void success(File file) {
                listener.onComplete();
            }

            @Override
            public void complete() {
                downloading = false;
            }
        });
    }
}
