/*
 * Requests one Kuaishou rewarded video ad for a numeric position id as soon as the loader is
 * constructed, and passes its lifecycle on to an AdCallback and an AdReportListener. The
 * constructor calls loadRewardAd. Its SDK callback reports errors or no fill, or passes the first
 * ad to showRewardAd. That method announces the load, wires click, exposure, completion and
 * dismissal forwarding, and polls every second until the ad can be shown.
 */
package com.bravonor.adsdk.ad.kuaishou;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.bravonor.adsdk.listener.AdCallback;
import com.bravonor.adsdk.listener.AdReportListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KsRewardVideoLoader {
    private  String posId;
    private Timer timer;
    private AdCallback rewardListener;
    private AdReportListener statReporter;
    private String spareType;
    private int retry;
    private  KsRewardVideoAd rewardVideoAd;
    /**
     * Loading starts immediately, so the callback and report listener must be set up before
     * construction. A posId that is not numeric throws NumberFormatException here.
     */
    public KsRewardVideoLoader(Activity activity,AdCallback callback, String posId,String spareType,AdReportListener reportListener, int retry){
        this.rewardListener = callback;
        this.posId = posId;
        this.spareType = spareType;
        this.statReporter = reportListener;
        this.retry = retry;
        loadRewardAd();
    }

    private void loadRewardAd() {
        // The position id is parsed as a long, so "123" becomes 123L.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        // A null load manager means no request is made and no callback or report follows.
        if (mLoadManager != null) {
            mLoadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    // The callback hears about errors only when spareType is empty; statReporter
                    // always gets the error.
                    if ("".equals(spareType))rewardListener.onAdError(s);
                    statReporter.reportError("ks",s,spareType,posId,""+i,retry);
                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                    // Only the first ad is kept, and a null or empty list is handled as no fill.
                    if (list != null && list.size() > 0) {
                        rewardVideoAd = list.get(0);
                        showRewardAd(rewardVideoAd);
                    } else {
                        // The callback sees the no-fill message only when spareType is empty,
                        // while the reporter always gets it with code "40409".
                        if ("".equals(spareType))rewardListener.onAdError("未匹配到合适广告，请稍后再试");
                        statReporter.reportError("ks","未匹配到合适广告，请稍后再试",spareType,posId,"40409",retry);
                    }
                }
            });
        }
    }

    private void showRewardAd(KsRewardVideoAd rewardVideoAd) {
        if (rewardVideoAd != null) {
            rewardListener.onAdLoaded();
            statReporter.reportLoad(true,rewardVideoAd,"ks");
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    rewardListener.onAdClicked();
                    // Clicks and exposures are reported with the "rewardVideo" label so they can
                    // be told apart from full-screen ones.
                    statReporter.reportClick("ks",posId,"rewardVideo");
                }

                @Override
                public void onPageDismiss() {
                    rewardListener.onAdClosed();
                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                }

                @Override
                public void onVideoPlayEnd() {
                    rewardListener.onVideoCompleted();
                }

                @Override
                public void onVideoPlayStart() {
                    // The exposure is counted at playback start.
                    rewardListener.onAdExposed();
                    statReporter.reportExpose("ks",posId,"rewardVideo");
                }

                @Override
                public void onRewardVerify() {

                }
            });
            // poll once a second until the ad is ready to show
            timer = new Timer();
            // The first poll runs after one second and then once per second on the Timer thread,
            // so onVideoCached arrives off the main thread.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (rewardVideoAd.isAdEnable()) {
                        rewardListener.onVideoCached();
                        // Cancelling from inside the task ends the schedule, so readiness is
                        // signalled once.
                        timer.cancel();
                    }
                }
            },1000, 1000);
        }
    }
}
