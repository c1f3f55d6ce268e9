package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Kuaishou ad SDK's load manager: plain behaviour, see README. */
public class KsLoadManager {

    /** One ad; a posId of 0 (none) is an error. */
    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        // Any nonzero posId gets one ad with no request; a real load can also fail on the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scene.posId == 0) {
                listener.onError(40003, "no posId");
            } else {
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
            }
        });
    }

    /** One ad; a posId of 0 (none) is an error. */
    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scene.posId == 0) {
                listener.onError(40003, "no posId");
            } else {
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }
}
