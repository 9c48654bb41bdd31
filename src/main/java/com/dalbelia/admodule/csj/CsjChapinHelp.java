/*
 * Preloads one interstitial express ad when built and shows it in a full-screen dialog. currStatus
 * moves from NONE to LOADING and then to LOAD_SUCCESS or LOAD_FAIL. showCp acts on that state: it
 * queues a show while loading, reloads after none or a failure, and shows the dialog when an ad is
 * ready. A successful render builds a new TTDialog and shows it at once if a show was queued and
 * waiting is enabled. Dismissing the dialog destroys the ad and resets the state to NONE.
 */
package com.dalbelia.admodule.csj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dalbelia.admodule.R;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.admodule.base.LogAd;

import java.lang.ref.WeakReference;
import java.util.List;

public class CsjChapinHelp {
    /**
     * Load states held in currStatus.
     */
    private final int NONE = 100;
    private final int LOADING = 101;
    private final int LOAD_FAIL = 102;
    private final int LOAD_SUCCESS = 103;

    private TTNativeExpressAd mTTAd;
    private TTDialog ttDialog;
    private TTAdNative mTTAdNative;
    private WeakReference<Activity> mActivityWeak;
    private int currStatus = NONE; // 当前加载的状态
    /**
     * When false, a showCp call made during loading is remembered but never acted on.
     */
    private boolean waitPlayEnable = true; // 默认可以等待播放 默认是等待播放
    /**
     * Set by showCp during loading and cleared when the dialog is shown.
     */
    private boolean waitPlay = false; // 默认不播放

    /**
     * Loading starts here, so the first showCp usually finds LOADING or LOAD_SUCCESS.
     */
    public CsjChapinHelp(Activity activity) {
        mActivityWeak = new WeakReference<>(activity);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivityWeak.get());
        initCp();
    }

    /**
     * 是否等待播放
     *
     * @param waitPlayEnable 是否等待播放
     */
    public CsjChapinHelp setWaitPlayEnable(boolean waitPlayEnable) {
        this.waitPlayEnable = waitPlayEnable;
        return this;
    }

    /**
     * The NONE and LOAD_FAIL branch only starts a new load and does not set waitPlay. The fresh ad
     * then shows by itself only if an earlier call during loading left waitPlay true; otherwise it
     * waits for the next showCp.
     */
    public void showCp() {
        if (currStatus == LOADING) {
            waitPlay = true;
        } else if (currStatus == NONE || currStatus == LOAD_FAIL) {
            initCp();
        } else if (currStatus == LOAD_SUCCESS) {
            // Cleared so that a later render does not show the dialog a second time.
            waitPlay = false;
            ttDialog.show();
        }

    }

    private void initCp() {
        // Set before the request, so showCp calls made while it runs only queue a show.
        currStatus = LOADING;

        // Asks for one ad at 300 by 450 in express size, with a 640 by 320 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdContants.getCsjCp())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)
                .setImageAcceptedSize(640, 320)
                .build();

        LogAd.d("插屏广告加载：" + AdContants.getCSJ() + " -- " + AdContants.getCsjCp());
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogAd.d("插屏加载失败：" + code + " -- " + message);
                currStatus = LOAD_FAIL;
                // Dismissing also runs onDestroy through the dialog's dismiss listener, which sets
                // the state to NONE.
                if (ttDialog != null && ttDialog.isShowing()) {
                    ttDialog.dismiss();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves currStatus at LOADING, so later showCp calls only set
                // waitPlay.
                if (ads == null || ads.size() == 0) {
                    LogAd.d("插屏加载成功 数量为0");
                    return;
                }
                LogAd.d("插屏加载成功");
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogAd.d("广告关闭");
            }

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
                LogAd.d(msg + " code:" + code);
                currStatus = LOAD_FAIL;
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogAd.d("渲染成功 w:" + width + " h:" + height);
                // Each successful render builds a new dialog around the rendered view.
                ttDialog = new TTDialog(mActivityWeak.get(), view);
                currStatus = LOAD_SUCCESS;
                // Example: showCp during LOADING set waitPlay; here the state is already
                // LOAD_SUCCESS, so showCp goes straight to the show branch.
                if (waitPlayEnable && waitPlay) {
                    showCp();
                }
            }
        });

        // Only download-type ads get a download listener, and its methods do nothing.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }

    /**
     * Runs when the dialog is dismissed. currStatus goes back to NONE, so the next showCp loads a
     * new ad.
     */
    private void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        currStatus = NONE;
    }


    /**
     * 承载插屏广告视图的全屏对话框
     */
    private class TTDialog extends Dialog {

        /**
         * Uses the fullDialog style and the ad_dialog_cp layout, puts the rendered view into the
         * box container and dismisses the dialog when the close image is tapped.
         */
        TTDialog(@NonNull Context context, View view) {
            super(context, R.style.fullDialog);
            setContentView(R.layout.ad_dialog_cp);

            ViewGroup box = findViewById(R.id.box);
            box.addView(view);
            findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TTDialog.this.dismiss();
                }
            });

            // Runs for any dismissal, whether from the close button or from dismiss in onError,
            // and resets the loader through onDestroy.
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDestroy();
                }
            });
        }

        @Override
        public void show() {
            // Window size and background are applied after super.show(). The SDK is then asked to
            // show the ad inside the visible dialog.
            super.show();
            LogAd.d("展示插屏");
            Window win = getWindow();
            win.setGravity(Gravity.CENTER);
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Needs the activity still alive, because it takes the activity from the weak
            // reference.
            mTTAd.showInteractionExpressAd(mActivityWeak.get());
        }

    }
}
