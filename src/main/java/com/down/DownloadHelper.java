package com.down;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app's own APK download is saved, and what it reports: progress in percent, then done
 * or failed, all on the main thread.
 */
public class DownloadHelper {

    /** The APK of a package, in the folder DownloadUtils.getPath names. */
    public static File getApkFile(Context context, String packageName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir != null ? dir : context.getFilesDir(), packageName + ".apk");
    }

    public interface OnDownloadListener {
        void onComplete();

        void onDowning(int pro);

        void onFail(String message);
    }
}
