/*
 * Loads a GDT reward video ad as soon as it is constructed: a RewardVideoAD is created for posId
 * with an anonymous listener, then loadAD starts the request. Each SDK event goes to the
 * AdCallback. Load, exposure, click and error are also reported to the AdReportListener under the
 * source "tx".
 */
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
    private String spareType;
    private String posId;
    private RewardVideoAD rewardVideoAd;
    private AdReportListener reportListener;
    private int retry;

    public GdtRewardVideoAd(Activity activity, AdCallback adCallback, String appId, String posId, String spareType, AdReportListener reportListener, int retry) {
        this.activity = activity;
        this.callback = adCallback;
        this.appId = appId;
        this.posId = posId;
        this.spareType = spareType;
        this.reportListener = reportListener;
        this.retry = retry;
        loadRewardVideo();
    }

    private void loadRewardVideo() {
        // onADShow and onReward forward nothing to either listener.
        this.rewardVideoAd = new RewardVideoAD(this.activity, this.posId, new RewardVideoADListener() {
            public void onADLoad() {
                callback.onAdLoaded();
                // The load report always carries true and passes the RewardVideoAD itself as obj.
                reportListener.reportLoad(true, rewardVideoAd, "tx");
            }

            public void onVideoCached() {
                callback.onVideoCached();
            }

            public void onADShow() {
            }

            public void onADExpose() {
                callback.onAdExposed();
                // Exposure and click reports use posId as codeId and the unit name "rewardVideo".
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
                // The host sees the error only when spareType equals "". The report is always sent,
                // with the error code turned into a string.
                if ("".equals(spareType)) {
                    callback.onAdError(adError.getErrorMsg());
                }
                reportListener.reportError("tx", adError.getErrorMsg(), spareType, posId, adError.getErrorCode() + "", retry);
            }
        });
        // The field rewardVideoAd is assigned when the constructor above returns, before loadAD
        // runs, so onADLoad reports the loaded object rather than null.
        this.rewardVideoAd.loadAD();
    }
}
