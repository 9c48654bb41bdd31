/*
 * Thin wrapper over the ad SDK: init starts it with the app id from AdContants, and get returns
 * the SDK's ad manager, which CsjFeedHelp uses to create ad loaders.
 */
package com.dalbelia.admodule.csj;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.admodule.base.LogAd;

/**
 * 穿山甲SDK初始化及广告管理入口
 */
public class TTAdManagerHolder {

    public static void init(Application application) {
        LogAd.d("穿山甲初始化：" + AdContants.getCSJ());
        TTAdSdk.init(application, AdContants.getCSJ());
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
