/*
 * Loads one express banner ad through the TTAdNative SDK and shows it in a LinearLayout. The
 * caller gets the instance with getInstance, may supply a container, and then calls showBanner.
 * showBanner works out the screen width, makes sure a container exists and starts the load. The
 * first ad returned gets listeners and is rendered, and a successful render swaps its view into
 * the container. Load errors and a dislike choice empty the container. The activity is held weakly
 * but dereferenced directly, so calls need it alive. onDestroy releases the last loaded ad.
 */
package com.dalbelia.admodule.csj;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.admodule.base.LogAd;

import java.lang.ref.WeakReference;
import java.util.List;

public class CsjBannerHelp {
    /**
     * Shared instance handed out by getInstance.
     */
    private static CsjBannerHelp csjBannerHelp;
    /**
     * Set at most once, either by setBannerContainer or by showBanner creating its own overlay.
     */
    private LinearLayout mBannerContainer = null;
    /**
     * Last loaded ad, kept so that onDestroy can release it.
     */
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    /**
     * Weak, so the shared instance does not keep a finished activity in memory.
     */
    private WeakReference<Activity> mActivityWeak;

    /**
     * Public, so callers can also build instances that bypass the shared one; each instance makes
     * its own loader from TTAdManagerHolder.
     */
    public CsjBannerHelp(Activity activity) {
        mActivityWeak = new WeakReference<>(activity);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * Single instance bound to the first activity passed in. Activities given on later calls are
     * ignored while that activity is still held; once it has been collected, the next call makes
     * a new instance for the activity given.
     */
    public static CsjBannerHelp getInstance(Activity activity) {
        if (csjBannerHelp == null || csjBannerHelp.mActivityWeak.get() == null) {
            synchronized (CsjBannerHelp.class) {
                if (csjBannerHelp == null || csjBannerHelp.mActivityWeak.get() == null) {
                    csjBannerHelp = new CsjBannerHelp(activity);
                }
            }
        }
        return csjBannerHelp;
    }

    /**
     * Once a container is set, later calls leave it alone; a container that showBanner created
     * also blocks them. A null argument leaves the field unset.
     */
    public CsjBannerHelp setBannerContainer(LinearLayout linearLayout) {
        if (mBannerContainer == null) {
            this.mBannerContainer = linearLayout;
        }
        return this;
    }

    public void showBanner(int gravity) {
        // Used only when no WindowManager is available.
        int screenWidth = 480;
        WindowManager windowManager = (WindowManager) mActivityWeak.get().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            float density = outMetrics.density;
            // Converts pixels to density-independent width, for example 1080 px at density 2.75
            // gives 392.
            screenWidth = (int) (outMetrics.widthPixels / density);
        }
        // Without a supplied container, a full-size vertical layout is laid over the window
        // content. Its gravity decides where the banner sits.
        if (mBannerContainer == null) {
            mBannerContainer = new LinearLayout(mActivityWeak.get());
            mBannerContainer.setOrientation(LinearLayout.VERTICAL);
            mBannerContainer.setGravity(gravity);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            Window window = mActivityWeak.get().getWindow();
            // addContentView lays the container over the current content without replacing it.
            // Later calls reuse this container, so the gravity passed on later calls has no
            // effect.
            window.addContentView(mBannerContainer, linearLayoutParams);
        }

        // Asks for one ad at screenWidth by 40 in express size, with a 640 by 320 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdContants.getCsjBanner())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(screenWidth, 40)
                .setImageAcceptedSize(640, 320)
                .build();

        LogAd.d("Banner广告加载：" + AdContants.getCSJ() + " -- " + AdContants.getCsjBanner());
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogAd.d("Banner加载失败：" + code + " -- " + message);
                // Clearing the container removes any banner left from an earlier load.
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    LogAd.d("Banner 没有广告");
                    return;
                }
                // Only the first ad is used.
                mTTAd = ads.get(0);
                // Rotation interval of 30 seconds, since 30 * 1000 is in milliseconds.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                LogAd.d("Banner 开始渲染");
                // The outcome arrives through onRenderSuccess or onRenderFail in bindAdListener.
                mTTAd.render();
            }
        });
    }

    /**
     * A successful render puts the view in the container. The SDK's default dislike dialog is then
     * bound, and only download-type ads get a download listener, which just logs.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogAd.d("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogAd.d("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogAd.d("Banner 渲染失败：" + msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogAd.d("Banner渲染成功");
                // Cleared first so the container holds only one banner at a time.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(view);
            }
        });
        bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogAd.d("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                LogAd.d("下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogAd.d("下载暂停，点击继续");

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogAd.d("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogAd.d("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogAd.d("点击安装");
            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            return;
        }

        // With customStyle false, the SDK's own dislike dialog is tied to the activity; choosing a
        // reason empties the container and so hides the banner.
        ad.setDislikeCallback(mActivityWeak.get(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                LogAd.d("点击 " + value);
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                LogAd.d("点击取消 ");
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Releases only the ad; the container stays attached and the shared instance is kept.
     */
    protected void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
