package com.ad3839.adunion.common.network.volley;

/**
 * A failed request: no connection, a status outside 2xx, or a response that could not be parsed.
 */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
