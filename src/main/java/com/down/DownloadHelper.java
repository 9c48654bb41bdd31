package com.down;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one APK to the app's download folder on a worker thread and reports the progress in
 * percent on the main thread.
 */
public class DownloadHelper {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Where the APK of a package is saved. */
    public static File getApkFile(Context context, String packageName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        dir.mkdirs();
        return new File(dir, packageName + ".apk");
    }

    /** size: the expected length, used when the server sends none. */
    public void download(String url, File file, long size, OnDownloadListener listener) {
        new Thread(() -> {
            Request request = new Request.Builder().url(url).get().build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    fail(file, listener, "下载失败(" + response.code() + ")");
                    return;
                }
                long total = body.contentLength() > 0 ? body.contentLength() : size;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int last = -1;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        int pro = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                        if (pro != last) {
                            last = pro;
                            main.post(() -> listener.onDowning(pro));
                        }
                    }
                }
                main.post(listener::onComplete);
            } catch (IOException e) {
                fail(file, listener, "下载失败: " + e.getMessage());
            }
        }).start();
    }

    private void fail(File file, OnDownloadListener listener, String message) {
        file.delete();
        main.post(() -> listener.onFail(message));
    }

    public interface OnDownloadListener {
        void onComplete();

        void onDowning(int pro);

        void onFail(String message);
    }
}
