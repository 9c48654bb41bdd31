/*
 * Adapts OkHttp's logging interceptor to Logcat under the tag "OkHttp". Messages longer than 4000
 * characters are split into consecutive pieces, and out applies the same split to standard output.
 */
package com.pay.wx.utils;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogInterceptor implements HttpLoggingInterceptor.Logger {

    private static final int LOG_MAX_LENGTH = 4000;
    private static final String tag = "OkHttp";

    @Override
    public void log(String message) {

        // Every interceptor line goes through d, so long lines are split.
        d(message);

    }


    /**
     * Logs loop full 4000-character pieces, then the remainder: a 9000-character message becomes
     * [0,4000), [4000,8000) and [8000,9000).
     */
    public static void d(String msg) {
        int length = msg.length();
        if (length > LOG_MAX_LENGTH) {
            int loop = length / LOG_MAX_LENGTH;
            for (int i = 0; i < loop; i++) {
                Log.d(tag, msg.substring(i * LOG_MAX_LENGTH, i * LOG_MAX_LENGTH + LOG_MAX_LENGTH));
            }
            Log.d(tag, msg.substring(loop * LOG_MAX_LENGTH, length));
        } else {
            Log.d(tag, msg);
        }
    }

    public static void out(String msg) {
        int length = msg.length();
        if (length > LOG_MAX_LENGTH) {
            int loop = length / LOG_MAX_LENGTH;
            for (int i = 0; i < loop; i++) {
                System.out.println(msg.substring(i * LOG_MAX_LENGTH, i * LOG_MAX_LENGTH + LOG_MAX_LENGTH));
            }
            System.out.println(msg.substring(loop * LOG_MAX_LENGTH, length));
        } else {
            System.out.println(msg);
        }
    }


    /**
     * Runs the same split with pieces of 10 characters: the 29-character sample prints characters
     * 0-9, 10-19 and 20-28.
     */
    public static void main(String[] args) {

        String msg = "01234567899876543210123456789";
        int length = msg.length();
        int fen = 10;
        if (length > fen) {
            int loop = length / fen;
            for (int i = 0; i < loop; i++) {
                System.out.println(msg.substring(i * fen, i * fen + fen));
            }
            System.out.println(msg.substring(loop * fen, length));
        } else {
            System.out.println(msg);
        }

    }
}
