/*
 * Wraps OkHttp to send form-encoded POSTs and header-tagged GETs asynchronously. Responses are
 * read on OkHttp worker threads and handed to a ResultCallback through a Handler on the main
 * looper. Each request method stores its requestCode in an instance field, and notifySuccess and
 * notifyError read that field when their posted runnable runs. The callback therefore gets
 * whatever code was set on that instance most recently. getInstance gives a lazily created shared
 * instance, and callers can also construct their own.
 */
package com.bravonor.adsdk.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bravonor.adsdk.device.DeviceInfo;
import com.bravonor.adsdk.net.callback.ResultCallback;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HttpClient instance;

    private static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType markdownMediaType = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final String TAG = HttpClient.class.getSimpleName();

    public HttpClient() {

        // A connection must be made within 5 seconds, and each read or write may take up to 30
        // seconds.
        okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // Callbacks are posted to the main looper so that result handlers run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static HttpClient getInstance() {
        // The unlocked check avoids synchronisation once an instance exists, and the second check
        // inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    private Handler mainHandler;

    private OkHttpClient okHttpClient;

    /**
     * This field is overwritten by every postForm or getWithHeaders call on this instance.
     */
    private int requestCode;

    /**
     * addHeader appends values, while header for "version" replaces any existing value. The
     * User-Agent is built from the application context.
     */
    private Request.Builder createAuthBuilder(Context context, String appId) {
        return new Request.Builder()
                .addHeader("Content-Type", "keep-application/json")
                .addHeader("User-Agent", DeviceInfo.getUserAgent(context.getApplicationContext()))
                .addHeader("appid", appId)
                .header("version", "5.3");
    }

    private <T> void notifySuccess(final T object, final ResultCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback makes the delivery a silent no-op, both here and in notifyError.
                if (callback != null)
                    callback.onSuccess(requestCode, object);
            }
        });
    }

    private <T> void notifyError(final String info, final ResultCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onFailure(requestCode, info);
            }
        });
    }

    private Request.Builder createFormBuilder() {
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("user-agent", "android")
                .addHeader("content-type", "application/x-www-form-urlencoded; charset=UTF-8")
                .header("cookie", "add cookies here");
    }

    /**
     * params must be non-null. Values are URL-encoded but keys are not, and the pair order follows
     * the map's key iteration. Any exception thrown while building the request is caught, turned
     * into the "访问失败" (access failed) failure and causes null to be returned, so callers must
     * null-check the returned Call.
     */
    public <T> Call postForm(int requestCode, String url, Map<String, String> params, final ResultCallback<T> callback) {
        try {
            this.requestCode = requestCode;

            StringBuilder builder = new StringBuilder();
            Iterator<String> it = params.keySet().iterator();
            int i = 0;
            while (it.hasNext()) {
                String key = it.next();
                // The separator is added before every pair except the first: {a=1, b="x y"}
                // becomes "a=1&b=x+y".
                if (i > 0) builder.append("&");
                builder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                i++;
            }

            String paramStr = builder.toString();
            RequestBody formBody = RequestBody.create(formMediaType, paramStr);
            Request request = createFormBuilder()
                    .url(url)
                    .post(formBody)
                    .build();

            Call task = okHttpClient.newCall(request);
            // 异步回调
            task.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String requestHint = "";
                    String msg = e.toString();
                    // Timeouts are detected by class name in the exception text. They map to
                    // "连接超时" (connection timed out), and every other IOException maps to "访问失败".
                    if (msg.contains("SocketTimeoutException")) {
                        requestHint = "连接超时";
                    } else {
                        requestHint = "访问失败";
                    }
                    notifyError(requestHint, callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so the response needs no
                        // separate close on this path.
                        String responseData = response.body().string();
                        Log.e(TAG,"response ----->" + responseData);
                        // The unchecked cast only holds when T is String; any other T fails with
                        // ClassCastException when the callback uses the value.
                        notifySuccess((T) responseData, callback);
                    } else {
                        response.close();
                        // A non-2xx status is delivered as its code in text form, so 404 becomes
                        // "404".
                        notifyError("" + response.code(), callback);
                    }
                }
            });
            return task;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            notifyError("访问失败", callback);
            return null;
        }
    }

    /**
     * Sends a GET with no body to url exactly as given, after setting requestCode. Synchronous
     * failures, such as an unparsable URL, post "访问失败" and return null.
     */
    public <T> Call getWithHeaders(Context context, int requestCode, String url, String appId, final ResultCallback<T> callback) {
        try {
            this.requestCode = requestCode;

            Request request = createAuthBuilder(context, appId)
                    .url(url)
                    .build();
            Call task = okHttpClient.newCall(request);
            task.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 请求失败
                    notifyError("访问失败", callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = response.body().string();
                        Log.e(TAG,"response ----->" + responseData);
                        // As in postForm, the body text is cast to T unchecked.
                        notifySuccess((T) responseData, callback);
                    } else {
                        response.close();
                        notifyError("" + response.code(), callback);
                    }
                }
            });
            return task;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            notifyError("访问失败", callback);
            return null;
        }
    }
}
