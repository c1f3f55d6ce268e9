package app.net.volley;

import com.ad3839.adunion.common.network.volley.VolleyError;

/**
 * A parsed result with the cache entry to store for it (null: not cached), and the listeners a
 * request delivers to.
 */
public class VolleyCallbacks<T> {

    public final T result;
    public final Cache.Entry cacheEntry;

    public VolleyCallbacks(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    public interface SuccessListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }
}
