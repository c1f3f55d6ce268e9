package com.bravonor.adsdk.gdt;

import android.app.Activity;

import com.bravonor.adsdk.listener.AdCallback;
import com.bravonor.adsdk.listener.AdReportListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardVideoAd {
    private String appId;
    private Activity activity;
    private AdCallback callback;
    private String extra;
    private String posId;
    private RewardVideoAD rewardVideoAd;
    private AdReportListener reportListener;
    private int index;

    /**
     * Loading starts in the constructor; results come only through the callback.
     */
    public GdtRewardVideoAd(Activity activity2, AdCallback adCallback, String appId2, String posId2, String extra2, AdReportListener reportListener2, int index2) {
        this.activity = activity2;
        this.callback = adCallback;
        this.appId = appId2;
        this.posId = posId2;
        this.extra = extra2;
        this.reportListener = reportListener2;
        this.index = index2;
        loadRewardVideo();
    }

    private void loadRewardVideo() {
        // The field is set before loadAD is called, and onADLoad relies on that to pass the ad to
        // reportLoad.
        this.rewardVideoAd = new RewardVideoAD(this.activity, this.posId, new RewardVideoADListener() {
            public void onADLoad() {
                callback.onAdLoaded();
                reportListener.reportLoad(true, rewardVideoAd, "tx");
            }

            public void onVideoCached() {
                callback.onVideoCached();
            }

            // Show and reward events are not forwarded or reported.
            public void onADShow() {
            }

            public void onADExpose() {
                callback.onAdExposed();
                // Gdt events are reported with source "tx" and the position id as the code.
                reportListener.reportExpose("tx", posId, "rewardVideo");
            }

            public void onReward() {
            }

            public void onADClick() {
                callback.onAdClicked();
                reportListener.reportClick("tx", posId, "rewardVideo");
            }

            public void onVideoComplete() {
                callback.onVideoCompleted();
            }

            public void onADClose() {
                callback.onAdClosed();
            }

            public void onError(AdError adError) {
                // The host sees the error only when extra equals "". The report is always sent,
                // with the error code turned into a string.
                if ("".equals(extra)) {
                    callback.onAdError(adError.getErrorMsg());
                }
                reportListener.reportError("tx", adError.getErrorMsg(), extra, posId, adError.getErrorCode() + "", index);
            }
        });
        this.rewardVideoAd.loadAD();
    }
}
