/*
 * Two static helpers. One builds a random string from a 62-character alphabet, using a single
 * SecureRandom shared by all calls; the other reads the app's display label from the package
 * manager.
 */
package com.pay.wx.utils;

import android.content.Context;

import java.security.SecureRandom;

public class LazyUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * A random string of letters and digits (the order's nonce).
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        // A length of 0 gives an empty string, and a negative length makes the StringBuilder
        // constructor throw.
        for (int i = 0; i < length; i++) sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return sb.toString();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
