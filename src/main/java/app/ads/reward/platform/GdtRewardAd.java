/*
 * Adapts the com.qq.e RewardVideoAD to the shared reward flow, acting as its own
 * RewardVideoADListener. loadAd reuses a single RewardVideoAD per instance, built with the app id
 * from the platform configuration, and clears isLoaded. onADLoad sets isLoaded, while
 * onVideoCached is what reports success upstream. show plays the ad only when it is loaded, not
 * yet shown and not near expiry. Closing posts a fresh load on the main thread.
 */
package app.ads.reward.platform;

import android.app.Activity;
import android.os.SystemClock;

import app.device.MainThreadExecutor;
import app.util.AdUtils;

import com.ad3839.adunion.core.model.AdClassInfo;
import com.ad3839.adunion.core.model.PlatformData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardAd extends BaseRewardAd implements RewardVideoADListener {

    public RewardVideoAD rewardVideoAd;

    /**
     * Set by onADLoad and cleared at the start of each loadAd. show refuses to play while it is
     * false.
     */
    public boolean isLoaded;

    @Override
    public void onVideoCached() {
        callback.onAdLoaded();
    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {
        callback.onAdExposed();
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onADClick() {
        callback.onAdClicked();
    }

    @Override
    public void onVideoComplete() {
        callback.onVideoCompleted();
    }

    @Override
    public void onADClose() {
        // 广点通
        callback.onAdClosed();
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (null != rewardVideoAd) {
                    rewardVideoAd.loadAD();
                }
            }
        });
    }

    @Override
    public void onADLoad() {
        isLoaded = true;
    }

    /**
     * A null AdError still produces an error, so the request can rotate to the next source.
     */
    @Override
    public void onError(AdError adError) {
        if (null != adError) {
            callback.onAdError(AdUtils.buildLoadFailedMessage("Reward-Video", adError.getErrorCode(), adError.getErrorMsg()));
        } else {
            callback.onAdError("no ad filling");
        }
    }

    @Override
    public void loadAd() {
        isLoaded = false;
        //获取配置表
        PlatformData config = AdUtils.getPlatformData(adModel.platformId);
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAD(activity, config.appId, adModel.posId, this);
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.loadAD();
        }
    }


    @Override
    public void show(Activity activity, AdClassInfo adModel) {
        if (rewardVideoAd != null && isLoaded) {
            if (rewardVideoAd.hasShown()) {
                callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", "AD can only be displayed once!"));
            } else {
                // The ad counts as expired 1000 ms before getExpireTimestamp, compared against
                // elapsedRealtime. For an expiry of 60000, show succeeds only while
                // elapsedRealtime is below 59000.
                boolean valid = rewardVideoAd != null && SystemClock.elapsedRealtime() < rewardVideoAd.getExpireTimestamp() - 1000;
                if (valid)
                    rewardVideoAd.showAD();
                else
                    callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", "AD has expired"));
            }

        } else
            callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", "AD not ready now!"));
    }

    @Override
    public String getSdkClassName() {
        return "com.qq.e.ads.rewardvideo.RewardVideoAD";
    }


}
