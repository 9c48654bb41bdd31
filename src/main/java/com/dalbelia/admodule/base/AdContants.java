/*
 * Holds the module's ad state in static fields shared by every caller: switches, daily limits,
 * promotion entries, and a debug and a release set of ids for both the CSJ and GDT prefixes. The
 * compiled-in defaults apply until AdBean.toSynchronization overwrites them; by default debug
 * logging and debug ids are on and the master switch is off. Each id getter chooses between a
 * constant debug id and a release id by reading DEBUG_AD at call time. Flipping DEBUG_AD therefore
 * changes later results without setting the ids again. The release ids start empty and are filled
 * only through the setters.
 */
package com.dalbelia.admodule.base;

import java.util.ArrayList;

/**
 * @Description: 广告AppId，广告类型，广告总开关
 */
public class AdContants {

    /**
     * adType holds one of these two values, and AdBean copies an incoming type only when it equals
     * 1 or 2.
     */
    public final static int TYPE_CSJ = 1;
    public final static int TYPE_GDT = 2;
    public final static String MARKET = "oppp";
    // debug环境AppId
    private static final String APPID = "YOUR_GDT_APP_ID";
    // debug环境AppId
    private static final String GDT = "YOUR_GDT_APP_ID";
    private static final String GDT_SPLASH = "YOUR_GDT_SPLASH_POS_ID";
    private static final String GDT_VIDEO = "";
    private static final String GDT_BANNER = "YOUR_GDT_BANNER_POS_ID";
    private static final String GDT_CP = "YOUR_GDT_INTERSTITIAL_POS_ID";
    private static final String GDT_BANNER_POS_ID = "YOUR_GDT_LEGACY_BANNER_POS_ID";
    private static final String GDT_CONTENT_AD_POS_ID = "YOUR_GDT_CONTENT_AD_POS_ID";
    private static final String GDT_INTERTERISTAL_POS_ID = "YOUR_GDT_LEGACY_INTERSTITIAL_POS_ID";
    private static final String GDT_NATIVE_EXPRESS_POS_ID = "YOUR_GDT_NATIVE_EXPRESS_POS_ID";
    private static final String GDT_NATIVE_EXPRESS_SUPPORT_VIDEO_POS_ID = "YOUR_GDT_NATIVE_EXPRESS_VIDEO_POS_ID";
    private static final String GDT_NATIVE_POS_ID = "YOUR_GDT_NATIVE_POS_ID";
    private static final String GDT_NATIVE_UNIFIED_POS_ID = "YOUR_GDT_NATIVE_UNIFIED_POS_ID";
    private static final String GDT_NATIVE_UNIFIED_VERTICAL_POS_ID = "YOUR_GDT_NATIVE_UNIFIED_VERTICAL_POS_ID";
    private static final String GDT_NATIVE_VIDEO_POS_ID = "YOUR_GDT_NATIVE_VIDEO_POS_ID";
    private static final String GDT_REWARD_VIDEO_AD_POS_ID_SUPPORT_H = "YOUR_GDT_REWARD_VIDEO_H_POS_ID";
    private static final String GDT_REWARD_VIDEO_AD_POS_ID_UNSUPPORT_H = "YOUR_GDT_REWARD_VIDEO_V_POS_ID";
    private static final String GDT_SPLASH_POS_ID = "YOUR_GDT_SPLASH_POS_ID";
    private static final String GDT_UNIFIED_BANNER_POS_ID = "YOUR_GDT_BANNER_POS_ID";
    private static final String GDT_UNIFIED_INTERSTITIAL_ID_LARGE_SMALL = "YOUR_GDT_INTERSTITIAL_POS_ID";
    private static final String GDT_UNIFIED_INTERSTITIAL_ID_ONLY_SMALL = "YOUR_GDT_INTERSTITIAL_SMALL_POS_ID";

    /**
     * Debug CSJ ids, returned by the getCsj methods while DEBUG_AD is true.
     */
    private static final String CSJ = "YOUR_CSJ_APP_ID";
    private static final String CSJ_SPLASH = "YOUR_CSJ_SPLASH_ID";
    private static final String CSJ_VIDEO = "YOUR_CSJ_VIDEO_ID";
    private static final String CSJ_BANNER = "YOUR_CSJ_BANNER_ID";
    private static final String CSJ_CP = "YOUR_CSJ_INTERSTITIAL_ID";
    private static final String CSJ_Feed = "YOUR_CSJ_FEED_ID";

    // 广告AppId调试模式开关
    public static boolean DEBUG_LOG = true;
    /**
     * DEBUG_AD starts true, so until a configuration sets it false, every id getter returns the
     * debug constants rather than the release fields.
     */
    public static boolean DEBUG_AD = true;
    /**
     * Overwritten by AdBean.toSynchronization together with the two debug switches.
     */
    public static boolean isRead = true;
    public static boolean isMarket = true;
    // 广告类型
    public static int adType = TYPE_CSJ;
    // 广告总开关
    public static boolean adSwitch = false;
    // banner开关
    public static boolean adBannerSwitch = true;
    /**
     * Unlike the other switches here, AdBean.toSynchronization never assigns this one. It keeps
     * its default true unless other code changes it.
     */
    public static boolean adFeedSwitch = true;
    // 开屏广告开关
    public static boolean adSplashSwitch = true;
    // 视频广告开关
    public static boolean adVideoSwitch = true;
    // 插屏广告开关
    public static boolean adCpSwitch = true;
    // 是否是外部通道
    public static boolean isWXHW = false;
    // 是否计算vip
    public static boolean isCalcVIP = false;
    // 一天最多播放视频数量
    public static int adVideoFor24H = 1;
    // 一天最多播放插屏数量
    public static int adCpFor24H = 1;
    // 弹出视频时长限制
    public static int adVideoTimeLimit = 15000;
    // 弹出插屏时长限制
    public static int adCpTimeLimit = 15000;
    // 游戏入口付费按钮买量开关
    public static boolean exitAdSwitch = false;
    //游戏入口抖音图标按钮买量开关
    public static boolean dydAdSwitch = false;
    //游戏入口消息图标按钮买量开关
    public static boolean msgAdSwitch = false;
    //游戏入口付费按钮买量路径
    public static AD videoAd = new AD();
    //游戏入口抖音图标按钮买量路径
    public static ArrayList<AD> dydAds;

    // 正式CSJ的AppId
    private static String CSJ_ZS = "";
    /**
     * Release CSJ ids. Each stays empty until its setter runs, and AdBean passes its own field,
     * which may itself be empty.
     */
    private static String CSJ_ZS_SPLASH = "";
    private static String CSJ_ZS_VIDEO = "";
    private static String CSJ_ZS_BANNER = "";
    private static String CSJ_ZS_CP = "";
    private static String CSJ_ZS_Feed = "";

    // 正式GDT的AppId
    private static String GDT_ZS = "";
    /**
     * Release GDT ids. They follow the same rule as the CSJ ones and are read only when DEBUG_AD
     * is false.
     */
    private static String GDT_ZS_SPLASH = "";
    private static String GDT_ZS_VIDEO = "";
    private static String GDT_ZS_BANNER = "";
    private static String GDT_ZS_CP = "";

    //抖音买量下载链接
    public static ArrayList<AD> getDydAds() {
        // Returns the shared list itself, not a copy. It is null until a configuration supplies
        // one, so callers must check for null.
        return dydAds;
    }

    /**
     * Example: with DEBUG_AD true this returns the CSJ constant. After a configuration sets
     * DEBUG_AD false and calls setCsjZs with an id, it returns that id instead.
     */
    public static String getCSJ() {
        return DEBUG_AD ? CSJ : CSJ_ZS;
    }

    public static String getCsjSplash() {
        return DEBUG_AD ? CSJ_SPLASH : CSJ_ZS_SPLASH;
    }

    public static String getCsjVideo() {
        return DEBUG_AD ? CSJ_VIDEO : CSJ_ZS_VIDEO;
    }

    public static String getCsjBanner() {
        return DEBUG_AD ? CSJ_BANNER : CSJ_ZS_BANNER;
    }

    public static String getCsjCp() {
        return DEBUG_AD ? CSJ_CP : CSJ_ZS_CP;
    }

    public static String getCsjFeed() {
        return DEBUG_AD ? CSJ_Feed : CSJ_ZS_Feed;
    }

    /**
     * The setters store the value as given, with no checks. A null stored here comes back as null
     * from the matching getter while DEBUG_AD is false.
     */
    public static void setCsjZs(String csjZs) {
        CSJ_ZS = csjZs;
    }

    public static void setCsjZsSplash(String csjZsSplash) {
        CSJ_ZS_SPLASH = csjZsSplash;
    }

    public static void setCsjZsVideo(String csjZsVideo) {
        CSJ_ZS_VIDEO = csjZsVideo;
    }

    public static void setCsjZsBanner(String csjZsBanner) {
        CSJ_ZS_BANNER = csjZsBanner;
    }

    public static void setCsjZsCp(String csjZsCp) {
        CSJ_ZS_CP = csjZsCp;
    }

    public static void setCsjZsFeed(String csjZsFeed) {
        CSJ_ZS_Feed = csjZsFeed;
    }

    /**
     * Same debug-or-release choice as the CSJ getters, made anew on each call.
     */
    public static String getGDT() {
        return DEBUG_AD ? GDT : GDT_ZS;
    }

    public static String getGdtSplash() {
        return DEBUG_AD ? GDT_SPLASH : GDT_ZS_SPLASH;
    }

    public static String getGdtVideo() {
        return DEBUG_AD ? GDT_VIDEO : GDT_ZS_VIDEO;
    }

    public static String getGdtBanner() {
        return DEBUG_AD ? GDT_BANNER : GDT_ZS_BANNER;
    }

    public static String getGdtCp() {
        return DEBUG_AD ? GDT_CP : GDT_ZS_CP;
    }

    public static void setGdtZs(String gdtZs) {
        GDT_ZS = gdtZs;
    }

    public static void setGdtZsSplash(String gdtZsSplash) {
        GDT_ZS_SPLASH = gdtZsSplash;
    }

    public static void setGdtZsVideo(String gdtZsVideo) {
        GDT_ZS_VIDEO = gdtZsVideo;
    }

    public static void setGdtZsBanner(String gdtZsBanner) {
        GDT_ZS_BANNER = gdtZsBanner;
    }

    public static void setGdtZsCp(String gdtZsCp) {
        GDT_ZS_CP = gdtZsCp;
    }

}
