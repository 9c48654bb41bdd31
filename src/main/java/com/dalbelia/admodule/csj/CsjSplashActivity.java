/*
 * Shows a full-screen splash ad from the TTAdNative SDK, then finishes with RESULT_OK. onCreate
 * arms a 5000 ms fallback message on mHandler and then starts loadSplashAd. Every path that leaves
 * the screen goes through goToMainActivity: load error, SDK timeout, a null ad, skip or countdown
 * end. mHasLoaded is shared between the SDK callbacks and the handler. Once any load callback has
 * fired, the delayed fallback does nothing, so the shorter 4000 ms SDK timeout gets to report
 * first.
 */
package com.dalbelia.admodule.csj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dalbelia.admodule.R;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.admodule.base.LogAd;

public class CsjSplashActivity extends Activity {

    private TTAdNative mTTAdNative;
    private FrameLayout frameLayout;
    /**
     * Set by every load callback; the fallback handler acts only while this is still false.
     */
    private boolean mHasLoaded = false;
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 0 counts, and only before any load callback has run; e.g. if onError
            // fired at 1 s, the message arriving at 5 s is ignored.
            if (msg.what == 0 && !mHasLoaded) {
                LogAd.d("mHandler 广告已超时，跳到主页面");
                goToMainActivity();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        frameLayout = findViewById(R.id.splashAD);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Posted before the load starts, so the screen still closes if the SDK never calls back;
        // 5000 ms is longer than the 4000 ms timeout handed to the SDK below.
        mHandler.sendEmptyMessageDelayed(0, 5000);
        loadSplashAd();
    }


    private void goToMainActivity() {
        // The ad view is removed from the layout before finishing; the caller gets RESULT_OK
        // whether or not an ad was shown.
        frameLayout.removeAllViews();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdContants.getCsjSplash())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        LogAd.d("开屏广告加载：" + AdContants.getCSJ() + " -- " + AdContants.getCsjSplash());
        // The last argument, 4000 ms, is the SDK's own load timeout, which ends in onTimeout.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                mHasLoaded = true;
                LogAd.d("开屏广告加载失败：" + code + " -- " + message);
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                LogAd.d("开屏广告加载超时");
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                LogAd.d("开屏广告请求成功");
                mHasLoaded = true;
                // With an ad in hand the fallback is cancelled, so the screen now stays until the
                // ad is skipped or its countdown ends.
                mHandler.removeCallbacksAndMessages(null);
                if (ttSplashAd == null) {
                    goToMainActivity();
                    return;
                }
                //移除之前缓存的view
                View view = ttSplashAd.getSplashView();
                frameLayout.removeAllViews();
                //添加开屏广告view
                frameLayout.addView(view);
                // Only skip and countdown end leave the screen; click and show are just logged.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogAd.d("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogAd.d("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        LogAd.d("开屏广告跳过");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogAd.d("开屏广告倒计时结束");
                        goToMainActivity();
                    }
                });


            }
        }, 4000);
    }
}
