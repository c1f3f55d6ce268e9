/*
 * Turns request details into JSON strings through one shared builder, which always adds the stored
 * app id first. The three public builders differ only in which named values they pass to it.
 */
package com.bravonor.adsdk.device;

import android.content.Context;
import android.webkit.WebSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON texts the requests send; each carries the app id that SdkInitializer.init kept.
 */
public class DeviceInfo {

    public static String getUserAgent(Context context) {
        // Asks WebView's settings for the platform's default user agent string.
        return WebSettings.getDefaultUserAgent(context);
    }

    public static String buildAdTypeJson(Context context, String type, String posId, String adType) {
        return build(context, "type", type, "posId", posId, "adType", adType);
    }

    public static String buildAdEventJson(Context context, String type, String posId, int status, String requestId,
                                          String source, String network, String code, String extra, String remark) {
        // status goes into the JSON as a number; every other value goes in as a string, or is left
        // out when it is null.
        return build(context, "type", type, "posId", posId, "status", status, "requestId", requestId,
                "source", source, "network", network, "code", code, "extra", extra, "remark", remark);
    }

    public static String buildExceptionJson(Context context, String type, String posId, String source, String msg,
                                            String codeId, String code, String requestId, int retry) {
        // retry is put as a JSON number, like status in the event builder above.
        return build(context, "type", type, "posId", posId, "source", source, "msg", msg,
                "codeId", codeId, "code", code, "requestId", requestId, "retry", retry);
    }

    /** Pairs of name and value; a null value leaves its name out. */
    private static String build(Context context, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            // If init has not run yet, the stored id reads as null, so appId is left out as well.
            json.put("appId", ConfigPrefs.readString(context, ConfigPrefs.APP_ID_KEY));
            // Walks the varargs two at a time, so the count must be even, and every name must be a
            // String or the cast fails. For example, the pairs ("type", "6", "posId", null) yield
            // type plus appId only.
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
