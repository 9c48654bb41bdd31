/*
 * Static entry point for showing ads. It loads a remote JSON config into AdBean, then gates each
 * ad kind behind global switches in AdContants before passing work to the Csj helper classes or
 * DydView. Interstitials and rewarded videos keep a count and a timestamp per calendar day in
 * SharedPrefAdUtil, plus in-memory last-shown times that enforce a minimum gap. Per-feature unlock
 * videos store a timestamp under a caller-chosen key, so a feature stays unlocked for the rest of
 * that calendar day.
 */
package com.dalbelia.admodule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalbelia.admodule.base.AdBean;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.admodule.base.AdDownHelp;
import com.dalbelia.admodule.base.BaseMessageDialog;
import com.dalbelia.admodule.base.LogAd;
import com.dalbelia.admodule.base.SharedPrefAdUtil;
import com.dalbelia.admodule.csj.CsjBannerHelp;
import com.dalbelia.admodule.csj.CsjChapinHelp;
import com.dalbelia.admodule.csj.CsjFeedHelp;
import com.dalbelia.admodule.csj.CsjSplashActivity;
import com.dalbelia.admodule.csj.CsjVideoHelp;
import com.dalbelia.admodule.csj.TTAdManagerHolder;
import com.dalbelia.admodule.self.DydView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AdHelp {
    /**
     * Config address fetched by init. It is public and mutable, so a caller can point it elsewhere
     * before calling init.
     */
    public static String infoUrl = "https://ad-config.example/GameInfo/app/config.json";

    //初始化接口获取配置参数
    public static void init(Application application, Activity activity, InitCallback initCallback) {
        // Success is delivered through runOnUiThread after toSynchronization has run. Every
        // failure path calls result(false) directly on the thread running httpResult, so the two
        // outcomes can arrive on different threads.
        AdDownHelp.baseGet(infoUrl, new AdDownHelp.IHttpCallback() {
            @Override
            public void httpResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Parsing with JSONObject only checks that the body is valid JSON. A
                        // JSONException, or a field of the wrong type for Gson, falls through to
                        // result(false).
                        new JSONObject(result);
                        AdBean adBean = new Gson().fromJson(result, AdBean.class);
                        // A null bean falls through to result(false) below.
                        if (adBean != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adBean.toSynchronization(application);
                                    initCallback.result(true);//配置成功
                                }
                            });
                            // Returning here keeps the shared failure call below from also firing,
                            // so the callback reports exactly once.
                            return;
                        }
                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                initCallback.result(false);//配置失败
            }
        });
    }

    //修改本地广告参数并初始化广告基本平台
    public static void initCs(Application application) {
        // Forces every ad switch and both debug flags on, overwriting whatever these fields held,
        // then initializes the ad SDK holder.
        AdContants.adSwitch = true;
        AdContants.adBannerSwitch = true;
        AdContants.adFeedSwitch = true;
        AdContants.adSplashSwitch = true;
        AdContants.adVideoSwitch = true;
        AdContants.adCpSwitch = true;
        AdContants.exitAdSwitch = true;
        AdContants.dydAdSwitch = true;
        AdContants.msgAdSwitch = true;
        AdContants.DEBUG_LOG = true;
        AdContants.DEBUG_AD = true;
        TTAdManagerHolder.init(application);
    }

    //显示开屏广告
    public static boolean showSplash(Activity context) {
        LogAd.d("showSplash --> " + AdContants.adType);

        if (!AdContants.adSwitch || !AdContants.adSplashSwitch) {
            LogAd.d("开屏广告开关被关闭");
            return false;
        }
        Intent intent = new Intent(context, CsjSplashActivity.class);
        // Request code 100 comes back in the calling activity's onActivityResult. Returning true
        // only means the splash activity was launched, not that an ad was shown.
        context.startActivityForResult(intent, 100);
        return true;
    }

    //显示Banner 不需要遮挡功能
    public static void showBanner(Activity context) {
        showBanner(context, null);
    }

    //显示Banner 堆砌一个盒子 需要遮挡功能
    public static void showBanner(Activity context, LinearLayout box) {
        LogAd.d("showBanner --> " + AdContants.adType);

        if (!AdContants.adSwitch || !AdContants.adBannerSwitch) {
            LogAd.d("Banner广告开关被关闭");
            return;
        }

        // The banner is always placed with Gravity.BOTTOM, with or without a container.
        new CsjBannerHelp(context)
                .setBannerContainer(box)
                .showBanner(Gravity.BOTTOM);
    }

    //显示屏幕插屏不需要遮挡功能
    public static long lastShowCpTime = 1000 * 15;//控制广告间隔时间
    /**
     * lastShowCpTime is compared with epoch milliseconds and lives only in memory. Its starting
     * value of 15000 lies far in the past, so the first interstitial in each process passes the
     * interval check unless adCpTimeLimit is enormous.
     */
    public static void showCp(Activity context) {
        LogAd.d("showCp --> " + AdContants.adType);

        if (!AdContants.adSwitch || !AdContants.adCpSwitch) {
            LogAd.d("插屏广告开关被关闭");
            return;
        }

        // Remaining wait is adCpTimeLimit minus the time since lastShowCpTime. For example, with a
        // 30000 ms limit and the last ad 10000 ms ago, 20000 > 0, so the method returns.
        Calendar newCalendar = Calendar.getInstance();
        //4、限制间隔时间
        if (AdContants.adCpTimeLimit - (newCalendar.getTimeInMillis() - lastShowCpTime) > 0) {
            LogAd.d("时间间隔不到" + AdContants.adCpTimeLimit + "ms");
            return;
        }
        //5、限制次数
        int adCpNumber = SharedPrefAdUtil.getInt(context, "adCpNumber");
        long adCpTime = SharedPrefAdUtil.getLong(context, "adCpTime");
        Calendar oldCalendar = Calendar.getInstance();
        oldCalendar.setTimeInMillis(adCpTime);
        LogAd.d("oldTime " + oldCalendar.get(Calendar.YEAR) + "/" + oldCalendar.get(Calendar.MONTH) + "/" + oldCalendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.getInstance uses the device's default time zone, so "today" means the local
        // calendar day. A stored time from any other day resets the count to 0 and skips the daily
        // limit check.
        if (oldCalendar.get(Calendar.YEAR) != newCalendar.get(Calendar.YEAR)
                || oldCalendar.get(Calendar.MONTH) != newCalendar.get(Calendar.MONTH)
                || oldCalendar.get(Calendar.DAY_OF_MONTH) != newCalendar.get(Calendar.DAY_OF_MONTH)) {
            adCpNumber = 0;
        } else {
            if (adCpNumber >= AdContants.adCpFor24H) {
                LogAd.d("插屏广告播放次数已用完");
                return;
            }
        }
        // Count, day stamp and interval are all recorded before the ad loads, so a failed load
        // still uses up one of adCpFor24H. With a limit of 3, the third call today stores 3 and
        // the fourth returns early.
        SharedPrefAdUtil.saveLong(context, "adCpTime", newCalendar.getTimeInMillis());
        adCpNumber++;
        SharedPrefAdUtil.saveInt(context, "adCpNumber", adCpNumber);
        lastShowCpTime = newCalendar.getTimeInMillis();

        new CsjChapinHelp(context)
                .setWaitPlayEnable(true)
                .showCp();
    }

    /**
     * 显示feed广告
     */
    public static void showFeed(Activity activity, LinearLayout box) {
        LogAd.d("showFeed --> " + AdContants.adType);

        if (!AdContants.adSwitch || !AdContants.adFeedSwitch) {
            LogAd.d("Feed广告开关被关闭");
            return;
        }

        // Only adType 1 shows a feed. Type 2 only logs, and any other value does nothing.
        if (AdContants.adType == 1) {
            new CsjFeedHelp(activity, box).show();
        } else if (AdContants.adType == 2) {
            LogAd.d("暂未配置广点通Feed");
        }
    }

    //是否可以显示激励视频
    private static long lastShowVideoCompleteTime = 0;
    /**
     * Set by showVideo before loading and cleared in the load callback, so taps in between only
     * show a toast. lastShowVideoCompleteTime starts at 0, so the first interval check in a
     * process passes.
     */
    private static boolean isPlaying = false;
    /**
     * Applies the same switch, daily-count and interval checks as showVideo without changing any
     * state, but ignores isPlaying. On a new day it skips the interval check as well.
     */
    public static boolean canShowVideo(Context mContext) {
        if (!AdContants.adSwitch || !AdContants.adVideoSwitch || AdContants.adVideoFor24H <= 0) {
            return false;
        }

        Calendar newCalendar = Calendar.getInstance();
        //5、限制次数
        int adVideoNumber = SharedPrefAdUtil.getInt(mContext, "adVideoNumber");
        long adVideoTime = SharedPrefAdUtil.getLong(mContext, "adVideoTime");
        Calendar oldCalendar = Calendar.getInstance();
        oldCalendar.setTimeInMillis(adVideoTime);
        if (oldCalendar.get(Calendar.YEAR) != newCalendar.get(Calendar.YEAR)
                || oldCalendar.get(Calendar.MONTH) != newCalendar.get(Calendar.MONTH)
                || oldCalendar.get(Calendar.DAY_OF_MONTH) != newCalendar.get(Calendar.DAY_OF_MONTH)) {
            adVideoNumber = 0;
        } else {
            if (adVideoNumber >= AdContants.adVideoFor24H) {
                return false;
            }
            //4、限制间隔时间
            if (AdContants.adVideoTimeLimit - (newCalendar.getTimeInMillis() - lastShowVideoCompleteTime) > 0) {
                return false;
            }
        }
        return true;
    }
    public interface IShowVideoCallback {
        void result(boolean isPlayed, String message);
    }

    //显示激励视频
    public static void showVideo(Activity context, @NonNull IShowVideoCallback iShowVideoCallback) {
        if (isPlaying) {
            Toast.makeText(context, "正在准备视频，请勿连续点击", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AdContants.adSwitch || !AdContants.adVideoSwitch || AdContants.adVideoFor24H <= 0) {
            iShowVideoCallback.result(false, "暂无视频");
            return;
        }

        Calendar newCalendar = Calendar.getInstance();
        //5、限制次数
        int adVideoNumber = SharedPrefAdUtil.getInt(context, "adVideoNumber");
        long adVideoTime = SharedPrefAdUtil.getLong(context, "adVideoTime");
        Calendar oldCalendar = Calendar.getInstance();
        oldCalendar.setTimeInMillis(adVideoTime);
        if (oldCalendar.get(Calendar.YEAR) != newCalendar.get(Calendar.YEAR)
                || oldCalendar.get(Calendar.MONTH) != newCalendar.get(Calendar.MONTH)
                || oldCalendar.get(Calendar.DAY_OF_MONTH) != newCalendar.get(Calendar.DAY_OF_MONTH)) {
            adVideoNumber = 0;
        } else {
            if (adVideoNumber >= AdContants.adVideoFor24H) {
                iShowVideoCallback.result(false, "今日没有视频了，明天早点来吧");
                return;
            }
            //4、限制间隔时间
            long leftMs = AdContants.adVideoTimeLimit - (newCalendar.getTimeInMillis() - lastShowVideoCompleteTime);
            if (leftMs > 0) {
                // Seconds are rounded up by integer division plus one. 4500 ms left gives
                // 4500/1000+1 = 5; exactly 3000 ms gives 4.
                iShowVideoCallback.result(false, "正在准备，请" + (leftMs / 1000 + 1) + "秒后再来");
                return;
            }
        }
        // Set only after every check has passed, so early returns never leave the flag stuck on.
        isPlaying = true;
        int finalAdVideoNumber = adVideoNumber;

        // The count captured above is 0 on a new day, so the first completed view of a day stores
        // 1, not yesterday's count plus one. adVideoTime and the count are saved even when the
        // video was not completed, which marks today as active for the day comparison without
        // using up a view.
        new CsjVideoHelp(context)
                .loadAd((isPlayed, message) -> {
                    // Also restarts the interval when the video was not completed, so the next
                    // attempt must wait adVideoTimeLimit either way.
                    Calendar resultCalendar = Calendar.getInstance();
                    lastShowVideoCompleteTime = resultCalendar.getTimeInMillis();
                    SharedPrefAdUtil.saveLong(context, "adVideoTime", resultCalendar.getTimeInMillis());
                    SharedPrefAdUtil.saveInt(context, "adVideoNumber", isPlayed ? finalAdVideoNumber + 1 : finalAdVideoNumber);//5、限制次数
                    // Cleared before notifying, so the caller's callback can call showVideo again.
                    isPlaying = false;
                    iShowVideoCallback.result(isPlayed, message);
                });

    }

    //计算是否可以显示自己独占的激励视频
    public static boolean canShowVideoAlone(Context mContext, String funName) {
        // Ignores adVideoFor24H and the shared video counters. Eligibility depends only on the
        // timestamp stored under funName.
        if (!AdContants.adSwitch || !AdContants.adVideoSwitch) {
            return false;
        }
        long videoOldTime = SharedPrefAdUtil.getLong(mContext, funName);
        // A stored time of 0 or less means the feature was never unlocked, which returns true.
        if (videoOldTime > 0) {
            Calendar oldCalendar = Calendar.getInstance();
            oldCalendar.setTimeInMillis(videoOldTime);
            Calendar newCalendar = Calendar.getInstance();
            // An unlock lasts until the local calendar day changes, not for 24 hours. A feature
            // unlocked at 23:50 is locked again at midnight.
            if (newCalendar.get(Calendar.YEAR) == oldCalendar.get(Calendar.YEAR)
                    && newCalendar.get(Calendar.MONTH) == oldCalendar.get(Calendar.MONTH)
                    && newCalendar.get(Calendar.DAY_OF_MONTH) == oldCalendar.get(Calendar.DAY_OF_MONTH)) {
                return false;
            }
        }
        return true;
    }

    //显示自己独占的激励视频
    public static void showVideoAlone(@NonNull Activity mContext, @NonNull String funName, @NonNull IShowVideoCallback iShowVideoCallback) {
        // When canShowVideoAlone is false, whether because the feature is already unlocked today
        // or because a video switch is off, the else branch reports true with an empty message.
        // The content then opens without a video.
        if (canShowVideoAlone(mContext, funName)) {
            BaseMessageDialog baseMessageDialog = new BaseMessageDialog(mContext);
            baseMessageDialog.setTvTitle("温馨提示")
                    .setTvMessage("免费观看广告，解锁当前内容一天")
                    .setBtnLeft("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseMessageDialog.dismiss();
                            iShowVideoCallback.result(false, "取消播放");
                        }
                    })
                    .setBtnRight("免费解锁", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabling the button stops repeated taps from starting several loads
                            // while the dialog is still open.
                            v.setEnabled(false);
                            new CsjVideoHelp(mContext)
                                    .loadAd((isPlayed, message) -> {
                                        baseMessageDialog.dismiss();
                                        if (isPlayed) {
                                            // The unlock timestamp is saved only after a completed
                                            // view. Quitting early leaves the feature locked, and
                                            // the dialog can be offered again.
                                            SharedPrefAdUtil.saveLong(mContext, funName, Calendar.getInstance().getTimeInMillis());
                                            iShowVideoCallback.result(true, "解锁成功");
                                        } else {
                                            iShowVideoCallback.result(false, "中途退出");
                                        }
                                    });
                        }
                    })
                    .show();
        } else {
            iShowVideoCallback.result(true, "");
        }
    }

    //悬浮banner
    public static View getDydView(Activity activity, boolean filter, boolean autoCyclic) {
        // Returns null when either switch is off, so callers must check before adding the view.
        if (!AdContants.adSwitch || !AdContants.dydAdSwitch) {
            return null;
        }
        DydView dydView = new DydView(activity);
        dydView.setAds(AdContants.getDydAds(), filter, autoCyclic);//设置广告 true 过滤广告并播放音乐 true 广告自动轮播
        return dydView;
    }

}
