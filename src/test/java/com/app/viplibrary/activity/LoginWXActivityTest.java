/*
 * Without WeChat installed on the test device, tapping WeChat sign-in must show an alert instead
 * of signing in, and the alert's positive button must close the screen.
 */
package com.app.viplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.app.viplibrary.R;
import com.app.viplibrary.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginWXActivityTest {

    @Test
    public void withoutWeChatItSaysSo() {
        LoginWXActivity activity = Robolectric.buildActivity(LoginWXActivity.class).setup().get();
        activity.findViewById(R.id.txtWXLogin).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到您未安装微信,请先安装微信后再登录", shadowOf(dialog).getMessage().toString());
        assertFalse(UserManager.isLogin(activity));
        // The looper is drained after the click so that the button's handler has run before
        // isFinishing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
