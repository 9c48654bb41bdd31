package com;

import android.content.Context;
import android.widget.TextView;

import com.down.DownloadHelper;

/**
 * Entry point of the app's own APK download: one download at a time, saved as
 * DownloadHelper.getApkFile(context, packageName).
 */
public class Down {
    private static Down down;
    private boolean downloading;

    public static synchronized Down getDown() {
        if (down == null) down = new Down();
        return down;
    }

    /** btn shows the progress; a second call while a download runs is ignored. */
    public void startDown(Context context, TextView btn, String packageName, long size, String url,
                          DownloadHelper.OnDownloadListener listener) {
        if (downloading) return;
        downloading = true;
        btn.setText("0%");
        new DownloadHelper().download(url, DownloadHelper.getApkFile(context, packageName), size,
                new DownloadHelper.OnDownloadListener() {
                    @Override
                    public void onComplete() {
                        downloading = false;
                        listener.onComplete();
                    }

                    @Override
                    public void onDowning(int pro) {
                        listener.onDowning(pro);
                    }

                    @Override
                    public void onFail(String message) {
                        downloading = false;
                        listener.onFail(message);
                    }
                });
    }
}
