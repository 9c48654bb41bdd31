/*
 * Writes messages to the Android log at five priority levels. Any message longer than
 * LOG_MAX_LENGTH characters is cut into consecutive chunks, and each chunk goes out as its own log
 * call. Each level has a tag-taking method that does the chunking, plus a one-argument overload
 * that uses LOG_TAG. showLog routes to the warning level, chunk tags are the given tag with the
 * chunk index appended, and the class keeps no mutable state.
 */
package com.pay.wx.utils;

import android.util.Log;

public class LogUtils {

    /**
     * Chunk size in characters; a message is split only when it is strictly longer than this.
     */
    private static final int LOG_MAX_LENGTH = 3000;
    public static final String LOG_TAG = "WxPay";

    public static void showLog(String msg) {
        w(msg);
    }

    /**
     * Example: a 7500-character message gives num = 2, so [0,3000) and [3000,6000) are logged as
     * tag+"0" and tag+"1", then the 1500-character remainder as tag+"2". A 6000-character message
     * yields only two chunks, since its remainder is 0. A null msg throws NullPointerException at
     * length().
     */
    public static void v(String tag, String msg) {

        int strLength = msg.length();
        int start = 0;
        int end = LOG_MAX_LENGTH;
        int i = 0;
        // i is declared outside the loop so the remainder chunk continues the numbering after the
        // last full chunk.
        if (strLength > end) {
            //分段打印
            int num = strLength / LOG_MAX_LENGTH;
            for (i = 0; i < num; i++) {
                Log.v(tag + i, msg.substring(start, end));
                start = end;
                end = end + LOG_MAX_LENGTH;
            }
            //打印剩余部分
            if (strLength % LOG_MAX_LENGTH > 0) {
                Log.v(tag + i, msg.substring(start, strLength));
            }
        } else {
            // Messages of up to 3000 characters, empty ones included, keep the plain tag with no
            // index.
            Log.v(tag, msg);
        }
    }

    public static void v(String msg) {
        v(LOG_TAG, msg);
    }

    /**
     * Same chunking and tagging as v, at debug priority.
     */
    public static void d(String tag, String msg) {

        int strLength = msg.length();
        int start = 0;
        int end = LOG_MAX_LENGTH;
        int i = 0;
        if (strLength > end) {
            //分段打印
            int num = strLength / LOG_MAX_LENGTH;
            for (i = 0; i < num; i++) {
                Log.d(tag + i, msg.substring(start, end));
                start = end;
                end = end + LOG_MAX_LENGTH;
            }
            //打印剩余部分
            if (strLength % LOG_MAX_LENGTH > 0) {
                Log.d(tag + i, msg.substring(start, strLength));
            }
        } else {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        d(LOG_TAG, msg);
    }

    /**
     * Same chunking and tagging as v, at info priority.
     */
    public static void i(String tag, String msg) {

        int strLength = msg.length();
        int start = 0;
        int end = LOG_MAX_LENGTH;
        int i = 0;
        if (strLength > end) {
            //分段打印
            int num = strLength / LOG_MAX_LENGTH;
            for (i = 0; i < num; i++) {
                Log.i(tag + i, msg.substring(start, end));
                start = end;
                end = end + LOG_MAX_LENGTH;
            }
            //打印剩余部分
            if (strLength % LOG_MAX_LENGTH > 0) {
                Log.i(tag + i, msg.substring(start, strLength));
            }
        } else {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        i(LOG_TAG, msg);
    }

    /**
     * Same chunking and tagging as v, at warning priority; showLog ends up here.
     */
    public static void w(String tag, String msg) {

        int strLength = msg.length();
        int start = 0;
        int end = LOG_MAX_LENGTH;
        int i = 0;
        if (strLength > end) {
            //分段打印
            int num = strLength / LOG_MAX_LENGTH;
            for (i = 0; i < num; i++) {
                Log.w(tag + i, msg.substring(start, end));
                start = end;
                end = end + LOG_MAX_LENGTH;
            }
            //打印剩余部分
            if (strLength % LOG_MAX_LENGTH > 0) {
                Log.w(tag + i, msg.substring(start, strLength));
            }
        } else {
            Log.w(tag, msg);
        }
    }

    public static void w(String msg) {
        w(LOG_TAG, msg);
    }

    /**
     * Same chunking and tagging as v, at error priority.
     */
    public static void e(String tag, String msg) {

        int strLength = msg.length();
        int start = 0;
        int end = LOG_MAX_LENGTH;
        int i = 0;
        if (strLength > end) {
            //分段打印
            int num = strLength / LOG_MAX_LENGTH;
            for (i = 0; i < num; i++) {
                Log.e(tag + i, msg.substring(start, end));
                start = end;
                end = end + LOG_MAX_LENGTH;
            }
            //打印剩余部分
            if (strLength % LOG_MAX_LENGTH > 0) {
                Log.e(tag + i, msg.substring(start, strLength));
            }
        } else {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        e(LOG_TAG, msg);
    }
}
