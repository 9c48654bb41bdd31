/*
 * Carries a remote ad configuration as public fields: the master switch starts off, the per-type
 * switches start on, the daily limits start at one and both time limits start at 15000. A bean has
 * no effect until toSynchronization runs. That method copies the fields into the static state of
 * AdContants, where the AdContants getters and LogAd read them.
 */
package com.dalbelia.admodule.base;

import android.app.Application;

import com.dalbelia.admodule.csj.TTAdManagerHolder;

import java.util.ArrayList;

/**
 * @Description: 远程配置Bean
 */
public class AdBean {
    // 广告类型
    public int adType = AdContants.TYPE_CSJ;
    // 广告总开关
    public boolean adSwitch = false;
    // 买量广告开关
    public boolean exitAdSwitch = false;
    //抖音买量开关
    public boolean dydAdSwitch = false;
    //消息买量开关
    public boolean msgAdSwitch = false;

    /**
     * Once copied to AdContants.DEBUG_LOG, this decides whether LogAd prints anything at all.
     */
    public boolean DEBUG_LOG = false;
    // 广告AppId调试模式开关
    public boolean DEBUG_AD = false;
    public boolean isRead = false;
    public boolean isMarket = false;
    // 正式AppId
    public String GDT_ZS = "";
    public String GDT_ZS_SPLASH = "";
    public String GDT_ZS_VIDEO = "";
    public String GDT_ZS_BANNER = "";
    public String GDT_ZS_CP = "";
    // 正式csjAppId
    public String CSJ_ZS = "";
    public String CSJ_ZS_SPLASH = "";
    public String CSJ_ZS_VIDEO = "";
    public String CSJ_ZS_BANNER = "";
    public String CSJ_ZS_CP = "";
    public String CSJ_ZS_Feed = "";
    // banner开关
    public boolean adBannerSwitch = true;
    // 开屏广告开关
    public boolean adSplashSwitch = true;
    // 视频广告开关
    public boolean adVideoSwitch = true;
    // 插屏广告开关
    public boolean adCpSwitch = true;
    // 是否是外部通道
    public boolean isWXHW = false;
    // 是否计算vip
    public boolean isCalcVIP = false;
    // 一天最多播放视频数量
    public int adVideoFor24H = 1;
    // 一天最多播放插屏数量
    public int adCpFor24H = 1;
    // 弹出视频时长限制
    public int adVideoTimeLimit = 15000;
    // 弹出插屏时长限制
    public int adCpTimeLimit = 15000;
    // 视频数据
    public AD videoAd;
    /**
     * May stay null. It is copied as is into AdContants.dydAds and replaces whatever list was
     * there.
     */
    public ArrayList<AD> dydAds;

    /**
     * Must run before code reads AdContants for this configuration. adType is copied only when it
     * is 1 or 2, so a value such as 0 or 3 leaves the previous AdContants.adType in place. The
     * final check reads AdContants after it has been overwritten, so TTAdManagerHolder.init runs
     * only when this bean turned ads on and the effective type is TYPE_CSJ. Each such call runs
     * init again.
     */
    public void toSynchronization(Application application) {
        // adType=1使用csj，adType=2使用gdt
        if (adType == 1 || adType == 2) AdContants.adType = adType;
        //广告初始化
        AdContants.adSwitch = adSwitch;
        AdContants.adBannerSwitch = adBannerSwitch;
        AdContants.adSplashSwitch = adSplashSwitch;
        AdContants.adVideoSwitch = adVideoSwitch;
        AdContants.adCpSwitch = adCpSwitch;
        AdContants.isWXHW = isWXHW;
        AdContants.isCalcVIP = isCalcVIP;
        //游戏入口付费按钮买量开关初始化
        AdContants.exitAdSwitch = exitAdSwitch;
        //游戏入口抖音图标按钮买量开关初始化
        AdContants.dydAdSwitch = dydAdSwitch;
        //游戏入口消息图标按钮买量开关初始化
        AdContants.msgAdSwitch = msgAdSwitch;
        //游戏入口付费按钮买量路径初始化
        AdContants.videoAd = videoAd;
        //游戏入口抖音图标按钮买量路径初始化
        AdContants.dydAds = dydAds;
        // 视频次数限制
        AdContants.adVideoFor24H = adVideoFor24H;
        // 插屏次数限制
        AdContants.adCpFor24H = adCpFor24H;
        // 视频时长限制
        AdContants.adVideoTimeLimit = adVideoTimeLimit;
        // 插屏时长限制
        AdContants.adCpTimeLimit = adCpTimeLimit;
        //日志开关Debug设置
        AdContants.DEBUG_LOG = DEBUG_LOG;
        // Decides whether the AdContants id getters return the built-in debug ids or the release
        // ids set below.
        AdContants.DEBUG_AD = DEBUG_AD;
        //阅读模式检测开关设置
        AdContants.isRead = isRead;
        AdContants.isMarket = isMarket;
        //正式环境appId初始化
        AdContants.setGdtZs(GDT_ZS);
        // The setters only store values, including empty ones. Which set of ids is used depends on
        // AdContants.DEBUG_AD at the moment a getter is called.
        AdContants.setGdtZsSplash(GDT_ZS_SPLASH);
        AdContants.setGdtZsVideo(GDT_ZS_VIDEO);
        AdContants.setGdtZsBanner(GDT_ZS_BANNER);
        AdContants.setGdtZsCp(GDT_ZS_CP);
        AdContants.setCsjZs(CSJ_ZS);
        AdContants.setCsjZsSplash(CSJ_ZS_SPLASH);
        AdContants.setCsjZsVideo(CSJ_ZS_VIDEO);
        AdContants.setCsjZsBanner(CSJ_ZS_BANNER);
        AdContants.setCsjZsCp(CSJ_ZS_CP);
        AdContants.setCsjZsFeed(CSJ_ZS_Feed);
        // 使用穿山甲广告时初始化sdk
        if (AdContants.adSwitch && AdContants.adType == AdContants.TYPE_CSJ)
            TTAdManagerHolder.init(application);
    }
}
