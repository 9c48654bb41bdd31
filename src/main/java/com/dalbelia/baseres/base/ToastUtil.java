/*
 * Shows short toasts one at a time: each call cancels the toast held in mToast, then shows a new
 * one built on the application context.
 */
package com.dalbelia.baseres.base;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class ToastUtil {

    public static void showToast(Context context, CharSequence message) {
        if (context == null) {
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    private static Toast mToast;
}
