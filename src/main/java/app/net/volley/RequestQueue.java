package app.net.volley;

import app.net.request.BasicNetwork;

import com.ad3839.adunion.common.network.volley.Request;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Requests go to the cache queue first; the cache dispatcher passes those it cannot answer on to
 * the network queue. The dispatchers are started by RequestQueueManager.
 */
public class RequestQueue {

    public final Cache cache;
    public final BasicNetwork network;
    public final BlockingQueue<Request<?>> cacheQueue = new LinkedBlockingQueue<>();
    public final BlockingQueue<Request<?>> networkQueue = new LinkedBlockingQueue<>();
    public final ResponseDelivery delivery = new ResponseDelivery();
    public CacheDispatcher cacheDispatcher;
    public final NetworkDispatcher[] networkDispatchers = new NetworkDispatcher[4];

    public RequestQueue(Cache cache, BasicNetwork network) {
        this.cache = cache;
        this.network = network;
    }

    public void add(Request<?> request) {
        cacheQueue.add(request);
    }
}
