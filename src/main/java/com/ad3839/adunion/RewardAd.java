/*
 * Loads and shows a rewarded video for one placement id, keeping the per-posId request and
 * listener in the shared RewardAdCache. The constructor validates the ad data, creates or reuses
 * the request, attaches a callback proxy and starts loading at the request's index. show posts to
 * the main thread and hands the cached ad model to the request's platform. isReady reads the
 * request's active flag, and destroy removes the posId from the cache.
 */
package com.ad3839.adunion;

import android.app.Activity;

import com.ad3839.adunion.core.model.AdModel;
import com.ad3839.adunion.listener.RewardListener;

import app.util.AdUtils;
import app.device.MainThreadExecutor;
import app.ads.reward.RewardAdCache;
import app.ads.reward.RewardVideoRequest;
import app.ads.reward.platform.RewardAdCallbackProxy;
import app.ads.reward.api.RewardAdShower;
import app.strategy.StrategyRotation;

import java.lang.ref.WeakReference;

public class RewardAd
{
    public String posId = "";
    public Activity activity;
    public RewardListener listener;

    public RewardAd(Activity activity, String posId, RewardListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;

        RewardAdCache cache = RewardAdCache.InstanceHolder.INSTANCE;

        cache.rewardListeners.put(posId, listener);

        AdModel adData = AdUtils.getAdData("5", posId);
        // A null lookup result ends construction after reporting through the listener passed in,
        // which is already registered in the cache.
        if (adData == null) {
            listener.onAdError("Can not load ad,please check the posId is correct");
            return;
        }
        RewardVideoRequest rewordVideo = cache.rewardAds.get(posId);
        if (rewordVideo == null) {
            rewordVideo = new RewardVideoRequest(adData);
            cache.rewardAds.put(posId, rewordVideo);
        }
        RewardListener rewardListener = cache.rewardListeners.get(posId);
        rewordVideo.activityRef = new WeakReference<>(activity);
        // A fresh proxy replaces any earlier one, so only the listener registered just above gets
        // callbacks for this posId.
        rewordVideo.listener = new RewardAdCallbackProxy();
        rewordVideo.listener.callback = rewardListener;
        // A request without config reports an error through the new proxy and does not start
        // loading.
        if (rewordVideo.config == null) {
            rewordVideo.listener.onAdError("Can not load ad,please check the posId is correct");
            return;
        }
        // With no strategies there is nothing to load, so an error is reported instead.
        if (rewordVideo.hasStrategies()) {
            rewordVideo.loadAt(rewordVideo.index);
        } else {
            rewordVideo.listener.onAdError("Not found the target ad platform");
        }
    }

    /**
     * 展示广告
     */
    public void show() {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                RewardAdCache cache = RewardAdCache.InstanceHolder.INSTANCE;
                Activity activity = RewardAd.this.activity;
                String posId = RewardAd.this.posId;

                RewardVideoRequest rewordVideo = cache.rewardAds.get(posId);
                if (rewordVideo != null) {
                    RewardAdShower adPlatform = rewordVideo.adPlatform;
                    // A null adPlatform counts as not ready and is reported through the request's
                    // proxy.
                    if (adPlatform != null) {
                        adPlatform.show(activity, rewordVideo.adModel);
                    } else {
                        rewordVideo.listener.onAdError("AD not ready now!");
                    }
                } else {
                    // Without a cached request, the error goes to any listener still registered
                    // for this posId, and nothing is reported if there is none.
                    RewardListener rewardListener = cache.rewardListeners.get(posId);
                    if (rewardListener != null) {
                        rewardListener.onAdError("AD not ready now!");
                    }
                }
            }
        });
    }

    /**
     * @return 广告是否准备好了
     */
    public boolean isReady() {
        RewardAdCache manager = RewardAdCache.InstanceHolder.INSTANCE;

        StrategyRotation rewordVideo = manager.rewardAds.get(posId);
        // An unknown posId reports false.
        if (rewordVideo != null)
            return rewordVideo.active;
        return false;
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        RewardAdCache manager = RewardAdCache.InstanceHolder.INSTANCE;
        manager.remove(posId);
    }
}
