/*
 * Holds one ad entry: a small image, a full image, an app package name and a download URL. Each
 * field starts from a built-in default, and the constructors can replace only the small image and
 * the package name.
 */
package com.dalbelia.admodule.base;

/**
 * @Description: 广告数据实体类
 */
public class AD {
    // 头图
    private String imgSmall = "https://cdn.example/TEST/gameInfo/img/ad_zbsn.png";
    // 配图
    private String imgFull = "https://cdn.example/TEST/gameInfo/img/zbsn/01.png";
    //下载包名
    private String apkPackageName = "com.ss.android.ugc.aweme.lite";
    //下载链接
    private String apkDownloadUrl = "https://s.toutiao.com/oEaYx/";

    public AD() {
    }

    public AD(String imgSmall) {
        this.imgSmall = imgSmall;
    }

    public AD(String imgSmall, String apkPackageName) {
        this.imgSmall = imgSmall;
        this.apkPackageName = apkPackageName;
    }

    /**
     * Each getter turns a null field into an empty string, so callers never get null, even when a
     * constructor was passed null.
     */
    public String getImgSmall() {
        return imgSmall == null ? "" : imgSmall;
    }

    public String getImgFull() {
        return imgFull == null ? "" : imgFull;
    }

    public String getApkPackageName() {
        return apkPackageName == null ? "" : apkPackageName;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl == null ? "" : apkDownloadUrl;
    }
}
