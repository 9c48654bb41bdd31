/*
 * Keeps small app settings and the logged-in user's record in Android SharedPreferences through
 * static, string-keyed methods. Most values go to the USER_INFO file, while saveSetBoolean and
 * getSet use the separate SET_INFO file, so the same key name in both files does not collide. The
 * login record is also held in the static loginBean field: getLoginInfo fills that field on first
 * use and afterwards returns it without reading storage, and saveLoginInfo writes whatever the
 * field holds as JSON under USER_KEY. VIP status is a timestamp that saveVip writes and checkVip
 * reads.
 */
package com.dalbelia.baseres.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalbelia.baseres.bean.LoginBean;

import java.util.Calendar;

public class SharedPrefUtil {

    public static final String USER_INFO = "userInfo";
    public static final String USER_KEY = "userKEY";
    public static final String SET_INFO = "setInfo";
    public static final String KEY_TOKEN = "token";
    public static final String AUTO_LOGIN = "autoLogin";
    public static final String YHXY = "YHXY";
    public static final String BANNER = "BANNER";
    public static final String VIP = "VIP";
    public static final String UP = "up";
    public static final String PIN_LUN = "PIN_LUN";
    public static final String AD = "AD";
    public static final String PASSWORD = "PASSWORD";

    /**
     * Process-wide cache of the login record. Once it is set, getLoginInfo returns this same
     * object, so changes made to it are seen by every caller, but they reach disk only when
     * saveLoginInfo runs.
     */
    private static LoginBean loginBean = null;

    public static void main(String[] args) {

        Calendar calendars = Calendar.getInstance();
        System.out.println(calendars.getTimeInMillis());
    }

    //存储String
    public static void saveString(Context context, String key, String data) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getString that follows in the same process already sees the new value.
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putString(key, data).apply();
    }

    //获得String
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString(key, "");
    }

    //存储int
    public static void saveInt(Context context, String key, int data) {
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putInt(key, data).apply();
    }

    //获得int
    public static int getInt(Context context, String key) {
        // Returns -1 for a missing key, so a stored -1 and an absent key look the same to callers.
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getInt(key, -1);
    }

    //存储long
    public static void saveLong(Context context, String key, long data) {
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putLong(key, data).apply();
    }

    //获得long
    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getLong(key, -1);
    }

    //获得String
    public static String getString(Context context, String key, String baseData) {
        String data = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString(key, "");
        // A missing key and a stored empty string both give baseData; for example, a stored ""
        // with baseData "0" returns "0".
        if (TextUtils.isEmpty(data)) {
            return baseData;
        } else {
            return data;
        }
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static Boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getBoolean(key, false);

    }

    /**
     * Replaces the cached record before writing it, so later getLoginInfo calls return this bean
     * without reading storage.
     */
    public static void saveLoginInfo(Context context, LoginBean bean) {
        loginBean = bean;
        saveLoginInfo(context);
    }

    //保存登陆信息
    public static void saveLoginInfo(Context context) {
        String strJson = BaseGsonUtils.toJson(loginBean);
        //存储用户信息
        SharedPreferences preference = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        preference.edit().putString(USER_KEY, strJson).apply();
    }

    //获取信息
    public static LoginBean getLoginInfo(Context context) {
        if (loginBean != null) {
            return loginBean;
        }
        String strJson = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString(USER_KEY, "");
        if (TextUtils.isEmpty(strJson)) {
            // With nothing stored, a blank LoginBean is cached and returned instead of null, and
            // it stays cached until saveLoginInfo(context, bean) replaces it.
            loginBean = new LoginBean();
        } else {
            loginBean = BaseGsonUtils.fromJson(strJson, LoginBean.class);
        }
        return loginBean;
    }

    public static void saveLoginName(Context context, String userName) {
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putString("userName", userName).apply();
    }

    public static String getLoginName(Context context) {
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString("userName", "");
    }

    /**
     * Only ever stores true, so a flag can be set here but never cleared.
     */
    public static void saveSetBoolean(Context context, String name) {
        context.getSharedPreferences(SET_INFO, Context.MODE_PRIVATE).edit().putBoolean(name, true).apply();
    }

    public static Boolean getSet(Context context, String name) {
        return context.getSharedPreferences(SET_INFO, Context.MODE_PRIVATE).getBoolean(name, false);
    }

    public static void setSaveLocation(Context context, String province, String city, String country) {
        SharedPreferences sharedPre = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString("province", province);
        editor.putString("city", city);
        editor.putString("country", country);
        // A single apply commits all three keys together.
        editor.apply();

    }

    public static Boolean checkVip(Context context) {
        String vipTime = getString(context, VIP);
        if (!TextUtils.isEmpty(vipTime)) {
            // The stored text must be a decimal long as written by saveVip; any other text makes
            // Long.valueOf throw NumberFormatException.
            long iTime = Long.valueOf(vipTime);
            Calendar calendars = Calendar.getInstance();
            // True while no more than 86,400,000 ms (one day) have passed since saveVip: saved at
            // T, a current time of T+86,400,000 gives true and T+86,400,001 gives false. If the
            // clock is set back before T, the difference is negative and the result is also true.
            return calendars.getTimeInMillis() - iTime > 24 * 60 * 60 * 1000 ? false : true;
        } else {
            return false;
        }
    }

    public static void saveVip(Context context){
        Calendar calendars = Calendar.getInstance();
        SharedPrefUtil.saveString(context,SharedPrefUtil.VIP, String.valueOf(calendars.getTimeInMillis()));
    }

}
