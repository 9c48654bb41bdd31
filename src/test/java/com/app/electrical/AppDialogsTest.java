/*
 * Robolectric tests of three dialogs: the loading dialog's message and animation, the value
 * dialog's unit scaling and input checks, and the update dialog's handling of a failed download.
 * Each test builds a bare activity to host its dialog. upgrade and grantStorage are package-level
 * helpers, and MainActivityTest reuses them to fake a store update report and to allow the
 * download.
 */
package com.app.electrical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.electrical.dialog.LoadDialog;
import com.app.electrical.dialog.SetValueDialog;
import com.app.electrical.dialog.UpdateDialog;
import com.down.DownloadHelper;
import com.google.gson.Gson;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import com.melbetec.caclulator.utils.KLei;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {

    /** The loading dialog spins and shows its message only when it has one. */
    @Test
    public void loadDialogShowsMessageOnlyWhenGiven() {
        // setup runs the activity through create, start and resume, so it has a window that can
        // host dialogs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadDialog withText = new LoadDialog(activity, "加载中...");
        withText.show();
        TextView txt = withText.findViewById(R.id.txt_load);
        assertEquals(View.VISIBLE, txt.getVisibility());
        assertEquals("加载中...", txt.getText().toString());
        ImageView img = withText.findViewById(R.id.img_load);
        assertTrue(((AnimationDrawable) img.getDrawable()).isRunning());
        // txt still points at the same view, so setText on the dialog changes what that reference
        // reads.
        withText.setText("50%");
        assertEquals("50%", txt.getText().toString());

        // With a null message, txt_load is hidden instead of showing empty text.
        LoadDialog plain = new LoadDialog(activity, null);
        plain.show();
        assertEquals(View.GONE, plain.findViewById(R.id.txt_load).getVisibility());
    }

    /** The value dialog hands on the typed value in the chosen unit and refuses empty or non-positive input. */
    @Test
    public void setValueDialogConvertsUnitAndRefusesBadInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Double> got = new ArrayList<>();
        // With an initial value of 5000 the spinner preselects kV from KLei.V, so the typed 2.5 is
        // scaled by 1000 and arrives at the callback as 2500.0.
        SetValueDialog dialog = new SetValueDialog(activity, "V", KLei.V, 5000, got::add);
        dialog.show();
        assertEquals("kV", ((Spinner) dialog.findViewById(R.id.spinUnita)).getSelectedItem());
        EditText edit = dialog.findViewById(R.id.editResValue);
        edit.setText("2.5");
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals(Collections.singletonList(2500.0), got);

        // Both the empty input and the zero input end in a toast without calling the callback, so
        // got still holds only the first value afterwards.
        for (String bad : new String[]{"", "0"}) {
            dialog.show();
            edit.setText(bad);
            dialog.findViewById(R.id.btnOK).performClick();
            assertEquals(bad.isEmpty() ? "输入的值不能为空!" : "输入的值必须大于0", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, got.size());

        // without units the spinner is hidden and the number is handed on as typed
        SetValueDialog plain = new SetValueDialog(activity, "n", null, 5, got::add);
        // got is shared with the first dialog, so after this dialog hands on 3.0 the list reads
        // 2500.0, then 3.0.
        plain.show();
        assertEquals(View.GONE, plain.findViewById(R.id.spinUnita).getVisibility());
        ((EditText) plain.findViewById(R.id.editResValue)).setText("3");
        plain.findViewById(R.id.btnOK).performClick();
        assertEquals(Arrays.asList(2500.0, 3.0), got);
    }

    /** The store's report of a newer version whose package is served at url. */
    static ApkUpgradeInfo upgrade(String url) {
        // Gson fills the upgrade bean's underscore-named fields straight from this single-quoted
        // JSON, which fromJson accepts. The size of 40000 is the file length that MainActivityTest
        // later expects after the download.
        return new Gson().fromJson("{package_:'com.app.hz.electrical',longSize_:40000,"
                + "releaseDateDesc_:'修复已知问题',downurl_:'" + url + "'}", ApkUpgradeInfo.class);
    }

    static void grantStorage(Activity activity) {
        // Storage permissions are granted on the shadow application, so any permission check in
        // the download path passes.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A failed download keeps the update dialog open and says so. */
    @Test
    public void updateDialogReportsAFailedDownload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grantStorage(activity);
        // The package URL here is one that the test expects to fail to download.
        UpdateDialog dialog = new UpdateDialog(activity, upgrade("https://update-host.example/AndroidInfo/Electrical2/none.apk"));
        dialog.show();
        // Clicking fl_up starts the download; the result shows up later on btn_update.
        dialog.findViewById(R.id.fl_up).performClick();
        TextView btn = dialog.findViewById(R.id.btn_update);
        // The failure text appears asynchronously, so the test polls until the button shows it.
        Wait.until(() -> "下载失败".contentEquals(btn.getText()));
        assertTrue(dialog.isShowing());
        // A failed download leaves no APK file under the package name.
        assertFalse(DownloadHelper.getApkFile(activity, "com.app.hz.electrical").exists());
    }
}
