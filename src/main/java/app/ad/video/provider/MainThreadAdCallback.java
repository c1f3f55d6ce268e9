package app.ad.video.provider;

import app.device.Logger;
import app.device.MainThreadExecutor;
import app.strategy.ModelCallback;

import com.ad3839.adunion.listener.AdErrorListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 开发着的广告回调
 */
public class MainThreadAdCallback extends ModelCallback implements AdErrorListener {

    /**
     * Null until the controller calls setListener, and events that arrive before then are dropped.
     */
    public AdErrorListener listener;
    /**
     * Set by onComplete and cleared by onClose.
     */
    public AtomicBoolean completed;

    public MainThreadAdCallback() {
        completed = new AtomicBoolean(false);
    }

    @Override
    public void onLoaded() {

        Logger.info("au4399-full-screen-video", "video ad loaded");
        // The listener is read when the posted task runs, not when the event arrives, so a
        // listener set in between still receives the event.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Read into a local once, so the null check and the call use the same listener.
                AdErrorListener listener = MainThreadAdCallback.this.listener;
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });

    }

    /**
     * Replaces any earlier listener, including for events already posted but not yet run.
     */
    public void setListener(AdErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(final String detail) {

        Logger.info("au4399-full-screen-video", detail);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdErrorListener listener = MainThreadAdCallback.this.listener;
                if (listener != null) {
                    listener.onError(detail);
                }
            }
        });
    }

    @Override
    public void onComplete(final boolean completed) {
        Logger.info("au4399-full-screen-video", "video ad complete");
        // Set on the calling thread before posting, so the flag is current before the listener
        // hears of it.
        this.completed.set(completed);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdErrorListener listener = MainThreadAdCallback.this.listener;
                if (listener != null) {
                    listener.onComplete(completed);
                }
            }
        });
    }

    @Override
    public void onShow() {
        Logger.info("au4399-full-screen-video", "video ad show");
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdErrorListener listener = MainThreadAdCallback.this.listener;
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
    }

    @Override
    public void onClick() {
        Logger.info("au4399-full-screen-video", "video ad clicked");
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdErrorListener listener = MainThreadAdCallback.this.listener;
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    @Override
    public void onClose() {
        Logger.info("au4399-full-screen-video", "video ad closed");
        // Clears the flag, so the next play starts from false.
        completed.set(false);
        // The flag is cleared before posting, while the close itself reaches the listener later on
        // the main thread.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdErrorListener listener = MainThreadAdCallback.this.listener;
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }
}
