package app.net.volley;

import android.os.Handler;
import android.os.Looper;

import com.ad3839.adunion.common.network.volley.Request;
import com.ad3839.adunion.common.network.volley.VolleyError;

/**
 * Hands results and errors from the dispatcher threads to the main thread.
 */
public class ResponseDelivery {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public <T> void postResponse(final Request<T> request, final VolleyCallbacks<T> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverResponse(response.result);
            }
        });
    }

    public void postError(final Request<?> request, final VolleyError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverError(error);
            }
        });
    }
}
