package app.net.volley;

import com.ad3839.adunion.common.network.volley.Request;

import java.util.concurrent.BlockingQueue;

/**
 * Answers a request from a fresh cache entry, else passes it to the network queue.
 */
public class CacheDispatcher extends Thread {

    public final BlockingQueue<Request<?>> cacheQueue;
    public final BlockingQueue<Request<?>> networkQueue;
    public final Cache cache;
    public final ResponseDelivery delivery;
    public volatile boolean quit = false;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue,
                           Cache cache, ResponseDelivery delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            try {
                Request<?> request = cacheQueue.take();
                Cache.Entry entry = cache.get(request.url);
                if (entry == null || entry.softTtl < System.currentTimeMillis()) {
                    networkQueue.put(request);
                } else {
                    deliver(request, entry);
                }
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
            }
        }
    }

    private <T> void deliver(Request<T> request, Cache.Entry entry) {
        NetworkResponse response = new NetworkResponse(entry.data, entry.responseHeaders, entry.allResponseHeaders);
        delivery.postResponse(request, request.parseNetworkResponse(response));
    }
}
