/*
 * Requests a rewarded video through TTAdNative, shows it from the load callback and reports the
 * outcome through IVideo. loadAd resets videoPlayResult, builds the AdSlot and starts the load.
 * onError reports false with the SDK message. A successful load attaches listeners and calls
 * showRewardVideoAd on the weakly held activity. onRewardVerify records the verification result
 * and message in shared fields, and onAdClose hands them to the caller, so the report reflects the
 * last verification before the ad closed. checkPermission is separate and only reports which
 * listed permissions are still denied.
 */
package com.dalbelia.admodule.csj;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.admodule.base.LogAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads one rewarded video and shows it as soon as it arrives. The outcome reaches the caller
 * through IVideo when the ad is closed, or when it fails to load.
 */
public class CsjVideoHelp {

    /**
     * Only READ_PHONE_STATE is checked; checkPermission returns it when it is not granted.
     */
    private final String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};//个性化下载类型的广告时，使用的权限
    private final TTAdNative mTTAdNative;
    /**
     * Held weakly so this helper does not keep the activity alive; get() is read again at check
     * time and at show time.
     */
    private final WeakReference<Activity> mActivityWeak;
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * 视频广告是否播放成功
     */
    private boolean videoPlayResult = false;
    /**
     * Filled from onRewardVerify's errorMsg and returned on close when verification failed.
     */
    private String videoPlayErrMessage = "";

    /**
     * 接口回调
     */
    public interface IVideo {
        void result(boolean playResult, String msg);
    }

    public CsjVideoHelp(Activity activity) {
        mActivityWeak = new WeakReference<>(activity);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * 检查广告需要的权限
     *
     * @return 如果有缺少的权限则返回缺少权限信息
     */
    public String[] checkPermission() {
        // Returns an empty array when everything is granted, so callers can test for length zero.
        String[] permission = findDeniedPermissions(mActivityWeak.get(), permissions);
        if (permission.length > 0) {
            LogAd.d("权限不足，可能无法正常展示下载类型的视频广告");
        }
        return permission;
    }

    private String[] findDeniedPermissions(Context context, String... permission) {
        ArrayList<String> denyPermissions = new ArrayList<>();
        // Each entry is checked on its own, and denied ones keep their input order in the result.
        for (String value : permission) {
            if (ContextCompat.checkSelfPermission(context, value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions.toArray(new String[0]);
    }

    public static void main(String[] args) {
        ArrayList<String> as = new ArrayList<>();
        as.add("0");
        as.add("1");
        as.add("2");
        as.add("3");
        String[] strings = as.toArray(new String[0]);
        StringBuilder builder = new StringBuilder();
        for (String string : strings) {
            builder.append(string);
        }
        System.out.println(builder.toString());
    }

    /**
     * 加载激励视频广告
     */
    public void loadAd(IVideo iVideo) {
        // Reset on each load so a success verified for an earlier ad cannot make this one report
        // success.
        videoPlayResult = false;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(AdContants.getCsjVideo())
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(100)  //奖励的数量
                .setUserID("user123")   //用户id
                .setOrientation(1)   //期望视频的播放方向
                .setMediaExtra("media_extra"); //用户透传的信息
        // The express view size is requested only when DEBUG_AD is off.
        if (!AdContants.DEBUG_AD) {
            builder.setExpressViewAcceptedSize(500, 500);
        }
        AdSlot adSlot = builder.build();

        LogAd.d("视频广告加载：" + AdContants.getCSJ() + " -- " + AdContants.getCsjVideo());
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogAd.d("CSJ视频加载错误:" + code + " -- " + message);
                // The interaction listener is never attached on this path, so this is the only
                // report for a failed load.
                iVideo.result(false, message);
            }

            @Override
            public void onRewardVideoCached() {
                LogAd.d("rewardVideoAd video cached");
            }

            //广告加载成功后设置回调并立即展示
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogAd.d("rewardVideoAd loaded");
                // Stored in a field so this helper keeps a reference to the ad while it plays.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogAd.d("Video onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogAd.d("Video onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        LogAd.d("Video onAdClose");
                        // e.g. onRewardVerify(true, ...) and then close gives (true, "成功"); a
                        // verify of false with errorMsg "x" gives (false, "x"); closing with no
                        // verify at all gives false plus whatever message an earlier verify left.
                        iVideo.result(videoPlayResult, videoPlayResult ? "成功" : videoPlayErrMessage);
                    }

                    @Override
                    public void onVideoComplete() {
                        LogAd.d("Video onVideoComplete 回调：true");
                    }

                    @Override
                    public void onVideoError() {
                        LogAd.d("Video onVideoError 回调：false");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        LogAd.d("AD Callback --> " + logString);
                        // The last call wins; these fields are read back only in onAdClose.
                        videoPlayResult = rewardVerify;
                        videoPlayErrMessage = errorMsg;
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogAd.d("Video onSkippedVideo 回调：false");
                    }
                });

                // The download callbacks are accepted but do nothing.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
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
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });

                // Shown straight from the load callback, on whatever activity the weak reference
                // holds at that moment.
                mttRewardVideoAd.showRewardVideoAd(mActivityWeak.get());

            }
        });
    }
}
