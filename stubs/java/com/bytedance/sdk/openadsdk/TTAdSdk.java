/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), which Maven Central does not
 * serve: plain ads that let the app's ad code run. Only the members the app calls.
 * TTAdSdk: set up once with the app id; until then every load fails.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    static String appId;

    public static void init(Context context, String appId) {
        TTAdSdk.appId = appId;
    }

    static boolean isInitSuccess() {
        return !TextUtils.isEmpty(appId);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
