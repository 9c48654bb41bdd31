package com.down;

import android.app.Activity;
import android.content.Context;

import com.dalbelia.baseres.base.DownloadUtils;

import java.io.File;

/**
 * Where the app's own APK download is saved, and what it reports: progress in percent, then done
 * or failed, all on the main thread.
 */
public class DownloadHelper {

    /** The APK of a package, in the folder DownloadUtils.getPath names. */
    public static File getApkFile(Context context, String packageName) {
        return new File(DownloadUtils.getPath((Activity) context), packageName + ".apk");
    }

    public interface OnDownloadListener {
        void onComplete();

        void onDowning(int pro);

        void onFail(String message);
    }
}
