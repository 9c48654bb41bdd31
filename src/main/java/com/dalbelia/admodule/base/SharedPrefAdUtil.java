/*
 * Static wrappers around one private SharedPreferences file. Each getter returns a fixed default
 * for a missing key: an empty string, 0, 0L or false. Each setter writes through apply. The
 * constants name the keys used for an upgrade flag and for ad view counts and times.
 */
package com.dalbelia.admodule.base;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * 文件缓存工具类
 */
public class SharedPrefAdUtil {
    /**
     * Every method opens this same file with MODE_PRIVATE, so all keys share one namespace.
     */
    private static final String USER_INFO = "userInfo";
    private static final String USER_KEY = "userKEY";

    public static final String UP = "up"; // 升级的标识
    public static final String AD_VIDEO = "adVideoNumber"; // 视屏的观看次数
    public static final String AD_CP = "adCpNumber"; // 插屏的观看次数

    public static final String AD_VIDEO_TIME = "adVideoTime"; // 视屏的观看时间
    public static final String AD_CP_TIME = "adCpTime"; // 插屏的观看时间

    /**
     * Standalone JVM entry point; it only prints the current time in epoch milliseconds from
     * Calendar.
     */
    public static void main(String[] args) {
        Calendar calendars = Calendar.getInstance();
        System.out.println(calendars.getTimeInMillis());
    }

    /**
     * 将String类型键值对数据保存到文件里
     *
     * @param context 上下文对象
     */
    public static void saveString(Context context, String key, String data) {
        // apply changes the in-memory copy at once and writes to disk in the background without
        // reporting failure.
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putString(key, data).apply();
    }

    public static String getString(Context context, String key) {
        // SharedPreferences throws ClassCastException if the key was stored under another type.
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString(key, "");
    }


    public static void saveInt(Context context, String key, int data) {
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putInt(key, data).apply();
    }

    public static int getInt(Context context, String key) {
        // A stored 0 and a missing key both return 0 and cannot be told apart.
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getInt(key, 0);
    }


    public static void saveLong(Context context, String key, long data) {
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putLong(key, data).apply();
    }

    public static long getLong(Context context, String key) {
        // Same as getInt: 0L also stands for a missing key.
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getLong(key, 0);
    }


    /**
     * 取出String类型键值对
     *
     * @param context 上下文对象
     * @return 返回String类型数据
     */
    public static String getString(Context context, String key, String baseData) {
        String data = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString(key, "");
        // TextUtils.isEmpty treats a stored "" like a missing key, so saveString(k, "") followed
        // by getString(k, "x") returns "x".
        if (TextUtils.isEmpty(data)) {
            return baseData;
        } else {
            return data;
        }
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * The primitive result is auto-boxed, so this never returns null.
     */
    public static Boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getBoolean(key, false);
    }

}
