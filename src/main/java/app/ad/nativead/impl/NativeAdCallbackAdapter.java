/*
 * Forwards native ad events to the app's listener on the main thread. Each method logs at once on
 * the calling thread, then posts a Runnable through MainThreadExecutor. listener is read when the
 * Runnable runs, not when it is posted. A listener set or cleared in between therefore decides who
 * gets the event, and a null listener drops it.
 */
package app.ad.nativead.impl;

import android.view.View;

import app.device.Logger;
import app.device.MainThreadExecutor;
import app.strategy.ModelCallback;

import com.ad3839.adunion.listener.AdLoadListener;

public class NativeAdCallbackAdapter extends ModelCallback implements AdLoadListener {

    public AdLoadListener listener;

    @Override
    public void onExposure() {
        Logger.info("adlib-native", "native ad exposure");
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExposure();
                }
            }
        });
    }

    @Override
    public void onLoaded(final View view) {
        Logger.info("adlib-native", "native ad loaded");
        // view is captured as final so the posted Runnable can hand the same instance over later.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoaded(view);
                }
            }
        });
    }

    @Override
    public void onError(final String message) {
        // Unlike the other callbacks, the log line here is the error message itself.
        Logger.info("adlib-native", message);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(message);
                }
            }
        });
    }

    @Override
    public void onClick() {
        Logger.info("adlib-native", "native ad click");
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    @Override
    public void onClose() {
        Logger.info("adlib-native", "native ad close");
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }
}
