/*
 * Shows short toasts through one static Toast that is reused, so repeated calls update and re-show
 * the same toast instead of creating a new one each time.
 */
package com.app.viplibrary.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast mToast;
    public static void showToast(Context mContext, CharSequence text) {
        // 这里使用全局的Context
        Context context = mContext.getApplicationContext();
        if (mToast == null) {
            mToast = Toast.makeText(context,  text, Toast.LENGTH_SHORT);
        } else{
            // 复用已有的Toast，更新内容和时长
            mToast.setText( text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

}
