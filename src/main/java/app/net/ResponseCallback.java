/*
 * Adapts a subclass's onResponse to the queue's success and error listener types, so one object
 * can be passed to RequestQueueManager.add().
 */
package app.net;

import app.config.InitResponseHandler;
import app.net.volley.VolleyCallbacks.ErrorListener;
import app.net.volley.VolleyCallbacks.SuccessListener;

import com.ad3839.adunion.listener.ConfigListener;
import com.ad3839.adunion.common.network.volley.VolleyError;

public abstract class ResponseCallback<T> {

    public SuccessListener<T> successListener = new SuccessListener<T>() {
        @Override
        public void onResponse(T response) {
            ResponseCallback.this.onResponse(response);
        }
    };

    public ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onError(VolleyError error) {
            // Requires the concrete callback to be an InitResponseHandler, otherwise this cast
            // throws ClassCastException; only the error's message text is forwarded, and only when
            // a callback is set.
            ConfigListener callback = ((InitResponseHandler) ResponseCallback.this).callback;
            if (callback != null) {
                callback.onError(error.getMessage());
            }
        }
    };

    public abstract void onResponse(T response);
}
