/*
 * A GET request whose successful String result goes to a SuccessListener. The listener field is
 * guarded by lock, so delivery reads one consistent reference even when other code swaps it under
 * the same lock.
 */
package app.net.request;

import app.net.volley.VolleyCallbacks;

import android.support.annotation.GuardedBy;
import android.support.annotation.Nullable;

import com.ad3839.adunion.common.network.volley.Request;

public abstract class StringRequest extends Request<String> {

    public final Object lock = new Object();

    @GuardedBy("lock")
    @Nullable
    public VolleyCallbacks.SuccessListener<String> listener;

    public StringRequest(String url, VolleyCallbacks.SuccessListener<String> listener,
                         @Nullable VolleyCallbacks.ErrorListener errorListener) {
        // method 0 is GET
        super(0, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(String result) {
        VolleyCallbacks.SuccessListener<String> temp;
        synchronized (lock) {
            // Only the read is locked; the callback runs outside the lock so it cannot hold up
            // other users of lock.
            temp = listener;
        }
        // When the listener is null, the result is dropped without notice.
        if (temp != null) {
            temp.onResponse(result);
        }
    }
}
