/*
 * Sends asynchronous HTTP GET and POST requests through one shared OkHttp client and reports each
 * outcome to an HttpRequestCallback as success or fail, followed by complete. Every request method
 * resolves its address the same way: a URL starting with "http" is used as is, and any other URL
 * is appended to the base URL held in static state. The variants that take an Activity hold it
 * weakly and post their callbacks onto its UI thread; when it is gone they skip the callback,
 * except that post still reports failures on the worker thread. The basePost variant without an
 * Activity calls back directly on OkHttp's worker thread. The base variants hand back the raw
 * body, while post and get parse it as JSON, treat a "code" of 0 as success and use "message" as
 * the failure text.
 */
package com.dalbelia.baseres.base;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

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

/**
 * desc : Http请求工具类
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";
    /**
     * Created on the first getInstant call and reused by every request, so all calls share one
     * client's connection pool and dispatcher.
     */
    private static OkHttpClient okHttpClient = null;
    private static String baseUrl = "https://";

    /**
     * 设置服务器地址，非http开头的地址会拼接在它后面
     * @param baseUrl 地址
     */
    public static void setBaseUrl(String baseUrl) {
        HttpUtil.baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        // Null or empty falls back to the bare scheme, so concatenation with a relative path never
        // produces a "null" prefix.
        return TextUtils.isEmpty(baseUrl)? "https://" : baseUrl;
    }

    // 获取实例
    public static OkHttpClient getInstant() {
        // The interceptor level and both timeouts are fixed when the client is first built; later
        // calls return the same instance unchanged.
        if (okHttpClient == null) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLogInterceptor());
            // BODY level logs request and response lines, headers and full bodies, so only where
            // debug logging of the "OkHttp" tag is switched on. As a network interceptor it sees the
            // request as sent, including headers OkHttp adds.
            logInterceptor.setLevel(Log.isLoggable("OkHttp", Log.DEBUG) ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // Connect and read timeouts are 30 seconds each; all other OkHttp settings keep their
            // defaults.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(logInterceptor)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * 判断是json
     */
    public static boolean isJsonString(String value) {
        // Returns true only when the text parses as a JSON object; a JSON array such as "[1]" or
        // plain text gives false after the stack trace is printed.
        try {
            new JSONObject(value);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * basePost请求只返回string不做json验证等，使用 RequestBody requestBody 作为请求参数
     * @param activity
     * @param url  地址
     * @param requestBody RequestBody
     * @param httpRequestCallback 回调
     */
    public static void basePost(Activity activity,
                                String url,
                                RequestBody requestBody,
                                HttpRequestCallback httpRequestCallback) {
        // A weak reference keeps the pending request from holding a closed Activity in memory;
        // callbacks are skipped once it has been collected or is finishing.
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        Request.Builder builder = new Request.Builder();
        String posUrl = "";
        // Any prefix "http", including "https", counts as an absolute URL; posUrl is only filled
        // for the relative case.
        if (url.startsWith("http")) {
            builder.url(url);
        } else {
            posUrl = getBaseUrl() + url;
            builder.url(posUrl);
        }
        // A null body is replaced with an empty form body, because OkHttp's post() needs a
        // non-null RequestBody.
        RequestBody postBody = requestBody == null ? new FormBody.Builder()
                .build() : requestBody;
        builder.post(postBody);
        Call call = getInstant().newCall(builder.build());
        // enqueue runs the call on OkHttp's dispatcher threads, so both callback methods below run
        // off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                    weakReference.get().runOnUiThread(() -> {
                        httpRequestCallback.fail(e.getMessage());
                        httpRequestCallback.complete();
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Only status 200 counts here; any other code, including other 2xx codes such as
                // 204, goes to fail with the status message.
                if (response.code() == 200 && response.body() != null ) {
                    // string() reads the whole body on the worker thread, which must happen before
                    // switching to the UI thread, where network reads are not allowed.
                    String value = response.body().string();
                    if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                        weakReference.get().runOnUiThread(() -> {
                            if (TextUtils.isEmpty(value)) {
                                httpRequestCallback.fail("暂无内容");
                                httpRequestCallback.complete();
                            } else {
                                httpRequestCallback.success(value);
                                httpRequestCallback.complete();
                            }
                        });
                    }
                } else if(weakReference.get() != null && !weakReference.get().isFinishing()) {
                    weakReference.get().runOnUiThread(() -> {
                        httpRequestCallback.fail(response.message());
                        httpRequestCallback.complete();
                    });
                }
                // Closing releases the connection; it runs whether or not a UI callback was
                // posted.
                response.close();
            }
        });
    }

    /**
     * basePost请求只返回string不做json验证等，使用 RequestBody requestBody 作为请求参数
     * @param url  地址
     * @param requestBody RequestBody
     * @param httpRequestCallback 监听
     */
    public static void basePost(String url,
                                RequestBody requestBody,
                                HttpRequestCallback httpRequestCallback) {
        // Same URL and body rules as the Activity variant, but with no Activity the callbacks run
        // on the OkHttp worker thread, so callers must switch threads before touching views.
        Request.Builder builder = new Request.Builder();
        String posUrl = "";
        if (url.startsWith("http")) {
            builder.url(url);
        } else {
            posUrl = getBaseUrl() + url;
            builder.url(posUrl);
        }
        RequestBody postBody = requestBody == null ? new FormBody.Builder()
                .build() : requestBody;
        builder.post(postBody);
        Call call = getInstant().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                httpRequestCallback.fail(e.getMessage());
                httpRequestCallback.complete();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A status other than 2xx, or an empty body, goes to fail.
                if (response.body() != null) {
                    String value = response.body().string();
                    // Any 2xx counts as success here. Example: a 204 with an empty body fails with
                    // "暂无内容", while a 404 fails with its status message.
                    if (!response.isSuccessful() || TextUtils.isEmpty(value)) {
                        httpRequestCallback.fail(response.isSuccessful() ? "暂无内容" : response.message());
                        httpRequestCallback.complete();
                    } else {
                        httpRequestCallback.success(value);
                        httpRequestCallback.complete();
                    }
                }
            }
        });
    }

    /**
     * 发送请求，返回json
     * @param activity
     * @param url 地址
     * @param requestBody  RequestBody 参数
     * @param httpRequestCallback  监听
     */
    public static void post(Activity activity,
                            String url,
                            RequestBody requestBody,
                            HttpRequestCallback httpRequestCallback) {
        // Unlike basePost, the given requestBody goes to post() as is, with no empty form body put
        // in its place.
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        String posUrl = "";
        if (url.startsWith("http")) {
            posUrl = url;
        } else {
            posUrl = getBaseUrl() + url;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(posUrl);
        builder.post(requestBody);
        Call call = getInstant().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // With the Activity gone, the failure is still delivered, directly on the worker
                // thread, whereas the response branch below delivers nothing in that case.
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
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                if (response.body() != null) {
                    // The HTTP status is not checked, so an error page's body goes through the
                    // same JSON parsing as a normal reply.
                    String value = response.body().string();
                    if (weakReference.get() != null) {
                        if (TextUtils.isEmpty(value)) {
                            weakReference.get().runOnUiThread(() -> {
                                httpRequestCallback.fail("暂无内容");
                                httpRequestCallback.complete();
                            });
                        } else {

                            try {
                                // The reply must be an object with an int "code" and a string
                                // "message". Example: {"code":0,"message":"ok"} gives success with
                                // the whole raw string, {"code":3,"message":"busy"} gives
                                // fail("busy"), and a missing key or non-JSON text gives "数据异常".
                                JSONObject jsonObject = new JSONObject(value);
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                // code and message are parsed here on the worker thread and
                                // captured as final values for the posted lambda.
                                weakReference.get().runOnUiThread(() -> {

                                    if (code == 0) {
                                        httpRequestCallback.success(value);
                                    } else {
                                        httpRequestCallback.fail(message);
                                    }
                                    httpRequestCallback.complete();
                                });

                            } catch (JSONException e) {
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

    /**
     * baseGET仅返回字符串，不做json验证
     * @param activity
     * @param url 地址
     * @param httpRequestCallback  监听
     */
    public static void baseGet(Activity activity,
                               String url,
                               HttpRequestCallback httpRequestCallback) {
        // An empty URL returns after a log line without invoking any callback, so complete is not
        // called either.
        if (TextUtils.isEmpty(url)) {
            Log.d("http", "baseGet 地址为空");
            return;
        }
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        String posUrl = "";
        if (url.startsWith("http")) {
            posUrl = url;
        } else {
            posUrl = getBaseUrl() + url;
        }
        Request request = new Request.Builder()
                .url(posUrl)
                .get()
                .build();
        Call call = getInstant().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (weakReference.get() != null) {
                    weakReference.get().runOnUiThread(() -> {
                        httpRequestCallback.fail(e.getMessage());
                        httpRequestCallback.complete();
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-empty body of a 2xx status goes to success as a raw string.
                if (response.body() != null) {
                    String value = response.body().string();
                    if (weakReference.get() != null) {
                        weakReference.get().runOnUiThread(() -> {
                            // isSuccessful and message are read inside the posted lambda, after
                            // the body has already been consumed on the worker thread.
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
     * baseGET 默认是json,需要服务端返回值，包含 code,message
     * @param activity
     * @param url  地址
     * @param httpRequestCallback  监听
     */
    public static void get(Activity activity,
                           String url,
                           HttpRequestCallback httpRequestCallback) {
        // Same JSON contract as post but with GET; unlike post, a failure is dropped when the
        // Activity is gone.
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        String posUrl = "";
        if (url.startsWith("http")) {
            posUrl = url;
        } else {
            posUrl = getBaseUrl() + url;
        }
        Request request = new Request.Builder()
                .url(posUrl)
                .get()
                .build();
        Call call = getInstant().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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
                    // With no live Activity the body is read but no callback runs.
                    if (weakReference.get() != null) {
                        if (TextUtils.isEmpty(value)) {
                            weakReference.get().runOnUiThread(() -> {
                                httpRequestCallback.fail("暂无内容");
                                httpRequestCallback.complete();
                            });
                        } else {

                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                weakReference.get().runOnUiThread(() -> {

                                    if (code == 0) {
                                        httpRequestCallback.success(value);
                                    } else {
                                        httpRequestCallback.fail(message);
                                    }
                                    httpRequestCallback.complete();
                                });

                            } catch (JSONException e) {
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

    /**
     * For each delivered result, either success or fail runs, followed by complete, inside one
     * runnable, so complete is a single place to end loading state.
     */
    public interface HttpRequestCallback {
        void success(String value);
        void fail(String message);
        void complete();
    }
}
