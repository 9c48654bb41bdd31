/*
 * Downloads a URL to a file with OkHttp and reports through a callback on the UI thread.
 * downloadFile builds the request and enqueues it. When a response arrives, save streams the body
 * to disk and posts progress in whole percents. Then fail or success is posted, followed by
 * complete. A malformed URL is reported in the same way, with no request sent, and getPath names
 * the folder used for downloads.
 */
package com.dalbelia.baseres.base;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：进度、结果都在主线程回调，最后总会回调 complete
 */
public class DownloadUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public interface DownloadCallback {
        void progress(int pro);

        void fail();

        void success(File file);

        void complete();
    }

    /**
     * 下载目录（应用的内部存储，其他应用不能替换其中的apk）
     */
    public static String getPath(Activity activity) {
        return new File(activity.getFilesDir(), Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    public static void downloadFile(Activity activity, String url, String dirPath, String fileName, DownloadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            activity.runOnUiThread(() -> {
                callback.fail();
                callback.complete();
            });
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("下载失败：" + e.getMessage());
                activity.runOnUiThread(() -> {
                    callback.fail();
                    callback.complete();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dirPath, fileName);
                // Because of the short-circuit, save runs only for a 2xx answer that has a body;
                // otherwise fail is reported and no file is written.
                boolean ok = response.isSuccessful() && response.body() != null && save(activity, response.body(), file, callback);
                activity.runOnUiThread(() -> {
                    if (ok) {
                        callback.success(file);
                    } else {
                        callback.fail();
                    }
                    callback.complete();
                });
            }
        });
    }

    private static boolean save(Activity activity, ResponseBody body, File file, DownloadCallback callback) {
        // Creates the folder if it is missing; if that fails, opening the output stream throws and
        // the download is reported as failed.
        file.getParentFile().mkdirs();
        long total = body.contentLength();
        byte[] buffer = new byte[8192];
        long done = 0;
        int lastPro = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                done += count;
                // The percent is computed in long before narrowing; for example 5,000,000 of
                // 20,000,000 bytes gives 25. When the length is unknown, contentLength is -1, pro
                // stays -1 and no progress is posted.
                int pro = total > 0 ? (int) (done * 100 / total) : -1;
                // Posting only when the percent rises sends one UI message per new percent instead
                // of one per 8 KB chunk.
                if (pro > lastPro) {
                    lastPro = pro;
                    // pro is effectively final inside the loop body, so the lambda captures this
                    // chunk's value.
                    activity.runOnUiThread(() -> callback.progress(pro));
                }
            }
            return true;
        } catch (IOException e) {
            LogUtils.d("下载失败：" + e.getMessage());
            // The partial file is deleted, so a truncated APK is not left for the installer.
            file.delete();
            return false;
        }
    }
}
