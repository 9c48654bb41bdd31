/*
 * Splits OkHttp log messages into pieces of at most LOG_MAX_LENGTH characters and writes each
 * piece under the "OkHttp" tag. This keeps long request and response bodies readable in logcat.
 * log is the entry point used by HttpLoggingInterceptor. out and main apply the same slicing to
 * standard output.
 */
package com.bralevio.huaweimodule;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogInterceptor implements HttpLoggingInterceptor.Logger {

    /**
     * HttpUtil checks this same tag with Log.isLoggable to decide whether body logging is on at
     * all.
     */
    private static final String tag = "OkHttp";

    //每行最多打印的字数
    private final static int LOG_MAX_LENGTH = 4000;

    @Override
    public void log(String message) {
        d(message);
    }

    /**
     * Full slices come first, then the remainder. For example, 9500 characters give groupCount 2,
     * so the pieces are [0,4000), [4000,8000) and [8000,9500).
     */
    public static void d(String msg){
        int strLength = msg.length();
        if (strLength > LOG_MAX_LENGTH){
            int groupCount = strLength / LOG_MAX_LENGTH;
            for (int i = 0; i < groupCount; i++) {
                Log.d(tag, msg.substring(i* LOG_MAX_LENGTH, i* LOG_MAX_LENGTH + LOG_MAX_LENGTH));
            }
            Log.d(tag, msg.substring(groupCount * LOG_MAX_LENGTH, strLength));
        } else {
            Log.d(tag, msg);
        }
    }

    /**
     * Same slicing as d, but it prints with System.out instead of Log, so it works off-device.
     */
    public static void out(String msg){
        int strLength = msg.length();
        if (strLength > LOG_MAX_LENGTH){
            int groupCount = strLength / LOG_MAX_LENGTH;
            for (int i = 0; i < groupCount; i++) {
                System.out.println(msg.substring(i*LOG_MAX_LENGTH, i*LOG_MAX_LENGTH + LOG_MAX_LENGTH));
            }
            System.out.println(msg.substring(groupCount * LOG_MAX_LENGTH, strLength));
        } else {
            System.out.println(msg);
        }
    }

    /**
     * Tries the slicing with a width of 10 on a 29-character string. groupCount is 2, so it prints
     * two 10-character lines and then "123456789".
     */
    public static  void main(String[] args){
        int maxLength = 10;
        String msgTest = "01234567899876543210123456789";
        int strLength = msgTest.length();
        if (strLength > maxLength){
            int groupCount = strLength / maxLength;
            for (int i = 0; i < groupCount; i++) {
                System.out.println(msgTest.substring(i*(maxLength), i*(maxLength) + maxLength));
            }
            System.out.println(msgTest.substring(groupCount * maxLength, strLength));
        } else {
            System.out.println(msgTest);
        }
    }

}
