/*
 * Covers AutoUpDataUtil.checkUpData from the update information through its dialogs to either an
 * install intent or a callback result. The check helper records the callback as "ok:msg" in
 * result, so each test reads one string, and null means no callback yet. Fetching and downloading
 * are asynchronous, so tests wait on result or on a new latest alert before acting on it.
 */
package com.dalbelia.baseres.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.app.electrical.Wait;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoUpDataUtilTest {
    private static final String DIR = "https://files.example/ConfigData/Electrical2/";

    /**
     * JUnit creates a new instance for each test, so every test gets its own Host and an empty
     * result.
     */
    private final Host host = Robolectric.setupActivity(Host.class);
    private String result;

    private void check(String url) {
        AutoUpDataUtil.checkUpData(host, url, false, (ok, msg) -> result = ok + ":" + msg);
    }

    private static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void servedVersionIsUpToDate() throws Exception {
        check(DIR + "check_updata_6.json");
        Wait.until(() -> result != null);
        assertEquals("true:已是最新版", result);
        // No loading view may be left behind after an up-to-date answer.
        assertNull(host.getLoadView());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndDownloadsIt() throws Exception {
        Host.freshFileProvider();
        check(DIR + "check_updata_7.json");
        // The dialog appears only once the update information has arrived, so the test waits for
        // it.
        Wait.until(() -> latestAlert() != null);
        assertTrue(shadowOf(latestAlert()).getMessage().toString().startsWith("检测到新版本 1.1"));

        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.app.hz.electrical.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/2.apk"));
        // No loading view may remain once the installer has started.
        assertNull(host.getLoadView());
    }

    @Test
    public void failedDownloadOffersTheUpdateAgain() throws Exception {
        // Builds UpDataInfo straight from JSON, skipping the fetch. The update dialog is read
        // right away below, so with versionCode 99 it is shown without waiting, and the download
        // path names a file that is not there.
        AutoUpDataUtil.checkUpData(host, new Gson().fromJson("{\"versionCode\":99,\"downloadPath\":\"" + DIR
                + "none.apk\"}", AutoUpDataUtil.UpDataInfo.class), (ok, msg) -> result = ok + ":" + msg);
        AlertDialog first = latestAlert();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A failed download shows a new alert; comparing references tells it apart from the first
        // one.
        Wait.until(() -> latestAlert() != first);
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button's handler runs on the main looper; idling delivers the callback
        // before result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true:下次再说", result);
    }

    @Test
    public void failureOffersRetry() throws Exception {
        // A query that cannot be answered must show a retry alert instead of calling back at once.
        check("https://missing.example/check.json");
        Wait.until(() -> latestAlert() != null);
        AlertDialog first = latestAlert();
        assertTrue(shadowOf(first).getMessage().toString().startsWith("查询更新信息失败"));
        assertEquals("重试", first.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Retry dismisses the first alert and queries again, which fails again and shows a second
        // alert.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> latestAlert() != first);
        assertNotSame(first, latestAlert());
        assertFalse(first.isShowing());

        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining after a failed query reports false, while declining an offered update reports
        // true.
        assertEquals("false:未查询到更新信息", result);
    }
}
