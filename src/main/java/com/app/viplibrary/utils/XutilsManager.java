/*
 * Sends GET and POST requests through the OkHttp client that HttpUtil supplies and delivers each
 * outcome on the main thread. Both public methods build a Request and hand it to send, which
 * enqueues it. send then posts onResponse for a 2xx answer, or onFail for a network error or any
 * other status code. The manager is a lazily created singleton.
 */
package com.app.viplibrary.utils;

import android.os.Handler;
import android.os.Looper;

import com.bralevio.huaweimodule.HttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * GET and POST over OkHttp; the answer arrives on the main thread.
 */
public class XutilsManager {
    private static XutilsManager manager;
    /**
     * Handler bound to the main looper. OkHttp runs its callbacks on worker threads, so every
     * result is reposted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface XUtilsCallBack {
        void onResponse(String result);

        void onFail(String result);
    }

    public static XutilsManager getManager() {
        if (manager == null)
            manager = new XutilsManager();
        return manager;
    }

    /**
     * Posts the body as JSON, or an empty body when it is null.
     */
    public void xUtilsPost(String url, String body, XUtilsCallBack callBack) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body);
        send(new Request.Builder().url(url).post(requestBody).build(), callBack);
    }

    /**
     * Gets the url, with the params (if any) added to its query.
     */
    public void xUtilsGet(String url, Map<String, String> params, XUtilsCallBack callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, so that error reaches
        // the caller directly, not through onFail.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    private void send(Request request, XUtilsCallBack callBack) {
        HttpUtil.getInstant().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body string is read on the worker thread before posting, because a response
                // body can be consumed only once.
                String result = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callBack.onResponse(result));
                } else {
                    // A non-2xx answer reports the status code followed by the body text; for
                    // example a 404 with body "missing" gives "404 missing".
                    mainHandler.post(() -> callBack.onFail(response.code() + " " + result));
                }
            }
        });
    }
}
