/*
 * Joins all arguments into one message and logs it at error level under a fixed tag, but only
 * while AdContants.DEBUG_LOG is true.
 */
package com.dalbelia.admodule.base;

import android.util.Log;

/**
 * @Description: 日志封装
 */
public class LogAd {
    private static final String TAG = "AD_LOG-oppp";

    public static void d(String... str) {
        if (AdContants.DEBUG_LOG) {
            StringBuilder sb = new StringBuilder();
            for (String s : str) {
                sb.append(s);
            }
            String message = sb.toString();
            Log.e(TAG,message);

        }
    }
}
