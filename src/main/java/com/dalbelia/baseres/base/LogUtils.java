/*
 * Writes messages to Logcat at five levels and splits any message longer than 3000 characters into
 * chunks, because Logcat truncates very long single entries. Each level has a two-argument form
 * that does the splitting and a one-argument form that passes LOG_TAG. showLog is a warn-level
 * shortcut. Split chunks carry the tag with their chunk index appended, so filtering by the exact
 * tag misses them.
 */
package com.dalbelia.baseres.base;

import android.util.Log;

/**
 * desc : 提示日志打印
 */
public class LogUtils {

    /**
     * 单段日志最大长度
     */
    private final static int LOG_MAX_LENGTH = 3000;
    /**
     * Tag used by every one-argument overload.
     */
    public final static String LOG_TAG = "LogUtils";

    /**
     * 默认w提示
     * @param msg  字符
     */
    public static void showLog(String msg) {
        // The default shortcut logs at warn level under LOG_TAG.
        w(msg);
    }


    //-------------------------v-------------------------------------------
    /**
     * v 提示 Verbose
     * @param TAG 标签
     * @param msg 字符
     */
    public static void v(String TAG, String msg) {
        // 信息太长,分段打印
        int strLength = msg.length();
        // Example: 7000 characters gives size 2, so TAG0 gets characters 0 to 2999, TAG1 gets 3000
        // to 5999 and TAG2 gets the last 1000. Exactly 3000 is not split. msg must not be null,
        // since length() is called first.
        if (strLength > LOG_MAX_LENGTH) {
            int size = strLength / LOG_MAX_LENGTH;
            for (int i = 0; i < size; i++) {
                int start = i * LOG_MAX_LENGTH;
                Log.v(TAG + i, msg.substring(start, start + LOG_MAX_LENGTH));
            }
            // Only a nonzero remainder adds a final chunk; 6000 characters gives exactly TAG0 and
            // TAG1.
            if (strLength % LOG_MAX_LENGTH > 0) {
                Log.v(TAG + size, msg.substring(size * LOG_MAX_LENGTH, strLength));
            }
        } else {
            Log.v(TAG, msg);
        }
    }
    public static void v(String msg) {
        v(LOG_TAG, msg);
    }



    //--------------------------d------------------------------------------
    /**
     * d 提示 Debug
     * @param TAG 标签
     * @param msg 字符
     */
    public static void d(String TAG, String msg) {
        // 信息太长,分段打印
        int strLength = msg.length();
        // Same splitting as the verbose form: chunks of 3000 characters, numbered from 0, with a
        // shorter last chunk for the remainder.
        if (strLength > LOG_MAX_LENGTH) {
            int size = strLength / LOG_MAX_LENGTH;
            for (int i = 0; i < size; i++) {
                int start = i * LOG_MAX_LENGTH;
                Log.d(TAG + i, msg.substring(start, start + LOG_MAX_LENGTH));
            }
            if (strLength % LOG_MAX_LENGTH > 0) {
                Log.d(TAG + size, msg.substring(size * LOG_MAX_LENGTH, strLength));
            }
        } else {
            Log.d(TAG, msg);
        }
    }
    /**
     * Debug output under LOG_TAG.
     */
    public static void d(String msg) {
        d(LOG_TAG, msg);
    }

    //---------------------------i-----------------------------------------
    /**
     * i 提示 Info
     * @param TAG 标签
     * @param msg  字符
     */
    public static void i(String TAG, String msg) {
        // 信息太长,分段打印
        int strLength = msg.length();
        // Same chunking rule; a 3001-character message becomes TAG0 with 3000 characters and TAG1
        // with 1.
        if (strLength > LOG_MAX_LENGTH) {
            int size = strLength / LOG_MAX_LENGTH;
            for (int i = 0; i < size; i++) {
                int start = i * LOG_MAX_LENGTH;
                Log.i(TAG + i, msg.substring(start, start + LOG_MAX_LENGTH));
            }
            if (strLength % LOG_MAX_LENGTH > 0) {
                Log.i(TAG + size, msg.substring(size * LOG_MAX_LENGTH, strLength));
            }
        } else {
            Log.i(TAG, msg);
        }
    }

    /**
     * Info output under LOG_TAG.
     */
    public static void i(String msg) {
        i(LOG_TAG, msg);
    }
    //----------------------------w-------------------------------------------
    /**
     * w 提示 warn
     * @param TAG 标签
     * @param msg 字符
     */
    public static void w(String TAG, String msg) {
        // 信息太长,分段打印
        int strLength = msg.length();
        // Same chunking rule at warn level, which showLog also reaches.
        if (strLength > LOG_MAX_LENGTH) {
            int size = strLength / LOG_MAX_LENGTH;
            for (int i = 0; i < size; i++) {
                int start = i * LOG_MAX_LENGTH;
                Log.w(TAG + i, msg.substring(start, start + LOG_MAX_LENGTH));
            }
            if (strLength % LOG_MAX_LENGTH > 0) {
                Log.w(TAG + size, msg.substring(size * LOG_MAX_LENGTH, strLength));
            }
        } else {
            Log.w(TAG, msg);
        }
    }

    /**
     * Warn output under LOG_TAG.
     */
    public static void w(String msg) {
        w(LOG_TAG, msg);
    }

    //--------------------------e---------------------------------------------
    /**
     * e 提示 error
     * @param TAG 标签
     * @param msg 字符
     */
    public static void e(String TAG, String msg) {
        // 信息太长,分段打印
        int strLength = msg.length();
        // Same chunking rule at error level.
        if (strLength > LOG_MAX_LENGTH) {
            int size = strLength / LOG_MAX_LENGTH;
            for (int i = 0; i < size; i++) {
                int start = i * LOG_MAX_LENGTH;
                Log.e(TAG + i, msg.substring(start, start + LOG_MAX_LENGTH));
            }
            if (strLength % LOG_MAX_LENGTH > 0) {
                Log.e(TAG + size, msg.substring(size * LOG_MAX_LENGTH, strLength));
            }
        } else {
            Log.e(TAG, msg);
        }
    }

    /**
     * Error output under LOG_TAG.
     */
    public static void e(String msg) {
        e(LOG_TAG, msg);
    }
}
