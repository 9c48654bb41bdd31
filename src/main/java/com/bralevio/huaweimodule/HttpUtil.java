/*
 * Sends asynchronous OkHttp requests through one shared client that is built lazily, and reports
 * results through HttpRequestCallback. Each call holds its Activity weakly and hands callbacks to
 * that Activity's UI thread through runOnUiThread. post and get put BASE_URL in front of the path,
 * while baseGet takes a complete URL. get also reads the body as JSON and treats code 0 as
 * success, with message as the error text. The three methods differ in which outcomes reach the
 * callback once the Activity is gone.
 */
package com.bralevio.huaweimodule;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    private static final String TAG = "HttpUtil";
    private static final String BASE_URL = "";

    /**
     * Stays null until the first getInstant call, then every request reuses it.
     */
    private static OkHttpClient okHttpClient = null;

    /**
     * Every path that calls fail also calls complete right after it.
     */
    public interface HttpRequestCallback {

        void success(String value);

        void fail(String msg);

        void complete();
    }

    public static OkHttpClient getInstant() {
        if (okHttpClient == null) {
            // BODY level logs headers and full bodies, so only where debug logging of the "OkHttp"
            // tag is switched on. As a network interceptor it sees requests as sent on the wire.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogInterceptor());
            // The level is chosen once, when the client is built. Changing the tag's loggable
            // setting later does not affect this cached client.
            loggingInterceptor.setLevel(Log.isLoggable("OkHttp", Log.DEBUG) ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(loggingInterceptor)
                    .build();
        }
        return okHttpClient;
    }

    public static void post(final Activity activity, String url,
                            RequestBody requestBody, final HttpRequestCallback httpRequestCallback) {
        // A weak reference lets the Activity be collected while the request is still in flight.
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        String postUrl = BASE_URL + url;
        Request.Builder builder = new Request.Builder();
        builder.url(postUrl);
        builder.post(requestBody);
        Call call = getInstant().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // onFailure runs on an OkHttp worker thread. If the Activity is gone, post still
                // reports the failure, but directly on that background thread.
                if (weakReference.get() != null) {
                    weakReference.get().runOnUiThread(() -> {
                        httpRequestCallback.fail(e.getMessage());
                        httpRequestCallback.complete();
                    });
                } else {
                    httpRequestCallback.fail(e.getMessage());
                    httpRequestCallback.complete();
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    // string() reads the whole body into memory and closes it. It can run only
                    // once per response, which is why the value is captured before the UI-thread
                    // hop.
                    String value = response.body().string();
                    // Once the Activity has been collected, the response is dropped and no
                    // callback runs.
                    if (weakReference.get() != null) {
                        if (!response.isSuccessful() || TextUtils.isEmpty(value)) {
                            weakReference.get().runOnUiThread(() -> {
                                // A non-2xx status reports the HTTP reason phrase. A 2xx with an
                                // empty body reports the fixed no-content text.
                                httpRequestCallback.fail(response.isSuccessful() ? "暂无内容" : response.message());
                                httpRequestCallback.complete();
                            });
                        } else {
                            weakReference.get().runOnUiThread(() -> {
                                httpRequestCallback.success(value);
                            });
                        }
                    }

                }

            }
        });
    }

    /**
     * A null or empty url is only logged, and the method returns without any callback.
     */
    public static void baseGet(final Activity activity, String url, final HttpRequestCallback httpRequestCallback) {
        if (TextUtils.isEmpty(url)) {
            Log.d("http", "baseGet 地址为空");
            return;
        }
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = getInstant().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Unlike post, a failure after the Activity is gone reaches neither fail nor
                // complete.
                if (weakReference.get() != null) {
                    weakReference.get().runOnUiThread(() -> {
                        httpRequestCallback.fail(e.getMessage());
                        httpRequestCallback.complete();
                    });

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    String value = response.body().string();
                    if (weakReference.get() != null) {
                        // The success check runs inside the UI runnable, and both branches end
                        // with complete.
                        weakReference.get().runOnUiThread(() -> {
                            if (!response.isSuccessful() || TextUtils.isEmpty(value)) {
                                httpRequestCallback.fail(response.isSuccessful() ? "暂无内容" : response.message());
                                httpRequestCallback.complete();
                            } else {
                                httpRequestCallback.success(value);
                                httpRequestCallback.complete();
                            }
                        });
                    }

                }

            }
        });
    }

    /**
     * The HTTP status is not checked here. Any non-empty body is judged only by its JSON code
     * field.
     */
    public static void get(final Activity activity, String url, final HttpRequestCallback httpRequestCallback) {
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        Request request = new Request.Builder()
                .url(BASE_URL + url)
                .get()
                .build();
        Call call = getInstant().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (weakReference.get() != null) {
                    weakReference.get().runOnUiThread(() -> {
                        httpRequestCallback.fail(e.getMessage());
                        httpRequestCallback.complete();
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    String value = response.body().string();
                    if (weakReference.get() != null) {
                        if (TextUtils.isEmpty(value)) {
                            weakReference.get().runOnUiThread(() -> {
                                httpRequestCallback.fail("暂无内容");
                                httpRequestCallback.complete();
                            });
                        } else {
                            try {
                                // getInt and getString throw JSONException when the body is not a
                                // JSON object or lacks code or message. The catch below turns that
                                // into a fixed error text.
                                JSONObject jsonObject = new JSONObject(value);
                                final int code = jsonObject.getInt("code");
                                final String message = jsonObject.getString("message");

                                weakReference.get().runOnUiThread(() -> {
                                    // For example, {"code":0,"message":"ok"} passes the whole raw
                                    // body to success, while {"code":5,"message":"busy"} calls
                                    // fail("busy").
                                    if (code == 0) {
                                        httpRequestCallback.success(value);
                                    } else {
                                        httpRequestCallback.fail(message);
                                    }
                                    httpRequestCallback.complete();
                                });
                            } catch (JSONException e) {
                                // After printing the stack trace, the failure is reported with a
                                // fixed data-error message instead of the parser's text.
                                e.printStackTrace();
                                weakReference.get().runOnUiThread(() -> {
                                    httpRequestCallback.fail("数据异常");
                                    httpRequestCallback.complete();
                                });
                            }
                        }
                    }

                }

            }
        });
    }

}
