package app.ad.video.provider;

import android.app.Activity;

import app.device.MainThreadExecutor;
import app.util.AdUtils;

import com.ad3839.adunion.core.model.AdClassInfo;
import com.bravonor.adsdk.listener.AdEventListener;
import com.bravonor.adsdk.video.FullScreenVideoLoader;

/**
 * 开加SDK视频
 */

public class BravonorVideoAdProvider extends BaseVideoAdProvider {

    /**
     * Kept so show and the reload after close use the same SDK object.
     */
    public FullScreenVideoLoader bravonorAd;

    @Override
    public void load(int count) {
        // onVideoSkipped reports an incomplete play and onVideoCompleted a completed one; the ad
        // is ready once its video is cached.
        bravonorAd = new FullScreenVideoLoader(activity, model.posId, new AdEventListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdError(String code) {
                callbackRelay.onError(AdUtils.buildSimpleLoadFailedMessage("Full-Reward-Video", code));
            }

            @Override
            public void onAdExposed() {
                callbackRelay.onShow();
            }

            @Override
            public void onAdClicked() {
                callbackRelay.onClick();
            }

            @Override
            public void onAdClosed() {
                // After close, the same object repeats the loadAd() call that load makes, posted to
                // the main thread, so a later show has a fresh ad.
                callbackRelay.onClose();
                //关闭后重新加载广告
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        FullScreenVideoLoader bravonorAd = BravonorVideoAdProvider.this.bravonorAd;
                        if (bravonorAd != null) {
                            bravonorAd.loadAd();
                        }
                    }
                });
            }

            @Override
            public void onVideoSkipped() {
                callbackRelay.onComplete(false);
            }

            @Override
            public void onVideoCompleted() {
                callbackRelay.onComplete(true);
            }

            @Override
            public void onVideoCached() {
                callbackRelay.onLoaded();
            }
        });
        // Loading starts right after construction; only onVideoCached() marks it ready.
        bravonorAd.loadAd();
    }

    @Override
    public void show(Activity activity, AdClassInfo model) {

        // The field is read once, so the null check and the call see the same object.
        FullScreenVideoLoader bravonorAd = this.bravonorAd;
        if (bravonorAd != null) {
            bravonorAd.showAd();
        } else {
            // Show without a loaded object is reported as a load error instead of throwing.
            callbackRelay.onError(AdUtils.buildSimpleLoadFailedMessage("Full-Reward-Video", "AD not ready now!"));
        }
    }

    @Override
    public String getProviderClassName() {
        return FullScreenVideoLoader.class.getName();
    }

}
