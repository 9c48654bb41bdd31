/*
 * Loads one template feed ad and shows it inside the given LinearLayout. The constructor takes an
 * ad-loading object from the manager that TTAdManagerHolder returns. show then requests an ad
 * sized to the screen width, sets the interaction listener and renders the ad. The rendered view
 * replaces whatever the box held, while load and render failures are only logged and leave the box
 * as it was.
 */
package com.dalbelia.admodule.csj;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.admodule.base.LogAd;

import java.util.List;

/**
 * 信息流广告：加载一条模板广告，渲染成功后放入盒子
 */
public class CsjFeedHelp {
    private final Activity activity;
    private final LinearLayout box;
    private final TTAdNative mTTAdNative;

    public CsjFeedHelp(Activity activity, LinearLayout box) {
        this.activity = activity;
        this.box = box;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    public void show() {
        // The accepted size is passed in dp, so the pixel width is divided by the density; for
        // example 1080 px at density 3.0 gives 360.
        float density = activity.getResources().getDisplayMetrics().density;
        int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
        // Only one ad is requested, so only the first list entry is used below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdContants.getCsjFeed())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, 0)
                .build();

        LogAd.d("Feed广告加载：" + AdContants.getCSJ() + " -- " + AdContants.getCsjFeed());
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogAd.d("Feed加载失败：" + code + " -- " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The list may be null or empty even though the load succeeded; nothing is shown
                // then.
                if (ads == null || ads.size() == 0) {
                    LogAd.d("Feed 没有广告");
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogAd.d("Feed被点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogAd.d("Feed展示");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogAd.d("Feed 渲染失败：" + msg + " code:" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clearing the box first means a second call to show replaces the earlier
                        // ad instead of adding a second view.
                        box.removeAllViews();
                        box.addView(view);
                    }
                });
                // The listener is set before render, so onRenderSuccess can place the view;
                // nothing enters the box until rendering succeeds.
                ad.render();
            }
        });
    }
}
