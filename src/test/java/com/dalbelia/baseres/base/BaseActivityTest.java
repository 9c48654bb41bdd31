/*
 * Exercises BaseActivity through the bare Host subclass and the helpers that work with it. The
 * tests check the loading dialog's message and lifecycle, the back-press exit modes, lazy loading
 * in BaseFragment, RecyclerUtils' grid orientation and how PermissionUtils routes results to
 * callbacks. Each test sets up its own Host.
 */
package com.dalbelia.baseres.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dalbelia.baseres.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void loadingViewShowsItsMessageAndHides() {
        Host host = Robolectric.setupActivity(Host.class);
        // Setup alone must tint the status bar with the primary dark color.
        assertEquals(host.getResources().getColor(R.color.colorPrimaryDark), host.getWindow().getStatusBarColor());

        // Without an argument the default loading text is shown; a later call with a message
        // replaces the text in host.textView.
        host.showLoadView();
        Dialog loadView = host.getLoadView();
        assertTrue(loadView.isShowing());
        assertEquals("加载中...", host.textView.getText().toString());
        host.showLoadView("正在下载更新包...50%");
        assertEquals("正在下载更新包...50%", host.textView.getText().toString());

        host.hideLoadView();
        assertFalse(loadView.isShowing());
        // hideLoadView both dismisses and drops the dialog, so the getter returns null afterwards.
        assertNull(host.getLoadView());
    }

    @Test
    public void backToExitAsksFirst() {
        Host host = Robolectric.setupActivity(Host.class);
        host.setBackToExit(BaseActivity.EXIT_TYPE_DOUBLE_CLICK);
        // In double-click mode the first press only shows a toast and keeps the activity running.
        host.onBackPressed();
        assertEquals("双击退出应用！", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());

        host.setBackToExit(BaseActivity.EXIT_TYPE_DIALOG);
        host.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否退出应用", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // The left button cancels: it closes the exit dialog and leaves the activity alive.
        dialog.findViewById(R.id.tvBtnLeft).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(host.isFinishing());
    }

    /** A bare BaseFragment that notes its lazy load. */
    public static class Page extends BaseFragment {
        /**
         * Set by lazyLoad, so the test can see that the hook ran once the fragment was committed.
         */
        boolean loaded;

        @Override
        public int getContentView() {
            // A platform layout is enough, since the test never looks at the fragment's views.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void init(View inflate) {
        }

        @Override
        public void lazyLoad() {
            loaded = true;
        }
    }

    @Test
    public void plainFragmentLoadsAndGridScrollsAsAsked() {
        Host host = Robolectric.setupActivity(Host.class);
        Page page = new Page();
        // commitNow runs the fragment's lifecycle synchronously, so lazyLoad has already fired
        // when it returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(page.loaded);
        // With false passed, the grid manager must come back horizontal.
        assertEquals(RecyclerView.HORIZONTAL, RecyclerUtils.getGridLayoutManager(host, 2, false).getOrientation());
    }

    @Test
    public void permissionResultsReachTheirCallback() {
        Host host = Robolectric.setupActivity(Host.class);
        List<Boolean> results = new ArrayList<>();
        // No list stored yet: nothing to report.
        PermissionUtils.onPermissionResult(host, PermissionUtils.REQUEST_CODE);
        // A cancelled request comes back with no grant results.
        PermissionUtils.requestPermission(host, new String[]{Manifest.permission.RECORD_AUDIO}, results::add);
        // Empty grant results count as a refusal, so false is delivered first.
        PermissionUtils.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE, new String[0], new int[0]);
        PermissionUtils.requestInstallPermissionWithO(host, results::add);
        // the settings page of this app, which answers RESULT_OK once installs are allowed
        assertEquals("package:" + host.getPackageName(), shadowOf(host).getNextStartedActivity().getDataString());
        // RESULT_OK under the install request code delivers true, making the list [false, true] in
        // the order of the requests.
        PermissionUtils.onActivityResult(PermissionUtils.REQUEST_CODE_APP_INSTALL, Activity.RESULT_OK);
        assertEquals(Arrays.asList(false, true), results);
    }

    @Test
    public void backWithoutExitModeCloses() {
        Host host = Robolectric.setupActivity(Host.class);
        // With no exit mode set, a back press finishes the activity at once.
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }
}
