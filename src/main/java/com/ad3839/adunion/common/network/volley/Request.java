package com.ad3839.adunion.common.network.volley;

import app.net.volley.NetworkResponse;
import app.net.volley.VolleyCallbacks;

import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.Map;

/**
 * A request on the queue. Its url is also its cache key.
 */
public abstract class Request<T> {

    public final int method;
    public final String url;
    @Nullable
    public final VolleyCallbacks.ErrorListener errorListener;

    public Request(int method, String url, @Nullable VolleyCallbacks.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /**
     * Extra headers sent with the request.
     */
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /**
     * Runs on a dispatcher thread. A null cache entry in the result keeps the response out of the
     * cache.
     */
    public abstract VolleyCallbacks<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Delivers the parsed result, on the main thread.
     */
    public abstract void deliverResponse(T result);

    /**
     * Delivers an error, on the main thread; nothing happens without an error listener.
     */
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }
}
