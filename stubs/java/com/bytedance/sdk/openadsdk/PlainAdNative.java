/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), which Maven Central does not
 * serve: plain ads that let the app's ad code run. Only the members the app calls.
 * PlainAdNative: answers each load with one plain ad, or with an error when the SDK was not set up
 * or the slot has no code id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class PlainAdNative implements TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int ERROR_NOT_READY = 40004;

    private final Context context;

    PlainAdNative(Context context) {
        this.context = context;
    }

    /** Null when the slot can be served, else why not. */
    private static String refusal(AdSlot adSlot) {
        if (!TTAdSdk.isInitSuccess()) return "sdk not initialised";
        if (TextUtils.isEmpty(adSlot.codeId)) return "empty code id";
        return null;
    }

    private void loadExpress(AdSlot adSlot, NativeExpressAdListener listener) {
        String refusal = refusal(adSlot);
        MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_NOT_READY, refusal);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd(context, adSlot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        String refusal = refusal(adSlot);
        MAIN.post(() -> {
            if (refusal != null) listener.onError(ERROR_NOT_READY, refusal);
            else listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        String refusal = refusal(adSlot);
        MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_NOT_READY, refusal);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        });
    }
}
