/*
 * Turns a raw HTTP response into a UTF-8 string plus a cache entry whose lifetime comes from the
 * response headers, and attaches a device-describing User-Agent and a device id header to each
 * request. Cache-Control wins over Expires, and a no-cache or no-store directive yields the body
 * with no cache entry. All times are milliseconds since the epoch; header dates go through
 * AdUtils.parseHttpDate, which returns 0 for a date it cannot read.
 */
package app.net.request;

import app.net.volley.Cache;
import app.net.volley.NetworkResponse;
import app.net.volley.VolleyCallbacks;
import app.net.volley.VolleyCallbacks.ErrorListener;
import app.net.volley.VolleyCallbacks.SuccessListener;

import app.device.DeviceInfo;
import app.device.Logger;
import app.util.AdUtils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class CacheStringRequest extends StringRequest {
    public CacheStringRequest(String url, SuccessListener<String> listener, @Nullable ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public VolleyCallbacks<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this default-charset branch should not be
            // reached.
            parsed = new String(response.data);
        }
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = AdUtils.parseHttpDate(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            // Tokens are trimmed, e.g. "public, max-age=60, must-revalidate" gives "public",
            // "max-age=60" and "must-revalidate".
            String[] tokens = headerValue.split(",", 0);

            for (String token : tokens) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // The null entry means nothing is cached, whatever other directives appear
                    // before or after this token.
                    return new VolleyCallbacks<String>(parsed, null);
                } else if (token.startsWith("max-age=")) {
                    try {
                        // 8 is the length of "max-age="; an unparsable value is ignored and the
                        // earlier value, 0 by default, stays.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // 23 is the length of "stale-while-revalidate="; unparsable values are
                        // ignored the same way.
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = AdUtils.parseHttpDate(headerValue);
        }

        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = AdUtils.parseHttpDate(headerValue);
        }

        serverEtag = headers.get("ETag");

        // Cache-Control takes precedence over an Expires header, even if both exist and Expires
        // is more restrictive.
        if (hasCacheControl) {
            // Seconds become milliseconds: with now=1000000, max-age=60 and
            // stale-while-revalidate=30, softTtl is 1060000 and ttl 1090000, or ttl 1060000 under
            // must-revalidate. Cache-Control without max-age makes softTtl equal to now.
            softExpire = now + maxAge * 1000;
            if (mustRevalidate) {
                finalExpire = softExpire;
            } else {
                finalExpire = softExpire + (staleWhileRevalidate * 1000);
            }
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Default semantic for Expire header in HTTP specification is softExpire.
            softExpire = now + (serverExpires - serverDate);
            // Using the server's own Date-to-Expires distance keeps device clock skew out of it:
            // Date 12:00:00 with Expires 12:05:00 gives now + 300000 for both times. Without
            // either header, or with Expires before Date, both stay 0.
            finalExpire = softExpire;
        }
        // ETag and Last-Modified are stored so a later request can revalidate; softTtl and ttl are
        // absolute times, not durations.
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;

        return new VolleyCallbacks<>(parsed, entry);
    }

    @Override
    public Map<String, String> getHeaders() {
        // AdUtils.appContext must be set before the first request; the display metrics are fetched
        // twice, once per dimension.
        Context context = AdUtils.appContext;
        String brand = Build.BRAND + "_" + Build.MODEL;
        String resolution = AdUtils.getDisplayMetrics(context).widthPixels + "*" + AdUtils.getDisplayMetrics(context).heightPixels;
        String osVersion = Build.VERSION.RELEASE;
        String sdkVersion = new StringBuilder().append("SampleAds/").append("1.0.4").toString();
        // Five semicolon-separated fields: "Android", brand_model, OS release, width*height in
        // pixels, and the SDK name/version.
        String userAgent = new StringBuilder()
                .append("Android")
                .append(";")
                .append(brand)
                .append(";")
                .append(osVersion)
                .append(";")
                .append(resolution)
                .append(";")
                .append(sdkVersion)
                .toString();

        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", userAgent);
        // The device UUID goes out under header "di" and is also passed to Logger.info on every
        // call.
        headers.put("di", DeviceInfo.getUuid(context));
        Logger.info("SDK", DeviceInfo.getUuid(context));
        return headers;
    }
}
