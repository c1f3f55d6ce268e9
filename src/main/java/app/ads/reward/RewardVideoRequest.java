/*
 * Runs one reward video load for a position by rotating through the ad sources chosen by the
 * StrategyRotation base. For each selected source, loadStrategy builds the platform object through
 * RewardAdFactory, wires a per-attempt RewardListener into that object's callback proxy, and
 * starts its load. Load errors move to the next source through next() until index reaches count -
 * 1. At that point the error goes to the outer listener and index resets to 0. listener must be
 * set before a source is selected, because loadStrategy uses it without a null check.
 */
package app.ads.reward;

import app.ads.reward.api.RewardAdShower;
import app.ads.reward.platform.BaseRewardAd;
import app.ads.reward.platform.RewardAdCallbackProxy;
import app.strategy.StrategyRotation;
import app.util.AdUtils;

import com.ad3839.adunion.listener.RewardListener;
import com.ad3839.adunion.core.model.AdClassInfo;
import com.ad3839.adunion.core.model.AdModel;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 视频请求
 */
public class RewardVideoRequest extends StrategyRotation {

    public static final String TAG = "";

    public AdClassInfo adModel;
    public RewardAdShower adPlatform;
    /**
     * Held weakly so a pending request does not keep the Activity alive. A cleared reference fails
     * the attempt at load time.
     */
    public WeakReference<Activity> activityRef;
    public RewardAdCallbackProxy listener;

    public RewardVideoRequest(AdModel model) {
        super(model);
    }


    @Override
    public void loadStrategy(AdClassInfo adClassInfo) {
        listener.onClassSelected(adClassInfo);
        adModel = adClassInfo;
        adPlatform = RewardAdFactory.getInstance().createAd(adClassInfo);
        if (null == adPlatform) {
            // 暂未集成此广告sdk
            listener.onAdError(AdUtils.missingSdkPlatformMessage(adClassInfo.platformId));
        } else if (null == activityRef || null == activityRef.get()) {
            // Reached when no Activity was supplied or it has been collected. This ends the
            // request directly, without trying other sources.
            listener.onAdError("The parameter cannot be null");
        } else {
            Activity activity = activityRef.get();

            RewardAdShower ad = adPlatform;
            RewardListener callback = new RewardListener() {
                @Override
                public void onAdLoaded() {
                    listener.onAdLoaded();
                    activate();

                    AdUtils.logLoadSuccess(TAG, adClassInfo);
                }

                @Override
                public void onAdError(String error) {
                    deactivate();
                    AdUtils.logLoadError(TAG, index, adClassInfo, error);
                    // 重试次数用尽时上报错误，否则重试
                    if (index >= count - 1) {
                        listener.onAdError(error);
                        index = 0;
                    } else {
                        next();
                    }
                }

                @Override
                public void onAdExposed() {
                    listener.onAdExposed();
                }

                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    deactivate();
                    listener.onAdClosed();
                }

                @Override
                public void onVideoCompleted() {
                    listener.onVideoCompleted();
                }
            };

            // The cast relies on every factory product extending BaseRewardAd, and all four mapped
            // classes do.
            BaseRewardAd baseAd = (BaseRewardAd) ad;
            // Installing the callback before loadAd means SDK events fired during loading reach
            // this attempt's listener. If the factory hands back an instance used before, its
            // earlier listener is replaced here.
            baseAd.callback.setCallback(callback);
            baseAd.callback.onClassSelected(adClassInfo);
            baseAd.adModel = adClassInfo;
            baseAd.activity = activity;
            //如果没有SDK
            if (AdUtils.isClassMissing(baseAd.getSdkClassName())) {
                baseAd.callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", AdUtils.missingSdkClassMessage(baseAd.getSdkClassName())));
            } else {
                baseAd.loadAd();
            }
        }
    }

}
