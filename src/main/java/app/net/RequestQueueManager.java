/*
 * Holds one process-wide request queue and wires it up in start(): it installs the TLS trust
 * setup, builds a disk cache in a volley folder under the app cache directory, and starts one
 * cache dispatcher thread plus one network thread per slot of the queue's dispatcher array. add()
 * wraps a URL and a ResponseCallback into a caching string request; until start() has assigned the
 * queue, add() drops requests.
 */
package app.net;

import app.net.request.CacheStringRequest;
import app.net.request.BasicNetwork;
import app.net.request.DiskBasedCache;
import app.net.request.HurlStack;
import app.net.volley.CacheDispatcher;
import app.net.volley.NetworkDispatcher;
import app.net.volley.RequestQueue;

import android.content.Context;

import java.io.File;

public class RequestQueueManager {
    public RequestQueue requestQueue;

    public static class SingletonHolder {
        /**
         * Holder idiom: INSTANCE is created when the nested class is first used, and class
         * initialization runs that only once.
         */
        public static final RequestQueueManager INSTANCE = new RequestQueueManager();
    }

    private RequestQueueManager() {
    }

    public void start(Context context) {
        DefaultTrustManager.install();
        // The application context lets the long-lived cache and queue avoid holding on to an
        // Activity.
        context = context.getApplicationContext();
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(context.getCacheDir(), "volley");
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // Any dispatchers already attached to the queue are stopped before new ones replace them.
        if (requestQueue.cacheDispatcher != null) {
            requestQueue.cacheDispatcher.quit();
        }
        for (NetworkDispatcher networkDispatcher : requestQueue.networkDispatchers) {
            if (networkDispatcher != null) {
                networkDispatcher.quit = true;
                networkDispatcher.interrupt();
            }
        }
        requestQueue.cacheDispatcher = new CacheDispatcher(requestQueue.cacheQueue, requestQueue.networkQueue, requestQueue.cache, requestQueue.delivery);
        requestQueue.cacheDispatcher.start();

        // The array length set by RequestQueue decides how many network threads run; all share the
        // network queue, cache and delivery.
        for (int i = 0; i < requestQueue.networkDispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(requestQueue.networkQueue, requestQueue.network, requestQueue.cache, requestQueue.delivery);
            requestQueue.networkDispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
        // Assigned last, so add() keeps dropping requests until every dispatcher has been started.
        this.requestQueue = requestQueue;
    }

    public void add(String url, ResponseCallback<String> callback) {
        CacheStringRequest stringRequest = new CacheStringRequest(url, callback.successListener, callback.errorListener);
        // A request made before start() is discarded and neither listener is ever called.
        if (requestQueue != null) {
            requestQueue.add(stringRequest);
        }
    }
}
