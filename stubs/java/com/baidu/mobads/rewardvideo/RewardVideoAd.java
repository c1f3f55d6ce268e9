package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Baidu ad SDK's reward video ad: plain behaviour, see README. */
public class RewardVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /** Loaded, then the video downloaded; an empty ad place id is an error. */
    public void load() {
        handler.post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onAdFailed("code 1040001: empty ad place id");
            } else {
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    /** Plays: shown, exposed, completed, closed. */
    public void show() {
        // All four callbacks fire in one posted task with play scale 1; a real ad sends them as
        // its video plays and closes.
        handler.post(() -> {
            listener.onAdShow();
            listener.onAdExposure();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSwitch();

        void onAdLoaded();

        void onAdExposure();
    }
}
