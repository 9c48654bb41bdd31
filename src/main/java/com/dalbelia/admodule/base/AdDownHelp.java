/*
 * Helpers for promoted apps. baseGet fetches ad configuration text asynchronously. openApp
 * launches a promoted app when it is installed and otherwise downloads its APK through
 * BaseDownload. filterNotInstalled keeps only the ads whose package is not installed yet. Every
 * installation test asks the package manager for the package's info.
 */
package com.dalbelia.admodule.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: 广告配置请求，打开或下载推广应用
 */
public class AdDownHelp {

    /**
     * One shared client, so every call reuses the same connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface IHttpCallback {
        /**
         * @param result 返回内容，请求失败为 null（在请求线程回调）
         */
        void httpResult(String result);
    }

    public static void baseGet(String url, IHttpCallback iHttpCallback) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogAd.d("baseGet 失败：" + e.getMessage());
                iHttpCallback.httpResult(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx answer still delivers its body text here; only a missing body gives
                // null.
                iHttpCallback.httpResult(response.body() == null ? null : response.body().string());
            }
        });
    }

    /**
     * 已安装则打开，否则下载安装包
     */
    public static void openApp(Context context, String packageName, String downloadUrl) {
        // An installed package may have no launcher activity; getLaunchIntentForPackage then
        // returns null and the APK is downloaded instead.
        Intent intent = isAvilible(context, packageName)
                ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            new BaseDownload(context).download(downloadUrl, packageName + ".apk");
        }
    }

    /**
     * 应用是否已安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 过滤掉已安装应用的广告
     */
    public static ArrayList<AD> filterNotInstalled(Context context, ArrayList<AD> ads) {
        ArrayList<AD> list = new ArrayList<>();
        // A null input list yields an empty list rather than null.
        if (ads != null) {
            for (AD ad : ads) {
                if (!isAvilible(context, ad.getApkPackageName())) {
                    list.add(ad);
                }
            }
        }
        return list;
    }
}
