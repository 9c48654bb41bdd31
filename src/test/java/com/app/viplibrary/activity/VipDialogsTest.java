/*
 * Checks two dialogs in one test. KeFuDialog's button copies the support id to the clipboard,
 * shows a toast and dismisses the dialog. ExitDialog ignores back presses and closes only through
 * its exit or cancel view.
 */
package com.app.viplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipDialogsTest {

    @Test
    public void keFuCopiesTheSupportIdAndExitDialogOnlyClosesByItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeFuDialog keFu = new KeFuDialog(activity);
        keFu.show();
        keFu.findViewById(com.app.viplibrary.R.id.tvBtnExit).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support_id_example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(keFu.isShowing());

        ExitDialog exit = new ExitDialog(activity);
        exit.show();
        // Back must not dismiss the dialog, so it is still showing afterwards.
        exit.onBackPressed();
        assertTrue(exit.isShowing());
        exit.getTvBtnExit().performClick();
        assertFalse(exit.isShowing());
        // Shown again so that the cancel view is tested on an open dialog as well as the exit
        // view.
        exit.show();
        exit.getTvBtnCancel().performClick();
        assertFalse(exit.isShowing());
    }
}
