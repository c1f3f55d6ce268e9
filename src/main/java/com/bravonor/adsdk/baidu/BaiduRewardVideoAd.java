/*
 * Wraps a Baidu reward video ad that starts loading as soon as it is constructed. The constructor
 * stores its arguments, registers appSid through AdView.setAppSid, then builds a RewardVideoAd for
 * codeId with adListener and calls load. The listener turns SDK events into AdCallback calls.
 */
package com.bravonor.adsdk.baidu;

import android.app.Activity;

import com.baidu.mobads.AdView;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bravonor.adsdk.listener.AdCallback;
import com.bravonor.adsdk.listener.AdReportListener;

public class BaiduRewardVideoAd {
    private String spareType;
    private RewardVideoAd rewardVideoAd;
    private Activity activity;
    private AdCallback callback;
    private String codeId;
    private AdReportListener listener;
    private int retry;

    public BaiduRewardVideoAd(Activity activity, AdCallback adCallback, String appSid, String codeId, String spareType, AdReportListener listener, int retry) {
        this.activity = activity;
        this.callback = adCallback;
        this.codeId = codeId;
        this.spareType = spareType;
        this.listener = listener;
        this.retry = retry;
        // The app id is registered before the ad object is created and loaded, because both steps
        // run from this constructor in this order.
        initAppSid(appSid);
        loadRewardVideo(codeId);
    }

    private void initAppSid(String appSid) {
        AdView.setAppSid(this.activity, appSid);
    }

    private void loadRewardVideo(String codeId) {
        // adListener is a field initializer, so it is already assigned when the constructor body
        // calls this method, even though it is declared further down.
        this.rewardVideoAd = new RewardVideoAd(this.activity, codeId, this.adListener, true);
        this.rewardVideoAd.load();
    }

    /**
     * onAdFailed and onVideoDownloadFailed both end in onAdError, the second with the fixed
     * message "videoFailed". onAdShow and onAdSwitch do nothing, and the float passed to onAdClose
     * is dropped.
     */
    private RewardVideoAd.RewardVideoAdListener adListener = new RewardVideoAd.RewardVideoAdListener() {
        public void onAdShow() {
        }

        public void onAdClick() {
            BaiduRewardVideoAd.this.callback.onAdClicked();
        }

        public void onAdClose(float v) {
            BaiduRewardVideoAd.this.callback.onAdClosed();
        }

        public void onAdFailed(String s) {
            BaiduRewardVideoAd.this.callback.onAdError(s);
        }

        public void onVideoDownloadSuccess() {
            BaiduRewardVideoAd.this.callback.onVideoCached();
        }

        public void onVideoDownloadFailed() {
            BaiduRewardVideoAd.this.callback.onAdError("videoFailed");
        }

        public void playCompletion() {
            BaiduRewardVideoAd.this.callback.onVideoCompleted();
        }

        public void onAdSwitch() {
        }

        public void onAdLoaded() {
            BaiduRewardVideoAd.this.callback.onAdLoaded();
        }

        public void onAdExposure() {
            BaiduRewardVideoAd.this.callback.onAdExposed();
        }
    };
}
