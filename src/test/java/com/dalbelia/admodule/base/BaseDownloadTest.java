/*
 * Drives BaseDownload end to end under Robolectric. A first download of an APK must save it under
 * the app's files directory and start a VIEW intent through the FileProvider. A second call for
 * the same file name must instead show a confirmation dialog, whose positive button starts the
 * installer for the file already there. Host.freshFileProvider runs before the activity is set up
 * so that FileProvider resolves paths against this test's storage.
 */
package com.dalbelia.admodule.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.app.electrical.Wait;
import com.dalbelia.baseres.base.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BaseDownloadTest {

    @Test
    public void downloadsTheApkAndOpensTheInstaller() throws Exception {
        Host.freshFileProvider();
        Activity activity = Robolectric.setupActivity(Activity.class);
        String url = "https://update-host.example/electrical/electrical_2.apk";
        new BaseDownload(activity).download(url, "promo.apk");
        // The download finishes off the main thread, so the test polls until an activity start is
        // queued; peek leaves it in the queue for getNextStartedActivity below.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Kept in the app's internal storage, where no other app can swap it before the install.
        File apk = new File(activity.getFilesDir(), "upApk/promo.apk");
        // The saved file's size must match the expected byte count, so a partly written file fails
        // here.
        assertEquals(1920, apk.length());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.app.hz.electrical.fileprovider", install.getData().getAuthority());

        // The same file again: offered to install directly.
        new BaseDownload(activity).download(url, "promo.apk");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("文件已存在，是否直接更新？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click only posts work; idling the main looper runs it, so the install intent has
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().getPath().endsWith("promo.apk"));
    }
}
