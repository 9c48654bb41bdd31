package com.dalbelia.baseres.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dalbelia.baseres.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void loadingViewShowsItsMessageAndHides() {
        Host host = Robolectric.setupActivity(Host.class);
        assertEquals(host.getResources().getColor(R.color.colorPrimaryDark), host.getWindow().getStatusBarColor());

        host.showLoadView();
        Dialog loadView = host.getLoadView();
        assertTrue(loadView.isShowing());
        assertEquals("加载中...", host.textView.getText().toString());
        host.showLoadView("正在下载更新包...50%");
        assertEquals("正在下载更新包...50%", host.textView.getText().toString());

        host.hideLoadView();
        assertFalse(loadView.isShowing());
        assertNull(host.getLoadView());
    }

    @Test
    public void backToExitAsksFirst() {
        Host host = Robolectric.setupActivity(Host.class);
        host.setBackToExit(BaseActivity.EXIT_TYPE_DOUBLE_CLICK);
        host.onBackPressed();
        assertEquals("双击退出应用！", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());

        host.setBackToExit(BaseActivity.EXIT_TYPE_DIALOG);
        host.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否退出应用", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.tvBtnLeft).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(host.isFinishing());
    }

    @Test
    public void backWithoutExitModeCloses() {
        Host host = Robolectric.setupActivity(Host.class);
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }
}
