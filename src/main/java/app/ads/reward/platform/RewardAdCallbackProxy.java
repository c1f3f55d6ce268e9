/*
 * Sits between each platform SDK and the listener installed by RewardVideoRequest. Every event is
 * logged, then re-posted to the main thread through MainThreadExecutor and delivered to the
 * current callback if one is set. completed records whether the last video played to the end: it
 * is set on completion and cleared on close.
 */
package app.ads.reward.platform;

import app.device.Logger;
import app.device.MainThreadExecutor;
import app.strategy.ModelCallback;

import com.ad3839.adunion.listener.RewardListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardAdCallbackProxy extends ModelCallback implements RewardListener {

    /**
     * Read inside each posted Runnable, not at post time. An event posted before setCallback swaps
     * listeners therefore goes to the new one, and a null callback drops the event.
     */
    public RewardListener callback;
    public AtomicBoolean completed = new AtomicBoolean(false);

    public void setCallback(RewardListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        Logger.info("au4399-reward-video", "video ad loaded");
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void onAdError(final String error) {
        Logger.info("au4399-reward-video", error);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onAdError(error);
                }
            }
        });
    }

    @Override
    public void onAdExposed() {
        Logger.info("au4399-reward-video", "video ad show");
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onAdExposed();
                }
            }
        });
    }

    @Override
    public void onAdClicked() {
        Logger.info("au4399-reward-video", "video ad clicked");
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onAdClicked();
                }
            }
        });
    }

    @Override
    public void onAdClosed() {
        Logger.info("au4399-reward-video", "video ad closed");
        // Cleared on the calling thread before posting. completed is already false by the time the
        // listener's onAdClosed runs on the main thread.
        completed.set(false);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onAdClosed();
                }
            }
        });
    }

    @Override
    public void onVideoCompleted() {
        Logger.info("au4399-reward-video", "video ad complete");
        // Set before posting, so completed is true by the time the listener's onVideoCompleted
        // runs.
        completed.set(true);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onVideoCompleted();
                }
            }
        });
    }
}
