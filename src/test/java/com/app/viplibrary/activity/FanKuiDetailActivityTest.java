/*
 * Drives the feedback form through Robolectric. An empty message is refused with a toast. A send
 * through an unreachable proxy brings up the retry dialog, and retrying without the proxy reaches
 * the thank-you dialog and stores the form on the backend. A second test closes the screen while a
 * send hangs and checks that no failure dialog appears afterwards. Both tests steer the network
 * only through the JVM https proxy properties, so each one clears them before it finishes.
 */
package com.app.viplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.app.electrical.Wait;
import com.app.viplibrary.R;
import com.bralevio.huaweimodule.HttpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class FanKuiDetailActivityTest {

    /**
     * Runs after every test so that a failed assertion cannot leave later tests routed through a
     * dead proxy; the first test also calls it directly before retrying.
     */
    @After
    public void noProxy() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void blankWarnsFailureOffersRetryAndTheFormReachesTheStub() throws Exception {
        FanKuiDetailActivity activity = Robolectric.buildActivity(FanKuiDetailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etCall)).setText("13800000000");
        // Only the phone number is filled in, so the submit is refused locally with the
        // empty-message toast before any request is made.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请详细描述您要反馈的问题", ShadowToast.getTextOfLatestToast());

        // nanoTime makes the message unique to this run, so the lookup at the end matches this
        // submission and no earlier one.
        String message = "needs a dark mode " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.etMessage)).setText(message);
        activity.findViewById(R.id.ll_wt).performClick();
        // the network fails: a proxy that nothing answers
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The failure arrives after a network round trip, so the test polls until the retry dialog
        // carrying this message is the latest dialog and is showing.
        Wait.until(() -> isShown("网络异常，是否重新提交？"));

        // The proxy is removed before the retry so that the second attempt reaches the backend.
        noProxy();
        ExitDialog retry = (ExitDialog) ShadowDialog.getLatestDialog();
        // In this dialog the cancel-side view is the one that resubmits the form.
        retry.getTvBtnCancel().performClick();
        Wait.until(() -> isShown("非常感谢您的支持，我们会尽快处理。"));

        // Reads the endpoint back with the app's own client. The body must hold the stored form as
        // JSON with message, type 10003 and phone adjacent and in that order.
        String stored = HttpUtil.getInstant().newCall(new Request.Builder()
                .url("https://pdf.app.example/Pdf/FeedbackController/addFeedback").build()).execute().body().string();
        assertTrue(stored.contains("\"message\":\"" + message + "\",\"type\":\"10003\",\"call\":\"13800000000\""));
        // The message must also appear right after a field whose value ends in the feedback
        // suffix.
        assertTrue(stored.contains("-问题反馈\",\"message\":\"" + message));
    }

    @Test
    public void leavingWhileItSendsShowsNoDialog() throws Exception {
        ActivityController<FanKuiDetailActivity> controller = Robolectric.buildActivity(FanKuiDetailActivity.class).setup();
        FanKuiDetailActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etMessage)).setText("left early");
        ((EditText) activity.findViewById(R.id.etCall)).setText("13800000000");
        // a proxy that leaves the request waiting until the test closes it
        HttpUtil.getInstant().connectionPool().evictAll();
        // Pooled connections were evicted just above, so this call has to open a new one through
        // this proxy. The socket listens with a backlog of 1 and never accepts, so the request
        // gets no answer until the socket is closed at the end of the try block.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", "" + silent.getLocalPort());
            activity.findViewById(R.id.btnSubmit).performClick();
            // The load view appears once the send is under way, which is the moment the test
            // leaves the screen.
            Wait.until(() -> activity.getLoadView() != null);
            activity.finish();
            // The case under test is destroying the activity while its call is still blocked.
            controller.pause().stop().destroy();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // Closing the socket makes the call fail. Waiting for the dispatcher to report no running
        // calls and then draining the looper lets any failure callback run before the check.
        Wait.until(() -> HttpUtil.getInstant().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(isShown("网络异常，是否重新提交？"));
    }

    /**
     * True only when the latest dialog is an ExitDialog, is showing and shows exactly this
     * message; earlier dialogs are not examined.
     */
    private static boolean isShown(String message) {
        return ShadowDialog.getLatestDialog() instanceof ExitDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((ExitDialog) ShadowDialog.getLatestDialog()).getTvMessage().getText().toString().equals(message);
    }
}
