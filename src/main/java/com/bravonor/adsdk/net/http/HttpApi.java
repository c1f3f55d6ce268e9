/*
 * Static entry points that turn relative paths into full URLs and pass each request to a newly
 * built HttpClient.
 */
package com.bravonor.adsdk.net.http;

import android.content.Context;

import com.bravonor.adsdk.net.callback.ResultCallback;

import java.util.Map;

public class HttpApi {

    private static HttpClient httpClient = HttpClient.getInstance();
    public static String baseUrl = "https://sdk.adservice.example/sdk";

    public static String buildUrl(String url) {
        // The base URL and the path are joined with one slash: "init" gives baseUrl + "/init". A
        // path that begins with "/" produces a double slash.
        return String.format("%s/%s", baseUrl, url);
    }

    public static void postForm(int requestCode, String url, Map<String, String> params, ResultCallback<String> callback) {
        new HttpClient().postForm(requestCode, buildUrl(url), params, callback);
    }

    /**
     * Unlike postForm, the url is used exactly as given and not passed through buildUrl.
     */
    public static void getWithHeaders(Context context, int requestCode, String url, String appId, ResultCallback<String> callback) {
        // 使用Application的Context
        new HttpClient().getWithHeaders(context.getApplicationContext(), requestCode, url, appId, callback);
    }
}
