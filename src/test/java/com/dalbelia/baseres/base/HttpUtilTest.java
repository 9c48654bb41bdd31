/*
 * Checks two HttpUtil classes, this package's and the one in another package, through a shared
 * Answer that appends success or fail and then complete to a single string. The get and post
 * helpers poll until "|done" appears, so each call returns the whole outcome. Tests cover the
 * code-zero success rule, error statuses, no OkHttp logging, delivery to the screen that asked,
 * and relative URLs resolved against a settable base URL.
 */
package com.dalbelia.baseres.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.electrical.Wait;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private static final String API = "http://api.example/electrical_calculator/api/";

    /** Records what one request delivered: "ok:<body>" or "fail:<message>", then "|done". */
    static class Answer implements HttpUtil.HttpRequestCallback, com.bralevio.huaweimodule.HttpUtil.HttpRequestCallback {
        /**
         * Appending rather than assigning keeps the order of callbacks visible, for example
         * "fail:unknown order|done".
         */
        String text = "";

        @Override
        public void success(String value) {
            text += "ok:" + value;
        }

        @Override
        public void fail(String message) {
            text += "fail:" + message;
        }

        @Override
        public void complete() {
            text += "|done";
        }
    }

    private String post(Host host, String url) {
        Answer answer = new Answer();
        // An empty form body still makes this a POST.
        HttpUtil.post(host, url, new FormBody.Builder().build(), answer);
        // Callbacks arrive asynchronously; complete marks the end of the request.
        Wait.until(() -> answer.text.endsWith("|done"));
        return answer.text;
    }

    private String get(Host host, String url) {
        Answer answer = new Answer();
        HttpUtil.get(host, url, answer);
        Wait.until(() -> answer.text.endsWith("|done"));
        return answer.text;
    }

    @Test
    public void getAndPostSucceedOnlyOnCodeZero() throws Exception {
        Host host = Robolectric.setupActivity(Host.class);

        String login = post(host, API + "users/wxLogin?wxId=http-test");
        // The message argument prints the whole answer if the assertion fails.
        assertTrue(login, login.startsWith("ok:{\"code\":0"));
        assertTrue(login, login.contains("http-test"));
        // A reply whose code is not zero goes to fail, carrying the reply's message.
        assertEquals("fail:unknown order|done", post(host, API + "TRecords/searchOrder?order=none"));

        String got = get(host, API + "users/huaWeiLogin?huaWeiId=http-get");
        assertTrue(got, got.startsWith("ok:{\"code\":0"));
        // A JSON body without the code/message envelope is a data error.
        assertEquals("fail:数据异常|done", get(host, "https://ad-config.example/GameInfo/app/config.json"));
    }

    @Test
    public void errorStatusFailsAndBodiesAreNotLogged() throws Exception {
        Host host = Robolectric.setupActivity(Host.class);
        Answer posted = new Answer();
        // Two requests run at once, and the wait below covers both.
        com.bralevio.huaweimodule.HttpUtil.post(host, "http://files.example/none", new FormBody.Builder().build(), posted);
        Answer got = new Answer();
        HttpUtil.baseGet(host, "http://files.example/none", got);
        Wait.until(() -> !posted.text.isEmpty() && got.text.endsWith("|done"));
        // The status text of the error response reaches fail unchanged in both classes.
        assertEquals("fail:Not Found|done", posted.text);
        assertEquals("fail:Not Found|done", got.text);
        // Nothing may be logged under the OkHttp tag, so request and response bodies stay out of
        // the log.
        assertTrue(ShadowLog.getLogsForTag("OkHttp").isEmpty());
    }

    @Test
    public void eachRequestAnswersToItsOwnScreen() throws Exception {
        Host first = Robolectric.setupActivity(Host.class);
        Host second = Robolectric.setupActivity(Host.class);
        Answer answer = new Answer();
        // basePost is given a null body here.
        HttpUtil.basePost(first, API + "users/wxLogin?wxId=first-screen", null, answer);
        HttpUtil.basePost(second, API + "users/wxLogin?wxId=second-screen", null, new Answer());
        // Finishing the second screen must not stop or redirect the first screen's answer.
        second.finish();
        Wait.until(() -> answer.text.endsWith("|done"));
        // The first answer carries its own id, so replies are not swapped between screens.
        assertTrue(answer.text, answer.text.contains("first-screen"));
    }

    @Test
    public void relativeUrlsGoToTheBaseUrl() throws Exception {
        Host host = Robolectric.setupActivity(Host.class);
        // The base URL is set through a static call and so applies to every later request; finally
        // puts it back even if the assertion fails.
        HttpUtil.setBaseUrl(API);
        try {
            // The relative path is joined to API and reaches the same order search as the full URL
            // above.
            assertEquals("fail:unknown order|done", get(host, "TRecords/searchOrder?order=none"));
        } finally {
            HttpUtil.setBaseUrl("https://");
        }
    }
}
