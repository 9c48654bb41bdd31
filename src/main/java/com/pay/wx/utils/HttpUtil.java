/*
 * Wraps one lazily built OkHttpClient in asynchronous POST and GET helpers that reduce each reply
 * to HttpRequestCallback fail or success, followed by complete. Variants given an Activity hold it
 * weakly and deliver on its UI thread. The basePost without an Activity calls back on OkHttp's own
 * thread. basePost and baseGet accept any 2xx reply with a non-empty body. post and get prefix the
 * path with BASE_URL and also require a JSON envelope whose code is 0.
 */
package com.pay.wx.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    private static final String TAG = "HttpUtil";
    /**
     * Prefixed only by post and get; since it is empty, their url argument must already be a full
     * URL.
     */
    private static final String BASE_URL = "";

    /**
     * Within this class, complete follows every fail or success that gets delivered.
     */
    public interface HttpRequestCallback {
        void success(String value);
        void fail(String value);
        void complete();
    }


    private static OkHttpClient okHttpClient = null;


    /**
     * Builds the client on the first call and returns that same instance on every later call, so
     * all helpers share it.
     */
    public static OkHttpClient getInstant() {
        if (okHttpClient == null) {
            // The interceptor forwards lines to HttpLogInterceptor, but at Level.NONE it passes
            // nothing.
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLogInterceptor());
            // 请求地址和响应中含有密钥与令牌，不写入日志
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


            // Connect and read timeouts are each 30 * 1000 ms, which is 30 seconds.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(logInterceptor)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * A null body becomes an empty form body, since OkHttp needs a body for POST. A transport
     * failure after the activity is gone still reaches the callback, on the OkHttp thread. A
     * response in that state, or one without a body, produces no callback at all.
     */
    public static void basePost(Activity activity, String posUrl, @Nullable RequestBody requestBody, HttpRequestCallback httpRequestCallback) {
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        Request.Builder builder = new Request.Builder();
        builder.url(posUrl);
        if (requestBody == null) {
            FormBody emptyBody = new FormBody.Builder()
                    .build();
            builder.post(emptyBody);
        } else {
            builder.post(requestBody);
        }

        Call call = getInstant().newCall(builder.build());


        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {




                Activity current = weakReference.get();
                if (current != null) {
                    current.runOnUiThread(() ->
                    {
                        // fail and complete run back to back inside one UI-thread task.
                        httpRequestCallback.fail(e.getMessage());
                        httpRequestCallback.complete();
                    });


                } else {

                    httpRequestCallback.fail(e.getMessage());
                    httpRequestCallback.complete();
                }

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {



                if (response.body() != null) {
                    // The body is read on the OkHttp thread, so the UI-thread lambda only handles
                    // the string.
                    String value = response.body().string();
                    Activity current = weakReference.get();
                    if (current != null) {
                        current.runOnUiThread(() ->
                        {
                            if (!response.isSuccessful() || TextUtils.isEmpty(value)) {
                                // A non-2xx reply fails with its code and reason, such as "404 Not
                                // Found". A 2xx reply with an empty body fails with the fixed
                                // no-content message.
                                httpRequestCallback.fail(response.isSuccessful() ? "暂无内容" : response.code() + " " + response.message());
                                httpRequestCallback.complete();
                                return;
                            }

                            httpRequestCallback.success(value);

                            httpRequestCallback.complete();

                        });

                    }

                }
            }
        });
    }



    /**
     * Same request and response rules as the Activity variant, but every callback runs directly on
     * an OkHttp thread. Callers that touch the UI must switch threads themselves.
     */
    public static void basePost(String posUrl, @Nullable RequestBody requestBody, HttpRequestCallback httpRequestCallback) {

        Request.Builder builder = new Request.Builder();
        builder.url(posUrl);
        if (requestBody == null) {
            FormBody emptyBody = new FormBody.Builder()
                    .build();
            builder.post(emptyBody);
        } else {
            builder.post(requestBody);
        }

        Call call = getInstant().newCall(builder.build());


        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {


                httpRequestCallback.fail(e.getMessage());
                httpRequestCallback.complete();


            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {



                if (response.body() != null) {
                    // With no activity, the body is checked and delivered on this same OkHttp
                    // thread.
                    String value = response.body().string();


                    if (!response.isSuccessful() || TextUtils.isEmpty(value)) {
                        httpRequestCallback.fail(response.isSuccessful() ? "暂无内容" : response.code() + " " + response.message());
                        httpRequestCallback.complete();
                        return;
                    }

                    httpRequestCallback.success(value);

                    httpRequestCallback.complete();


                }
            }
        });
    }

    /**
     * POSTs the body as given to BASE_URL + url, and the HTTP status is not checked. The reply
     * must be JSON that carries both code and message. {"code":0,"message":"ok"} passes the whole
     * body to success, and {"code":2,"message":"bad"} calls fail("bad"). Non-JSON or a missing key
     * calls fail with the data-error message. Failures still reach the callback after the activity
     * is gone, but responses do not.
     */
    public static void post(Activity activity, String url, RequestBody requestBody, HttpRequestCallback httpRequestCallback) {

        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        String posUrl = BASE_URL + url;


        Request.Builder builder = new Request.Builder();
        builder.url(posUrl);

        builder.post(requestBody);


        Call call = getInstant().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {




                Activity current = weakReference.get();
                if (current != null) {
                    current.runOnUiThread(() ->
                    {
                        httpRequestCallback.fail(e.getMessage());
                        httpRequestCallback.complete();
                    });


                } else {

                    httpRequestCallback.fail(e.getMessage());
                    httpRequestCallback.complete();
                }

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {


                if (response.body() != null) {
                    String value = response.body().string();
                    Activity current = weakReference.get();
                    if (current != null) {
                        // An empty body fails before any JSON parsing.
                        if (TextUtils.isEmpty(value)) {
                            current.runOnUiThread(() ->
                            {
                                httpRequestCallback.fail("暂无内容");
                                httpRequestCallback.complete();
                            });

                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // Both fields are read before the hop to the UI thread, so a missing
                            // key is caught below rather than inside the lambda.
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            current.runOnUiThread(() ->
                            {
                                if (code == 0) {
                                    httpRequestCallback.success(value);
                                } else {
                                    httpRequestCallback.fail(message);
                                }
                                httpRequestCallback.complete();
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                            current.runOnUiThread(() ->
                            {
                                httpRequestCallback.fail("数据异常");
                                httpRequestCallback.complete();
                            });

                        }
                    }

                }
            }
        });
    }



    /**
     * GET with the same success rule as basePost. An empty url returns at once without calling
     * fail or complete. Unlike the POST helpers, a transport failure is dropped, like a response,
     * once the activity is gone.
     */
    public static void baseGet(Activity activity, String url, HttpRequestCallback httpRequestCallback) {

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
            public void onFailure(@NonNull Call call, @NonNull IOException e) {



                Activity current = weakReference.get();
                if (current != null) {
                    current.runOnUiThread(() -> {

                        httpRequestCallback.fail(e.getMessage());
                        httpRequestCallback.complete();
                    });

                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {



                if (response.body() != null) {
                    String value = response.body().string();

                    Activity current = weakReference.get();
                    if (current != null) {
                        current.runOnUiThread(() ->
                        {
                            if (!response.isSuccessful() || TextUtils.isEmpty(value)) {
                                httpRequestCallback.fail(response.isSuccessful() ? "暂无内容" : response.code() + " " + response.message());
                                httpRequestCallback.complete();
                                return;
                            }

                            httpRequestCallback.success(value);
                            httpRequestCallback.complete();


                        });
                    }

                }
            }
        });
    }


    /**
     * Same JSON-envelope handling as post, applied to a GET of BASE_URL + url. Failures and
     * responses are both dropped once the activity is gone, and a response without a body gives no
     * callback.
     */
    public static void get(Activity activity, String url, HttpRequestCallback httpRequestCallback) {
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        Request request = new Request.Builder()
                .url(BASE_URL + url)
                .get()
                .build();

        Call call = getInstant().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {



                Activity current = weakReference.get();
                if (current != null) {
                    current.runOnUiThread(() -> {
                        httpRequestCallback.fail(e.getMessage());
                        httpRequestCallback.complete();
                    });

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {



                if (response.body() != null) {
                    String value = response.body().string();
                    Activity current = weakReference.get();
                    if (current != null) {
                        if (TextUtils.isEmpty(value)) {
                            current.runOnUiThread(() ->
                            {
                                httpRequestCallback.fail("暂无内容");
                                httpRequestCallback.complete();
                            });

                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            current.runOnUiThread(() ->
                            {
                                if (code == 0) {
                                    httpRequestCallback.success(value);
                                } else {
                                    httpRequestCallback.fail(message);
                                }
                                httpRequestCallback.complete();
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                            current.runOnUiThread(() ->
                            {
                                httpRequestCallback.fail("数据异常");
                                httpRequestCallback.complete();
                            });

                        }
                    }

                }
            }
        });

    }






}
