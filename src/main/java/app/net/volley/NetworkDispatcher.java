package app.net.volley;

import app.net.request.BasicNetwork;

import com.ad3839.adunion.common.network.volley.Request;
import com.ad3839.adunion.common.network.volley.VolleyError;

import java.util.concurrent.BlockingQueue;

/**
 * Performs requests from the network queue, stores cacheable responses and delivers the results.
 */
public class NetworkDispatcher extends Thread {

    public final BlockingQueue<Request<?>> networkQueue;
    public final BasicNetwork network;
    public final Cache cache;
    public final ResponseDelivery delivery;
    public volatile boolean quit = false;

    public NetworkDispatcher(BlockingQueue<Request<?>> networkQueue, BasicNetwork network,
                             Cache cache, ResponseDelivery delivery) {
        this.networkQueue = networkQueue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                request = networkQueue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            }
            try {
                perform(request);
            } catch (VolleyError e) {
                delivery.postError(request, e);
            } catch (Exception e) {
                // A parse failure reaches the error listener like a network one.
                delivery.postError(request, new VolleyError(e));
            }
        }
    }

    private <T> void perform(Request<T> request) throws VolleyError {
        NetworkResponse response = network.performRequest(request);
        VolleyCallbacks<T> parsed = request.parseNetworkResponse(response);
        if (parsed.cacheEntry != null) {
            cache.put(request.url, parsed.cacheEntry);
        }
        delivery.postResponse(request, parsed);
    }
}
