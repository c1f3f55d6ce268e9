/*
 * Wraps the three switch-server calls. Each call builds a fresh one-entry form and hands it to
 * HttpApi.postForm, together with its request code and endpoint name.
 */
package com.bravonor.adsdk.request;

import com.bravonor.adsdk.net.callback.ResultCallback;
import com.bravonor.adsdk.net.http.HttpApi;

import java.util.HashMap;
import java.util.Map;

/**
 * The switch server's calls: each posts the encrypted text as the form field "data". The
 * callback gets the request code back, so a loader acts on the switch (1) alone.
 */
public class ApiRequest {
    /**
     * All three calls share one callback type, so the code returned to the callback is the only
     * way to tell which call answered.
     */
    public static final int SWITCH = 1;
    public static final int EXCEPTION = 2;
    public static final int EVENT = 3;

    public static void requestSwitch(String data, ResultCallback<String> callback) {
        post(SWITCH, "switch", data, callback);
    }

    public static void reportException(String data, ResultCallback<String> callback) {
        post(EXCEPTION, "exception", data, callback);
    }

    public static void reportEvent(String data, ResultCallback<String> callback) {
        post(EVENT, "event", data, callback);
    }

    private static void post(int requestCode, String url, String data, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        HttpApi.postForm(requestCode, url, params, callback);
    }
}
