/*
 * Wraps the com.bravonor RewardVideoLoader. loadAd creates a loader bound to the stored activity
 * and position, translating its AdCallback events into the shared callback proxy, and show plays
 * the ad once a loader exists. After each close it posts a new load on the main thread, so another
 * video is prepared for the next show.
 */
package app.ads.reward.platform;

import android.app.Activity;

import app.device.MainThreadExecutor;
import app.util.AdUtils;

import com.ad3839.adunion.core.model.AdClassInfo;
import com.bravonor.adsdk.listener.AdCallback;
import com.bravonor.adsdk.video.RewardVideoLoader;

public class BravonorRewardAd extends BaseRewardAd {

    public RewardVideoLoader bravonorAd;

    @Override
    public void show(Activity activity, AdClassInfo adModel) {
        // Only checks that a loader was created, not that onVideoCached has fired.
        if (bravonorAd != null) {
            bravonorAd.showAd();
        } else {
            callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", "AD not ready now!"));
        }
    }

    @Override
    public void loadAd() {
        // Each call replaces the previous loader with a new one. The close handler reloads
        // whichever loader the field holds when its Runnable runs.
        bravonorAd = new RewardVideoLoader(activity, adModel.posId, new AdCallback() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdError(String s) {
                callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", s));
            }

            // Load success is signalled when the video is cached. onAdLoaded above is empty, so
            // nothing reaches the proxy before caching completes.
            @Override
            public void onVideoCached() {
                callback.onAdLoaded();
            }

            @Override
            public void onAdExposed() {
                callback.onAdExposed();

            }

            @Override
            public void onVideoCompleted() {
                callback.onVideoCompleted();
            }

            @Override
            public void onAdClosed() {
                callback.onAdClosed();
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != bravonorAd) {
                            bravonorAd.loadAd();
                        }
                    }
                });
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked();
            }
        });
        bravonorAd.loadAd();
    }

    @Override
    public String getSdkClassName() {
        return RewardVideoLoader.class.getName();
    }


}
